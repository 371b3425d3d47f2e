/*
 * Walks the user through province, city and district lists from the local address database. Each
 * choice loads the children of the chosen item by its numeric id and shows the next list. The back
 * key and the title button step up one level before closing. Loaded lists and chosen items sit in
 * public fields, and all three fragments share one container, switched with show and hide so that
 * an earlier list keeps its state.
 */
package com.evveria.app.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.R;
import com.evveria.app.db.DistrictDBManager;
import com.evveria.app.fragment.DeliveryCityFragment;
import com.evveria.app.fragment.DeliveryProvinceFragment;
import com.evveria.app.fragment.DeliveryRegionFragment;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFSP;

/**
 * 选择配送地区：省、市、区三个列表依次显示（地址库 DistrictDBManager）。选完区后由
 * DeliveryRegionFragment 发 com.hms.delivery 广播并关闭本页。
 */
public class DeliveryAddressActivity extends BaseFragmentActivity {
	public ArrayList<PriBean> provinces;
	public ArrayList<PriBean> cities;
	public ArrayList<PriBean> regions;
	public PriBean province;
	public PriBean city;

	private TextView titleText;
	private DistrictDBManager distric;
	private DeliveryProvinceFragment provinceFragment;
	private DeliveryCityFragment cityFragment;
	private DeliveryRegionFragment regionFragment;
	private Fragment current;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutViews(R.layout.activity_deliveryaddress);
		super.onCreate(savedInstanceState);
		titleText = (TextView) findViewById(R.id.text_title);
		((Button) findViewById(R.id.button_title_right)).setVisibility(View.GONE);
		((ImageButton) findViewById(R.id.button_title_left)).setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				back();
			}
		});

		distric = new DistrictDBManager(this);
		// 地址库还没拷出来时先拷一次
		if (!"1".equals(WFSP.get(this, "addaddress"))) {
			distric.openDatabase();
			distric.closeDatabase();
		}
		// getAddress(0) fills the province list; children are fetched later with the parent's id.
		provinces = distric.getAddress(0);
		provinceFragment = new DeliveryProvinceFragment();
		showFragment(provinceFragment, "选择省份");
	}

	/** 选中省份：载入它的城市并显示城市列表 */
	public void refreshProvince(PriBean province) {
		this.province = province;
		// getPriId must be numeric, or Integer.parseInt throws NumberFormatException.
		cities = distric.getAddress(Integer.parseInt(province.getPriId()));
		// The city fragment is created on first use; on later picks it already exists, possibly
		// hidden, and refreshAdapter loads the new cities before it is shown again.
		if (cityFragment == null) {
			cityFragment = new DeliveryCityFragment();
		} else {
			cityFragment.refreshAdapter();
		}
		showFragment(cityFragment, "选择城市");
	}

	/** 选中城市：载入它的区县并显示区县列表 */
	public void refreshCity(PriBean city) {
		this.city = city;
		regions = distric.getAddress(Integer.parseInt(city.getPriId()));
		if (regionFragment == null) {
			regionFragment = new DeliveryRegionFragment();
		} else {
			regionFragment.refreshAdapter();
		}
		showFragment(regionFragment, "选择区县");
	}

	// 三个列表都加在同一个容器里，用 show/hide 切换，已加过的保留
	private void showFragment(Fragment fragment, String title) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
		// current is null only for the first list; hiding rather than replacing keeps the previous
		// list's scroll position and data.
		if (current != null) {
			ft.hide(current);
		}
		if (fragment.isAdded()) {
			ft.show(fragment);
		} else {
			ft.add(R.id.fl_content, fragment);
		}
		ft.commit();
		// current records the visible list so that back can step up one level.
		current = fragment;
		titleText.setText(title);
	}

	// 返回上一级列表，在省份列表时关闭
	private void back() {
		if (current == regionFragment) {
			showFragment(cityFragment, "选择城市");
		} else if (current == cityFragment) {
			showFragment(provinceFragment, "选择省份");
		} else {
			finish();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key is always consumed and routed through back, so it moves up a level instead
		// of closing straight away.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * No request is handled on this screen, so the network callbacks do nothing.
	 */
	@Override
	public void callBackBefore(WFNetTask task) {
	}

	@Override
	public void callBackAfter(WFNetTask task) {
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
	}
}
