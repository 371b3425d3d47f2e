/*
 * Lists the user's delivery addresses and handles a tap in one of two modes chosen by keytype.
 * With keytype 1, a tap makes that address the only checked one and passes it to the owning
 * activity. With any other keytype, a tap opens a popup menu to edit, delete or set the address as
 * default, or to cancel. The menu buttons act on the address field, which holds the last tapped or
 * last bound row. Delete and set-default only send requests through the activity's net worker and
 * leave this adapter's list untouched.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.BaseNetService;
import com.evveria.app.R;
import com.evveria.app.activity.AddressListActivity;
import com.evveria.app.activity.EditAddressActivity;
import com.evveria.app.model.Address;
import com.evveria.app.view.PopupMenu;

import java.util.ArrayList;
import java.util.Iterator;

import whb.framework.adapter.WFAdapter;
import whb.framework.net.WFNetWorker;
import whb.framework.util.WFFunc;

public class AddressAdapter extends WFAdapter implements View.OnClickListener {

	private AddressListActivity activity;
	private Context mContext;
	private String emptyString = "收货地址为空";
	private TextView emptyTextView;
	public ArrayList<Address> items;
	/**
	 * Shared by getView, onClick and the menu buttons; the menu acts on whatever was assigned here
	 * last.
	 */
	public Address address;
	/**
	 * 1 means selection mode; any other value means management through the popup menu.
	 */
	private int keytype;
	private PopupMenu menu;

	public AddressAdapter(WFNetWorker netWorker, AddressListActivity activity,
			Context mContext, ArrayList<Address> addresses, int keytype) {
		super();
		this.mContext = mContext;
		this.items = addresses;
		this.activity = activity;
		this.keytype = keytype;
	}

	@Override
	public int getCount() {
		// An empty list still reports one row, so the list view requests a view and can show the
		// placeholder.
		return this.items.size() == 0 ? 1 : this.items.size();
	}

	@Override
	public boolean isEmpty() {
		// A null list also counts as empty.
		int num = items == null ? 0 : items.size();
		return num == 0;
	}

	@Override
	public Object getItem(int position) {
		return null;
	}

	@Override
	public long getItemId(int position) {
		return 0;
	}

	class ViewHolder {
		TextView name;
		TextView tel;
		TextView address;
		TextView moren;
		ImageView check;
		LinearLayout allitem;

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (this.isEmpty()) {
			// The empty case always inflates a fresh placeholder instead of reusing convertView.
			return getEmptyView(parent);
		}
		ViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(mContext).inflate(
					R.layout.layout_address_item, null);
			holder = new ViewHolder();
			findView(convertView, holder);
			convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
		} else {
			holder = (ViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
		}
		// Binding also overwrites address, so until a tap it refers to the last bound row.
		address = items.get(position);
		setData(holder, position, address);
		return convertView;
	}

	private void setData(ViewHolder holder, int position, Address address) {
		holder.name.setText(address.getName());
		holder.tel.setText(address.getPhone());
		// A type name, when present, is shown in brackets before the region and street; for
		// example, type name Home gives "(Home)" followed by province, city, district and street.
		if (WFFunc.isNull(address.getTypename())) {
			holder.address.setText(address.getArea_province()
					+ address.getArea_city() + address.getArea_district()
					+ address.getAddress());
		} else {
			holder.address.setText("(" + address.getTypename() + ")"
					+ address.getArea_province() + address.getArea_city()
					+ address.getArea_district() + address.getAddress());
		}
		// A defaultflag of "1" marks the default address, and the flag is expected to be non-null
		// here.
		if (address.getDefaultflag().equals("1")) {
			holder.moren.setVisibility(View.VISIBLE);
		} else {
			holder.moren.setVisibility(View.GONE);
		}
		if (keytype == 1) {
			if (address.isChecked()) {
				holder.check.setVisibility(View.VISIBLE);
			} else {
				holder.check.setVisibility(View.INVISIBLE);
			}
		} else {
			// Outside selection mode, binding any row clears every check, so no address stays
			// checked.
			clearCheck();
		}
		holder.allitem.setOnClickListener(this);
		holder.allitem.setTag(address);
	}

	private void findView(View convertView, ViewHolder holder) {
		holder.allitem = (LinearLayout) convertView.findViewById(R.id.allitem);
		holder.name = (TextView) convertView.findViewById(R.id.ad_name);
		holder.tel = (TextView) convertView.findViewById(R.id.ad_tel);
		holder.moren = (TextView) convertView.findViewById(R.id.ad_moren);
		holder.address = (TextView) convertView.findViewById(R.id.ad_address);
		holder.check = (ImageView) convertView.findViewById(R.id.ad_check);
	}

	@Override
	public View getEmptyView(ViewGroup parent) {
		View view = LayoutInflater.from(mContext).inflate(
				R.layout.listitem_empty, null);
		emptyTextView = (TextView) view.findViewById(R.id.textview);
		emptyTextView.setText(emptyString);
		int width = parent.getWidth();
		// The placeholder takes the parent's width and a fixed height of 300 px.
		int height = 300;
		AbsListView.LayoutParams params = new AbsListView.LayoutParams(width,
				height);
		view.setLayoutParams(params);
		return view;
	}

	@Override
	public void setEmptyString(String emptyString) {
		// Updates a placeholder already on screen as well as any built later.
		if (emptyTextView != null) {
			emptyTextView.setText(emptyString);
		}
		this.emptyString = emptyString;
	}

	private void clearCheck() {
		for (Address address : items) {
			address.setChecked(false);
		}
	}

	@Override
	public void onClick(View v) {
		// The tapped row's Address comes from the tag set in setData; all checks are cleared
		// first, so at most one stays checked.
		address = (Address) v.getTag();
		clearCheck();
		switch (v.getId()) {
		case R.id.allitem:
			if (keytype == 1) {
				activity.setAddress(address);
				address.setChecked(true);
				notifyDataSetChanged();
			} else {
				showPopupMenu();
			}
			break;
		}
	}

	/**
	 * Returns the first checked address, or null when none is checked or the list is empty.
	 */
	public Address getChecked() {
		Address payType = null;
		for (Iterator<Address> it = items.iterator(); it.hasNext();) {
			payType = it.next();
			if (payType.isChecked()) {
				return payType;
			}
		}
		return null;
	}

	private void showPopupMenu() {
		// The menu is built once, and its buttons read the address field when clicked, so they act
		// on the latest tapped row.
		if (menu == null) {
			menu = new PopupMenu(activity);
			// Four buttons in fixed order: edit, delete, set default and cancel.
			for (int i = 0; i < 4; i++) {

				Button b = (Button) activity.getLayoutInflater().inflate(
						R.layout.popupmenu_button, null);
				switch (i) {
				case 0: {
					b.setText("修改");
					b.setTextColor(activity.getResources().getColor(
							R.color.menu_top));
					b.setBackgroundResource(R.drawable.bg_button_popmenu_top);
					b.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							Intent intent = new Intent(mContext,
									EditAddressActivity.class);
							intent.putExtra("address", address);
							mContext.startActivity(intent);
							menu.dimiss();
						}
					});
					break;
				}
				case 1: {
					b.setText("删除");
					b.setTextColor(activity.getResources().getColor(
							R.color.menu_top));
					b.setBackgroundResource(R.drawable.bg_button_popmenu_top);
					b.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							BaseNetService.recvarea_remove(
									activity.getNetWorker(), address.getId());

							menu.dimiss();
						}
					});
					break;
				}

				case 2: {
					b.setText("设置为默认地址");
					b.setTextColor(activity.getResources().getColor(
							R.color.menu_top));
					b.setBackgroundResource(R.drawable.bg_button_popmenu_top);
					b.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {

							// The request is sent only when the flag is "0"; otherwise a message
							// is shown and activity.setType() is called.
							if ("0".equals(address.getDefaultflag())) {
								BaseNetService.recvarea_default(
										activity.getNetWorker(), address.getId());
							} else {
								activity.showTextDialog("已经是默认地址,无需修改");
								activity.setType();
							}

							menu.dimiss();
						}
					});
					break;
				}
				case 3: {
					b.setText(R.string.cancel);
					b.setTextColor(activity.getResources().getColor(
							R.color.t_a));
					b.setBackgroundResource(R.drawable.bg_button_popmenu_bottom);

					b.setOnClickListener(new View.OnClickListener() {
						public void onClick(View v) {
							activity.setType();
							menu.dimiss();
						}
					});
					break;
				}
				}
				menu.addButton(b);
			}
		}
		menu.show();
	}
}
