/*
 * Shows a paged product list for a keyword or category, ordered by one of six sort codes and
 * switchable between a list and a large-row view. goodsList sends a request built from keytype,
 * keyid or keyword, orderby and currentPage. The network callbacks replace or extend blogs and
 * push it to both adapters, which share setData for each row. Refresh, load-more, sort taps and
 * filter choices all reset or advance currentPage and call goodsList again. A broadcast receiver
 * and the add-to-cart flow keep each product's buycount and the cart badge in step with cart
 * changes.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsAdapter;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.ChildItem;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Product;
import com.evveria.app.model.Type;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;
import com.evveria.app.view.SingleButtonDialog;

import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 搜索结果页面
 */
@SuppressLint({"InflateParams", "ViewTag"})
public class SearchResultActivity extends BaseActivity implements AbsListView.OnScrollListener {

    @Bind(R.id.button_title_left)
    ImageButton title_left;
    @Bind(R.id.cart)
    ImageButton cart;
    @Bind(R.id.edittext)
    TextView edittext;
    @Bind(R.id.search)
    TextView search;
    @Bind(R.id.sales_up)
    ImageButton sales_up;
    @Bind(R.id.price_down)
    ImageButton price_down;
    @Bind(R.id.price_up)
    ImageButton price_up;
    @Bind(R.id.sales_down)
    ImageButton sales_down;
    @Bind(R.id.reply_down)
    ImageButton reply_down;
    @Bind(R.id.tv_complex)
    TextView tv_complex;
    @Bind(R.id.tv_sales)
    TextView tv_sales;
    @Bind(R.id.tv_price)
    TextView tv_price;
    @Bind(R.id.tv_reply)
    TextView tv_reply;
    @Bind(R.id.fl_change)
    FrameLayout fl_change;
    @Bind(R.id.layout)
    RefreshLoadmoreLayout layout;
    @Bind(R.id.layout1)
    RefreshLoadmoreLayout layout1;


    @Bind(R.id.ll_suspension)
    LinearLayout ll_suspension;

    private FrameLayout backtop;
    private ImageView back_t;

    // True when layout and listview are showing, false when layout1 and gridview are; saved under
    // the key islist as 1 or 0 and read back in onCreate.
    private boolean isList;
    @Bind(R.id.layouttype)
    ImageView layouttype;
    @Bind(R.id.listView)
    ListView listview;
    @Bind(R.id.progressbar)
    ProgressBar progressbar;
    @Bind(R.id.fl_price)
    FrameLayout fl_price;
    @Bind(R.id.fl_sales)
    FrameLayout fl_sales;
    // Declared as ListView although named gridview: it shows GridAdapter's large product rows one
    // per line.
    @Bind(R.id.gridview)
    ListView gridview;
    @Bind(R.id.fl_reply)
    FrameLayout fl_reply;
    //底部视图
    private View bottomView;
    @Bind(R.id.count)
    TextView count;
    private TextView first;
    private TextView counts;
    // Footer holders for listview and gridview; addFooter and removeFooter change both together.
    private FooterViewHolde holder;
    private FooterViewHolde gridHolder;


    /**
     * 所有筛选类型
     */
    private ArrayList<Type> types = new ArrayList<Type>();
    /**
     * 点击筛选按钮
     */
    @Bind(R.id.showtypes)
    ImageButton showtypes;
    // Filter popup, built on the first showFilters call and reused afterwards.
    private PopupWindow pop;

    private IntentFilter iFilter;
    // Page of the most recent goodsList request, starting at 1. Refresh resets it, load-more
    // increments it before the request and a failed load-more steps it back. Its string form goes
    // into the request and is compared with a response's page parameter.
    private Integer currentPage = 1;

    // Reacts to the six actions registered in onCreate. The cart-count action only redraws the
    // badge, and login and order confirmation reload the list. The other three copy a new buycount
    // onto entries of blogs with a matching id before redrawing both adapters.
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if ("com.hms.cartcount".equals(action)) {
                setCartCount();
            } else if ("com.hms.addcart".equals(action)) {
                Product product = (Product) intent.getSerializableExtra("product");
                // Every entry with that id gets the count, not just the first, so duplicate
                // products in blogs stay consistent.
                for (Product p : blogs) {
                    if (product.getId().equals(p.getId())) {
                        p.setBuycount(product.getBuycount());
                    }
                }
                freshData();
            } else if ("com.hms.orderconfirm".equals(action) || "com.hms.login".equals(action)) {
                // Reloads using the current value of currentPage rather than resetting it to 1.
                goodsList();
            } else if ("com.hms.buycount".equals(action)) {
                // 购物车里改了数量的那一项 (extra "cart")：该商品的数量跟着变
                ChildItem item = (ChildItem) intent.getSerializableExtra("cart");
                if (item != null) {
                    for (Product p : blogs) {
                        if (p.getId().equals(item.getGoods_id())) {
                            p.setBuycount(item.getBuycount());
                        }
                    }
                    freshData();
                }
            } else if ("com.hms.cartremove".equals(action)) {
                String ids = intent.getStringExtra("ids");
                if (!isNull(ids)) {
                    // ids is comma separated; each listed product is shown with a count of 0, e.g.
                    // "12,40" clears the badges of products 12 and 40 while others keep theirs.
                    String[] idlist = ids.split(",");
                    for (Product p : blogs) {
                        for (int j = 0; j < idlist.length; j++) {
                            if (idlist[j].equals(p.getId())) {
                                p.setBuycount("0");
                            }
                        }
                    }
                    freshData();
                }
            }
        }
    };

    /**
     * 商品集合
     * */
    private ArrayList<Product> blogs = new ArrayList<Product>();
    /**
     * 默认查询1代表综合,2代表价格low  3代表价格highest ,4代表销量low  5代表销量highest,6代表评论数高到低
     */
    private String orderby = "1";
    @Bind(R.id.typename)
    TextView typename;
    // keyword, keytype and keyid come from the launching intent in getExras. keytype decides how
    // goodsList builds its request, and keyid is replaced when a filter cell is chosen.
    private String keyword;
    private String keytype;
    private String keyid;
    // The keyid the screen opened with, saved in onCreate for keytype 2 so the first filter cell
    // can return to it.
    private String filterId;
    // Server total from the last successful list response, kept as a string for onScroll; null
    // until that first response.
    private String totalCount;
    @Bind(R.id.fl_types)
    FrameLayout fl_types;

    private LinearLayout jishu;
    //选择规格页面的请求码
    private static final int RULE_REQUEST = 1;

    private FilterAdapter filterAdapter;

    private GridAdapter gridAdapter;

    private ProductAdapter adapter;
    private SingleButtonDialog addcartDialog;
    // Product whose add-to-cart button was tapped last. The click handler in setData sets it, and
    // the CART_ADD response and the rule result read it back, so only one pending add is tracked
    // at a time.
    Product product;
    // One handler for every id in the annotation, reached through the view binder's debounced
    // listeners; it branches on the clicked view's id.
    @OnClick({R.id.button_title_left, R.id.cart, R.id.tv_complex, R.id.fl_sales, R.id.fl_price, R.id.fl_reply, R.id.fl_change,
            R.id.ll_search, R.id.search, R.id.showtypes})
    public void onViewClick(View v) {
        switch (v.getId()) {
            case R.id.button_title_left:
                finish();
                break;
            case R.id.cart:
                if (HMSUtil.checkLoginState(this)) {
                    Intent itcart = new Intent(this, ShopingCartActivity.class);
                    startActivity(itcart);
                }
                break;

            case R.id.tv_complex:
                // The combined order refreshes only when it changes, so repeat taps do nothing,
                // unlike the sales and price headers below.
                if(!"1".equals(orderby)){
                    orderby = "1";
                    refreshList();
                }
                break;

            // Sales header: the first tap from any other order picks 5, and later taps alternate
            // between 5 and 4. E.g. from 1, taps give 5, then 4, then 5.
            case R.id.fl_sales: // 销量
                if ("4".equals(orderby)) { // 升序
                    orderby = "5";
                } else if ("5".equals(orderby)) {
                    orderby = "4";
                } else {
                    orderby = "5";
                }
                refreshList();
                break;

            // Price header: the first tap from any other order picks 2, and later taps alternate
            // between 2 and 3. This header and the sales header reload on every tap.
            case R.id.fl_price: // 价钱
                if ("2".equals(orderby)) { // 升序
                    orderby = "3";
                } else if ("3".equals(orderby)) {
                    orderby = "2";
                } else {
                    orderby = "2";
                }
                refreshList();
                break;

            case R.id.fl_reply:
                if(!"6".equals(orderby)){
                    orderby = "6";
                    refreshList();
                }
                break;
            case R.id.fl_change:
                // Flips the view mode and saves it at once under islist, which onCreate reads on
                // the next launch.
                isList = !isList;
                WFSP.set(mContext,"islist",isList ?"1":"0");
                setLayouts();
                break;

            case R.id.ll_search:
                Intent intent = new Intent(this, SearchMainActivity.class);
                intent.putExtra("keyword", keyword);
                startActivity(intent);
                overridePendingTransition(R.anim.flush_out, R.anim.flush_in);
                break;

            // Stores the trimmed input as keyword without sending a request. It takes effect on
            // the next goodsList call, and only when keytype is 5, since only that type sends the
            // keyword.
            case R.id.search:
                String inputkeyword = edittext.getText().toString().trim();
                if (!inputkeyword.equals(keyword)) {
                    keyword = inputkeyword;
                }
                break;

            case R.id.showtypes:
                showFilters();
                break;

            default:
                break;
        }
    }

    // Shows exactly one of the two containers and hands over the scroll position: the one becoming
    // visible is moved to the first position the other was showing. The toggle icon is then set to
    // match.
    private void setLayouts() {
        if(isList){
            layout.setVisibility(View.VISIBLE);
            layout1.setVisibility(View.GONE);
            listview.setVisibility(View.VISIBLE);
            gridview.setVisibility(View.GONE);
            // E.g. if the grid's first visible item was 8, the list opens at item 8; both adapters
            // show the same blogs, so positions correspond.
            listview.setSelection(gridview.getFirstVisiblePosition());
        }else{
            layout.setVisibility(View.GONE);
            layout1.setVisibility(View.VISIBLE);
            listview.setVisibility(View.GONE);
            gridview.setVisibility(View.VISIBLE);
            gridview.setSelection(listview.getFirstVisiblePosition());
        }
        if(isList){
            layouttype.setImageResource(R.drawable.rank1_icon);
        }else{
            layouttype.setImageResource(R.drawable.rank2_icon);
        }
    }

    // Called after orderby changes. It redraws the sort header, then starts a refresh through
    // layout's listener, which sets currentPage to 1 and calls goodsList. layout's listener is
    // used even in grid mode. Both containers got identical refresh logic in setListener, and
    // setListener must have run first so a listener is present.
    private void refreshList() {
        setSuspensionColorAndArrow();
        layout.getOnStartListener().onStartRefresh(layout);
        listview.smoothScrollToPosition(0);
    }

    // Resets all four sort headers to the normal color and arrows, then marks the one matching
    // orderby. For price, 3 shows only the down arrow and 2 only the up arrow. The other arrow
    // becomes INVISIBLE, not GONE, so its space is kept while the pair is active. Sales works the
    // same way, with 5 down and 4 up.
    private void setSuspensionColorAndArrow() {
        tv_complex.setTextColor(getResources().getColor(R.color.good_name));
        tv_sales.setTextColor(getResources().getColor(R.color.good_name));
        tv_price.setTextColor(getResources().getColor(R.color.good_name));
        tv_reply.setTextColor(getResources().getColor(R.color.good_name));

        sales_down.setVisibility(View.GONE);
        sales_up.setVisibility(View.GONE);
        price_down.setVisibility(View.GONE);
        price_up.setVisibility(View.GONE);
        reply_down.setImageResource(R.drawable.btn_nor_downjiao2);

        if ("1".equals(orderby)) {
            tv_complex.setTextColor(getResources().getColor(R.color.hongse));
        }
        if ("2".equals(orderby) || "3".equals(orderby)) {
            tv_price.setTextColor(getResources().getColor(R.color.hongse));
            if ("3".equals(orderby)) {
                price_up.setVisibility(View.INVISIBLE);
                price_down.setVisibility(View.VISIBLE);
                price_down.setImageResource(R.drawable.btn_pre_downjiao);
            } else {
                price_down.setVisibility(View.INVISIBLE);
                price_up.setVisibility(View.VISIBLE);
                price_up.setImageResource(R.drawable.btn_pre_upjiao);
            }
        }
        if ("4".equals(orderby) || "5".equals(orderby)) {
            tv_sales.setTextColor(getResources().getColor(R.color.hongse));
            if ("5".equals(orderby)) {
                sales_up.setVisibility(View.INVISIBLE);
                sales_down.setVisibility(View.VISIBLE);
                sales_down.setImageResource(R.drawable.btn_pre_downjiao);
            } else {
                sales_down.setVisibility(View.INVISIBLE);
                sales_up.setVisibility(View.VISIBLE);
                sales_up.setImageResource(R.drawable.btn_pre_upjiao);
            }
        }
        if ("6".equals(orderby)) {
            tv_reply.setTextColor(getResources().getColor(R.color.hongse));
            reply_down.setImageResource(R.drawable.btn_pre_downjiao);
        }
    }

    // setContentView comes before super.onCreate, so the views exist when the base class starts.
    // onCreate registers the receiver, fetches filter types when opened with keytype 2, restores
    // the view mode and requests the first page. keytype must be non-null by the time goodsList
    // runs, because a switch on a null String throws NullPointerException.
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_searchresult);
        super.onCreate(savedInstanceState);
        iFilter = new IntentFilter("com.hms.cartcount");
        iFilter.addAction("com.hms.addcart");
        iFilter.addAction("com.hms.login");
        iFilter.addAction("com.hms.buycount");
        iFilter.addAction("com.hms.cartremove");
        iFilter.addAction("com.hms.orderconfirm");
        registerReceiver(receiver, iFilter);
        if("2".equals(keytype)){
            filterId = keyid;
            getTypeList(keyid);
        }


        // Any stored value other than 1, including none, starts in grid mode.
        isList = "1".equals(WFSP.get(mContext, "islist"));
        setLayouts();
        goodsList();
    }

    // The VIRTUALTYPE_LIST response fills types and reveals the filter bar and button.
    private void getTypeList(String parentid) {
        BaseNetService.getVTypes(getNetWorker(), parentid);
    }




    // The cart badge is refreshed on return only when a user is present; while the screen stays
    // alive, broadcasts keep it current.
    @Override
    protected void onResume() {
        HMSApplication application = HMSApplication.getInstance();
        User user = application.getUser_2();
        if (user != null) {
            setCartCount();
        }
        super.onResume();
    }

    // Pairs with the registerReceiver call in onCreate, so the receiver does not outlive the
    // activity.
    @Override
    protected void onDestroy() {
        super.onDestroy();
        unregisterReceiver(receiver);
    }

    // Hides the badge at 0 and pads counts of 100 or more with a space on each side. E.g. 7 shows
    // as 7 and 120 as " 120 ". The text is set even while the badge is hidden.
    private void setCartCount() {
        getApplicationContext();
        if (HMSApplication.cartcount == 0) {
            count.setVisibility(View.INVISIBLE);
        } else {
            count.setVisibility(View.VISIBLE);
        }
        count.setText(HMSApplication.cartcount < 100 ? HMSApplication.cartcount.toString()
                : " " + HMSApplication.cartcount.toString() + " ");
    }

    @Override
    public void finish() {
        super.finish();
    }

    // Builds the list request from current state. keytype is sent as the type and keyid as the id,
    // except with keytype 5, where the keyword goes in the id slot. orderby and currentPage are
    // read at call time, so callers set them first.
    private void goodsList() {
        String productType = keytype;
        String typeid = keyid;
        switch (productType) {
            case "5":
                typeid = keyword;
                break;
            default:
                break;
        }
        BaseNetService.getBlog_list(getNetWorker(), productType, typeid, orderby, currentPage.toString());
    }

    // Reads the three launch extras; getStringExtra gives null for any the caller did not put.
    @Override
    protected void getExras() {
        Intent intent = getIntent();
        keyword = intent.getStringExtra("keyword");
        keytype = intent.getStringExtra("keytype");
        keyid = intent.getStringExtra("keyid");
    }

    // Puts keyword into the search field and adds a "no more" footer to each list. Both refresh
    // containers get the same refresh and load-more logic, since either may be the visible one.
    @Override
    protected void setListener() {
        edittext.setText(keyword);
        // 底部没有了
        bottomView = getLayoutInflater().inflate(R.layout.item_nomore, null);
        // holder and gridHolder must exist before a list response arrives, because addFooter uses
        // them without a check.
        holder = new FooterViewHolde(bottomView);
        // Each list gets its own footer view, since a view can have only one parent.
        listview.addFooterView(bottomView);
        View gridBottomView = getLayoutInflater().inflate(R.layout.item_nomore, null);
        gridHolder = new FooterViewHolde(gridBottomView);
        gridview.addFooterView(gridBottomView);

        layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(WFRefreshLoadmoreLayout v) {
                currentPage = 1;
                goodsList();
            }

            @Override
            public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
                // Advances the page before requesting it; the failure callbacks step it back if
                // the request fails.
                currentPage = currentPage + 1;
                goodsList();
            }
        });
        layout1.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {

            @Override
            public void onStartRefresh(WFRefreshLoadmoreLayout v) {
                currentPage = 1;
                goodsList();
            }

            @Override
            public void onStartLoadmore(WFRefreshLoadmoreLayout v) {
                currentPage = currentPage + 1;
                goodsList();
            }
        });


    }


    // Shows a progress dialog for add-to-cart requests only; list requests use progressbar, which
    // callBackAfter hides.
    @Override
    public void callBackBefore(WFNetTask task) {
        super.callBackBefore(task);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case CART_ADD:
                showProgressDialog("正在加入购物车!");
                break;
            default:
                break;
        }
    }

    // Clears the list progress bar after a list request and closes the dialog opened in
    // callBackBefore after an add-to-cart request.
    @Override
    public void callBackAfter(WFNetTask task) {
        super.callBackAfter(task);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case GOODS_LIST:
                progressbar.setVisibility(View.GONE);
                break;
            case CART_ADD:
                cancelProgressDialog();
                break;
            default:
                break;
        }
    }

    // Handles the three request kinds this screen sends. For lists, the finished task's page
    // parameter, not currentPage, decides between replacing and appending, so each response is
    // applied as the page it was sent for.
    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        super.callBackServerSuccess(task, wfResp);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case GOODS_LIST:
                String page = (String) task.getParams().get("page");
                WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
                totalCount = bResult.getTotalCount() + "";
                ArrayList<Product> products = bResult.getObjects();
                HMSApplication application = HMSApplication.getInstance();
                int pagesize =application.getSysInitInfo().getSys_pagesize();
                // Page 1 replaces blogs. A page shorter than the system page size means nothing
                // follows. With a page size of 10, 7 products disable load-more and show the
                // footers, while exactly 10 keep load-more on and hide them.
                if ("1".equals(page)) {
                    // Both containers are told the refresh ended, since either may be the one that
                    // started it.
                    layout.refreshSuccess();
                    layout1.refreshSuccess();
                    blogs.clear();
                    blogs.addAll(products);
                    if (products.size() < pagesize) {
                        addFooter();
                    } else {
                        removeFooter();
                        layout.setLoadmoreable(true);
                        layout1.setLoadmoreable(true);
                    }
                } else {// 加载更多的时候
                    layout.loadmoreSuccess();
                    layout1.loadmoreSuccess();
                    // An empty later page ends paging with a toast. A short one appends and ends
                    // paging. A full one appends and leaves load-more enabled.
                    if (products.size() > 0) {
                        blogs.addAll(products);
                        if (products.size() < pagesize) {
                            addFooter();
                        } else {
                            removeFooter();
                        }
                    } else {
                        addFooter();
                        WFToast.showShortToast(mContext, "已经到最后啦");
                    }
                }
                freshData();
                break;
            case VIRTUALTYPE_LIST:
                WFResponseList<Type> tResult = (WFResponseList<Type>) wfResp;
                types.clear();
                types.addAll(tResult.getObjects());
                // The filter bar appears on any successful type response; the filter button only
                // when at least one type came back.
                ll_suspension.setVisibility(View.VISIBLE);
                if (types.size() == 0) {
                    fl_types.setVisibility(View.GONE);
                } else {
                    fl_types.setVisibility(View.VISIBLE);
                }
                break;
            case CART_ADD:
                // buycount is the quantity sent with the request, added to both the global cart
                // count and the tapped product. E.g. cartcount 4, a product buycount of 2 and a
                // buy of 3 give 7 and 5; an empty product buycount counts as 0.
                String buy = (String) task.getParams().get("buycount");
                if (!WFFunc.isNull(wfResp.getMsg())) {
                    showTextDialog(wfResp.getMsg());
                }

                Integer c = Integer.valueOf(buy);
                HMSApplication.cartcount = HMSApplication.cartcount + c;
                Integer buycount = Integer.valueOf(isNull(product.getBuycount()) ? "0" : product
                        .getBuycount()) + c;
                product.setBuycount(buycount.toString());
                freshData();
                // Broadcasts the cart change; the last call passes the updated product along.
                HMSUtil.sendReceiver(this);
                HMSUtil.sendReceiverToRefresh(this);
                HMSUtil.sendReceiverToAddCount(this, product);
                break;

            default:
                break;
        }

    }

    // Hides both footers; the bottomView check skips this before setListener has created the
    // holders.
    private void removeFooter() {
        if (bottomView != null) {
            holder.container.setVisibility(View.GONE);
            gridHolder.container.setVisibility(View.GONE);
        }
    }

    // Ends paging on both containers. Footers show only when at least 5 products are loaded, so a
    // short result, e.g. 3 items, has no "no more" footer.
    private void addFooter() {
        layout.setLoadmoreable(false);
        layout1.setLoadmoreable(false);
        if (blogs.size() >= 5) {
            holder.container.setVisibility(View.VISIBLE);
            gridHolder.container.setVisibility(View.VISIBLE);
        }else{
            holder.container.setVisibility(View.GONE);
            gridHolder.container.setVisibility(View.GONE);
        }
    }

    // Creates and attaches each adapter on first use and afterwards just notifies it. Both
    // adapters read blogs directly, so a change to blogs needs this call to appear.
    private void freshData() {
        if (adapter == null) {
            adapter = new ProductAdapter(this);
            listview.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }

        if (gridAdapter == null) {
            gridAdapter = new GridAdapter(this);
            gridview.setAdapter(gridAdapter);
        } else {
            gridAdapter.notifyDataSetChanged();
        }

    }

    // For a failed list request, page 1 ends the refresh and a later page ends load-more.
    // currentPage steps back only if it still equals the failed page. E.g. a failed page 3 leaves
    // currentPage at 2, so the next load-more asks for 3 again. If currentPage has moved on
    // meanwhile, it is left alone.
    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case GOODS_LIST:
                String page = (String) task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                    layout1.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    layout1.loadmoreFailed();
                    if (currentPage.toString().equals(page))
                        currentPage = currentPage - 1;
                }
                if (!WFFunc.isNull(wfResp.getMsg())) {
                    showTextDialog(wfResp.getMsg());
                }
                break;
            case VIRTUALTYPE_LIST:
                if (!WFFunc.isNull(wfResp.getMsg())) {
                    showTextDialog(wfResp.getMsg());
                }
                break;
            default:
                showTextDialog(wfResp.getMsg());
                break;
        }

    }

    // Same page handling as a server-reported failure, but with fixed messages, since this
    // callback has no server response.
    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
        HmsNetTaskList net = (HmsNetTaskList) task.getObject();
        switch (net) {
            case GOODS_LIST:
                String page = (String) task.getParams().get("page");
                if ("1".equals(page)) {
                    layout.refreshFailed();
                    layout1.refreshFailed();
                } else {
                    layout.loadmoreFailed();
                    layout1.loadmoreFailed();
                    if (currentPage.toString().equals(page))
                        currentPage = currentPage - 1;
                    WFToast.showShortToast(this, "加载失败");
                }
                break;
            case VIRTUALTYPE_LIST:
                WFToast.showShortToast(this, "获取数据失败");
                break;
            case CART_ADD:
                showTextDialog("加入失败");
                break;

            default:
                break;
        }
    }


    // When scrolling stops, the back-to-top button shows its icon and the position counter is
    // hidden; while dragging or flinging, the counter replaces the icon. In each state the button
    // hides while listview's last visible position is below 3. On stopping, it also hides when the
    // first item is at the top.
    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            // 当不滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_IDLE:
                if (listview.getLastVisiblePosition() >= 3) {
                    backtop.setVisibility(View.VISIBLE);
                    back_t.setVisibility(View.VISIBLE);
                    jishu.setVisibility(View.GONE);
                } else {
                    backtop.setVisibility(View.GONE);
                }
                if (listview.getFirstVisiblePosition() == 0) {
                    backtop.setVisibility(View.GONE);
                }
                break;
            // 滚动时
            case AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL:
                if (listview.getLastVisiblePosition() >= 3) {
                    backtop.setVisibility(View.VISIBLE);
                    back_t.setVisibility(View.GONE);
                    jishu.setVisibility(View.VISIBLE);
                } else {
                    backtop.setVisibility(View.GONE);
                }
                break;
            // 滚动甩了一下时
            case AbsListView.OnScrollListener.SCROLL_STATE_FLING:
                if (listview.getLastVisiblePosition() >= 3) {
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

    // The first counter value is firstVisibleItem plus 3. The second is totalItemCount, which
    // includes the footer, while WFFunc.isNull(totalCount) holds, and the server total otherwise.
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        first.setText(String.valueOf(firstVisibleItem + 3));
        if (WFFunc.isNull(totalCount)) {
            counts.setText(String.valueOf(totalItemCount));
        } else {
            counts.setText(totalCount);
        }


    }


    // Fills one product row for either adapter and wires its two click targets. The holder is kept
    // under the TAG_VIEWHOLDER key, so the row's plain tag can hold the Product for the click
    // handler.
    private void setData(int position, final GoodsViewHolder holder, View convertView) {
        // top is visible only on the first row.
        if(position==0){
            holder.top.setVisibility(View.VISIBLE);
        }else{
            holder.top.setVisibility(View.GONE);
        }
        final Product product = blogs.get(position);
        if (isNull(product.getBottomtitle()))
            holder.hotwords.setVisibility(View.GONE);
        else
            holder.hotwords.setVisibility(View.VISIBLE);

        // An empty leftcount shows the sold-out mark. A leftcount of 0 shows it only when
        // presaleflag is 0, so presale items with no stock stay unmarked.
        if (isNull(product.getLeftcount())) {
            holder.saledout.setVisibility(View.VISIBLE);

        } else {
            Integer leftcount = Integer.valueOf(product.getLeftcount());
            String presaleflag = product.getPresaleflag();
            if (leftcount == 0 && "0".equals(presaleflag))
                holder.saledout.setVisibility(View.VISIBLE);
            else
                holder.saledout.setVisibility(View.GONE);
        }

        holder.hotwords.setText(product.getBottomtitle());
        holder.good_name.setText(product.getName());
        ImageLoader.getInstance().displayImage(product.getImgurl(), holder.imageview,
                HmsImageLoader.getOptions(R.drawable.morenzheng));

        holder.price.setText(product.getVipprice());
        holder.tv_oldprice.setText("市场价:￥" + product.getBaseprice());
        // Same badge rule as the cart count: hidden when empty or 0, padded when 100 or more.
        if (!isNull(product.getBuycount())) {
            Integer buycount = Integer.valueOf(product.getBuycount());
            holder.count.setText(buycount < 100 ? buycount.toString() : " " + buycount.toString() + " ");
            if (buycount > 0)
                holder.count.setVisibility(View.VISIBLE);
            else
                holder.count.setVisibility(View.GONE);
        } else {
            holder.count.setVisibility(View.GONE);
        }

        holder.fl_addcart.setTag(product);
        holder.fl_addcart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The tapped product is read from the button's tag and stored in the activity
                // field, so the CART_ADD response and onActivityResult know which product to
                // update.
                SearchResultActivity.this.product = (Product) view.getTag();
                String cartflag = SearchResultActivity.this.product.getCartflag();
                // A cartflag other than 1 gets a dialog whose right button opens the detail screen
                // instead of adding.
                if (!"1".equals(cartflag)) { // 该商品不支持加入购物车
                    addcartDialog = new SingleButtonDialog(SearchResultActivity.this);
                    addcartDialog.setText("提示");
                    addcartDialog.setText1("本产品不支持添加购物车，请选择立即购买！");
                    addcartDialog.setButtonListener(new SingleButtonDialog.OnButtonListener() {
                        @Override
                        public void onRightButtonClick(SingleButtonDialog dialog) {
                            dialog.cancel();
                            Intent intent = new Intent(SearchResultActivity.this, ProductDetail600Activity.class);
                            intent.putExtra("productId", SearchResultActivity.this.product.getId());
                            startActivity(intent);
                        }

                        @Override
                        public void onLeftButtonClick(SingleButtonDialog dialog) {

                        }
                    });
                    addcartDialog.show();
                } else {
                    int kuxuancount = SearchResultActivity.this.product.getRules().size();
                    // More than one rule needs a choice made in ProductRuleActivity, whose result
                    // comes back in onActivityResult under RULE_REQUEST.
                    if (kuxuancount > 1) {
                        Intent intent = new Intent(SearchResultActivity.this, ProductRuleActivity.class);
                        intent.putExtra("product", SearchResultActivity.this.product);
                        intent.putExtra("type", 1);
                        startActivityForResult(intent, RULE_REQUEST);
                        overridePendingTransition(R.anim.flush_in, 0);
                    } else {
                        // The first add of a product uses its minimum sale count, later adds send
                        // 1. E.g. with minsalecount 3, a product at 0 sends 3, and one already at
                        // 3 sends 1. With no rules, nothing is sent.
                        String count = "1";
                        if (isNull(SearchResultActivity.this.product.getBuycount())
                                || "0".equals(SearchResultActivity.this.product.getBuycount())) {
                            count = SearchResultActivity.this.product.getMinsalecount();
                        }
                        kuxuancount = SearchResultActivity.this.product.getRules().size();
                        if (kuxuancount == 1) {
                            // 直接加入购物车
                            BaseNetService.cartAdd(getNetWorker(),
                                    SearchResultActivity.this.product.getRules().get(0).getId(), count);
                        }

                    }

                }
            }
        });

        // Tapping the row itself opens the detail screen for the Product in its tag.
        convertView.setTag(product);
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Product product = (Product) view.getTag();
                Intent intent = new Intent(SearchResultActivity.this, ProductDetail600Activity.class);
                intent.putExtra("productId", product.getId());
                startActivity(intent);
            }
        });
    }


    /**
     * 设置显示列表筛选
     */
    private void showFilters() {
        // Builds the popup and filterAdapter on first use and reuses them; filterAdapter reads
        // types when drawn, so a later type list shows without rebuilding.
        if (pop == null) {
            pop = new PopupWindow(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            View view = getLayoutInflater().inflate(R.layout.pop_typesfilter, null);
            FilterViewHolder fHolder = new FilterViewHolder(view);
            filterAdapter = new FilterAdapter();
            fHolder.gridview.setAdapter(filterAdapter);
            pop.setContentView(view);
            pop.setFocusable(true);
            pop.setOutsideTouchable(true);
            // setFocusable and setOutsideTouchable let back press and outside taps close the
            // popup; older platform versions only do so when it has a background drawable.
            pop.setBackgroundDrawable(new BitmapDrawable());
            pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    // The arrow returns to down on each dismissal, including outside taps,
                    // matching the up arrow set when it opens.
                    showtypes.setImageResource(R.drawable.arrow_down);
                }
            });
        }
        pop.showAsDropDown(showtypes);
        showtypes.setImageResource(R.drawable.arrow_up);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // -1 is Activity.RESULT_OK; other results are ignored, and data is only read on this path.
        if (-1 == resultCode) {
            switch (requestCode) {
                case RULE_REQUEST:
                    GoodsSize rule = (GoodsSize) data.getSerializableExtra("rule");
                    String buycount = data.getStringExtra("buycount");
                    // Adds the chosen rule and quantity; the CART_ADD response then updates the
                    // product stored when the rule screen was opened.
                    BaseNetService.cartAdd(getNetWorker(), rule.getId(), buycount);
                    break;
                default:
                    break;
            }
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    // Holds the container that addFooter and removeFooter show or hide in each list's footer.
    class FooterViewHolde extends BaseViewHolder {
        @Bind(R.id.container)
        LinearLayout container;

        public FooterViewHolde(View view) {
            super(view);
        }

    }

    class EmptyViewHolder extends BaseViewHolder {
        @Bind(R.id.emptytext)
        TextView emptytext;
        @Bind(R.id.emptyimage)
        ImageView empyimage;

        public EmptyViewHolder(View view) {
            super(view);
        }

    }

    // One holder type serves both the list row and the large row layouts, so both layouts must
    // contain every id bound here.
    class GoodsViewHolder extends BaseViewHolder {
        @Bind(R.id.addcart)
        ImageButton addcart;
        @Bind(R.id.price)
        TextView price;
        @Bind(R.id.hotwords)
        TextView hotwords;
        @Bind(R.id.tv_oldprice)
        TextView tv_oldprice;
        @Bind(R.id.tv_price)
        TextView tv_price;
        @Bind(R.id.saledout)
        ImageView saledout;
        @Bind(R.id.top)
        View top;
        @Bind(R.id.count)
        TextView count;
        @Bind(R.id.good_name)
        TextView good_name;
        @Bind(R.id.imageview)
        ImageView imageview;
        @Bind(R.id.unitprice)
        TextView unitprice;
        @Bind(R.id.fl_addcart)
        FrameLayout fl_addcart;

        public GoodsViewHolder(View view) {
            super(view);
        }
    }

    class FilterViewHolder extends BaseViewHolder {
        @Bind(R.id.gridview)
        GridView gridview;

        public FilterViewHolder(View view) {
            super(view);
        }

    }

    // divider is hidden on the last row of the filter grid by setFilterData.
    class FilterContentHolder extends BaseViewHolder {
        @Bind(R.id.divider)
        View divider;
        @Bind(R.id.textview)
        TextView textview;

        public FilterContentHolder(View view) {
            super(view);
        }

    }

    // Feeds gridview with the large product row. When blogs is empty it reports one item, the
    // empty view, so a placeholder shows instead of nothing.
    private class GridAdapter extends HmsAdapter {

        public GridAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public boolean isEmpty() {
            return blogs == null || blogs.size() == 0;
        }

        @Override
        public int getCount() {
            return isEmpty() ? 1 : blogs.size();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isEmpty())
                return getEmptyView(parent);

            GoodsViewHolder holder;
            // The empty view carries no holder tag, so a recycled empty view is replaced by a
            // fresh product row instead of being reused.
            if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                convertView = getLayoutInflater().inflate(R.layout.listitem_product_large, null);
                holder = new GoodsViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (GoodsViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            setData(position, holder, convertView);
            return convertView;
        }

        @SuppressLint("InflateParams")
        @Override
        public View getEmptyView(ViewGroup parent) {
            // Sized to the parent's current width and height so the placeholder fills the visible
            // area; both are 0 before the parent's first layout pass.
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_productempty, null);
            int width = parent.getWidth();
            int height = parent.getHeight();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            view.setLayoutParams(params);
            return view;
        }
    }

    // Same counting and empty-view rule as GridAdapter, but with the normal product row for
    // listview.
    private class ProductAdapter extends HmsAdapter {

        public ProductAdapter(Context mContext) {
            super(mContext);
        }

        @Override
        public int getCount() {
            return isEmpty() ? 1 : blogs.size();
        }

        @Override
        public boolean isEmpty() {
            return blogs == null || blogs.size() == 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (isEmpty())
                return getEmptyView(parent);

            GoodsViewHolder gHolder;
            if (convertView == null || convertView.getTag(R.id.TAG_VIEWHOLDER) == null) {
                convertView = getLayoutInflater().inflate(R.layout.listitem_product_commen, null);
                gHolder = new GoodsViewHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, gHolder);
            } else {
                gHolder = (GoodsViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            setData(position, gHolder, convertView);
            return convertView;
        }


        @SuppressLint("InflateParams")
        @Override
        public View getEmptyView(ViewGroup parent) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_productempty, null);
            int width = parent.getWidth();
            int height = parent.getHeight();
            AbsListView.LayoutParams params = new AbsListView.LayoutParams(width, height);
            view.setLayoutParams(params);
            return view;
        }
    }

    /*----------------------- filterAdapter -----------------------*/
    private class FilterAdapter extends HmsAdapter {

        public FilterAdapter() {
            super(SearchResultActivity.this);
        }

        /**
         * One cell per type plus a leading all-categories cell, so a list of 6 types gives 7
         * cells.
         */
        @Override
        public int getCount() {
            return types.size() + 1;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            FilterContentHolder holder;
            if (convertView == null) {
                convertView = LayoutInflater.from(SearchResultActivity.this).inflate(R.layout.griditem_filters, null);
                holder = new FilterContentHolder(convertView);
                convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
            } else {
                holder = (FilterContentHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
            }
            setFilterData(position,convertView,holder);
            return convertView;
        }

        /**
         * Cell 0 is tagged with its position and every other cell with its Type; the click handler
         * tells them apart with instanceof.
         */
        private void setFilterData(int position,View convertView,FilterContentHolder holder) {
            if (position == 0) {
                holder.textview.setText("全部分类");
                convertView.setTag(position);
            } else {
                Type type = types.get(position - 1);
                holder.textview.setText(type.getName());
                convertView.setTag(type);
            }

            // Hides the divider on the last row of cells, counted in rows of 4. The last cell's
            // index equals types.size(), so a cell is on that row when index / 4 equals
            // types.size() / 4. E.g. 6 types give 7 cells, and cells 4 to 6 share row 1 and lose
            // the divider.
            if (position / 4 == types.size() / 4) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Choosing a type switches keyid to it, and the first cell restores filterId.
                    // Either way the popup closes and the list restarts at page 1 with the current
                    // orderby. With keytype 5 the keyword is sent instead of keyid, so the choice
                    // does not change the request.
                    Object object = v.getTag();
                    if (object instanceof Type) {
                        Type type = (Type) object;
                        keyid = type.getId();
                        typename.setText(type.getName());
                    } else {
                        keyid = filterId;
                        typename.setText("全部分类");
                    }
                    pop.dismiss();
                    currentPage = 1;
                    goodsList();
                }
            });
        }
    }

}
