/*
 * Shows a paged list of replies for the item whose id arrives in the intent, filtered by a reply
 * type chosen on a radio group. Every fetch goes through replyList, which sends the id, the
 * current type and a page number as a goods_reply_list request. The base class then drives
 * callBackBefore, callBackAfter and one of the success or failure callbacks. Page 1 replaces the
 * shared replies list and later pages append to it. currentPage tracks the last page asked for and
 * is rolled back when a later page fails, and onCreate, the refresh gesture and the tabs all fetch
 * from page 1.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.ReplyAdapter;
import com.evveria.app.model.Reply;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ReplyListActivity extends BaseActivity {
	private RefreshLoadmoreLayout layout;
	private RadioGroup replyType;
	private WFListView listView;
	private ProgressBar progressBar;
	private ReplyAdapter replyAdapter;
	private TextView titleText;
	private ImageButton titleLeft; // 返回键
	private Button titleRight; // 右边按钮
	/**
	 * Last page requested; load-more raises it before sending, and the failure callbacks lower it
	 * again so the next load-more retries the same page.
	 */
	private Integer currentPage = 1;
	private ArrayList<Reply> replies = new ArrayList<Reply>();
	/**
	 * Reply filter sent with every request; it starts at "1" and OnTabListener sets it to one of
	 * "1" to "4".
	 */
	private String type="1";
	private String id="";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_replylist);
		super.onCreate(savedInstanceState);
		replyList(currentPage.toString());
	}

	private void replyList(String page) {
		BaseNetService.getreplyList(getNetWorker(), id,type,
				page);
	}

	@Override
	protected void getExras() {
		id = getIntent().getStringExtra("id");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (WFListView) findViewById(R.id.listview);
		replyType = (RadioGroup) findViewById(R.id.replyType);

	}

	@Override
	protected void setListener() {
		titleText.setText("用户评论");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		// Load-more starts switched off; only a full first page turns it on in
		// callBackServerSuccess.
		layout.setLoadmoreable(false);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage = 1;
				replyList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				currentPage++;
				replyList(currentPage.toString());
			}
		});
		replyType.setOnCheckedChangeListener(new OnTabListener());
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("goods_reply_list".equals(serviceName)) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("goods_reply_list".equals(serviceName)) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("goods_reply_list".equals(serviceName)) {
			// The page comes from the request's own parameters rather than from currentPage, so
			// each reply is handled as the page it was asked for.
			String page = (String) task.getParams().get("page");
			WFResponseList<Reply> bResult = (WFResponseList<Reply>) wfResp;
			ArrayList<Reply> brands = bResult.getObjects();
			HMSApplication application=HMSApplication.getInstance();
			int sysPagesize=application.getSysInitInfo().getSys_pagesize();
			// Page 1 replaces the list, and a page shorter than sys_pagesize means nothing more is
			// left: with a page size of 10, 7 replies switch load-more off and 10 keep it on.
			if("1".equals(page)){
				
				layout.refreshSuccess();
				replies.clear();
				replies.addAll(brands);
				if(brands.size()<sysPagesize){
					layout.setLoadmoreable(false);
				}else{
					layout.setLoadmoreable(true);
				}
			}else{
				layout.loadmoreSuccess();
				// A later page is appended; a short page ends load-more, and an empty one ends it
				// and shows a toast.
				if(brands.size()>0){
					replies.addAll(brands);
					if(brands.size()<sysPagesize){
						layout.setLoadmoreable(false);
					}
					}else{
					layout.setLoadmoreable(false);
					WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
				}
			}
			layout.refreshSuccess();
			freshData();
		}
	}

	/**
	 * Builds the adapter around the replies list on the first call and attaches it; later calls
	 * only notify it, so replies is cleared and refilled in place and never reassigned.
	 */
	private void freshData() {
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(this, replies);
			replyAdapter.setEmptyString("暂无相关数据!");
			listView.setAdapter(replyAdapter);
		} else {
			replyAdapter.setEmptyString("暂无相关数据!");
			replyAdapter.notifyDataSetChanged();
		}
	}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		if ("goods_reply_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				// Rolls back only when the failed page is still the latest one asked for: with
				// currentPage 3, a failed page "3" sets it to 2 so the next load-more asks for 3
				// again, while a late failure for page 2 leaves it alone.
				if (String.valueOf(currentPage).equals(page)) {
					currentPage--;
				}
			}
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
		}
	}
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String page = (String) task.getParams().get("page");
		String serviceName = task.getServiceName();
		if ("goods_reply_list".equals(serviceName)) {
			if ("1".equals(page)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
				if (String.valueOf(currentPage).equals(page)) {
					currentPage--;
				}
			}
		}
		// Shown for every failed task, not only the reply list.
		showTextDialog("获取数据失败");
	}
	private class OnTabListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Each of the four tabs maps to a type string; any other id keeps the previous type
			// but still reloads from page 1.
			switch (checkedId) {
			case R.id.type0:
				type = "1";
				break;
			case R.id.type1:
				type = "2";
				break;
			case R.id.type2:
				type = "3";
				break;
			case R.id.type3:
				type = "4";
				break;
			}
			currentPage = 1;
			replyList("" + String.valueOf(currentPage));
		}
	}
}
