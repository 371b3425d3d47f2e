/*
 * Shows one product's detail page: image or video carousel, prices, stock and limit notes, specs,
 * related products, and buttons for favourites, cart, buying, sharing and support chat. Loading is
 * a chain of requests: the product fetch, then its images, then the related list, each started
 * from callBackAfter when the previous one finishes. The network callbacks update shared fields
 * such as blog, blogSizes, imgs and cart, and then refresh the views. Actions that need a user
 * open the login or verification screen for a result, and onActivityResult runs the same action
 * again using the request code.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.View;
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

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductImageAdapter;
import com.evveria.app.adapter.ProductImagevedioAdapter;
import com.evveria.app.adapter.ProductSizeAdapter;
import com.evveria.app.adapter.ProductSizemenuAdapter;
import com.evveria.app.adapter.ProductXiangguanAdapter;
import com.evveria.app.dialog.EditNumCartDialog;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.Img;
import com.evveria.app.model.Product;
import com.evveria.app.model.GoodsSize;
import com.evveria.app.model.User;
import com.evveria.app.view.HMSHorizontalScrollView;
import com.evveria.app.view.HMSViewPager;
import com.evveria.app.view.ListViewForScrollView;
import com.evveria.app.view.EVVERIAGridView;
import com.evveria.app.view.PopupMenu;

import java.util.ArrayList;
import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;

public class ProductionDetailActivityOld extends BaseActivity {
	/**
	 * Starts as the product passed in the "product" extra and is replaced by the server copy when
	 * goods_get succeeds, so later code sees the full record.
	 */
	private Product blog;
	// 按钮 收藏 和 详情按钮
	private TextView titleLove, shopping, buying, jiagetm, jiagejd, jiageyhd;
	// 缩放的那个view
	private ScrollView scrollview;
	// 图片轮播
	private RelativeLayout image;
	private HMSViewPager viewPager;
	private TextView price;
	private TextView oldprice;
	private TextView textview_title;
	// tishi
	private TextView tishi;
	// 筛选
	private TextView text_guige, txt_selectguige;
	// 最底部的购物车
	private FrameLayout layoutcart;

	// 底部的layout类
	private View bottom;
	// 购物车列表数量
	private TextView count;
	// 匹配的商品
	private LinearLayout lay_content_xiangguan;
	private HMSHorizontalScrollView product_view;
	/**
	 * Carousel items. Both image adapters and the video page listener read this same list, so it
	 * is cleared and refilled in place rather than replaced.
	 */
	private ArrayList<Img> imgs = new ArrayList<Img>();
	/**
	 * Spec list shared by the grid adapter and the popup adapter. It is filled in place so that
	 * notifyDataSetChanged on those adapters shows the new contents.
	 */
	private ArrayList<GoodsSize> blogSizes = new ArrayList<GoodsSize>();
	// 获取推荐的商品集合
	private ArrayList<Product> products = new ArrayList<Product>();
	// gridview
	private EVVERIAGridView gridview;
	// 评论
	private ListViewForScrollView listView;
	private ProductSizeAdapter sizeAdapter;
	private ProductXiangguanAdapter productAdapter;
	private ProductImageAdapter productImageAdapter;
	private ProductImagevedioAdapter vAdapter;

	/**
	 * Image or video on the carousel page now shown. The play button and caption read from it.
	 */
	private Img currentImg;
	private WFButtonDialog buttonDialog;
	private TextView titleText;
	private ImageButton titleLeft;

	private ImageButton button_share, titleHome;
	private ImageView img_bf;
	// 布局详情
	private LinearLayout layout_xiangqing;
	// 评论布局
	private LinearLayout layout_pinglun;
	private FrameLayout frame_img;
	// 规格布局
	private LinearLayout layout_selectguige;
	// 评论数量
	private TextView txt_pinglun, xiangou;
	private EditNumCartDialog numDialog;
	/**
	 * Last cart count from cart_buycount_get. A successful cart add raises it locally instead of
	 * asking the server again.
	 */
	private CartGetCount cart;
	/**
	 * Price of the chosen spec. When it is non-empty it replaces the product price in the price
	 * label.
	 */
	private String jiage = "";
	/**
	 * Page number sent with the related-goods request. Nothing in this class changes it, so only
	 * page 1 is asked for.
	 */
	private int currentPage = 1;
	private TextView txt_ti;
	/**
	 * Id of the chosen spec, sent as the item in the buy request. It is set by setSize, or
	 * automatically when the product has exactly one spec that is in stock.
	 */
	private String productId;
	private User user;
	private String qq;

	private LinearLayout lay_qq, lay_tm, lay_jd, lay_yhd;
	/**
	 * One ImageView per image, built once when the image adapter is first created.
	 */
	private ArrayList<ImageView> imgList = new ArrayList<ImageView>();
	// 保证
	private ImageView img_baozheng;
	private PopupMenu menu;
	private ProductSizemenuAdapter menuAdapter;
	/**
	 * 1 for buy now, 2 for add to cart. It is also the request code for the ID-verification
	 * screen, so onActivityResult repeats the action that was interrupted.
	 */
	private int oprateType = 2;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// blogGet reads blog.getId(), so blog must already be set from the intent extra by
		// getExras before it runs.
		setContentView(R.layout.activity_productiondetail);
		super.onCreate(savedInstanceState);
		// First request in the load chain. callBackAfter continues with the image list and then
		// the related goods.
		blogGet();
		// 初始化
		ShareSDK.initSDK(this);
	}

	/**
	 * Related goods: a fixed type argument "7", the product id, an empty filter and the current
	 * page. The results arrive as "goods_list".
	 */
	private void getBlogList() {
		BaseNetService.getBlog_list(getNetWorker(), "7", blog.getId(), "",
				currentPage + "");
	}

	private void blogGet() {
		BaseNetService.getBlog(getNetWorker(), blog.getId());
	}

	// 获取
	private void imgList() {
		BaseNetService.getImgList(getNetWorker(), blog.getId());
	}

	// 收藏商品
	private void dataSaveoperate(String keytype) {
		// type 日志1 商品2 商家3
		BaseNetService.addLove(getNetWorker(), user.getId(), blog.getId(), "2");
	}

	// 取消收藏商品
	private void dataRemove(String keytype) {
		// type 日志1 商品2 商家3
		BaseNetService.removeLove(getNetWorker(), "2", blog.getId());
	}

	// 查看购物车的数量
	private void getCart() {
		// Refreshes the cached user before the count request, so the cart badge is only asked for
		// when someone is logged in.
		user = getApplicationContext().getUser_2();
		if (user != null)
			BaseNetService.getBuyCount(getNetWorker());
	}

	@Override
	protected void getExras() {
		blog = (Product) (mIntent.getSerializableExtra("product"));

	}

	@Override
	protected void findView() {
		
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleLove = (TextView) findViewById(R.id.text_choucang);
		titleHome = (ImageButton) findViewById(R.id.button_title_share);
		textview_title = (TextView) findViewById(R.id.textview_title);
		jiagetm = (TextView) findViewById(R.id.tianmao_jiage);
		jiagejd = (TextView) findViewById(R.id.jingdong_jiage);
		jiageyhd = (TextView) findViewById(R.id.yihaodian_jiage);
		txt_ti = (TextView) findViewById(R.id.txt_ti);
		/**
		 * 隐藏掉收藏的按钮
		 */
		titleLove.setVisibility(Button.INVISIBLE);
		button_share = (ImageButton) findViewById(R.id.button_fenxiang);
		findViewById(R.id.other);
		// scrollView
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		product_view = (HMSHorizontalScrollView) findViewById(R.id.scrollxiangguan);
		// 焦点图
		image = (RelativeLayout) findViewById(R.id.image);
		viewPager = (HMSViewPager) findViewById(R.id.viewpager);
		price = (TextView) findViewById(R.id.price);
		oldprice = (TextView) findViewById(R.id.oldprice);
		lay_content_xiangguan = (LinearLayout) findViewById(R.id.content_xiangguan);
		gridview = (EVVERIAGridView) findViewById(R.id.gridview);
		// The inflated view is not kept or attached.
		getLayoutInflater().inflate(R.layout.listitem_shitu, null);

		bottom = findViewById(R.id.bottom);
		tishi = (TextView) findViewById(R.id.tishi);
		// 购物车
		layoutcart = (FrameLayout) findViewById(R.id.cart);
		count = (TextView) findViewById(R.id.count);
		// 加入购物车
		buying = (TextView) findViewById(R.id.buying);
		// 购买
		shopping = (TextView) findViewById(R.id.shopping);
		// 删除线
		oldprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		lay_qq = (LinearLayout) findViewById(R.id.qq);
		lay_tm = (LinearLayout) findViewById(R.id.lay_tm);
		lay_jd = (LinearLayout) findViewById(R.id.lay_jd);
		lay_yhd = (LinearLayout) findViewById(R.id.lay_yhd);
		img_bf = (ImageView) findViewById(R.id.img_bf);
		xiangou = (TextView) findViewById(R.id.xiangou);
		listView = (ListViewForScrollView) findViewById(R.id.listview);
		layout_xiangqing = (LinearLayout) findViewById(R.id.layout_xiangqing);
		layout_pinglun = (LinearLayout) findViewById(R.id.layout_pinglun);
		txt_pinglun = (TextView) findViewById(R.id.text_pinglun);
		text_guige = (TextView) findViewById(R.id.text_guige);
		layout_selectguige = (LinearLayout) findViewById(R.id.layout_selectguige);
		txt_selectguige = (TextView) findViewById(R.id.text_guiges);
		img_baozheng = (ImageView) findViewById(R.id.img_baozheng);
		// Height grows with screen width at a 750:95 ratio; for example, a 1080px-wide screen
		// gives 1080*95/750 = 136px.
		LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, WFFunc.getScreenWidth(mContext) * 95 / 750);
		img_baozheng.setLayoutParams(p);
	}

	/**
	 * Fills the page from blog after goods_get succeeds. It runs after blogSizes is refilled, so
	 * the closing refreshSizeView shows the new specs.
	 */
	private void initPage() {
		// 基本信息
		titleText.setText(blog.getName());
		titleLove.setVisibility(Button.VISIBLE);
		titleHome.setVisibility(View.VISIBLE);
		textview_title.setText(blog.getName());
		// The favourite icon only shows the saved state for a logged-in user; otherwise it keeps
		// its layout default.
		if(user!=null)
		{
		initTitleLove();
		}
		
		// Builds the note next to the price. For example, a limit of "3" and 5 left gives "限购3件",
		// then ",仅剩5件 ", which is trimmed and wrapped as "( 限购3件,仅剩5件 )". With no limit and 20
		// left, con stays empty and the label is cleared.
		String con = "";
		if (!WFFunc.isNull(blog.getLimitcount())
				&& !"0".equals(blog.getLimitcount())) {
			con = "限购" + blog.getLimitcount() + "件";
		}
		if (!WFFunc.isNull(blog.getLeftcount())) {
			String com = "";
			int count = Integer.parseInt(blog.getLeftcount());
			// Zero or less means sold out. Counts from 1 to 10 add a "only N left" note, and
			// larger counts add nothing.
			if (count <= 0) {
				com = "已售罄,补货中...";
				// The comma is added only when a limit part already exists, so a note with only
				// stock has no leading comma.
				if (!WFFunc.isNull(con)) {
					com = "," + com;
				}
			} else {
				String leftcont = blog.getLeftcount();
				int a = Integer.parseInt(leftcont);
				if (a > 0 && a < 11) {
					com = "仅剩" + blog.getLeftcount() + "件 ";
					if (!WFFunc.isNull(con)) {
						com = "," + com;
					}

				}
			}

			con = con + com;
		}
		if (!WFFunc.isNull(con)) {
			con = con.trim();
			con = "( " + con + " )";
		}
		xiangou.setText(con);
		txt_pinglun.setText(" (" + blog.getReplycount() + "条)");
		// A spec price chosen earlier, or set by auto-selecting a single spec, takes priority over
		// the product price.
		if (WFFunc.isNull(jiage))
			price.setText("￥" + blog.getPrice().toString());
		else
			price.setText("￥" + jiage);
		oldprice.setText("￥" + blog.getMarketprice().toString());
		jiagejd.setText("￥" + blog.getPricejd());
		// "无" is shown as it is, without the currency sign, when another store has no price.
		if ("无".equals(blog.getPricejd())) {
			jiagejd.setText(blog.getPricejd());
		}
		jiagetm.setText("￥" + blog.getPricetm());
		if ("无".equals(blog.getPricetm())) {
			jiagetm.setText(blog.getPricetm());
		}
		jiageyhd.setText("￥" + blog.getPricefirst());
		if ("无".equals(blog.getPricefirst())) {
			jiageyhd.setText(blog.getPricefirst());
		}
		// Picks which seller message to show by comparing the numeric shop id with 11. A missing
		// id leaves the label unchanged.
		if (!WFFunc.isNull(blog.getShop_id())) {
			int i = Integer.parseInt(blog.getShop_id());
			if (i < 11) {
				tishi.setText("由好买手发货并提供售后服务");
			} else {
				tishi.setText("由第三方发货并提供售后服务");

			}
		}

		refreshSizeView();
		// Scrolls back to the top after the content changes height.
		scrollview.smoothScrollTo(0, 0);
	}

	private void refreshImageView() {
		// Photo-only products use ProductImageAdapter. If any item has a video URL, the video
		// adapter is used for the whole carousel.
		if (!hasVideo()) {
			// The first call builds the item views and attaches the adapter and indicator
			// listener. Later calls only swap in the list and notify the adapter.
			if (productImageAdapter == null) {
				int size = imgs.size();
				for (int i = 0; i < size; i++) {
					ImageView iv = new ImageView(ProductionDetailActivityOld.this);
					LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
							LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
					iv.setLayoutParams(params);
					iv.setScaleType(ImageView.ScaleType.CENTER_CROP);
					imgList.add(iv);
				}
				productImageAdapter = new ProductImageAdapter(mContext, imgs,
						 image,imgList);
				viewPager.setAdapter(productImageAdapter);
				viewPager.setOnPageChangeListener(new PageChangeListener(
						productImageAdapter));
			} else {
				productImageAdapter.setImages(imgs);
				productImageAdapter.notifyDataSetChanged();
			}
		} else {
			// 当前商品有视频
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

	private void refreshProdcutView() {
		// A new adapter is created on every goods_list response, not just notified.
		productAdapter = new ProductXiangguanAdapter(mContext, products);
		product_view.setAdapter(productAdapter);
	}

	/**
	 * True as soon as one item has a non-empty video URL. An empty list gives false.
	 */
	private boolean hasVideo() {
		boolean hasVideo = false;
		for (Img img : this.imgs) {
			if (!WFFunc.isNull(img.getVideourl())) {
				hasVideo = true;
				break;
			}
		}
		return hasVideo;
	}

	private void refreshVideoView() {
		// When vAdapter is still null, this first call clears the pager's adapter before the new
		// one is set just below.
		viewPager.setAdapter(vAdapter);
		if (vAdapter == null) {
			vAdapter = new ProductImagevedioAdapter(mContext, imgs,
					 image,img_bf);
			viewPager.setAdapter(vAdapter);
			// The video listener also keeps currentImg, the play button and the caption in step
			// with the page.
			viewPager.setOnPageChangeListener(new VedioPageChangeListener(
					vAdapter));
		} else {
			vAdapter.setImages(imgs);
			vAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * Creates the spec adapter once. Later calls rely on blogSizes having been changed in place.
	 */
	private void refreshSizeView() {
		if (sizeAdapter == null) {
			sizeAdapter = new ProductSizeAdapter(mContext, blogSizes);
			gridview.setAdapter(sizeAdapter);
		} else {
			sizeAdapter.notifyDataSetChanged();
		}
	}

	@Override
	protected void setListener() {
		// blog here is still the copy from the intent extra, so the title shows its name until
		// initPage sets the loaded one.
		titleText.setText(blog.getName());
		// 返回
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				ProductionDetailActivityOld.this.finish();
			}
		});
		// This text is made visible only when there are more than 9 specs. It opens the popup grid
		// of specs.
		text_guige.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				showPopupMenu();
			}
		});

		// 分享
		button_share.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Request code 4 brings the user back to sharing after a successful login.
				if (user != null)
					showShare();
				else {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("logtype", "finish");
					startActivityForResult(intent, 4);
				}
			}
		});
		titleHome.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Calls HMSUtil.exit before opening the home screen and finishing this page.
				HMSUtil.exit(mContext);
				Intent it = new Intent(mContext, IndexActivity.class);
				startActivity(it);
				finish();
			}
		});
		// 收藏
		titleLove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Reads the user again, because a login may have happened since the page loaded.
				user = getApplicationContext().getUser_2();
				if (user == null) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("logtype", "finish");
					// Request code 3 has no branch in onActivityResult, so the favourite action is
					// not repeated after login.
					startActivityForResult(intent, 3);
				} else {
					// A flag of "1" means already saved, so the tap removes it; any other value
					// adds it. The icon changes only after the server replies.
					if (blog.getLoveflag().equals("1")) {
						dataRemove("2");
					} else {
						dataSaveoperate("2");
					}

				}
			}
		});

		// 加入购物车
		buying.setOnClickListener(new CartAddListener());
		// 立即购买
		shopping.setOnClickListener(new BuyListener());
		// 购物车按钮

		layoutcart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 先看有没有登陆
				if (user == null) {
					Intent intent = new Intent(mContext, LoginActivity.class);
					intent.putExtra("logtype", "finish");
					startActivityForResult(intent, 5);
				} else {
					Intent intent = new Intent(mContext,
							ShopingCartActivity.class);
					startActivity(intent);
				}
			}
		});
		// 商品详情页
		layout_xiangqing.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// 启动商品详细介绍的activity
				Intent intent = new Intent(mContext, WebViewActivity.class);
				intent.putExtra("url", blog.getContenturl());
				intent.putExtra("key", "key");
				startActivity(intent);
			}
		});
		// 一键联系卖家
		lay_qq.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// The support number comes from the app's system init info. Nothing happens when
				// it is empty.
				qq = HMSApplication.getInstance().getSysInitInfo()
						.getSys_service_qq();
				if (!WFFunc.isEmpty(qq)) {
					String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
					Intent it = new Intent(Intent.ACTION_VIEW,
							Uri.parse(url));
					// 检查是否有能打开Uri的应用
					if (it.resolveActivity(getPackageManager()) != null) {
						startActivity(it);
					}
				}

			}
		});

		// The three store price rows open their product URLs in the in-app web view, all with key
		// "5".
		lay_tm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("url", blog.getUrltm());
				it.putExtra("key", "5");
				mContext.startActivity(it);

			}
		});

		lay_jd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("url", blog.getUrljd());
				it.putExtra("key", "5");
				mContext.startActivity(it);

			}
		});
		lay_yhd.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext, WebViewActivity.class);
				it.putExtra("url", blog.getUrlfirst());
				it.putExtra("key", "5");
				mContext.startActivity(it);

			}
		});

		img_bf.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// currentImg must be set, which happens once img_list returns at least one item.
				if (currentImg.getVideourl() != null) {

					// HMSUtil.isNetCanLoad decides whether video may play on the current network.
					// If not, the user is reminded of the Wi-Fi-only setting.
					if (!HMSUtil.isNetCanLoad(mContext)) {
						showTextDialog("您设置了仅在Wifi下播放视频！");
					} else {
						Intent intent = new Intent(mContext, PlayActivity.class);
						intent.putExtra("path", currentImg.getVideourl());
						intent.putExtra("size", "0");
						intent.putExtra("name", currentImg.getName());
						mContext.startActivity(intent);
					}

				}
			}
		});
		layout_pinglun.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent it = new Intent(mContext,
						ReplyListActivity.class);
				it.putExtra("id", blog.getId());
				startActivity(it);
			}
		});
	}

	// 商品规格显示

	public void setSize(int position) {
		// Marks this spec as the only checked one, which is what getSelectSize later relies on.
		CheckChanged(blogSizes.get(position));
		String temjiage = blogSizes.get(position).getRuleprice();
		// An empty rule price leaves the price shown before, which is the product price or an
		// earlier spec's price.
		if (!WFFunc.isEmpty(temjiage.toString())) {
			jiage = temjiage;
			price.setText("￥" + jiage);
		}
		productId = blogSizes.get(position).getId();
		txt_selectguige.setText(blogSizes.get(position).getRuledesc());
		// Same note as in initPage, but the stock count comes from the chosen spec while the limit
		// still comes from the product.
		String con = "";
		if (!WFFunc.isNull(blog.getLimitcount())
				&& !"0".equals(blog.getLimitcount())) {
			con = "限购" + blog.getLimitcount() + "件";
		}
		if (!WFFunc.isNull(blogSizes.get(position).getLeftcount())) {
			String com = "";
			int count = Integer
					.parseInt(blogSizes.get(position).getLeftcount());
			if (count <= 0) {
				com = "已售罄,补货中...";
				if (!WFFunc.isNull(con)) {
					com = "," + com;
				}
			} else {
				String leftcont = blogSizes.get(position).getLeftcount();
				int a = Integer.parseInt(leftcont);
				if (a > 0 && a < 11) {
					com = "仅剩" + blogSizes.get(position).getLeftcount() + "件 ";
					if (!WFFunc.isNull(con)) {
						com = "," + com;
					}
				}
			}
			con = con + com;
		}
		if (!WFFunc.isNull(con)) {
			con = con.trim();
			con = "( " + con + " )";
		}
		xiangou.setText(con);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// cart_add shows no dialog here because cartAdd shows its own progress dialog before
		// sending.
		if ("goods_get".equals(serviceName)) {
			showProgressDialog("加载中");
		} else if ("love_add".equals(serviceName)) {
			showProgressDialog("正在收藏商品");
		} else if (serviceName.equals("love_remove")) {
			showProgressDialog("正在取消收藏");
		} else if (serviceName.equals("cart_add")) {
			// 加入购物车时不在此处显示进度
		} else if (serviceName.equals("goods_product_buy")) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		// Chains the page loads: the product, then images, then related goods. Each next request
		// starts when the previous task ends, whether it succeeded or not.
		if ("goods_get".equals(serviceName)) {
			imgList();
		} else if ("img_list".equals(serviceName)) {
			getBlogList();
		} else if ("cart_add".equals(serviceName)
				|| "love_remove".equals(serviceName)
				|| "love_add".equals(serviceName)) {
			// Closes the progress dialog opened either in callBackBefore or in cartAdd.
			cancelProgressDialog();
		} else if ("goods_product_buy".equals(serviceName)) {
			cancelProgressDialog();
		}

	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("goods_get".equals(serviceName)) {
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;
			if (bResult != null && bResult.getObjects() != null) {
				cancelProgressDialog();
				scrollview.setVisibility(View.VISIBLE);
				bottom.setVisibility(View.VISIBLE);
				// Only the first returned product is used, and it replaces the product passed in
				// the intent.
				blog = bResult.getObjects().get(0);
				ArrayList<GoodsSize> sizes = new ArrayList<GoodsSize>();
				sizes = blog.getRules();

				if (sizes != null) {
					blogSizes.clear();
					int size = sizes.size();
					// With more than 9 specs, the text that opens the popup spec menu is shown.
					if (size > 9) {
						text_guige
								.setVisibility(RelativeLayout.VISIBLE);
					} else {
						text_guige.setVisibility(RelativeLayout.GONE);

					}
					// A single spec is selected automatically when its stock parses to more than
					// 0. A missing or non-numeric count leaves l at 0, so nothing is selected.
					if (sizes.size() == 1) {
						String sx = sizes.get(0).getLeftcount();
						if (sx != null) {
							int l = 0;
							try {
								l = Integer.parseInt(sx);
							} catch (Exception e) {
							}
							if (l > 0) {
								sizes.get(0).setChecked(true);
								sizes.get(0).setChecked(true);
								productId = sizes.get(0).getId();
								String temjiage = sizes.get(0).getRuleprice();
								txt_selectguige
										.setText(sizes.get(0).getRuledesc());
								if (!WFFunc.isEmpty(temjiage.toString())) {
									jiage = temjiage;
									price.setText("￥" + jiage);
								}
							}
						}
					}
					// Specs are added after the auto-selection, so the adapters see the checked
					// state at once.
					blogSizes.addAll(sizes);
				}

				initPage();

			}
		} else if ("img_list".equals(serviceName)) {
			WFResponseList<Img> bResult = (WFResponseList<Img>) wfResp;
			if (bResult != null) {
				ArrayList<Img> imgs = bResult.getObjects();
				// The first item starts selected and becomes currentImg for the play button and
				// caption.
				if (imgs != null && imgs.size() > 0) {
					imgs.get(0).setSelected(true);
					currentImg = imgs.get(0);
				}
				this.imgs.clear();
				if (imgs != null)
					this.imgs.addAll(imgs);

			}
			// Runs even for an empty or null response, so the carousel is reset to whatever imgs
			// now holds.
			refreshImageView();
		}else if ("love_add".equals(serviceName)) {
			showTextDialog("收藏成功");
			// The flag is updated locally and the icon is redrawn without reloading the product.
			blog.setLoveflag("1");
			initTitleLove();
		} else if ("love_remove".equals(serviceName)) {
			blog.setLoveflag("0");
			initTitleLove();
		} else if ("cart_add".equals(serviceName)) {
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}
			// Every cart add sends a quantity of "1", so the cached count goes up by one. For
			// example, "4" becomes "5". Without a cached count, it is fetched from the server
			// instead.
			if (cart != null) {
				Integer count2 = 0;
				if (cart.getBuycount() != null)
					count2 = Integer.valueOf(cart.getBuycount());
				// 增加一个数量
				count2 = count2 + 1;
				cart.setBuycount(count2.toString());
				initCart();
			} else {
				getCart();
			}
		} else if ("goods_product_buy".equals(serviceName)) {
			Intent it = new Intent(this, ConfirmOrderActivity.class);
			startActivity(it);
		} else if ("cart_buycount_get".equals(serviceName)) {
			cart = (CartGetCount) wfResp;
			initCart();
		} else if ("goods_list".equals(serviceName)) {
			// 相关推荐
			WFResponseList<Product> bResult = (WFResponseList<Product>) wfResp;

			if (bResult != null) {
				ArrayList<Product> blogs = bResult.getObjects();
				// An empty result keeps the old products and leaves the related section hidden,
				// but the adapter is still rebuilt.
				if (blogs != null && blogs.size() > 0) {
					products.clear();
					this.products.addAll(blogs);
					lay_content_xiangguan.setVisibility(LinearLayout.VISIBLE);
				}
			}
			refreshProdcutView();
		} else if ("client_login".equals(serviceName)) {
			// Answer to the automatic re-login started from callBackServerFailed.
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects().size() > 0) {
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				// Saves which login path worked, "yes" for keytype "2" and "no" otherwise, so the
				// next re-login uses the same path.
				if ("2".equals(type)) {
					WFSP.set(this, "ist", "yes");
				} else
					WFSP.set(this, "ist", "no");
				// Requests the cart count again with the restored session.
				getCart();
			}
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		cancelProgressDialog();
		String serviceName = task.getServiceName();
		// The existing comment marks code 99 as an expired session. The stored "ist" value picks
		// the password login or the third-party login, and neither runs if "ist" holds any other
		// value.
		if (99 == wfResp.getError_code()) {
			// 说明需要重新登录
			String username = WFSP.get(this, "username");
			String password = WFSP.get(this, "password");
			if ("no".equals(WFSP.get(this, "ist"))) {
				BaseNetService.client_login(mContext, getNetWorker(),
						username, password, "1", "0", "", "", "", "", "", "",
						"");
			} else if ("yes".equals(WFSP.get(this, "ist"))) {
				String thirdtype = WFSP.get(mContext, "thirdtype");
				String thirduid = WFSP.get(mContext, "thirduid");
				String avatar = WFSP.get(mContext, "avatar");
				String nickname = WFSP.get(mContext, "nickname");
				String sex = WFSP.get(mContext, "sex");
				String age = WFSP.get(mContext, "age");
				String limit = WFSP.get(mContext, "limit");
				String unionid = WFSP.get(mContext, "unionid");
				// The third-party login is only tried when a third-party uid was saved.
				if (!WFFunc.isNull(thirduid))
					BaseNetService.client_login(mContext, getNetWorker(), "",
							"", "2", thirdtype, thirduid, avatar, nickname,
							sex, age, limit, unionid);
			}
		} else {
			// Load failures for the product and images show nothing; the page stays in its loading
			// state.
			if ("goods_get".equals(serviceName) || "img_list".equals(serviceName)) {
				// 不提示
			} else if ("blog_size_list".equals(serviceName)) {
				if(!WFFunc.isNull(wfResp.getMsg())){
					showTextDialog(wfResp.getMsg());
				}
			} else if ("love_add".equals(serviceName)) {
				if(!WFFunc.isNull(wfResp.getMsg())){
					showTextDialog(wfResp.getMsg());
				}
			} else if ("data_remove".equals(serviceName)) {
				if(!WFFunc.isNull(wfResp.getMsg())){
					showTextDialog(wfResp.getMsg());
				}
			} else if ("cart_add".equals(serviceName)) {
				if(!WFFunc.isNull(wfResp.getMsg())){
					showTextDialog(wfResp.getMsg());
				}

			} else if ("goods_product_buy".equals(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					WFToast.showLongToast(mContext, wfResp.getMsg());
				}
			} else if ("goods_list".endsWith(serviceName)) {
				if (!WFFunc.isNull(wfResp.getMsg())) {
					WFToast.showLongToast(mContext, wfResp.getMsg());
				}
			} 

		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if ("blog_get".equals(serviceName)) {
			// 不提示
		} else if ("img_list".equals(serviceName)) {
			showTextDialog("获取商品图片或视频失败");
		} else if ("love_add".equals(serviceName)) {
			showTextDialog("收藏失败");
		} else if ("love_remove".equals(serviceName)) {
			showTextDialog("取消收藏失败");
		} else if ("cart_add".equals(serviceName)) {
			showTextDialog("加入失败");
		} else if ("goods_product_buy".equals(serviceName)) {
			showTextDialog("操作失败");
		}
	}

	/**
	 * setCompoundDrawables draws using the drawable's bounds, so bounds are set to its minimum
	 * size first or the icon would have zero size.
	 */
	private void initTitleLove() {
		if (blog.getLoveflag() != null && blog.getLoveflag().equals("1")) {
			Drawable drawable_n = mContext.getResources().getDrawable(
					R.drawable.shoucang_press);
			// 设置图片大小
			drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(),
					drawable_n.getMinimumHeight());
			titleLove.setCompoundDrawables(drawable_n, null, null, null);
		} else {
			Drawable drawable_n = mContext.getResources().getDrawable(
					R.drawable.img_love);
			// 设置图片大小
			drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(),
					drawable_n.getMinimumHeight());
			titleLove.setCompoundDrawables(drawable_n, null, null, null);
		}
	}

	/**
	 * A missing count is saved as "0" and the badge is hidden. If the count does not parse, the
	 * badge is left as it was.
	 */
	private void initCart() {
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

	/**
	 * Restarts the carousel's automatic paging and refreshes the cart badge, for example after
	 * coming back from the cart or a login screen.
	 */
	@Override
	protected void onResume() {
		if (viewPager != null) {
			viewPager.stopNext();
			viewPager.startNext();
		}
		getCart();
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Stops automatic paging so it does not keep running after the page is gone. stopSDK pairs
		// with initSDK in onCreate.
		if (viewPager != null) {
			viewPager.stopNext();
		}
		ShareSDK.stopSDK(this);
		super.onDestroy();
	}

	private class PageChangeListener implements ViewPager.OnPageChangeListener {
		ProductImageAdapter mAdapter;

		public PageChangeListener(ProductImageAdapter mAdapter) {
			this.mAdapter = mAdapter;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		/**
		 * Checks the indicator dot at the new position. It is skipped when the adapter has no
		 * indicator or no child at that index.
		 */
		@Override
		public void onPageSelected(int position) {
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getIndicator();
				if (indicator != null) {
					RadioButton rbt = (RadioButton) indicator
							.getChildAt(position);
					if (rbt != null) {
						rbt.setChecked(true);
					}

				}

			}
		}

	}

	private class VedioPageChangeListener implements ViewPager.OnPageChangeListener {
		ProductImagevedioAdapter mAdapter;

		public VedioPageChangeListener(ProductImagevedioAdapter mAdapter) {
			this.mAdapter = mAdapter;
		}

		@Override
		public void onPageScrollStateChanged(int arg0) {

		}

		@Override
		public void onPageScrolled(int arg0, float arg1, int arg2) {
		}

		@Override
		public void onPageSelected(int position) {
			if (mAdapter != null) {
				ViewGroup indicator = mAdapter.getIndicator();
				if (indicator != null) {
					RadioButton rbt = (RadioButton) indicator
							.getChildAt(position);
					if (rbt != null) {
						rbt.setChecked(true);
					}
					// Uses the same imgs list given to the adapter, so a position maps to the item
					// on that page.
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

	// 选中指定规格，其余取消选中
	private void CheckChanged(GoodsSize size) {
		// With exactly one spec, the check state set by the goods_get auto-selection is left
		// alone.
		if (blogSizes.size() != 1) {
			for (GoodsSize blogSize : blogSizes) {
				if (blogSize.getId().equals(size.getId())) {
					blogSize.setChecked(true);
				} else {
					blogSize.setChecked(false);
				}
			}
			refreshSizeView();
		}
	}

	// 获取选中了的规格信息
	private GoodsSize getSelectSize() {
		GoodsSize blogsize = null;
		for (GoodsSize size : blogSizes) {
			if (size.isChecked()) {
				blogsize = size;
			}
		}
		return blogsize;
	}

	private class BuyListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			oprateType = 1;
			toBuyNow();
		}
	}

	private class CartAddListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			oprateType = 2;
			cartAdd();
		}
	}

	/**
	 * The dialog is built and given its listener once. Later calls only change the message.
	 */
	private void showButtonDialog(String msg) {
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(msg);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonTextColor(getResources().getColor(
					R.color.login_n));
			buttonDialog.setRightButtonText("验证");
			buttonDialog.setButtonListener(new ButtonListener());
		} else {
			buttonDialog.setText(msg);
		}
		buttonDialog.show();
	}

	private class ButtonListener implements
			WFButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();

		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			Intent intent = new Intent(mContext, AuthSaveActivity.class);
			// oprateType is the request code, so after verification onActivityResult calls
			// toBuyNow for 1 or cartAdd for 2.
			startActivityForResult(intent, oprateType);

		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// -1 is RESULT_OK. Cancelled login or verification screens do not resume anything.
		if (-1 == resultCode) {
			if (1 == requestCode) {
				toBuyNow();
			} else if (2 == requestCode) {
				cartAdd();
			} else if (4 == requestCode) {
				// 转发
				showShare();
			} else if (5 == requestCode) {
				// 跳转
				Intent intent = new Intent(mContext, ShopingCartActivity.class);
				startActivity(intent);
				finish();
			}

		}
	}

	/**
	 * Checks run in this order: login, a chosen spec, stock of at least 1, then ID verification.
	 * Each failed step shows a dialog or opens a screen and stops there.
	 */
	private void cartAdd() {
		user = HMSApplication.getInstance().getUser_2();
		if (user == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("logtype", "finish");
			startActivityForResult(intent, 2);
			return;
		}
		GoodsSize size = getSelectSize();
		if (size == null) {
			showTextDialog("请选择规格!");
		} else {

			String count = size.getLeftcount();
			// A missing or non-numeric stock count is treated the same as zero stock.
			if (WFFunc.isNull(count)) {
				showTextDialog("抱歉，该规格库存不足！");
				return;
			}
			try {
				int l = Integer.valueOf(count);
				if (l < 1) {
					showTextDialog("抱歉，该规格库存不足！");
					return;
				}
			} catch (Exception e) {
				showTextDialog("抱歉，该规格库存不足！");
				return;
			}
			boolean check;
			if(WFFunc.isNull(user.getAuthtype())){
				check = false;
			}else if(user.getAuthtype().equals("4")){
				check = true;
			}else{
				check=false;
			}
			// Verification is asked for only when shop id is "2" and the user's auth type is not
			// "4". Any other shop id, or a missing one, skips it.
			boolean flag;
			if(WFFunc.isNull(blog.getShop_id())){
				flag = false;
			}else if(!blog.getShop_id().equals("2")){
				flag = false;
				
			}else if(check){
				flag = false;
			}else flag = true;
			// 是否是跨境商品
			// 看用户是否认证了身份证
			if (flag) {
				showButtonDialog("此产品是跨境商品，需要验证身份证,是否去验证？");
			} else {
				showProgressDialog("正在加入购物车!");
				// Always adds one unit of the chosen spec.
				BaseNetService.cartAdd(getNetWorker(), size.getId(), "1");
			}

		}
	}

	/**
	 * Same checks as cartAdd, but it ends by asking for a quantity instead of adding to the cart.
	 */
	private void toBuyNow() {
		user = HMSApplication.getInstance().getUser_2();
		if (user == null) {
			Intent intent = new Intent(mContext, LoginActivity.class);
			intent.putExtra("logtype", "finish");
			startActivityForResult(intent, 1);
			return;
		}
		GoodsSize size = getSelectSize();
		if (size == null) {
			showTextDialog("请选择规格!");
		} else {
			// 检查库存够不够数量
			String count = size.getLeftcount();
			if (WFFunc.isNull(count)) {
				showTextDialog("抱歉，该规格库存不足！");
				return;
			}
			try {
				int l = Integer.valueOf(count);
				if (l < 1) {
					showTextDialog("抱歉，该规格库存不足！");
					return;
				}
			} catch (Exception e) {
				showTextDialog("抱歉，该规格库存不足！");
				return;
			}
			boolean check;
			if(WFFunc.isNull(user.getAuthtype())){
				check = false;
			}else if(user.getAuthtype().equals("4")){
				check = true;
			}else{
				check=false;
			}
			boolean flag;
			if(WFFunc.isNull(blog.getShop_id())){
				flag = false;
			}else if(!blog.getShop_id().equals("2")){
				flag = false;
				
			}else if(check){
				flag = false;
			}else flag = true;
			// 是否是跨境商品
			// 看用户是否认证了身份证
			if (flag) {
				showButtonDialog("您购买的是跨境商品，需要验证身份证,是否去验证？");
			} else
				showNumDialog();
		}

	}

	public void showNumDialog() {
		if (numDialog == null) {
			numDialog = new EditNumCartDialog(mContext);
			numDialog.setButtonListener(new SButtonListener());
		}
		numDialog.show();
	}

	private class SButtonListener implements EditNumCartDialog.OnButtonListener {

		@Override
		public void onRightButtonClick(EditNumCartDialog dialog, String num) {
			// The quantity is checked against the spec's stock and then the product limit, where 0
			// or a missing value means no limit. For example, with 5 in stock and a limit of 3,
			// entering 4 passes the stock check but fails the limit check, while entering 3 sends
			// the order.
			GoodsSize size = getSelectSize();
			if (WFFunc.isNull(num)) {
				showTextDialog("请输入购买数量");
			} else {
				Integer numb = Integer.valueOf(num);
				if (numb > Integer.valueOf(size.getLeftcount())) {
					showTextDialog("此产品仅剩" + size.getLeftcount() + "件");
				} else {
					Integer limi = WFFunc.isNull(blog.getLimitcount()) ? 0
							: Integer.valueOf(blog.getLimitcount());
					if (numb > limi && limi > 0) {
						showTextDialog("此产品限购" + limi + "件");
					} else {
						dialog.cancel();
						// The order uses productId, the spec id set by setSize or the single-spec
						// auto-selection. The dialog closes only when the order is sent.
						BaseNetService.goodsBuy(getNetWorker(), productId, num);
					}
				}
			}
		}

		@Override
		public void onLeftButtonClick(EditNumCartDialog dialog) {
			dialog.cancel();
		}

	}

	/**
	 * The popup is built once with a grid of specs bound to blogSizes and a cancel button, and
	 * later calls only show it again.
	 */
	private void showPopupMenu() {
		if (menu == null) {
			// 创建一个PopuWidow对象
			menu = new PopupMenu(mContext);
			GridView grid = (GridView) mContext.getLayoutInflater().inflate(
					R.layout.popupmenu_gridview, null);
			if (menuAdapter == null) {
				menuAdapter = new ProductSizemenuAdapter(mContext, blogSizes);
				grid.setAdapter(sizeAdapter);
			} else {
				sizeAdapter.notifyDataSetChanged();
			}
			// This adapter replaces the one set a few lines above, so the popup grid lists specs
			// through ProductSizemenuAdapter.
			grid.setAdapter(menuAdapter);
			menu.addView(grid);
			Button b = (Button) mContext.getLayoutInflater().inflate(
					R.layout.popupmenu_button, null);
			b.setText(R.string.cancel);
			b.setTextColor(mContext.getResources().getColor(R.color.t_a));
			b.setBackgroundResource(R.drawable.bg_button_popmenu_bottom);
			b.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					menu.dimiss();
				}
			});
			menu.addButton(b);
		}
		menu.show();
	}

	/**
	 * Created on the main thread with the activity. The share callbacks post what codes here so
	 * that the result dialogs run on that thread.
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			// 1 is error, 2 is cancel and 3 is complete, matching the sendEmptyMessage calls in
			// showShare.
			case 1: {
				// 失败
				showTextDialog("分享失败");
			}
				break;
			case 2: {
				// 取消
				showTextDialog("取消分享");
			}
				break;
			case 3: {
				// 成功
				showTextDialog("分享成功");
			}
				break;
			}
		}
	};

	// 分享
	public void showShare() {
		user = HMSApplication.getInstance().getUser_2();
		if (user != null) {
			OnekeyShare oks = new OnekeyShare();
			// title标题
			oks.setTitle(blog.getName());
			String id = blog.getId();
			// The shared link is built from the product id, with the sharer's user id appended as
			// from_id.
			String path = "http://www.shop.example/index.php/Websmall/goods/goods_detail/id/" + id
					+ "&?from_id=" + user.getId();
			oks.setTitleUrl(path);
			// text是分享文本，所有平台都需要这个字段
			String shareText = HMSApplication.getInstance().getSysInitInfo().getMsg_share2();
			if(!WFFunc.isNull(shareText)){
				shareText = shareText.replace("@goodsname", blog.getName());
				shareText = shareText.replace("@price", blog.getPrice());
				oks.setText(shareText);
				
			}else {
				oks.setText(blog.getName() + "，仅售" + blog.getPrice() + "元，真正工厂价，我刚买一单，你也快来抢吧！");
			}

			// imageUrl是图片的网络路径
			String imgUrl = blog.getImgurl();

			if (!WFFunc.isNull(imgUrl)) {
				oks.setImageUrl(imgUrl);
			}

			oks.setUrl(path);// 如果分享的是连接就要写上;
			oks.setComment("给力，相当给力！");
			oks.setTheme(OnekeyShareTheme.CLASSIC);
			// Opens the share platform picker as a dialog, with results reported through the
			// callback below.
			oks.setDialogMode();
			oks.setCallback(new PlatformActionListener() {

				@Override
				public void onError(Platform platform, int action,
						Throwable throwable) {
					handler.sendEmptyMessage(1);
				}

				@Override
				public void onComplete(Platform platform, int action,
						HashMap<String, Object> hashMap) {
					handler.sendEmptyMessage(3);

				}

				@Override
				public void onCancel(Platform platform, int action) {
					handler.sendEmptyMessage(2);
				}
			});
			oks.show(mContext);
		}

	}

}
