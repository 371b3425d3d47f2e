/*
 * Shows the reviews for one item, named by the "id" argument and filtered by a type chosen in a
 * RadioGroup. Each type change resets the page to 1 and requests again through BaseNetService. The
 * goods_reply_list success callback replaces the whole list, and it shows a link to
 * ReplyListActivity only when a full page came back. The adapter is built once over the replies
 * list and is only notified after that.
 */
package com.evveria.app.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.activity.ReplyListActivity;
import com.evveria.app.adapter.ReplyAdapter;
import com.evveria.app.model.Reply;
import com.evveria.app.view.ListViewForScrollView;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;

/**
 * 评价
 */
public class ReplyFragment extends BaseFragment {
	private RadioGroup replyType;
	private ListViewForScrollView listView;
	private TextView text_tishi;
	private ProgressBar progressBar;
	private ReplyAdapter replyAdapter; // 评价列表
	/**
	 * Only ever set to 1 in this class, so every request asks for the first page.
	 */
	private Integer currentPage = 1;
	private ArrayList<Reply> replies = new ArrayList<Reply>();
	/**
	 * type is the filter code sent with each request, "1" to "4" from the radio buttons; id comes
	 * from the fragment arguments.
	 */
	private String type = "1", id = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_reply);
		// Requires arguments with an "id" entry, because getArguments() returns null when none
		// were set and this call would then throw; it is read before the first request uses it.
		id = getArguments().getString("id");
		super.onCreate(savedInstanceState);
		replyList("" + currentPage);
	}

	private void replyList(String page) {
		BaseNetService.getreplyList(getNetWorker(), id, type, page);
	}

	@Override
	protected void findView() {
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (ListViewForScrollView) findViewById(R.id.listview);
		replyType = (RadioGroup) findViewById(R.id.replyType);
		text_tishi = (TextView) findViewById(R.id.text_tishi);
	}

	@Override
	protected void setListener() {
		text_tishi.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens the full list for the same id.
				Intent it = new Intent(getActivity(), ReplyListActivity.class);
				it.putExtra("id", id);
				startActivity(it);
			}
		});
		replyType.setOnCheckedChangeListener(new OnTabListener());
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String service = task.getServiceName();
		if ("goods_reply_list".equals(service)) {
			progressBar.setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String service = task.getServiceName();
		if ("goods_reply_list".equals(service)) {
			progressBar.setVisibility(View.GONE);
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String service = task.getServiceName();
		if ("goods_reply_list".equals(service)) {
			WFResponseList<Reply> nResult = (WFResponseList<Reply>) wfResp;
			// The received page replaces this.replies in place, since the adapter holds that list.
			ArrayList<Reply> replies = nResult.getObjects();
			this.replies.clear();
			this.replies.addAll(replies);

			HMSApplication application = HMSApplication.getInstance();
			int sysPagesize = application.getSysInitInfo().getSys_pagesize();
			// The link shows only when the page is full: with a page size of 10, 10 replies show
			// it and 9 hide it.
			if (this.replies.size() < sysPagesize) {
				text_tishi.setVisibility(View.GONE);
			} else {
				text_tishi.setVisibility(View.VISIBLE);
			}
			freshData();
		}
	}

	private void freshData() {
		if (replyAdapter == null) {
			replyAdapter = new ReplyAdapter(getActivity(), replies);
			replyAdapter.setEmptyString("暂无评价");
			listView.setAdapter(replyAdapter);
		} else {
			replyAdapter.setEmptyString("暂无评价");
			replyAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String service = task.getServiceName();
		if ("goods_reply_list".equals(service)) {
			// A server failure without a message shows nothing.
			if (wfResp.getMsg() != null) {
				showTextDialog(wfResp.getMsg());
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String service = task.getServiceName();
		if ("goods_reply_list".equals(service)) {
			showTextDialog("获取评论列表失败");
		}
	}

	/**
	 * 分类
	 */
	private class OnTabListener implements RadioGroup.OnCheckedChangeListener {
		@Override
		public void onCheckedChanged(RadioGroup group, int checkedId) {
			// Maps the four buttons to type codes "1" to "4"; any other id keeps the current type
			// but still reloads.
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
			// Each change refetches from page 1, and the result replaces the shown list.
			currentPage = 1;
			replyList("" + currentPage);
		}
	}
}
