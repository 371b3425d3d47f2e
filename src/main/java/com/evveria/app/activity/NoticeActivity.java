/*
 * Lists the user's notices page by page and lets the user open, mark read, delete or bulk-clear
 * them. Requests go through BaseNetService on the activity's net worker, and replies come back to
 * the callBack methods, which branch on the task's service name and on its "page" parameter. Page
 * "1" replaces the shared notices list and any other page appends to it, after which freshData
 * creates or refreshes NoticeAdapter over that list. Bulk actions come back from
 * NoticeMoreActivity through onActivityResult under request code 1, and row taps and long presses
 * reach this activity through the Notice stored as the row's tag.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsAdapter;
import com.evveria.app.R;
import com.evveria.app.dialog.HmsButtonDialog;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Notice;
import com.evveria.app.util.HmsUrlInterupt;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 消息
 */
@SuppressLint({ "InflateParams", "ViewTag" })
public class NoticeActivity extends BaseActivity implements
		View.OnClickListener,View.OnLongClickListener {
	@Bind(R.id.refreshLoadmoreLayout)
	RefreshLoadmoreLayout layout;

	// The ViewBinder attaches this to both title buttons. The left button closes the screen and
	// the right one opens NoticeMoreActivity with request code 1, which onActivityResult matches.
	@OnClick({ R.id.button_title_right, R.id.button_title_left })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.button_title_right:
			Intent intent = new Intent(this, NoticeMoreActivity.class);
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.flush_in, 0);
			break;
		}
	}

	@Bind(R.id.listview)
	WFListView listView;

	@Bind(R.id.button_title_right)
	ImageButton title_right;
	@Bind(R.id.button_title_left)
	ImageButton titleLeft;
	@Bind(R.id.text_title)
	TextView titleText;
	@Bind(R.id.progressbar)
	ProgressBar progressBar;

	private NoticeAdapter noticeAdapter;
	// The adapter reads this list directly; it is changed in place and never reassigned, so the
	// adapter always sees its current contents.
	private ArrayList<Notice> notices = new ArrayList<Notice>();// 列表
	// Holds the last page actually received. Load-more asks for currentPage + 1, and only a
	// successful reply advances it, so a failed load-more retries the same page.
	private Integer currentPage = 1;

	// Holds the views of one listitem_notice row; the adapter caches it on the row under
	// TAG_VIEWHOLDER.
	class ViewHolder extends BaseViewHolder {
		@Bind(R.id.nickname)
		TextView nikename;
		@Bind(R.id.avatar)
		ImageView avatar;
		@Bind(R.id.content)
		TextView content;
		@Bind(R.id.allitem)
		View allitem;
		@Bind(R.id.regdate)
		TextView regdate;
		@Bind(R.id.looktype)
		View looktype;

		public ViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_notice);
		super.onCreate(savedInstanceState);
		// Loads page one right away; callBackAfter for this request hides the progress bar and
		// shows the list.
		getList("1");
	}

	private void getList(String page) {
		BaseNetService.notice_list(getNetWorker(), page);
	}

	@Override
	protected void setListener() {
		titleText.setText("消息");
		title_right.setImageResource(R.drawable.tab_more_iocn);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				// Refresh resets the page before requesting page 1, and the success handler resets
				// it again, so both paths agree.
				currentPage = 1;
				getList(currentPage.toString());
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				// Requests the next page without advancing currentPage; for example, with
				// currentPage 2 this sends "3", and 3 is stored only when that reply succeeds.
				getList(String.valueOf(currentPage + 1));
			}

		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if (serviceName.equals("notice_list")) {
		}
		// Delete, clear-all and read-all show a blocking progress dialog; list loads and
		// read-state saves run without one.
		if (serviceName.equals("notice_remove")) {
			showProgressDialog("正在删除");
		}
		if (serviceName.equals("notice_looktype_save")) {
		}
		if (serviceName.equals("notice_all_remove")) {
			showProgressDialog("正在清空");
		}
		if (serviceName.equals("notice_read_all")) {
			showProgressDialog("正在操作");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if (serviceName.equals("notice_list")) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
		}
		if (serviceName.equals("notice_remove")) {
			cancelProgressDialog();
		}
		if (serviceName.equals("notice_looktype_save")) {
		}
		if (serviceName.equals("notice_all_remove")) {
			cancelProgressDialog();
		}
		if (serviceName.equals("notice_read_all")) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		// The page the request was sent with, as a string; "1" means a refresh and any other value
		// means a load-more.
		String currentPatam = task.getParams().get("page");
		if (serviceName.equals("notice_list")) {
			WFResponseList<Notice> wFResponseList = (WFResponseList<Notice>) wfResp;
			ArrayList<Notice> objList = wFResponseList.getObjects();
			// Server page size: a shorter page means no more data. With a size of 20, a first page
			// of 12 disables load-more and a first page of 20 enables it.
			int size = HMSApplication.getInstance().getSysInitInfo()
					.getSys_pagesize();
			if ("1".equals(currentPatam)) {
				layout.refreshSuccess();
				currentPage = 1;
				this.notices.clear();
				this.notices.addAll(objList);
				if (objList.size() < size) {
					layout.setLoadmoreable(false);
				} else {
					layout.setLoadmoreable(true);// 可上拉
				}
			} else {
				layout.loadmoreSuccess();
				// The page is committed only here, so currentPage tracks the last page received.
				currentPage = Integer.valueOf(currentPatam);
				if (objList.size() > 0) {
					this.notices.addAll(objList);
					if (objList.size() < size) {
						layout.setLoadmoreable(false);
					}
				} else {
					// An empty later page ends paging and tells the user the end has been reached.
					layout.setLoadmoreable(false);// 不可上拉
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}
			freshData();
		}
		if (serviceName.equals("notice_remove")) {
			if (isAll) {
				notices.clear();
				noticeAdapter.notifyDataSetChanged();
				isAll = false;
			} else {
				// A single delete reloads page 1 instead of editing the list locally, so paging
				// starts over.
				getList("1");
			}
		}
		if (serviceName.equals("notice_looktype_save")) {
			// Marking one notice read reloads page 1 so the row's unread marker is redrawn from
			// server data.
			getList("1");
		}
		if (serviceName.equals("notice_all_remove")) {
			showTextDialog("清空成功");
			// Clear-all empties the local list without refetching, and the adapter then shows its
			// single empty row.
			notices.clear();
			noticeAdapter.notifyDataSetChanged();
		}
		if (serviceName.equals("notice_read_all")) {
			getList("1");
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if (serviceName.equals("notice_list")) {
			String currentPatam = task.getParams().get("page");
			if ("1".equals(currentPatam)) {
				layout.refreshFailed();
				// A failed refresh still calls freshData, so the adapter and its empty view exist
				// even when the first load fails; a failed load-more leaves the list as it was.
				freshData();
			} else {
				layout.loadmoreFailed();
			}
		}
		if (serviceName.equals("notice_remove")) {
			// Uses the server's message when there is one, otherwise a fixed failure text.
			if (WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog("删除失败");
			} else {
				showTextDialog(wfResp.getMsg());
			}
		}
		if (serviceName.equals("notice_all_remove")) {
			showTextDialog(wfResp.getMsg());
		}
		if (serviceName.equals("notice_read_all")) {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// The list is handled as in callBackServerFailed, but the other services show fixed texts
		// because no WFResponse is passed here.
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if (serviceName.equals("notice_list")) {
			String currentPatam = task.getParams().get("page");
			if ("1".equals(currentPatam)) {
				layout.refreshFailed();
				freshData();
			} else {
				layout.loadmoreFailed();
			}
		}
		if (serviceName.equals("notice_remove")) {
			showTextDialog("删除失败");
		}
		if (serviceName.equals("notice_all_remove")) {
			showTextDialog("清空失败");
		}
		if (serviceName.equals("notice_read_all")) {
			showTextDialog("操作失败");
		}
	}

	private void freshData() {
		// The adapter is created on the first list reply, so the list view has no adapter before
		// then; later calls only report changes to notices.
		if (noticeAdapter == null) {
			noticeAdapter = new NoticeAdapter(this);
			listView.setAdapter(noticeAdapter);
		} else {
			noticeAdapter.notifyDataSetChanged();
		}
	}

	private boolean isAll = false;

	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			final Intent data) {
		// Only RESULT_OK is acted on; leaving NoticeMoreActivity without choosing an action
		// returns no result and changes nothing.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 1:
				// Type 1 marks all read and type 2 clears all; the default 0 matches neither case
				// and is ignored. Both cases refuse to send a request when the list is empty.
				int type = data.getIntExtra("type", 0);
				switch (type) {
				case 1:
					if (notices == null || notices.size() == 0) {
						showTextDialog("消息列表为空");
						return;
					}
					BaseNetService.noticeAllRead(netWorker);
					break;
				case 2:
					if (notices == null || notices.size() == 0) {
						showTextDialog("消息列表为空");
						return;
					}
					BaseNetService.noticeAllRemove(getNetWorker());
					break;
				}

				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public boolean onLongClick(View v) {
		switch (v.getId()) {
		case R.id.allitem:
			// The row's Notice comes from the tag set in setData.
			final Notice notice =  (Notice) v.getTag();
			showdeleteDialog(notice);
			break;
		}
		// Returning true consumes every long press, so a short click is not also delivered.
		return true;
	}
	// One listener is reused for every delete prompt; its notice is reassigned before each show,
	// so the right button deletes the row that was long-pressed last.
	private class ButtonLogoutListener implements HmsButtonDialog.OnButtonListener {
		public Notice notice;
		@Override
		public void onLeftButtonClick(HmsButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(HmsButtonDialog dialog) {
			dialog.cancel();
			BaseNetService.notice_remove(netWorker, notice.getId());
		}
	}

	private HmsButtonDialog deleteDialog;
	private ButtonLogoutListener deleteListener;

	private void showdeleteDialog(final Notice notice) {
		// The dialog and its listener are built once and then reused; only the target notice
		// changes from call to call.
		if (deleteDialog == null) {
			deleteDialog = new HmsButtonDialog(mContext);
			deleteDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			deleteDialog.setText1("您确定要删除该消息么？");
			deleteDialog.setTextInvisible();
			deleteDialog.setLeftButtonText("取消");
			deleteDialog.setRightButtonText("确定");
			deleteListener = new ButtonLogoutListener();
			deleteDialog.setButtonListener(deleteListener);
		}
		deleteListener.notice = notice;
		deleteDialog.show();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.allitem:
			Notice notice = (Notice) view.getTag();
			// Tapping a row marks it read before navigating, whether or not it has a link.
			saveRead(notice);
 			String gotoUrl = notice.getGotourl();
			if (!isNull(gotoUrl)) {
				// Known links map to a native screen; when the mapper returns null, the link opens
				// in WebViewActivity.
				Intent intent = HmsUrlInterupt.getGoIntent(this, gotoUrl);
				if (intent == null) {
					intent = new Intent(this.mContext, WebViewActivity.class);
					intent.putExtra("title", "好买手");
					intent.putExtra("url", notice.getGotourl());
				}
				this.startActivity(intent);
			}
			break;
		}
	}

	// 设置已读
	private void saveRead(Notice notice) {
		String looktype = notice.getLooktype();
		// Only notices with looktype "1" send an update (to "2"); other notices cause no request.
		if ("1".equals(looktype)) {
			BaseNetService.notice_looktype_save(getNetWorker(),
					notice.getId(), "2");
		}
	}

	private class NoticeAdapter extends HmsAdapter{

		public NoticeAdapter(Context mContext) {
			super(mContext);
		}
		
		@Override
		public int getCount() {
			// Reports one row when the list is empty so that getView can return the placeholder.
			return isEmpty()?1:notices.size();
		}


		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (isEmpty()){
				return getEmptyView(parent);
			}
			ViewHolder holder = null;
			// Recycled views without a holder tag, such as the empty placeholder, are not reused,
			// and a fresh row is inflated instead.
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.listitem_notice, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			Notice notice = notices.get(position);
			setData(holder, notice);
			return convertView;
		}

		private void setData(ViewHolder holder, Notice notice) {
			holder.content.setText(notice.getContent());
			String regdate = notice.getRegdate();
			holder.regdate.setText(regdate);
			String looktype = notice.getLooktype();
			if ("1".equals(looktype)) {
				holder.looktype.setVisibility(View.VISIBLE);
			}else{
				holder.looktype.setVisibility(View.INVISIBLE);
			}
			if(!WFFunc.isNull(notice.getNickname())){
				holder.nikename.setText(notice.getNickname());
			}
			ImageLoader.getInstance().displayImage(
					notice.getAvatar(),
					holder.avatar,
					HmsImageLoader.getOptions(R.drawable.admin));
			// The tag and listeners are set on every bind, because a recycled row may now show a
			// different notice.
			holder.allitem.setTag(notice);
			holder.allitem.setOnClickListener(NoticeActivity.this);
			holder.allitem.setOnLongClickListener(NoticeActivity.this);
		}

		@Override
		public View getEmptyView(ViewGroup parent) {
			View emptyView = getLayoutInflater().inflate(R.layout.listitem_productempty, null);
			// Sizes the placeholder to the list's current size so the empty text fills the visible
			// area.
			int listViewWidth = parent.getWidth();
			int listViewHeight = parent.getHeight();
			AbsListView.LayoutParams params = new AbsListView.LayoutParams(listViewWidth, listViewHeight);
			emptyView.setLayoutParams(params);
			TextView emptytext = (TextView) emptyView.findViewById(R.id.emptytext);
			emptytext.setText("暂无消息");
			return emptyView;
		}

		@Override
		public boolean isEmpty() {
			return notices == null || notices.size() == 0;
		}
	}
}
