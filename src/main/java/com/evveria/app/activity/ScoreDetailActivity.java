/*
 * Shows the user's score total, passed in through the intent, above a paged list of score records
 * fetched as log_score_list requests. getList sends only the page number; refresh resets
 * currentPage to 1 and load-more raises it before asking. The success callback replaces the scores
 * list on page 1 and appends to it on later pages, and freshData pushes the list into the adapter.
 * Each callback calls the base implementation first and then handles log_score_list.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.ScoreDetailAdapter;
import com.evveria.app.model.Score;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class ScoreDetailActivity extends BaseActivity{
	  private ScoreDetailAdapter adapter;
	  private LinearLayout allitem;
	  private ProgressBar progressBar;
	  private RefreshLoadmoreLayout layout;
	  private Button titleRight; // 右边按钮
      private TextView titleText,score_rule,tv_score;
      private String score;
      private ImageButton titleLeft; // 返回键
      private WFListView listView;
      /**
       * Last page requested; lowered again when that page fails so a retry asks for the same
       * number.
       */
      private Integer currentPage =1;
      private ArrayList<Score> scores=new ArrayList<Score>();
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_scoredetail);
		super.onCreate(savedInstanceState);
		getList("1");
	}
	@Override
	protected void getExras() {
		score=getIntent().getStringExtra("score");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		allitem=(LinearLayout)findViewById(R.id.allitem);
		progressBar=(ProgressBar)findViewById(R.id.progressbar);
		listView=(WFListView)findViewById(R.id.listview);
		tv_score=(TextView)findViewById(R.id.score);
		score_rule=(TextView)findViewById(R.id.score_rule);
		layout=(RefreshLoadmoreLayout)findViewById(R.id.refreshloadmore);
	}

	@Override
	protected void setListener() {
		titleText.setText("积分详情");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		score_rule.setVisibility(View.GONE);
		// The score text comes from getExras; score_rule stays hidden.
		tv_score.setText(score);
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {
				currentPage=1;
				getList(currentPage.toString());
			}
			
			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
				currentPage++;
				getList(currentPage.toString());
			}
		});
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		task.getServiceName().equals("log_score_list");
	}
	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		// Hides the spinner and reveals the content area once the request ends, whatever its
		// result.
		if (task.getServiceName().equals("log_score_list")) {
			progressBar.setVisibility(View.GONE);
			allitem.setVisibility(View.VISIBLE);
		}
	}
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		String page = (String) task.getParams().get("page");
		if(serviceName.equals("log_score_list")){
			
			WFResponseList<Score> response=(WFResponseList<Score>)wfResp;
			// This local list holds only the returned page and hides the field of the same name;
			// this.scores is the list the adapter shows.
			ArrayList<Score> scores=response.getObjects();
			if("1".equals(page)){
				
				layout.refreshSuccess();
				this.scores.clear();
				this.scores.addAll(scores);
				HMSApplication application=HMSApplication.getInstance();
				int sysPagesize=application.getSysInitInfo().getSys_pagesize();
			// Load-more is left on only when page 1 comes back full: with sys_pagesize 20, 20
			// records keep it on and 12 switch it off.
			if(scores.size()<sysPagesize){
				layout.setLoadmoreable(false);
			}else{
				layout.setLoadmoreable(true);
			}
			}else{
				layout.loadmoreSuccess();
			// Later pages are appended without a size check, so load-more stays on until a page
			// comes back empty, which turns it off and shows a toast.
			if(scores.size()>0){
				this.scores.addAll(scores);
			}else{
				layout.setLoadmoreable(false);
				WFToast.showShortToast(mContext, "已经到最后啦");
			}
			}
			freshData();
		}
	}
	/**
	 * Creates the adapter around the scores list on first use and afterwards only notifies it, so
	 * the list is changed in place, not replaced.
	 */
	private void freshData() {
		if(adapter==null){
			adapter=new ScoreDetailAdapter(this, scores);
			adapter.setEmptyString("您没有积分记录");
			listView.setAdapter(adapter);
		}else{
			adapter.setEmptyString("您没有积分记录");
			adapter.notifyDataSetChanged();
		}
		
	}
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		if(task.getServiceName().equals("log_score_list")){
			String page = (String) task.getParams().get("page");
			if("1".equals(page)){
				layout.refreshFailed();
				// Redraws so the adapter can show its empty text after a failed first load.
				freshData();
			}else{
				layout.loadmoreFailed();
				// Rolls back only if the failed page is the latest one requested: currentPage 4
				// and a failed page "4" give 3.
				if(currentPage.toString().equals(page)) currentPage--;
			}
		}
	}
	
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		if(task.getServiceName().equals("log_score_list")){
			String page = (String) task.getParams().get("page");
			if("1".equals(page)){
				layout.refreshFailed();
				freshData();
			}else{
				layout.loadmoreFailed();
				if(currentPage.toString().equals(page)) currentPage--;
			}
		}
	}
	private void getList(String page) {
		BaseNetService.score_list(getNetWorker(),page);
	}
}
