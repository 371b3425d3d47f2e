/*
 * Shows a paged product list for the category id passed in the launching intent, with sort
 * headers, pull-to-refresh and load-more. Every request goes out through getBlogList using the
 * shared fields currentPage and orderby. Responses come back through the base activity's network
 * callbacks, which read the page parameter back from the task to decide whether to replace or
 * append to the backing list. Sort taps reset the page to 1 and re-request, load-more advances it,
 * and failed load-mores roll it back. Scroll callbacks toggle a back-to-top button and a position
 * counter whose total comes from the last successful response.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductListAdapter;
import com.evveria.app.model.Product;
import com.evveria.app.view.RefreshLoadmoreLayout;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

public class  BrandProductListActivity extends BaseActivity implements View.OnClickListener, AbsListView.OnScrollListener {

    private LinearLayout layout_leixing, price_lay, sales_lay, screen_lay, pinglun_lay, jishu;
    private TextView screen, sales, pinglun, price, first, counts;
    private ProductListAdapter prodoutAdapter;
    private RefreshLoadmoreLayout layout;
    private ProgressBar progressBar;
    /**
     * Backing list handed to the adapter; it is only cleared and appended in place, never
     * reassigned, so the adapter keeps seeing the same list object.
     */
    private ArrayList<Product> blogs = new ArrayList<Product>();
    private EditText edit_key;
    private ImageButton titleLeft;
    private ListView listView;
    private ImageView back_t;
    private Drawable drawable_n, checkbox, checkbox_checked, drawable_up, drawable_down, drawable_np;
    private FrameLayout backtop;
    private String typeId;
    /**
     * Page that the next request will ask for; page 1 means refresh, anything higher means
     * load-more.
     */
    private Integer currentPage = 1;
    /**
     * Sort code sent with every request: "1" default, "2"/"3" price, "4"/"5" sales, "6" pinglun,
     * as set in onClick.
     */
    private String orderby = "1";

    /**
     * Total item count from the last successful response, kept as text for the counter in
     * onScroll.
     */
    private String totalCount;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookup the base class does during
        // its own onCreate finds these views. The first request then asks for page 1 with the
        // default sort "1".
        setContentView(R.layout.activity_productlist);
        super.onCreate(savedInstanceState);
        this.getBlogList();
    }


    private void  getBlogList(){
        // Nothing is returned here; the result arrives in the callbacks below, which take the page
        // from the task's params rather than from currentPage, since currentPage may have changed
        // by then.
        BaseNetService.getBlog_list(this.getNetWorker(), "8", typeId, orderby,  ""+currentPage);
    }


    @Override
    protected void getExras() {
        // Stays null if the intent has no "parentid" extra, and is passed to every request as is.
        typeId = this.getIntent().getStringExtra("parentid");
    }

    @Override
    protected void findView() {
        layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        progressBar = (ProgressBar) findViewById(R.id.progressbar);

        screen_lay = (LinearLayout) findViewById(R.id.screen_lay);
        screen = (TextView) findViewById(R.id.screen);

        price_lay = (LinearLayout) findViewById(R.id.price_lay);
        price = (TextView) findViewById(R.id.price);

        sales_lay = (LinearLayout) findViewById(R.id.sales_lay);
        sales = (TextView) findViewById(R.id.sales);

        pinglun_lay = (LinearLayout) findViewById(R.id.pinglun_lay);
        pinglun = (TextView) findViewById(R.id.textview_pinglun);

        listView = (ListView) findViewById(R.id.listview_productlist);
        layout_leixing = (LinearLayout) findViewById(R.id.layout_leixing);


        edit_key = (EditText) findViewById(R.id.et_keyname);
        // Not focusable, so a tap fires the click listener that opens the search screen instead of
        // raising the keyboard.
        edit_key.setFocusable(false);

        drawable_n = mContext.getResources().getDrawable(R.drawable.jiantou_n);
        // 过滤样式的
        checkbox = mContext.getResources().getDrawable(R.drawable.checkbox);
        checkbox_checked = mContext.getResources().getDrawable(R.drawable.checkbox_check);
        // setCompoundDrawables draws with the drawable's own bounds, so each icon gets its bounds
        // set here; without them the icons would draw at zero size.
        checkbox_checked.setBounds(0, 0, checkbox_checked.getMinimumWidth(), checkbox_checked.getMinimumHeight());

        checkbox.setBounds(0, 0, checkbox.getMinimumWidth(), checkbox.getMinimumHeight());
        drawable_up = mContext.getResources().getDrawable(R.drawable.jiantou_up);
        drawable_down = mContext.getResources().getDrawable(R.drawable.jiantou_d);

        drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
        drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(), drawable_up.getMinimumHeight());
        drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(), drawable_down.getMinimumHeight());

        drawable_np = mContext.getResources().getDrawable(R.drawable.jiantou_dh);
        drawable_np.setBounds(0, 0, drawable_np.getMinimumWidth(), drawable_np.getMinimumHeight());

        backtop = (FrameLayout) findViewById(R.id.backtop);
        back_t = (ImageView) findViewById(R.id.back_t);

        jishu = (LinearLayout) findViewById(R.id.jishu);
        first = (TextView) findViewById(R.id.first);
        counts = (TextView) findViewById(R.id.counts);
    }

    @Override
    protected void setListener() {
        titleLeft.setOnClickListener(this);

        price_lay.setOnClickListener(this);
        sales_lay.setOnClickListener(this);
        screen_lay.setOnClickListener(this);
        pinglun_lay.setOnClickListener(this);

        // The search box and the layout_leixing row both open the same search-history screen.
        edit_key.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BrandProductListActivity.this, SearchHistoryActivity.class);
                startActivity(intent);
            }
        });

        layout_leixing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intent = new Intent(BrandProductListActivity.this, SearchHistoryActivity.class);
                startActivity(intent);
            }
        });

        layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(WFRefreshLoadmoreLayout v) {
                // Resetting to 1 makes the success callback clear the list instead of appending.
                currentPage = 1;
                getBlogList();
            }

            @Override
            public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
                // The page is advanced before the request. On failure it is rolled back, so
                // the next load-more asks for the same page again.
                currentPage++;
                getBlogList();
            }
        });

        listView.setOnScrollListener(this);
        backtop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setListViewPos(0);
            }
        });
        // Load-more stays off until a first page comes back full, as decided in
        // callBackServerSuccess.
        layout.setLoadmoreable(false);
    }

    private void setListViewPos(int pos) {
        // On API 8 and above it always jumps to the first row with zero offset; only the older
        // branch uses pos. The only caller passes 0, so both behave the same here.
        if (Build.VERSION.SDK_INT >= 8) {
            listView.setSelectionFromTop(0, 0);// 滚动到顶部
        } else {
            listView.setSelection(pos);
        }
        backtop.setVisibility(View.GONE);
    }


    @Override
    public void callBackBefore(WFNetTask task) {
        super.callBackBefore(task);
        // The spinner is shown only while a goods_list request is in flight and hidden again in
        // callBackAfter.
        if (task.getServiceName().equals("goods_list")) {
            progressBar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        super.callBackAfter(task);
        if (task.getServiceName().equals("goods_list")) {
            progressBar.setVisibility(View.GONE);
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        super.callBackServerSuccess(task, wfResp);
        String serviceName = task.getServiceName();
        if ("goods_list".equals(serviceName)) {
            // The page this response belongs to, e.g. "1" for refresh or "3" for the third
            // load-more.
            String page = (String) task.getParams().get("page");
            WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;

            this.totalCount = String.valueOf( bResult.getTotalCount());
            // This local list shadows the field; this.blogs is the adapter's list and only
            // receives copies of these items.
            ArrayList<Product> blogs = bResult.getObjects();
            HMSApplication application = HMSApplication.getInstance();
            int sysPagesize = application.getSysInitInfo().getSys_pagesize();

            // Example with a system page size of 10: a first page of 7 items turns load-more off,
            // a page of 10 turns it on. An empty first page clears the list and leaves the
            // load-more flag as it was.
            if ("1".equals(page)) {
                layout.refreshSuccess();
                this.blogs.clear();
                this.blogs.addAll(blogs);

                if (blogs.size() > 0) {
                    if (blogs.size() < sysPagesize) {
                        layout.setLoadmoreable(false);
                    } else {
                        layout.setLoadmoreable(true);
                    }
                }

            } else {
                // A later page is appended; a short page turns load-more off, and an empty page
                // turns it off and shows a toast.
                layout.loadmoreSuccess();

                if (blogs.size() > 0) {
                    this.blogs.addAll(blogs);
                    if (blogs.size() < sysPagesize) {
                        layout.setLoadmoreable(false);
                    }
                } else {
                    layout.setLoadmoreable(false);
                    WFToast.showLongToast(mContext, "已经到最后啦");
                }

            }
            // Runs for both branches so the adapter sees the cleared or extended list.
            this.freshData();
        }
    }

    private void freshData() {
        // The adapter is built once around this.blogs; later updates only need
        // notifyDataSetChanged because the same list object is changed in place.
        if (prodoutAdapter == null) {
            prodoutAdapter = new ProductListAdapter(this, blogs, this.getNetWorker());
            prodoutAdapter.setEmptyString("暂无相关商品");
            listView.setAdapter(prodoutAdapter);
        } else {
            prodoutAdapter.setEmptyString("暂无相关商品");
            prodoutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
        String serviceName = task.getServiceName();
        if (serviceName.equals("goods_list")) {
            String page = (String) task.getParams().get("page");
            // A failed refresh only ends the refresh state; currentPage is already 1 and needs no
            // rollback.
            if ("1".equals(page)) {
                layout.refreshFailed();
            } else {
                layout.loadmoreFailed();
                // Rolls back only if currentPage still names the failed page. Example: page 3
                // fails while currentPage is 3, so it becomes 2. If a sort tap has since reset it
                // to 1, "1" does not equal "3" and it is left alone.
                if (String.valueOf(currentPage).equals(page)) {
                    currentPage--;
                }
            }
            // The server's message is shown only when WFFunc.isNull reports it non-empty.
            if (!WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog(wfResp.getMsg());
            }
        } else if ("goodstype_list".equals(serviceName)) {

        }
    }

    /**
     * Transport-level failure, with the same refresh/load-more handling and page rollback as
     * callBackServerFailed.
     */
    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
        String serviceName = task.getServiceName();
        if (serviceName.equals("goods_list")) {
            String page = (String) task.getParams().get("page");
            if ("1".equals(page)) {
                layout.refreshFailed();
            } else {
                layout.loadmoreFailed();
                if (String.valueOf(currentPage).equals(page)) {
                    currentPage--;
                }
                // Only load-more failures get a dialog here; a failed refresh ends silently.
                showTextDialog("加载失败");
            }

        } else if ("goodstype_list".equals(serviceName)) {

        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.screen_lay:
                // Every sort choice resets to page 1 so its response replaces the list rather than
                // appending.
                currentPage = 1;
                orderby = "1";
                clearColor();
                screen.setTextColor(getResources().getColor(R.color.t_a));
                screen.setCompoundDrawables(checkbox_checked, null, null, null);
                pinglun.setCompoundDrawables(drawable_n, null, null, null);
                sales.setCompoundDrawables(drawable_n, null, null, null);
                price.setCompoundDrawables(drawable_n, null, null, null);
                getBlogList();
                break;
            case R.id.button_title_left:
                this.finish();
                break;
            case R.id.sales_lay:
                currentPage = 1;
                // A repeated tap toggles direction. Example: from "1", a first tap sets "4" with
                // the up arrow, a second sets "5" with the down arrow, and a third goes back to
                // "4".
                if ("4".equals(orderby)) {
                    orderby = "5";
                    sales.setCompoundDrawables(drawable_down, null, null, null);
                } else {
                    orderby = "4";
                    sales.setCompoundDrawables(drawable_up, null, null, null);
                }
                clearColor();
                sales.setTextColor(getResources().getColor(R.color.t_a));
                price.setCompoundDrawables(drawable_n, null, null, null);
                pinglun.setCompoundDrawables(drawable_np, null, null, null);
                screen.setCompoundDrawables(checkbox, null, null, null);
                getBlogList();
                break;
            case R.id.price_lay:
                currentPage = 1;
                // Same toggle as sales: the first tap gives "2" with the up arrow, the next gives
                // "3" with the down arrow.
                if ("2".equals(orderby)) {
                    orderby = "3";
                    price.setCompoundDrawables(drawable_down, null, null, null);
                } else {
                    orderby = "2";
                    price.setCompoundDrawables(drawable_up, null, null, null);
                }
                clearColor();
                price.setTextColor(getResources().getColor(R.color.t_a));
                sales.setCompoundDrawables(drawable_n, null, null, null);
                pinglun.setCompoundDrawables(drawable_np, null, null, null);
                screen.setCompoundDrawables(checkbox, null, null, null);
                getBlogList();
                break;
            case R.id.pinglun_lay:
                // The pinglun sort has a single code, "6", so repeated taps do not toggle it.
                orderby = "6";
                currentPage = 1;
                clearColor();
                pinglun.setTextColor(getResources().getColor(R.color.t_a));
                pinglun.setCompoundDrawables(drawable_down, null, null, null);
                sales.setCompoundDrawables(drawable_n, null, null, null);
                price.setCompoundDrawables(drawable_n, null, null, null);
                screen.setCompoundDrawables(checkbox, null, null, null);
                getBlogList();
                break;
            default:
                break;
        }
    }

    private void clearColor() {
        // Resets all four sort labels to the normal color so only the one just chosen is
        // highlighted afterwards.
        screen.setTextColor(getResources().getColor(R.color.text_back));
        price.setTextColor(getResources().getColor(R.color.text_back));
        sales.setTextColor(getResources().getColor(R.color.text_back));
        pinglun.setTextColor(getResources().getColor(R.color.text_back));
    }



    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                // Once the list is scrolled to index 6 or beyond, the back-to-top button appears.
                // At rest it shows the arrow image and hides the counter; while scrolling it shows
                // the counter instead.
                if (listView.getLastVisiblePosition() >= 6) {
                    backtop.setVisibility(View.VISIBLE);
                    back_t.setVisibility(View.VISIBLE);
                    jishu.setVisibility(View.GONE);
                } else {
                    backtop.setVisibility(View.GONE);
                }
                // At the very top the button is hidden whatever the last visible index.
                if (listView.getFirstVisiblePosition() == 0) {
                    backtop.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:// 滚动
                if (listView.getLastVisiblePosition() >= 6) {
                    backtop.setVisibility(View.VISIBLE);
                    back_t.setVisibility(View.GONE);
                    jishu.setVisibility(View.VISIBLE);
                } else {
                    backtop.setVisibility(View.GONE);
                }
                break;
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:// 触摸滚动
                if (listView.getLastVisiblePosition() >= 6) {
                    backtop.setVisibility(View.VISIBLE);
                    back_t.setVisibility(View.GONE);
                    jishu.setVisibility(View.VISIBLE);
                } else {
                    backtop.setVisibility(View.GONE);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Shows firstVisibleItem plus 3, e.g. "3" when the first row is at the top.
        first.setText(String.valueOf(firstVisibleItem + 3));
        // Uses the server's total when WFFunc.isNull reports it non-empty. Otherwise it falls back
        // to the adapter's item count, for example before any goods_list response has succeeded.
        if ( WFFunc.isNull (this.totalCount)){
            counts.setText(String.valueOf(totalItemCount));
        }else{
            counts.setText(this.totalCount);
        }
    }

}
