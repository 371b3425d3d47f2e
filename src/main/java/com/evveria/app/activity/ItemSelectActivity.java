/*
 * Lets the user pick a province, city or county from a list loaded through DistrictDBManager, with
 * the level chosen by the "type" extra. Cities and counties are looked up by parent_id when given,
 * otherwise by name. setDistrict returns the chosen entry's name and id to the caller with
 * RESULT_OK and closes the screen.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.adapter.ItemAdapter;
import com.evveria.app.db.DistrictDBManager;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.view.WFListView;

public class ItemSelectActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private WFListView listView;
	private ItemAdapter itemAdapter;
	private ArrayList<PriBean> pro;
	private DistrictDBManager distric;

	/**
	 * Read from the starting intent; type "1", "2" or "3" picks the level, and any other value,
	 * null included, matches no branch and leaves the list without an adapter.
	 */
	private String parent_id, type,name;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Layout is set before super.onCreate, the same order IntroductionActivity uses.
		setContentView(R.layout.activity_bank);
		super.onCreate(savedInstanceState);
	}

	/**
	 * The caller reads the selection from the "name" and "id" extras of the result intent.
	 */
	public void setDistrict(PriBean district){
		Intent it = new Intent();
		it.putExtra("name", district.getPriName());
		it.putExtra("id", district.getPriId());
		setResult(RESULT_OK, it);
		finish();
	}

	@Override
	protected void getExras() {
		parent_id = mIntent.getStringExtra("parent_id");
		type = mIntent.getStringExtra("type");
		name = mIntent.getStringExtra("name");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		listView = (WFListView) findViewById(R.id.listview);
	}

	@Override
	protected void setListener() {
		// The province level queries entries under id 0 and ignores parent_id and name.
		if("1".equals(type)){
			titleText.setText("选择省份");

			distric = new DistrictDBManager(mContext);
			// Any stored value other than "1", including none, opens and closes the database once
			// before the query.
			if(!"1".equals(WFSP.get(this, "addaddress"))){
				distric.openDatabase();
				distric.closeDatabase();
			}
			pro = distric.getAddress(0);

			if(itemAdapter == null){
				itemAdapter = new ItemAdapter(this, pro);
				// The empty string is the load-failure message shown when the query returns no
				// entries.
				itemAdapter.setEmptyString("数据加载失败");
			}else{
				itemAdapter.setEmptyString("数据加载失败");
				itemAdapter.notifyDataSetChanged();
			}
			listView.setAdapter(itemAdapter);
		}else if("2".equals(type)){
			titleText.setText("选择城市");

			distric = new DistrictDBManager(mContext);
			// A non-empty parent_id must be numeric, since Integer.parseInt throws
			// NumberFormatException on a value such as "12a"; otherwise the lookup uses the name
			// extra.
			if(!WFFunc.isNull(parent_id)){
				pro = distric.getAddress(Integer.parseInt(parent_id));
			}else{
				pro = distric.getAddress(name);
			}

			if(itemAdapter == null){
				itemAdapter = new ItemAdapter(this, pro);
				itemAdapter.setEmptyString("数据加载失败");
			}else{
				itemAdapter.setEmptyString("数据加载失败");
				itemAdapter.notifyDataSetChanged();
			}
			listView.setAdapter(itemAdapter);

		}else if("3".equals(type)){
			// Same lookup as the city branch; only the title differs.
			titleText.setText("选择区县");

			distric = new DistrictDBManager(mContext);
			if(!WFFunc.isNull(parent_id)){
				pro = distric.getAddress(Integer.parseInt(parent_id));
			}else{
				pro = distric.getAddress(name);
			}

			if(itemAdapter == null){
				itemAdapter = new ItemAdapter(this, pro);
				itemAdapter.setEmptyString("数据加载失败");
			}else{
				itemAdapter.setEmptyString("数据加载失败");
				itemAdapter.notifyDataSetChanged();
			}
			listView.setAdapter(itemAdapter);
		}

		// Back leaves without calling setResult, so the caller receives RESULT_CANCELED and no
		// extras.
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		titleRight.setVisibility(View.GONE);
	}

	/**
	 * Nothing in this activity starts a network task; these overrides only pass through to
	 * BaseActivity.
	 */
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
		super.callBackServerSuccess(task, wfResp);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}
}
