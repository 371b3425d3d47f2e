/*
 * Runs the home screen: a banner carousel of ads, a grid of entry tiles that open other screens,
 * push registration, and a back key that must be pressed twice to exit. onCreate stores "apprun"
 * as "on", starts push for a logged-in user and routes any launch bundle through goToActivity. It
 * then fills the carousel from the local ad table, or requests ads from the server when that table
 * is empty. Server replies reach callBackServerSuccess, which rewrites the ad table and rebuilds
 * the carousel, or callBackServerFailed, which logs in again from saved credentials on error code
 * 99. onResume restarts the carousel's auto-advance, and onPause and onStop stop it.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.baidu.android.pushservice.PushConstants;
import com.baidu.android.pushservice.PushManager;
import com.umeng.analytics.MobclickAgent;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUpGrade;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.AdAdapter;
import com.evveria.app.db.AdDBHelper;
import com.evveria.app.model.Ad;
import com.evveria.app.model.Product;
import com.evveria.app.model.User;
import com.evveria.app.push.PushUtils;
import com.evveria.app.view.HMSViewPager;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

/**
 * 主页
 */
public class IndexActivity extends BaseActivity implements View.OnClickListener,
		View.OnTouchListener {
	// finish Activity
	private long exitTime = 0;
	// 广告ViewPager
	private HMSViewPager viewPager;
	// 广告ArrayList
	private ArrayList<Ad> ads = new ArrayList<Ad>();
	/**
	 * One full-size FIT_XY ImageView per ad, built in getAdListfist and handed to the adapter
	 * together with ads.
	 */
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
	// 广告数据库
	private AdDBHelper adDB;
	// viewPager父控件
	private FrameLayout view_top;
	// 广告适配器
	private AdAdapter adAdapter;
	// radio
	private RadioGroup radio_top;
	// 更新升级
	private HMSUpGrade upGrade;
	// 工场
	private LinearLayout layout_gongchang;
	// 商超
	private LinearLayout layout_shangchao;
	// 品牌
	private LinearLayout layout_pinpai;
	// 拼团
	private LinearLayout layout_pingtuan;
	// 个人
	private LinearLayout layout_geren;
	// 会员
	private LinearLayout layout_huiyuan;
	// 购物车
	private LinearLayout layout_gouwuche;
	// 客服
	private LinearLayout layout_kefu;
	// 搜索
	private LinearLayout layout_search;
	// 服装
	private LinearLayout layout_fuzhuang;
	/**
	 * Stays null until registerPushReceiver runs, which only happens when a user is logged in
	 * during onCreate; the null check in unregisterPushReceiver relies on this.
	 */
	private PushReceiver pushReceiver;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_index);
		super.onCreate(savedInstanceState);
		upGrade = new HMSUpGrade(this);
		WFSP.set(mContext, "apprun", "on");

		// Push starts before any launch routing, so a logged-in user is bound even when the bundle
		// opens another screen at once.
		startPush();
		// A launch bundle with a non-empty "keytype" is routed straight to its target screen;
		// without a bundle, or with an empty key, the home screen simply shows.
		if (getIntent().getBundleExtra("bundle") != null) {
			Bundle b = getIntent().getBundleExtra("bundle");
			String key = b.getString("keytype");
			String value = b.getString("value");
			if (!WFFunc.isNull(key)) {
				goToActivity(key, value);
			}
		}

		adDB = new AdDBHelper(this);
		// The ad table is created before getAdListfist because that method reads from it on the
		// first line.
		getAdListfist();
	}

	@Override
	protected void setListener() {
		super.setListener();
		layout_gongchang.setOnClickListener(this);
		layout_shangchao.setOnClickListener(this);
		layout_pinpai.setOnClickListener(this);
		layout_pingtuan.setOnClickListener(this);
		layout_geren.setOnClickListener(this);
		layout_huiyuan.setOnClickListener(this);
		layout_gouwuche.setOnClickListener(this);
		layout_kefu.setOnClickListener(this);
		// The search tile gets a click listener but no touch listener below, so it has no
		// press-scale animation.
		layout_search.setOnClickListener(this);
		layout_fuzhuang.setOnClickListener(this);

		layout_gongchang.setOnTouchListener(this);
		layout_shangchao.setOnTouchListener(this);
		layout_pinpai.setOnTouchListener(this);
		layout_pingtuan.setOnTouchListener(this);
		layout_geren.setOnTouchListener(this);
		layout_huiyuan.setOnTouchListener(this);
		layout_gouwuche.setOnTouchListener(this);
		layout_kefu.setOnTouchListener(this);
		layout_fuzhuang.setOnTouchListener(this);
	}

	@Override
	protected void findView() {
		super.findView();
		viewPager = (HMSViewPager) findViewById(R.id.viewpager_index);
		// The banner height keeps a 640:300 width-to-height ratio with integer maths; for example,
		// a 1080 px wide screen gives 1080 * 300 / 640 = 506 px.
		FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
				HMSUtil.getScreenWidth(mContext) * 300 / 640);
		viewPager.setLayoutParams(params);
		radio_top = (RadioGroup) findViewById(R.id.radiogroup_top);
		// The factory tile is looked up by the layout_jiaju id, which is also the id onClick
		// switches on for it.
		layout_gongchang = (LinearLayout) findViewById(R.id.layout_jiaju);
		layout_shangchao = (LinearLayout) findViewById(R.id.layout_shangchao);
		layout_pinpai = (LinearLayout) findViewById(R.id.layout_pinpai);
		layout_pingtuan = (LinearLayout) findViewById(R.id.layout_pinketuan);
		layout_geren = (LinearLayout) findViewById(R.id.layout_geren);
		layout_huiyuan = (LinearLayout) findViewById(R.id.layout_huiyuan);
		layout_gouwuche = (LinearLayout) findViewById(R.id.layout_gouwuche);
		layout_kefu = (LinearLayout) findViewById(R.id.layout_kefu);
		layout_search = (LinearLayout) findViewById(R.id.layout_search);
		layout_fuzhuang = (LinearLayout) findViewById(R.id.layout_fuzhuang);
	}

	/**
	 * 优先显示数据库广告
	 * */
	private void getAdListfist() {
		// Ads stored in the table under "2" take priority; only when none are stored is the
		// network asked, and that reply later calls this method again through
		// callBackServerSuccess.
		ArrayList<Ad> madf = adDB.getAdList("2");
		if (madf != null && madf.size() > 0) {
			ads.clear();
			ads.addAll(madf);
		} else {
			BaseNetService.getAdList(getNetWorker(), "");
		}
		// Runs zero times while the first network request is still pending, so the adapter is
		// first built over empty lists and is filled on the later call.
		for (int i = 0; i < ads.size(); i++) {
			ImageView iv = new ImageView(this);
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.FILL_PARENT,
					FrameLayout.LayoutParams.FILL_PARENT);
			iv.setLayoutParams(params);
			iv.setScaleType(ImageView.ScaleType.FIT_XY);
			imgList.add(iv);
		}
		// The adapter and page listener are attached only once; later calls reuse the same ads and
		// imgList objects and just notify the adapter.
		if (adAdapter == null) {
			adAdapter = new AdAdapter(this, ads, view_top, radio_top, imgList);
			viewPager.setAdapter(adAdapter);
			viewPager.setOnPageChangeListener(new PageChangeListener(adAdapter));
		} else {
			adAdapter.notifyDataSetChanged();
		}
	}

	private void goToActivity(String keytype, String value) {
		// Keytype "1" opens the web view with value as its url and key "10000"; types 1 to 4 and
		// 25 need a non-empty value, or nothing opens.
		if ("1".equals(keytype) && !WFFunc.isNull(value)) {
			// web
			Intent it = new Intent(mContext, WebViewActivity.class);
			it.putExtra("key", "10000");
			it.putExtra("url", value);
			startActivity(it);
		} else if ("2".equals(keytype) && !WFFunc.isNull(value)) {
			// 类别
			Intent it = new Intent(mContext, ShopProductListActivity.class);
			it.putExtra("typeid", value);
			it.putExtra("eventtype", "2");
			startActivity(it);
		} else if ("3".equals(keytype) && !WFFunc.isNull(value)) {
			// 商品
			Intent it = new Intent(mContext, ProductionDetailActivityOld.class);
			// The value is used as the product id; for example, keytype "3" with value "88" opens
			// the old detail screen for product "88".
			Product p = new Product(value, "商品详情");
			it.putExtra("product", p);
			startActivity(it);
		} else if ("4".equals(keytype) && !WFFunc.isNull(value)) {
			// 类别
			Intent it = new Intent(mContext, ProductListActivity.class);
			it.putExtra("typeid", value);
			startActivity(it);
		} else if ("10".equals(keytype) || "11".equals(keytype)) {
			// 专柜
			Intent it = new Intent(mContext, ShopProductListActivity.class);
			it.putExtra("typeid", value);
			it.putExtra("eventtype", keytype);
			if (!WFFunc.isNull(value)) {
				startActivity(it);
			}
		} else if ("21".equals(keytype)) {
			// 详情
			Intent it = new Intent(mContext, MineInfoActivity.class);
			startActivity(it);
		} else if ("22".equals(keytype)) {
			// 订单
			Intent it = new Intent(mContext, MyOrderActivity.class);
			startActivity(it);
		} else if ("23".equals(keytype)) {
			// 优惠券
			Intent it = new Intent(mContext, MyCouponList.class);
			startActivity(it);
		} else if ("24".equals(keytype)) {
			// 通知
			Intent it = new Intent(mContext, NoticeActivity.class);
			startActivity(it);
		} else if ("25".equals(keytype) && !WFFunc.isNull(value)) {
			// 订单详情
			Intent it = new Intent(mContext, OrderInforsActivity.class);
			it.putExtra("bill_id", value);
			startActivity(it);
		}
	}

	/**
	 * Keeps the carousel's radio indicator in step with the page that is showing.
	 */
	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		AdAdapter mAdapter;

		public PageChangeListener(AdAdapter adapter) {
			mAdapter = adapter;
		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {

		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageSelected(int arg0) {
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getIndicator();
				if (indicator != null) {
					// The page index is used as the child index of the indicator; getChildAt
					// returns null for an index outside the children, so a page without a matching
					// button changes nothing.
					RadioButton rbt = (RadioButton) indicator.getChildAt(arg0);
					if (rbt != null) {
						rbt.setChecked(true);
					}
				}
			}
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		// Requests are told apart by service name; replies from other services are ignored here.
		if ("ad_list".equals(serviceName)) {
			// 广告数据加载
			WFResponseList<Ad> response = (WFResponseList<Ad>) wfResp;
			if (response != null && response.getObjects() != null) {
				// The table is cleared before inserting, so it ends up holding exactly the
				// server's list; an empty list leaves the table empty and the carousel as it was.
				adDB.clear();
				ArrayList<Ad> ads = response.getObjects();
				int size = ads.size();
				for (int i = 0; i < size; i++) {
					adDB.insert(ads.get(i));
				}
				if (size > 0) {
					// Reloading reads the fresh rows back from the table rather than using the
					// reply directly.
					getAdListfist();
				}
			}
		} else if ("client_login".equals(serviceName)) {
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				// Only the first user in the reply is kept as the application's current user.
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				// Records how the login was made: "yes" when the request's keytype was "2",
				// otherwise "no"; callBackServerFailed reads this flag to choose how to log in
				// again.
				if ("2".equals(type)) {
					WFSP.set(this, "ist", "yes");
				} else {
					WFSP.set(this, "ist", "no");
				}
			}
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		// Only error code 99 triggers a new login; every other server failure is dropped here.
		if (99 == wfResp.getError_code()) {
			String username = WFSP.get(this, "username");
			String password = WFSP.get(this, "password");
			// With "no", it logs in again with the saved username and password and keytype "1"; if
			// "ist" was never set, neither branch runs.
			if ("no".equals(WFSP.get(this, "ist"))) {
				BaseNetService.client_login(mContext, getNetWorker(),
						username, password, "1", "0", "", "", "", "", "", "",
						"");
			} else if ("yes".equals(WFSP.get(this, "ist"))) {
				String thirdtype = WFSP.get(mContext, "thirdtype");
				String thirduid = WFSP.get(mContext, "thirduid");
				String avatar = WFSP.get(mContext, "avatar");
				String nickname = WFSP.get(mContext, "nickname");
				String sex = WFSP.get(mContext, "sex");
				String age = WFSP.get(mContext, "age");
				String limit = WFSP.get(mContext, "limit");
				String unionid = WFSP.get(mContext, "unionid");
				// The third-party login is retried, with keytype "2" and the saved profile fields,
				// only when a third-party uid was stored.
				if (!WFFunc.isNull(thirduid)) {
					BaseNetService.client_login(mContext, getNetWorker(), "",
							"", "2", thirdtype, thirduid, avatar, nickname,
							sex, age, limit, unionid);
				}
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		if (upGrade != null) {
			upGrade.check();
		}
		// viewPager滚动开启
		if (viewPager != null) {
			// The pager is stopped before it is started, so each resume begins auto-advance from a
			// stopped state.
			viewPager.stopNext();
			viewPager.startNext();
		}
	}

	@Override
	public void onStop() {
		super.onStop();
		if (viewPager != null) {
			viewPager.stopNext();
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		if (viewPager != null) {
			viewPager.stopNext();
		}
	}

	@Override
	protected void onDestroy() {
		// Push is shut down before the base class is destroyed; this runs even if startPush did
		// nothing, and the receiver is unregistered only when one exists.
		stopPush();
		super.onDestroy();
	}

	private void startPush() {
		// 只在已经登录的情况下进行推送
		User user = HMSApplication.getInstance().getUser_2();
		// With no logged-in user, push is neither started nor listened for.
		if (user != null) {
			// When the device is not yet bound, push work starts with the manifest's "api_key"
			// meta value and the device is saved later, on the connect broadcast; when it is
			// already bound, the device is saved at once.
			if (!PushUtils.hasBind(mContext)) {
				PushManager.startWork(getApplication(),
						PushConstants.LOGIN_TYPE_API_KEY,
						PushUtils.getMetaValue(IndexActivity.this, "api_key"));
			} else {
				saveDevice();
			}
			registerPushReceiver();
		}
	}

	private void stopPush() {
		PushManager.stopWork(getApplication());
		// The bind flag is reset so the next startPush binds again instead of saving straight
		// away.
		PushUtils.setBind(mContext, false);
		unregisterPushReceiver();
	}

	/**
	 * 注册推送栏广播接收器
	 */
	private void registerPushReceiver() {
		// The null check prevents a second receiver from being registered for the same two
		// actions.
		if (pushReceiver == null) {
			pushReceiver = new PushReceiver();
			IntentFilter mFilter = new IntentFilter("com.evveria.app.push.connect");
			mFilter.addAction("com.evveria.app.push.msg");
			registerReceiver(pushReceiver, mFilter);
		}
	}

	/**
	 * 取消注册推送栏广播接收器
	 */
	private void unregisterPushReceiver() {
		if (pushReceiver != null) {
			unregisterReceiver(pushReceiver);
		}
	}

	/**
	 * 推送栏广播接收器
	 */
	private class PushReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			handleEvent(intent);
		}

		private void handleEvent(Intent intent) {
			String action = intent.getAction();
			// The connect action completes binding by sending the device ids to the server; the
			// msg action only logs whether the unread flag for "2" is set.
			if ("com.evveria.app.push.connect".equals(action)) {
				// 绑定
				saveDevice();
			} else if ("com.evveria.app.push.msg".equals(action)) {
				// 接收推送消息
				boolean unread = PushUtils.getmsgreadflag(mContext, "2");
				if (unread) {
					log("有未读推送");
				} else {
					log("无未读推送");
				}
			}
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// Exit needs two back presses within 2000 ms; for example, a press at t shows the
			// toast and stores t, a second press at t + 1500 exits, and one at t + 2500 shows the
			// toast again and restarts the window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序",
						Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				// Before the process ends, "apprun" is set to "no" and notification 0 is
				// cancelled.
				WFSP.set(mContext, "apprun", "no");
				NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notiManager.cancel(0);
				HMSUtil.exit(mContext);
				finish();
				System.exit(0);
			}
			// Back presses are always consumed here, so the base class never handles them.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Sends the push user id and channel id, with the fixed type "2", to the server's device_save
	 * service.
	 */
	public void saveDevice() {
		// 保存设备ID
		BaseNetService.device_save(getNetWorker(),
				PushUtils.getUserId(mContext), "2",
				PushUtils.getChannelId(mContext));
	}

	@Override
	public void onClick(View view) {
		// Each tile opens its own screen; the web tiles pass a fixed url to WebViewActivity.
		switch (view.getId()) {
		case R.id.layout_search: // 全场搜索
			Intent intent = new Intent(this, SearchHistoryActivity.class);
			startActivity(intent);
			break;
		case R.id.layout_pinketuan: // 拼团
			Intent itpin = new Intent(this, WebViewActivity.class);
			itpin.putExtra("url",
					"http://www.mall.example/index.php/Websmall/pinke/index?appflag=1");
			startActivity(itpin);
			break;
		case R.id.layout_pinpai: // 品牌
			Intent itpinpai = new Intent(this, BrandListActivity.class);
			startActivity(itpinpai);
			break;
		case R.id.layout_shangchao: // 商超

			Intent itshang = new Intent(this, ShopIndexActivity.class);
			startActivity(itshang);
			break;

		case R.id.layout_fuzhuang: // 服装
			Intent itgf = new Intent(mContext, ProductListActivity.class);
			// Both the clothing and factory tiles open ProductListActivity and differ only in the
			// typeid they pass.
			itgf.putExtra("typeid", "5");
			mContext.startActivity(itgf);
			break;

		case R.id.layout_jiaju: // 工厂
			Intent itgc = new Intent(mContext, ProductListActivity.class);
			itgc.putExtra("typeid", "676");
			mContext.startActivity(itgc);
			break;
		case R.id.layout_kefu: // 客服
			Intent itk = new Intent(this, WebViewActivity.class);
			itk.putExtra("url",
					"http://www.mall.example/index.php/websmall/help/custom?appflag=1");
			startActivity(itk);
			break;
		case R.id.layout_huiyuan: // 会员
			Intent it = new Intent(this, WebViewActivity.class);
			User user = HMSApplication.getInstance().getUser_2();
			// The member page url always ends in from_id=; a guest gets an empty id there.
			String userid = "";
			if (user != null) {
				userid = user.getId();
			}
			it.putExtra("url",
					"http://www.mall.example/index.php/Websmall/vip/index?appflag=1&from_id="
							+ userid);
			startActivity(it);
			break;
		case R.id.layout_gouwuche: // 购物车
			User user1 = getApplicationContext().getUser_2();
			// The cart needs a logged-in user; a guest is sent to LoginActivity with logtype
			// "gouwuche" instead.
			if (user1 == null) {
				Intent intent1 = new Intent(this, LoginActivity.class);
				intent1.putExtra("logtype", "gouwuche");
				startActivity(intent1);
			} else {
				Intent itgou = new Intent(this, ShopingCartActivity.class);
				startActivity(itgou);
			}
			break;
		case R.id.layout_geren: // 个人
			Intent itg = new Intent(this, MineInfoActivity.class);
			startActivity(itg);
			break;
		}
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View view, MotionEvent event) {
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// On press, the tile shrinks to 98% around its centre in 50 ms, and fillAfter keeps it
			// at that size until the release.
			ScaleAnimation myAnimation_Scale = new ScaleAnimation(1.0f, 0.98f,
					1.0f, 0.98f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			myAnimation_Scale.setDuration(50);
			myAnimation_Scale.setFillAfter(true);
			view.startAnimation(myAnimation_Scale);
			break;
		case MotionEvent.ACTION_UP:
			// On release, the tile is scaled back from 98% to full size in 10 ms; other actions,
			// including cancel, leave the current scale as it is.
			ScaleAnimation myAnimation = new ScaleAnimation(0.98f, 1.0f, 0.98f,
					1.0f, Animation.RELATIVE_TO_SELF, 0.5f,
					Animation.RELATIVE_TO_SELF, 0.5f);
			myAnimation.setDuration(10);
			myAnimation.setFillAfter(true);
			view.startAnimation(myAnimation);
			break;
		default:

			break;
		}
		// 返回false，点击事件和onTouch事件都可以响应
		return false;
	}
}
