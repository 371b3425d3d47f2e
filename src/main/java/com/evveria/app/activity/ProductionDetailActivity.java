/*
 * Shows one product's detail page and lets the user add it to the cart or buy it right away. The
 * product passed in the intent starts a chain of requests: details, then images, then related
 * products. Each step is started from callBackAfter, and callBackServerSuccess fills the pager,
 * prices, stock and limit hint, promotions and gifts. Buying goes through a spec popup (or a
 * quantity dialog when there is exactly one spec) that resolves the choice into currentSize.
 * Cart-add and buy-now then pass login and identity-verification checks before they send their
 * request. The fields blog, blogSizes, currentSize, jiage, buyNum, oprateType and cart are shared
 * by the callbacks, the popup listeners and onActivityResult, so the order in which they are set
 * matters.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductImageAdapter;
import com.evveria.app.adapter.ProductImagevedioAdapter;
import com.evveria.app.adapter.ProductSizemenuAdapter;
import com.evveria.app.adapter.ProductXiangguanAdapter;
import com.evveria.app.adapter.SkuAdapter;
import com.evveria.app.dialog.EditNumCartDialog;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.Img;
import com.evveria.app.model.Product;
import com.evveria.app.model.SKU;
import com.evveria.app.model.User;
import com.evveria.app.util.DataUtil;
import com.evveria.app.view.HMSHorizontalScrollView;
import com.evveria.app.view.HMSViewPager;
import com.evveria.app.view.PopupMenu;
import com.evveria.app.view.RoundedImageView;
import com.evveria.app.view.EVVERIAGridView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;

/**
 * 商品详情页
 *
 */

public class ProductionDetailActivity extends BaseActivity{

    /**
     * Starts as the Product from the intent, then is replaced by the first object of the goods_get
     * response, so its fields are only complete after that response arrives.
     */
    private Product blog;//商品详情
    private ImageButton titleLeft,button_share;//返回按钮
    private TextView  titleLove,txt_ti;
    private RelativeLayout image;
    private TextView titleText,tv_xuanguige,tv_xuzhi,txt_pinglun;

    private TextView xiangou,textview_title;
    private TextView price,oldprice,tishi;

    private ImageView img_bf,img_jd,img_tm,img_baozheng;
    private TextView count, buying, shopping,tv_shopname,tv_goshop;
    private View bottom;
    private LinearLayout lay_qq,layout_tglist,layout_gift;
    private LinearLayout layout_guige,layout_pinglun,layout_xiangqing,lay_youhui,lay_xuzhi,layout_giftlist;

    private TextView txt_selectguige;

    private ProductXiangguanAdapter productAdapter;
    private HMSViewPager viewPager;
    private ProductImageAdapter productImageAdapter;
    private ProductImagevedioAdapter vAdapter;
    private HMSHorizontalScrollView product_view;
    private LinearLayout lay_content_xiangguan;
    /**
     * The same list instance is cleared and refilled, never replaced, so adapters built over it
     * see new images after notifyDataSetChanged.
     */
    private ArrayList<Img> imgs = new ArrayList<Img>();
    /**
     * Specs of the product, refilled in place on each goods_get success; its size decides whether
     * the buy and cart buttons open the spec popup (more than one) or act directly.
     */
    private ArrayList<GoodsSize> blogSizes = new ArrayList<GoodsSize>();
    private ArrayList<Product>products = new ArrayList<Product>();
    /**
     * Price of the chosen spec; while empty, the page and popup header fall back to the product's
     * base price.
     */
    private String jiage = "";
    /**
     * Sent as the page number of the related-products request; nothing in this class changes it
     * from 1.
     */
    private int currentPage = 1;
    /**
     * One ImageView per image, built only when the non-video image adapter is first created.
     */
    private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
    /**
     * Records whether the last action was buy-now (1) or cart-add (2); it is also the request code
     * for the verification screen, so onActivityResult can resume the same action.
     */
    private int oprateType = 2;//1 立即购买；2加入购物车
    private User user;
    private String productId;
    private WFButtonDialog buttonDialog;
    private String qq;
    /**
     * Image or video item currently shown in the pager; set to the first item on load and updated
     * by the video page listener, then read by the play button and the popup thumbnail.
     */
    private Img currentImg;
    private ProductSizemenuAdapter menuAdapter;
    private FrameLayout layoutcart;
    /**
     * Cart count from the server; after a successful cart add it is bumped locally instead of
     * being fetched again.
     */
    private CartGetCount cart;
    private SkuAdapter skuColorAdapter;  //颜色集adapter
    private SkuAdapter skuSizeAdapter;   //尺码集adapter
    /**
     * Value picked on the first spec axis in the two-axis popup; empty string or null means none
     * is picked.
     */
    private String color;  //选中颜色
    /**
     * Value picked on the second spec axis; cleared to empty string when its cell is tapped again.
     */
    String mSize;  //选中尺码
    /**
     * Axis names taken from the first spec; one name means a single grid, two or more means the
     * two-grid picker.
     */
    private ArrayList<String> ruleArr = new ArrayList<String>();  //规格数组
    private ArrayList<SKU> colorArr = new ArrayList<SKU>();  //颜色数组
    private ArrayList<SKU> sizeArr = new ArrayList<SKU>();  //尺码数组
    /**
     * Stock text of the last color and size combination that resolved to a spec.
     */
    String stock="0";
    /**
     * Quantity text read from the popup counter when its buttons are pressed; it stays "1" for
     * direct actions without the popup.
     */
    private String buyNum="1";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before the base class's onCreate runs.
        setContentView(R.layout.activity_productiondetail);
        super.onCreate(savedInstanceState);
        // blogGet reads blog.getId(), so the intent's product must already be held in blog here;
        // the reply to this request starts the rest of the loading chain.
        blogGet();
        ShareSDK.initSDK(this);
    }

    /**
     * 获取相关产品
     */
    private void getBlogList() {
        // Requests related products for this product id, passing the constant "7", an empty string
        // and the page number as they stand; the reply arrives as service "goods_list".
        BaseNetService.getBlog_list(getNetWorker(),"7",blog.getId(),"",currentPage+"");
    }
    /**
     * 获取产品详情数据
     */

    private void blogGet() {
        // Reply arrives as "goods_get"; callBackAfter then requests the images.
        BaseNetService.getBlog(getNetWorker(),blog.getId());
    }
    /**
     * 获取产品图片
     */
    private void imgList() {
        // Reply arrives as "img_list"; callBackAfter then requests related products.
        BaseNetService.getImgList(getNetWorker(),blog.getId());
    }

    /**
     * 收藏产品
     */
    private void dataSaveoperate(String keytype) {
    	// Needs a logged-in user, because user.getId() is read; the only caller checks this first.
    	// On success, callBackServerSuccess sets loveflag to "1" and redraws the icon.
    	BaseNetService.addLove(getNetWorker(),user.getId(),blog.getId(),"2");
    }
    /**
     * 移除产品
     */
    private void dataRemove(String keytype) {
    	// On success the loveflag is set to "0" and the favorite icon is redrawn.
    	BaseNetService.removeLove(getNetWorker(),"2",blog.getId());
    }
    /**
     * 获取购物车个数
     */
    private void getCart() {
        // Re-reads the user each time, so a login made on another screen is picked up; when logged
        // out no request is sent and the badge keeps its earlier state.
        user = getApplicationContext().getUser_2();
        if (user != null) {
        	BaseNetService.getBuyCount(getNetWorker());
        }
    }

    /**
     * 接收intent数据
     *
     * @see com.evveria.app.BaseFragmentActivity#getExras()
     */
    @Override
    protected void getExras() {
        // Reads the product the caller put under "product"; blog stays null if the extra is
        // missing.
        blog = (Product) mIntent.getSerializableExtra("product");
    }


    /**
     * 初始化控件
     *
     * @see com.evveria.app.BaseFragmentActivity#findView()
     */
    @Override
    protected void findView() {
        titleText = (TextView) findViewById(R.id.text_title);
        titleLeft = (ImageButton) findViewById(R.id.button_title_left);
        titleLove = (TextView) findViewById(R.id.text_choucang);
        textview_title = (TextView) findViewById(R.id.textview_title);
        txt_ti = (TextView) findViewById(R.id.txt_ti);
        // Kept hidden until initPage has the real favorite state; initPage makes it visible.
        titleLove.setVisibility(View.INVISIBLE);
        button_share = (ImageButton) findViewById(R.id.button_fenxiang);

        scrollview = (ScrollView) findViewById(R.id.scrollview);//根view
        product_view = (HMSHorizontalScrollView) findViewById(R.id.scrollxiangguan);//相关产品的横向scrollview
        image = (RelativeLayout) findViewById(R.id.image);
        viewPager = (HMSViewPager) findViewById(R.id.viewpager);//头部滚动图片
        price = (TextView) findViewById(R.id.price);
        oldprice = (TextView) findViewById(R.id.oldprice);
        lay_content_xiangguan = (LinearLayout) findViewById(R.id.content_xiangguan);
        getLayoutInflater().inflate(R.layout.listitem_shitu, null);

        bottom = findViewById(R.id.bottom);//底部栏目
        tishi = (TextView) findViewById(R.id.tishi);
        layoutcart = (FrameLayout) findViewById(R.id.cart);
        count = (TextView) findViewById(R.id.count);
        buying = (TextView) findViewById(R.id.buying);//加入购物车
        shopping = (TextView) findViewById(R.id.shopping);//立即购买
        // Sets the strike-through paint flag so the market price reads as the old price.
        oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);//删除线

        lay_qq = (LinearLayout) findViewById(R.id.qq);


        img_bf = (ImageView) findViewById(R.id.img_bf);
        xiangou = (TextView) findViewById(R.id.xiangou);
        layout_xiangqing = (LinearLayout) findViewById(R.id.layout_xiangqing);
        layout_pinglun = (LinearLayout) findViewById(R.id.layout_pinglun);
        txt_pinglun = (TextView) findViewById(R.id.text_pinglun);
        img_baozheng = (ImageView) findViewById(R.id.img_baozheng);
    	// Height is 95/750 of the screen width with integer division; a 1080 px wide screen gives
    	// 1080*95/750 = 136 px.
    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT, WFFunc.getScreenWidth(mContext)*95/750);
		img_baozheng.setLayoutParams(p);
        layout_guige = (LinearLayout) findViewById(R.id.layout_guige);
        tv_xuanguige = (TextView) findViewById(R.id.tv_xuanguige);
        lay_xuzhi = (LinearLayout) findViewById(R.id.layout_xuzhi);
        tv_xuzhi = (TextView) findViewById(R.id.tv_xuzhi);
        
        lay_youhui = (LinearLayout) findViewById(R.id.layout_youhui);
        
        img_jd = (ImageView) findViewById(R.id.img_jdbj);
        img_tm = (ImageView) findViewById(R.id.img_tmbj);
        tv_shopname = (TextView) findViewById(R.id.tv_shop);
        tv_goshop = (TextView) findViewById(R.id.tv_goshop);
        layout_tglist = (LinearLayout) findViewById(R.id.layout_tglist);
        layout_gift = (LinearLayout)findViewById(R.id.layout_gift);
        layout_giftlist = (LinearLayout)findViewById(R.id.layout_giftlist);
       
    }

    /**
     * 初始化界面
     */
    @SuppressLint("InflateParams")
	private void initPage() {
        //设置页面标题
        titleText.setText(blog.getName());
        // Shown only now because blog holds the loaded favorite flag at this point.
        titleLove.setVisibility(View.VISIBLE);
        textview_title.setText(blog.getName());

        // Opens a price-comparison web page when the product has that link; the "name" extra puts
        // the price in front of the name, for example "(￥99)name". With no link, the user gets a
        // toast instead.
        img_jd.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(!WFFunc.isNull(blog.getUrljd())){
					Intent itj = new Intent(mContext,WebViewBiJiaActivity.class);
					itj.putExtra("url", blog.getUrljd());
					itj.putExtra("title", "京东比价");
					itj.putExtra("name","(￥"+blog.getPrice()+")"+blog.getName());
					startActivity(itj);
				}else{
					WFToast.showShortToast(mContext, "暂未找到相关商品");
				}
			}
        });
        
        // Same as the listener above, but for the second comparison link.
        img_tm.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(!WFFunc.isNull(blog.getUrltm())){
					Intent itj = new Intent(mContext,WebViewBiJiaActivity.class);
					itj.putExtra("url", blog.getUrltm());
					itj.putExtra("title", "天猫比价");
					itj.putExtra("name","(￥"+blog.getPrice()+")"+blog.getName());
					startActivity(itj);
				}else{
					WFToast.showShortToast(mContext, "暂未找到相关商品");
				}
			}
        });
        
        if(!WFFunc.isNull(blog.getShopname())){
        	tv_shopname.setText(blog.getShopname());
        }
        
        // Without a shop id a text dialog is shown; otherwise the shop's product list opens with
        // the shop id as "typeid" and "eventtype" "2".
        tv_goshop.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v){
				if(WFFunc.isNull(blog.getShop_id())){
					showTextDialog("暂无相关信息");
				}else{
					Intent itj = new Intent(mContext,ShopProductListActivity.class);
					itj.putExtra("typeid", blog.getShop_id());
					itj.putExtra("eventtype", "2");
					startActivity(itj);
				}
			}
        });
        
        //设置是否已收藏
        if (user != null) {
            // The favorite icon is only drawn for a known user; user was filled by getCart during
            // onResume.
            initTitleLove();
        }
        // Builds the hint next to the title from the purchase limit and the stock. For example,
        // limit "5" and stock "3" give "( 限购5件,仅剩3件 )". A limit of "0" adds no limit text, stock
        // of 0 or less shows the sold-out text, and stock of 11 or more shows no stock text.
        String con = "";
        if(!WFFunc.isNull(blog.getLimitcount())){
        	if(!"0".equals(blog.getLimitcount())){
        		con = "限购"+blog.getLimitcount()+"件";
        	}
        }
        if (!WFFunc.isNull(blog.getLeftcount())) {
        	String com1="";
			// Integer.parseInt throws on non-numeric stock text, which ends initPage early.
			int count = Integer.parseInt(blog.getLeftcount());
			if (count <= 0) {
				com1="已售罄,补货中...";
				 // A comma goes in front only when limit text is already there, so a stock-only
				 // hint has no leading comma.
				 if (!WFFunc.isNull(con)) {
					 com1="," + com1;
				 }
			} else {
				String leftcont = blog.getLeftcount();
				int leftNumber = Integer.parseInt(leftcont);
				if (leftNumber > 0 && leftNumber < 11) {
					com1="仅剩"+blog.getLeftcount()+"件 ";
					if (!WFFunc.isNull(con)) {
						 com1="," + com1;
					 }
				}
			}
			con = con+com1;
		}
        if (!WFFunc.isNull(con)) {
        	// trim drops the trailing space left by the "仅剩N件 " text before the hint is wrapped in
        	// parentheses.
        	con = con.trim();
			con="( " + con + " )";
		}
        xiangou.setText(con);
        
        txt_pinglun.setText(" ("+blog.getReplycount()+"条)");
        //显示产品价格
        if (WFFunc.isNull(jiage)) {
            price.setText("￥" + blog.getPrice().toString());
        } else {
            price.setText("￥" + jiage);
        }

        oldprice.setText("￥" + blog.getMarketprice().toString());
		//店铺id小于11为平台发货
		if(!WFFunc.isNull(blog.getShop_id())){
			// Shop ids below 11 get the platform-fulfilled text and all others get the third-party
			// text; a non-numeric shop id throws NumberFormatException.
			if(Integer.parseInt(blog.getShop_id())<11){
				 tishi.setText("由示例商城发货并提供售后服务");
			}else{
				 tishi.setText("由第三方发货并提供售后服务");
			}
		}
        if(WFFunc.isNull(blog.getBuycontent())){
        	lay_xuzhi.setVisibility(View.GONE);
        }else{
        	lay_xuzhi.setVisibility(View.VISIBLE);
        	tv_xuzhi.setText(blog.getBuycontent());
        }
        // Both lists must be non-null; if either is non-empty, the offers block shows. Rows are
        // appended to containers that are not cleared here.
        if(blog.getPromotions().size()>=1 || blog.getGifs().size()>=1){
        	lay_youhui.setVisibility(View.VISIBLE);
        	int size = blog.getPromotions().size();
        	for (int i = 0; i < size; i++){
        		View itemView = LayoutInflater.from(mContext).inflate(R.layout.promotion_item, null);
    			TextView tv_tag = (TextView) itemView.findViewById(R.id.tv_tag);
    			TextView tv_info = (TextView) itemView.findViewById(R.id.tv_info);
    			tv_tag.setText(blog.getPromotions().get(i).getTag());
    			tv_info.setText(blog.getPromotions().get(i).getDesc());
    			//添加到容器
    			layout_tglist.addView(itemView);
    		}
        	int gsize = blog.getGifs().size();
        	// The gift sub-block is hidden when only promotions exist.
        	if(gsize>0){
        		layout_gift.setVisibility(View.VISIBLE);
        		for (int i = 0; i < gsize; i++){
            		View itemView = LayoutInflater.from(mContext).inflate(R.layout.gifs_item, null);
    				TextView tv_info = (TextView) itemView.findViewById(R.id.tv_info);
    				tv_info.setText(blog.getGifs().get(i).getName());
        			//添加到容器
    				layout_giftlist.addView(itemView);
        		}
        	}else{
        		layout_gift.setVisibility(View.GONE);
        	}
        }else{
        	lay_youhui.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新商品图片
     */
    private void refreshImageView() {
        // Two modes. Without any video, a plain image adapter is built once and later calls only
        // swap in the new list. With a video, the video adapter is used and the play button and
        // caption follow the current item.
        if (!hasVideo()) {
            if (productImageAdapter == null) {
                int size = imgs.size();
                for (int i = 0; i < size; i++) {
                    // These views are made only when the adapter is first created, one per image
                    // in that first list.
                    ImageView iv = new ImageView(this);
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    iv.setLayoutParams(params);
                    iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    imgList.add(iv);
                }
                productImageAdapter = new ProductImageAdapter(mContext, imgs, image, imgList);
                viewPager.setAdapter(productImageAdapter);
                viewPager.setOnPageChangeListener(new PageChangeListener(productImageAdapter));
            } else {
                productImageAdapter.setImages(imgs);
                productImageAdapter.notifyDataSetChanged();
            }
        } else {
            // currentImg is the first item of the latest list, so the play button and caption
            // start out matching page 0.
            if (currentImg != null) {
                if (!WFFunc.isNull(currentImg.getVideourl())) {
                    img_bf.setVisibility(View.VISIBLE);
                }
                if (!WFFunc.isNull(currentImg.getName())) {
                    txt_ti.setText(currentImg.getName());
                }
            }
            txt_ti.setVisibility(View.VISIBLE);
            refreshVideoView();
        }
    }

    /**
     * 刷新相关产品
     */
    private void refreshProdcutView() {
        // A new adapter is built on every refresh over the shared products list.
        productAdapter = new ProductXiangguanAdapter(mContext, products);
        product_view.setAdapter(productAdapter);
    }

    /**
     * 判断是否有视频
     */
    private boolean hasVideo() {
        // True as soon as any image has a non-empty video URL; a single video switches the whole
        // pager to the video adapter.
        boolean hasVideo = false;
        for (Img image : imgs) {
            if (!WFFunc.isNull(image.getVideourl())) {
                hasVideo = true;
                break;
            }
        }
        return hasVideo;
    }

    /**
     * 刷新视频
     */
    private void refreshVideoView() {
        viewPager.setAdapter(vAdapter);
        // The adapter is created once, bound to imgs and the play button; its page listener keeps
        // currentImg, the play button and the caption in step with the visible page.
        if (vAdapter == null) {
            vAdapter = new ProductImagevedioAdapter(mContext, imgs, image, img_bf);
            viewPager.setAdapter(vAdapter);
            viewPager.setOnPageChangeListener(new VedioPageChangeListener(vAdapter));
        } else {
            vAdapter.setImages(imgs);
            vAdapter.notifyDataSetChanged();
        }
    }
    /**
     * 刷新尺码
     */
    private void refreshSizeView() {
        // grid_color is only assigned when the popup is built, so the first call must come after
        // showPopupMenu.
        if (menuAdapter == null) {
        	menuAdapter = new ProductSizemenuAdapter(mContext, blogSizes);
            grid_color.setAdapter(menuAdapter);
        } else {
        	menuAdapter.notifyDataSetChanged();
        }
    }

    /**
     * These three views belong to the spec popup and stay null until it is first built.
     */
    EVVERIAGridView  grid_color;
	TextView  menu_price;
	RoundedImageView ri_tu;
    /**
     * 调用各种监听
     *
     * @see com.evveria.app.BaseFragmentActivity#setListener()
     */
    @Override
    protected void setListener() {
        titleText.setText(blog.getName());
        //标题左键，返回
        titleLeft.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
		// Opens the spec picker; blog is non-null once getExras has read the intent.
		layout_guige.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){
        		if(blog!=null){
        			showPopupMenu();
        		}
        	}
        });
        //加入购物车
        buying.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (blog != null) {
                	 // With more than one spec the user must pick in the popup first; with one or
                	 // none, cartAdd runs at once using the single auto-selected spec and buyNum.
                	 if(blogSizes.size()>1){
                		 showPopupMenu();
                	 }else{
                		 oprateType = 2;
                		 cartAdd();
                	 }
                }
            }
        });
        //立即购买
        shopping.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (blog != null) {
                	// Same split as the cart button, but the direct path goes to toBuyNow.
                	if(blogSizes.size()>1){
                		showPopupMenu();
                   	}else{
                   		oprateType = 1;
                   		toBuyNow();
                   	}
                }
            }
        });
        //分享
        button_share.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (blog != null) {
                    // Sharing needs a user because the share link carries the user id; after
                    // login, request code 4 makes onActivityResult call showShare.
                    if (user != null) {
                        showShare();
                    } else {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("logtype", "finish");
                        startActivityForResult(intent, 4);
                    }

                }
            }
        });
        //点击收藏产品
        titleLove.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (blog != null) {
                    // The user is re-read here rather than taken from the cached field, so a login
                    // made elsewhere counts at once.
                    user = getApplicationContext().getUser_2();
                    if (user == null) {
                        Intent intent = new Intent(mContext, LoginActivity.class);
                        intent.putExtra("logtype", "finish");
                        startActivityForResult(intent, 3);
                    } else {
                        // A flag of "1" means the product is already a favorite, so the tap
                        // removes it; any other value adds it.
                        if (blog.getLoveflag().equals("1")) {
                            dataRemove("2");
                        } else {
                            dataSaveoperate("2");
                        }
                    }

                }
            }
        });
        //购物车
        layoutcart.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the cached user. After login, request code 5 makes onActivityResult open
                // the cart and close this screen.
                if (user == null) {
                    Intent intent = new Intent(mContext, LoginActivity.class);
                    intent.putExtra("logtype", "finish");
                    startActivityForResult(intent, 5);
                } else {
                    Intent intent = new Intent(mContext, ShopingCartActivity.class);
                    startActivity(intent);
                }
            }
        });
        //图文详情
        layout_xiangqing.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                if (blog != null) {
                	
                    // Opens the product's content URL in a web view, with the extra "key" set to
                    // "key".
                    Intent intent = new Intent(mContext, WebViewActivity.class);
                    intent.putExtra("url", blog.getContenturl());
                    intent.putExtra("key", "key");
                    startActivity(intent);
                }
            }
        });
        //客服QQ
        lay_qq.setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                // The number is read from the application's init info on each tap; the chat link
                // is only started if some installed app can handle it, so otherwise the tap does
                // nothing.
                qq = HMSApplication.getInstance().getSysInitInfo().getSys_service_qq();
                if (!WFFunc.isEmpty(qq)) {
                    String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
                    Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                    if (it.resolveActivity(getPackageManager()) != null) {
                        startActivity(it);
                    }
                }
            }
        });
        img_bf.setOnClickListener(new OnClickListener(){
            @Override
            public void onClick(View v){
                // currentImg is the item on the visible page; playback is refused with a message
                // when HMSUtil.isNetCanLoad says the current network is not allowed.
                if(currentImg.getVideourl()!=null){
                	//没有wifi 不能播放
                	if(!HMSUtil.isNetCanLoad(mContext)){
                		showTextDialog("您设置了仅在Wifi下播放视频！");
                	}else{
                		Intent intent = new Intent(mContext, PlayActivity.class);
                		intent.putExtra("path", currentImg.getVideourl());
                		intent.putExtra("size", "0");
                		intent.putExtra("name",currentImg.getName());
                		mContext.startActivity(intent);
                	}
                }
            }
        });
        // Opens the review list for this product id.
        layout_pinglun.setOnClickListener(new OnClickListener(){
        	public void onClick(View v){
        		if(blog!=null){
        			Intent it = new Intent(mContext,ReplyListActivity.class);
        			it.putExtra("id", blog.getId());
        			startActivity(it);
        		}
        	}
        });

    }

    /**
     * 设置产品尺码，价格
     *
     * @param position 位置
     */
    public void setSize(int position) {
        // position indexes blogSizes. The chosen spec's price replaces the shown price only when
        // it is non-empty, and productId becomes that spec's id. CheckChanged does nothing when
        // there is exactly one spec.
        CheckChanged(blogSizes.get(position));//处理单选
        String temjiage = blogSizes.get(position).getRuleprice();
        if (!WFFunc.isEmpty(temjiage.toString())) {
            jiage = temjiage;
            price.setText("￥" + jiage);
        }
        productId = blogSizes.get(position).getId();
        if (txt_selectguige != null) {
            txt_selectguige.setText(blogSizes.get(position).getRuledesc());
        }
    }

    /**
     * 网络连接之前的处理
     *
     * @see com.evveria.app.BaseFragmentActivity#callBackBefore(whb.framework.net .WFNetTask)
     */
    @Override
    public void callBackBefore(WFNetTask task) {
        // Only the listed services show a progress dialog; the others, such as image and
        // related-product loads, run without one.
        super.callBackBefore(task);
        String serviceName = task.getServiceName();
        if ("goods_get".equals(serviceName)) {
            showProgressDialog("加载中");
        } else if ("love_add".equals(serviceName)) {
            showProgressDialog("正在收藏商品");
        } else if ("love_remove".equals(serviceName)) {
            showProgressDialog("正在取消收藏");
        } else if ("cart_add".equals(serviceName)) {
            showProgressDialog("正在加入购物车!");
        } else if ("goods_product_buy".equals(serviceName)) {
            showProgressDialog("正在处理");
        }
    }

    /**
     * 网络连接之后的处理
     *
     * @see com.evveria.app.BaseFragmentActivity#callBackAfter(whb.framework.net .WFNetTask)
     */
    @Override
    public void callBackAfter(WFNetTask task) {
        // Each loading step starts the next one: details lead to the image request, and images
        // lead to the related-product request. Cart, favorite and buy requests only close their
        // progress dialog here.
        super.callBackAfter(task);
        String serviceName = task.getServiceName();
        if ("goods_get".equals(serviceName)) {
            imgList();
        } else if ("img_list".equals(serviceName)) {
            getBlogList();
        } else if ("cart_add".equals(serviceName) || "love_remove".equals(serviceName) || "love_add".equals(serviceName)) {
            cancelProgressDialog();
        } else if ("goods_product_buy".equals(serviceName)) {
            cancelProgressDialog();
        }
    }

    /**
     * 网络连接成功之后的回调
     *
     * @param task   网络任务
     * @param wfResp 返回结果
     * @see com.evveria.app.BaseFragmentActivity#callBackServerSuccess(whb .framework.net.WFNetTask, whb.framework.net.WFResponse)
     */
    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        if ("goods_get".equals(serviceName)) {
            @SuppressWarnings("unchecked")
            WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
            // With a null object list nothing changes and the bottom bar stays as it was.
            if (bResult != null) {
            	if(bResult.getObjects()!=null){
            		 bottom.setVisibility(View.VISIBLE);
                	 // Takes the first object of the reply, so an empty list throws here.
                	 blog = bResult.getObjects().get(0);
                	 // This local list shadows the field; the field is cleared and refilled from
                	 // it further down.
                	 ArrayList<GoodsSize> blogSizes = blog.getRules();

                     if(blogSizes!=null){
                     	this.blogSizes.clear();
                         int size = blogSizes.size();//如果尺码只有的一个就默认选中
                         // A single spec is chosen automatically, and the spec row is made
                         // non-clickable. currentSize is set even when out of stock, so cartAdd
                         // and toBuyNow then show the stock message.
                         if(size==1) {
                         	tv_xuanguige.setText("规格："+blogSizes.get(0).getRuledesc());
                         	layout_guige.setClickable(false);
                        	this.currentSize = blogSizes.get(0);
                          	String sx = blogSizes.get(0).getLeftcount();
                          	if(sx!=null){
                          		int l=0;
                          		// Stock text that does not parse leaves l at 0, so such a spec is
                          		// not marked checked and its price is not applied.
                          		try {
                          			l=Integer.parseInt(sx);
    							} catch (Exception e) {}
                          		if(l>0){
                              		blogSizes.get(0).setChecked(true);
                              		blogSizes.get(0).setChecked(true);
                              		productId = blogSizes.get(0).getId();
                                	String temjiage = blogSizes.get(0).getRuleprice();
                                	if (!WFFunc.isEmpty(temjiage.toString())) {
                                		jiage = temjiage;
                                    	price.setText("￥" + jiage);
                                	}
                          		}
                      		}
                         }
                         // Refilled after the single-spec handling so the popup and buttons see
                         // the same GoodsSize objects that were marked checked.
                         this.blogSizes.addAll(blogSizes);
                     }


                    // initPage runs after the spec handling so that a price already put into jiage
                    // is shown.
                    initPage();
            	}
            }
            cancelProgressDialog();
        } else if ("img_list".equals(serviceName)) {
            @SuppressWarnings("unchecked")
            WFResponseList<Img> bResult = (WFResponseList<Img>) wfResp;
            if (bResult != null) {
                ArrayList<Img> imgs = bResult.getObjects();
                if (imgs != null && imgs.size() > 0) {
                    // The first item starts as selected and current, so the play button and popup
                    // thumbnail have an item before any swipe.
                    imgs.get(0).setSelected(true);
                    currentImg = imgs.get(0);
                }
                this.imgs.clear();
                if (imgs != null) {
                    this.imgs.addAll(imgs);
                }
            }
            // Runs even when the reply is null, and then shows whatever imgs already held.
            refreshImageView();//产品图片
        } else if ("love_add".equals(serviceName)) {//收藏成功
            showTextDialog("收藏成功");
            blog.setLoveflag("1");
            initTitleLove();
        } else if ("love_remove".equals(serviceName)) {//取消收藏
            blog.setLoveflag("0");
            initTitleLove();
        } else if ("cart_add".equals(serviceName)) {//加入购物车成功
            // The quantity is read back from the request's own "buycount" parameter rather than
            // from the reply.
            String buy = (String) task.getParams().get("buycount");
            if (menu != null) {
                menu.dimiss();
            }
            if (!WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog(wfResp.getMsg());
            }
            // Adds the sent quantity to the cached count; for example cart "3" plus buy "2" gives
            // "5". If either value fails to parse, both become 0 and the badge is hidden. Without
            // a cached cart the count is fetched from the server instead.
            Integer goodscount = 0;
            Integer c = 0;
            if (cart != null) {
                if (cart.getBuycount() != null) {
                    try {
                        goodscount = Integer.valueOf(cart.getBuycount());
                        c = Integer.valueOf(buy);
                    } catch (Exception e) {
                        goodscount = 0;
                        c = 0;
                    }

                }
                goodscount += c;
                cart.setBuycount(goodscount.toString());
                initCart();
            } else {
                getCart();
            }

        } else if ("goods_product_buy".equals(serviceName)) {
            if (menu != null) {
                menu.dimiss();
            }

            // The popup closes before the order confirmation screen opens.
            Intent it = new Intent(this, ConfirmOrderActivity.class);//决定购买
            startActivity(it);
        } else if ("cart_buycount_get".equals(serviceName)) {
            cart = (CartGetCount) wfResp;
            initCart();
        } else if ("goods_list".equals(serviceName)) {
            @SuppressWarnings("unchecked")
            WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
            if (bResult != null) {
                ArrayList<Product> blogs = bResult.getObjects();//相关商品
                // The related list is only replaced, and its container only shown, when the reply
                // has at least one product; the adapter is rebuilt either way.
                if (blogs != null && blogs.size() > 0) {
                    products.clear();
                    products.addAll(blogs);
                    lay_content_xiangguan.setVisibility(View.VISIBLE);
                }
            }
            refreshProdcutView();//刷新相关产品
           
        } else if ("client_login".equals(serviceName)) {//登陆
            // Handles a login reply: it stores the user in the application, saves "ist" as "yes"
            // when the request's keytype was "2" and "no" otherwise, then refreshes the cart
            // count.
            @SuppressWarnings("unchecked")
            WFResponseList<User> response = (WFResponseList<User>) wfResp;
            if (response != null && response.getObjects().size() > 0) {
                User user = response.getObjects().get(0);
                HMSApplication.getInstance().setUser(user);
                String type = (String) task.getParams().get("keytype");
                if ("2".equals(type)) {
                    WFSP.set(this, "ist", "yes");
                } else {
                    WFSP.set(this, "ist", "no");
                }
                getCart();
            }
        }
    }

    /**
     * 服务器返回失败之后的回调
     *
     * @param task    网络任务
     * @param wfResp 返回结果
     * @see com.evveria.app.BaseFragmentActivity#callBackServerFailed(whb .framework.net.WFNetTask, whb.framework.net.WFResponse)
     */

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        cancelProgressDialog();
        String serviceName = task.getServiceName();
        // Code 99 is checked before the service name, so any request failing with it starts
        // HMSUtil.autoLogin instead of showing its own message.
        if (99 == wfResp.getError_code()) { //session过期
            HMSUtil.autoLogin(mContext, netWorker);
        } else if ("goods_get".equals(serviceName)) {
        } else if ("img_list".equals(serviceName)) {

        } else if ("blog_size_list".equals(serviceName)) {
        	 if (!WFFunc.isNull(wfResp.getMsg())) {
                 showTextDialog(wfResp.getMsg());
             }

        } else if ("love_add".equals(serviceName)) {//收藏
        	 if (!WFFunc.isNull(wfResp.getMsg())) {
                 showTextDialog(wfResp.getMsg());
             }
        } else if ("data_remove".equals(serviceName)) {//取消收藏
        	 if (!WFFunc.isNull(wfResp.getMsg())) {
                 showTextDialog(wfResp.getMsg());
             }
        } else if ("cart_add".equals(serviceName)) {//加入购物车
        	 if (!WFFunc.isNull(wfResp.getMsg())) {
        		 showTextDialog(wfResp.getMsg());
        	 }

        } else if ("goods_product_buy".equals(serviceName)) {
            // Buy failures use a long toast rather than a dialog.
            if (!WFFunc.isNull(wfResp.getMsg())) {
                WFToast.showLongToast(mContext, wfResp.getMsg());
            }
        } else if("goods_list".endsWith(serviceName)){
        	if (!WFFunc.isNull(wfResp.getMsg())) {
                WFToast.showLongToast(mContext, wfResp.getMsg());
            }
        }

    }

    /**
     * 网络连接失败之后的回调
     *
     * @param task    网络任务
     * @param failedType 失败类别
     * @see com.evveria.app.BaseFragmentActivity#callBackFailed(whb .framework.net.WFNetTask, int)
     */
    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        // Handles failures that carry no server reply; each listed service gets a fixed message.
        super.callBackFailed(task, failedType);
        String serviceName = task.getServiceName();
        if ("blog_get".equals(serviceName)) {
        } else if ("img_list".equals(serviceName)) {
            showTextDialog("获取商品图片或视频失败");
        } else if ("love_add".equals(serviceName)) {//收藏失败
            showTextDialog("收藏失败");
        } else if ("love_remove".equals(serviceName)) {//取消收藏失败
            showTextDialog("取消收藏失败");
        } else if ("cart_add".equals(serviceName)) {
            showTextDialog("加入失败");
        } else if ("goods_product_buy".equals(serviceName)) {
            showTextDialog("操作失败");
        }
    }

    /**
     * 初始化收藏按钮
     */
    private void initTitleLove() {
        // A null or non-"1" flag shows the plain icon.
        if (blog.getLoveflag() != null && blog.getLoveflag().equals("1")) {
            Drawable drawable_n = mContext.getResources().getDrawable(R.drawable.shoucang_press);
            // setCompoundDrawables draws a drawable at its bounds, so the bounds are set to its
            // minimum size first.
            drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
            titleLove.setCompoundDrawables(drawable_n, null, null, null);
        } else {
            Drawable drawable_n = mContext.getResources().getDrawable(R.drawable.img_love);
            drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(), drawable_n.getMinimumHeight());
            titleLove.setCompoundDrawables(drawable_n, null, null, null);
        }

    }

    /**
     * 初始化购物车数量
     */
    private void initCart() {
        // cart must be non-null. An empty count is stored as "0" and the badge is hidden; a
        // non-numeric count is ignored and the badge keeps its old state.
        if (WFFunc.isNull(cart.getBuycount())) {
            cart.setBuycount("0");
            count.setVisibility(View.GONE);
        } else {
            try {
                Integer cartCount = Integer.valueOf(cart.getBuycount());
                if (cartCount > 0) {
                    count.setVisibility(View.VISIBLE);
                    count.setText(cart.getBuycount());
                } else {
                    count.setVisibility(View.GONE);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onResume() {
        // Stopping and then starting auto-advance on every resume restarts the pager's cycle.
        if (viewPager != null) {
            viewPager.stopNext();
            viewPager.startNext();
        }
        // The count is fetched on each resume so changes made on the cart screen show up here.
        getCart();
        super.onResume();
    }

    /**
     * Activity销毁
     *
     * @see com.evveria.app.BaseFragmentActivity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        if (viewPager != null) {
            // Stops auto-advance before the base class tears the activity down.
            viewPager.stopNext();
        }
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    private ScrollView scrollview;
    /**
     * The spec that cart-add and buy-now act on; null means nothing is chosen yet. It is set by
     * the single-spec load, by CheckChanged, and by the two-axis popup through DataUtil.
     */
    private GoodsSize currentSize;

    /**
     *处理Size单选
     * @param size
     */
    private void CheckChanged(GoodsSize size) {
        // With exactly one spec this does nothing, since that spec was chosen at load. Otherwise
        // the spec whose id matches becomes checked and current, all others are unchecked, and the
        // grid and summary are refreshed.
        if(blogSizes.size()!=1){
            for (GoodsSize blogSize : blogSizes) {
                if (blogSize.getId().equals(size.getId())) {
                    blogSize.setChecked(true);
                    currentSize = blogSize;
                } else {
                    blogSize.setChecked(false);
                }
            }
            refreshSizeView();
            initSize();
        }
    }
    
	/**
	 * 数量选择器
	 */
	public void showNumDialog(){
		// The dialog is built once, so its limits come from the first call. A limit of 0 or less
		// becomes 10000. Any parse failure, or a null currentSize, sets both limits to 10000. For
		// example, limit "0" and stock "8" give 10000 and 8.
		if(numDialog==null){
			Integer limi;
			int ck;
			try {
				limi=Integer.valueOf(blog.getLimitcount());
				ck= Integer.parseInt(currentSize.getLeftcount());
				if(limi<=0){
					limi = 10000;
				}
			} catch (Exception e) {
				limi = 10000;
				ck = 10000;
			}
			numDialog = new EditNumCartDialog(mContext, limi, ck);
			numDialog.setButtonListener(new SButtonListener());
		}
	    numDialog.show();
	}

    private EditNumCartDialog numDialog;
    /**
     * Buttons of the identity-verification prompt; the right one opens AuthSaveActivity with
     * oprateType as request code, so a successful return makes onActivityResult rerun toBuyNow (1)
     * or cartAdd (2).
     */
    private class ButtonListener implements WFButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {//取消
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			Intent intent = new Intent(mContext, AuthSaveActivity.class);
			startActivityForResult(intent,oprateType);
		}
	    
    }
    /**
     * 弹出确认框
     * @param msg
     */
    private void showButtonDialog(String msg){
    	// One dialog is reused; only its text changes between calls.
    	if(buttonDialog==null){
    		buttonDialog = new WFButtonDialog(mContext);
    		buttonDialog.setText(msg);
    		buttonDialog.setLeftButtonText("取消");
    		buttonDialog.setRightButtonText("验证");
    		buttonDialog.setButtonListener(new ButtonListener());
    	}else{
    		buttonDialog.setText(msg);
    	}
    	buttonDialog.show();
	}
	//立即确认页面
	private void toBuyNow() {
		// 判断用户是否登陆
		user = HMSApplication.getInstance().getUser_2();
		// After login, request code 1 makes onActivityResult call this method again.
		if(user==null){
			//凡是要用到登录的地方都要判断
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("logtype", "finish");//表示登陆后无需进入主界面
			startActivityForResult(intent,1);
		}else{
			// The action is refused when no spec is chosen or when the spec's stock is empty, not
			// a number, or below 1.
			if (currentSize == null) {
				showTextDialog("请选择规格!");
			} else {	
				String count = currentSize.getLeftcount();
				if(WFFunc.isNull(count)){
					showTextDialog("抱歉，该规格库存不足！");
				}else{
					try {
						int l = Integer.valueOf(count);
						if(l<1){
							showTextDialog("抱歉，该规格库存不足！");
							return;
						}
					} catch (Exception e) {
						showTextDialog("抱歉，该规格库存不足！");
						return;
					}
					// An auth type of "4" counts as verified. Only shop id "2" requires
					// verification, and only for unverified users.
					boolean check = false;
					if(!WFFunc.isNull(user.getAuthtype())){
						if(user.getAuthtype().equals("4")){
							check = true;
						}
					}
					boolean flag = false;
					if(!WFFunc.isNull(blog.getShop_id())){
						if(blog.getShop_id().equals("2") && !check){
							flag =true;
						}
						
					}
					if(flag){
						showButtonDialog("您购买的是跨境商品，需要验证身份证,是否去验证？");
					}else{
						// With exactly one spec, the quantity dialog asks for the amount and its
						// confirm sends the order with productId. With several specs, the order is
						// sent at once with currentSize's id and the popup's buyNum.
						if(blogSizes.size()==1){
							showNumDialog();
						}else{
							BaseNetService.goodsBuy(getNetWorker(),currentSize.getId(),buyNum);
						}
					}
				}
			}
		}
	}

    /**
     * Created when the activity is constructed, so it runs on the main thread; share callbacks
     * post codes 1 (error), 2 (cancel) and 3 (done) so the dialogs are shown from there.
     */
    @SuppressLint("HandlerLeak")
    private Handler handler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 1:
                    showTextDialog("分享失败");
                    break;
                case 2:
                    showTextDialog("取消分享");
                    break;
                case 3:
                    showTextDialog("分享成功");
                    break;
            }
        }
    };

    /**
     * The popup is built on first use and then only shown again, so its grids and listeners live
     * as long as the activity.
     */
    private PopupMenu menu;
	TextView tv_sku_stock;
	private TextView tv_sku;
    @SuppressLint("InflateParams") private void showPopupMenu() {
	    	if (menu == null) {
	            menu = new PopupMenu(mContext);
	            View view = mContext.getLayoutInflater().inflate(R.layout.popupmenu_sku, null);
	            // The popup content takes three quarters of the screen height; for a 1920 px tall
	            // screen that is 1440 px.
	            LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
	                    LinearLayout.LayoutParams.FILL_PARENT, WFFunc.getScreenHeight(mContext)*3/4);
	               view.setLayoutParams(p);
		    	  
		    	TextView tv_buynum = (TextView) view.findViewById(R.id.pop_num);
				ImageView iv_jian = (ImageView) view.findViewById(R.id.pop_jian);
				ImageView iv_add = (ImageView) view.findViewById(R.id.pop_add);
				Button menu_gouwuche = (Button) view.findViewById(R.id.btn_gouwuche);
				Button menu_buy = (Button) view.findViewById(R.id.btn_goumai);
				ri_tu = (RoundedImageView) view.findViewById(R.id.img_avatar);
				menu_price = (TextView) view.findViewById(R.id.tv_name);
				ri_tu.setOnClickListener(new OnClickListener(){
					@Override
					public void onClick(View v) {
					// Opens the chosen spec's large image in the image pager; nothing happens
					// without a spec or a large-image URL.
					if(currentSize!=null&&!WFFunc.isNull(currentSize.getImgurlbig())){
					ArrayList<String> urls = new ArrayList<String>();
			         urls.add(currentSize.getImgurlbig());
			         Intent intent = new Intent(mContext, ImagePagerActivity.class);
			         intent.putExtra("image_urls", urls);
			         intent.putExtra("image_index", 0);
			         mContext.startActivity(intent);
					}
					}
				});
				
				//文本框中的值分别加减即可
				iv_jian.setOnClickListener(new OnClickListener() {
					 public void onClick(View v) {
						String content = tv_buynum.getText().toString();
						//最小值
						if("1".equals(content)){
							WFToast.showShortToast(mContext, "数量不能小于1哦");
						}else{
							Integer num = 1;
							try {
								num = Integer.parseInt(content);
							} catch (Exception e) { }
							if(num>0){
								num = num-1;
							}
							tv_buynum.setText(num+"");
						}
					}
				});
				//最大值
				iv_add.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						String content = tv_buynum.getText().toString();
						 Integer num = 1;
						 try {
								// Parse failures are swallowed, leaving the counter unchanged.
								num = Integer.parseInt(content);
							//判断下库存
								if(currentSize!=null){
									//取当前尺码库存
									 if(num>(Integer.valueOf(currentSize.getLeftcount())-1)){
										showTextDialog("此产品仅剩"+currentSize.getLeftcount()+"件");
									}else{
										//再判断下最大可购
										Integer limi = WFFunc.isNull(blog.getLimitcount()) ? 0 : Integer.valueOf(blog.getLimitcount());
										if(num>(limi-1) && limi>0){
											showTextDialog("此产品限购"+limi+"件");
										}else{
											num=num+1;
											tv_buynum.setText(num+"");
										}
									}
								}else{
									 num=num+1;
									 tv_buynum.setText(num+"");
								}
						} catch (Exception e) {}
						 
					}
				});
				
				//加入购物车
				menu_gouwuche.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// The counter text is captured at tap time, so buyNum always matches what
						// the popup shows.
						buyNum = tv_buynum.getText().toString();
						//加入购物车
						oprateType = 2;
						cartAdd();
						 
					}
				});
				//决定购买
				menu_buy.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						buyNum = tv_buynum.getText().toString();
						oprateType = 1;
						toBuyNow();
					}
				});
				
				
				ImageView img_close= (ImageView) view.findViewById(R.id.pop_del);
	        	img_close.setOnClickListener(new OnClickListener() {
	 				
	 				@Override
	 				public void onClick(View v) {
	 					menu.dimiss();
	 				}
	 			});
	        	TextView tv_xiangou = (TextView) view.findViewById(R.id.tv_xiangou);
	        	// A limit of "0" clears the label; with an empty limit the label keeps its layout
	        	// text.
	        	if(!WFFunc.isNull(blog.getLimitcount())){
	        		if("0".equals(blog.getLimitcount())){
	        			tv_xiangou .setText("");
	        		}else{
	        			tv_xiangou .setText("(限购"+blog.getLimitcount()+"件)");
	        		}
		        }
	        	tv_sku_stock = (TextView) view.findViewById(R.id.tv_sku_stock);//库存
	            tv_sku = (TextView) view.findViewById(R.id.tv_sku);//已选
	            TextView tv_yanse = (TextView) view.findViewById(R.id.text_color);//颜色
	            grid_color = (EVVERIAGridView) view.findViewById(R.id.gv_color);//颜色选择框
	            TextView tv_size = (TextView) view.findViewById(R.id.text_size);//尺码
	            EVVERIAGridView grid_size = (EVVERIAGridView) view.findViewById(R.id.gv_size);//尺码选择框
	            LinearLayout layout_size = (LinearLayout) view.findViewById(R.id.layout_size);
	            // The second axis row starts hidden and is shown only when the specs have two or
	            // more axes.
	            layout_size.setVisibility(View.GONE);
	            // initTP writes to menu_price, tv_sku and tv_sku_stock, so it runs only after
	            // those are looked up above.
	            initTP();
	            int size = blogSizes.size();

	            if(size>0){
	            	// Axis names come from the first spec, so every spec is expected to share the
	            	// same axes.
	            	ruleArr = blogSizes.get(0).getRuleNameArr();
	            }
	            if(ruleArr!=null&&ruleArr.size()>0){
	            	// Two or more axis names: only the first two are used, as the color grid and
	            	// the size grid.
	            	if(ruleArr.size()!=1){//2种规格以上
	            		layout_size.setVisibility(View.VISIBLE);
		                tv_yanse.setText(ruleArr.get(0)); //颜色
		                tv_size.setText(ruleArr.get(1)); //尺码
		                List<String> colors = new ArrayList<String>();//颜色列表
		                List<String> sizes = new ArrayList<String>(); //尺码列表
		                for (int i = 0; i < size; i++) {
		                	GoodsSize sx =blogSizes.get(i);
		                    // Each spec adds its first value to colors and its second value, if
		                    // any, to sizes; duplicates are removed below.
		                    if (sx.getRuleValueArr().size() > 0) {
		                        String name = sx.getRuleValueArr().get(0);
		                        colors.add(name);
		                        if(sx.getRuleValueArr().size()>1){
		                        	String name2 = sx.getRuleValueArr().get(1);
			                        sizes.add(name2);
		                        }
		                    }
		                }
		                // A HashSet removes duplicates and the sort fixes the order; for example
		                // "Red", "Blue", "Red" become "Blue", "Red". Empty names are skipped when
		                // the cells are made.
		                List<String> colorsWithoutDup = new ArrayList<String>(new HashSet<String>(colors));
	                    Collections.sort(colorsWithoutDup);
	                    for (String name : colorsWithoutDup) {  //颜色
	                        if (!WFFunc.isNull(name)) {
	                        	// Every cell starts with status "1".
	                        	SKU sku = new SKU(name,"1");
	                        	colorArr.add(sku);
	                        }
	                    }
	                    
	                    List<String> sizesWithoutDup = new ArrayList<String>(new HashSet<String>(sizes));
	                    Collections.sort(sizesWithoutDup);
	                    for (String name : sizesWithoutDup) {  //尺码
	                        if (!WFFunc.isNull(name)) {
	                        	SKU sku = new SKU(name,"1");
	                        	sizeArr.add(sku);
	                        }
	                    }
	                    skuColorAdapter = new SkuAdapter( colorArr, this);
	                    grid_color.setAdapter(skuColorAdapter);
	                    skuColorAdapter.setItemClickListener(new SkuAdapter.onItemClickListener() {
	                        @Override
	                        public void onItemClick(SKU bean, int position) {
	                        	// The previous color is kept so it can be restored when the new
	                        	// combination is rejected.
	                        	String old = color;
	                            color = bean.getName();//选中颜色
	                        	switch (bean.getStatus()) {
								// Status "0" is the state set on the selected cell, so tapping it
								// again deselects. Both grids and the header are reset, the color
								// and currentSize are cleared, and if a size is still chosen, its
								// cell is re-marked and the colors are narrowed to those paired
								// with it.
								case "0":
									 initTP();
									 //同行已全部取消，清空
	                                 sizeArr = DataUtil.clearAdapterStates(sizeArr);
	                                 skuSizeAdapter.notifyDataSetChanged();
	                                 colorArr = DataUtil.clearAdapterStates(colorArr);
	                                 skuColorAdapter.notifyDataSetChanged();
	                                 color = "";
	                                 currentSize = null;
									 if (!TextUtils.isEmpty(mSize)) {
										 tv_sku.setText("请选择"+ruleArr.get(0));
	                                     List<String> list = DataUtil.getSizeListByColor(blogSizes,mSize);
	                                     if (list != null && list.size() > 0) {
	                                    	 colorArr = DataUtil.setSizeOrColorListStates(colorArr, list, color);
	                                         skuColorAdapter.notifyDataSetChanged();
	                                     }
	                                     sizeArr = DataUtil.setAdapterStates(sizeArr, mSize);
	                                     skuSizeAdapter.notifyDataSetChanged();
									 }else{
										 tv_sku.setText("请选择规格");
									 }
									break;

								case "1":
								case "2":
									// The list from DataUtil is used below to narrow the other
									// grid's choices.
									List<String> list = DataUtil.getColorListBySize(blogSizes,color);
	                                // 被选中后，查库存，是否可选中。并重新设置下其他项的状态
	                                if(!TextUtils.isEmpty(mSize)){
	                                	currentSize = DataUtil.getStockByColorAndSize(blogSizes,color,mSize);
	                                	if(currentSize!=null){//可选
	                                		stock = currentSize.getLeftcount();
	                                		int st = 0;
	                                		try {
	                                			st =Integer.parseInt(stock);
											} catch (Exception e) {}
	                                		if(st>0){
	                                			tv_sku.setText("已选:" + color + " " + mSize);
	                                			// 进行状态的更新
	                                			colorArr = DataUtil.updateAdapterStates(colorArr, "0", position);
	                                			skuColorAdapter.notifyDataSetChanged();
	                                			// initSize pushes the resolved spec's price, stock
	                                			// and image into the popup and the page.
	                                			initSize();
	                                			if (list != null && list.size() > 0) {
	                                				// 根据当前选中颜色重置尺码状态
	                                				sizeArr = DataUtil.setSizeOrColorListStates(sizeArr, list, mSize);
	                                				skuSizeAdapter.notifyDataSetChanged();
	                                			}else{
	                                				sizeArr = DataUtil.setNo(sizeArr);
	                                				skuSizeAdapter.notifyDataSetChanged();
	                                			}
	                                		}else{
	                                			WFToast.showShortToast(mContext, "抱歉，此规格库存不足!");
	                                			currentSize = null;
	                                			color = old;
	                                		}
	                                	}else{
	                                		WFToast.showShortToast(mContext, "抱歉，此规格不可选!");
	                                		color = old;
	                                	}
	                                }else{
	                                	// Without a size yet, the color is only marked, the prompt
	                                	// asks for the second axis, and the sizes are narrowed to
	                                	// those paired with the color; when none are, setNo is
	                                	// applied to every size.
	                                	colorArr = DataUtil.updateAdapterStates(colorArr, "0", position);
	                                	skuColorAdapter.notifyDataSetChanged();
	                                	tv_sku.setText("请选择" + ruleArr.get(1));
	                                    // 根据当前选中颜色重置尺码状态
	                                	if (list != null && list.size() > 0) {
	                                		sizeArr = DataUtil.setSizeOrColorListStates(sizeArr,list, "");
	                                		skuSizeAdapter.notifyDataSetChanged();
	                                	}else{
	                                		sizeArr = DataUtil.setNo(sizeArr);
	                                		skuSizeAdapter.notifyDataSetChanged();
	                                	}
	                                }
									break;
								}
	                        }
	                    });
	                    // The size grid mirrors the color grid with the axes swapped: on deselect,
	                    // the colors are narrowed by the remaining color; on select, the pair is
	                    // resolved once a color exists.
	                    skuSizeAdapter = new SkuAdapter(sizeArr, this);
	                    grid_size.setAdapter(skuSizeAdapter);
	                    skuSizeAdapter.setItemClickListener(new SkuAdapter.onItemClickListener() {
	                        @Override
	                        public void onItemClick(SKU bean, int position) {
	                        	// The previous size is kept so a rejected pick can be undone.
	                        	String old = mSize;
	                        	mSize = bean.getName();
	                        	switch (bean.getStatus()) {
								case "0":
									 initTP();
									 //同行已全部取消，清空
		                             sizeArr = DataUtil.clearAdapterStates(sizeArr);
		                             skuSizeAdapter.notifyDataSetChanged();
		                             colorArr = DataUtil.clearAdapterStates(colorArr);
		                             skuColorAdapter.notifyDataSetChanged();
		                             mSize = "";
		                             currentSize = null;
									 if (!TextUtils.isEmpty(color)) {
										 tv_sku.setText("请选择"+ruleArr.get(1));
			                                 List<String> list = DataUtil.getColorListBySize(blogSizes,color);
			                                 if (list != null && list.size() > 0) {
			                                	 sizeArr = DataUtil.setSizeOrColorListStates(sizeArr,list, mSize);
			                                     skuSizeAdapter.notifyDataSetChanged();
			                                 }
			                                 colorArr = DataUtil.setAdapterStates(colorArr, color);
			                                 skuColorAdapter.notifyDataSetChanged();
									 }else{
										 tv_sku.setText("请选择规格");
									 }
									break;

								case "1":
								case "2":
									List<String> list = DataUtil.getSizeListByColor(blogSizes,mSize);
	                                // 被选中后，查库存，是否可选中。并重新设置下其他项的状态
	                                if(!TextUtils.isEmpty(color)){
	                                	currentSize =DataUtil.getStockByColorAndSize(blogSizes,color, mSize);
	                                	if(currentSize!=null){//可选
	                                		stock = currentSize.getLeftcount();
	                                		int st = 0;
	                                		try {
	                                			st =Integer.parseInt(stock);
											} catch (Exception e) {}
	                                		if(st>0){
	                                			// 进行状态的更新
		                                		sizeArr = DataUtil.updateAdapterStates(sizeArr, "0", position);
		                                		skuSizeAdapter.notifyDataSetChanged();
		                                		tv_sku.setText("已选:" + color + " " + mSize);
		                                		initSize();
		                                		if (list != null && list.size() > 0) {
		                                		    // 根据当前选中尺码重置颜色状态
		                                			colorArr = DataUtil.setSizeOrColorListStates(colorArr, list, color);
		                                		    skuColorAdapter.notifyDataSetChanged();
		                                		}else{
		                                			colorArr = DataUtil.setNo(colorArr);
		                                			skuColorAdapter.notifyDataSetChanged();
		                                		}
	                                		}else{
	                                			WFToast.showShortToast(mContext, "抱歉，此规格库存不足!");
	                                			currentSize = null;
	                                			mSize = old;
	                                		}
	                                	}else{
	                                		WFToast.showShortToast(mContext, "抱歉，此规格不可选!");
	                                		mSize = old;
	                                	}
	                                }else{
	                                	sizeArr = DataUtil.updateAdapterStates(sizeArr, "0", position);
	                                	skuSizeAdapter.notifyDataSetChanged();
	                                	tv_sku.setText("请选择" + ruleArr.get(0));
	                                    // 根据当前选中尺码重置颜色状态
	                                	if (list != null && list.size() > 0) {
	                                		colorArr = DataUtil.setSizeOrColorListStates(colorArr, list, "");
	                                		skuColorAdapter.notifyDataSetChanged();
	                                	}else{
		                                	colorArr = DataUtil.setNo(colorArr);
		                                	skuColorAdapter.notifyDataSetChanged();
	                                	}
	                                }
									break;
								}
	                        }
	                    });
	            	}else{
	            		 // Single axis: the first grid lists every GoodsSize through menuAdapter,
	            		 // sharing the adapter with refreshSizeView, and the second grid stays
	            		 // hidden.
	            		 tv_yanse.setText(ruleArr.get(0));
	            		 grid_color.setNumColumns(GridView.AUTO_FIT);
	            		 if (menuAdapter == null) {
	     		        	menuAdapter = new ProductSizemenuAdapter(mContext, blogSizes);
	     		            grid_color.setAdapter(menuAdapter);
	     		        } else {
	     		        	menuAdapter.notifyDataSetChanged();
	     		        }
	            	}
	            }
	            // The view is added only on first build; later calls just show the existing popup.
	            menu.addView(view);
	        }
	        menu.show();
	    }
	    
	    /**
	     * 初始化头部
		 */
		private void initTP() {
			// Resets the popup header: price from jiage or else the base price, the prompt text,
			// total stock from the product, and the pager's current image as thumbnail.
			if(WFFunc.isNull(jiage)){
				menu_price.setText("￥"+blog.getPrice());
			}else{
				menu_price.setText("￥"+jiage);
			}
			tv_sku.setText("请选择规格");
			// Non-numeric stock text throws here. The visibility is only set in the sold-out
			// branch.
			if (!WFFunc.isNull(blog.getLeftcount())) {
				int count = Integer.parseInt(blog.getLeftcount());
				if (count <= 0) {
					tv_sku_stock.setVisibility(View.VISIBLE);
					tv_sku_stock.setText("已售罄,补货中...");
				} else {
					String leftcont = blog.getLeftcount();
					tv_sku_stock.setText("库存：" + leftcont + "件 ");
				}
			}
			 if(currentImg!=null) ImageLoader.getInstance().displayImage(currentImg.getImgurl(), ri_tu,HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
		}
	    
	    /**
	     * 显示当前选中规格的信息
	     */
	    private void initSize() {
	        // Any exception, such as non-numeric stock or price text, ends the remaining updates
	        // silently, so the page and popup may be only partly refreshed.
	        try {
	        	if(currentSize!=null){
	        		int count = Integer.parseInt(currentSize.getLeftcount());
	        		tv_sku.setText("已选：" + currentSize.getRuledesc());
	        		if (count>0) {
	        			tv_sku_stock.setText("库存：" + count +"件");
	        		} else {
	        			tv_sku_stock.setText("库存不足,补货中");
	        		}
	        		tv_xuanguige.setText("已选规格：" + currentSize.getRuledesc());
	        		// The popup price is guarded because this method also runs from CheckChanged,
	        		// which can come before the popup exists.
	        		if (menu_price != null) menu_price.setText("￥" + currentSize.getRuleprice());
	        		price.setText("￥"+currentSize.getRuleprice());
	        		// Builds the same limit and stock hint as initPage, but from the chosen spec's
	        		// stock instead of the product total.
	        		String con = "";
	        	    if(!WFFunc.isNull(blog.getLimitcount())){
	        	    	if(!"0".equals(blog.getLimitcount())){
	        	    		con = "限购"+blog.getLimitcount()+"件";
	        	    	}
	        	    }
	        	    if (!WFFunc.isNull(currentSize.getLeftcount())) {
	        	    	String com1="";
	        			int countt = Integer.parseInt(currentSize.getLeftcount());
	        			if (countt <= 0) {
	        				com1="已售罄,补货中...";
	        				if (!WFFunc.isNull(con)) {
	        					com1="," + com1;
	        				}
	        			} else {
	        				String leftcont = currentSize.getLeftcount();
	        				int leftNumber = Integer.parseInt(leftcont);
	        				if (leftNumber > 0 && leftNumber < 11) {
	        					com1="仅剩"+currentSize.getLeftcount()+"件 ";
	        					if (!WFFunc.isNull(con)) {
	        						com1="," + com1;
	        					}
	        				}
	        			}
	        			con = con+com1;
	        		}
	        	    if (!WFFunc.isNull(con)) {
	        	    	con = con.trim();
	        			con="( " + con + " )";
	        		}
	        	    xiangou.setText(con);
	        	    
	                // The spec's own image wins; otherwise the pager's current image is used.
	                if(!WFFunc.isNull(currentSize.getImgurl())){
	        	        ImageLoader.getInstance().displayImage(currentSize.getImgurl(), ri_tu,HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
	                }else{
	                	if(currentImg!=null) ImageLoader.getInstance().displayImage(currentImg.getImgurl(), ri_tu,HMSApplication.getInstance().getOptions(R.drawable.morenzheng));
	                }
	        	}
	        } catch (Exception e) {}
	    }
    /**
     * 加入购物车
     */
    private void cartAdd() {
        // After login, request code 2 makes onActivityResult call this method again.
        user = HMSApplication.getInstance().getUser_2();
        if (user == null) {
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("logtype", "finish");
            startActivityForResult(intent, 2);
        } else {
            // Uses the same spec, stock and verification checks as toBuyNow before sending.
            if (currentSize == null) {
                showTextDialog("请选择规格!");
            }else{
        		String count = currentSize.getLeftcount();
				if(WFFunc.isNull(count)){
					showTextDialog("抱歉，该规格库存不足！");
				}else{
					try {
						int l = Integer.valueOf(count);
						if(l<1){
							showTextDialog("抱歉，该规格库存不足！");
							return;
						}
					} catch (Exception e) {
						showTextDialog("抱歉，该规格库存不足！");
						return;
					}
                    boolean check = false;
                    if(!WFFunc.isNull(user.getAuthtype())){
                        if(user.getAuthtype().equals("4")){
                            check = true;
                        }
                    }
                    boolean flag = false;
                    if(!WFFunc.isNull(blog.getShop_id())){
                        if(blog.getShop_id().equals("2") && !check){
                            flag =true;
                        }
                    }
                    if(flag){
                    	showButtonDialog("此产品是跨境商品，需要验证身份证,是否去验证？");
                    }else{
                    	// The quantity sent is buyNum, which is "1" unless the popup counter set
                    	// it.
                    	showProgressDialog("正在加入购物车!");
                    	BaseNetService.cartAdd(getNetWorker(),currentSize.getId(),buyNum);
                    }

				}
            }
        }
    }

    /**
     * Activity回调返回数据
     * @param requestCode
     * 请求编码
     * @param resultCode
     * 返回编码
     * @param data
     * 数据
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK continues: 1 reruns buy-now, 2 reruns cart-add, 4 opens sharing, and 5
        // opens the cart and closes this screen. Code 3, from the favorite login, has no branch,
        // so nothing follows it.
        if (Activity.RESULT_OK == resultCode) {
            if (1 == requestCode) {
            	toBuyNow();
            } else if (2 == requestCode) {
            	cartAdd();
            } else if (4 == requestCode) {
                showShare();
            } else if (5 == requestCode) {
                Intent intent = new Intent(mContext, ShopingCartActivity.class);
                startActivity(intent);
                finish();
            }
        }
    }

    //显示分享
    public void showShare() {
        //获取用户，传入的是application
        user = HMSApplication.getInstance().getUser_2();
        // 有用户转发，无用户不转
        if (user != null) {
            // The share link carries the product id and, as "from_id", the sharer's user id.
            OnekeyShare oks = new OnekeyShare();
            oks.setTitle(blog.getName());
            String id = blog.getId();
            String path ="http://www.shop.example/index.php/Websmall/goods/goods_detail/id/" + id+"&?from_id=" + user.getId();
            oks.setTitleUrl(path);

            String shareText = HMSApplication.getInstance().getSysInitInfo().getMsg_share2();
            // The template from init info has "@goodsname" and "@price" replaced; if the template
            // or the price is empty, a fixed sentence built from name and price is used instead.
            if(!WFFunc.isNull(shareText) && !WFFunc.isNull(blog.getPrice())){
                shareText = shareText.replace("@goodsname",blog.getName());
                shareText = shareText.replace("@price",blog.getPrice());
                oks.setText(shareText);//正文
            }else{
                oks.setText(blog.getName() + "，仅售" + blog.getPrice()
                        + "元，真正工厂价，我刚买一单，你也快来抢吧！");
                //正文

            }
            String imgUrl = blog.getImgurl();
            // An image is attached only when the product has an image URL.
            if (!WFFunc.isNull(imgUrl)) {//有图片则分享图片

                oks.setImageUrl(imgUrl);
            }
            oks.setUrl(path);
            oks.setComment("给力，相当给力！");
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setDialogMode();
            // Each callback just posts a code to handler, which shows the matching dialog.
            oks.setCallback(new PlatformActionListener() {
                @Override
                public void onError(Platform arg0, int arg1, Throwable arg2) {
                    handler.sendEmptyMessage(1);
                }

                @Override
                public void onCancel(Platform arg0, int arg1) {
                    handler.sendEmptyMessage(2);
                }

                @Override
                public void onComplete(Platform arg0, int arg1,
                                       HashMap<String, Object> arg2) {
                    handler.sendEmptyMessage(3);
                }
            });
            oks.show(mContext);
        }
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        ProductImageAdapter mAdapter;

        public PageChangeListener(ProductImageAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Checks the indicator's radio button at the page's index, so the dots follow swipes;
         * pages without a matching child are ignored.
         */
        @Override
        public void onPageSelected(int position) {
            if (mAdapter != null) {
                ViewGroup indicator = mAdapter.getIndicator();
                if (indicator != null) {
                    RadioButton rbt = (RadioButton) indicator.getChildAt(position);
                    if (rbt != null) {
                        rbt.setChecked(true);
                    }
                }
            }
        }

    }

    private class VedioPageChangeListener implements ViewPager.OnPageChangeListener {
        ProductImagevedioAdapter mAdapter;

        public VedioPageChangeListener(ProductImagevedioAdapter adapter) {
            this.mAdapter = adapter;
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        /**
         * Besides moving the indicator, this makes the selected item current and shows the play
         * button and caption only when it has a video URL and a name. It relies on the pager
         * position matching the index in imgs.
         */
        @Override
        public void onPageSelected(int position) {
            if (mAdapter != null) {
                ViewGroup indicator = mAdapter.getIndicator();
                if (indicator != null) {
                    RadioButton rbt = (RadioButton) indicator.getChildAt(position);
                    if (rbt != null) {
                        rbt.setChecked(true);
                    }
                    currentImg = imgs.get(position);
                    if (WFFunc.isNull(currentImg.getVideourl())) {
                        img_bf.setVisibility(View.GONE);
                    } else {
                        img_bf.setVisibility(View.VISIBLE);
                    }
                    if (WFFunc.isNull(currentImg.getName())) {
                        txt_ti.setVisibility(View.GONE);
                    } else {
                        txt_ti.setText(currentImg.getName());
                        txt_ti.setVisibility(View.VISIBLE);
                    }
                }

            }
        }

    }
    
    /**
     * Confirm button of the single-spec quantity dialog: the amount is checked against the spec's
     * stock and then against the limit, where equal is allowed and a limit of 0 means none. The
     * order is then sent with productId.
     */
    private class SButtonListener implements EditNumCartDialog.OnButtonListener {

		@Override
		public void onRightButtonClick(EditNumCartDialog dialog, String num) {
			if(WFFunc.isNull(num)){
				showTextDialog("请输入购买数量");
			}else{
				Integer numb = Integer.valueOf(num);
				// For example, typing "5" when the stock is "3" shows the remaining-stock message
				// and keeps the dialog open.
				if(numb>Integer.valueOf(currentSize.getLeftcount())){
					showTextDialog("此商品仅剩"+currentSize.getLeftcount()+"件");
				}else{
					Integer limi = WFFunc.isNull(blog.getLimitcount()) ? 0 : Integer.valueOf(blog.getLimitcount());
					if(numb>limi && limi>0){
						showTextDialog("此商品限购"+limi+"件");
					}else{
						dialog.cancel();
						BaseNetService.goodsBuy(getNetWorker(),productId,num);
					}
				}
			}
		}

		@Override
		public void onLeftButtonClick(EditNumCartDialog dialog) {
			dialog.cancel();
		}
	    
    }
}
