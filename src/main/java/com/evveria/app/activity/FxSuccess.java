/*
 * Shows the friends this user has successfully invited and lets the user share an invite link
 * through a one-key share dialog. The friend list is loaded page by page from the share_list
 * service into a grid. Refresh sets currentPage to 1 and load-more raises it. Each success
 * callback replaces the list for page 1, appends to it otherwise, and keeps load-more on only
 * while pages come back full. Failure callbacks finish the pull gesture and roll currentPage back
 * after a failed load-more. The share SDK is started in onCreate and stopped in onDestroy, and
 * share results reach the screen as messages to a Handler.
 */
package com.evveria.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.FxAdapter;
import com.evveria.app.model.FenXiang;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * @对象功能:我分享的成功数
 */
public class FxSuccess extends BaseActivity {

	/**
	 * 0.声明变量
	 * */
	private ImageButton title_left;// 标题栏左按钮
	private TextView title_text;// 标题
	private Button title_right;// 标题栏右按钮
	private RefreshLoadmoreLayout layout;
	private ProgressBar progress;
	private GridView grid;
	/**
	 * Backing list shared with the grid's adapter; it is cleared and refilled in place, never
	 * replaced, so the adapter always sees the current data.
	 */
	private ArrayList<FenXiang> fxs = new ArrayList<FenXiang>();
	private FxAdapter fxAdapter;
	private Integer currentPage = 1;
	private User user;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		setContentView(R.layout.fxsuccess);
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(this);
		
		// The user is read once here; showShare later uses its id for both the invite link and the
		// share text.
		user = HMSApplication.getInstance().getUser_2();
		// The first load asks for page 1, which makes the success path replace the list rather
		// than append to it.
		getFx("1"); 
	}
	@Override
	protected void onDestroy() {
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}
	private void getFx(String page) {
		BaseNetService.share_list(getNetWorker(), page);
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	/**
	 * 1.获取Intent 传递过来额数据
	 * */
	@Override
	protected void getExras() {

	}

	/**
	 * 2.获取查找控件 1.id.button_title_left 左按钮
	 * */
	@Override
	protected void findView() {

		title_left = (ImageButton) findViewById(R.id.button_title_left);
		title_text = (TextView) findViewById(R.id.text_title);
		title_right = (Button) findViewById(R.id.button_title_right);
		grid = (GridView) findViewById(R.id.grid);
		progress = (ProgressBar) findViewById(R.id.progressbar);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshlayout);

	}

	/**
	 * 3.设置事件监听
	 * */
	@Override
	protected void setListener() {
		title_right.setText("分享");
		title_text.setText("我邀请成功的好友");

		// 返回按钮事件
		title_left.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		title_right.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});

		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// Resetting to 1 before the request means the next load-more continues from page
				// 2.
				currentPage = 1;
				getFx(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// currentPage goes up before the request is sent and is lowered again when that
				// load-more fails, so retrying after a failure asks for the same page.
				currentPage++;
				getFx(currentPage.toString());
			}
		});
	}

	@SuppressWarnings("deprecation")
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if (serviceName.equals("share_list")) {

		}
	}

	@SuppressWarnings("deprecation")
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if (serviceName.equals("share_list")) {
			// Runs after every share_list request, success or failure, so the spinner goes away
			// and the grid shows either way.
			progress.setVisibility(View.GONE);
			grid.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		// The page is read back from the request itself rather than from currentPage, so each
		// reply is handled by the page it was for, even if currentPage has moved since.
		String page = (String) task.getParams().get("page");
		HMSApplication application = HMSApplication.getInstance();
		int sysPagesize = application.getSysInitInfo().getSys_pagesize();
		if (serviceName.equals("share_list")) {
			@SuppressWarnings("unchecked")
			WFResponseList<FenXiang> response = (WFResponseList<FenXiang>) wfResp;
			ArrayList<FenXiang> fxs = response.getObjects();
			if ("1".equals(page)) {
				layout.refreshSuccess();
				this.fxs.clear();
				this.fxs.addAll(fxs);
				// A short first page means there is nothing more to load. With a server page size
				// of 10, 10 items turn load-more on and 7 turn it off.
				if (fxs.size() < sysPagesize) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);
				}
			} else {
				layout.loadmoreSuccess();
				// An empty later page turns load-more off and tells the user the end was reached;
				// a non-empty but short page turns it off silently.
				if (fxs.size() > 0) {
					this.fxs.addAll(fxs);
					if (fxs.size() < sysPagesize) {
						layout.setLoadmoreable(false);
					}
				} else {
					layout.setLoadmoreable(false);
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}
			initGrid();
		}
	}

	private void initGrid() {
		// The adapter is made once over fxs and reused; later calls only refresh it, but it is set
		// on the grid on every call.
		if (fxAdapter == null) {
			fxAdapter = new FxAdapter(mContext, fxs);
			fxAdapter.setEmptyString("暂无记录");
			fxAdapter.notifyDataSetChanged();
		} else {
			fxAdapter.setEmptyString("暂无记录");
			fxAdapter.notifyDataSetChanged();
		}
		grid.setAdapter(fxAdapter);

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		if (task.getServiceName().equals("share_list")) {
			String page = (String) task.getParams().get("page");
			// A failed first page still rebuilds the grid so the empty text can show; a failed
			// load-more keeps what is already listed.
			if ("1".equals(page)) {
				layout.refreshFailed();
				initGrid();
			} else {
				layout.loadmoreFailed();
				// Steps back only if no newer request has moved currentPage. A load-more of page 3
				// failing while currentPage is 3 leaves it at 2; if a refresh has already reset it
				// to 1, it stays 1.
				if (currentPage.toString().equals(page)) {
					currentPage--;
				}
			}
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} 
		}
	} 

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		if (task.getServiceName().equals("share_list")) {
			String page = (String) task.getParams().get("page");
			if ("1".equals(page)) {
				layout.refreshFailed();
				initGrid();
			} else {
				layout.loadmoreFailed();
				if (currentPage.toString().equals(page)) {
					currentPage--;
				}
			}
			// Transport failures carry no server message, so a fixed text is shown.
			showTextDialog("获取数据失败");
		}
	} 
	
	/**
	 * Maps the codes posted by the share callbacks in showShare (1 error, 2 cancel, 3 complete) to
	 * dialogs, run on the thread that created this Handler.
	 */
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 3:
				showTextDialog("分享成功");
				break;				
			case 2:
				showTextDialog("取消分享");
				break;
			case 1:
				showTextDialog("分享失败");
				break;
			}
		}
	};

	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		oks.setTitle("好买手");

		// The invite link carries the user's id and is used both as the title link and as the
		// share link below.
		String path = "http://www.shop.example/index.php/Websmall/index?from_id=" + user.getId();
		oks.setTitleUrl(path);
		String shareText = HMSApplication.getInstance().getSysInitInfo().getMsg_share1();
		// A server-supplied share text is used when present, with its @client_id placeholder
		// replaced by the user's id; otherwise a built-in text that embeds the id is used.
		if(!WFFunc.isNull(shareText)){
			shareText = shareText.replace("@client_id", user.getId());
			oks.setText(shareText);
		}else{
			String text = "强烈给您推荐一款每月节省几百元的购物神器！填写我的邀请码" + user.getId() + "，下载好买手APP，推广好友即可赚取全场通用购物券!";
			oks.setText(text);
		}
		// May be null when the icon could not be written to the cache.
		String imgUrl = getLogoImagePath();
		// imagePath是本地的图片路径，除Linked-In外的所有平台都支持这个字段
		oks.setImagePath(imgUrl);

		oks.setUrl(path);
		oks.setComment("给力，相当给力！");
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		// The platform callbacks only post a code to handler, which does the dialog work.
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
			public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
				handler.sendEmptyMessage(3);
			}
		});
		oks.show(this);		
	}

	/**
	 * Returns the path of a PNG copy of the launcher icon stored under images/icon.png in the app
	 * cache, writing it only when the file does not exist yet, so later calls reuse it. Any error,
	 * including a failed directory or file write, is caught and gives null.
	 */
	private String getLogoImagePath() {
		String imagePath = null;
		try {
			String cachePath_internal = WFFileUtil.getCacheDir(this) + "/images/";
			File dirFile = new File(cachePath_internal);
			if (!dirFile.exists()) {
				dirFile.mkdirs();
			}
			imagePath = cachePath_internal + "icon.png";
			File file = new File(imagePath);
			if (!file.exists()) {
				file.createNewFile();
				Bitmap pic = BitmapFactory.decodeResource(getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(file);
				// PNG is lossless, so the quality value 100 has no effect on the output.
				pic.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			t.printStackTrace();
			imagePath = null;
		}
		return imagePath;
	}

}
