/*
 * Lists the provinces held by the host DeliveryAddressActivity and passes a tapped province to the
 * activity's refreshProvince. The adapter reads the provinces field on each count and row request.
 * refreshAdapter sets that field from the activity before it creates the adapter or notifies it.
 * Each row's text view stores its PriBean as a tag, which onClick casts back.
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
public class DeliveryProvinceFragment extends BaseFragment implements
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

		// This cast ties the fragment to DeliveryAddressActivity as its host.
		activity = (DeliveryAddressActivity) getActivity();

		refreshAdapter();

	}


	@Override
	protected void setListener() {

	}

	private void refreshAdapter() {
		// The activity's list is shared by reference. An empty list gives no rows, and a null list
		// is not allowed because getCount calls size on it.
		provinces = activity.provinces;
		if (adapter == null) {
			adapter = new ProvinceAdapter(getActivity());
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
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
		
		activity.refreshProvince(province);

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
						.from(DeliveryProvinceFragment.this.getActivity()).inflate(
								R.layout.listitem_province, null);
				holder = new ViewHolder(convertView);
				// Stored so recycled rows reuse the holder instead of binding views again.
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ViewHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
			}
			PriBean province = provinces.get(position);
			holder.textview.setText(province.getPriName());
			holder.textview.setTextColor(getResources().getColor(
					R.color.good_name));
			// Lets onClick tell which province this row shows. Because getView resets the tag each
			// time, it stays correct after the row is recycled for another position.
			holder.textview.setTag(province);
			holder.textview.setOnClickListener(DeliveryProvinceFragment.this);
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
