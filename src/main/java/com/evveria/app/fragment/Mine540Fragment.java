/*
 * Shows the account page for the signed-in user: profile, VIP tier, balance, order counters per
 * status, and entry points to orders, coupons, settings and web pages. On each resume it reads the
 * cached user from the application. If there is one, it fills the views from that copy, then asks
 * the server for a fresh client record and order counts. Their replies arrive in
 * callBackServerSuccess and redraw the page. Taps are dispatched by view id in onViewClick, mostly
 * to WebViewActivity with url and title extras.
 */
package com.evveria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.AdviceActivity;
import com.evveria.app.activity.EditClientInfoActivity;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.NoticeActivity;
import com.evveria.app.activity.SetActivity;
import com.evveria.app.activity.TagListActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.BillCount;
import com.evveria.app.model.User;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;

public class Mine540Fragment extends BaseFragment {


	@Bind(R.id.topview)
	View topview;
	@Bind(R.id.notice)
	ImageButton notice;
	@Bind(R.id.avatar)
	ImageView avatar;
	@Bind(R.id.nickname)
	TextView nickname;
	@Bind(R.id.clientid)
	TextView clientid;
	@Bind(R.id.vip_level)
	ImageView vip_level;
	@Bind(R.id.money)
	TextView money;
	/**
	 * onResume keeps fl_login and ll_notlogin mutually exclusive: exactly one is visible,
	 * depending on whether a user is cached.
	 */
	@Bind(R.id.fl_login)
	FrameLayout fl_login;
	@Bind(R.id.ll_topview)
	LinearLayout ll_topview;
	@Bind(R.id.ll_notlogin)
	LinearLayout ll_notlogin;
	@Bind(R.id.ll_vip)
	LinearLayout ll_vip;
	@Bind(R.id.ll_all)
	LinearLayout ll_all;
	@Bind(R.id.fl_unpay)
	FrameLayout fl_unpay;
	@Bind(R.id.fl_unsend)
	FrameLayout fl_unsend;
	@Bind(R.id.fl_receive)
	FrameLayout fl_receive;
	@Bind(R.id.fl_reply)
	FrameLayout fl_reply;
	@Bind(R.id.fl_return)
	FrameLayout fl_return;
	@Bind(R.id.ll_myaccount)
	LinearLayout ll_myaccount;
	@Bind(R.id.ll_mycoupon)
	LinearLayout ll_mycoupon;
	@Bind(R.id.ll_mylove)
	LinearLayout ll_mylove;
	@Bind(R.id.ll_server)
	LinearLayout ll_server;
	/** 待付款 **/
	@Bind(R.id.num_unpay)
	TextView num_pay;
	/** 待发货 **/
	@Bind(R.id.num_unsend)
	TextView num_unsend;
	/** 待收货 **/
	@Bind(R.id.num_receive)
	TextView num_recieve;
	/** 待评价 **/
	@Bind(R.id.num_reply)
	TextView num_reply;
	/** 待退货 **/
	@Bind(R.id.num_return)
	TextView num_return;
	/** 帐号管理 **/
	@Bind(R.id.account_manager)
	TextView account_manager;
	@Bind(R.id.markin)
	ImageButton markin;
	@Bind(R.id.ll_feedback)
	LinearLayout ll_feedback;

	/**
	 * The user the page is drawn from. onResume sets it from the application, and a client_get
	 * reply replaces it. It is null when no one is signed in, and onViewClick reads its id for the
	 * account page.
	 */
	private User user;

	@OnClick({ R.id.notice, R.id.ll_all, R.id.fl_unpay, R.id.fl_unsend,
			R.id.fl_receive, R.id.fl_reply, R.id.fl_return, R.id.vip_level,
			R.id.ll_vip, R.id.markin, R.id.ll_notlogin, R.id.fl_login,
			R.id.ll_myaccount, R.id.ll_mycoupon, R.id.ll_mylove, R.id.ll_feedback,R.id.ll_server,R.id.ll_setting})
	public void onViewClick(View v) {
		// Branches on the id of the tapped view. Cases guarded by HMSUtil.checkLoginState open
		// their screen only when that check returns true. Settings, customer service, sign-in, the
		// login prompt and the profile header open without the check.
		switch (v.getId()) {
		case R.id.notice:
			// 消息
			if (HMSUtil.checkLoginState(getActivity())) {
				Intent noticeIntent = new Intent(getActivity(),
						NoticeActivity.class);
				startActivity(noticeIntent);
			}
			break;
		case R.id.ll_setting:
			Intent it = new Intent(getActivity(), SetActivity.class);
			startActivity(it);
			break;
		case R.id.ll_server:
			Intent itService=new Intent(getActivity(),WebViewActivity.class);
			itService.putExtra("url", "http://www.shop.example/index.php/websmall/help/custom?appflag=1");
			itService.putExtra("title", "在线客服");
			startActivity(itService);
			break;
		// The badge and the VIP row fall through to the same page.
		case R.id.vip_level:
		case R.id.ll_vip:
			// vip
			if (HMSUtil.checkLoginState(getActivity())) {
				Intent vIntent = new Intent(getActivity(), WebViewActivity.class);
				vIntent.putExtra("title", "内购价专区");
				vIntent.putExtra("url",
						"http://www.shop.example/index.php/Websmall/Vip/vip_index?appflag=1");
				startActivity(vIntent);
			}
			break;

		// All six order entries share one login check and differ only in the url that toBillWeb
		// picks from the id.
		case R.id.fl_unpay:
		case R.id.fl_unsend:
		case R.id.fl_receive:
		case R.id.fl_reply:
		case R.id.fl_return:
		case R.id.ll_all:
			// 订单列表
			if (HMSUtil.checkLoginState(getActivity()))
				toBillWeb(v.getId());
			break;
		case R.id.ll_notlogin:
			Intent loginIntent = new Intent(getActivity(), LoginActivity.class);
			startActivity(loginIntent);
			break;
		case R.id.fl_login:
			// 个人信息
			Intent editIntent = new Intent(getActivity(),
					EditClientInfoActivity.class);
			startActivity(editIntent);
			break;
		case R.id.markin:// 签到
			Intent itMark=new Intent(getActivity(),WebViewActivity.class);
			itMark.putExtra("url", "http://www.shop.example/index.php/Websmall/Sign?appflag=1");
			itMark.putExtra("title", "签到");
			startActivity(itMark);
			break;
		// The account url ends with the current user's id, taken from whichever of onResume or the
		// client_get reply last set the user field.
		case R.id.ll_myaccount:
			// 我的账户
			if (HMSUtil.checkLoginState(getActivity())) {
				Intent accountIntent = new Intent(getActivity(),
						WebViewActivity.class);
				accountIntent.putExtra("title", "我的账户");
				accountIntent
						.putExtra("url",
								"https://www.shop.example/index.php/Websmall/client/client_account?appflag=1&from_id="
										+ user.getId());
				startActivity(accountIntent);
			}
			break;
		case R.id.ll_mycoupon:
			// 我的优惠券
			if (HMSUtil.checkLoginState(getActivity())) {
				Intent couponIntent = new Intent(getActivity(),
						WebViewActivity.class);
				couponIntent.putExtra("title", "优惠券");
				couponIntent
						.putExtra("url",
								"http://www.shop.example/index.php/websmall/client/coupon_list?appflag=1&keytype=1");
				startActivity(couponIntent);
			}

			break;
		case R.id.ll_mylove:
			if (HMSUtil.checkLoginState(getActivity())) {
				// 我喜欢的
				Intent loveIntent = new Intent(getActivity(),
						TagListActivity.class);
				loveIntent.putExtra("type", 2);
				startActivity(loveIntent);
			}

			break;
		case R.id.ll_feedback:// 意见反馈
			if (HMSUtil.checkLoginState(getActivity())) {
				Intent itAdvice = new Intent(getActivity(), AdviceActivity.class);
				startActivity(itAdvice);
			}
			break;
		}
	}

	/**
	 * Maps an order-entry id to its web list. The four status rows choose a tab parameter on the
	 * bill list; for example, fl_unpay gives tab=nopay. The return row goes to the after-service
	 * list instead. ll_all, and any other id, falls back to the bill list with no tab.
	 */
	private void toBillWeb(int id) {
		Intent orderIntent = new Intent(getActivity(), WebViewActivity.class);
		orderIntent.putExtra("title", "我的订单");
		String url;
		switch (id) {
		case R.id.fl_reply:
			url = "http://www.shop.example/index.php/Websmall/Bill/bill_list?tab=noreply&appflag=1";
			break;
		case R.id.ll_all:
			url = "http://www.shop.example/index.php/websmall/Bill/bill_list?appflag=1";
			break;
		case R.id.fl_unpay:
			url = "http://www.shop.example/index.php/Websmall/Bill/bill_list?tab=nopay&appflag=1";
			break;
		case R.id.fl_unsend:
			url = "http://www.shop.example/index.php/Websmall/Bill/bill_list?tab=nosend&appflag=1";
			break;
		case R.id.fl_receive:
			url = "http://www.shop.example/index.php/Websmall/Bill/bill_list?tab=norecevice&appflag=1";
			break;
		case R.id.fl_return:
			url = "http://www.shop.example/index.php/Websmall/Bill/bill_afterservice_list?appflag=1";
			break;
		default:
			url = "http://www.shop.example/index.php/websmall/Bill/bill_list?appflag=1";
			break;
		}
		orderIntent.putExtra("url", url);
		startActivity(orderIntent);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_mine540);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void setListener() {

	}

	/**
	 * Fills the header from the user field, which must be non-null here. The balance gets a
	 * currency-sign prefix and the id an "ID:" prefix; the avatar loads rounded, with head_pic as
	 * its placeholder.
	 */
	private void initPage() {
		nickname.setText(user.getNickname());
		ImageLoader.getInstance().displayImage(user.getAvatar(), avatar,
				HmsImageLoader.getRoundedOptions(R.drawable.head_pic));
		money.setText("￥" + user.getFeeaccount());
		clientid.setText("ID:" + user.getId());
		// Viptype "0" sets the my_pic02 background and the v0 badge, then returns early. Any other
		// present value sets my_pic01 and, for "1" to "5", the matching badge. So "3" gives
		// my_pic01 with v3, while "7" changes only the background and leaves the previous badge.
		// When isNull reports no type, both are left as they were.
		if (!isNull(user.getViptype())) {
			switch (user.getViptype()) {
			case "0":
				ll_topview.setBackgroundResource(R.drawable.my_pic02);
				vip_level.setImageResource(R.drawable.v0);
				return;
			}
			ll_topview.setBackgroundResource(R.drawable.my_pic01);
			switch (user.getViptype()) {
			case "1":
				vip_level.setImageResource(R.drawable.v1);
				break;
			case "2":
				vip_level.setImageResource(R.drawable.v2);
				break;
			case "3":
				vip_level.setImageResource(R.drawable.v3);
				break;
			case "4":
				vip_level.setImageResource(R.drawable.v4);
				break;
			case "5":
				vip_level.setImageResource(R.drawable.v5);
				break;

			}
		}

	}

	@Override
	public void onResume() {
		// getUser_2 returns the application's cached user; null is treated as signed out.
		user = HMSApplication.getInstance().getUser_2();
		if (user != null) {
			fl_login.setVisibility(View.VISIBLE);
			ll_notlogin.setVisibility(View.GONE);
			// initPage draws from the cached copy straight away; the two requests that follow
			// refresh it, and their replies redraw the page through callBackServerSuccess.
			initPage();
			clientGet();
			// 查询个数
			billCount();
		} else {
			fl_login.setVisibility(View.GONE);
			ll_notlogin.setVisibility(View.VISIBLE);
			// When signed out, the header reverts to the my_pic02 background and all five order
			// counters are hidden, since no counts are requested.
			ll_topview.setBackgroundResource(R.drawable.my_pic02);
			num_pay.setVisibility(View.GONE);
			num_unsend.setVisibility(View.GONE);
			num_recieve.setVisibility(View.GONE);
			num_reply.setVisibility(View.GONE);
			num_return.setVisibility(View.GONE);
		}
		super.onResume();
	}

	private void billCount() {
		BaseNetService.billCount(getNetWorker());
	}

	private void clientGet() {
		BaseNetService.client_get(getNetWorker(), user.getId());
	}

	@Override
	public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
		// Replies are told apart by the task's service name; any name other than these two is
		// ignored.
		String serviceName = netTask.getServiceName();
		switch (serviceName) {
		case "bill_statustype_count":
			WFResponseList<BillCount> counts = (WFResponseList<BillCount>) wfResp;
			// Only the first BillCount in the list is used; an empty list leaves the counters as
			// they were.
			if (counts.getObjects().size() >= 1) {
				BillCount count = counts.getObjects().get(0);
				setBillCount(count);
			}
			break;
		case "client_get":
			WFResponseList<User> list = (WFResponseList<User>) wfResp;
			if (list != null && list.getObjects().size() > 0) {
				// This local user shadows the field, which is why the assignment below writes
				// this.user explicitly.
				User user = list.getObjects().get(0);
				// The token comes from the request's own parameters and is stored through
				// User.setToken. The new user then replaces both this fragment's field and the
				// application's copy, and the page is redrawn from it.
				User.setToken((String) netTask.getParams().get("token"));
				this.user = user;
				HMSApplication.getInstance().setUser(user);
				initPage();
			}
			break;
		}
	}

	/**
	 * Each of the five counters is shown with its text only when the count is present and not the
	 * string "0"; otherwise it is hidden. For example, a nopay count of "3" shows "3" on num_pay,
	 * and "0" hides it. The other pairs are nosend to num_unsend, norecevice to num_recieve,
	 * noreply to num_reply and afterservice to num_return.
	 */
	private void setBillCount(BillCount count) {
		if (!isNull(count.getNopay_count())
				&& !"0".equals(count.getNopay_count())) {
			num_pay.setText(count.getNopay_count());
			num_pay.setVisibility(View.VISIBLE);
		} else {
			num_pay.setVisibility(View.GONE);
		}
		if (!isNull(count.getNosend_count())
				&& !"0".equals(count.getNosend_count())) {
			num_unsend.setText(count.getNosend_count());
			num_unsend.setVisibility(View.VISIBLE);
		} else {
			num_unsend.setVisibility(View.GONE);
		}
		if (!isNull(count.getNorecevice_count())
				&& !"0".equals(count.getNorecevice_count())) {
			num_recieve.setText(count.getNorecevice_count());
			num_recieve.setVisibility(View.VISIBLE);
		} else {
			num_recieve.setVisibility(View.GONE);
		}
		if (!isNull(count.getNoreply_count())
				&& !"0".equals(count.getNoreply_count())) {
			num_reply.setText(count.getNoreply_count());
			num_reply.setVisibility(View.VISIBLE);
		} else {
			num_reply.setVisibility(View.GONE);
		}
		if (!isNull(count.getAfterservice_count())
				&& !"0".equals(count.getAfterservice_count())) {
			num_return.setText(count.getAfterservice_count());
			num_return.setVisibility(View.VISIBLE);
		} else {
			num_return.setVisibility(View.GONE);
		}
	}

}
