/*
 * Builds the order review list: one row per goods item of a Bill, each with product info, a
 * five-star rating, a review text box and a grid of up to four photos. Row state lives on the
 * BillChildItem objects themselves. Star clicks write starcount and score, the text watcher writes
 * content, and photo deletion clears imgurl slots; each is followed by notifyDataSetChanged, so
 * getView rebuilds the row from those fields. getContent reads the same fields back into
 * ReplyAddBean objects for submission, so it reflects whatever has been edited up to the moment it
 * is called.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.R;
import com.evveria.app.activity.ReplyAddActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Bill;
import com.evveria.app.model.BillChildItem;
import com.evveria.app.model.ReplyAddBean;
import com.evveria.app.view.EVVERIAGridView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.view.WFListView;

/**
 * 订单评价（ReplyAddActivity）：订单的每个商品一行，星级、评价内容和最多4张晒图。
 * 晒图由activity.goPhoto选取上传，结果写进BillChildItem的imgurl1..4。
 */
public class ReplyAddAdapter extends WFAdapter implements View.OnClickListener {

	/**
	 * Used by the photo grid's add cell to start picking and uploading a photo.
	 */
	private ReplyAddActivity activity;
	private Bill bill;

	/**
	 * listView is not stored.
	 */
	public ReplyAddAdapter(ReplyAddActivity activity, Bill bill, Context mContext, WFListView listView) {
		super(mContext);
		this.activity = activity;
		this.bill = bill;
		// 默认评分"10"（好评），星级显示为5星
		for (BillChildItem item : bill.getChildItems()) {
			item.setStarcount(5);
		}
	}

	@Override
	public int getCount() {
		// 为空时返回1，显示空提示行
		return isEmpty() ? 1 : bill.getChildItems().size();
	}

	@Override
	public boolean isEmpty() {
		return bill.getChildItems().size() == 0;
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
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		ViewHolder holder;
		// A recycled view without the holder tag is the hint row from getEmptyView, so it is
		// inflated afresh instead of being cast.
		if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			convertView = LayoutInflater.from(mContext).inflate(R.layout.activity_replyadd, null);
			holder = new ViewHolder(convertView);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		// Rows are rebound from the item every time, so any change to the item shows after
		// notifyDataSetChanged.
		setData(position, holder, bill.getChildItems().get(position));
		return convertView;
	}

	private void setData(int position, ViewHolder holder, BillChildItem item) {
		ImageLoader.getInstance().displayImage(item.getGoods_imgurl(), holder.imageview,
				HmsImageLoader.getOptions(R.drawable.morenzheng));
		holder.name.setText(item.getGoods_name());
		holder.rule.setText(item.getRuledesc());
		holder.price.setText(item.getBuyprice());
		holder.num.setText(item.getBuycount());
		// 先解除watcher对应的商品，setText不会写回别的商品
		holder.item = null;
		holder.edittext.setText(item.getContent());
		// Shows the current length against the 140 limit, e.g. 23 characters gives "23/140";
		// afterTextChanged keeps it updated while typing.
		holder.count.setText(item.getContent().length() + "/140");
		// Attached only after setText, so later typing in this row is written to this item.
		holder.item = item;
		setStarLevel(holder, item);
		// A fresh ImageAdapter per bind rebuilds the photo list from the item's current imgurl
		// fields, so deletions and uploads appear on the next redraw.
		holder.gridview.setAdapter(new ImageAdapter(position, item));
	}

	/**
	 * 第n颗星在星级>=n时为红色；1星差评，2-3星中评，4-5星好评
	 */
	private void setStarLevel(ViewHolder holder, BillChildItem item) {
		// Example: starcount 3 lights stars 1 to 3 (i = 0, 1, 2, where 3 < i + 1 is false) and
		// leaves stars 4 and 5 gray, with the label for 2 to 3 stars.
		int starcount = item.getStarcount();
		for (int i = 0; i < 5; i++) {
			holder.stars[i].setImageResource(starcount < i + 1 ? R.drawable.star_gray : R.drawable.star_red);
			// The item goes in the default tag and the star number 1 to 5 in R.id.TAG; onClick
			// reads both back.
			holder.stars[i].setTag(item);
			holder.stars[i].setTag(R.id.TAG, i + 1);
			holder.stars[i].setOnClickListener(this);
		}
		String level;
		// A count of 0 shows no label.
		if (starcount == 0) {
			level = "";
		} else if (starcount == 1) {
			level = "差评!";
		} else if (starcount <= 3) {
			level = "中评!";
		} else {
			level = "好评!";
		}
		holder.starlevel.setText(level);
	}

	@Override
	public void onClick(View v) {
		// 点星：记下星级和提交用的评分（1星"0"，2-3星"5"，4-5星"10"）
		BillChildItem item = (BillChildItem) v.getTag();
		// Example: tapping the fourth star stores starcount 4 and score "10".
		int starcount = (Integer) v.getTag(R.id.TAG);
		item.setStarcount(starcount);
		item.setScore(starcount == 1 ? "0" : starcount <= 3 ? "5" : "10");
		// Redraws all rows so the stars and label match the new count.
		notifyDataSetChanged();
	}

	/**
	 * 提交用的评价内容，每个商品一条（reply_add的reply_data）
	 */
	public ArrayList<ReplyAddBean> getContent() {
		// One bean per goods item, in the bill's item order, each carrying the bill id, goods id,
		// score, text, the four thumbnail and large image pairs, and the item id.
		ArrayList<ReplyAddBean> content = new ArrayList<ReplyAddBean>();
		for (BillChildItem item : bill.getChildItems()) {
			content.add(new ReplyAddBean(item.getBill_id(), item.getGoods_id(), item.getScore(),
					item.getContent(), item.getImgurl1(), item.getImgurl1big(), item.getImgurl2(),
					item.getImgurl2big(), item.getImgurl3(), item.getImgurl3big(), item.getImgurl4(),
					item.getImgurl4big(), item.getId()));
		}
		return content;
	}

	/**
	 * Holds one row's views and also acts as that row's text watcher; item points to the goods
	 * currently bound, or is null while setData is changing the text.
	 */
	private static class ViewHolder implements TextWatcher {
		ImageView imageview;
		TextView name, rule, price, num, starlevel, count;
		ImageButton[] stars = new ImageButton[5];
		EditText edittext;
		EVVERIAGridView gridview;
		BillChildItem item;

		ViewHolder(View view) {
			imageview = (ImageView) view.findViewById(R.id.imageview);
			name = (TextView) view.findViewById(R.id.name);
			rule = (TextView) view.findViewById(R.id.rule);
			price = (TextView) view.findViewById(R.id.price);
			num = (TextView) view.findViewById(R.id.num);
			starlevel = (TextView) view.findViewById(R.id.starlevel);
			count = (TextView) view.findViewById(R.id.textview);
			stars[0] = (ImageButton) view.findViewById(R.id.star1);
			stars[1] = (ImageButton) view.findViewById(R.id.star2);
			stars[2] = (ImageButton) view.findViewById(R.id.star3);
			stars[3] = (ImageButton) view.findViewById(R.id.star4);
			stars[4] = (ImageButton) view.findViewById(R.id.star5);
			edittext = (EditText) view.findViewById(R.id.edittext);
			gridview = (EVVERIAGridView) view.findViewById(R.id.gridview);
			// Registered once per inflated view, since a holder is created only when a view is
			// inflated.
			edittext.addTextChangedListener(this);
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
		}

		@Override
		public void afterTextChanged(Editable s) {
			// 输入的内容写回当前行的商品
			if (item != null) {
				// With item null (during setData's setText) nothing is written, so a recycled row
				// never copies one item's text into another.
				item.setContent(s.toString());
				count.setText(s.length() + "/140");
			}
		}
	}

	/**
	 * 一个商品的晒图：已有的图片加一个添加格，最多4格
	 */
	private class ImageAdapter extends BaseAdapter {
		/**
		 * Row index passed to goPhoto so the upload result can be stored on the right item.
		 */
		private int position;
		private BillChildItem item;
		/**
		 * Non-empty image URLs in slot order, compacted, so index i no longer matches the slot
		 * number.
		 */
		private ArrayList<String> imgs = new ArrayList<String>();

		ImageAdapter(int position, BillChildItem item) {
			this.position = position;
			this.item = item;
			for (String img : new String[] { item.getImgurl1(), item.getImgurl2(), item.getImgurl3(), item.getImgurl4() }) {
				// Empty slots are skipped, e.g. with slots 1 and 3 filled, imgs has size 2.
				if (!isNull(img)) {
					imgs.add(img);
				}
			}
		}

		@Override
		public int getCount() {
			// Example: 2 photos give 3 cells, the third being the add cell; 4 photos give 4 cells
			// and no add cell, since i never reaches imgs.size().
			return imgs.size() < 4 ? imgs.size() + 1 : 4;
		}

		@Override
		public Object getItem(int i) {
			return null;
		}

		@Override
		public long getItemId(int i) {
			return 0;
		}

		@Override
		public View getView(int i, View convertView, ViewGroup parent) {
			// Inflated anew for every cell, so no recycled state carries over.
			View view = LayoutInflater.from(mContext).inflate(R.layout.griditem_imageadd, null);
			ImageView imageview = (ImageView) view.findViewById(R.id.imageview);
			View delete = view.findViewById(R.id.delete);
			if (i == imgs.size()) {
				// 添加格：交给activity选图上传
				delete.setVisibility(View.GONE);
				imageview.setScaleType(ImageView.ScaleType.FIT_XY);
				imageview.setImageResource(R.drawable.image_add);
				imageview.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Passes the row index and the current photo count.
						activity.goPhoto(position, imgs.size());
					}
				});
			} else {
				final String img = imgs.get(i);
				imageview.setScaleType(ImageView.ScaleType.CENTER_CROP);
				ImageLoader.getInstance().displayImage(img, imageview, HmsImageLoader.getOptions(R.drawable.morenzheng));
				// 删除：清空这张图所在的位置，下次上传的图片填回第一个空位
				delete.setVisibility(View.VISIBLE);
				delete.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// The slot is found by matching the URL against slots 1 to 3 in order,
						// with slot 4 as the remaining case; if two slots hold the same URL, the
						// first match is cleared. Both the thumbnail and the large URL are
						// emptied.
						if (img.equals(item.getImgurl1())) {
							item.setImgurl1("");
							item.setImgurl1big("");
						} else if (img.equals(item.getImgurl2())) {
							item.setImgurl2("");
							item.setImgurl2big("");
						} else if (img.equals(item.getImgurl3())) {
							item.setImgurl3("");
							item.setImgurl3big("");
						} else {
							item.setImgurl4("");
							item.setImgurl4big("");
						}
						// Redrawing the outer list rebuilds this ImageAdapter from the updated
						// slots.
						ReplyAddAdapter.this.notifyDataSetChanged();
					}
				});
			}
			return view;
		}
	}
}
