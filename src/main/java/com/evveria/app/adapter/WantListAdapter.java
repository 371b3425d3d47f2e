/*
 * Binds a list of WantBuy posts to the rows of a list owned by WantBuyFragment, and shows a single
 * full-height placeholder row when the list is null or empty. getView reuses a ViewHolder cached
 * on recycled rows, and setData fills it with text fields, an avatar, an image pager sized from
 * the screen width, and freshly inflated reply rows for each child item. Each clickable view is
 * tagged with its WantBuy and routed through the shared onClick. That handler opens the reply
 * list, comment, detail or web screens, or asks the fragment to share. The want toggle has its own
 * listener so it can pass the row position to the fragment's addWant or removeWant.
 */
package com.evveria.app.adapter;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.AddpinlunActivity;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.WantDetilActivity;
import com.evveria.app.activity.WantReplyListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.fragment.WantBuyFragment;
import com.evveria.app.model.ReplyWant;
import com.evveria.app.model.WantBuy;
import com.evveria.app.showLarge.HackyViewPager;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;

import whb.framework.adapter.WFAdapter;
import whb.framework.util.WFFunc;

public class WantListAdapter extends WFAdapter implements View.OnClickListener {

	/**
	 * Default placeholder text; setEmptyString replaces it, and the next getEmptyView inflation
	 * uses the new value.
	 */
	private String emptyString = ""+"列表为空";

	/**
	 * Backing data indexed directly by list position; a null list counts as empty.
	 */
	public ArrayList<WantBuy> bills = null;

	/**
	 * The same fragment passed to super, kept with its own type so the adapter can call its
	 * startActivityForResult, getString, showShare, addWant and removeWant.
	 */
	private WantBuyFragment context;

	/**
	 * Text view of the most recently inflated placeholder row, kept so setEmptyString can update
	 * it in place.
	 */
	private TextView emptyTextView;

	/**
	 * Set in onClick to the WantBuy tagged on the clicked view; the want-toggle listener in
	 * setData uses its own parameter instead.
	 */
	public WantBuy bill = null;



	public WantListAdapter(WantBuyFragment mContext, ArrayList<WantBuy> bills) {
		super(mContext);
		this.context=mContext;
		this.bills = bills;

	}

	/**
	 * Never returns 0: null or empty data yields 1 so the list still draws the placeholder row,
	 * while five bills yield 5.
	 */
	@Override
	public int getCount() {
		int ret = 0;
		ret = bills == null ? 0 : bills.size();
		if (ret == 0) {
			ret = 1;
		} else {
			ret = bills.size();
		}
		return ret;
	}

	/**
	 * Reports only the data state, so it stays true while getCount returns 1 for the placeholder;
	 * getView relies on this to decide which row to build.
	 */
	@Override
	public boolean isEmpty() {
		int ret = 0;
		ret = bills == null ? 0 : bills.size();
		return ret == 0;
	}

	@Override
	public Object getItem(int position) {
		Object ret = null;

		return ret;
	}

	@Override
	public long getItemId(int position) {
		long ret = 0L;

		return ret;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View ret = null;

		if (isEmpty()) {
			ret = getEmptyView(parent);
		} else {

			ViewHolder holder;
			// The holder is stored under a dedicated tag id so that the plain view tag stays free;
			// a recycled view without it (the empty row) is inflated afresh.
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
				convertView = LayoutInflater.from(mContext).inflate(R.layout.listitem_want, null);
				holder = new ViewHolder();
				findView(convertView, holder);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}

			// Position maps straight onto bills, since in the non-empty case getCount equals
			// bills.size().
			WantBuy bill = bills.get(position);
			setData(position, holder, bill);

			ret = convertView;
		}
		return ret;
	}

	/**
	 * Visibility, listeners and tags are set again on each call because the holder's views may
	 * still carry state from another bill.
	 */
	private void setData(final int position, final ViewHolder holder, final WantBuy bill) {

			holder.nicheng.setText(bill.getNickname());
			ImageLoader.getInstance().displayImage(
					bill.getAvatar(),
					holder.myavatar,
					HMSApplication
							.getInstance().getOptions(R.drawable.touxiang));

			holder.biaoti.setText("想买："+bill.getGoodsname());
			holder.miaoshu.setText(bill.getContent());
			holder.data.setText(bill.getRegdate());

			holder.pinpai.setText(bill.getBrand());
			holder.guige.setText(bill.getRule());
			holder.qudao.setText(bill.getSource()+":");
			holder.jiage.setText("￥"+bill.getPrice());

			holder.jinzhan.setText(bill.getStatustypedesc());

			holder.xiangmai.setText("想买"+bill.getLovecount());
			// Only the exact string "1" shows the iwant icon; null or any other value falls to
			// nowant.
			if("1".equals(bill.getLove())){
				Drawable right = mContext.getResources().getDrawable(R.drawable.iwant);
				// setCompoundDrawables draws with the drawable's current bounds, so they are set
				// to its minimum size first.
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				holder.xiangmai.setCompoundDrawables(right, null, null, null);
			}else{
				Drawable right = mContext.getResources().getDrawable(R.drawable.nowant);
				right.setBounds(0, 0, right.getMinimumWidth(), right.getMinimumHeight());
				holder.xiangmai.setCompoundDrawables(right, null, null, null);
			}
			if (WFFunc.isNull(bill.getAdmincontent())) {
				holder.lay_huifu.setVisibility(View.GONE);
			} else {
				holder.lay_huifu.setVisibility(View.VISIBLE);
				holder.huifu.setText(bill.getAdmincontent());
			}

			// Collects only the non-empty image URLs, in the order 1, 2, 3, so the pager has
			// between zero and three pages.
			ArrayList<String> urls = new ArrayList<String>();
			if(!WFFunc.isNull(bill.getImgurl1())){
				urls.add(bill.getImgurl1());
			}
			if(!WFFunc.isNull(bill.getImgurl2())){
				urls.add(bill.getImgurl2());
			}
			if(!WFFunc.isNull(bill.getImgurl3())){
				urls.add(bill.getImgurl3());
			}
			// pager height keeps a 640:450 aspect ratio relative to screen width
			FrameLayout.LayoutParams params=new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, HMSUtil.getScreenWidth(mContext)*450/640);
			// For a screen width of 1080 pixels the pager height is 1080*450/640, truncated to
			// 759.
			holder.vp.setLayoutParams(params);
			ImgPagerAdapter adapter=new ImgPagerAdapter(mContext,urls,bill.getId());
			holder.vp.setAdapter(adapter);
			// The indicator starts at page 1 of the adapter's count; onPageSelected later adds one
			// to the 0-based index, so selecting index 2 of 3 shows page 3 of 3.
			CharSequence text = context.getString(R.string.viewpager_indicator, 1, holder.vp.getAdapter().getCount());
			holder.id.setText(text);
			holder.vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				@Override
				public void onPageScrolled(int arg0, float arg1, int arg2) {

				}

				@Override
				public void onPageSelected(int arg0) {

					CharSequence text = context.getString(R.string.viewpager_indicator, arg0 + 1, holder.vp.getAdapter().getCount());
					holder.id.setText(text);

				}

				@Override
				public void onPageScrollStateChanged(int arg0) {
				}
			});

			if (WFFunc.isNull(bill.getUrlshort())) {
				holder.tv_url.setVisibility(View.GONE);
			} else {
				holder.tv_url.setVisibility(View.VISIBLE);
			}
			// The tag is set even when the link is hidden, so onClick always finds a WantBuy on
			// it.
			holder.tv_url.setTag(bill);
			holder.tv_url.setOnClickListener(this);
			// Clears reply rows added by an earlier bind of this recycled view before the new ones
			// are added below.
			holder.item.removeAllViews();
			if (WFFunc.isNull(bill.getWantcountdesc())) {
				holder.tv_xianzhi.setVisibility(View.GONE);
			} else {
				holder.tv_xianzhi.setVisibility(View.VISIBLE);
				holder.tv_xianzhi.setText(bill.getWantcountdesc());
			}

			// getChildItems must be non-null; an empty list hides both the discussion header and
			// the reply container.
			if(bill.getChildItems().size()<1){
				holder.laypinlun.setVisibility(View.GONE);
				holder.item.setVisibility(View.GONE);
			}else{
				holder.laypinlun.setVisibility(View.VISIBLE);
				holder.item.setVisibility(View.VISIBLE);
				// The header shows getReplycount, which does not depend on how many child rows are
				// rendered below.
				holder.taolun.setText("所有讨论" + bill.getReplycount() + "条");
				// One ItemHolder is shared by the whole adapter; findItemView re-points it at each
				// new reply row before setItemData fills it.
				if (itemHolder == null) {
					itemHolder = new ItemHolder();
				}
				for (int i = 0, max = bill.getChildItems().size(); i < max; i++) {
					// Reply rows are inflated anew on every bind rather than recycled.
					View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_wantreply_item, null);
					findItemView(view, itemHolder);


					setItemData(itemHolder, position, i,(ReplyWant) bill.getChildItems().get(i));

					holder.item.addView(view);
				}
			}



			// Each tag holds the WantBuy for onClick, which switches on the view id.
			holder.allitem.setOnClickListener(this);
			holder.allitem.setTag(bill);
			holder.laypinlun.setOnClickListener(this);
			holder.laypinlun.setTag(bill);
			holder.add.setOnClickListener(this);
			holder.add.setTag(bill);
			holder.vp.setOnClickListener(this);
			holder.vp.setTag(bill);
			holder.fenxiang.setOnClickListener(this);
			holder.fenxiang.setTag(bill);
			// Handled inline rather than by onClick because the fragment calls need the row
			// position.
			holder.xiangmai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					// Without a logged-in user, the login screen opens with logtype "finish" and
					// nothing is toggled.
					if (HMSApplication.getInstance().getUser_2() == null) {
						Intent it = new Intent(mContext, LoginActivity.class);
						it.putExtra("logtype", "finish");
						context.startActivity(it);
					} else {
						// Only "0" adds; any other value, including null, removes, whereas the
						// icon above treats only "1" as wanted.
						if ("0".equals(bill.getLove())) {
							context.addWant(bill.getId(), position);
						} else {
							context.removeWant(bill.getId(), position);
						}

					}
				}
			});
	}

	/**
	 * The height is the parent's current height so the single placeholder row fills the list;
	 * emptyTextView is re-pointed at this new row each time.
	 */
	@Override
	public View getEmptyView(ViewGroup parent) {
		View ret = null;
		ret = LayoutInflater.from(mContext).inflate(R.layout.listitem_empty, null);
		emptyTextView = (TextView) ret.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(
				AbsListView.LayoutParams.MATCH_PARENT, parent.getHeight());
		ret.setLayoutParams(params);
		return ret;
	}

	/**
	 * Updates the visible placeholder at once if one was inflated, and stores the text for later
	 * inflations.
	 */
	@Override
	public void setEmptyString(String emptyString) {
		if (emptyTextView != null) {
			emptyTextView.setText(emptyString);
		}
		this.emptyString = emptyString;
	}


	/**
	 * Views of listitem_want, looked up once by findView and cached on the row under
	 * R.id.TAG_VIEWHOLDER.
	 */
	private static class ViewHolder {

		View allitem;
		LinearLayout item;
		RoundedImageView myavatar;
		TextView nicheng;
		TextView biaoti;
		TextView data;
		TextView pinpai;
		TextView guige;
		LinearLayout laypinlun;
		TextView qudao;
		TextView jiage;
		TextView jinzhan;
		TextView xiangmai;
		TextView taolun;
		TextView fenxiang;
		TextView miaoshu;
		TextView add;
		HackyViewPager vp;
		TextView id;
		LinearLayout lay_huifu;
		TextView huifu;
		TextView tv_xianzhi;
		TextView tv_url;
	}

	/**
	 * Views of one listitem_wantreply_item row.
	 */
	private static class ItemHolder{
		RoundedImageView avatar;
		TextView name;
		TextView content;
		TextView regdate;
	}

	private ItemHolder itemHolder;

	/**
	 * laypinlun is bound to R.id.lay_total and vp to R.id.pager, the ids onClick switches on.
	 */
	private void findView(View ret, ViewHolder holder) {

		holder.allitem = ret.findViewById(R.id.allitem);
		holder.item = (LinearLayout) ret.findViewById(R.id.item);
		holder.myavatar = (RoundedImageView) ret.findViewById(R.id.avatar);
		holder.nicheng = (TextView) ret.findViewById(R.id.name);
		holder.biaoti = (TextView) ret.findViewById(R.id.biaoti);
		holder.data = (TextView) ret.findViewById(R.id.date);
		holder.pinpai = (TextView) ret.findViewById(R.id.tv_pinpai);
		holder.guige = (TextView) ret.findViewById(R.id.tv_guige);
		holder.laypinlun = (LinearLayout) ret.findViewById(R.id.lay_total);
		holder.qudao = (TextView) ret.findViewById(R.id.tv_qudao);
		holder.jiage = (TextView) ret.findViewById(R.id.tv_jiage);
		holder.jinzhan = (TextView) ret.findViewById(R.id.tv_jinzhan);
		holder.xiangmai = (TextView) ret.findViewById(R.id.tv_xianmai);
		holder.taolun = (TextView) ret.findViewById(R.id.tv_taolun);
		holder.fenxiang = (TextView) ret.findViewById(R.id.tv_fenxiang);
		holder.miaoshu = (TextView) ret.findViewById(R.id.miaoshu);
		holder.add = (TextView) ret.findViewById(R.id.addpin);
		holder.vp = (HackyViewPager) ret.findViewById(R.id.pager);
		holder.id = (TextView) ret.findViewById(R.id.tv_id);
		holder.lay_huifu = (LinearLayout) ret.findViewById(R.id.lay_maishou);
		holder.huifu = (TextView) ret.findViewById(R.id.tv_huifu);
		holder.tv_url = (TextView) ret.findViewById(R.id.tv_url);
		holder.tv_xianzhi = (TextView) ret.findViewById(R.id.tv_xianzhi);

	}

	/**
	 * Fills whichever row itemHolder currently points at, so it must follow findItemView for that
	 * row.
	 */
	private void setItemData(ItemHolder itemHolder, final int position, int i,ReplyWant child) {

		ImageLoader.getInstance().displayImage(
				child.getAvatar(),
				itemHolder.avatar,
				HMSApplication.getInstance()
						.getOptions(R.drawable.touxiang));
		itemHolder.name.setText(child.getNickname());
		itemHolder.content.setText(child.getContent());
		itemHolder.regdate.setText(child.getRegdate());

	}

	private void findItemView(View view, ItemHolder itemHolder) {
		itemHolder.avatar=(RoundedImageView)view.findViewById(R.id.myavatar);
		itemHolder.name=(TextView)view.findViewById(R.id.myname);
		itemHolder.content=(TextView)view.findViewById(R.id.mycontent);
		itemHolder.regdate=(TextView)view.findViewById(R.id.date);
	}

	/**
	 * Reads the WantBuy from the clicked view's tag, so every view registered here must have been
	 * tagged in setData. The reply-list and comment screens start through the fragment with
	 * request codes 2 and 1 so results reach the fragment; the detail and web screens start
	 * without a result.
	 */
	@Override
	public void onClick(View v) {
		bill = (WantBuy) v.getTag();
		switch (v.getId()) {
			case R.id.lay_total:
				Intent ta = new Intent(mContext, WantReplyListActivity.class);
				ta.putExtra("id",bill.getId());
				context.startActivityForResult(ta, 2);
				break;
			case R.id.addpin:
				Intent add = new Intent(mContext, AddpinlunActivity.class);
				add.putExtra("id",bill.getId());
				context.startActivityForResult(add, 1);
				break;
			case R.id.allitem:
			case R.id.pager:
				Intent it = new Intent(mContext, WantDetilActivity.class);
				it.putExtra("id",bill.getId());
				mContext.startActivity(it);
				break;

			// Shares the goods name, content and id, with only the first image URL.
			case R.id.tv_fenxiang:
				context.showShare(bill.getGoodsname(), bill.getContent(), bill.getId(), bill.getImgurl1());
				break;
			// Opens the short URL in WebViewActivity, with key and type both set to "5".
			case R.id.tv_url:
				Intent itw = new Intent(mContext, WebViewActivity.class);
				itw.putExtra("url",bill.getUrlshort());
				itw.putExtra("key","5");
				itw.putExtra("type","5");
				mContext.startActivity(itw);
				break;
		}
	}
}
