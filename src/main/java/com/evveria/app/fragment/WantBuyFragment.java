/*
 * Shows a paged, refreshable list of "want to buy" items, where rows can be liked or unliked and
 * shared through ShareSDK. Network requests go out through BaseNetService on the base fragment's
 * net worker, and every response comes back to the callBack* methods, which branch on the task's
 * service name. The goods list and currentPage are shared between the request methods and the
 * callbacks, and freshData pushes list changes to WantListAdapter. A like or unlike records the
 * row index first, so the success callback can update that row when the reply arrives.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.adapter.WantListAdapter;
import com.evveria.app.model.User;
import com.evveria.app.model.WantBuy;
import com.evveria.app.view.PopMenu;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;
import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class WantBuyFragment extends BaseFragment {

	private ProgressBar progressBar;
	private ListView listView;
	private TextView text_title;//标题
	private ImageButton imgBtn_back;//左侧按钮
	private RefreshLoadmoreLayout layout;//刷新
	private WantListAdapter adapter;//商品列表适配器
	/**
	 * Row index of the most recent like or unlike request; only one index is kept, so the reply
	 * always updates the row that was requested last.
	 */
	private int postion;
	private FrameLayout backtop;
	
	private PopMenu popMenu;
	private ImageButton img_menu;
	private int [] imgList;
	
	public WantBuyFragment() {
	}
	/** 商品列表 */
	private ArrayList<WantBuy> goods = new ArrayList<WantBuy>();
	private Integer currentPage = 1;// 当前页的页号

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_wantbuy);
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(getActivity());
		getGoodsList(currentPage.toString());
	}
	
	@Override
	public void onResume() {
		super.onResume();
	}

	/** 获取想买列表 */
	private void getGoodsList(String page) {
		BaseNetService.getWantBuyList(getNetWorker(), page);
	}
	
	/** 喜欢 */
	public void addWant(String goodsId,int postion) {
		// The index must be stored before the request goes out, because callBackServerSuccess
		// reads it back to update the row.
		this.postion = postion;
		BaseNetService.addWant(getNetWorker(),goodsId);
	}
	
	public void removeWant(String goodsId,int postion) {
		this.postion = postion;
		BaseNetService.removeWant(getNetWorker(),goodsId);
	}

	
	// 一系列控件的初始化
	@Override
	protected void findView() {
		imgBtn_back = (ImageButton) findViewById(R.id.button_title_left);
		img_menu = (ImageButton) findViewById(R.id.button_menu);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		text_title = (TextView) findViewById(R.id.text_title);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		listView = (ListView) findViewById(R.id.listView);
		backtop = (FrameLayout)findViewById(R.id.backtop);
	}
	
	
	@Override
	protected void setListener() {
		
		//编辑弹出图片
		imgList = new int[]{R.drawable.btn_jia,R.drawable.btn_fabu,R.drawable.btn_tljl,R.drawable.btn_xmjl};
		//实例化popm菜单
   		 popMenu = new PopMenu(WantBuyFragment.this,imgList);
   		 //绑定标签
   		 popMenu.addItems(new String[] { "发布","我的发布","我的讨论","我的想买"});
   		 
   		 text_title.setText("想买");
   		 
		imgBtn_back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent it = new Intent(getActivity(), WebViewActivity.class);
	   			 it.putExtra("url", "http://www.shop.example/index.php/websmall/singlepage?param=want_explain");
	   			 it.putExtra("type", "5");
	   			 it.putExtra("key", "5");
	   			 startActivity(it);
			}
		});

		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				getGoodsList(currentPage.toString());// 刷新
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// The page number is raised before the request goes out and is lowered again when
				// the request fails, so the next load-more asks for the same page again.
				currentPage++;
				getGoodsList(currentPage.toString());// 加载更多
			}
		});

		img_menu.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (popMenu != null) {
					if (popMenu.isShow()) {
						popMenu.dismiss();
					} else {
						popMenu.showAsDropDown(v);
					}

				}
			}
		});
		
		listView.setOnScrollListener(new PauseOnScrollListener(ImageLoader.getInstance(), true, true));
		backtop.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				setListViewPos(0);
			}
		});
		// Load-more stays off until the first page's response shows whether a full page came back.
		layout.setLoadmoreable(false);
			
	}
	
	/**
	 * ListView滚动回顶部
	 */
	private void setListViewPos(int pos) {
		// Both branches end with the list at its top and the back-to-top button hidden.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
			listView.setSelectionFromTop(0, 0);// 有偏移量
		} else {
			listView.setSelection(pos);
		}
		backtop.setVisibility(View.GONE);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		// Only like and unlike show a blocking dialog; list loads use the progress bar and the
		// refresh layout instead.
		if ("want_love_add".equals(serviceName) || "want_love_remove".equals(serviceName)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("want_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		} else if ("want_love_add".equals(serviceName) || "want_love_remove".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("want_list".equals(serviceName)) {
			// The page sent with the request, not currentPage, decides between refresh and append,
			// so a reply is handled correctly even if currentPage has changed since.
			String page = (String) task.getParams().get("page");
			WFResponseList<WantBuy> bResult = (WFResponseList<WantBuy>) wfResp;
			// This local list is the newly received page and hides the field; the field is reached
			// through this.goods.
			ArrayList<WantBuy> goods = bResult.getObjects();
			HMSApplication application = HMSApplication.getInstance();
			// A page shorter than the server's page size means there is no further page, e.g. with
			// a size of 10, a first page of 7 items turns load-more off and one of 10 turns it on.
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();

			if ("1".equals(page)) {
				// 刷新
				layout.refreshSuccess();
				this.goods.clear();
				this.goods.addAll(goods);
				if (goods.size() < sysPagesize) {// 只有一页数据
					layout.setLoadmoreable(false);
				} else {// 有多页数据
					layout.setLoadmoreable(true);
				}
			} else {
				// 加载更多
				layout.loadmoreSuccess();
				// An empty load-more page also turns load-more off and tells the user the end was
				// reached; currentPage stays on the empty page number.
				if (goods.size() > 0) {
					this.goods.addAll(goods);
					if (goods.size() < sysPagesize) {// 已经到底了
						layout.setLoadmoreable(false);
					}
				} else {
					layout.setLoadmoreable(false);
					WFToast.showShortToast(getActivity(), "已经到最后啦");
				}
			}
			freshData();
		} else if ("want_love_add".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			// The row is marked as liked even if the count cannot be parsed; a count of "4"
			// becomes "5", and a non-numeric count is left as it is.
			goods.get(postion).setLove("1");
			try {
				int i = Integer.valueOf(goods.get(postion).getLovecount());// 获取默认数值
				i++;
				goods.get(postion).setLovecount(i + "");// 设置加一后的参数
			} catch (Exception e) {
			}
			freshData();
		} else if ("want_love_remove".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			}
			// Mirror of the like branch: the flag goes to "0" and a count of "5" becomes "4".
			goods.get(postion).setLove("0");
			try {
				int i = Integer.valueOf(goods.get(postion).getLovecount());// 获取默认数值
				i--;
				goods.get(postion).setLovecount(i + "");// 设置减一后的参数
			} catch (Exception e) {
			}

			freshData();
		}else if ("client_login".equals(serviceName)) {
			// A login reply arrives here after autoLogin was started by an error code of 99; the
			// first user becomes the application's user, and the current page is asked for again.
			WFResponseList<User> response=(WFResponseList<User>) wfResp;
			if(response!=null&& response.getObjects()!=null){
				User user=response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				// 记住用户选择类型
				String type=(String) task.getParams().get("keytype");
				// A keytype of "2" is stored as "yes" under the "ist" key; any other value,
				// including none, is stored as "no".
				if("2".equals(type)){
					WFSP.set(getActivity(), "ist","yes");
				}else{
					WFSP.set(getActivity(), "ist","no");
				}
				getGoodsList(currentPage.toString());//加载数据
			}
		}
	}

	private void freshData() {
		// The adapter is created on the first call and only notified after that; every branch that
		// changes goods ends here.
		if (adapter == null) {
			adapter = new WantListAdapter(WantBuyFragment.this, goods);
			adapter.setEmptyString("暂无相关信息");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无相关信息");
			adapter.notifyDataSetChanged();
		}

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		final String serviceName = task.getServiceName();
		// Error code 99 starts an automatic login instead of a failure dialog; the refresh layout
		// and currentPage are left as they are until the login reply reloads the list.
		if (99 == wfResp.getError_code()) {
			HMSUtil.autoLogin(getActivity(),netWorker);
		} else {
			if ("want_list".equals(serviceName)) {
				String page = (String) task.getParams().get("page");
				if ("1".equals(page)) {
					layout.refreshFailed();
					// 刷新失败
					freshData();
				} else {
					layout.loadmoreFailed();
					// Undoes the increment made when load-more started, so the same page number is
					// used again next time.
					currentPage--;
				}
				if (WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog( "加载失败");
				}else {
					showTextDialog(wfResp.getMsg());
				}

			} else if ("want_love_add".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
			} else if ("want_love_remove".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					showTextDialog(wfResp.getMsg());
				}
			}
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		final String serviceName = task.getServiceName();
		if ("want_list".equals(serviceName)) {
			String page = (String) task.getParams().get("page");

			if ("1".equals(page)) {
				// 刷新
				layout.refreshFailed();
			} else {
				// 加载更多
				layout.loadmoreFailed();
				currentPage--;
			}
			showTextDialog("加载失败");
		} 
		// Runs for every service name, so the list is redrawn even after a failed like or unlike.
		freshData();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only a result code of 99 from request codes 1 or 2 reloads the list, starting again from
		// the first page.
		if (resultCode == 99) {
			if (1 == requestCode || 2 == requestCode) {
				currentPage = 1;
				getGoodsList(currentPage.toString());
			}
		}
	}
	
	@Override
	public void onDestroy() {
		    // 结束分享SDK
		   ShareSDK.stopSDK(getActivity());
		   super.onDestroy();
		}
	 
	/**
	 * The handler is created along with the fragment, so the dialogs are shown on that thread
	 * rather than on whatever thread delivers the share callbacks; the message codes are 1 for
	 * error, 2 for cancel and 3 for success.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler(){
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
			}
		}
	};
	
	public void showShare(String goodsName,String content,String goodsId, String goodsImg) {
	    OnekeyShare oks = new OnekeyShare();
		oks.setTitle("【好物铺 想买】满足您的个性化购买需求，绝对正品，绝对低价! ");
		// The detail link is built from the goods id and is used both as the title link and as the
		// shared link.
		String url = "http://www.shop.example/index.php/websmall/want/want_detail?appflag=1&id="+goodsId;
		oks.setTitleUrl(url);
		oks.setText("好想买个“"+ goodsName+"”，大家快过来帮我一下吧！");
		// An image is attached only when an image address was given.
		if(!WFFunc.isNull(goodsImg)){
			oks.setImageUrl(goodsImg);
		}
		oks.setUrl(url);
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
	    oks.show(getActivity());
	}
}
