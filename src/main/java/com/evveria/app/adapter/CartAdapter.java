/*
 * Shows a shopping cart as one flat list in which each shop's header row is followed by its item
 * rows, and keeps each item's checked state and quantity in step with the screen and the server.
 * getItem and getItemViewType map a list position onto the shared carts list. getView then binds a
 * header row through setBrandData or an item row through setData, and both attach this adapter as
 * the listener. Click, check and long-press events change the ChildItem and Cart objects directly.
 * They then either send the checked items through getToalPrice or ask ShopingCartActivity to act,
 * and notifyDataSetChanged recomputes checkflag before rows are rebound.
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
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.BuycountModifyActivity;
import com.evveria.app.activity.ConfirmOrderActivity;
import com.evveria.app.activity.ProductDetail600Activity;
import com.evveria.app.activity.ShopingCartActivity;
import com.evveria.app.dialog.WFButtonDialog;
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

public class CartAdapter extends WFAdapter implements View.OnClickListener,
		View.OnLongClickListener, CompoundButton.OnCheckedChangeListener {

	private static final int TYPE_BRAND = 0;
	private static final int TYPE_BLOG = 1;
	/**
	 * The first position of each cart is treated as its header row, so TYPE_TOP is the same value
	 * as TYPE_BRAND.
	 */
	private static final int TYPE_TOP = TYPE_BRAND;

	/**
	 * Held by reference from the constructor, so changes the caller makes to this list appear on
	 * the next notifyDataSetChanged.
	 */
	private ArrayList<Cart> carts;
	/**
	 * Rebuilt by getAllSelected from copies of the carts that hold only their checked items, and
	 * replaced with a single item by the delete confirmation.
	 */
	private ArrayList<Cart> selectedCarts = new ArrayList<Cart>();
	private CheckBox allCheckbox;
	CheckBox allremove;
	private TextView total_fee;
	private TextView submit;
	private WFNetWorker netWorker;
	private BaseActivity context;
	/**
	 * True when every item in every cart is checked; both select-all boxes are set from it
	 * whenever a header row is bound.
	 */
	private boolean checkflag = false;
	private WFButtonDialog buttonDialog;
	/**
	 * The item whose row was last clicked or long-pressed; the delete confirmation reads it later.
	 */
	public ChildItem childItem;

	public CartAdapter(BaseActivity context, ArrayList<Cart> carts,
			WFListView listView, WFNetWorker netWorker, CheckBox allCheckbox,
			CheckBox allremove, TextView total_fee, TextView submit,
			TextView btnDelete) {
		super(context);
		this.carts = carts;
		this.netWorker = netWorker;
		this.allCheckbox = allCheckbox;
		this.total_fee = total_fee;
		this.submit = submit;
		this.context = context;
		this.allremove = allremove;
		remove = btnDelete;
	}

	@Override
	public int getCount() {
		// Carts with null child lists add nothing; the minimum of 1 leaves a row where getView can
		// put the empty view.
		int count = 0;
		if (carts != null) {
			for (Cart cart : carts) {
				if (cart.getChildItems() != null) {
					count += cart.getItemCount();
				}
			}
		}
		if (count == 0) {
			count = 1;
		}
		return count;
	}

	@Override
	public boolean isEmpty() {
		// Tests the number of carts, not rows, so a list of carts that have no items is not
		// treated as empty.
		return (carts == null ? 0 : carts.size()) == 0;
	}

	@Override
	public int getItemViewType(int position) {
		// Walks the carts adding each one's row count; a position that lands exactly on a cart's
		// first index is a header. For example, with carts of 3 and 2 rows, positions 0 and 3 are
		// headers and 1, 2 and 4 are item rows.
		int cartFirstIndex = 0;
		for (Cart cart : carts) {
			int size = cart.getItemCount();
			int cartIndex = position - cartFirstIndex;
			if (cartIndex == 0) {
				return TYPE_TOP;
			}
			cartFirstIndex += size;
		}
		return TYPE_BLOG;
	}

	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@Override
	public Object getItem(int position) {
		int cartFirstIndex = 0;

		for (Cart cart : carts) {
			int size = cart.getItemCount();
			int cartIndex = position - cartFirstIndex;
			// The position falls inside this cart once it is less than the running offset plus the
			// cart's size, and the position relative to the cart is passed to Cart.getItem.
			if (cartIndex < size) {
				Object item = cart.getItem(cartIndex);
				return item;
			}
			cartFirstIndex += size;
		}

		return null;
	}

	@Override
	public long getItemId(int position) {

		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		if (isEmpty()) {
			return getEmptyView(parent);
		}
		View view = null;
		int type = getItemViewType(position);
		if (convertView == null
				|| convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
			switch (type) {
			case TYPE_BRAND: {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_cart_brand, null);
				BrandHolder brandHolder = new BrandHolder();
				findBrandView(view, brandHolder);
				view.setTag(R.id.TAG_VIEWHOLDER, brandHolder);
			}
				break;
			case TYPE_BLOG: {
				view = LayoutInflater.from(mContext).inflate(
						R.layout.listitem_cart, null);
				ViewHolder holder = new ViewHolder();
				findView(view, holder);
				view.setTag(R.id.TAG_VIEWHOLDER, holder);
			}
				break;
			default:
				break;
			}
		} else {
			view = convertView;
		}
		switch (type) {
		case TYPE_BRAND: {
			BrandHolder brandHolder = (BrandHolder) view
					.getTag(R.id.TAG_VIEWHOLDER);
			// Header positions are expected to yield the Cart itself from getItem, and item
			// positions a ChildItem.
			Cart mCart = (Cart) getItem(position);
			setBrandData(brandHolder, mCart);
		}
			break;
		case TYPE_BLOG: {
			ViewHolder viewHolder = (ViewHolder) view
					.getTag(R.id.TAG_VIEWHOLDER);
			ChildItem childItem = (ChildItem) getItem(position);
			setData(position, viewHolder, childItem);
		}
			break;
		default:
			break;
		}

		return view;
	}

	private void setData(int position, ViewHolder holder, ChildItem childItem) {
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
			// A missing tip color, or one that Color.parseColor rejects with an exception, falls
			// back to the same grey.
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
		User user = HMSApplication.getInstance().getUser_2();
		// Price, tax and price label are written only when a user is present, so without one a
		// recycled row keeps its earlier values.
		if (user != null) {
			if ("1".equals(user.getViptype())) {
				holder.viptype.setText("内购价");
			} else {
				holder.viptype.setText("市场价");
			}
			// A tax of null, empty or zero hides the tax views with INVISIBLE, which keeps their
			// space in the layout. A tax that is not a number makes Double.valueOf throw.
			if (childItem.getTax() == null || "".equals(childItem.getTax())
					|| Double.valueOf(childItem.getTax()) == 0) {
				holder.tax.setVisibility(View.INVISIBLE);
				holder.taxtext.setVisibility(View.INVISIBLE);
			} else {
				holder.tax.setVisibility(View.VISIBLE);
				holder.taxtext.setVisibility(View.VISIBLE);
				holder.tax.setText("¥" + childItem.getTax());
			}

			holder.price.setText("¥" + childItem.getBuyprice());
		}

		int size = childItem.getPromotions().size();
		int gsize = childItem.getGifs().size();
		if (size < 1 && gsize < 1) {
			holder.layout_youhui.setVisibility(View.GONE);
		} else {
			holder.layout_youhui.setVisibility(View.VISIBLE);
			// Both containers are cleared first because the row may be recycled, and rows added
			// for an earlier item would otherwise pile up.
			holder.layout_tglist.removeAllViews();
			holder.layout_giftlist.removeAllViews();
			for (int i = 0; i < size; i++) {
				View itemView = null;
				itemView = LayoutInflater.from(mContext).inflate(
						R.layout.promotion_item, null);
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
					View itemView = LayoutInflater.from(mContext).inflate(
							R.layout.gifs_item, null);
					TextView tv_info = (TextView) itemView
							.findViewById(R.id.tv_info);
					tv_info.setText(((Gift) childItem.getGifs().get(i)).getName());
					holder.layout_giftlist.addView(itemView);
				}
			} else {
				holder.layout_gift.setVisibility(View.GONE);
			}
		}
		ImageLoader.getInstance().displayImage(childItem.getImgurl(),
				holder.avatar, HmsImageLoader.getOptions(R.drawable.morenzheng));
		// The listener is removed before setting the checked state, so that binding does not fire
		// onCheckedChanged, which would send a price request and rebind the list.
		holder.checkBox.setOnCheckedChangeListener(null);
		holder.checkBox.setChecked(childItem.isChecked());
		holder.checkBox.setOnCheckedChangeListener(this);
		// The tags let this one shared listener tell which ChildItem a checkbox, button or row
		// belongs to.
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

	private void setBrandData(BrandHolder holder, Cart cart) {
		// Same detach-then-set order as for item checkboxes, so that binding a header does not
		// count as the user checking the shop.
		holder.brand_check.setOnCheckedChangeListener(null);
		holder.brand_check.setChecked(cart.isChecked());
		holder.brand_check.setTag(cart);
		holder.brand_name.setText(cart.getShopname());

		holder.brand_check.setOnCheckedChangeListener(this);
		// Throws if getPromote_price returns null; an empty string hides the promotion line.
		if (cart.getPromote_price().length() > 0) {
			holder.ll_promote.setVisibility(View.VISIBLE);
			holder.promote_price.setText(cart.getPromote_price());
		} else {
			holder.ll_promote.setVisibility(View.GONE);
		}

		// The two select-all boxes belong to the activity and not to any row, but they are
		// refreshed here each time a header row is bound.
		allCheckbox.setOnCheckedChangeListener(null);
		allCheckbox.setChecked(checkflag);
		allCheckbox.setOnCheckedChangeListener(this);

		allremove.setOnCheckedChangeListener(null);
		allremove.setChecked(checkflag);
		allremove.setOnCheckedChangeListener(this);

		submit.setOnClickListener(this);
		remove.setOnClickListener(this);

	}

	private void findBrandView(View view, BrandHolder holder) {
		holder.brand_check = (CheckBox) view.findViewById(R.id.brand_check);
		holder.brand_name = (TextView) view.findViewById(R.id.brand_name);
		holder.ll_promote = (LinearLayout) view.findViewById(R.id.ll_promote);
		holder.promote_price = (TextView) view.findViewById(R.id.promote_price);
	}

	/**
	 * The activity's delete button, set from the constructor's btnDelete argument.
	 */
	TextView remove;

	@Override
	public void onClick(View v) {
		// Submit and remove carry no ChildItem tag, so childItem becomes null for them.
		childItem = (ChildItem) v.getTag();
		switch (v.getId()) {
		case R.id.submit:
			getAllSelected();
			// getAllSelected has just rebuilt selectedCarts, so an empty list means no item is
			// checked anywhere.
			if (selectedCarts.size() < 1) {
				((ShopingCartActivity) mContext).showTextDialog("请选择商品");
			} else {
				Intent intent;
				 intent = new Intent(mContext,
				 ConfirmOrderActivity.class);
				mContext.startActivity(intent);
			}
			break;
		case R.id.remove:
			getAllSelected();
			if (selectedCarts.size() < 1) {
				((ShopingCartActivity) context).showTextDialog("请选择商品");
			} else {
				// Comma-joined row ids of the checked items, for example "12,15".
				String ids = getSelectIds();
				ShopingCartActivity fragment = (ShopingCartActivity) context;
				fragment.deleteSelect(ids);
			}
			break;
		case R.id.allitem:
			Intent it = new Intent(context, ProductDetail600Activity.class);
			it.putExtra("productId", childItem.getGoods_id());
			context.startActivity(it);
			break;
		case R.id.fl_jj:
			// The item is checked before its count changes, so getToalPrice includes it in the
			// entries it sends.
			childItem.setChecked(true);
			try {

				String rnum = childItem.getBuycount();
				Integer rn = Integer.parseInt(rnum);
				rn = rn - 1;
				// A count of "3" becomes 2 and is sent, while "1" would become 0 and only the
				// dialog appears. A count that is not a number throws, and the catch leaves it as
				// it was.
				if (rn < 1) {
					context.showTextDialog("数量不能小于1");
				} else {
					childItem.setBuycount(rn + "");
					getToalPrice(childItem);
				}

			} catch (Exception e) {

			}
			break;
		case R.id.fl_add:
			childItem.setChecked(true);
			try {
				
				String anum = childItem.getBuycount();
				Integer an = Integer.parseInt(anum);
				an = an + 1;
				Integer limit=Integer.parseInt(childItem.getLimitcount());
				// A limit of 0 or less means no cap. With a count of "5" and a limit of "5", 6 is
				// over the limit and only the dialog appears. A limit that is not a number throws,
				// and the catch blocks the increase.
				if (an >limit&&limit>0) {
					context.showTextDialog("此产品限购"+limit+"件");
				} else {
					childItem.setBuycount(an + "");
					getToalPrice(childItem);
				}
			} catch (Exception e) {

			}
			break;
		case R.id.buycount:

			childItem.setChecked(true);
			System.out.println("count----"+ childItem.getBuycount());
			// Only the current count is passed to the editing screen.
			Intent itCount = new Intent(context, BuycountModifyActivity.class);
			itCount.putExtra("buycount", childItem.getBuycount());
			context.startActivity(itCount);

			break;
		default:
			break;
		}
	}

	private String getSelectIds() {
		String ids = "";
		// Each id is written with a leading comma and the first comma is cut at the end, so ids 12
		// and 15 give "12,15". No selection gives "".
		for (Cart cart : selectedCarts) {
			for (ChildItem child : cart.getChildItems()) {
				ids = ids + "," + child.getId();
			}
		}
		if (!"".equals(ids)) {
			ids = ids.substring(1);
		}
		return ids;
	}

	/**
	 * Same joining as getSelectIds but with goods ids. After a long-press delete, selectedCarts
	 * holds only the pressed item, so only its goods id is returned.
	 */
	public String getSelectGoodsIds() {
		String ids = "";
		for (Cart cart : selectedCarts) {
			for (ChildItem child : cart.getChildItems()) {
				ids = ids + "," + child.getGoods_id();
			}
		}
		if (!"".equals(ids)) {
			ids = ids.substring(1);
		}
		return ids;
	}

	@Override
	public void onCheckedChanged(CompoundButton v, boolean isChecked) {
		switch (v.getId()) {
		case R.id.checkbox:
			ChildItem item = (ChildItem) v.getTag();
			item.setChecked(isChecked);

			// The shop's own box follows its items: it is checked only when every item in that
			// shop is checked.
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
			// both "select all" boxes share the same handling
		case R.id.allremove:
			// Every cart and every item follow the select-all box, and checkflag records the new
			// state.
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
				// Checking or unchecking a shop applies to all of its items, and then the overall
				// flag is worked out again.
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
		default:
			break;
		}
		ShopingCartActivity fragment = (ShopingCartActivity) context;
		// In the activity's edit mode no price request is sent; the checked state still changes
		// locally.
		if (!fragment.editFlag) {
			getToalPrice();
		}
		// The rebind refreshes header boxes and select-all boxes that rows other than the touched
		// one display.
		notifyDataSetChanged();
	}

	private boolean isSelectAll() {
		// Returns true when there are no items at all, so an empty cart shows the select-all boxes
		// as checked.
		boolean selectAll = true;
		for (Cart cart : carts) {
			ArrayList<ChildItem> childItems = cart.getChildItems();
			for (ChildItem item : childItems) {
				if (!item.isChecked()) {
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
	 * A cart without items counts as fully selected.
	 */
	private boolean isItemSelectAll(Cart cart) {
		boolean selectAll = true;
		ArrayList<ChildItem> childItems = cart.getChildItems();
		for (ChildItem item : childItems) {
			if (!item.isChecked()) {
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

	private void showButtonDialog(String msg) {
		// The dialog is created once and reused, and only its message changes. A new listener is
		// attached on each show, and it reads childItem only when a button is pressed.
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(msg);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.t_a));
			buttonDialog.setRightButtonText("确定");
		} else {
			buttonDialog.setText(msg);
		}
		buttonDialog.setButtonListener(new ButtonListener());
		buttonDialog.show();
	}

	private class ButtonListener implements WFButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();

		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			// Deletes by the row id of the item that was last long-pressed.
			// The ids broadcast after the removal are read from selectedCarts, so it holds just this item.
			Cart pressed = new Cart(childItem.getShop_id(), "");
			pressed.getChildItems().add(childItem);
			selectedCarts.clear();
			selectedCarts.add(pressed);
			BaseNetService.deleteCrat(getNetWorker(), childItem.getId());
		}
	}

	@Override
	@SuppressLint("InflateParams")
	public View getEmptyView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_cart_empty, null);
		// The empty layout is given the list's current size so that it fills the list; before
		// layout has run, both values may be 0.
		int width = parent.getWidth();
		int height = parent.getHeight();
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
				height);
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public void notifyDataSetChanged() {
		// Recomputed before the base rebind because setBrandData copies checkflag into the
		// select-all boxes.
		checkflag = isSelectAll();
		super.notifyDataSetChanged();
	}

	private void getAllSelected() {
		selectedCarts.clear();
		int size = carts.size();
		for (int i = 0; i < size; i++) {

			// Each copy gets its own child list holding the same ChildItem objects; unchecked ones
			// are removed from the copy only, and carts with nothing checked are left out.
			Cart tempCart = new Cart(carts.get(i).getShop_id(), carts.get(i)
					.getShopname(), carts.get(i).getPromote_price());
			ArrayList<ChildItem> childItems = new ArrayList<ChildItem>();
			childItems.addAll(carts.get(i).getChildItems());
			for (Iterator<ChildItem> iter = childItems.iterator(); iter
					.hasNext();) {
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

	// Builds "shopId-id-count" entries for every checked item and sends them to the server.
	public void getToalPrice(ChildItem childItem) {
		String ids = "";
		for (int i = 0; i < carts.size(); i++) {
			ArrayList<ChildItem> chs = new ArrayList<ChildItem>();
			chs.addAll(carts.get(i).getChildItems());
			for (int t = 0, size = chs.size(); t < size; t++) {
				if (chs.get(t).isChecked()) {
					String id = "";
					if (chs.get(t).getId() != childItem.getId()) {
						id = chs.get(t).getShop_id() + "-" + chs.get(t).getId()
								+ "-" + chs.get(t).getBuycount();
					} else {
						id = childItem.getShop_id() + "-" + childItem.getId()
								+ "-" + childItem.getBuycount();
					}

					ids = ids + "," + id;
				}
			}
		}
		// Every entry begins with a comma, so a comma here means at least one checked item, and
		// substring(1) removes the leading one.
		if (ids.contains(",")) {
			ids = ids.substring(1, ids.length());
			BaseNetService.cartSaveoperate(getNetWorker(), ids,
					childItem.getBuycount());
		}
	}

	/**
	 * Same entry format as the overload, sent with a count of "0". When nothing is checked, no
	 * request is sent and the total is reset on screen.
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

					ids = ids + "," + id;
				}
			}
		}
		if (ids.contains(",")) {
			ids = ids.substring(1, ids.length());
			BaseNetService.cartSaveoperate(getNetWorker(), ids, "0");
		} else {
			total_fee.setText("¥0.00");
		}
	}

	public WFNetWorker getNetWorker() {
		return netWorker;
	}

	/**
	 * Views of one item row, found once by findView and then stored on the row under the holder
	 * tag.
	 */
	private static class ViewHolder {
		CheckBox checkBox;
		RoundedImageView avatar;
		TextView name;
		TextView rule;
		TextView price;
		TextView rule_tip;

		TextView viptype;
		TextView tax;

		TextView buycount;
		TextView taxtext;
		LinearLayout layout_youhui;
		LinearLayout layout_gift;
		LinearLayout layout_giftlist;
		LinearLayout layout_tglist;
		FrameLayout fl_add;
		FrameLayout fl_jj;

		View view;

	}

	/**
	 * Views of one shop header row, found by findBrandView and stored under the same holder tag.
	 */
	private static class BrandHolder {
		CheckBox brand_check;
		TextView brand_name;
		LinearLayout ll_promote;
		TextView promote_price;
	}
}
