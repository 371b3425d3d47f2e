/*
 * Shows one brand's page: a grid of its products loaded page by page from the blog_list service, a
 * favourite heart, a countdown, sort buttons, a filter screen and a share sheet. The brand arrives
 * as an intent extra. keyid is built from it, and every request goes through startAPITask, whose
 * results return through the callBack methods, routed by service name. blogs, currentPage, orderby
 * and keyid are shared state. Sort, filter, close and pull-to-refresh change them and call
 * getList, while the success and failure callbacks merge pages, roll back paging and set the
 * load-more flag. For a logged-in user, brand_get reloads the brand before initPage shows the
 * heart; otherwise initPage runs at once.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.evveria.app.HMSTask;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.ProductionAdapter;
import com.evveria.app.model.Blog;
import com.evveria.app.model.Brand;
import com.evveria.app.model.BrandRelated;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;
import com.evveria.app.view.RefreshLoadmoreLayout;
import com.evveria.app.view.TimeTextView;
import com.evveria.app.view.EVVERIAGridView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

import whb.framework.image.WFImageCache;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 品牌主页
 */
public class BrandDetailActivity extends BaseActivity {

	private TextView titleText;
	private ImageButton titleLeft;//返回
	private ImageButton titleLove;//喜欢
	private ImageButton titleShare;//分享


	private RefreshLoadmoreLayout layout;
	private ProgressBar progressBar;
	private EVVERIAGridView gridview;
	
	private TimeTextView tv_time;
	private ScrollView scrollview;
	

	//品牌
	private Brand brand;
	//用户对象
	private User user;
	/**
	 * Bar that shows the active filter summary; resetPage shows it only when a filter counts as
	 * chosen, and tapping close clears it.
	 */
	private RelativeLayout rl_screen;
	private ImageView close;
	private TextView screen_value;//筛选值	

	private LinearLayout screen_lay;
	private TextView screen;
	private LinearLayout price_lay;
	private TextView price;
	private LinearLayout sales_lay;	
	private TextView sales;
	
	private BrandRelated brandRelated;//筛选项
	private ArrayList<BrandRelated> selectedRelates;//筛选尺寸关联
	
	private String keyid;//筛选关键词
	private String typeid;//颜色筛选ID
	private String sizeid;//尺寸筛选ID

	/**
	 * Only changed in place by clear and addAll, never reassigned, so the list handed to the
	 * adapter in freshData stays the one being filled.
	 */
	private ArrayList<Blog> blogs = new ArrayList<Blog>();
	private ProductionAdapter adapter;
	/**
	 * Zero-based page index; every callback treats page "0" as a refresh and any other page as
	 * load-more.
	 */
	private Integer currentPage = 0;

	private String orderby = "1";//1：综合 2 价格升序 5 价格降序 4 销量升序 3 销量降序
	private Drawable drawable_n;
	private Drawable drawable_up;
	private Drawable drawable_down;

	/**
	 * Used only to post the scroll-to-top after a first-page load.
	 */
	private Handler handler = new Handler();
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView comes before super.onCreate; keyid below reads brand, so brand must
		// already hold the extra read in getExras by then.
		setContentView(R.layout.activity_branddetail);
		super.onCreate(savedInstanceState);
		ShareSDK.initSDK(mContext);
		// Default filter key is the brand id with a zero type, e.g. id 12 gives "12,0"; the first
		// product page is requested without waiting for the brand reload.
		keyid = brand.getId()+",0";
		getList(currentPage.toString(),keyid);
		// With a logged-in user the brand is fetched again so initPage can show its favourite
		// state; brand_get's success and server failure both end in initPage.
		user = getApplicationContext().getUser_2();
		if(user!=null){
			getBrand();
		}else{
			initPage();
		}
	}

	/**
	 * 加载数据
	 * @param page
	 */
	private void getList(String page,String keyid){
		HashMap<String, String> params = new HashMap<String, String>();
		params.put("page", page);
		params.put("orderby", orderby);
		params.put("is_brand", "1");
		// A null or empty keyid is left out of the request rather than sent.
		if(!WFFunc.isNull(keyid)){
			params.put("keyid",keyid);
		}
		startAPITask("blog_list", params, Blog.class, null);
	}

	/**
	 * 发送请求：resultClass 为 Integer 时结果只是 WFResponse，否则 infor 按 resultClass 解析成 WFResponseList
	 */
	private void startAPITask(String serviceName, HashMap<String, String> params, final Class<?> resultClass, Object object) {
		// The task carries its service name, which the callbacks compare to route the result.
		HMSTask task = new HMSTask(serviceName, BaseNetService.getFullURL(serviceName), params) {
			@Override
			public Object parse(JSONObject root) throws Exception {
				// Integer.class marks the favourite calls, whose answer is only a message;
				// anything else is parsed as a list, of Blog when resultClass is Blog and of Brand
				// otherwise.
				if (resultClass == Integer.class)
					return new WFResponse(root);
				return new WFResponseList<Object>(root) {
					@Override
					public Object parseJson(JSONObject json) {
						return resultClass == Blog.class ? new Blog(json) : new Brand(json);
					}
				};
			}
		};
		task.setObject(object);
		getNetWorker().executeTask(task);
	}

	/**
	 * 获取品牌详情
	 */
	private void getBrand(){

		HashMap<String, String> params = new HashMap<String, String>();
		params.put("id", brand.getId()+"");
		startAPITask("brand_get", params, Brand.class, null);
	}
	/**
	 * 收藏
	 */
	private void dataSaveoperate(){
		// keyname is read from sysInitInfo before the user check, so that info must be present
		// even when the call ends in a login prompt.
		SysInitInfo sysInitInfo = getApplicationContext().getSysInitInfo();
		String keyname = sysInitInfo.getSys_blogkeyname().getKeyid3();
		if (user != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid",user.getId().toString());
			params.put("value",brand.getId().toString());
			params.put("keyname",keyname);

			startAPITask("data_saveoperate", params, Integer.class, "3");

		}else {
			// Guests are sent to login instead of saving.
			HMSApplication.getInstance().goLogin(mContext);
		}
	}
	/**
	 * 取消收藏
	 */
	private void dataRemove(){
		SysInitInfo sysInitInfo = getApplicationContext().getSysInitInfo();
		String keyname = sysInitInfo.getSys_blogkeyname().getKeyid3();
		if (user != null) {
			HashMap<String, String> params = new HashMap<String, String>();
			params.put("userid",user.getId().toString());
			params.put("value",brand.getId().toString());
			params.put("keyname",keyname);

			startAPITask("data_remove", params, Integer.class, "0");
		}else {
			HMSApplication.getInstance().goLogin(mContext);
		}
	}

	@Override
	protected void getExras() {
		// Every later step reads brand, so the activity expects a Brand extra under "brand".
		brand = (Brand) mIntent.getSerializableExtra("brand");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleLove = (ImageButton) findViewById(R.id.button_title_love);
		titleShare = (ImageButton) findViewById(R.id.button_title_share);

		layout = (RefreshLoadmoreLayout) findViewById(R.id.refreshLoadmoreLayout);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		gridview = (EVVERIAGridView) findViewById(R.id.gridview);

		tv_time = (TimeTextView) findViewById(R.id.tv_time);
		scrollview = (ScrollView) findViewById(R.id.scrollview);
		rl_screen = (RelativeLayout) findViewById(R.id.rl_screen);		
		close = (ImageView) findViewById(R.id.close);
		screen_value = (TextView) findViewById(R.id.screen_value);
		
		screen_lay = (LinearLayout) findViewById(R.id.screen_lay);
		screen = (TextView) findViewById(R.id.screen);
		price_lay= (LinearLayout) findViewById(R.id.price_lay);
		price = (TextView) findViewById(R.id.price);
		sales_lay= (LinearLayout) findViewById(R.id.sales_lay);
		sales = (TextView) findViewById(R.id.sales);
		// The heart stays hidden until initPage finds a logged-in user.
		titleLove.setVisibility(View.GONE);
		//设置drawable
		drawable_n=mContext.getResources().getDrawable(R.drawable.img_screen_n);
		//升
		drawable_up=mContext.getResources().getDrawable(R.drawable.img_screen_up);
		//降
		drawable_down=mContext.getResources().getDrawable(R.drawable.img_screen_down);
		//设置图片的大小
		drawable_n.setBounds(0, 0, drawable_n.getMinimumWidth(),drawable_n.getMinimumHeight());
		// setCompoundDrawables draws a drawable only with bounds set, so each sort icon gets its
		// minimum size here.
		drawable_up.setBounds(0, 0, drawable_up.getMinimumWidth(),drawable_up.getMinimumHeight());
		drawable_down.setBounds(0, 0, drawable_down.getMinimumWidth(),drawable_down.getMinimumHeight());


	}

	@Override
	protected void setListener() {
		titleText.setText(brand.getContent());
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		titleShare.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				showShare();
			}
		});
		titleLove.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A guest goes to LoginActivity; otherwise isfavorite 0 saves and any other value
				// removes.
				if(user == null){
					Intent intent = new Intent(mContext ,LoginActivity.class);
					startActivity(intent);
				}else if(brand.getIsfavorite()==0){
					dataSaveoperate();
				}else{
					dataRemove();
				}
			}
		});
		//筛选
		screen_lay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				// The current filter choices go out so the filter screen can show them; its answer
				// comes back in onActivityResult under request code 1.
				Intent intent = new Intent(mContext, ProductionFilterActivity.class);
				intent.putExtra("brand", brand);
				intent.putExtra("brandRelated", brandRelated);
				intent.putExtra("selectedRelates", selectedRelates);
				startActivityForResult(intent, 1);
			}

		});
		//价格
		price_lay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {
				//点击一次变成升序 再次点击 变成降序
				if("2".equals(orderby)){
					// Worked example: from "1" a tap gives "2" (price ascending, up arrow), a
					// second gives "5" (descending, down arrow), a third gives "2" again.
					orderby = "5";
					price.setCompoundDrawables(drawable_down, null,null, null);
					

				}else{
					orderby= "2";
					price.setCompoundDrawables(drawable_up, null,null, null);
				}
				//恢复默认样式
				sales.setCompoundDrawables(drawable_n, null,null, null);
				// A new sort starts again from page 0 with the current keyid.
				resetPage();
			}
		});
		sales_lay.setOnClickListener(new View.OnClickListener() {			
			@Override
			public void onClick(View v) {			
				//点击一次变成升序 再次点击 变成降序
				if("4".equals(orderby)){
					// Same cycle for sales: any other code gives "4" first, then "3", so switching
					// over from price always starts sales ascending.
					orderby = "3";
					sales.setCompoundDrawables(drawable_down, null,null, null);

				}else{
					orderby= "4";
					sales.setCompoundDrawables(drawable_up, null,null, null);
				}
				//恢复默认样式
				price.setCompoundDrawables(drawable_n, null,null, null);
				resetPage();
			}
		});

		layout.setOnStartListener(new WFRefreshLoadmoreLayout.OnStartListener() {
			@Override
			public void onStartRefresh(WFRefreshLoadmoreLayout view) {
				// Pull-to-refresh keeps sort and filter and only goes back to page 0.
				currentPage = 0;
				getList(currentPage.toString(),keyid);

			}
			@Override
			public void onStartLoadmore(WFRefreshLoadmoreLayout view) {
				// currentPage is advanced before the request. If the request fails, the counter is
				// rolled back.
				currentPage++;
				getList(currentPage.toString(),keyid);

			}
		});
		
		close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Clears the type and filter selections; sizeid is kept, but with typeid null
				// resetPage builds the plain brandId,0 key.
				brandRelated = null;
				selectedRelates = null;
				typeid = null;
				resetPage();
			}
		});
    }

	private void initPage(){

		// Only a logged-in user gets the heart shown and set.
		if(user!=null){
			initTitleLove();
			titleLove.setVisibility(View.VISIBLE);
		}
		//初始化倒计时
		if(!tv_time.isRun()){
			tv_time.setTimes(HMSUtil.getTime(brand.getRegdate()));
			tv_time.run();
		}
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("blog_list")){

		}
		if(serviceName.equals("data_remove")){			
			showProgressDialog("正在取消收藏");
		}
		if(serviceName.equals("data_saveoperate")){			
			showProgressDialog("正在收藏");
		}

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("blog_list")){
			// The spinner shown by resetPage is hidden and the list shown again for any blog_list
			// outcome.
			progressBar.setVisibility(View.GONE);
			layout.setVisibility(View.VISIBLE);
			//刷新数据要置顶
			if("0".equals(task.getParams().get("page")))
			handler.post(new Runnable() {
				@Override
				public void run() {
					scrollview.fullScroll (View.FOCUS_UP);
				}
			});		   
		}
		if(serviceName.equals("data_remove")){
			cancelProgressDialog();			
		}
		if(serviceName.equals("data_saveoperate")){
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("blog_list")){

			// The page sent with the request, not currentPage, decides how the result is merged.
			String page = (String) task.getParams().get("page");
			WFResponseList<Blog> bResult = (WFResponseList<Blog>) wfResp;
			ArrayList<Blog> blogs = bResult.getObjects();

			if("0".equals(page)){
				layout.refreshSuccess();
				this.blogs.clear();
				this.blogs.addAll(blogs);
				HMSApplication app = HMSApplication.getInstance();
				int sys_pagesize = app.getSysInitInfo().getSys_pagesize();
				// A short first page ends paging: with a page size of 20, 15 results turn
				// load-more off, while 20 leave it on.
				if(blogs.size()<sys_pagesize){
					layout.setLoadmoreable(false);
				}else {
					layout.setLoadmoreable(true);
				}

			}else{
				layout.loadmoreSuccess();
				if(blogs.size()>0){
					this.blogs.addAll(blogs);
				}else{
					// An empty later page turns load-more off and tells the user the end is
					// reached.
					layout.setLoadmoreable(false);
					WFToast.showShortToast(mContext, "已经到最后啦");
				}
			}

			freshData();					
		}
		
		
		if(serviceName.equals("data_remove")){			
			showTextDialog(wfResp.getMsg());
			// The brand is fetched again after a save or removal so isfavorite and the heart
			// follow the server.
			getBrand();
		}
		if(serviceName.equals("data_saveoperate")){
			showTextDialog(wfResp.getMsg());
			getBrand();
		}
		if(serviceName.equals("brand_get")){

			WFResponseList<Brand> brandResult = (WFResponseList<Brand>) wfResp;
			// Only the first returned brand is kept; it replaces the one from the intent.
			brand = brandResult.getObjects().get(0);
			initPage();
		}
		

	}
	/**
	 * 初始化lOVE
	 */
	private void initTitleLove() {
		if(brand.getIsfavorite()==0){
			titleLove.setImageResource(R.drawable.ic_love_0);
		}else {
			titleLove.setImageResource(R.drawable.ic_love_1);
		}

	}
	private void freshData(){

		if(adapter==null){
			 // The adapter is created once, on the first result or failed refresh; later calls
			 // only notify it, since blogs stays the same list.
			 adapter = new ProductionAdapter(this, blogs, gridview,null,"3");
			adapter.setEmptyString("该品牌下暂无商品!");
			gridview.setAdapter(adapter);		
		}else{
			adapter.setEmptyString("该品牌下暂无商品!");
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("blog_list")){

			String page = (String) task.getParams().get("page");
			// A failed refresh keeps the old items and still refreshes the grid so the adapter can
			// show its empty text.
			if("0".equals(page)){
				layout.refreshFailed();
				freshData();

			}else{
				layout.loadmoreFailed();
				// Stepped back only if no refresh has moved currentPage since: with currentPage 3,
				// a failed page "3" gives 2, but after a refresh to 0 a late failure for "3"
				// changes nothing.
				if(page.equals(currentPage.toString())) currentPage--;
			}

		}
		if(serviceName.equals("data_remove")){			
			showTextDialog(wfResp.getMsg());
		}
		if(serviceName.equals("data_saveoperate")){
			showTextDialog(wfResp.getMsg());
		}
		if(serviceName.equals("brand_get")){
			// A failed brand reload still shows the page using the brand from the intent.
			initPage();
		}

	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String serviceName = task.getServiceName();
		if(serviceName.equals("blog_list")){
			String page = (String) task.getParams().get("page");
			// Same paging rollback as a server failure, but the grid is not refreshed here.
			if("0".equals(page)){
				layout.refreshFailed();
			}else{
				layout.loadmoreFailed();
				if(page.equals(currentPage.toString())) currentPage--;
			}
		}
		if(serviceName.equals("data_remove")){

		}
		if(serviceName.equals("data_saveoperate")){

		}
		if(serviceName.equals("brand_get")){

		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
			Intent data) {
		// Only an OK result counts; a cancelled filter screen leaves the current filter and list
		// as they are.
		if(resultCode == RESULT_OK){

			switch (requestCode) {
			case 1:
				typeid = data.getStringExtra("typeid");
				sizeid = data.getStringExtra("sizeid");
				brandRelated = (BrandRelated) data.getSerializableExtra("brandRelated");
				selectedRelates =  (ArrayList<BrandRelated>) data.getSerializableExtra("selectedRelates");
				
				resetPage();
				break;				
			default:
				break;
			}
		}
		
	}
	/**
	 * 重置页面
	 */
	private void resetPage(){			
		if(typeid!=null){
			// With a type chosen the key has three parts, e.g. brand 12, type 3 and size 7 give
			// "12,3,7"; otherwise it is "12,0".
			keyid = brand.getId()+""+","+typeid+","+sizeid;
		}else{
			keyid = brand.getId()+""+","+0;
		}
		
		//[筛选]和重置不一样 仅仅是重置有颜色活均码尺寸
		if(brandRelated!=null){
			//判断[筛选]是否有被选
			boolean isScreen = false;
			//为了对应筛选页面默认项 id=0 尺寸为均
			if(!brandRelated.getId().equals("0")){
				// A type other than the default "0" always counts as an active filter; with type
				// "0", only a chosen size (sizeid not "0") does.
				isScreen = true;
			}else{
				if(brandRelated.getId().equals("0")&&selectedRelates != null&&!sizeid.equals("0")){
					isScreen = true;
				}
			}
			//默认
			Drawable drawable = null;
			//改变默认图片
			if(isScreen){
				rl_screen.setVisibility(View.VISIBLE);
				StringBuilder builder = new StringBuilder();
				// Label example: a type named Red with two selected sizes whose ids are not "0"
				// reads "Red,2个尺寸"; with no such sizes the count part reads "全部尺寸".
				if(!brandRelated.getId().equals("0")){
					builder.append(brandRelated.getName()).append(",");
				}
				String count = getSizeCount();
				if("0".equals(count)){
					builder.append("全部尺寸");
				}else{
					builder.append(count).append("个尺寸");
				}
				screen_value.setText(builder);
				drawable = mContext.getResources().getDrawable(R.drawable.img_screen_s);				
			}else{
				rl_screen.setVisibility(View.GONE);
				drawable = mContext.getResources().getDrawable(R.drawable.img_screen);
			}
			//设置图片的大小
			drawable.setBounds(0, 0, drawable_down.getMinimumWidth(),drawable_down.getMinimumHeight());
			//给指定位置加入图片
			screen.setCompoundDrawables(drawable, null, null,null); 
		}else{
			rl_screen.setVisibility(View.GONE);
			Drawable drawable = mContext.getResources().getDrawable(R.drawable.img_screen);
			//设置图片的大小
			drawable.setBounds(0, 0, drawable_down.getMinimumWidth(),drawable_down.getMinimumHeight());
			//给指定位置加入图片
			screen.setCompoundDrawables(drawable, null, null,null); 
		}
		// The list reloads from page 0, and the spinner replaces it until callBackAfter for
		// blog_list hides it again.
		currentPage = 0;

		getList(currentPage.toString(),keyid);
		progressBar.setVisibility(android.view.View.VISIBLE);
		layout.setVisibility(android.view.View.INVISIBLE);
	}
	
	private String getSizeCount(){
		// Counts selected entries whose id is not "0", the default entry, and returns the count as
		// text for the label.
		int count = 0;
		for(BrandRelated b : selectedRelates){
			if(!b.getId().equals("0")){
				count = count+1; 
			}
		}
		return String.valueOf(count);
	}
	


	@Override
	protected void onDestroy() {
		// Pairs with ShareSDK.initSDK in onCreate.
		super.onDestroy();
		//使用完SDK后调用
		ShareSDK.stopSDK(this);
	}

	/**
	 * 分享
	 */
	public void showShare() {
		OnekeyShare oks = new OnekeyShare();
		String title = "分享品牌";
		oks.setTitle(title);
		// The link opened from the share joins the plugins base with the brand id and keyid 2; the
		// same string is used as title URL and URL.
		String id  = brand.getId();
		SysInitInfo initInfo = getApplicationContext().getSysInitInfo();
		String plugins = initInfo.getSys_plugins();
		//点击后地址
		String path = plugins+"share/sdk.php?id="+id+"&keyid=2";
		oks.setTitleUrl(path);
		
		String content = brand.getContent();
		oks.setText(content);
		// 分享网络图片
		String imgurl = brand.getImgurl();
		// With a remote image both its URL and its local cache path are given; without one, the
		// launcher icon written to the cache is used.
		if(!WFFunc.isNull(imgurl)){
				oks.setImageUrl(imgurl);
			 //本地图片
			 String imagePath = WFImageCache.getInstance(mContext).getPathAtLoacal(imgurl);
			 oks.setImagePath(imagePath);
		}else {
			imgurl = getLogoImagePath();			
			oks.setImagePath(imgurl);//确保本地存在此张图片
		}

		// url在微信、微博，人人、QQ和QQ空间使用，否则可以不提供
		oks.setUrl(path);
		// comment是我对这条分享的评论，仅在人人网和QQ空间使用，否则可以不提供
		oks.setComment("给力，相当给力！");
		
		//设置分享样式
		oks.setTheme(OnekeyShareTheme.CLASSIC);
		oks.setDialogMode();
		//分享回调监听
		oks.setCallback(new PlatformActionListener() {

			@Override
			public void onError(Platform arg0, int arg1, Throwable arg2) {
				WFToast.showShortToast(mContext, "分享失败");
			}

			@Override
			public void onCancel(Platform arg0, int arg1) {
				WFToast.showShortToast(mContext, "分享取消");
			}

			@Override
			public void onComplete(Platform arg0, int arg1,
					HashMap<String, Object> arg2) {
				WFToast.showShortToast(mContext, "分享成功");
			}
		});
		 
		//自定义分享图标
		Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.logo_other); 
		// The custom entry opens ShareActivity with the id and the keyid suffix in one extra,
		// matching the share link's query.
		final String str_id = id;
		View.OnClickListener listener = new View.OnClickListener() {//回调监听 
			public void onClick(View v) {
				
				Intent it = new Intent(mContext, ShareActivity.class);
				it.putExtra("id", str_id+"&keyid=2");
				startActivity(it);							 
			}
		};
		oks.setCustomerLogo(bitmap, null, "其他", listener);
		
		// 启动分享
		oks.show(mContext);
	}
	/**
	 * 获取png图标的本地缓存路径
	 * @return
	 */
	private String getLogoImagePath(){
		String localIcon = null;

		try {
			// The launcher icon is written once as a PNG into the cache's images folder and reused
			// on later calls.
			String imgDirStr = WFFileUtil.getCacheDir(mContext) + "/images/";
			File imgDirFile = new File(imgDirStr);
			if (!imgDirFile.exists()) {
				imgDirFile.mkdirs();
			}
			String imgPath = imgDirStr+"icon.png";
			localIcon = imgPath;
			File localIconFile = new File(imgPath);
			if (!localIconFile.exists()) {
				localIconFile.createNewFile();
				Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), R.drawable.ic_launcher);
				FileOutputStream fos = new FileOutputStream(localIconFile);
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos);
				fos.flush();
				fos.close();
			}
		} catch (Throwable t) {
			// Any error here makes the method return null, so the share then gets no local image
			// path.
			t.printStackTrace();
			localIcon = null;
		}
		return localIcon;
	}

}
