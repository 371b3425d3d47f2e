/*
 * Fills the order confirmation list inside ConfirmOrderActivity: one row per OrderShop, plus one
 * extra row at position 0 when the order's vipreduce flag is "1". getItemViewType chooses between
 * that extra row (type 1, BottomViewHolder) and a shop row (type 0, TopHolder). setTopData fills a
 * shop row and inflates one nested item view per ChildItem, which findView and setData then fill
 * through the shared itemHolder. Coupon and postage taps go through onClick, while the message and
 * payment-type rows open their own activities for a result; the coupon, message and payment-type
 * handlers read the OrderShop from the view tag.
 */
package com.evveria.app.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ConfirmOrderActivity;
import com.evveria.app.activity.ContentAddActivity;
import com.evveria.app.activity.PaytypeSelectActivity;
import com.evveria.app.activity.PostageInfoActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.ChildItem;
import com.evveria.app.model.Gift;
import com.evveria.app.model.OrderShop;
import com.evveria.app.model.Promotion;
import com.evveria.app.model.User;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;
import whb.framework.view.BaseViewHolder;

/** 购物车适配器 */
@SuppressLint({ "InflateParams", "ViewTag" })
public class OrderCartAdapter extends WFAdapter implements View.OnClickListener {

	private ArrayList<OrderShop> carts;
	// The constructor casts its Context to this type, so the adapter must be created from a
	// ConfirmOrderActivity; that activity's order field decides the extra row in getCount.
	private ConfirmOrderActivity context;
	// Set by onClick to the shop whose coupon was tapped, just before the coupon page is started
	// for a result with request code 1.
	public OrderShop shop;
	public ChildItem childItem;
	// A single ViewHolder reused for every nested item row; it only points at the views of the row
	// most recently passed to findView.
	private ViewHolder itemHolder;
	private WFNetWorker netWorker;

	public OrderCartAdapter(Context context, ArrayList<OrderShop> carts, WFNetWorker netWorker, TextView submit) {
		super(context);
		this.carts = carts;
		this.netWorker = netWorker;
		this.context = (ConfirmOrderActivity) context;
	}

	// An empty cart list gives 0 rows; otherwise a vipreduce of "1" adds one row, so 3 shops give
	// 4 rows, and any other value gives 3.
	@Override
	public int getCount() {
		return isEmpty() == true ? 0 : "1".equals(context.order.getVipreduce()) == false ? carts.size()
				: carts.size() + 1;
	}

	@Override
	public boolean isEmpty() {
		return (carts == null ? 0 : carts.size()) == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	@SuppressWarnings("static-access")
	@Override
	public int getItemViewType(int position) {
		// Type 1 only when the extra row exists and the position is 0; with 3 shops plus the extra
		// row, position 0 is type 1 and positions 1 to 3 are type 0.
		return carts.size() != getCount() && position == 0 ? 1 : 0;
	}

	// Two view types make the list hand back only recycled views of the same type, which the
	// TAG_VIEWHOLDER casts in getView rely on.
	@Override
	public int getViewTypeCount() {
		return 2;
	}

	@SuppressWarnings("static-access")
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (isEmpty() == true) {
			convertView = getEmptyView(parent);
		} else {
			TopHolder holder1 = null;
			BottomViewHolder holder2 = null;
			int b_type = getItemViewType(position);
			View view = null;

			// 如果没有值初始化
			if (convertView == null) {
				switch (b_type) {
				case 0:
					view = LayoutInflater.from(context).inflate(R.layout.confimorder_item, null);
					holder1 = new TopHolder();
					findTopView(view, holder1);
					view.setTag(R.id.TAG_VIEWHOLDER, holder1);
					break;
				case 1:
					view = LayoutInflater.from(context).inflate(R.layout.listitem_confirmorder_bottom, null);
					holder2 = new BottomViewHolder(view);
					view.setTag(R.id.TAG_VIEWHOLDER, holder2);
					break;
				}
			} else {
				// A recycled view already carries its holder, so nothing is inflated here.
				view = convertView;
			}
			switch (b_type) {
			case 0:
				holder1 = (TopHolder) view.getTag(R.id.TAG_VIEWHOLDER);
				OrderShop orderShop = null;
				// When the extra row is present every shop row shifts down by one, so position 2
				// reads carts.get(1); without it the position is used as is.
				orderShop = carts.get((carts.size() == getCount() ? position : position - 1));// 这里有内购商品时使用
				setTopData(holder1, orderShop);
				break;
			case 1:
				holder2 = (BottomViewHolder) view.getTag(R.id.TAG_VIEWHOLDER);
				// The listener is set again on every bind and opens the internal-price area in
				// WebViewActivity.
				holder2.tovip.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						Intent hyIt = new Intent(context, WebViewActivity.class);
						hyIt.putExtra("title", "内购价专区");
						hyIt.putExtra("url", "http://www.shop.example/index.php/Websmall/Vip/vip_index?appflag=1");
						context.startActivity(hyIt);
					}
				});

				break;
			}
			convertView = view;
		}
		return convertView;
	}

	// Fills one nested item row; the caller must first point the holder at that row's views with
	// findView.
	private void setData(ViewHolder holder, ChildItem childItem) {
		holder.name.setText(childItem.getName());
		String rulename = childItem.getRulelist();
		if (WFFunc.isNull(rulename)) {
			holder.rule.setText("");
		} else {
			holder.rule.setText(rulename);
		}
		/* 禁运区域 */
		if (isNull(childItem.getForbidden_area_desc())) {
			holder.forbidden_area_desc.setVisibility(View.GONE);
		} else {
			holder.forbidden_area_desc.setVisibility(View.VISIBLE);
			holder.forbidden_area_desc.setText(childItem.getForbidden_area_desc());
		}
		// Price and the price label are set only when getUser_2 returns a user; with none, the row
		// keeps the layout's own text.
		User user = HMSApplication.getInstance().getUser_2();
		if (user != null) {
			holder.price.setText("￥" + childItem.getBuyprice());
			// Both branches leave taxtext and commen_price hidden; a nonzero tax is only written
			// into commen_price's text.
			if (!"".equals(childItem.getTax()) && Double.valueOf(childItem.getTax()) != 0) {
				holder.taxtext.setVisibility(View.GONE);
				holder.commen_price.setVisibility(View.GONE);
				holder.commen_price.setText("￥" + childItem.getTax());
			} else {
				holder.taxtext.setVisibility(View.GONE);
				holder.commen_price.setVisibility(View.GONE);
			}
			// A viptype of "1" labels the price as the internal price; any other value labels it
			// the market price.
			if ("1".equals(user.getViptype())) {
				holder.viptype.setText("内购价");
			} else {
				holder.viptype.setText("市场价");
			}
		}

		int size = childItem.getPromotions().size();
		int gsize = childItem.getGifs().size();
		// The promotion block is hidden only when there are no promotions and no gifts; otherwise
		// both lists are cleared and rebuilt, with one inflated row per entry.
		if (size < 1 && gsize < 1) {
			holder.layout_youhui.setVisibility(View.GONE);
		} else {
			holder.layout_youhui.setVisibility(View.VISIBLE);

			holder.layout_tglist.removeAllViews();
			holder.layout_giftlist.removeAllViews();

			View itemView;
			TextView tv_tag;
			TextView tv_info;
			for (int i = 0; i < size; i++) {
				itemView = LayoutInflater.from(mContext).inflate(R.layout.promotion_item, null);
				tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
				tv_info = (TextView) itemView.findViewById(R.id.tv_info);
				tv_tag.setText(((Promotion) childItem.getPromotions().get(i)).getTag());
				tv_info.setText(((Promotion) childItem.getPromotions().get(i)).getDesc());
				holder.layout_tglist.addView(itemView);
			}
			// The gift part is hidden whenever there are no gifts, even if promotions keep the
			// surrounding block visible.
			if (gsize > 0) {
				holder.layout_gift.setVisibility(View.VISIBLE);
				for (int i = 0; i < gsize; i++) {
					itemView = LayoutInflater.from(mContext).inflate(R.layout.gifs_item, null);
					tv_info = (TextView) itemView.findViewById(R.id.tv_info);
					tv_info.setText(((Gift) childItem.getGifs().get(i)).getName());
					holder.layout_giftlist.addView(itemView);
				}
			} else {
				holder.layout_gift.setVisibility(View.GONE);
			}
		}
		// 载入商品图片

		ImageLoader.getInstance().displayImage(childItem.getImgurl(), holder.avatar,
				HmsImageLoader.getOptions(R.drawable.morenzheng));
		// 给项目*号添加商品对象
		holder.number.setTag(childItem);
		// The number view also carries the ChildItem as its tag, set on the line just above.
		holder.number.setText("X" + childItem.getBuycount());
		holder.view.setTag(childItem);
		holder.view.setOnClickListener(this);
	}

	// Looks up a nested item's views; it is called once per inflated item row so the shared holder
	// follows that row.
	private void findView(View view, ViewHolder holder) {
		holder.view = view.findViewById(R.id.allitem);
		holder.avatar = (ImageView) view.findViewById(R.id.avatar);
		holder.name = (TextView) view.findViewById(R.id.name);
		holder.rule = (TextView) view.findViewById(R.id.rule);
		holder.price = (TextView) view.findViewById(R.id.price);
		holder.commen_price = (TextView) view.findViewById(R.id.commen_price);
		holder.number = (TextView) view.findViewById(R.id.number);
		holder.layout_youhui = (LinearLayout) view.findViewById(R.id.layout_youhui);
		holder.layout_gift = (LinearLayout) view.findViewById(R.id.layout_gift);
		holder.layout_giftlist = (LinearLayout) view.findViewById(R.id.layout_giftlist);
		holder.layout_tglist = (LinearLayout) view.findViewById(R.id.layout_tglist);
		holder.taxtext = (TextView) view.findViewById(R.id.taxtext);
		holder.viptype = (TextView) view.findViewById(R.id.viptype);
		holder.forbidden_area_desc = (TextView) view.findViewById(R.id.forbidden_area_desc);
	}

	/**
	 * 商品列表数据
	 */
	private void setTopData(TopHolder holder, OrderShop cart) {

		// Postage parsing can throw, for example when getPostage_id is not an integer. The error
		// is only printed, and the postage views keep their previous contents, which on a recycled
		// row may belong to another shop.
		try {
			setPostage(holder, cart);
		} catch (Exception e) {
			e.printStackTrace();
		}

		holder.brand_name.setText(cart.getShopname());
		// 税金
		if (!"".equals(cart.getTaxtotal()) && Double.valueOf(cart.getTaxtotal()) != 0) {
			// 税金不为0 则显示
			holder.ll_tax.setVisibility(View.VISIBLE);
			// 显示项目分割线
			holder.taxdivider.setVisibility(View.VISIBLE);
			// 设置税金
			holder.taxmoney.setText("￥" + cart.getTaxtotal());
		} else {
			holder.ll_tax.setVisibility(View.GONE);
			holder.taxdivider.setVisibility(View.GONE);
		}
		int gsize = cart.getGifs().size();
		// Shop-level gifts: the container is hidden when there are none, and otherwise cleared
		// before one row per gift is added, so a recycled row does not pile up old entries.
		if (gsize < 1) {
			holder.layout_gifs.setVisibility(View.GONE);
		} else {
			holder.layout_gifs.setVisibility(View.VISIBLE);
			holder.layout_gifs.removeAllViews();
			for (int i = 0; i < gsize; i++) {
				View itemView = LayoutInflater.from(mContext).inflate(R.layout.gifs_order_item, null);
				TextView tv_info = (TextView) itemView.findViewById(R.id.tv_info);
				tv_info.setText(((Gift) cart.getGifs().get(i)).getName());
				holder.layout_gifs.addView(itemView);
			}
		}
		holder.total_fee.setText("￥" + cart.getFeepayment());
		holder.coupon.setText(cart.getCoupondesc());
		holder.totalcount.setText("共" + cart.getBuycount() + "件商品");

		// Coupon and postage taps go to the adapter's onClick; only the coupon needs the shop as
		// its tag, because the postage page is started without extras.
		holder.coupon.setOnClickListener(this);
		holder.ll_postage.setOnClickListener(this);
		holder.coupon.setTag(cart);

		// Clearing comes first because a recycled shop row still holds the previous shop's item
		// views.
		holder.item.removeAllViews();
		if (itemHolder == null) {
			itemHolder = new ViewHolder();
		}
		// Each ChildItem gets a newly inflated row; findView must run before setData so the shared
		// itemHolder points at that new row.
		for (int i = 0; i < (cart.getChildItems().size()); i++) {
			View itemView = LayoutInflater.from(mContext).inflate(R.layout.listitem_cartorder_mid, null);
			findView(itemView, itemHolder);
			setData(itemHolder, (ChildItem) cart.getChildItems().get(i));
			holder.item.addView(itemView);
		}
		// 商家留言
		if (isNull(cart.getContent())) {
			// The notice prompt shows only while the shop has no message text.
			holder.notice.setVisibility(View.VISIBLE);
		} else {
			holder.notice.setVisibility(View.GONE);
		}
		holder.content.setText(cart.getContent());
		holder.ll_content.setTag(cart);
		holder.ll_content.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderShop cart = (OrderShop) v.getTag();
				Intent intent = new Intent(context, ContentAddActivity.class);
				intent.putExtra("cart", cart);
				// Request code 11 marks the message editor; the shop is passed along under the
				// "cart" extra.
				context.startActivityForResult(intent, 11);
			}
		});

		// 支付类型
		if (cart.getFeetype() != null) {
			// Only "2" means cash on delivery; "1" and any other value show online payment, and a
			// null feetype leaves the previous text.
			switch (cart.getFeetype()) {
			case "1":
				holder.paytype.setText("在线支付");
				break;
			case "2":
				holder.paytype.setText("货到付款");
				break;
			default:
				holder.paytype.setText("在线支付");
				break;
			}
		}
		holder.ll_paytype.setTag(cart);
		holder.ll_paytype.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				OrderShop cart = (OrderShop) v.getTag();
				Intent intent = new Intent(context, PaytypeSelectActivity.class);
				intent.putExtra("cart", cart);
				// Request code 12 marks the payment-type picker, which also receives the shop
				// under "cart".
				context.startActivityForResult(intent, 12);
			}
		});
	}

	private void setPostage(TopHolder holder, OrderShop cart) throws Exception {
		// A positive postage id shows the description and the fee, so a fee of 10 reads " ￥10";
		// zero or less hides the description view and puts the description in the fee view
		// instead.
		if (Integer.valueOf(cart.getPostage_id()) > 0) {
			holder.feedesc.setVisibility(View.VISIBLE);
			holder.feedesc.setText(cart.getPostagedesc());
			holder.feepostage.setText(" ￥" + cart.getFeepostage());
		} else {
			holder.feedesc.setVisibility(View.GONE);
			holder.feepostage.setText(cart.getPostagedesc());
		}
	}

	private void findTopView(View view, TopHolder holder1) {
		holder1.brand_name = (TextView) view.findViewById(R.id.brand_name);
		// Several ids differ from the field names: layout_gifs reads layout_gifts, total_fee reads
		// shangpujia, and totalcount reads shangpujianshu.
		holder1.layout_gifs = (LinearLayout) view.findViewById(R.id.layout_gifts);
		holder1.total_fee = (TextView) view.findViewById(R.id.shangpujia);
		holder1.coupon = (TextView) view.findViewById(R.id.coupon);
		holder1.totalcount = (TextView) view.findViewById(R.id.shangpujianshu);
		holder1.item = (LinearLayout) view.findViewById(R.id.item);

		holder1.content = (TextView) view.findViewById(R.id.content);
		holder1.ll_content = view.findViewById(R.id.ll_content);

		holder1.paytype = (TextView) view.findViewById(R.id.paytype);
		holder1.ll_paytype = (LinearLayout) view.findViewById(R.id.ll_paytype);
		/*
		 * 用户留言
		 */
		holder1.notice = (TextView) view.findViewById(R.id.notice);

		/**
		 * 邮费
		 */
		holder1.feedesc = (TextView) view.findViewById(R.id.feedesc);
		holder1.feepostage = (TextView) view.findViewById(R.id.feepostage);

		/**
		 * 税金
		 */
		holder1.ll_tax = (LinearLayout) view.findViewById(R.id.ll_tax);
		holder1.taxdivider = view.findViewById(R.id.tax_divider);
		holder1.taxmoney = (TextView) view.findViewById(R.id.taxmoney);
		holder1.ll_postage = (LinearLayout) view.findViewById(R.id.ll_postage);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.coupon:
			// The tapped shop is kept in the public shop field, and its key_id is appended as the
			// shop_id query parameter of the coupon page.
			this.shop = (OrderShop) v.getTag();
			Intent itc = new Intent(context, WebViewActivity.class);
			itc.putExtra("url",
					"http://www.shop.example/index.php/websmall/Cart/cart_coupon_list?appflag=1&shop_id="
							+ this.shop.getKey_id());
			itc.putExtra("key", "999");
			itc.putExtra("title", "优惠券");
			context.startActivityForResult(itc, 1);
			break;
		case R.id.ll_postage: {
			Intent itPostage = new Intent(context, PostageInfoActivity.class);
			context.startActivity(itPostage);
			// flush_in animates the postage page in, and 0 leaves the outgoing screen without an
			// animation.
			context.overridePendingTransition(R.anim.flush_in, 0);
			break;
		}
		default:
			break;
		}
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_cart_empty, null);
		// The empty view takes the parent's current size so it fills the list; before the parent
		// is laid out, both values are 0.
		int width = parent.getWidth();
		int height = parent.getHeight();
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
		view.setLayoutParams(params);
		return view;
	}

	/** 获取网络连接操作类 */
	public WFNetWorker getNetWorker() {
		return netWorker;
	}

	@SuppressWarnings("all")
	class BottomViewHolder extends BaseViewHolder {
		@Bind(R.id.reduce)
		TextView reduce;

		@Bind(R.id.tovip)
		TextView tovip;

		public BottomViewHolder(View view) {
			super(view);
		}

	}

	// Holds the views of one nested item row; a single instance is shared and pointed at each new
	// row by findView.
	private static class ViewHolder {
		View view;
		ImageView avatar;
		TextView name;
		TextView rule;
		TextView price;

		TextView commen_price;

		TextView number;
		LinearLayout layout_youhui;
		LinearLayout layout_gift;
		LinearLayout layout_giftlist;
		LinearLayout layout_tglist;
		/** 禁运 */
		TextView forbidden_area_desc;
		TextView taxtext;
		/** 内购价与市场价标签 */
		TextView viptype;
	}

	// Holds the views of one shop row and is stored as that row's TAG_VIEWHOLDER tag, so it is
	// reused together with the recycled view.
	private static class TopHolder {
		/** 品牌名称 */
		TextView brand_name;
		/** 赠品 */
		LinearLayout layout_gifs;
		/** 邮费 */
		TextView feedesc;
		TextView feepostage;
		/** 商品小计 */
		TextView total_fee;
		/** 优惠券 */
		TextView coupon;
		/** 商品数量 */
		TextView totalcount;
		/** 买单项列表 */
		LinearLayout item;

		/** 留言 */
		TextView content;
		View ll_content;
		/** 支付类型 */
		TextView paytype;
		LinearLayout ll_paytype;
		/** 是否显示用户留言的标题 */
		TextView notice;
		/** 税金数据 */
		TextView taxmoney;
		/** 税金显示的分割线 */
		View taxdivider;
		/** 税金的布局 */
		LinearLayout ll_tax;
		LinearLayout ll_postage;
	}
}
