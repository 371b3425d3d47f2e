/*
 * Shows one want-to-buy item, identified by the "id" intent extra, along with its discussion
 * replies and progress timeline. onCreate sends a detail request and a first-page reply request
 * through BaseNetService. The results arrive asynchronously in the callBack methods, which branch
 * on the task's service name, store the item in want and the replies in brands, and then call
 * init, freshData or freshTime to fill the views. The want toggle, reply deletion through a
 * confirmation dialog, and ShareSDK sharing all build on that stored state.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.DetilImgPagerAdapter;
import com.evveria.app.adapter.TimerLineAdapter;
import com.evveria.app.adapter.WantReplyAdapter;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.ReplyWant;
import com.evveria.app.model.WantBuyXiangqing;
import com.evveria.app.model.WantProgress;
import com.evveria.app.showLarge.HackyViewPager;
import com.evveria.app.view.RoundedImageView;

import java.util.ArrayList;
import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

public class WantDetilActivity extends BaseActivity {

	/**
	 * freshData builds this lazily from brands and afterwards only calls notifyDataSetChanged, so
	 * brands is always changed in place (clear, addAll, remove) rather than replaced.
	 */
	private WantReplyAdapter adapter;
	private TextView titleText, btnjinzhan, btntaolun, fenxiang, jinzhan,
			xiangmai, nicheng, data, biaoti, miaoshu, number, gengduo,
			qudao, pinpai, guige, tv_url, jiage, huifu,tv_xianzhi;
	private LinearLayout linearlayout, lay_huifu;
	private ProgressBar progress;
	private Button add;
	private TimerLineAdapter tlAdapter;
	private ImageButton titleLeft, titleRight;
	private RoundedImageView myavatar;
	private HackyViewPager vp;
	/**
	 * id is the item id sent with every item request; rid is the reply id picked for deletion,
	 * which delete sets before the confirmation dialog opens.
	 */
	private String id, rid;
	/**
	 * Stays null until a detail response with at least one object arrives; init hides the whole
	 * scroll view while it is null.
	 */
	private WantBuyXiangqing want;
	private ArrayList<WantProgress> blogSizes = new ArrayList<WantProgress>();
	/**
	 * Reply rows gathered across pages; page "1" replaces the contents, later pages append.
	 */
	private ArrayList<ReplyWant> brands = new ArrayList<ReplyWant>();
	private WFButtonDialog logoutDialog;
	/**
	 * Index into brands of the reply being deleted, paired with rid, so the success callback
	 * removes the same row the server deleted.
	 */
	private int posion;
	private ScrollView scrollview;

	/**
	 * getWant and getList send id, which only getExras assigns, so id must already be set when
	 * they run here.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_wantbuydetail);
		super.onCreate(savedInstanceState);

		getWant();
		getList();

		ShareSDK.initSDK(this);
	}

	@Override
	protected void onDestroy() {
		// Stops the ShareSDK instance that onCreate initialised.
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	private void getWant() {
		BaseNetService.getWantBuy(getNetWorker(), id);

	}

	/**
	 * Asks for replies with "1"; the success callback clears brands when the task's page parameter
	 * is "1" instead of appending.
	 */
	private void getList() {
		BaseNetService.getWantReplyList(getNetWorker(), id, "1");
	}

	/**
	 * Only records the target and opens the dialog; the delete request is sent from the dialog's
	 * confirm button.
	 */
	public void delete(int positon, String mid) {
		this.posion = positon;
		rid = mid;
		showLogoutDialog();

	}

	/**
	 * The dialog is built once and reused. Its listener reads rid only when confirm is pressed, so
	 * each showing acts on the latest delete call.
	 */
	private void showLogoutDialog() {
		if (logoutDialog == null) {
			logoutDialog = new WFButtonDialog(mContext);
			logoutDialog.setRightButtonTextColor(getResources().getColor(
					R.color.t_a));
			logoutDialog.setText("您确定要删除吗？");
			logoutDialog.setLeftButtonText("取消");
			logoutDialog.setRightButtonText("确定");
			logoutDialog.setButtonListener(new ButtonLogoutListener());
		}
		logoutDialog.show();
	}

	/**
	 * Only result code 99 triggers a refresh. Request 1 (add comment) falls through into request 2
	 * (reply list screen), so both reload page one of the replies.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (resultCode) {
		case 99:
			switch (requestCode) {
			case 1:
				// 服务器那刷新数据
			case 2:
				getList();
				break;
			default:
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected void getExras() {
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		myavatar = (RoundedImageView) findViewById(R.id.avatar);
		nicheng = (TextView) findViewById(R.id.name);
		biaoti = (TextView) findViewById(R.id.biaoti);
		data = (TextView) findViewById(R.id.date);
		pinpai = (TextView) findViewById(R.id.tv_pinpai);
		guige = (TextView) findViewById(R.id.tv_guige);
		scrollview = (ScrollView) findViewById(R.id.scrollview);

		qudao = (TextView) findViewById(R.id.tv_qudao);
		jiage = (TextView) findViewById(R.id.tv_jiage);
		jinzhan = (TextView) findViewById(R.id.tv_jinzhan);
		xiangmai = (TextView) findViewById(R.id.tv_xianmai);
		btntaolun = (TextView) findViewById(R.id.tv_taolun);
		fenxiang = (TextView) findViewById(R.id.tv_fenxiang);
		miaoshu = (TextView) findViewById(R.id.miaoshu);
		add = (Button) findViewById(R.id.button);
		vp = (HackyViewPager) findViewById(R.id.pager);
		number = (TextView) findViewById(R.id.tv_id);
		btnjinzhan = (TextView) findViewById(R.id.tv_jindu);
		progress = (ProgressBar) findViewById(R.id.progressbar);
		linearlayout = (LinearLayout) findViewById(R.id.listview);
		gengduo = (TextView) findViewById(R.id.tv_gengduo);
		tv_url = (TextView) findViewById(R.id.tv_url);
		lay_huifu = (LinearLayout) findViewById(R.id.lay_maishou);
		huifu = (TextView) findViewById(R.id.tv_huifu);
		tv_xianzhi = (TextView) findViewById(R.id.tv_xianzhi);
	}

	/**
	 * The request codes 1 and 2 used here are the ones onActivityResult matches to decide on a
	 * reload.
	 */
	@Override
	protected void setListener() {
		titleText.setText("详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		add.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent add = new Intent(mContext, AddpinlunActivity.class);
				add.putExtra("id", id);
				startActivityForResult(add, 1);
			}
		});
		gengduo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent tl = new Intent(mContext, WantReplyListActivity.class);
				tl.putExtra("id", id);
				startActivityForResult(tl, 2);

			}
		});

	}

	public void addWant() {
		BaseNetService.addWant(getNetWorker(), id);
	}

	public void removeWant() {
		BaseNetService.removeWant(getNetWorker(), id);
	}

	/**
	 * Runs after each successful detail response, so every listener and label that reads want is
	 * wired here and never before the item exists.
	 */
	private void init() {

		if (want == null) {

			scrollview.setVisibility(View.GONE);

		} else {
			scrollview.setVisibility(View.VISIBLE);
			// The discussion tab starts selected, matching the reply list that freshData draws
			// into linearlayout.
			btntaolun.setSelected(true);
			btntaolun.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					btntaolun.setSelected(true);
					btnjinzhan.setSelected(false);
					freshData();
				}

			});
			btnjinzhan.setOnClickListener(new View.OnClickListener() {

				public void onClick(View view) {
					btnjinzhan.setSelected(true);
					btntaolun.setSelected(false);
					freshTime();
				}
			});
			xiangmai.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// A missing user goes to login with "finish". Otherwise a love flag of "0"
					// sends an add and any other value sends a remove.
					if (HMSApplication.getInstance().getUser_2() == null) {
						Intent it = new Intent(mContext, LoginActivity.class);
						it.putExtra("logtype", "finish");
						startActivity(it);
					} else {
						if ("0".equals(want.getLove())) {
							addWant();
						} else {
							removeWant();
						}
					}

				}
			});
			titleText.setText(want.getGoodsname());
			nicheng.setText(want.getNickname());
			ImageLoader.getInstance().displayImage(
					want.getAvatar(),
					myavatar,
					HMSApplication.getInstance().getOptions(
							R.drawable.touxiang));
			biaoti.setText("想买：" + want.getGoodsname());
			miaoshu.setText(want.getContent());
			data.setText(want.getRegdate());
			pinpai.setText(want.getBrand());
			guige.setText(want.getRule());
			qudao.setText(want.getSource() + ":");
			jiage.setText("￥" + want.getPrice());
			// The link row shows only when a short URL exists; its click listener opens that URL
			// in WebViewActivity.
			if (WFFunc.isNull(want.getUrlshort())) {
				tv_url.setVisibility(View.GONE);
			} else {
				tv_url.setVisibility(View.VISIBLE);
			}
			tv_url.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent itw = new Intent(mContext,
							WebViewActivity.class);
					itw.putExtra("url", want.getUrlshort());
					itw.putExtra("key", "5");
					itw.putExtra("type", "5");
					mContext.startActivity(itw);
				}

			});

			if (WFFunc.isNull(want.getAdmincontent())) {
				lay_huifu.setVisibility(View.GONE);
			} else {
				lay_huifu.setVisibility(View.VISIBLE);
				huifu.setText(want.getAdmincontent());
			}
			if(WFFunc.isNull(want.getWantcountdesc())){
				tv_xianzhi.setVisibility(View.GONE);
			}else{
				tv_xianzhi.setText(want.getWantcountdesc());
			}
			jinzhan.setText(want.getStatustypedesc());
			xiangmai.setText("想买" + want.getLovecount());
			// The icon follows the love flag: "1" shows iwant and anything else shows nowant, with
			// bounds set so setCompoundDrawables can draw it.
			if("1".equals(want.getLove())){
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.iwant);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				xiangmai.setCompoundDrawables(drawable, null, null, null);
			}else{
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.nowant);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				xiangmai.setCompoundDrawables(drawable, null, null, null);
			}
			// Gathers up to three image URLs and skips empty ones, so the pager holds between 0
			// and 3 pages.
			ArrayList<String> urls = new ArrayList<String>();
			if (!WFFunc.isNull(want.getImgurl1())) {
				urls.add(want.getImgurl1());
			}
			if (!WFFunc.isNull(want.getImgurl2())) {
				urls.add(want.getImgurl2());

			}
			if (!WFFunc.isNull(want.getImgurl3())) {
				urls.add(want.getImgurl3());

			}
			// Keeps a 640:450 aspect from the screen width, multiplying before dividing to keep
			// precision; for example, 1080 px wide gives 1080*450/640 = 759 px high after integer
			// truncation.
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
					FrameLayout.LayoutParams.MATCH_PARENT, HMSUtil.getScreenWidth(mContext)
							* 450 / 640);
			vp.setLayoutParams(params);
			DetilImgPagerAdapter adapter = new DetilImgPagerAdapter(mContext,
					urls);
			vp.setAdapter(adapter);
			CharSequence text = getString(R.string.viewpager_indicator, 1, vp
					.getAdapter().getCount());
			number.setText(text);

			vp.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
				// Pager positions start at 0, so the indicator shows arg0 + 1; on the second of
				// three images it reads 2 of 3.
				public void onPageSelected(int arg0) {
					CharSequence text = getString(
							R.string.viewpager_indicator, arg0 + 1, vp
									.getAdapter().getCount());
					number.setText(text);
				}

				public void onPageScrolled(int arg0, float arg1, int arg2) {
				}

				public void onPageScrollStateChanged(int arg0) {
				}
			});

			fenxiang.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The share button only exists after init, but it checks want again before
					// reading it.
					if (want != null) {

						showShare(want.getGoodsname(), want.getContent(), want
								.getId(), want.getImgurl1());
					}
				}
			});
		}
	}

	/**
	 * The reply list uses the inline progress bar rather than a blocking dialog; the other
	 * services show a dialog with their own message.
	 */
	@Override
	public void callBackBefore(WFNetTask task) {

		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if ("want_detail".equals(serviceName)) {
			showProgressDialog("努力加载中");

		} else if ("want_love_add".equals(serviceName)
				|| "want_love_remove".equals(serviceName)) {
			showProgressDialog("正在处理");
		} else if ("want_reply_list".equals(serviceName)) {
			progress.setVisibility(View.VISIBLE);
		} else if ("want_reply_remove".equals(serviceName)) {
			showProgressDialog("正在处理");
		}

	}

	/**
	 * Hides whichever indicator callBackBefore showed for the same service name.
	 */
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("want_detail".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("want_love_add".equals(serviceName)
				|| "want_love_remove".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("want_reply_list".equals(serviceName)) {
			progress.setVisibility(View.GONE);
		} else if ("want_reply_remove".equals(serviceName)) {
			cancelProgressDialog();
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		// Only the first object is used; a null or empty list leaves want untouched and the screen
		// as it was.
		if ("want_detail".equals(serviceName)) {
			@SuppressWarnings("unchecked")
			WFResponseList<WantBuyXiangqing> bResult = (WFResponseList<WantBuyXiangqing>) wfResp;
			// Only the first object of the list is used as the detail. An empty list is skipped.
			if (bResult != null && bResult.getObjects() != null
					&& !bResult.getObjects().isEmpty()) {
				add.setVisibility(View.VISIBLE);
				want = bResult.getObjects().get(0);
				// The local list shadows the field; its items are copied into the field in place,
				// and a null child list keeps the previous entries.
				ArrayList<WantProgress> blogSizes = new ArrayList<WantProgress>();
				blogSizes = want.getChildItems();
				if (blogSizes != null) {
					this.blogSizes.clear();
					this.blogSizes.addAll(blogSizes);
				}
				init();
			}

			cancelProgressDialog();
		} else if ("want_love_add".equals(serviceName)) {
			// Marks the item as wanted and adds one to the count, so "5" becomes "6"; a count that
			// does not parse is left unchanged because the exception is swallowed.
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
			want.setLove("1");
			try {
				int i=Integer.valueOf(want.getLovecount());
				i=i+1;
				want.setLovecount(i+"");
			} catch (Exception e) {
				
			}
			xiangmai.setText("想买" + want.getLovecount());
			if("1".equals(want.getLove())){
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.iwant);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				xiangmai.setCompoundDrawables(drawable, null, null, null);
			}else{
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.nowant);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				xiangmai.setCompoundDrawables(drawable, null, null, null);
			}
		} else if ("want_love_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
			// Mirrors the add branch: the flag becomes "0" and the count drops by one, so "6"
			// becomes "5", before the label and icon are redrawn.
			want.setLove("0");
			try {
				int i=Integer.valueOf(want.getLovecount());
				i=i-1;
				want.setLovecount(i+"");
			} catch (Exception e) {
				
			}
			xiangmai.setText("想买" + want.getLovecount());
			if("1".equals(want.getLove())){
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.iwant);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				xiangmai.setCompoundDrawables(drawable, null, null, null);
			}else{
				Drawable drawable = mContext.getResources().getDrawable(R.drawable.nowant);
				drawable.setBounds(0, 0, drawable.getMinimumWidth(),
						drawable.getMinimumHeight());
				xiangmai.setCompoundDrawables(drawable, null, null, null);
			}
		} else if ("want_reply_list".equals(serviceName)) {
			// Reads the page number back from the request parameters to decide whether to reset or
			// append.
			String page = task.getParams().get("page");
			@SuppressWarnings("unchecked")
			WFResponseList<ReplyWant> bResult = (WFResponseList<ReplyWant>) wfResp;
			ArrayList<ReplyWant> brands = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			int pagesize = application.getSysInitInfo().getSys_pagesize();
			if ("1".equals(page)) {
				this.brands.clear();
				this.brands.addAll(brands);
			} else {
				// A later page with no rows leaves brands unchanged and only shows the end-of-list
				// toast.
				if (brands.size() > 0) {
					this.brands.addAll(brands);
					if (brands.size() == pagesize) {
					} else {
					}
				} else {
					WFToast.showLongToast(this.getApplicationContext(), "已经到最后啦");
				}
			}
			freshData();

		} else if ("want_reply_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
			// Drops the row recorded by delete and redraws, with no reload from the server.
			brands.remove(posion);
			freshData();
		}

	}

	/**
	 * Needs want to be non-null; it is only reachable from the tab listener that init sets after
	 * want loads. The adapter reads want's child items, and each row is inflated into linearlayout
	 * by hand because it is a LinearLayout, not a list view.
	 */
	private void freshTime() {
		gengduo.setVisibility(View.GONE);
		if (tlAdapter == null) {
			tlAdapter = new TimerLineAdapter(this, want.getChildItems());
			tlAdapter.setEmptyString("暂无信息!");
		} else {
			tlAdapter.setEmptyString("暂无信息!");
			tlAdapter.notifyDataSetChanged();
		}
		linearlayout.removeAllViews();
		int count = tlAdapter.getCount();
		for (int i = 0; i < count; i++) {
			View mView = tlAdapter.getView(i, null, null);
			linearlayout.addView(mView);
		}
	}

	/**
	 * Builds the reply adapter on first use and otherwise refreshes it; both paths end in
	 * initreply, which redraws linearlayout.
	 */
	private void freshData() {
		if (adapter == null) {
			adapter = new WantReplyAdapter(this, brands);
			adapter.setEmptyString("暂无讨论!");
			initreply();
		} else {

			adapter.setEmptyString("暂无讨论!");
			adapter.notifyDataSetChanged();
			initreply();
		}

	}

	/**
	 * Every row comes from getView with no recycled view, so the whole list is rebuilt each time.
	 * The more link shows only when exactly 20 rows are drawn: 20 shows it, while 19 or 25 hide
	 * it.
	 */
	private void initreply() {
		linearlayout.removeAllViews();
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View mView = adapter.getView(i, null, null);
			linearlayout.addView(mView);
		}
		if (count == 20) {
			gengduo.setVisibility(View.VISIBLE);
		} else {
			gengduo.setVisibility(View.GONE);
		}
	}

	/**
	 * The page parameter is read up front because only the reply-list branch uses it.
	 */
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		String page = task.getParams().get("page");
		if ("want_detail".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());

			}
		} else if ("want_reply_list".equals(serviceName)) {
			// On a failed first page, the existing brands are still drawn so the adapter's empty
			// text can appear.
			if ("1".equals(page)) {
				freshData();
			}
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
			freshData();
		} else if ("want_reply_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
		} else if ("want_love_add".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
		} else if ("want_love_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				this.showTextDialog(wfResp.getMsg());
			}
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}

	/**
	 * The title link and the shared link use the same path built from the item id, and the image
	 * is set only when a URL is given. The callback only posts the codes 1 to 3 to handler.
	 */
	public void showShare(String title, String content, String id, String imgUrl) {
		OnekeyShare oks = new OnekeyShare();

		oks.setTitle("【示例商城 想买】满足您的个性化购买需求，绝对正品，绝对低价! ");
		String path = "http://www.shop.example"
				+ "/index.php/websmall/want/want_detail?appflag=1&id=" + id;
		oks.setTitleUrl(path);
		oks.setText("好想买个“" + title + "”，大家快过来帮我一下吧！");
		if (!WFFunc.isNull(imgUrl)) {
			oks.setImageUrl(imgUrl);
		}
		oks.setUrl(path);
		oks.setComment("给力，相当给力！");
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				handler.sendEmptyMessage(1);
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				handler.sendEmptyMessage(2);
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				handler.sendEmptyMessage(3);
			}
		});
		// 启动分享GUI
		oks.show(this);
	}

	/**
	 * Built as an activity field, so it runs on the thread that creates the activity. It maps 1 to
	 * failure, 2 to cancel and 3 to success dialogs.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				showTextDialog("分享失败");
				break;
			case 2:
				showTextDialog("取消分享");
				break;
			case 3:
				showTextDialog("分享成功");
				break;
			default:
				break;
			}
		};
	};

	/**
	 * The left button only closes the dialog; the right button closes it and sends the delete for
	 * rid, whose success callback then removes brands[posion].
	 */
	private class ButtonLogoutListener implements WFButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			BaseNetService.deleteWantReply(netWorker, rid);
		}
	}
}
