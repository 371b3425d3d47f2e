/*
 * Lists the regions of the chosen city from the host DeliveryAddressActivity and ends the whole
 * selection flow when one is tapped. A tap broadcasts the province, city and region together,
 * closes a running DeliverySelectActivity if one is found, then closes the host activity. The
 * adapter reads the provinces field, which here holds the activity's regions, on each count and
 * row request.
 */
package com.evveria.app.fragment;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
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
import com.evveria.app.activity.DeliverySelectActivity;
import com.evveria.app.model.PriBean;

import java.util.ArrayList;

import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFActivityManager;

@SuppressLint({ "InflateParams", "ViewTag" })
public class DeliveryRegionFragment extends BaseFragment implements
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

		activity = (DeliveryAddressActivity) getActivity();

		refreshAdapter();

	}

	@Override
	protected void setListener() {

	}

	public void refreshAdapter() {
		// This field holds the activity's regions. refreshAdapter can run again after the activity
		// replaces that list, and the list must not be null.
		provinces = activity.regions;
		if (adapter == null) {
			adapter = new ProvinceAdapter(getActivity());
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
		// Returns the list to its first row after each refresh.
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

		// Receivers registered for this action get the full address: province and city from the
		// activity plus the tapped region.
		Intent intent = new Intent("com.hms.delivery");
		intent.putExtra("province", activity.province);
		intent.putExtra("city", activity.city);
		intent.putExtra("region", province);
		getActivity().sendBroadcast(intent);
		// Looks up a live DeliverySelectActivity through the activity manager. Null means none is
		// open, so nothing is closed.
		Activity select = WFActivityManager
				.getOneByClass(DeliverySelectActivity.class);
		if (select != null) {
			select.finish();
		}
		// The broadcast goes out before this finish call, while the host activity is still alive.
		getActivity().finish();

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
						.from(DeliveryRegionFragment.this.getActivity())
						.inflate(R.layout.listitem_province, null);
				holder = new ViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}
			PriBean province = provinces.get(position);
			holder.textview.setText(province.getPriName());
			holder.textview.setTextColor(getResources().getColor(
					R.color.good_name));
			// onClick reads this tag to learn which region was tapped.
			holder.textview.setTag(province);
			holder.textview.setOnClickListener(DeliveryRegionFragment.this);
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
