/*
 * Builds one pull-to-refresh coupon list page per Params entry, each filtered by its keytype and
 * loaded page by page from the coupon_list service. instantiateItem inflates a page once and gives
 * it its own WFNetWorker, whose results go to an OnTaskExecuteListener. It also sets an
 * OnStartListener that turns refresh and load-more gestures into requests, and caches the view in
 * Params for reuse. setPrimaryItem starts the first refresh when a page is first shown.
 * OnTaskExecuteListener merges results into its list and CouponAdapter, rolls back the page
 * counter on failure, and on error code 99 logs in again with credentials stored in WFSP.
 */
package com.evveria.app.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.model.Coupon;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.WFNetTaskListener;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFListView;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class CouponPagerAdapter extends PagerAdapter {
    public static class Params {
        /**
         * Cleared after the first refresh, so swiping back to this page keeps its loaded list
         * instead of reloading.
         */
        boolean isFirstSetPrimary = true;
        String keytype;
        /**
         * Cached page view, created in instantiateItem and kept across destroyItem so the page can
         * be added again.
         */
        View view;

        public Params(String keytype) {
            super();
            this.keytype = keytype;
        }
    }

    private ArrayList<Params> paramsList;
    private Context context;

    public CouponPagerAdapter(Context mContext, ArrayList<Params> paramsList) {
        this.context = mContext;
        this.paramsList = paramsList;
    }

    @Override
    public int getCount() {
        return paramsList == null ? 0 : paramsList.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        // instantiateItem returns the page view itself as the key, so an identity comparison is
        // enough.
        return arg0 == arg1;
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        final Params params = paramsList.get(position);
        // Asks the page's OnStartListener to refresh, which loads page 1 for this keytype; this
        // relies on instantiateItem having set that listener.
        if (params.isFirstSetPrimary) {// 当前item第一次setPrimary了，也就是第一次显示
            RefreshLoadmoreLayout refreshLoadmoreLayout = (RefreshLoadmoreLayout) ((View) object).findViewById(R.id.refreshLoadmoreLayout);
            refreshLoadmoreLayout.getOnStartListener().onStartRefresh(refreshLoadmoreLayout);
            params.isFirstSetPrimary = false;
        }
        super.setPrimaryItem(container, position, object);
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Only detaches the view; it stays cached in Params, so instantiateItem can add it again
        // once it has no parent.
        container.removeView((View) object);
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // Reuses the view kept in this position's Params, so a page removed by destroyItem comes
        // back with its list and listeners intact.
        Params params = paramsList.get(position);
        View v = params.view;
        if (v == null) {// 不重复创建viewpager的item
            v = LayoutInflater.from(context).inflate(R.layout.pageritem_rllistview_progress, null);
            RefreshLoadmoreLayout rl_rllv = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);

            // Each page has its own worker and listener, so results from one page's requests
            // update only that page's list.
            WFNetWorker netWorker = new WFNetWorker(context);
            netWorker.setTaskListener(new OnTaskExecuteListener(context, v, params));
            rl_rllv.setOnStartListener(new OnStartListener(params, netWorker, v));
            params.view = v;
        }
        container.addView(v);
        return v;
    }

    private class OnStartListener implements WFRefreshLoadmoreLayout.OnStartListener {
        private WFListView listview;
        /**
         * Page number of the last request: refresh resets it to 1, load-more bumps it before
         * asking, and a failed load-more steps it back. After pages 1 and 2 have loaded, a failed
         * request for 3 returns it to 2, so the next load-more asks for 3 again.
         */
        private Integer current_page = 1;
        private Params params;
        private WFNetWorker netWorker;
        private RefreshLoadmoreLayout refreshLoadmoreLayout;

        public OnStartListener(Params params, WFNetWorker netWorker, View v) {
            this.params = params;
            this.netWorker = netWorker;
            refreshLoadmoreLayout = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
            listview = (WFListView) refreshLoadmoreLayout.findViewById(R.id.listview);
            listview.setDividerHeight(WFFunc.dip2px(context, 10));
        }

        @Override
        public void onStartRefresh(WFRefreshLoadmoreLayout v) {
            current_page = 1;
            couponList(params.keytype);
        }

        @Override
        public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
            current_page++;
            couponList(params.keytype);
        }

        private void couponList(String keytype) {
            // The page is sent as a string parameter; the response handlers read it back as "page"
            // to tell a refresh from a load-more.
            BaseNetService.coupon_list(netWorker, keytype, current_page + "");
        }
    }

    private class OnTaskExecuteListener extends WFNetTaskListener {
        private ProgressBar progressBar;
        private RefreshLoadmoreLayout refreshLoadmoreLayout;
        private WFListView listview;
        /**
         * Rows shown by this page's CouponAdapter; a refresh replaces its content and a load-more
         * appends to it.
         */
        private ArrayList<Coupon> conpons = new ArrayList<Coupon>();
        private CouponAdapter adapter;

        private OnTaskExecuteListener(Context context, View v, Params params) {
            refreshLoadmoreLayout = (RefreshLoadmoreLayout) v.findViewById(R.id.refreshLoadmoreLayout);
            progressBar = (ProgressBar) v.findViewById(R.id.progressbar);
            listview = (WFListView) refreshLoadmoreLayout.findViewById(R.id.listview);
        }

        private void freshBillAdapter(WFNetWorker netWorker) {
            // The adapter is created and attached on the first result and only notified
            // afterwards; it holds this same list object, so changes to conpons appear on the next
            // notify.
            if (adapter == null) {
                adapter = new CouponAdapter(conpons, context);
                adapter.setEmptyString("暂无");
                listview.setAdapter(adapter);
            } else {
                adapter.setEmptyString("暂无");
                adapter.notifyDataSetChanged();
            }
        }

        @Override
        public void callBackBefore(WFNetWorker netWorker, WFNetTask task) {
            String serviceName = task.getServiceName();
            if (serviceName.equals("coupon_list")) {
            }
        }

        @Override
        public void callBackAfter(WFNetWorker netWorker, WFNetTask task) {
            String serviceName = task.getServiceName();
            // Once a coupon_list task finishes, the loading spinner gives way to the list.
            if (serviceName.equals("coupon_list")) {
                progressBar.setVisibility(View.GONE);
                refreshLoadmoreLayout.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void callBackServerSuccess(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
            String serviceName = task.getServiceName();
            if (serviceName.equals("coupon_list")) {
                String page = (String) task.getParams().get("page");
                @SuppressWarnings("unchecked")
                WFResponseList<Coupon> billResult = (WFResponseList<Coupon>) wfResp;
                if (billResult != null && billResult.getObjects() != null) {
                    ArrayList<Coupon> coupons = billResult.getObjects();
                    int defaultPagesize = HMSApplication.getInstance().getSysInitInfo().getSys_pagesize();
                    // Page "1" replaces the list, and load-more stays on only when a full page
                    // came back. With a page size of 10, 10 rows leave load-more on and 7 rows
                    // turn it off.
                    if ("1".equals(page)) {
                        refreshLoadmoreLayout.refreshSuccess();
                        conpons.clear();
                        conpons.addAll(coupons);
                        if (coupons.size() < defaultPagesize) {// 总条数没有到加载更多的时候，设为不能加载更多
                            refreshLoadmoreLayout.setLoadmoreable(false);// 这里要注意下，要在freshBillAdapter之前执行
                        } else {
                            refreshLoadmoreLayout.setLoadmoreable(true);
                        }
                    } else {
                        // A later page is appended; a short page ends load-more, and an empty one
                        // also tells the user "已经到最后啦" (reached the end).
                        if (coupons.size() > 0) {
                            refreshLoadmoreLayout.loadmoreSuccess();
                            conpons.addAll(coupons);
                            if (coupons.size() < defaultPagesize) {// 总条数没有到加载更多的时候，设为不能加载更多
                                refreshLoadmoreLayout.setLoadmoreable(false);
                            }
                        } else {
                            refreshLoadmoreLayout.loadmoreSuccess();
                            refreshLoadmoreLayout.setLoadmoreable(false);
                            WFToast.showShortToast(context, "已经到最后啦");
                        }
                    }
                }
                // Called even when the response held no list, so the adapter is still attached and
                // the empty row can show.
                freshBillAdapter(netWorker);
            } else if ("client_login".equals(serviceName)) {
                @SuppressWarnings("unchecked")
                WFResponseList<User> response = (WFResponseList<User>) wfResp;
                if (response != null && response.getObjects() != null) {
                    // Takes the first user of the response as the signed-in user and records in
                    // "ist" whether keytype "2" was used, which decides the re-login path in
                    // callBackServerFailed.
                    User usr = response.getObjects().get(0);
                    HMSApplication.getInstance().setUser(usr);
                    String type = (String) task.getParams().get("keytype");
                    if ("2".equals(type)) {
                        WFSP.set(context, "ist", "yes");// 第三方
                    } else {
                        WFSP.set(context, "ist", "no");
                    }
                }
            }
        }

        @Override
        public void callBackServerFailed(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
            String serviceName = task.getServiceName();
            // Error code 99 triggers a fresh login instead of a coupon_list failure report. It
            // uses username and password when "ist" is "no", and the stored third-party fields
            // when "ist" is "yes" and thirduid is set; otherwise it does nothing.
            if (99 == wfResp.getError_code()) {
                String username = WFSP.get(context, "username");
                String password = WFSP.get(context, "password");
                if ("no".equals(WFSP.get(context, "ist"))) {
                    BaseNetService.client_login(context, netWorker, username, password, "1", "0", "", "", "", "", "", "", "");
                } else if ("yes".equals(WFSP.get(context, "ist"))) {
                    String thirdtype = WFSP.get(context, "thirdtype");
                    String thirduid = WFSP.get(context, "thirduid");
                    String avatar = WFSP.get(context, "avatar");
                    String nickname = WFSP.get(context, "nickname");
                    String sex = WFSP.get(context, "sex");
                    String age = WFSP.get(context, "age");
                    String limit = WFSP.get(context, "limit");
                    String unionid = WFSP.get(context, "unionid");
                    if (!WFFunc.isNull(thirduid)) {
                        BaseNetService.client_login(context, netWorker, "", "", "2", thirdtype, thirduid, avatar, nickname, sex, age, limit, unionid);
                    }
                }
            } else {
                if (serviceName.equals("coupon_list")) {
                    // The page parameter tells a failed refresh from a failed load-more, and the
                    // server's message is shown when there is one.
                    if ("1".equals(task.getParams().get("page"))) {
                        refreshLoadmoreLayout.refreshFailed();
                    } else {
                        // Steps current_page back so the next load-more asks for the same page;
                        // the cast holds because instantiateItem set an OnStartListener on this
                        // layout.
                        refreshLoadmoreLayout.loadmoreFailed();
                        ((OnStartListener) refreshLoadmoreLayout.getOnStartListener()).current_page--;
                    }
                    if (!WFFunc.isNull(wfResp.getMsg())) {
                        WFToast.showLongToast(context, wfResp.getMsg());
                    }
                }
            }
        }

        @Override
        public void callBackFailed(WFNetWorker netWorker, WFNetTask task, int failedType) {
            String serviceName = task.getServiceName();
            if (serviceName.equals("coupon_list")) {
                if ("1".equals(task.getParams().get("page"))) {
                    refreshLoadmoreLayout.refreshFailed();
                } else {
                    refreshLoadmoreLayout.loadmoreFailed();
                    ((OnStartListener) refreshLoadmoreLayout.getOnStartListener()).current_page--;
                }
                // Network-level failures get the same rollback as server failures, plus a fixed
                // "网络连接失败" (network connection failed) toast.
                WFToast.showShortToast(context, "网络连接失败");
            }
        }
    }
}
