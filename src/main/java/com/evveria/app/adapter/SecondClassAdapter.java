/*
 * Builds the second level of a category screen as a list. Each subcategory row holds a clickable
 * name and a grid of its child categories. When the brand list is not empty, one more row after
 * them holds a grid of brands. Two view types keep recycled rows matched to their layout. Taps on
 * a subcategory name, a child category or a brand all start SearchResultActivity with a keyid, a
 * keyword and a keytype: subcategories and child categories use "2", and brands use "8". The brand
 * grid reads the outer adapter's brands list directly.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.R;
import com.evveria.app.activity.SearchResultActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Brand;
import com.evveria.app.model.Type;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.view.BaseViewHolder;

/**
 * 商圈二级分类
 */
@SuppressLint({ "InflateParams", "ViewTag" })
public class SecondClassAdapter extends BaseAdapter {
	private ArrayList<Type> lists;
	private Context mContext;
	private TypeBrandsAdapter brandsAdapter;
	private ArrayList<Brand> brands;

	public SecondClassAdapter(Context mContext, ArrayList<Type> alist, ArrayList<Brand> brands) {
		this.lists = alist;
		this.mContext = mContext;
		this.brands = brands;
	}

	@Override
	public int getCount() {
		// The extra brand row exists only when brands is non-empty. For example, 3 types and 5
		// brands give 4 rows, and 3 types with no brands give 3.
		return brands.size() > 0 ? lists.size() + 1 : lists.size();
	}

	@Override
	public Object getItem(int position) {
		return lists.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public int getItemViewType(int position) {
		// Positions from 0 up to lists.size()-1 are subcategory rows; the one position after them
		// is the brand row. With 3 types, position 3 is type 1.
		return (position < lists.size()) ? 0 : 1;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		ViewHolder holder = null;
		TypeBrandHolder bHolder = null;
		int type = getItemViewType(position);
		// Because getViewTypeCount is 2, a recycled view is only handed back for a position of the
		// same type. Each holder is therefore found under the same tag it was stored with.
		if(view == null){
			switch (type){
				case 0:
					holder = new ViewHolder();
					view = LayoutInflater.from(mContext).inflate(R.layout.item_secondclass, null);

					holder.className = (TextView) view.findViewById(R.id.tv_secondclassName);
					holder.grid = (GridView) view.findViewById(R.id.gv_class);
					// The subcategory holder uses the plain tag, while the brand row uses the
					// R.id.TAG_VIEWHOLDER key; the two reads below match these.
					view.setTag(holder);
					break;
				default:
					view = LayoutInflater.from(mContext).inflate(R.layout.listitem_maintypebrands, null);
					bHolder = new TypeBrandHolder(view);
					view.setTag(R.id.TAG_VIEWHOLDER,bHolder);
					break;
			}
		}

		switch (type){
			case 0:
				holder = (ViewHolder) view.getTag();
				setTypeData(position,holder);
				break;
			default:
				bHolder = (TypeBrandHolder) view.getTag(R.id.TAG_VIEWHOLDER);
				// A new brand adapter is made on every bind of the brand row, and it reads the
				// shared brands list each time it draws.
				brandsAdapter = new TypeBrandsAdapter();
				bHolder.gridview.setAdapter(brandsAdapter);
				break;
		}
		return view;
	}
	class TypeBrandHolder extends BaseViewHolder{
		@Bind(R.id.gridview) GridView gridview;
		public TypeBrandHolder(View view) {
			super(view);
		}
	}

	// The type is stored as the name view's tag so the click listener reads the type of the row's
	// current binding, even after the row is recycled.
	private void setTypeData(int position,ViewHolder holder){
		Type type = lists.get(position);
		holder.className.setTag(type);
		holder.className.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Type type = (Type) v.getTag();
				Intent it = new Intent(mContext, SearchResultActivity.class);
				it.putExtra("keytype", "2");
				it.putExtra("keyid", type.getId());
				it.putExtra("keyword", type.getName());
				mContext.startActivity(it);
			}
		});
		holder.className.setText(type.getName());
		// Each bind gives the inner grid a new GridAdapter over this type's children.
		holder.grid.setAdapter(new GridAdapter(type.getChilds()));
	}

	// Shared by the subcategory rows, which fill className and grid, and by GridAdapter cells,
	// which fill avatar, threeClassName and allitem.
	public static class ViewHolder {
		public TextView className;
		public GridView grid;
		public ImageView avatar;
		public TextView threeClassName;
        View allitem;
	}

	// Shows a subcategory's children as image-and-name cells. Tapping anywhere on a cell's
	// R.id.view area searches for that child.
	private class GridAdapter extends BaseAdapter {
		private ArrayList<Type> mlists;

		public GridAdapter(ArrayList<Type> mChildren) {
			this.mlists = mChildren;
		}

		@Override
		public int getCount() {
			return mlists.size();
		}

		@Override
		public Object getItem(int position) {
			return mlists.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			if(convertView == null){
				holder = new ViewHolder();
				convertView = LayoutInflater.from(mContext).inflate(R.layout.grid_item, null);
                holder.allitem=holder.allitem=convertView.findViewById(R.id.view);
				holder.threeClassName = (TextView) convertView.findViewById(R.id.grid_item_text);
				holder.avatar = (ImageView) convertView.findViewById(R.id.grid_item_img);

				convertView.setTag(R.id.TAG_VIEWHOLDER,holder);
			}else{
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			Type type = mlists.get(position);

			holder.threeClassName.setText(type.getName());
			ImageLoader.getInstance().displayImage(type.getImgurl(),holder.avatar, HmsImageLoader.getOptions(R.drawable.moreny));
            // The cell's type is retagged on each bind because cells are recycled.
            holder.allitem.setTag(type);
            holder.allitem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Type type = (Type) v.getTag();
                    Intent it = new Intent(mContext, SearchResultActivity.class);
                    it.putExtra("keytype", "2");
                    it.putExtra("keyid", type.getId());
                    it.putExtra("keyword", type.getName());
                    mContext.startActivity(it);
                }
            });
			return convertView;
		}
	}

	class BrandViewHolder extends BaseViewHolder{
		@Bind(R.id.imageview) ImageView imageview;
		@Bind(R.id.textview) TextView textview;

		public BrandViewHolder(View view) {
			super(view);
		}
	}

	// Lays out each Brand in the outer brands list as a logo and a name, using the outer adapter's
	// context.
	private class TypeBrandsAdapter extends WFAdapter{
		TypeBrandsAdapter() {
			super(SecondClassAdapter.this.mContext);
		}

		@Override
		public int getCount() {
			return brands.size();
		}

		@Override
		public Object getItem(int position) {
			return null;
		}

		@Override
		public long getItemId(int position) {
			return 0;
		}

		@Override
		public View getView(int position, View view, ViewGroup parent) {
			BrandViewHolder bHolder = null;
			if(view == null){
				view = LayoutInflater.from(mContext).inflate(R.layout.listitem_typebrand,null);
				bHolder = new BrandViewHolder(view);
				view.setTag(R.id.TAG_VIEWHOLDER, bHolder);
			}
			// The holder is always read back from the keyed tag, for both new and recycled views.
			bHolder = (BrandViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
			Brand brand = brands.get(position);
			ImageLoader.getInstance().displayImage(brand.getLogourl(),bHolder.imageview);
			bHolder.textview.setText(brand.getName());

			// The brand goes into the plain tag, which leaves the keyed holder tag untouched; the
			// click listener reads the brand from it.
			view.setTag(brand);
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Brand brand = (Brand) v.getTag();
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    intent.putExtra("keyid", brand.getId());
                    intent.putExtra("keytype", "8");
                    intent.putExtra("keyword", brand.getName());
                    mContext.startActivity(intent);
                }
            });
			return view;
		}
	}
}
