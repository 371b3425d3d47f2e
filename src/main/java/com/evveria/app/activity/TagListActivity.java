/*
 * Shows the server's tag list in a grid, lets the user toggle tags by tapping them, and saves the
 * selection once at least five are chosen. The list is requested on create and on pull-to-refresh,
 * and its success callback refills tags, snapshots the selection into oldSelectTags and refreshes
 * the grid. A tap flips a Tag's loveflag in place, and getSelectTags rebuilds the comma-joined
 * selection from those flags. The type extra chooses between first-run mode (type 1: start button,
 * double back exits) and edit mode (save button, back asks before discarding changes).
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.dialog.HmsButtonDialog;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Tag;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 *标签列表
 */
@SuppressWarnings("deprecation")
@SuppressLint({ "ViewTag", "InflateParams" })
public class TagListActivity extends BaseActivity{
	
	@Bind(R.id.text_title)
	TextView title_text;
	@Bind(R.id.gridview)
	GridView gridview;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.refreshLoadmoreLayout)
	RefreshLoadmoreLayout layout;
	@Bind(R.id.button_title_right)
	Button title_right;//保存
	@Bind(R.id.tagstart)
	TextView tagstart;//开启品质生活
	@Bind(R.id.progressbar)
	ProgressBar progressbar;
	
	// The adapter and getSelectTags both read this one instance, and the list callback clears and
	// refills it rather than replacing it, so notifyDataSetChanged is enough to show new items.
	private ArrayList<Tag> tags=new ArrayList<Tag>();
	private TagAdapter adapter;
	private int type;
	
	
	@OnClick({R.id.button_title_left,R.id.tagstart,R.id.button_title_right})
	void onViewClick(View view){
		switch (view.getId()) {
		case R.id.button_title_left:
			String selectTags=getSelectTags();
			// Compares the current selection with the snapshot taken at the last load; for
			// example, snapshot "A,B" and current "A,B,C" differ, so the discard dialog opens
			// instead of finishing.
			if(!selectTags.equals(oldSelectTags)){//发生过改变，点击返回将不保存关注标签,弹出提示框
				showLogoutDialog();
			}else{
				finish();
			}
			break;
		case R.id.tagstart://启动生活
			selectTags=getSelectTags();
			// With nothing selected, getSelectTags returns "" and "".split(",") has length 1, so
			// an empty selection also gets the five-tag toast.
			String[] split = selectTags.split(",");
			if(split.length<5){
				WFToast.showShortToast(this, "至少选择5个标签哦~");
			}else{
				BaseNetService.loveTagSave(getNetWorker(), selectTags);
			}
			break;
		case R.id.button_title_right:
			String tags=getSelectTags();
			// Edit mode checks for an empty selection first to show its own message; "A,B,C,D"
			// splits into 4 and is refused, while five names reach loveTagSave.
			if(isNull(tags)){
				showTextDialog("请选择要关注的标签");				
			}else{
				if(tags.split(",").length<5){
					showTextDialog("至少选择5个标签");
				}else{
					BaseNetService.loveTagSave(getNetWorker(), tags);						
				}
			}
			break;
		}
	}
	
	private String getSelectTags(){
		String tag="";//所有关注的标签,前边写","是为了substring(1)操作
		for (Tag t : tags) {
			if("1".equals(t.getLoveflag())){
				tag+=","+t.getName();
			}
		}
		// For example, tags A ("1"), B ("0") and C ("1") build ",A,C", and substring(1) gives
		// "A,C"; with none selected the result is "".
		return isNull(tag)?"":tag.substring(1);
	}
	
	private String oldSelectTags;//第一次进入时选中关注的标签
	private HmsButtonDialog logoutDialog;
	// The dialog is built once and reused; the right button "是" discards the changes and finishes,
	// while the left button "否" only closes the dialog.
	private void showLogoutDialog(){
		if(logoutDialog==null){
			logoutDialog=new HmsButtonDialog(mContext);
			logoutDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			logoutDialog.setText1("是否放弃修改？");
			logoutDialog.setTextInvisible();
			logoutDialog.setLeftButtonText("否");
			logoutDialog.setRightButtonText("是");
			logoutDialog.setButtonListener(new ButtonLogoutListener());
		}
		logoutDialog.show();
	}
	private class ButtonLogoutListener implements HmsButtonDialog.OnButtonListener{
		@Override
		public void onLeftButtonClick(HmsButtonDialog dialog) {
			dialog.cancel();
		}
		@Override
		public void onRightButtonClick(HmsButtonDialog dialog) {
			dialog.cancel();
			//重新选择不提交,返回上一页面
			finish();
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_taglist);
		super.onCreate(savedInstanceState);
		initPage();
	}
	
	@Override
	protected void getExras(){
		// A missing extra gives 0, which means edit mode; only 1 turns on the first-run behaviour
		// in setListener, onKeyBack and the save callback.
		type = getIntent().getIntExtra("type", 0);
	}
	
	private void getTagList(){
		BaseNetService.loveTagList(getNetWorker());
	}
	
	private void initPage() {
		getTagList();
	}
	
	private void refreshData(){
		if (adapter == null) {
			adapter = new TagAdapter(this);
			gridview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}
	
	private long exitTime=0;//第二次退出
	@Override
	protected boolean onKeyBack() {
		if(1==type){//登陆后关注标签
			// Two presses within 2000 ms exit. A press at t shows the toast and records t; a
			// second press at t+1500 exits, but one at t+2500 shows the toast again and restarts
			// the window.
			if (System.currentTimeMillis() - exitTime > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			} else {
				WFSP.set(this, "apprun","no");// 记录程序退出
				NotificationManager notiManager = (NotificationManager)getSystemService(Context.NOTIFICATION_SERVICE);
			    notiManager.cancel(0);//取消通知
				HMSUtil.exit(this);
				finish();
			}
			return true;
		}else{
			return super.onKeyBack();
		}
	}
	
	@Override
	protected void setListener() {
		title_text.setText("选择关注的标签");
		title_right.setText("保存");
		// First-run mode hides both the back and save buttons and shows tagstart; edit mode does
		// the reverse.
		if(1==type){
			title_left.setVisibility(View.GONE);
		}
		tagstart.setVisibility(View.VISIBLE);
		if(1==type){
			title_right.setVisibility(View.GONE);
			tagstart.setVisibility(View.VISIBLE);
		}else{
			tagstart.setVisibility(View.GONE);
			title_right.setVisibility(View.VISIBLE);	
		}
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				getTagList();
			}
			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {}
		});
		// loveTagList takes no page, so only refresh is used and load-more stays off.
		layout.setLoadmoreable(false);
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		// Every callback identifies the request by the HmsNetTaskList value stored as the task's
		// object, and ignores any other kind.
		HmsNetTaskList net=(HmsNetTaskList)task.getObject();
		switch(net){
		case LOVETAGSAVE:
			showProgressDialog("正在保存");
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList net=(HmsNetTaskList)task.getObject();
		switch(net){
		case  LOVETAGLIST:
			// The grid stays hidden behind the progress bar until the list request reports back
			// here, whether it succeeded or failed.
			layout.setVisibility(View.VISIBLE);
			progressbar.setVisibility(View.GONE);
			break;
		case LOVETAGSAVE:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net=(HmsNetTaskList)task.getObject();
		switch(net){
		case LOVETAGLIST:
			layout.refreshSuccess();
			WFResponseList<Tag> tResult=(WFResponseList<Tag>) wfResp;
			ArrayList<Tag> tags = tResult.getObjects();
			this.tags.clear();
			this.tags.addAll(tags);
			// The snapshot is taken after the server flags are in, so a refresh replaces any
			// unsaved toggles, and they stop counting as changes.
			oldSelectTags=getSelectTags();
			refreshData();
			break;
		case LOVETAGSAVE:
			// First-run save closes this page and opens MainActivity; edit mode shows a
			// confirmation and then finishes 1000 ms later through a Handler.
			if(1==type){//启动生活
				finish();
				Intent intent=new Intent(this, MainActivity.class);
				startActivity(intent);
			}else{
				showTextDialog("关注标签成功");
				Handler handler=new Handler();
				handler.postDelayed(new Runnable() {
					@Override
					public void run() {
						finish();			
					}
				}, 1000);
			}
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net=(HmsNetTaskList)task.getObject();
		switch(net){
		case LOVETAGLIST:
			layout.refreshFailed();
			showTextDialog(wfResp.getMsg());
			break;
		case LOVETAGSAVE:
			showTextDialog(wfResp.getMsg());
			break;
		default:
			break;
		}
	}
	
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList net=(HmsNetTaskList)task.getObject();
		switch(net){
		case LOVETAGLIST:
			layout.refreshFailed();
			showTextDialog("获取标签失败");
			break;
		case LOVETAGSAVE:
			showTextDialog("保存失败");
			break;
		default:
			break;
		}
	}
	
	private class TagAdapter extends HmsAdapter{

		public TagAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// With no tags the grid still reports one item, so getView can return the single
			// empty-state view.
			return isEmpty() ? 1 : tags.size();
		}
		
		@Override
		public boolean isEmpty() {
			return tags == null || tags.size() == 0;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (isEmpty()) {
				return getEmptyView(parent);
			}
			TagViewHolder holder;
			// A recycled view is reused only if it carries a holder under TAG_VIEWHOLDER; the
			// empty-state view has none, so it is never reused as a tag cell.
			if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
				convertView=getLayoutInflater().inflate(R.layout.griditem_taglist, null);
				holder=new TagViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			}else{
				holder=(TagViewHolder)convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			Tag tag = tags.get(position);
			if("1".equals(tag.getLoveflag())){
				holder.tagselect.setVisibility(View.VISIBLE);
			}else{
				holder.tagselect.setVisibility(View.GONE);
			}
			// Positions 0, 1 and 2 show the top view, and all others hide it; both branches are
			// needed because cells are recycled.
			if(position<=2){
				holder.top.setVisibility(View.VISIBLE);
			}else{
				holder.top.setVisibility(View.GONE);
			}
			holder.textview.setText(tag.getName());
			ImageLoader.getInstance().displayImage(tag.getImgurl(), holder.taglogo, HmsImageLoader.getOptions(R.drawable.moreny));
			holder.fl_tag.setTag(tag);
			holder.fl_tag.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					Tag tag=(Tag)v.getTag();
					// Flips loveflag between "1" and "0" on the shared Tag, so getSelectTags and
					// the redrawn grid see the change; nothing is sent until a save.
					tag.setLoveflag("1".equals(tag.getLoveflag())?"0":"1");
					refreshData();
					setTagStart();
				}

				private void setTagStart(){
					String tags=getSelectTags();
					// Below five selected tags, the start button shows the hint colours and text;
					// at five or more it shows the active background and label. An empty selection
					// still splits into one item.
					if(tags.split(",").length<5){
						tagstart.setBackgroundColor(TagListActivity.this.getResources().getColor(R.color.type_left));
						tagstart.setTextColor(TagListActivity.this.getResources().getColor(R.color.good_name));
						tagstart.setText("至少选择5个关注的标签哦~");
					}else{
						tagstart.setBackgroundResource(R.drawable.selector_tagstart);
						tagstart.setTextColor(TagListActivity.this.getResources().getColor(R.color.white));
						tagstart.setText("开启品质生活");
					}
				}
			});
			return convertView;
		}

		@SuppressLint("InflateParams")
		@Override
		public View getEmptyView(ViewGroup parent) {
			View view=LayoutInflater.from(mContext).inflate(R.layout.listitem_productempty, null);
			// Sizes the empty view to the grid's current width and height so that it fills the
			// grid.
			int width=parent.getWidth();
			int height=parent.getHeight();
			AbsListView.LayoutParams params=new AbsListView.LayoutParams(width, height);
			view.setLayoutParams(params);
			return view;
		}
	}
	
	class TagViewHolder extends BaseViewHolder{
		@Bind(R.id.fl_tag)
		FrameLayout fl_tag;
		@Bind(R.id.taglogo)
		ImageView taglogo;
		@Bind(R.id.top)
		View top;
		@Bind(R.id.textview)
		TextView textview;
		@Bind(R.id.tagselect)
		ImageView tagselect;
		public TagViewHolder(View view){
			super(view);
		}
	}
}
