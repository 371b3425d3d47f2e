/*
 * 购物车页面：onCreate registers a broadcast receiver and, when a user is present, requests the cart
 * list, whose success replaces brands and shows it through FragmentCartAdapter. Network results
 * come back through the callBack* methods, each switching on the HmsNetTaskList tag carried by the
 * task. The right title button toggles editFlag, which decides whether the checkout bar or the
 * remove bar is shown. Removing or clearing items updates the shared count in
 * HMSApplication.cartcount and announces it with a "com.hms.cartcount" broadcast. The receiver is
 * unregistered in onDestroy.
 */
package com.evveria.app.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.adapter.FragmentCartAdapter;
import com.evveria.app.model.Cart;
import com.evveria.app.model.CartGet;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.ChildItem;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.view.WFListView;

public class CartFragment extends BaseFragment {

    @Bind(R.id.button_title_right)
    Button title_right;
    @Bind(R.id.refreshLoadmoreLayout)
    RefreshLoadmoreLayout refreshLoadmoreLayout;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.listview)
    ListView listview;
    @Bind(R.id.bottom)
    LinearLayout bottom;
    @Bind(R.id.qq)
    LinearLayout qq;
    @Bind(R.id.submit)
    TextView submit;
    @Bind(R.id.bottom_1)
    LinearLayout bottom_1;
    @Bind(R.id.allCheckbox)
    CheckBox allCheckbox;
    @Bind(R.id.text_title)
    TextView text_title;
    @Bind(R.id.bottomremove)
    LinearLayout bottomremove;
    @Bind(R.id.remove)
    TextView remove;
    @Bind(R.id.button_title_left)
    ImageButton title_left;
    @Bind(R.id.heji)
    TextView total_fee;
    @Bind(R.id.topview)
    View topview;
    @Bind(R.id.allremove)
    CheckBox allremove;

    /**
     * The same list object is handed to the adapter, so it is only cleared and refilled in place
     * here, never reassigned.
     */
    private ArrayList<Cart> brands = new ArrayList<Cart>();

    /**
     * Null until the first freshCartAdapter call; the buycount broadcast and the CART_REMOVE and
     * CART_PRICE_GET success branches dereference it directly.
     */
    private FragmentCartAdapter adapter;

    /**
     * True while the remove bar is showing; flipped only by the right title button.
     */
    public boolean editFlag;

    private IntentFilter iFilter;

    // 购物车相关广播接收器
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // getCartList only starts a request, so each branch that calls it sees its result
            // later, in the CART_LIST callbacks.
            String action = intent.getAction();
            if ("com.hms.cartrefresh".equals(action) || "com.hms.login".equals(action)) {
                // 刷新购物车
                getCartList();
            } else if ("com.hms.logout".equals(action)) {
                // On logout the list is emptied locally with no network call, and the adapter is
                // created or refreshed so the list view shows nothing.
                brands.clear();
                freshCartAdapter();
            } else if (("com.hms.301refresh").equals(action)) {
                getCartList();
                disselectAll();
            } else if ("com.hms.vip".equals(action)) {
                getCartList();
                disselectAll();
            } else if ("com.cart.buycount".equals(action)) {
                // Applies the new quantity to the adapter's current item, then has the adapter
                // recompute the total from it.
                String buycount = intent.getStringExtra("buycount");
                adapter.childItem.setBuycount(buycount);
                adapter.getToalPrice(adapter.childItem);
            } else if ("com.hms.cartremove".equals(action)) {
                getCartList();
            }
        }
    };

    @OnClick(value = { R.id.button_title_right })
    public void onViewClick(View v) {
        // The bars are swapped according to the old value before it is flipped: with editFlag
        // false the remove bar appears, the checkout bar hides, the button reads 完成 and editFlag
        // becomes true. All selections are then cleared so checks made in one mode do not carry
        // into the other.
        switch (v.getId()) {
            case R.id.button_title_right:
                if (editFlag) {
                    bottomremove.setVisibility(View.GONE);
                    bottom.setVisibility(View.VISIBLE);
                    title_right.setText("编辑");
                } else {
                    bottomremove.setVisibility(View.VISIBLE);
                    bottom.setVisibility(View.GONE);
                    title_right.setText("完成");
                }
                editFlag = !editFlag;
                disselectAll();
                break;
            default:
        }
    }

    /**
     * Unchecks every brand and every child item, and assumes each brand's child list is non-null.
     * The adapter check matters because the receiver can call this before any list has arrived.
     */
    private void disselectAll() {
        for (Cart b : brands) {
            b.setChecked(false);

            ArrayList<ChildItem> items = b.getChildItems();
            for (ChildItem item : items) {
                item.setChecked(false);
            }
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The filter covers seven actions, matching the branches in the receiver.
        setContentView(R.layout.fragment_cart);
        super.onCreate(savedInstanceState);
        iFilter = new IntentFilter("com.hms.cartrefresh");
        iFilter.addAction("com.hms.login");
        iFilter.addAction("com.hms.logout");
        iFilter.addAction("com.hms.vip");
        iFilter.addAction("com.hms.301refresh");
        // 用于更新购物车数量
        iFilter.addAction("com.hms.cartremove");
        // 用于修改购买数量
        iFilter.addAction("com.cart.buycount");

        getActivity().registerReceiver(receiver, iFilter);
        // With no user the list is not requested; the progress bar is hidden and an empty adapter
        // is built so the page shows an empty list instead of a spinner.
        if (HMSApplication.getInstance().getUser_2() != null) {
            getCartList();
        } else {
            progressbar.setVisibility(View.GONE);
            refreshLoadmoreLayout.setVisibility(View.VISIBLE);
            freshCartAdapter();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate; both use the host activity.
        getActivity().unregisterReceiver(receiver);
    }

    /**
     * 获取购物车列表
     */
    private void getCartList() {
        BaseNetService.getCartList(getNetWorker());
    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        // The edit button stays hidden until a non-empty cart list arrives, and pull-to-refresh
        // and load-more are both turned off.
        title_left.setVisibility(View.GONE);
        text_title.setText("购物车");
        title_right.setText("编辑");
        title_right.setVisibility(View.GONE);
        refreshLoadmoreLayout.setLoadmoreable(false);
        refreshLoadmoreLayout.setRefreshable(false);
    }

    /**
     * 请求前回调
     */
    public void callBackBefore(WFNetTask wfNetTask) {
        // Only the list request shows the inline progress bar; removing and price calculation show
        // a blocking dialog instead, and other tasks show nothing.
        super.callBackBefore(wfNetTask);
        HmsNetTaskList task = (HmsNetTaskList) wfNetTask.getObject();
        switch (task) {
            case CART_LIST:
                progressbar.setVisibility(View.VISIBLE);
                break;
            case CART_REMOVE:
            case CART_PRICE_GET:
                showProgressDialog("正在处理");
                break;
        }
    }

    /**
     * 请求后回调
     */
    public void callBackAfter(WFNetTask wfNetTask) {
        // Undoes exactly what callBackBefore showed for each task.
        super.callBackAfter(wfNetTask);
        HmsNetTaskList task = (HmsNetTaskList) wfNetTask.getObject();
        switch (task) {
            case CART_LIST:
                progressbar.setVisibility(View.GONE);
                refreshLoadmoreLayout.setVisibility(View.VISIBLE);
                break;
            case CART_REMOVE:
            case CART_PRICE_GET:
                cancelProgressDialog();
                break;
        }
    }

    /**
     * 服务器请求成功
     */
    public void callBackServerSuccess(WFNetTask wfNetTask, WFResponse result) {
        super.callBackServerSuccess(wfNetTask, result);
        HmsNetTaskList task = (HmsNetTaskList) wfNetTask.getObject();
        switch (task) {
            case CART_LIST:
                // 购物车列表请求成功
                WFResponseList<Cart> bResult = (WFResponseList<Cart>) result;
                // This local variable shadows the field, so the field is reached through
                // this.brands below.
                ArrayList<Cart> brands = bResult.getObjects();
                refreshLoadmoreLayout.refreshSuccess();
                this.brands.clear();
                this.brands.addAll(brands);
                // A non-empty list shows the bar that matches the current mode plus the edit
                // button; an empty list hides both bars and the button and unchecks select-all.
                if (this.brands.size() > 0) {
                    if (!editFlag) {
                        bottom.setVisibility(View.VISIBLE);
                    } else {
                        bottomremove.setVisibility(View.VISIBLE);
                    }
                    title_right.setVisibility(View.VISIBLE);
                } else {
                    bottom.setVisibility(View.GONE);
                    bottomremove.setVisibility(View.GONE);
                    title_right.setVisibility(View.GONE);
                    allCheckbox.setChecked(false);
                }
                // The total resets to ￥0.00 on every reload, whatever was selected before.
                total_fee.setText("￥0.00");
                freshCartAdapter();
                break;
            // 删除购物车商品
            case CART_REMOVE:
                // 删除成功
                showTextDialog(result.getMsg());
                // 将全选按钮设置为没选中
                allCheckbox.setChecked(false);
                // 重新获取购物车列表
                getCartList();
                if (this.brands.size() == 0 || this.brands.size() < 0) {
                    bottom.setVisibility(View.GONE);
                }
                // 删除后广播通知购物车数量变化
                String couponids = adapter.getSelectGoodsIds();
                HMSUtil.sendReceiverCartRemove(getActivity(), couponids);
                getCartCount();
                break;
            case CART_PRICE_GET:
     /*
      * 购物车商品价格计算成功 更新整个界面的显示
      */
                CartGet cartGet = (CartGet) result;
                total_fee.setText("￥" + cartGet.getFeetotal());
                Intent intent = new Intent("com.hms.buycount");
                // Sends the adapter's current item with the broadcast so other screens can pick up
                // its new quantity.
                intent.putExtra("cart", adapter.childItem);
                getActivity().sendBroadcast(intent);
                adapter.notifyDataSetChanged();
                break;
            case CART_CLEAR:
                showTextDialog(result.getMsg());
                this.brands.clear();
                adapter.notifyDataSetChanged();
                total_fee.setText("￥0.00");
                // 将全选按钮设置为没选中
                allCheckbox.setChecked(false);
                bottom.setVisibility(View.GONE);
                title_right.setVisibility(View.GONE);
                // After clearing, the shared count is set to zero directly instead of asking the
                // server.
                HMSApplication.getInstance().cartcount = 0;
                sendReceiver();
                break;
            // 更新界面中购物车的数量
            case CART_BUYCOUNT_GET:
                CartGetCount cart = (CartGetCount) result;
                // The shared count is only overwritten when the server returned a non-empty value,
                // and Integer.valueOf throws NumberFormatException if that value is not a whole
                // number. The broadcast is sent either way.
                if (!isNull(cart.getBuycount()))
                    HMSApplication.getInstance().cartcount = Integer.valueOf(cart.getBuycount());
                sendReceiver();
                break;
        }
    }

    // 发送广播，用于更新购物车数量
    private void sendReceiver() {
        // The broadcast carries no extras, so receivers must read HMSApplication.cartcount
        // themselves.
        Intent itreceiver = new Intent("com.hms.cartcount");
        getActivity().sendBroadcast(itreceiver);
    }

    // 获取当前购物数量
    private void getCartCount() {
        BaseNetService.getBuyCount(getNetWorker());
    }

    private void freshCartAdapter() {
        // The adapter is built once, with the list views, checkboxes and total and action views it
        // updates itself; later calls only notify it that brands changed.
        if (adapter == null) {
            adapter = new FragmentCartAdapter(this, brands, (WFListView) listview, getNetWorker(), allCheckbox, allremove, total_fee, submit, remove);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * 服务器请求失败
     */
    public void callBackServerFailed(WFNetTask wfNetTask, WFResponse result) {
        super.callBackServerFailed(wfNetTask, result);
        HmsNetTaskList task = (HmsNetTaskList) wfNetTask.getObject();
        switch (task) {
            // Even when the list request fails, the adapter is created so the list view is not
            // left without one.
            case CART_LIST:
                // 购物车列表请求失败
                freshCartAdapter();
                break;
            case CART_REMOVE:
                // Shows the server's message, or 操作失败 when that message is empty.
                if (WFFunc.isNull(result.getMsg()))
                    showTextDialog("操作失败");
                else
                    showTextDialog(result.getMsg());
                break;
            case CART_PRICE_GET:
                // A failed price calculation reloads the whole list so the shown quantities match
                // the server again.
                getCartList();
                break;
            case CART_CLEAR:
                if (WFFunc.isNull(result.getMsg()))
                    showTextDialog("操作失败");
                else
                    showTextDialog(result.getMsg());
                break;
        }
    }

    /**
     * 请求失败回调
     */
    public void callBackFailed(WFNetTask wfNetTask, int errCode) {
        // Handles failures where no server response was parsed; errCode is not used. Only the list
        // request gets 获取失败 plus an adapter refresh; every other task gets the generic message.
        HmsNetTaskList task = (HmsNetTaskList) wfNetTask.getObject();
        switch (task) {
            case CART_LIST:
                // 购物车列表请求失败
                showTextDialog("获取失败");
                freshCartAdapter();
                break;
            default:
                showTextDialog("操作失败");
        }
    }

    /**
     * 删除购物车中的商品
     */
    public void deleteSelect(String couponids) {
        // Only sends the request; the list reload, select-all reset and count update happen in the
        // CART_REMOVE branches of the callbacks.
        BaseNetService.deleteCrat(getNetWorker(), couponids);
    }
}
