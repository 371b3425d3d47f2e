/*
 * Drives a shopping-cart list in which each Cart contributes a header row (shop name, shop
 * checkbox, promotion price) followed by rows for its ChildItem entries. List positions are mapped
 * to carts by walking the carts' item counts. Check state lives on the Cart and ChildItem objects
 * themselves. Item, shop and footer checkboxes all feed one onCheckedChanged handler, which keeps
 * the cart-level and whole-list flags consistent and then redraws. Quantity buttons, check changes
 * and the checkout and remove buttons either start another screen or send the checked items
 * through BaseNetService, and a long press opens a reused dialog whose confirm button deletes that
 * one item.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.BuycountModifyActivity;
import com.evveria.app.activity.ConfirmOrderActivity;
import com.evveria.app.activity.MainActivity;
import com.evveria.app.activity.ProductDetail600Activity;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.fragment.CartFragment;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Cart;
import com.evveria.app.model.ChildItem;
import com.evveria.app.model.Gift;
import com.evveria.app.model.Promotion;
import com.evveria.app.model.User;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;
import java.util.Iterator;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;
import whb.framework.view.WFListView;

/**
 * Acts as the click, long-click and check listener for every row, header and footer control, and
 * tells the sources apart by view id. Rows carry their ChildItem or Cart in the view tag so one
 * handler can find the model it acts on.
 */
public class FragmentCartAdapter extends WFAdapter implements
		View.OnClickListener, View.OnLongClickListener,
		CompoundButton.OnCheckedChangeListener {

	/**
	 * Created on the first long press and reused afterwards; on later shows only its message and
	 * listener change.
	 */
	private WFButtonDialog buttonDialog;

	/**
	 * Filtered copies of the carts holding only checked items. getAllSelected rebuilds it before
	 * checkout or bulk removal, and a confirmed long-press delete replaces it with a single-item
	 * cart; the id getters read it.
	 */
	private ArrayList<Cart> selectedCarts = new ArrayList<Cart>();
	/**
	 * True when every item in every cart is checked. notifyDataSetChanged recomputes it and
	 * setBrandData copies it into both footer checkboxes.
	 */
	private boolean checkflag = false;
	/**
	 * The caller's list itself, not a copy, so check flags and buy counts are written straight
	 * onto its objects.
	 */
	private ArrayList<Cart> carts;
	private CartFragment context;
	private WFNetWorker netWorker;
	private CheckBox allCheckbox;
	/**
	 * Written here only to show a zero total when nothing is checked.
	 */
	private TextView total_fee;
	private TextView submit;

	/**
	 * TYPE_TOP and TYPE_BRAND share the value 0, so the TYPE_TOP cases in getView handle rows that
	 * getItemViewType reports as TYPE_BRAND; TYPE_BLOG (1) marks item rows.
	 */
	private final static int TYPE_TOP = 0;

	private final static int TYPE_BRAND = 0;
	private final static int TYPE_BLOG = 1;

	/**
	 * Footer controls handled alongside allCheckbox and submit: allremove checks or clears
	 * everything, and remove deletes every checked item through the fragment.
	 */
	CheckBox allremove;
	TextView remove;

	/**
	 * Keeps references to the fragment, the list data, the net worker and the fragment's footer
	 * controls; listeners on the footer are attached later by setBrandData.
	 */
	public FragmentCartAdapter(CartFragment context, ArrayList<Cart> carts,
			WFListView listView, WFNetWorker netWorker, CheckBox allCheckbox,
			CheckBox allremove, TextView total_fee, TextView submit,
			TextView remove) {
		this.carts = carts;
		this.netWorker = netWorker;
		this.allCheckbox = allCheckbox;
		this.total_fee = total_fee;
		this.submit = submit;

		this.context = context;
		this.allremove = allremove;
		this.remove = remove;

	}

	/**
	 * Sums each cart's item count, skipping carts whose child list is null. When the sum is 0 it
	 * returns 1, so the list still asks getView for one row, which becomes the empty-state view.
	 */
	@Override
	public int getCount() {
		int count = 0;
		if (carts != null) {
			for (Cart cart : carts) {
				if (cart.getChildItems() != null) {
					count += cart.getItemCount();
				}
			}
		}
		if (count == 0) {
			count = TYPE_BLOG;
		}
		return count;
	}

	@Override
	public boolean isEmpty() {
		// Counts carts, not items; getView uses it to switch to the empty-state view.
		return (carts == null ? 0 : carts.size()) == 0;
	}

	/**
	 * Walks the carts, shifting the position by each cart's item count; a position that lands on a
	 * cart's offset 0 is a header. Example with counts 3 and 2: positions 0 and 3 are headers (0),
	 * and positions 1, 2 and 4 are item rows (1).
	 */
	@Override
	public int getItemViewType(int position) {
		int type = TYPE_BLOG;

		int cartFirstIndex = 0;
		for (Cart cart : carts) {
			int size = cart.getItemCount();
			int cartIndex = (position - cartFirstIndex);
			if (cartIndex == TYPE_TOP) {
				type = TYPE_BRAND;
				break;
			}
			cartFirstIndex += size;
		}

		return type;
	}

	@Override
	public int getViewTypeCount() {
		return 2;// 返回多少（总共）套View的布局
	}

	/**
	 * Uses the same walk as getItemViewType, but stops at the first cart whose range contains the
	 * position and delegates to Cart.getItem with the local index. getView casts offset 0 to Cart
	 * and any other offset to ChildItem. Example with counts 3 and 2: position 4 skips the first
	 * cart (4 ≥ 3) and leaves local index 1 in the second. Positions past the end give null.
	 */
	@Override
	public Object getItem(int position) {
		Object item = null;
		int cartFirstIndex = 0;
		for (Cart cart : carts) {
			int size = cart.getItemCount();
			int cartIndex = (position - cartFirstIndex);
			if (cartIndex < size) {
				item = cart.getItem(cartIndex);
				break;
			}
			cartFirstIndex += size;
		}

		return item;
	}

	/**
	 * Returns 0 for every position, since TYPE_TOP is 0.
	 */
	@Override
	public long getItemId(int position) {

		return TYPE_TOP;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		// With no carts, a fresh empty-state view is returned and convertView is ignored.
		if (isEmpty()) {
			return getEmptyView(parent);
		} else {
			int type = getItemViewType(position);
			// A recycled view without a holder tag, such as the empty-state view, is replaced.
			// With two view types the list only hands back views of the requested type, so a
			// tagged view holds the matching holder class.
			if (convertView == null
					|| convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {

				switch (type) {

				case TYPE_TOP:
					convertView = LayoutInflater.from(context.getActivity())
							.inflate(R.layout.listitem_cart_brand, null);
					BrandHolder brandHolder = new BrandHolder();
					findBrandView(convertView, brandHolder);
					convertView.setTag(R.id.TAG_VIEWHOLDER, brandHolder);
					break;

				case TYPE_BLOG:
					convertView = LayoutInflater.from(context.getActivity())
							.inflate(R.layout.listitem_cart, null);
					ViewHolder holder = new ViewHolder();
					findView(convertView, holder);
					convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
					break;

				}

			}

			switch (type) {
			case TYPE_TOP:
				BrandHolder brandHolder = (BrandHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
				Cart mCart = (Cart) getItem(position);
				setBrandData(brandHolder, mCart);
				break;

			case TYPE_BLOG:
				ViewHolder viewHolder = (ViewHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
				ChildItem childItem = (ChildItem) getItem(position);
				setData(position, viewHolder, childItem);
				break;

			}
		}
		return convertView;
	}

	/**
	 * Binds one item row. Row views are recycled, so every branch that hides or fills a view also
	 * resets it in the other branch, and the promotion and gift containers are emptied before
	 * being refilled.
	 */
	private void setData(int position, final ViewHolder holder,
			ChildItem childItem) {
		User user = HMSApplication.getInstance().getUser_2();
		holder.viptype.setText("内购价");
		// Tax is hidden with INVISIBLE, which keeps its space, when it is null, empty or parses to
		// zero, as "0.00" does.
		if (childItem.getTax() == null || "".equals(childItem.getTax())
				|| Double.valueOf(childItem.getTax()) == 0) {
			holder.tax.setVisibility(View.INVISIBLE);
			holder.taxtext.setVisibility(View.INVISIBLE);
		} else {
			holder.tax.setVisibility(View.VISIBLE);
			holder.taxtext.setVisibility(View.VISIBLE);
			holder.tax.setText("￥"+childItem.getTax());
		}

		holder.name.setText(childItem.getName());

		String rulename = childItem.getRulelist();
		if (WFFunc.isNull(rulename)) {
			holder.rule.setText("");
		} else {
			holder.rule.setText(rulename);
		}

		if (WFFunc.isNull(childItem.getTipdesc())) {
			holder.rule_tip.setVisibility(View.GONE);
		} else {
			holder.rule_tip.setVisibility(View.VISIBLE);
			holder.rule_tip.setText(childItem.getTipdesc());

			// Falls back to the gray color when no tip color is given or Color.parseColor rejects
			// the string.
			if (WFFunc.isNull(childItem.getTipcolor())) {
				holder.rule_tip.setTextColor(Color.parseColor("#B3B3B3"));
			} else {
				try {
					holder.rule_tip.setTextColor(Color.parseColor(childItem
							.getTipcolor()));
				} catch (Exception e) {
					holder.rule_tip.setTextColor(Color.parseColor("#B3B3B3"));
				}
			}
		}

		// The price text is written only when the application returns a user from getUser_2.
		if (user != null) {
			holder.price.setText("￥" + childItem.getBuyprice());

		}

		// Both lists are read without null checks, so ChildItem must supply non-null lists. The
		// discount block shows when either list has entries, and the gift part inside it shows
		// only when there are gifts.
		int size = childItem.getPromotions().size();
		int gsize = childItem.getGifs().size();
		if (size >= 1 || gsize >= 1) {
			holder.layout_youhui.setVisibility(View.VISIBLE);

			holder.layout_tglist.removeAllViews();
			holder.layout_giftlist.removeAllViews();

			for (int i = 0; i < size; i++) {
				View itemView = LayoutInflater.from(context.getActivity())
						.inflate(R.layout.promotion_item, null);
				TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
				TextView tv_info = (TextView) itemView
						.findViewById(R.id.tv_info);
				tv_tag.setText(((Promotion) childItem.getPromotions().get(i)).getTag());
				tv_info.setText(((Promotion) childItem.getPromotions().get(i)).getDesc());
				holder.layout_tglist.addView(itemView);
			}

			if (gsize > 0) {
				holder.layout_gift.setVisibility(View.VISIBLE);
				for (int i = 0; i < gsize; i++) {
					View itemView = LayoutInflater.from(context.getActivity())
							.inflate(R.layout.gifs_item, null);
					TextView tv_info = (TextView) itemView
							.findViewById(R.id.tv_info);
					tv_info.setText(((Gift) childItem.getGifs().get(i)).getName());
					holder.layout_giftlist.addView(itemView);
				}
			} else {
				holder.layout_gift.setVisibility(View.GONE);
			}

		} else {
			holder.layout_youhui.setVisibility(View.GONE);

		}

		ImageLoader.getInstance().displayImage(childItem.getImgurl(),
				holder.avatar,
				HmsImageLoader.getOptions(R.drawable.morenzheng));

		// The listener is detached while the saved state is restored. Otherwise setChecked on a
		// recycled box would run onCheckedChanged, send a price request and notify the list again
		// from inside getView.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(childItem.isChecked());
		holder.checkBox.setOnCheckedChangeListener(this);
		// Each clickable view gets the item as its tag, which is how onClick and onLongClick find
		// the item they act on.
		holder.checkBox.setTag(childItem);

		holder.fl_add.setTag(childItem);
		holder.fl_add.setOnClickListener(this);
		holder.fl_jj.setTag(childItem);
		holder.fl_jj.setOnClickListener(this);
		holder.buycount.setTag(childItem);
		holder.buycount.setText(childItem.getBuycount());
		holder.buycount.setOnClickListener(this);
		holder.view.setTag(childItem);
		holder.view.setOnClickListener(this);
		holder.view.setOnLongClickListener(this);

	}

	/**
	 * Caches the child views of one item row, filled once by findView, so rebinding skips
	 * findViewById.
	 */
	private static class ViewHolder {
		RoundedImageView avatar;
		CheckBox checkBox;
		TextView name;
		TextView rule;
		TextView price;
		TextView rule_tip;

		LinearLayout layout_youhui;
		LinearLayout layout_gift;
		LinearLayout layout_giftlist;
		LinearLayout layout_tglist;
		TextView viptype;
		TextView tax;
		TextView taxtext;
		TextView buycount;
		FrameLayout fl_jj;
		FrameLayout fl_add;
		View view;

	}

	private void findView(View view, ViewHolder holder) {

		holder.view = view.findViewById(R.id.allitem);
		holder.avatar = (RoundedImageView) view.findViewById(R.id.avatar);
		holder.checkBox = (CheckBox) view.findViewById(R.id.checkbox);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.rule_tip = (TextView) view.findViewById(R.id.rule_tip);
		holder.layout_youhui = (LinearLayout) view
				.findViewById(R.id.layout_youhui);
		holder.layout_gift = (LinearLayout) view.findViewById(R.id.layout_gift);
		holder.layout_giftlist = (LinearLayout) view
				.findViewById(R.id.layout_giftlist);
		holder.layout_tglist = (LinearLayout) view
				.findViewById(R.id.layout_tglist);

		holder.viptype = (TextView) view.findViewById(R.id.viptype);
		holder.tax = (TextView) view.findViewById(R.id.tax);
		holder.taxtext = (TextView) view.findViewById(R.id.taxtext);
		holder.buycount = (TextView) view.findViewById(R.id.buycount);
		holder.fl_add = (FrameLayout) view.findViewById(R.id.fl_add);
		holder.fl_jj = (FrameLayout) view.findViewById(R.id.fl_jj);

	}

	/**
	 * Caches the child views of one shop header row, filled once by findBrandView.
	 */
	private static class BrandHolder {
		CheckBox brand_check;
		TextView brand_name;
		LinearLayout ll_promote;
		TextView promote_price;
	}

	/**
	 * Binds a shop header. Every header bind also resyncs both footer checkboxes with checkflag,
	 * with their listeners detached meanwhile, and attaches the footer button listeners, so the
	 * footer only reflects checkflag once a header row has been drawn.
	 */
	private void setBrandData(BrandHolder holder, Cart cart) {

		holder.brand_check.setOnCheckedChangeListener(null);
		holder.brand_check.setChecked(cart.isChecked());
		holder.brand_check.setTag(cart);
		holder.brand_name.setText(cart.getShopname());
		holder.brand_check.setOnCheckedChangeListener(this);

		// getPromote_price must be non-null; an empty string hides the promotion line.
		if (cart.getPromote_price().length() > 0) {
			holder.ll_promote.setVisibility(View.VISIBLE);
			holder.promote_price.setText(cart.getPromote_price());
		} else {
			holder.ll_promote.setVisibility(View.GONE);
		}

		allCheckbox.setOnCheckedChangeListener(null);

		allCheckbox.setChecked(checkflag);
		allCheckbox.setOnCheckedChangeListener(this);
		allremove.setOnCheckedChangeListener(null);
		allremove.setChecked(checkflag);
		allremove.setOnCheckedChangeListener(this);
		submit.setOnClickListener(this);
		remove.setOnClickListener(this);

	}

	private void findBrandView(View view, FragmentCartAdapter.BrandHolder holder) {
		holder.brand_check = (CheckBox) view.findViewById(R.id.brand_check);
		holder.brand_name = (TextView) view.findViewById(R.id.brand_name);

		holder.ll_promote = (LinearLayout) view.findViewById(R.id.ll_promote);

		holder.promote_price = (TextView) view
				.findViewById(R.id.promote_price);

	}

	/**
	 * Set from the view tag by onClick and onLongClick; the delete dialog's confirm button acts on
	 * whatever it holds at that moment.
	 */
	public ChildItem childItem;

	@Override
	public void onClick(View v) {
		// Overwritten on every click, footer buttons included; the footer cases work from
		// selectedCarts instead.
		childItem = (ChildItem) v.getTag();
		switch (v.getId()) {
		case R.id.submit:
			getAllSelected();
			if (selectedCarts.size() < 1) {
				((BaseFragmentActivity) context.getActivity())
						.showTextDialog("请选择商品");
				return;
			}

			Intent intent = new Intent(context.getActivity(), ConfirmOrderActivity.class);
			context.getActivity().startActivity(intent);

			break;
		case R.id.fl_jj:
			// Marking the item checked first makes getToalPrice include it among the entries it
			// sends.
			childItem.setChecked(true);
			try {
				String rnum = childItem.getBuycount();
				// Example: buycount "3" becomes "2", while "1" would give 0 and only shows the
				// warning. A non-numeric count throws, and the catch leaves everything unchanged.
				Integer rn = Integer.parseInt(rnum);

				rn = rn - 1;

				if (rn < 1) {
					((BaseFragmentActivity) context.getActivity())
							.showTextDialog("数量不能小于1");
				} else {
					childItem.setBuycount("" + rn);
					getToalPrice(childItem);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.buycount:
			childItem.setChecked(true);
			System.out.println("count----" + childItem.getBuycount());
			Intent itCount = new Intent(context.getActivity(),
					BuycountModifyActivity.class);
			// Passes the current count string to the count editor as the "buycount" extra.
			itCount.putExtra("buycount", childItem.getBuycount());
			context.getActivity().startActivity(itCount);
			break;
		case R.id.fl_add:
			childItem.setChecked(true);
			try {
				String anum = childItem.getBuycount();
				Integer an = Integer.parseInt(anum);

				an = an + 1;
				// Example with limit "5": going from 5 to 6 is refused with a message. A limit of
				// 0 or less means no cap, so any count is accepted. If either value fails to
				// parse, nothing changes.
				Integer limit = Integer.parseInt(childItem.getLimitcount());

				if (an > limit && limit > 0) {
					((BaseFragmentActivity) context.getActivity())
							.showTextDialog("此产品限购" + limit + "件");

				} else {
					childItem.setBuycount("" + an);
					getToalPrice(childItem);
				}
			} catch (Exception e) {
			}
			break;
		case R.id.allitem:
			Intent it = new Intent(context.getActivity(), ProductDetail600Activity.class);
			it.putExtra("productId", childItem.getGoods_id());
			context.startActivity(it);

			break;
		case R.id.remove:
			getAllSelected();
			if (selectedCarts.size() < 1) {
				((BaseFragmentActivity) context.getActivity())
						.showTextDialog("请选择商品");
				return;
			}
			// Deletion is delegated to the fragment, which gets the comma-joined ids of the
			// checked items.
			String ids = getSelectIds();
			context.deleteSelect(ids);

			break;

		}
	}

	/**
	 * Prefixes every id with a comma and drops the first character at the end; ids 11 and 12 give
	 * ",11,12" and then "11,12". With nothing selected it returns an empty string.
	 */
	private String getSelectIds() {
		String ids = "";
		for (Cart cart : selectedCarts) {
			for (ChildItem child : cart.getChildItems()) {
				ids += "," + child.getId();
			}
		}
		if (!"".equals(ids)) {
			ids = ids.substring(1);
		}
		return ids;

	}

	/**
	 * Joins goods ids the same way getSelectIds joins ids, over whatever selectedCarts last held.
	 */
	public String getSelectGoodsIds() {
		String ids = "";
		for (Cart cart : selectedCarts) {
			for (ChildItem child : cart.getChildItems()) {
				ids += "," + child.getGoods_id();
			}
		}
		if (!"".equals(ids)) {
			ids = ids.substring(1);
		}
		return ids;

	}

	/**
	 * Item, footer and shop checkboxes share this handler, and each branch writes the new state
	 * into the model and spreads it. An item sets its cart to whether all of that cart's items are
	 * checked, a shop box checks or clears its own items, and a footer box does the whole list.
	 */
	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		switch (v.getId()) {
		case R.id.checkbox:
			ChildItem item = (ChildItem) v.getTag();
			item.setChecked(isChecked);
			if (isItemSelectAll(item.getCart())) {
				item.getCart().setChecked(true);
			} else {
				item.getCart().setChecked(false);
			}
			if (isSelectAll()) {
				checkflag = true;
			} else {
				checkflag = false;
			}
			break;
		case R.id.allCheckbox:
		case R.id.allremove:
			if (isChecked) {
				checkflag = true;
				selectAll();
			} else {
				checkflag = false;
				deselectAll();
			}
			break;
		case R.id.brand_check:
			Cart cart = (Cart) v.getTag();
			cart.setChecked(isChecked);
			if (isChecked) {
				selectItemAll(cart);
			} else {
				deselectItemAll(cart);
			}
			if (isSelectAll()) {
				checkflag = true;
			} else {
				checkflag = false;
			}
			break;
		}

		// When the fragment's editFlag is set, no price request is sent.
		if (!context.editFlag) {
			
			getToalPrice();
		}

		// The redraw pushes the new check states into the visible rows, and the override
		// recomputes checkflag before it.
		notifyDataSetChanged();
	}

	/**
	 * Scans every item in every cart without stopping early; with no items at all it returns true.
	 */
	private boolean isSelectAll() {
		boolean selectAll = true;
		for (Cart cart : carts) {
			ArrayList<ChildItem> childItems = cart.getChildItems();
			for (ChildItem item : childItems) {
				if (item.isChecked() == false) {
					selectAll = false;
				}
			}
		}
		return selectAll;
	}

	private void selectAll() {
		for (Cart cart : carts) {
			cart.setChecked(true);
			ArrayList<ChildItem> childItems = cart.getChildItems();
			for (ChildItem item : childItems) {
				item.setChecked(true);
			}
		}
	}

	private void deselectAll() {
		for (Cart cart : carts) {
			cart.setChecked(false);
			ArrayList<ChildItem> childItems = cart.getChildItems();
			for (ChildItem item : childItems) {
				item.setChecked(false);
			}
		}
	}

	/**
	 * Applies the isSelectAll test to one cart only.
	 */
	private boolean isItemSelectAll(Cart cart) {
		boolean selectAll = true;
		ArrayList<ChildItem> childItems = cart.getChildItems();
		for (ChildItem item : childItems) {
			if (item.isChecked() == false) {
				selectAll = false;
			}
		}
		return selectAll;
	}

	private void selectItemAll(Cart cart) {
		ArrayList<ChildItem> childItems = cart.getChildItems();
		for (ChildItem item : childItems) {
			item.setChecked(true);
		}
	}

	private void deselectItemAll(Cart cart) {
		ArrayList<ChildItem> childItems = cart.getChildItems();
		for (ChildItem item : childItems) {
			item.setChecked(false);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		childItem = (ChildItem) v.getTag();
		showButtonDialog("您确定要删除此产品吗？");
		return true;
	}

	/**
	 * Button texts and color are set only when the dialog is first built. Later calls change the
	 * message and install a new listener before showing.
	 */
	private void showButtonDialog(String msg) {
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(context.getActivity());
			buttonDialog.setText(msg);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonTextColor(context.getActivity()
					.getResources().getColor(R.color.t_a));
			buttonDialog.setRightButtonText("确定");
		} else {
			buttonDialog.setText(msg);
		}
		buttonDialog.setButtonListener(new ButtonListener());
		buttonDialog.show();
	}

	private class ButtonListener implements WFButtonDialog.OnButtonListener {

		public ButtonListener() {
		}

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			// The ids broadcast after the removal are read from selectedCarts, so it holds just this item.
			Cart pressed = new Cart(childItem.getShop_id(), "");
			pressed.getChildItems().add(childItem);
			selectedCarts.clear();
			selectedCarts.add(pressed);
			// Sends a delete for this one item id through the adapter's net worker.
			BaseNetService.deleteCrat(getNetWorker(), childItem.getId());
		}

	}

	/**
	 * Sizes the empty-state row to the parent's current width and height so it fills the list;
	 * before the parent is laid out, both are 0.
	 */
	@SuppressLint("InflateParams")
	@Override
	public View getEmptyView(ViewGroup parent) {
		View view = LayoutInflater.from(context.getActivity()).inflate(
				R.layout.listitem_newcart_empty, null);
		int width = parent.getWidth();
		int height = parent.getHeight();

		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
		view.setLayoutParams(params);
		TextView goaround = (TextView) view.findViewById(R.id.goaround);
		goaround.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Requires the fragment to be hosted by MainActivity, or this cast fails.
				MainActivity activity = (MainActivity) context.getActivity();
				activity.setFirst();
			}
		});
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the redraw because setBrandData copies checkflag into the footer
		// checkboxes while rows are drawn.
		checkflag = isSelectAll();
		super.notifyDataSetChanged();
	}

	/**
	 * Rebuilds selectedCarts from scratch. Each cart is copied with its shop id, name and
	 * promotion price, and its item list is copied with the unchecked items removed from the copy,
	 * so the real carts stay unchanged. Carts with no checked items are left out: carts A (2 of 3
	 * checked) and B (none checked) give one copy of A with 2 items.
	 */
	private void getAllSelected() {
		selectedCarts.clear();
		int size = carts.size();
		for (int i = 0; i < size; i++) {
			Cart tempCart = new Cart(carts.get(i).getShop_id(), carts.get(i)
					.getShopname(), carts.get(i).getPromote_price());
			ArrayList<ChildItem> childItems = new ArrayList<>();
			childItems.addAll(carts.get(i).getChildItems());
			// Iterator.remove is used because removing from the list inside a for-each loop would
			// throw ConcurrentModificationException.
			Iterator<ChildItem> iter = childItems.iterator();
			while (iter.hasNext()) {
				ChildItem childItem = iter.next();
				if (!childItem.isChecked()) {
					iter.remove();
				}
			}
			if (childItems.size() > 0) {
				tempCart.setChildItems(childItems);
				selectedCarts.add(tempCart);
			}
		}
	}

	/**
	 * Sends every checked item across all carts as "shopId-itemId-count", comma-joined, together
	 * with the changed item's count. For example, checked items 21 (count 2) and 22 (count 1) in
	 * shop 7 give "7-21-2,7-22-1". With nothing checked, no request is sent.
	 */
	public void getToalPrice(ChildItem childItem) {

		String ids = "";

		for (int i = 0; i < carts.size(); i++) {
			ArrayList<ChildItem> chs = new ArrayList<ChildItem>();
			chs.addAll(carts.get(i).getChildItems());

			for (int t = 0; t < chs.size(); t++) {
				//条件查询符合条件的
				if (chs.get(t).isChecked()) {
					//选择的不是变更数量的商品，传给服务器未变更的值
					String id;
					if (chs.get(t).getId() != childItem.getId()) {
						id = chs.get(t).getShop_id() + "-" + chs.get(t).getId()
								+ "-" + chs.get(t).getBuycount();
					} else {
						//更改被选择商品的数量
						id = childItem.getShop_id() + "-" + childItem.getId()
								+ "-" + childItem.getBuycount();
					}

					ids += "," + id;

				}
			}

		}

		// A comma is present exactly when at least one entry was added, and substring(1) drops the
		// leading one.
		if (ids.contains(",")) {
			ids = ids.substring(1, ids.length());
			BaseNetService.cartSaveoperate(getNetWorker(), ids,
					childItem.getBuycount());
		}

	}

	/**
	 * Builds the same entries as getToalPrice(ChildItem) but passes "0" as the count. When nothing
	 * is checked, it skips the request and shows a zero total directly.
	 */
	private void getToalPrice() {

		String ids = "";

		for (int i = 0; i < carts.size(); i++) {
			ArrayList<ChildItem> chs = new ArrayList<ChildItem>();
			chs.addAll(carts.get(i).getChildItems());

			for (int t = 0; t < chs.size(); t++) {
				if (chs.get(t).isChecked()) {
					String id = chs.get(t).getShop_id() + "-"
							+ chs.get(t).getId() + "-"
							+ chs.get(t).getBuycount();
					ids += "," + id;

				}
			}

		}

		if (ids.contains(",")) {
			ids = ids.substring(1, ids.length());
			BaseNetService.cartSaveoperate(getNetWorker(), ids, "0");
		} else {
			total_fee.setText("￥" + 0 + ".00");
		}

	}

	public WFNetWorker getNetWorker() {
		return netWorker;
	}
}
