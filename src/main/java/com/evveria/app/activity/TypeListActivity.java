/*
 * Shows a two-pane goods category browser. On create it requests the type list with parent "0". A
 * successful response fills the left list and, the first time only, fills the right list with the
 * children of the first type. Tapping a left item stores its position, scrolls it to the top and
 * rebuilds the right list from that item's children. The search field cannot take focus, and
 * tapping it or the surrounding layout opens SearchHistoryActivity instead.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.adapter.SecondClassAdapter;
import com.evveria.app.adapter.TypeFirstAdapter;
import com.evveria.app.model.Type;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;

public class TypeListActivity extends BaseActivity implements
		AdapterView.OnItemClickListener {

	private ListView listViewFirst;// 左侧一级分类
	private ListView listViewSecond;// 右侧二级分类
	private EditText edit_key;
	/**
	 * Shared by the left adapter and by onItemClick, so it is cleared and refilled in place rather
	 * than replaced.
	 */
	private ArrayList<Type> types = new ArrayList<Type>();
	private TypeFirstAdapter adapterF;
	private SecondClassAdapter adapterS;
	private LinearLayout layout_leixing;
	private int mPostion;
	private ImageButton titleLeft;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_type);
		super.onCreate(savedInstanceState);

		getBlogList();
	}

	/**
	 * 获取全部一级分类
	 */
	private void getBlogList() {
		BaseNetService.getGoodsTypeList(getNetWorker(), "0");
	}

	@Override
	protected void getExras() {
	}

	@Override
	protected void findView() {

		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		edit_key = (EditText) findViewById(R.id.et_keyname);
		// Not focusable, so tapping it opens the search screen instead of bringing up the
		// keyboard.
		edit_key.setFocusable(false);
		listViewFirst = (ListView) findViewById(R.id.listview);
		listViewSecond = (ListView) findViewById(R.id.lv_classssencond);
		layout_leixing = (LinearLayout) findViewById(R.id.layout_leixing);
	}

	@Override
	protected void setListener() {
		super.setListener();

		// 返回
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				TypeListActivity.this.finish();
			}
		});

		edit_key.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SearchHistoryActivity.class);
				startActivity(intent);
			}
		});
		layout_leixing.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mContext, SearchHistoryActivity.class);
				startActivity(intent);
			}
		});

		listViewFirst.setOnItemClickListener(this);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		if ("goodstype_list_all".equals(serviceName)) {
			showProgressDialog("正在加载");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("goodstype_list_all".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse bResult) {
		super.callBackServerSuccess(task, bResult);

		// Every successful response is read as a list of Type, whatever its service name.
		WFResponseList<Type> b = (WFResponseList<Type>) bResult;
		if (b != null) {
			if (b.getObjects() != null) {
				ArrayList<Type> blogs = b.getObjects();
				// An empty list keeps the previous types, but the left list is still refreshed.
				if (blogs.size() > 0) {
					types.clear();
					types.addAll(blogs);
				}

				freshFirstData();
			}
		}
	}

	private void freshFirstData() {
		// The adapter is created only once. Later responses just notify it and do not reseed the
		// right list, so if the first response was empty the right list stays unset until an item
		// is tapped.
		if (adapterF == null) {
			adapterF = new TypeFirstAdapter(this, types);
			listViewFirst.setAdapter(adapterF);
			if (types.size() > 0) {
				freshSecondData(types.get(0).getChilds());
			}
		} else {
			adapterF.notifyDataSetChanged();
		}
	}

	private void freshSecondData(ArrayList<Type> lists) {

		// An empty brand list is passed, so the right pane shows only the child types.
		adapterS = new SecondClassAdapter(this, lists, new ArrayList<com.evveria.app.model.Brand>());
		listViewSecond.setAdapter(adapterS);

	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse bResult) {
		super.callBackServerFailed(task, bResult);

		String serviceName = task.getServiceName();
		if ("goodstype_list_all".equals(serviceName)) { // 获取所有一级分类
			// The server's message is preferred, with a generic text as the fallback when it is
			// empty.
			if (!WFFunc.isNull(bResult.getMsg())) {
				showTextDialog(bResult.getMsg());
			} else {
				showTextDialog("获取数据失败");
			}
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);

		String serviceName = task.getServiceName();
		if ("goodstype_list_all".equals(serviceName)) { // 获取所有分类
			showTextDialog("获取数据失败");
		}

	}

	public int getmPostion() {
		return mPostion;
	}

	public void setmPostion(int mPostion) {
		this.mPostion = mPostion;
	}

	@SuppressLint("NewApi")
	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position,
			long arg3) {
		// The stored position is set before notifying the left adapter, so the redraw happens
		// after it changes.
		setmPostion(position);
		listViewFirst.smoothScrollToPositionFromTop(position, 0);
		adapterF.notifyDataSetChanged();

		// Reads from the same list the left adapter shows, so the position matches the tapped row.
		freshSecondData(types.get(position).getChilds());
	}

}
