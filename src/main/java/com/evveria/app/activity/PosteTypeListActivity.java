/*
 * Lists delivery methods for one shop and saves the one the user taps. setListener loads the list
 * when shopid is set, and pull-to-refresh repeats the same request. callBackServerSuccess refills
 * coupons and the adapter, then turns load-more off. Tapping a row sends its id through
 * savePostage; when that succeeds the server message is shown, RESULT_OK is set and the screen
 * closes. The callbacks tell the two requests apart by service name: "postage_list" and
 * "cart_postage_submit".
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.adapter.PostTypeListAdapter;
import com.evveria.app.model.PostType;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 选择快递方式
 * 
 */
public class PosteTypeListActivity extends BaseActivity {

	private ProgressBar progressBar;

	private ImageButton titleLeft;

	private Button titleRight;

	private PostTypeListAdapter adapter;

	private ArrayList<PostType> coupons = new ArrayList<PostType>();
	private RefreshLoadmoreLayout layout;
	private ListView listView;

	/**
	 * Sent as a string page number. Nothing in this class changes it, so every load and refresh
	 * asks for page 1.
	 */
	private int page = 1;

	private TextView titleText;
	private String shopid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_brandlist);
		super.onCreate(savedInstanceState);

	}

	private void getList(String shopid) {
		BaseNetService.getPostList(getNetWorker(), shopid, page + "");
	}
	
	
	
	/**
	 * couponCode is the tapped row's id, saved against this screen's shopid.
	 */
	private void addCoupon(String couponCode) {
		BaseNetService.savePostage(getNetWorker(), shopid,couponCode);
	}

	@Override
	protected void getExras() {
		shopid = getIntent().getStringExtra("shopid");

	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		listView = (ListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		titleText.setText("选择配送方式");
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			finish();
			}
		});
		titleRight.setVisibility(View.GONE);

		if (shopid != null) {
			getList(shopid);
		}
		// Only refresh sends a request; load-more does nothing, and it is switched off after each
		// successful load.
		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout v) {

				getList(shopid);
			}

			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout v) {

			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// position indexes coupons, the same list the adapter shows.
				addCoupon(coupons.get(position).getId());
			}
		});
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		// Service names other than these two get no progress dialog.
		String serviceName = task.getServiceName();
		if (serviceName.equals("postage_list")) {
			showProgressDialog("正在加载数据");
		}else if("cart_postage_submit".equals(serviceName)){
			showProgressDialog("正在处理");
		}

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if (serviceName.equals("postage_list")) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			cancelProgressDialog();
		} else if("cart_postage_submit".equals(serviceName)){
			cancelProgressDialog();
		}

	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		
		String serviceName = task.getServiceName();
		if (serviceName.equals("postage_list")) {
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			@SuppressWarnings("unchecked")
			WFResponseList<PostType> cResult = (WFResponseList<PostType>) wfResp;
			// This local list shadows the field. The field is cleared and refilled in place, so
			// the adapter built once in freshData keeps showing it.
			ArrayList<PostType> coupons = cResult.getObjects();
			layout.refreshSuccess();

			this.coupons.clear();
			this.coupons.addAll(coupons);

			// The whole list arrives in one response, so load-more stays off.
			layout.setLoadmoreable(false);

			freshData();
		} else if("cart_postage_submit".equals(serviceName)) {
			// The intent carries no extras; the caller learns only that a method was saved.
			Intent it = new Intent();
			showTextDialog(wfResp.getMsg());
			setResult(RESULT_OK,it);
			finish();
		}
	}

	private void freshData() {
		if (adapter == null) {
			adapter = new PostTypeListAdapter(this, coupons);
			adapter.setEmptyString("暂无配送信息!");
			listView.setAdapter(adapter);
		} else {
			adapter.setEmptyString("暂无配送信息!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		// The refresh state is reset only for the list request. A message is shown for a server
		// failure of either request, falling back to the generic text when the server gives none.
		if (task.getServiceName().equals("postage_list")) {
			layout.refreshFailed();
			freshData();
		}
		if (WFFunc.isNull(wfResp.getMsg())) {
			showTextDialog("获取数据失败");
		} else {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// For transport failures only the list request is reported; a failed submit shows nothing
		// and leaves the screen open.
		if (task.getServiceName().equals("postage_list")) {
			layout.refreshFailed();
			showTextDialog("获取数据失败");
		}
	}
}
