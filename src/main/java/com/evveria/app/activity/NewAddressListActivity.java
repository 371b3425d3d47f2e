/*
 * Shows the user's saved delivery addresses, and lets each be edited, deleted, made the default
 * or, when a type extra is given, picked and returned to the caller. Loading starts in onCreate
 * and again on pull-to-refresh and on a refresh broadcast. Replies come back through the callBack
 * methods, which switch on the HmsNetTaskList tag of the task. A successful list reply replaces
 * the shared address list and refreshes the adapter. The row views send clicks to the activity's
 * onClick, and the tag on each view carries the Address it belongs to.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.dialog.HmsButtonDialog;
import com.evveria.app.model.Address;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

@SuppressLint({"InflateParams", "ViewTag"})
public class NewAddressListActivity extends BaseActivity implements View.OnClickListener {
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.button_title_left)
    ImageButton title_left;
    @Bind(R.id.button_title_right)
    Button title_right;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.addaddress)
    TextView addaddress;
    @Bind(R.id.text_title)
    TextView text_title;

    private AddressAdapter adapter;
    // Backing list read by the adapter. It is only changed in place, never reassigned, so the
    // adapter always sees the current contents.
    private ArrayList<Address> addresss = new ArrayList<>();
    // Row last acted on. The delete confirmation and the remove success handler both use this
    // field, so it has to be the Address passed to recvarea_remove.
    Address address;

    // Null when the screen is opened just to browse. "1" returns the chosen address id, and "2"
    // returns the whole Address.
    private String type;

    private IntentFilter iFilter;

    @OnClick({R.id.button_title_left, R.id.addaddress})
    public void onViewClick(View view) {
        switch (view.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.addaddress:
                Intent intent = new Intent(this, EditAddressActivity.class);
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The order is: layout first, then the base onCreate, then the receiver is registered and
        // the first list request is sent. The receiver pairs with unregisterReceiver in onDestroy.
        setContentView(R.layout.activity_newaddress);
        super.onCreate(savedInstanceState);
        iFilter = new IntentFilter("com.hms.addressrefresh");
        registerReceiver(receiver, iFilter);
        addressList();
    }

    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The receiver is registered only with the filter above, so the action always matches
            // it. Switching on a String would throw if the action were null.
            switch (action) {
                case "com.hms.addressrefresh":
                    addressList();
                    break;
                default:
                    break;

            }
        }

    };

    @Override
    protected void onDestroy() {
        unregisterReceiver(receiver);
        super.onDestroy();
    }

    @Override
    protected void getExras() {
        type = getIntent().getStringExtra("type");
    }

    private void addressList() {
        // The reply comes back as RECVAREA_LIST in the callBack methods below.
        BaseNetService.recvarea_list(getNetWorker());
    }

    @Override
    protected void setListener() {
        text_title.setText("收货地址");
        title_right.setVisibility(View.GONE);
        refreshLoadmoreLayout.setOnStartListener(new OnstartListener());
        // Load-more is turned off because a single list reply holds every address, so only
        // pull-to-refresh is used.
        refreshLoadmoreLayout.setLoadmoreable(false);
    }

    @Override
    public void callBackBefore(WFNetTask task) {
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        // Only remove and set-default show a blocking dialog. The list load uses the inline
        // progress bar instead.
        switch (net) {
            case RECVAREA_REMOVE:
                showProgressDialog("正在删除");
                break;
            case RECVAREA_DEFAULT:
                showProgressDialog("正在操作");
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case RECVAREA_LIST:
                // The progress bar gives way to the list layout once the list request has
                // finished.
                progressbar.setVisibility(View.GONE);
                refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                break;
            case RECVAREA_REMOVE:
            case RECVAREA_DEFAULT:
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
            case RECVAREA_LIST:
                refreshLoadmoreLayout.refreshSuccess();
                // This local variable shadows the field, so this. is needed to reach the adapter's
                // backing list.
                WFResponseList<Address> addresss = (WFResponseList<Address>) wfResp;
                // Clearing and then calling addAll keeps the same list instance, which the adapter
                // already refers to.
                this.addresss.clear();
                this.addresss.addAll(addresss.getObjects());
                setBottomVisibleOrNot();
                notifyAdapter();
                break;
            case RECVAREA_REMOVE:
                // ArrayList.remove(Object) removes the first element equal to address. If none
                // matches, the list is left unchanged.
                this.addresss.remove(address);
                setBottomVisibleOrNot();
                notifyAdapter();
                break;
            case RECVAREA_DEFAULT:
                // The whole list is reloaded because the old default row also has to lose its
                // flag.
                addressList();
                break;
            default:
                break;
        }
    }

    private void setBottomVisibleOrNot() {
        // The bottom add button shows only when there are addresses. The empty placeholder carries
        // its own add button.
        if (addresss.size() != 0) {
            addaddress.setVisibility(View.VISIBLE);
        } else {
            addaddress.setVisibility(View.GONE);
        }
    }

    private void notifyAdapter() {
        // The adapter is created and attached on the first reply. Later replies only notify it,
        // because it reads addresss directly.
        if (adapter == null) {
            adapter = new AddressAdapter();
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case RECVAREA_LIST:
                // refreshFailed ends the pull-to-refresh state before the server's message is
                // shown.
                refreshLoadmoreLayout.refreshFailed();
                showTextDialog(wfResp.getMsg());
                break;
            case RECVAREA_REMOVE:
            case RECVAREA_DEFAULT:
                showTextDialog(wfResp.getMsg());
                break;
            default:
                break;
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        // A set-default request that fails this way shows no message. Its progress dialog is
        // closed in callBackAfter.
        switch (net) {
            case RECVAREA_LIST:
                refreshLoadmoreLayout.refreshFailed();
                break;
            case RECVAREA_REMOVE:
                showTextDialog("删除失败");
                break;
            default:
                break;
        }
    }

    private class AddressAdapter extends HmsAdapter {

        public AddressAdapter() {
            super(NewAddressListActivity.this);
        }

        @Override
        public int getCount() {
            // When there are no addresses the count is 1, so a single placeholder row fills the
            // list. For example, 0 addresses gives a count of 1, and position 0 is the empty view.
            return isEmpty() ? 1 : addresss.size();
        }

        @Override
        public boolean isEmpty() {
            return addresss == null || addresss.size() == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isEmpty()) {
                // The empty view gets no holder tag.
                return getEmptyView(parent);
            }


            AddressViewHolder holder;

            if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                // The list may hand back the empty view as a recycled row after the first address
                // arrives; a view without a holder is inflated fresh.
                convertView = getLayoutInflater().inflate(R.layout.listitem_address, null);
                holder = new AddressViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (AddressViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }

            // The row contents and tags are rewritten on every call, because a recycled row may
            // still hold another address.
            setData(position, holder);

            return convertView;
        }

        private void setData(int position, AddressViewHolder holder) {
            // The position indexes addresss directly, which is valid because getCount equals its
            // size whenever the list is not empty.
            Address address = addresss.get(position);
            holder.name.setText(address.getName());
            holder.mobile.setText(address.getPhone());

            if (WFFunc.isNull(address.getTypename())) {
                holder.address.setText(address.getArea_province() + address.getArea_city() + address.getArea_district() + address.getAddress());
            } else {
                // A type name is shown as a prefix. For example, typename "Home" gives "[Home]"
                // followed by the province, city, district and street address joined with no
                // separators.
                holder.address.setText("[" + address.getTypename() + "]" + address.getArea_province() + address.getArea_city() + address.getArea_district() + address.getAddress());
            }
            // A flag of "1" marks the default address: the box is checked and the label is
            // highlighted. Any other value shows the unchecked "set as default" state.
            if (address.getDefaultflag().equals("1")) {
                holder.checkbox_default.setChecked(true);
                holder.textview_default.setTextColor(getResources().getColor(R.color.hongse));
                holder.textview_default.setText("默认地址");
            } else {
                holder.checkbox_default.setChecked(false);
                holder.textview_default.setTextColor(getResources().getColor(R.color.hui));
                holder.textview_default.setText("设为默认");
            }
            // Each clickable view carries its Address as a tag, so onClick can find the row's data
            // without a position.
            holder.address_delete.setTag(address);
            holder.address_edit.setTag(address);
            holder.ll_default.setTag(address);
            holder.allitem.setTag(address);
            // The activity handles all four views itself and tells them apart by id in onClick.
            holder.address_delete.setOnClickListener(NewAddressListActivity.this);
            holder.address_edit.setOnClickListener(NewAddressListActivity.this);
            holder.ll_default.setOnClickListener(NewAddressListActivity.this);
            holder.allitem.setOnClickListener(NewAddressListActivity.this);
        }

        @SuppressLint("InflateParams")
        @Override
        public View getEmptyView(ViewGroup parent) {
            // The placeholder is sized to the list's current width and height so that it fills the
            // list area. If the list has not been laid out yet, both sizes are 0.
            View view = getLayoutInflater().inflate(R.layout.listitem_address_empty, null);
            int width = parent.getWidth();
            int height = parent.getHeight();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            view.setLayoutParams(params);
            TextView goaround = (TextView) view.findViewById(R.id.addaddress);
            // This add button is the one inside the empty layout. Like the bottom button, it opens
            // the editor with no address extra.
            goaround.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(NewAddressListActivity.this, EditAddressActivity.class);
                    startActivity(intent);
                }
            });
            return view;
        }
    }

    // The holder binder fills these fields from the row view.
    class AddressViewHolder extends BaseViewHolder {
        @Bind(R.id.address)
        TextView address;
        @Bind(R.id.ll_default)
        LinearLayout ll_default;
        @Bind(R.id.name)
        TextView name;
        @Bind(R.id.mobile)
        TextView mobile;
        @Bind(R.id.allitem)
        LinearLayout allitem;
        @Bind(R.id.checkbox_default)
        CheckBox checkbox_default;
        @Bind(R.id.address_edit)
        TextView address_edit;
        @Bind(R.id.address_delete)
        TextView address_delete;
        @Bind(R.id.textview_default)
        TextView textview_default;

        public AddressViewHolder(View view) {
            super(view);
        }

    }

    private class OnstartListener implements WFRefreshLoadmoreLayout.OnStartListener {

        @Override
        public void onStartRefresh(WFRefreshLoadmoreLayout v) {
            addressList();
        }

        /**
         * This stays empty because load-more is disabled in setListener.
         */
        @Override
        public void onStartLoadmore(WFRefreshLoadmoreLayout v) {

        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.address_delete:
                // The tapped address is kept in the field so that the dialog callback and the
                // remove success handler work on the same object.
                address = (Address) v.getTag();
                final HmsButtonDialog deleteDialog = new HmsButtonDialog(mContext);
                deleteDialog.setText1("提示");
                deleteDialog.setText("确定要删除当前地址么？");
                deleteDialog.setLeftButtonText("取消");
                deleteDialog.setRightButtonText("确定");
                deleteDialog.setButtonListener(new HmsButtonDialog.OnButtonListener() {

                    @Override
                    public void onRightButtonClick(HmsButtonDialog dialog) {
                        // The dialog is closed before the request starts. The request then shows
                        // its own progress dialog in callBackBefore.
                        dialog.cancel();
                        BaseNetService.recvarea_remove(getNetWorker(), address.getId());
                    }

                    @Override
                    public void onLeftButtonClick(HmsButtonDialog dialog) {
                        dialog.cancel();
                    }

                });
                deleteDialog.show();
                break;
            case R.id.address_edit:
                address = (Address) v.getTag();
                Intent itEdit = new Intent(NewAddressListActivity.this, EditAddressActivity.class);
                // putExtra takes the Address only as a Serializable or Parcelable, so the model
                // must stay one of those for this to compile.
                itEdit.putExtra("address", address);
                startActivity(itEdit);
                break;
            case R.id.ll_default:
                address = (Address) v.getTag();
                // Tapping the row that is already the default sends nothing.
                if (!"1".equals(address.getDefaultflag())) {
                    BaseNetService.recvarea_default(getNetWorker(), address.getId());
                }
                break;
            case R.id.allitem:
                // Without a type, tapping a row does nothing. With any non-null type the screen
                // finishes with RESULT_OK. A type other than "1" or "2" returns an intent with no
                // extras.
                if (!isNull(type)) {
                    address = (Address) v.getTag();
                    Intent it = new Intent();
                    if ("1".equals(type)) {
                        it.putExtra("addressid", address.getId());
                    } else if ("2".equals(type)) {
                        it.putExtra("address", address);
                    }
                    setResult(RESULT_OK, it);
                    finish();
                }
                break;

            default:
                break;
        }
    }

}
