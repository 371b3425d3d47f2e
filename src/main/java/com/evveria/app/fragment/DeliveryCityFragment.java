/*
 * Shows the host DeliveryAddressActivity's current city list as rows of names and hands a tapped
 * city back to that activity. refreshAdapter points the adapter at the activity's cities list and
 * can be called again whenever that list changes. Each row's text view carries its PriBean as a
 * tag and this fragment as its click listener, so onClick reads the choice straight from the
 * tapped view.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;

import com.evveria.app.BaseFragment;
import com.evveria.app.HmsAdapter;
import com.evveria.app.R;
import com.evveria.app.activity.DeliveryAddressActivity;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.view.BaseViewHolder;

@SuppressLint({ "InflateParams", "ViewTag" })
public class DeliveryCityFragment extends BaseFragment implements
		View.OnClickListener {

	@Bind(R.id.listview)
	ListView listview;

	private ArrayList<PriBean> provinces;
	DeliveryAddressActivity activity;

	private ProvinceAdapter adapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.fragment_deliveryprovince);

		super.onCreate(savedInstanceState);
		System.out.println("oncreate---");
		// The fragment only works inside a DeliveryAddressActivity; any other host fails this
		// cast.
		activity = (DeliveryAddressActivity) getActivity();

		refreshAdapter();

	}

	@Override
	protected void setListener() {

	}

	@Override
	public void onResume() {
		System.out.println("onresume---");
		super.onResume();
	}

	@Override
	public void onDestroy() {
		System.out.println("ondestroy---");
		super.onDestroy();
	}

	public void refreshAdapter() {
		// Only the reference is taken. getCount and getView read this field on every call, so
		// notifyDataSetChanged shows whatever list the activity holds now. An empty list gives
		// zero rows, and the list must not be null because getCount calls size on it.
		provinces = activity.cities;
		if (adapter == null) {
			adapter = new ProvinceAdapter(getActivity());
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Scrolls back to the first row so a new list is not shown at the old scroll position.
		listview.setSelection(0);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview:
			PriBean province = (PriBean) v.getTag();
			setSelection(province);
			break;

		default:
			break;
		}
	}

	private void setSelection(final PriBean province) {

		// The activity decides what follows from the picked city.
		activity.refreshCity(province);

	}

	private class ProvinceAdapter extends HmsAdapter {

		public ProvinceAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			return provinces.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			if (convertView == null) {
				convertView = LayoutInflater
						.from(DeliveryCityFragment.this.getActivity()).inflate(
								R.layout.listitem_province, null);
				holder = new ViewHolder(convertView);
				// Stored so recycled rows reuse the holder instead of looking their views up
				// again.
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
			}
			PriBean province = provinces.get(position);
			holder.textview.setText(province.getPriName());
			holder.textview.setTextColor(getResources().getColor(
					R.color.good_name));
			// getView resets this tag each time, so it matches the row's current position even
			// after recycling.
			holder.textview.setTag(province);
			holder.textview.setOnClickListener(DeliveryCityFragment.this);
			return convertView;
		}
	}

	class ViewHolder extends BaseViewHolder {

		@Bind(R.id.textview)
		TextView textview;

		public ViewHolder(View view) {
			super(view);

		}

	}

}
