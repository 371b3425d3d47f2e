/*
 * Hosts a bar of four bottom tabs and switches between their fragments, keeping one instance per
 * tab that is shown or hidden. The type field holds the selected tab index; onViewClick, setFirst
 * and onResume set it and call changeFrg, which restyles the bar and then calls toogleFragment. A
 * broadcast receiver registered in onCreate reacts to login, logout, cart and push-init actions by
 * redrawing the cart badge, re-fetching the count from the server or saving the push client id.
 * Tab icons named in the init info are downloaded into a local folder, and the bar switches from
 * built-in drawables to those files only once every icon exists. A store prompt dialog may be
 * shown on start unless version-keyed preferences block it.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.ActivityNotFoundException;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.igexin.sdk.PushManager;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Callback;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;
import com.umeng.analytics.MobclickAgent;
import com.evveria.app.BaseFragmentActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSConfig;
import com.evveria.app.HMSUpGrade;
import com.evveria.app.HMSUtil;
import com.evveria.app.HmsNetTaskList;
import com.evveria.app.R;
import com.evveria.app.db.DistrictDBManager;
import com.evveria.app.fragment.CartFragment;
import com.evveria.app.fragment.MainFragment600;
import com.evveria.app.fragment.Mine540Fragment;
import com.evveria.app.fragment.TypeListFragment;
import com.evveria.app.model.CartGetCount;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.util.HmsUrlInterupt;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import whb.framework.net.OkUtil;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;

/**
 * 主activity
 */
@SuppressLint("InflateParams")
public class MainActivity extends BaseFragmentActivity implements View.OnClickListener {
	/**
	 * Filled in by MainActivity$$ViewBinder; the tv_ and img_ pairs are the tab labels and icons
	 * that setTextAndImage restyles.
	 */
	@Bind(R.id.tv_index) TextView tv_index;
	@Bind(R.id.tv_type) TextView tv_type;
	@Bind(R.id.tv_cart) TextView tv_cart;
	@Bind(R.id.tv_mine) TextView tv_mine;
	@Bind(R.id.img_index) ImageView img_index;
	@Bind(R.id.img_types) ImageView img_types;
	@Bind(R.id.img_cart) ImageView img_cart;
	@Bind(R.id.img_mine) ImageView img_mine;
	
	/**
	 * Cart badge; setCartCount hides it when the app-wide cart count is 0.
	 */
	@Bind(R.id.count) TextView count;
	
	/**
	 * Tab containers whose clicks are routed to onViewClick.
	 */
	@Bind(R.id.fl_index) FrameLayout fl_index;
	@Bind(R.id.fl_type) FrameLayout fl_type;
	@Bind(R.id.fl_cart) FrameLayout fl_cart;
	@Bind(R.id.fl_mine) FrameLayout fl_mine;
	
	/**
	 * Selected tab: 0 to 3 map to the four fragments in changeFrg. Any other value falls back to
	 * tab 0's fragment but leaves every label and icon unselected.
	 */
	private int type = 0;
	//--------------------------------------------点击事件------------------------------------------
	@OnClick({R.id.fl_index,R.id.fl_type,R.id.fl_cart,R.id.fl_mine})
	public void onViewClick(android.view.View view) {
		// Clicking the tab that is already selected still runs changeFrg, which only re-shows the
		// same fragment.
		switch (view.getId()) {
			case R.id.fl_index:
				type = 0;changeFrg();break;
			case R.id.fl_type:
				type = 1;changeFrg();break;
			case R.id.fl_cart:
				type = 2;changeFrg();break;
			case R.id.fl_mine:
				type = 3;changeFrg();break;
		}
	}
	/**
	 * Set to 1 by the com.hms.tomain broadcast; the next onResume then calls setFirst, which
	 * clears it and returns to tab 0.
	 */
	private int afterpay = 0;
	public void setFirst(){
		afterpay = 0;
		type = 0;changeFrg();
	}
	/**
	 * Logout only redraws the badge from the stored count. Login saves the device with the current
	 * clientid, which stays null until a pushinit broadcast arrives, and then re-fetches the
	 * count.
	 */
	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if("com.hms.cartcount".equals(action)||"com.hms.logout".equals(action)){
				setCartCount();
			}else if("com.hms.login".equals(action)){
				device_save(clientid);
				getCartCount();
			}else if("com.hms.tomain".equals(action)){
				afterpay = 1;
			}else if("com.hms.orderconfirm".equals(action)||"com.hms.buycount".equals(action)||"com.hms.cartrefresh".equals(action)){
				getCartCount();
			}else if("com.hms.pushinit".equals(action)){
				clientid = intent.getStringExtra("clientid");
				device_save(clientid);
			}
		}
	};
	/**
	 * Push client id; it is assigned only by the com.hms.pushinit broadcast.
	 */
	private String clientid;

	private IntentFilter iFilter;
	private HMSUpGrade upGrade;

	private Dialog storeDialog;

	/**
	 * True once every icon URL from getDownloadUrls has a local file; setTextAndImage uses it to
	 * choose between downloaded and built-in icons.
	 */
	private boolean isDownloaded;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setLayoutViews(R.layout.activity_main);
		super.onCreate(savedInstanceState);
		
		// Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
		// the activity.
		iFilter = new IntentFilter("com.hms.cartcount");
		iFilter.addAction("com.hms.login");
		iFilter.addAction("com.hms.logout");
		iFilter.addAction("com.hms.buycount");
		iFilter.addAction("com.hms.tomain");
		iFilter.addAction("com.hms.orderconfirm");
		iFilter.addAction("com.hms.pushinit");
		iFilter.addAction("com.hms.cartrefresh");
		registerReceiver(receiver,iFilter);
		
		showStoreDialogOrNot();
		
		insertDsitrictDbOrNot();
		
		// type starts at 0, so the first tab is shown on start.
		changeFrg();
		// The count is fetched only when both the init info and getUser_2() are non-null;
		// otherwise the badge is not refreshed at start.
		if(HMSApplication.getInstance().getSysInitInfo()!=null&&getApplicationContext().getUser_2()!=null)
			getCartCount();

		//更新底部工具栏图片
		downloadTabIcons();
		
		initializeGetui();
		
		toPushDirect();
	}

	/**
	 * 接受到推送的url？
	 */
	private void toPushDirect() {
		// A stored push URL is used once. It is cleared before the jump so a later launch won't
		// reopen it, and the target activity starts after 1000 ms.
		String pushurl = WFSP.get(this, "pushurl");
		System.out.println("pushurl---"+pushurl);
		if(!isNull(pushurl)){
			WFSP.set(this, "pushurl", "");
			final Intent it = HmsUrlInterupt.getGoIntent(this,pushurl);
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					startActivity(it);
				}
			}, 1000);
		}
	}

	/**
	 * 下载底部工具栏图片
	 */
	private void downloadTabIcons() {
		// An empty list keeps the built-in drawables that changeFrg has already set. If every file
		// exists, the bar switches at once; otherwise each missing file is requested, and each
		// finished download rechecks through the handler.
		ArrayList<String> urls = getDownloadUrls();
		if(urls==null||urls.size()==0){
		}else{
			isDownloaded = isAllDownloaded(urls);
			if(isDownloaded)
				setTextAndImage();
			for(String u:urls){
				File file = new File(HMSConfig.HMSDIR+"/tabicon/"+HMSUtil.getNetFilename(u));
				if(!file.exists()){
					downloadTabIcon(u);
				}
			}
		}

	}

	/**
	 * Returns true for an empty list and false if any URL's file under HMSDIR/tabicon is missing.
	 * Files are matched by getNetFilename only, so two URLs with the same result share one file.
	 */
	private boolean isAllDownloaded(ArrayList<String> urls) {
		boolean flag = true;
		for(String u:urls){
			File file = new File(HMSConfig.HMSDIR+"/tabicon/"+HMSUtil.getNetFilename(u));
			if(!file.exists()){
				flag = false;
			}
		}
		return flag;
	}

	/**
	 * Collects up to eight URLs, a normal icon and an _s icon for each of the four tabs, and skips
	 * empty values. setTabImagesOnline shows the _s one for the selected tab. Missing init info
	 * yields an empty list.
	 */
	private ArrayList<String> getDownloadUrls() {
		SysInitInfo initInfo = HMSApplication.getInstance().getSysInitInfo();
		ArrayList<String> urls = new ArrayList<>();
		if(initInfo==null)
			return urls;
		if(!isNull(initInfo.getApp_tab_icon_1())){
			urls.add(initInfo.getApp_tab_icon_1());
		}
		if(!isNull(initInfo.getApp_tab_icon_1_s())){
			urls.add(initInfo.getApp_tab_icon_1_s());
		}
		if(!isNull(initInfo.getApp_tab_icon_2())){
			urls.add(initInfo.getApp_tab_icon_2());
		}
		if(!isNull(initInfo.getApp_tab_icon_2_s())){
			urls.add(initInfo.getApp_tab_icon_2_s());
		}
		if(!isNull(initInfo.getApp_tab_icon_3())){
			urls.add(initInfo.getApp_tab_icon_3());
		}
		if(!isNull(initInfo.getApp_tab_icon_3_s())){
			urls.add(initInfo.getApp_tab_icon_3_s());
		}
		if(!isNull(initInfo.getApp_tab_icon_4())){
			urls.add(initInfo.getApp_tab_icon_4());
		}
		if(!isNull(initInfo.getApp_tab_icon_4_s())){
			urls.add(initInfo.getApp_tab_icon_4_s());
		}
		return urls;
	}




	/**
	 * Every request's callback is kept here so onDestroy can clear its isRun flag.
	 */
	private ArrayList<DownLoadBack> downloadBacks = new ArrayList<DownLoadBack>();
	private void downloadTabIcon(String url) {
		System.out.println("download---"+url);
		Request request = new Request.Builder().url(url).build();
		DownLoadBack callback = new DownLoadBack(HMSUtil.getNetFilename(url));
		downloadBacks.add(callback);
		OkUtil.httpClient.newCall(request).enqueue(callback);
	}
	
	/**
	 * Runs on OkHttp's background thread. It writes the response body to HMSDIR/tabicon/filename
	 * and reports to handler with what 1 on success or 2 on failure.
	 */
	private class DownLoadBack implements Callback{
		private String filename;
		public boolean isRun = true;
		
		public DownLoadBack(String filename) {
			this.filename = filename;
		}
		@Override
		public void onResponse(Response response) throws IOException {
			System.out.println("response");
	        InputStream is = null;
	        byte[] buf = new byte[2048];
	        int len = 0;
	        FileOutputStream fos = null;
	        String fileDir = HMSConfig.HMSDIR+"/tabicon";
	        File file = null;
	        try {
	            // A status outside 200–299 becomes an exception, so the catch block deletes any
	            // partial file and posts 2.
	            if (!response.isSuccessful())
	                throw new IOException("HTTP " + response.code());
	            is = response.body().byteStream();
	            final long total = response.body().contentLength();
	            System.out.println("path--"+fileDir);
	            //建立下载地址的文件
	            File dir = new File(fileDir);
	            if (!dir.exists()) {
	                dir.mkdirs();
	            }
	            file = new File(fileDir, filename);
	            fos = new FileOutputStream(file);
	            long sum = 0;
	            while ((len = is.read(buf)) != -1) {
	                fos.write(buf, 0, len);
	                sum += len;
	                // Used only for logging; for example, 1024 of 4096 bytes gives (int)(0.25 ×
	                // 100) = 25.
	                int progress = (int) (sum * 1.0f / total * 100);
	                Log.d("h_bl", "progress=" + progress);
	                

	            }
	            fos.flush();
	            // isRun is cleared in onDestroy, so no message is sent once the activity is gone.
	            if(isRun)
	            	handler.sendEmptyMessage(1);
	        } catch (Exception e) {
	            e.printStackTrace();
	            if (file != null)
	                file.delete();
	            if(isRun)
	            	handler.sendEmptyMessage(2);
	        } finally {
	            try {
	                if (is != null)
	                    is.close();
	            } catch (IOException e) {
	            }
	            try {
	                if (fos != null)
	                    fos.close();
	            } catch (IOException e) {
	            }
	        }
		}
		
		@Override
		public void onFailure(Request request, IOException e) {
			if(isRun)
            	handler.sendEmptyMessage(2);
		}
		
	}
	
	/**
	 * Created with the activity on the main thread, so the icon updates run there. Only what 1 is
	 * acted on: it recomputes isDownloaded over the current URL list and switches to the
	 * downloaded icons once every file exists.
	 */
	private Handler handler = new Handler(){
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				isDownloaded = isAllDownloaded(getDownloadUrls());
				System.out.println("下载完成----check---"+isDownloaded);
				if(isDownloaded)
					setTextAndImage();
				break;
			}
		};
	};
	/**
	 * 插入城市区域表
	 */
	private void insertDsitrictDbOrNot() {
		// Skipped once the addaddress preference equals "1"; otherwise the district database is
		// opened and closed right away.
		if(!"1".equals(WFSP.get(this, "addaddress"))){
			DistrictDBManager distric = new DistrictDBManager(this);
			distric.openDatabase();
			distric.closeDatabase();
		}
	}
	
	private void showStoreDialogOrNot(){
		// Both keys are prefixed with the version name, so the checks apply per app version.
		// onClick sets storeshowed to "1" from the rate and next-version buttons.
		if ("1".equals(WFSP.get(this,HMSUtil.getVersionName(this)+"storeshowed")))
			return;
		if ("0".equals(WFSP.get(this,HMSUtil.getVersionName(this)+"notfirst")))
			return;
		
		showStoreDialog();
	}
	
	/**
	 * Holds the store dialog's three option frames; showStoreDialog sets their listeners.
	 */
	class StoreViewHolder extends BaseViewHolder{
		@Bind(R.id.fl_nextversion) FrameLayout fl_nextversion;
		@Bind(R.id.fl_xinku) FrameLayout fl_xinku;
		@Bind(R.id.fl_guangguang) FrameLayout fl_guangguang;
		
		
		public StoreViewHolder(View view) {
			super(view);
		}
		
	}
	
	private void showStoreDialog() {
		// The dialog is built once and reused. Because it can't be cancelled, it closes only
		// through its three buttons, which onClick handles.
		if(storeDialog==null){
			
			storeDialog = new Dialog(this,R.style.dialog);
			View view = getLayoutInflater().inflate(R.layout.dialog_tostore, null);
			StoreViewHolder holder = new StoreViewHolder(view);
			holder.fl_xinku.setOnClickListener(this);
			holder.fl_guangguang.setOnClickListener(this);
			holder.fl_nextversion.setOnClickListener(this);
			storeDialog.setContentView(view);
			storeDialog.setCancelable(false);
		}
		storeDialog.show();
	}
	
	/**
	 * 保存设备信息
	 */
	private void device_save(String clientid){
		// Sends the push client id to the server with fixed values for the other arguments. From
		// the login broadcast, clientid may still be null.
		BaseNetService.device_save(getNetWorker(), "无", "2",clientid);   
	}
	
	/**
	 * 初始化个推
	 */
	private String appkey = "";
	private String appsecret = "";
	private String appid = "";
	/**
	 * Reads the push id, secret and key from the manifest meta-data into fields, then initializes
	 * the push SDK. If no meta-data exists the fields stay empty strings, and entries missing from
	 * existing meta-data become null.
	 */
	private void initializeGetui(){
		
		ApplicationInfo appInfo;
		String packageName = getApplicationContext().getPackageName();
		try {
			appInfo = getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				appid =(appInfo.metaData.getString("PUSH_APPID"));
                appsecret = (appInfo.metaData.getString("PUSH_APPSECRET"));
                appkey = (appInfo.metaData.get("PUSH_APPKEY") != null) ? appInfo.metaData.get("PUSH_APPKEY").toString():null;
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
        Log.d("GetuiSdkDemo", "initializing sdk...");

        PushManager.getInstance().initialize(getApplicationContext());
	}
	
	/**
	 * 切换Fragment
	 */
	private void changeFrg(){
		// Restyles the tab bar before switching, so the highlight matches the fragment about to be
		// shown.
		setTextAndImage();
		switch (type) {
		case 0:
			toogleFragment(MainFragment600.class);break;
		case 1:
			toogleFragment(TypeListFragment.class);break;
		case 2:
			toogleFragment(CartFragment.class);break;
		case 3:
			toogleFragment(Mine540Fragment.class);break;
		default:
			toogleFragment(MainFragment600.class);break;
		}
	}
	/**
	 * 选中的图标文字设置
	 */
	@SuppressWarnings("deprecation")
	private void setTextAndImage(){
		// All labels reset to R.color.hui before the selected one gets R.color.hongse, so for
		// types 0 to 3 exactly one label is highlighted.
		tv_index.setTextColor(getResources().getColor(R.color.hui));
		tv_type.setTextColor(getResources().getColor(R.color.hui));
		tv_cart.setTextColor(getResources().getColor(R.color.hui));
		tv_mine.setTextColor(getResources().getColor(R.color.hui));
		
		 
 		switch (type) {
		case 0:
			tv_index.setTextColor(getResources().getColor(R.color.hongse));
			break;
		case 1:
			tv_type.setTextColor(getResources().getColor(R.color.hongse));
			break;
		case 2:
			tv_cart.setTextColor(getResources().getColor(R.color.hongse));
			break;
		case 3:
			tv_mine.setTextColor(getResources().getColor(R.color.hongse));
			break;
		default:
			break;
		}
		
 		SysInitInfo initInfo = HMSApplication.getInstance().getSysInitInfo();
		// Downloaded icons are used only when every file exists, so the bar never mixes built-in
		// and downloaded icons.
		if(!isDownloaded){
			setTabImages();
		}else{
			setTabImagesOnline(initInfo);
		}
	}

	/**
	 * Each slot shows its _s icon when it is the selected tab and the normal icon otherwise,
	 * loaded from the local file; CENTER_CROP makes the image fill the slot.
	 */
	private void setTabImagesOnline(SysInitInfo initInfo) {
		System.out.println("online--image");
		

		img_index.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_types.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_cart.setScaleType(ImageView.ScaleType.CENTER_CROP);
		img_mine.setScaleType(ImageView.ScaleType.CENTER_CROP);
		ImageLoader.getInstance().displayImage(type==0?getNativePath(initInfo.getApp_tab_icon_1_s()):getNativePath(initInfo.getApp_tab_icon_1()), img_index);
		ImageLoader.getInstance().displayImage(1==type?getNativePath(initInfo.getApp_tab_icon_2_s()):getNativePath(initInfo.getApp_tab_icon_2()), img_types);
		ImageLoader.getInstance().displayImage(2==type?getNativePath(initInfo.getApp_tab_icon_3_s()):getNativePath(initInfo.getApp_tab_icon_3()), img_cart);
		ImageLoader.getInstance().displayImage(3==type?getNativePath(initInfo.getApp_tab_icon_4_s()):getNativePath(initInfo.getApp_tab_icon_4()), img_mine);
		
	}

	private String getNativePath(String path) {
		return "file://"+HMSConfig.HMSDIR+"/tabicon/"+HMSUtil.getNetFilename(path);
	}



	/**
	 * Built-in path: every slot is reset to its normal drawable, then the selected slot gets its
	 * pressed drawable.
	 */
	private void setTabImages() {
		img_index.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img_types.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img_cart.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img_mine.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
		img_index.setImageResource(R.drawable.tab_nor_home_icon);
		img_types.setImageResource(R.drawable.tab_nor_flei_icon);
		img_cart.setImageResource(R.drawable.tab_nor_shopcar_icon);
		img_mine.setImageResource(R.drawable.tab_nor_my_icon);
 		switch (type) {
		case 0:
			img_index.setImageResource(R.drawable.tab_pre_home_icon);
			break;
		case 1:
			img_types.setImageResource(R.drawable.tab_pre_flei_icon);
			break;
		case 2:
			img_cart.setImageResource(R.drawable.tab_pre_shopcar_icon);
			break;
		case 3:
			img_mine.setImageResource(R.drawable.tab_pre_my_icon);
			break;
		default:
			break;
		}
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Returns to the first tab after a com.hms.tomain broadcast.
		if(afterpay==1){
			setFirst();
		}
		MobclickAgent.onResume(this);
		if(upGrade!=null)
			upGrade.check();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	private List<Fragment> fragments = new ArrayList<Fragment>();

	/**
	 * After the system recreates the activity, the manager may already hold the tab fragments
	 * under their class-name tags while the list is empty. This re-adds them so toogleFragment can
	 * hide them, and the contains check prevents duplicates.
	 */
	private void addRestoredFragments(FragmentManager manager) {
		Class<?>[] tabs = {MainFragment600.class, TypeListFragment.class, CartFragment.class, Mine540Fragment.class};
		for (Class<?> c : tabs) {
			Fragment f = manager.findFragmentByTag(c.getName());
			if (f != null && !fragments.contains(f))
				fragments.add(f);
		}
	}
	/**
	 * 显示指定的Fragment，隐藏其余的
	 */
	public void toogleFragment(Class<? extends Fragment> clazz) {
		// Tags are full class names, so at most one instance per tab is added. The other fragments
		// are hidden rather than removed, which keeps their state.
		FragmentManager manager = getSupportFragmentManager();
		addRestoredFragments(manager);
		String tag = clazz.getName();
		FragmentTransaction transaction = manager.beginTransaction();
		Fragment fragment = manager.findFragmentByTag(tag);

		if (fragment == null) {
			try {
				// newInstance needs a public no-argument constructor on the fragment class.
				fragment = clazz.newInstance();
				transaction.add(R.id.content_frame, fragment, tag);
				fragments.add(fragment);
			} catch (Exception e) {

			}
		}
		if(null != fragments) {
			for (Fragment fm : fragments) {
				if (!fm.equals(fragment))
					transaction.hide(fm);
			}
		}
		transaction.show(fragment);
		transaction.commit();
	}
	private long exitTime = 0;
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// The first press, or any press more than 2000 ms after the previous one, shows a hint
			// and restarts the window. For example, presses at 5000 and 6500 ms exit, while
			// presses at 5000 and 7500 ms only show the hint again.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();  
                exitTime = System.currentTimeMillis();   
			} else{
				// Before exiting, apprun is set to no, notification id 0 is cancelled,
				// HMSUtil.exit runs, and the process is ended after finish.
				WFSP.set(this, "apprun", "no");
				NotificationManager notiManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
				notiManager.cancel(0);
				HMSUtil.exit(this);
				finish();
				System.exit(0);
			}
		
        	
			// The back event is consumed so the default handling doesn't close the activity.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	@Override
	public void callBackBefore(WFNetTask task) {
		
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		// The task's object identifies the request; only CART_BUYCOUNT_GET is handled.
		HmsNetTaskList net = (HmsNetTaskList) task.getObject();
		switch (net) {
		case CART_BUYCOUNT_GET:
			CartGetCount cart = (CartGetCount) wfResp;
			// An empty buycount keeps the previous count and badge, but the change broadcast below
			// is still sent.
			if(!isNull(cart.getBuycount())){
				getApplicationContext().cartcount = Integer.valueOf(cart.getBuycount());
				setCartCount();
			}
			Intent intent = new Intent();
			intent.setAction("com.hms.changecount");
			sendBroadcast(intent);
			HMSUtil.sendReceiver(this);
			break;
		}
	}

	private void setCartCount() {
		// cartcount is an Integer on the application object. At 0 the badge becomes INVISIBLE and
		// keeps its space. Counts of 100 or more are padded with a space on each side, so 120
		// shows as " 120 " and 99 as "99".
		if (getApplicationContext().cartcount==0) {
			count.setVisibility(View.INVISIBLE);
		}else{
			count.setVisibility(View.VISIBLE);
		}
		count.setText(getApplicationContext().cartcount<100?getApplicationContext().cartcount.toString():" "+getApplicationContext().cartcount.toString()+" ");
	}

	public void hidCount() {
		// GONE also frees the badge's layout space; a later setCartCount with a non-zero count
		// shows it again.
		count.setVisibility(View.GONE);
	}

	private void getCartCount(){
		BaseNetService.getBuyCount(getNetWorker());
	}
	
	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		
	}
	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
	}

	@Override
	protected void onDestroy() {
		// Pending downloads are flagged rather than cancelled, so their files may still be
		// written, but they post no messages.
		unregisterReceiver(receiver);
		for(DownLoadBack back:downloadBacks){
			back.isRun= false;
		}
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// The rate and next-version buttons set storeshowed so the dialog stays hidden for this
		// version. The remaining button only closes it, so it can appear the next time the
		// activity is created.
		switch (v.getId()) {
		case R.id.fl_xinku:
			WFSP.set(this, HMSUtil.getVersionName(this)+"storeshowed",
					"1");
			toScore();
			if (storeDialog != null)
				storeDialog.cancel();
			break;
		case R.id.fl_guangguang:
			if (storeDialog != null)
				storeDialog.cancel();
			break;
		case R.id.fl_nextversion:
			WFSP.set(this, HMSUtil.getVersionName(this)+"storeshowed",
					"1");
			if (storeDialog != null)
				storeDialog.cancel();
			break;
			default:
				break;
		}
	}
	private void toScore() {
		try {
			String mAddress = "market://details?id=";
			mAddress = mAddress + this.getPackageName();
			Intent marketIntent = new Intent("android.intent.action.VIEW");
			marketIntent.setData(Uri.parse(mAddress));
			this.startActivity(marketIntent);

		} catch (ActivityNotFoundException anf) {
			WFToast.showShortToast(this, "暂时没找到");
		}
	}
}
