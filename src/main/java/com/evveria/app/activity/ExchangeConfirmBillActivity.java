/*
 * Shows a confirm-order screen for exchanging one product for points and then submits the
 * exchange. onCreate sends a checkout request for the product taken from the intent. When that
 * succeeds, the first returned ExchangeConfirm is stored in ec, and initPage builds a list with an
 * address header, one product row and a points footer. Tapping confirm requires an address and
 * opens the pay-password screen with request code 1; its OK result sends the submit request with
 * the address ID. The network callbacks switch on the task's HmsNetTaskList value to drive
 * progress and message dialogs for these two requests.
 */
package com.evveria.app.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Address;
import com.evveria.app.model.ExchangeConfirm;
import com.evveria.app.model.ExchangeProduct;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.view.BaseViewHolder;

public class ExchangeConfirmBillActivity extends BaseActivity {
	@Bind(R.id.listview)
	ListView listview;

	@Bind(R.id.button_title_right)
	Button title_right;
	@Bind(R.id.button_title_left)
	ImageButton title_left;
	@Bind(R.id.text_title)
	TextView title_text;

	@Bind(R.id.confirm)
	TextView confirm;
	private View topView;
	private View bottomView;
	private BillAdapter adapter;
	/**
	 * Comes from ec on checkout or from the address list result; confirm shows a message instead
	 * of proceeding while it is null.
	 */
	private Address address;
	private BottomViewHolder bottomHolder;
	private TopViewHolder topHolder;
	private Dialog dialog;
	/**
	 * Set only by a successful checkout response; initPage reads it, so initPage must not run
	 * before that callback.
	 */
	private ExchangeConfirm ec;
	private ExchangeProduct product;

	@OnClick({ R.id.button_title_left, R.id.confirm })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.confirm: {
			if (address == null) {
				showTextDialog("请添加收货地址");
				break;
			}

			Intent intent = new Intent(ExchangeConfirmBillActivity.this,
					PayPwdWithScoreActivity.class);
			// Request code 1 is matched in onActivityResult, where the returned paypwd extra leads
			// to the submit request.
			startActivityForResult(intent, 1);
			overridePendingTransition(R.anim.bottom_in, 0);
			break;
		}
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_exchangeconfirmbill);
		super.onCreate(savedInstanceState);
		// product must already be set here; getExras reads it from the intent extra "product".
		BaseNetService.exchangeCheckOut(getNetWorker(), product.getId(), "1");
	}

	private void initPage() {
		topView = getLayoutInflater().inflate(
				R.layout.listitem_address_item, null);
		topHolder = new TopViewHolder(topView);
		topHolder.line.setVisibility(View.VISIBLE);
		topView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent addressIntent = new Intent(ExchangeConfirmBillActivity.this,
						NewAddressListActivity.class);
				// Request code 2 makes onActivityResult store the returned address extra and
				// redraw the header.
				addressIntent.putExtra("type", "2");
				startActivityForResult(addressIntent, 2);
			}
		});
		address = ec.getAddress();
		// With no address, the header texts are left unset until one is chosen from the address
		// list.
		if(address != null) {
			setAddress();
		}

		bottomView = getLayoutInflater()
				.inflate(R.layout.item_exchangebottom, null);
		bottomHolder = new BottomViewHolder(bottomView);
		// The count is fixed text; the available score is the user's balance from ec.
		bottomHolder.count.setText("X1");
		bottomHolder.score.setText(ec.getClient_point() + "积分可用");

		// Header and footer are added before refreshData sets the adapter, the order older
		// ListView versions require.
		listview.addHeaderView(topView);
		listview.addFooterView(bottomView);

		refreshData();
	}
	
	private void refreshData() {
		// The first call creates the adapter and attaches it; later calls only ask the list to
		// redraw its rows.
		if (adapter == null) {
			adapter = new BillAdapter(this);
			listview.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void getExras() {
		super.getExras();
		product = (ExchangeProduct) getIntent().getSerializableExtra("product");
	}

	@Override
	protected void setListener() {
		title_text.setText("确认订单");
		title_right.setVisibility(View.GONE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (RESULT_OK == resultCode) {
			switch (requestCode) {
			case 1:
				String paypwd = data.getStringExtra("paypwd");
				toBillConfirm(paypwd);
				break;
			case 2:
				// A returned address replaces the current one and is shown at once in the header.
				address = (Address) data.getSerializableExtra("address");
				setAddress();
				break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	private void toBillConfirm(String paypwd) {
		// Sends an empty string as the address ID when no address is set; onViewClick already
		// blocks the path that reaches here without one.
		BaseNetService.exchangeSubmit(getNetWorker(), address != null?address.getId():"");
	}
	
	private void setAddress() {
		topHolder.name.setText(address.getName());
		topHolder.tel.setText(address.getPhone());
		// Province, city, district and street are joined with no separator, so parts A, B, C and D
		// give "ABCD".
		topHolder.address.setText(address.getArea_province()
				+ address.getArea_city() + address.getArea_district()
				+ address.getAddress());
	}
	
	class TopViewHolder extends BaseViewHolder {
		@Bind(R.id.line)
		View line;
		@Bind(R.id.address)
		TextView address;
		@Bind(R.id.tel)
		TextView tel;
		@Bind(R.id.name)
		TextView name;

		public TopViewHolder(View view) {
			super(view);
		}

	}

	class BottomViewHolder extends BaseViewHolder {
		@Bind(R.id.count)
		TextView count;
		@Bind(R.id.score)
		TextView score;

		public BottomViewHolder(View view) {
			super(view);
		}

	}

	private class BillAdapter extends HmsAdapter {

		public BillAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			// Exactly one row, the product; the address and points rows are the list's header and
			// footer, not adapter items.
			return 1;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ExchangeViewHolder holder;
			// A recycled row reuses the holder stored under R.id.TAG_VIEWHOLDER instead of
			// inflating and binding again.
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(
						R.layout.listitem_scoreexchange, null);
				holder = new ExchangeViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ExchangeViewHolder) convertView
						.getTag(R.id.TAG_VIEWHOLDER);
			}

			ImageLoader.getInstance().displayImage(product.getImgurl(),
					holder.imageview,
					HmsImageLoader.getOptions(R.drawable.morenzheng));
			holder.good_name.setText(product.getTitle());
			holder.score.setText(product.getPoint());
			holder.marketprice.setText("市场价￥" + product.getMarketprice());
			return convertView;
		}
	}

	class ExchangeViewHolder extends BaseViewHolder {
		@Bind(R.id.imageview)
		ImageView imageview;
		@Bind(R.id.good_name)
		TextView good_name;
		@Bind(R.id.score)
		TextView score;
		@Bind(R.id.marketprice)
		TextView marketprice;

		public ExchangeViewHolder(View view) {
			super(view);
		}
	}

	private void showScoreNotEnoughDialog() {
		// The dialog is built once and kept in the field, so later calls only show it again; both
		// buttons just cancel it.
		if (dialog == null) {
			dialog = new Dialog(ExchangeConfirmBillActivity.this, R.style.dialog);
			View view = getLayoutInflater().inflate(
					R.layout.dialog_scorenotenough, null);
			ScoreViewHolder holder = new ScoreViewHolder(view);
			view.setTag(R.id.TAG_VIEWHOLDER, holder);
			holder.cancel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			holder.confirm.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					dialog.cancel();
				}
			});
			dialog.setContentView(view);
		}
	
		dialog.show();
	}

	class ScoreViewHolder extends BaseViewHolder {
		@Bind(R.id.cancel)
		Button cancel;
		@Bind(R.id.confirm)
		Button confirm;

		public ScoreViewHolder(View view) {
			super(view);
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		// Every callback casts the task's object to HmsNetTaskList and switches on it to tell
		// checkout from submit.
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_POINT_GOODS_EXCHANGE_SUBMIT:
			// Only the submit request shows a progress dialog, and callBackAfter closes it for the
			// same task type.
			showProgressDialog("兑换中");
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_POINT_GOODS_EXCHANGE_SUBMIT:
			cancelProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_POINT_GOODS_EXCHANGE_CHECKOUT:
			WFResponseList<ExchangeConfirm> exchange = (WFResponseList<ExchangeConfirm>) wfResp;
			// Uses only the first object of the list response; an empty list would make get(0)
			// throw.
			ec = exchange.getObjects().get(0);
			// initPage runs here, not in onCreate, because it needs ec.
			initPage();
			break;
		case CLIENT_POINT_GOODS_EXCHANGE_SUBMIT:
			showTextDialog("兑换成功");
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CLIENT_POINT_GOODS_EXCHANGE_CHECKOUT:
		case CLIENT_POINT_GOODS_EXCHANGE_SUBMIT:
			// Both requests show the server's own message when the server reports failure.
			showTextDialog(wfResp.getMsg());
			break;
		default:
			break;
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		
		switch (net) {
		case CLIENT_POINT_GOODS_EXCHANGE_CHECKOUT:
			// callBackFailed receives a failure type but shows one fixed message per request.
			showTextDialog("确认订单失败");
			break;
		case CLIENT_POINT_GOODS_EXCHANGE_SUBMIT:
			showTextDialog("兑换失败");
			break;
		default:
			break;
		}
	}
}
