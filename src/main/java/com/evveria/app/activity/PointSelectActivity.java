/*
 * Two-step picker that returns a city name. Provinces are read from DistrictDBManager with parent
 * id 0. Tapping one reloads the same list with that province's cities, swapping both the adapter
 * and the click listener. Tapping a city returns its name under "city" with result code 100.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.R;
import com.evveria.app.adapter.PointAdapter;
import com.evveria.app.db.DistrictDBManager;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.view.WFListView;

public class PointSelectActivity extends BaseActivity {
	private DistrictDBManager distric;
	private ImageButton titleLeft;
	private Button titleRight;
	private WFListView listView;
	private TextView titleText;
	private PointAdapter itemAdapter;
	private ArrayList<PriBean> pro;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_bank);
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void getExras() {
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
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The back button also uses code 100 but sends no intent, so callers must check
				// whether the "city" extra is present.
				setResult(100);
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		titleText.setText("选择省份");
		distric = new DistrictDBManager(mContext);
		pro = distric.getAddress(0);
		itemAdapter = new PointAdapter(this, pro);
		itemAdapter.setEmptyString("数据加载失败");
		listView.setAdapter(itemAdapter);
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			private ArrayList<PriBean> city;
			private PointAdapter itemAdapter1;

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				initCity(position);
			}

			private void initCity(int position) {
				titleText.setText("选择城市");
				// pro still holds the province list here, so position indexes a province; its id
				// string is parsed and used as the parent id.
				int disId = Integer.parseInt((pro.get(position)).getPriId());
				city = distric.getAddress(disId);
				itemAdapter1 = new PointAdapter(PointSelectActivity.this, city);
				itemAdapter1.setEmptyString("数据加载失败");
				listView.setAdapter(itemAdapter1);
				// The replacement listener reads from city, so a tap at this level returns a
				// result instead of going one level deeper.
				listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

					@Override
					public void onItemClick(AdapterView<?> parent, View view,
							int position, long id) {
						Intent intent = new Intent();
						intent.putExtra("city", city.get(position).getPriName());
						setResult(100, intent);
						finish();
					}
				});

			}

		});

	}

}
