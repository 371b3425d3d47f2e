/*
 * Lets the user pick a coupon for a shop's cart, either from a paged server list or by typing a
 * code, and returns the code with the shop id to the caller. getExras reads the shop id, and
 * setListener wires the views and requests page 1. The pull-to-refresh layout then asks for page 1
 * again or for the next page. Replies arrive through the callBack methods, keyed by service name.
 * List results fill or extend the shared coupons list, which freshData pushes to the adapter,
 * while a save result closes the screen.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.CouponListAdapter;
import com.evveria.app.model.MyCoupon;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

/***
 *优惠券
 *
 */
public class CouponListActivity extends BaseActivity {

    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;
    private RefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    private WFListView listView;
    private CouponListAdapter adapter;
    /**
     * Page most recently requested; pages start at 1.
     */
    private Integer currentPage = 1;
    /**
     * Backing list shared with the adapter: replaced on page 1 and extended on later pages.
     */
    private ArrayList<MyCoupon> coupons = new ArrayList<MyCoupon>();
    private String shopid;
    private EditText edit_coupon;
    private Button btn_coupon;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_cart_couponlist);
        super.onCreate(savedInstanceState);
    }

    /**
     * The page travels as a string and comes back in the task params, where the callbacks compare
     * it with "1".
     */
    private void getList(String shopid, String page) {
        BaseNetService.getCouponCartList(getNetWorker(), shopid, page);
    }

    /**
     * Saves a typed code for the current shop; the reply arrives as the coupon_cart_save service.
     */
    public void addCoupon(String couponCode) {
        BaseNetService.saveCoupon(getNetWorker(), shopid, couponCode);
    }

    /**
     * Returns the chosen coupon's code and the shopid with RESULT_OK and closes the screen.
     */
    public void setYouhuiquan(MyCoupon y) {
        Intent it = new Intent();
        it.putExtra("code", y.getCouponcode());
        it.putExtra("shopid", shopid);
        setResult(RESULT_OK, it);
        finish();
    }

    @Override
    protected void getExras() {
        shopid = getIntent().getStringExtra("shopid");
    }

    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleRight = (Button) findViewById(R.id.button_title_right);
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);
        listView = (WFListView) findViewById(R.id.listview);
        btn_coupon= (Button) findViewById(R.id.btn_coupon);
        edit_coupon= (EditText) findViewById(R.id.edit_coupon);
    }

    @Override
    protected void setListener() {
        titleText.setText("选择优惠券");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returns RESULT_OK with no data, so the caller receives no code.
                CouponListActivity.this.setResult(RESULT_OK);
                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        // The button is enabled only while the field holds text; afterTextChanged repeats the same
        // check.
        edit_coupon.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                String couid =edit_coupon.getText().toString();
                if (couid.length()>0){
                    btn_coupon.setEnabled(true);
                }else {
                    btn_coupon.setEnabled(false);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String couid =edit_coupon.getText().toString();
                if (couid.length()>0){
                    btn_coupon.setEnabled(true);
                }else {
                    btn_coupon.setEnabled(false);
                }
            }
        });
        // Returns the typed code as it is, without calling addCoupon, so the server does not check
        // it here.
        btn_coupon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String couid =edit_coupon.getText().toString();
                Intent it = new Intent();
                it.putExtra("code", couid);
                it.putExtra("shopid", shopid);
                setResult(RESULT_OK, it);
                finish();
            }
        });
        // Without a shop id no first page is requested.
        if (shopid != null) {
            getList(shopid, "" + currentPage);
        }
        layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(WFRefreshLoadmoreLayout v) {
                // Refresh restarts at page 1, which the success handler treats as replacing the
                // whole list.
                currentPage = 1;
                getList(shopid, "" + String.valueOf(currentPage));
            }

            @Override
            public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
                // The page is advanced before the request; a failed load-more rolls it back.
                currentPage = currentPage + 1;
                getList(shopid, "" + String.valueOf(currentPage));
            }
        });
    }

    @Override
    public void onBackPressed() {
        CouponListActivity.this.setResult(RESULT_OK);
        finish();
        super.onBackPressed();
    }

    /**
     * Only the two known services get a progress dialog; any other name is ignored.
     */
    @Override
    public void callBackBefore(WFNetTask task) {
        String serviceName = task.getServiceName();
        if ("coupon_cart_list".equals(serviceName)) {
            this.showProgressDialog("正在加载数据");
        } else if ("coupon_cart_save".equals(serviceName)) {
            this.showProgressDialog("正在处理");
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        String serviceName = task.getServiceName();
        if ("coupon_cart_list".equals(serviceName)) {
            // Any list reply, success or failure, hides the spinner and reveals the list layout.
            progressBar.setVisibility(View.GONE);
            layout.setVisibility(View.VISIBLE);
            this.cancelProgressDialog();
        } else if ("coupon_cart_save".equals(serviceName)) {
            this.cancelProgressDialog();
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        if (serviceName.equals("coupon_cart_list")) {
            // Uses the page stored in the request, so each reply is handled by the page it asked
            // for rather than by the current value of currentPage.
            String page = (String) task.getParams().get("page");
            @SuppressWarnings("unchecked")
            WFResponseList<MyCoupon> cResult = (WFResponseList<MyCoupon>) wfResp;
            ArrayList<MyCoupon> coupons = cResult.getObjects();
            HMSApplication application = HMSApplication.getInstance();
            // A page shorter than the system page size marks the end: with a page size of 10, a
            // first page of 7 turns load-more off, and one of 10 turns it on.
            int sysPagesize = application.getSysInitInfo().getSys_pagesize();
            if ("1".equals(page)) {
                layout.refreshSuccess();
                this.coupons.clear();
                this.coupons.addAll(coupons);
                if (coupons.size() < sysPagesize) {
                    layout.setLoadmoreable(false);
                } else {
                    layout.setLoadmoreable(true);
                }
            } else {
                layout.loadmoreSuccess();
                if (coupons.size() > 0) {
                    this.coupons.addAll(coupons);
                    if (coupons.size() < sysPagesize) {
                        layout.setLoadmoreable(false);
                    }
                } else {
                    layout.setLoadmoreable(false);
                    WFToast.showLongToast(getApplicationContext(), "已经到最后啦");
                }
            }
            this.freshData();
        } else if ("coupon_cart_save".equals(serviceName)) {
            Intent it = new Intent();
            // Shows the server message, then returns RESULT_OK with an empty intent.
            this.showTextDialog(wfResp.getMsg());
            setResult(RESULT_OK, it);
            finish();
        }
    }

    /**
     * Builds the adapter on first use over the shared coupons list; later calls only notify it,
     * because the list object itself is never replaced.
     */
    private void freshData() {
        if (adapter == null) {
            adapter = new CouponListAdapter(this, this, coupons);
            adapter.setEmptyString("您没有优惠券信息!");
            listView.setAdapter(adapter);
        } else {
            adapter.setEmptyString("您没有优惠券信息!");
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        if ("coupon_cart_list".equals(serviceName)) {
            if (!WFFunc.isNull(wfResp.getMsg())) {
                this.showTextDialog(wfResp.getMsg());
            }
            // A failed first page ends the refresh; a failed later page reports a load-more failure.
            String page = (String) task.getParams().get("page");
            if ("1".equals(page)) {
                layout.refreshFailed();
            } else {
                layout.loadmoreFailed();
                currentPage--;
            }
            this.freshData();
        } else if ("coupon_cart_save".equals(serviceName)) {
            if (!WFFunc.isNull(wfResp.getMsg())) {
                this.showTextDialog(wfResp.getMsg());
            }
        }
    }

    /**
     * Handles requests that got no server reply: the page is rolled back the same way as in
     * callBackServerFailed, but a fixed message is always shown.
     */
    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        String serviceName = task.getServiceName();
        if ("coupon_cart_list".equals(serviceName)) {
            if ("1".equals(task.getParams().get("page"))) {
                layout.refreshFailed();
            } else {
                layout.loadmoreFailed();
                currentPage--;
            }
            this.showTextDialog("获取数据失败");
        } else if ("coupon_cart_save".equals(serviceName)) {
            this.showTextDialog("操作失败");
        }
    }

}
