/*
 * Shows a personal-center screen that switches between a logged-out panel and a logged-in panel
 * filled from the cached user and the system init info. onStart reads both from the application
 * object, draws the page with initPage, and, when a user exists, asks the server for fresh profile
 * data through clientGet. A successful client_get reply is copied onto the cached user by
 * initUser, which redraws the page. A failure with error code 99 starts a background client_login
 * from credentials saved in shared preferences, and its success stores the user in the application
 * and requests the profile again. Menu taps open the login screen when no user is present,
 * otherwise the matching screen or web page.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.dialog.WFButtonDialog.OnButtonListener;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;
import com.evveria.app.model.UserInfo;
import com.evveria.app.view.RoundedImageView;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;

/**
 * 个人中心
 * 
 */
public class MineInfoActivity extends BaseActivity implements
		OnClickListener {

	private TextView titleText;
	private ImageButton titleLeft;
	private ImageButton titleRight;
	/**
	 * Application singleton, fetched again on every onStart.
	 */
	private HMSApplication application;
	/**
	 * Null means logged out; initPage, onClick and clientGet all branch on this, and initUser
	 * writes server data into this same object.
	 */
	private User user;// 用户对象
	/**
	 * Supplies the service phone used by the page label and by the call dialog.
	 */
	private SysInitInfo initInfo;
	private LinearLayout contact;    // 客服热线
	/**
	 * Built on the first tap and then reused, so its text is fixed at creation.
	 */
	private WFButtonDialog contactDialog;
	private Button  btn_gologin;
	private FrameLayout fl_logged_no,fl_logged;
	private RelativeLayout account,fx_success;
	private RoundedImageView avatar;
	private ImageView auth,vip_img,vip_divider;
	private TextView  nickname,hy_zhuqnqu,erweima,vipday,score, advice,my_back ,tuan,
	message,couponcount,my_order,fx_number,account_number,my_love,telephone,texthuiyr,text_huiy,manager_text;
	private LinearLayout ll_notice,ll_couponcount,ll_score,vip_time;
	
	@Override
	public void onCreate(Bundle savedInstanceState){
		// The layout is set before the base class's onCreate runs.
		setContentView(R.layout.activity_mine_info);
		super.onCreate(savedInstanceState);	
	}
	
	/**
	 * Redraws every widget from the fields user and initInfo without any network call; it is run
	 * from onStart and again by initUser after each profile refresh.
	 */
	private void initPage(){

		// The service phone is shown in both states, so initInfo must already be loaded, which
		// onStart does first.
		telephone.setText(initInfo.getSys_service_phone());
		 // Logged-out state resets the counters to "0" and blanks the balance and share count, so
		 // values left from an earlier user are not kept.
		 if (user == null) {
		     	fl_logged_no.setVisibility(View.VISIBLE);
		     	fl_logged.setVisibility(View.GONE);
		     	vip_time.setVisibility(View.GONE);
		     	vip_divider.setVisibility(View.VISIBLE);
		        account_number.setText("");
		        couponcount.setText("0");
		        message.setText("0");
		        score.setText("0");
		        fx_number.setText("");
			} else {
		     fl_logged_no.setVisibility(View.GONE);
		     fl_logged.setVisibility(View.VISIBLE);
		     vip_time.setVisibility(View.VISIBLE);
		     vip_divider.setVisibility(View.GONE);
		     // manager_text is only made visible here; the logged-out branch does not hide it
		     // again.
		     manager_text.setVisibility(View.VISIBLE);
		          // The auth badge shows only when authtype is exactly "4"; INVISIBLE keeps its
		          // space in the layout. getAuthtype must not return null here.
		          if(user.getAuthtype().equals("4")){
		        	   auth.setVisibility(View.VISIBLE);
		           }else{
		        	    auth.setVisibility(View.INVISIBLE);
		           }

		     // The avatar loads asynchronously, with display options the application builds from
		     // the moreny drawable.
		     ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, HMSApplication.getInstance().getOptions(R.drawable.moreny));
		     
		     // An empty nickname leaves the previously shown text in place.
		     if(!WFFunc.isNull(user.getNickname())){
				nickname.setText(user.getNickname());
				}
		     fx_number.setText(user.getShareCount());
		     // Balance gets a yuan sign, e.g. a feeaccount of "12.50" shows as "￥12.50".
		     account_number.setText("￥"+user.getFeeaccount());
		     score.setText(user.getScore());
		     
		     //优惠券
 			if ("".equals(user.getUnuseCouponCount())) {
				couponcount.setText("0");
			}else{
				couponcount.setText(user.getUnuseCouponCount());
			}
 			
 			if ("".equals(user.getUnreadNoticeCount())) {
 				message.setText("0");
 			}else{
 				message.setText(user.getUnreadNoticeCount());
 			}
 			// Any viptype other than the string "0", null included, enters the member branch.
 			if (!"0".equals(user.getViptype())) {
				vip_img.setVisibility(View.VISIBLE);
				vip_time.setVisibility(View.VISIBLE);
				if (user.getVipenddate() != null) {
					// The day count is treated as expired when it contains a minus sign: "-3"
					// shows the expired message and hides the count, while "15" shows "15" after
					// the remaining-days label.
					String days=HMSUtil.getRegDate(user.getVipenddate());
					if(!WFFunc.isNull(days)){
					if(days.contains("-")){
						text_huiy.setText(" 您的会员已经到期啦,想延长有效期请动动手指分享吧");
						texthuiyr.setVisibility(View.GONE);
						vipday.setVisibility(View.GONE);
					}else{
						text_huiy.setText(" 距您会员到期日还剩");
						vipday.setText(days);
						texthuiyr.setVisibility(View.VISIBLE);
						vipday.setVisibility(View.VISIBLE);
					}
				}
					} else {
					// With no end date the VIP row stays laid out but hidden.
					vip_time.setVisibility(View.INVISIBLE);
				}
				// Levels "1" to "4" pick a badge image; any other value leaves the current image.
				if (user.getViptype() != null) {
					switch (user.getViptype()) {
					case "1":
						vip_img.setImageResource(R.drawable.vip_1);
						break;
					case "2":
						vip_img.setImageResource(R.drawable.vip_2);
						break;
					case "3":
						vip_img.setImageResource(R.drawable.vip_3);
						break;
					case "4":
						vip_img.setImageResource(R.drawable.vip_4);
						break;
					}
				}
			}
     
		}
		
	}
	
		//获取用户信息
		private void clientGet() {
			// Only a logged-in user can be refreshed, since the request carries the user id.
			if (user != null) {
				// The reply arrives in callBackServerSuccess under the service name "client_get".
				BaseNetService.client_get(getNetWorker(),user.getId());
			}
		}

		@Override
		public void callBackBefore(WFNetTask netTask) {
			super.callBackBefore(netTask);
		}

		@Override
		public void callBackAfter(WFNetTask netTask) {
			super.callBackAfter(netTask);
		}

		@Override
		public void callBackServerSuccess(WFNetTask netTask, WFResponse wfResp) {
			// Replies are told apart by the service name of the task that sent them.
			String serviceName = netTask.getServiceName();
			
			//获取个人信息
			if ("client_get".equals(serviceName)) {
				@SuppressWarnings("unchecked")
				WFResponseList<UserInfo> list = (WFResponseList<UserInfo>) wfResp;
				
				// Only the first profile in the list is used; an empty list changes nothing.
				if(list != null && list.getObjects().size() > 0) {
					UserInfo _user = list.getObjects().get(0);
					initUser(_user);
				}
			} else if("client_login".equals(serviceName)) {// 后台自动登录返回
				@SuppressWarnings("unchecked")
				WFResponseList<User> response = (WFResponseList<User>) wfResp;
				if(response != null && response.getObjects() != null) {
					User user = response.getObjects().get(0);
					// The logged-in user is kept in the application for other screens.
					HMSApplication.getInstance().setUser(user);//存储User实体类
					// The keytype sent with the login request records the login route: "2" saves
					// ist as "yes", anything else as "no", and callBackServerFailed reads ist to
					// choose how to log in again.
					String type = (String)netTask.getParams().get("keytype");
					if("2".equals(type)) {
						WFSP.set(this,"ist", "yes");//只有在第三方登录才用到，用来后台自动登录
					}
					else
					{
						WFSP.set(this,"ist", "no");
					}
					// Chains straight into a profile refresh once login succeeds.
					clientGet();// 登陆成功后请求个人信息
				}
			}	
		}
		
		/**
		 * 初始化用户信息
		 */
		private void initUser(UserInfo _user) {
			// Fields are copied onto the existing user in place, so fields not listed here keep
			// their earlier values; user must be non-null, which clientGet ensures before sending.
			user.setAge(_user.getAge());  
			user.setAuthcode(_user.getAuthcode());  
			user.setFeeaccount(_user.getFeeaccount()); 
			user.setShareCount(_user.getShareCount());
			user.setAvatar(_user.getAvatar());      
			user.setUnreadNoticeCount(_user.getUnreadNoticeCount());      
			user.setScore(_user.getScore());      
			user.setSex(_user.getSex()); 
			user.setRealname(_user.getRealname()); 
			user.setNickname(_user.getNickname());
			user.setUnuseCouponCount(_user.getUnuseCouponCount()); 
			user.setViptype(_user.getViptype());
			user.setVipenddate(_user.getVipenddate());
			user.setAuthtype(_user.getAuthtype());
			user.setFormalflag(_user.getFormalflag());
			user.setBindflag(_user.getBindflag());
			// Redraws with the merged data.
			initPage();
		}
		
		@Override
		public void callBackServerFailed(WFNetTask netTask, WFResponse wfResp) {
			String serviceName = netTask.getServiceName();
			
			// Code 99 is handled as not logged in for any service. ist "no" logs in again with the
			// saved username and password; ist "yes" uses the saved third-party fields, and only
			// when thirduid is non-empty. Any other ist value sends nothing.
			if(99 == wfResp.getError_code()) { // 未登录
				String username = WFSP.get(this,"username");
		        String password = WFSP.get(this,"password");
		        if("no".equals(WFSP.get(this,"ist"))){//非第三方登录
		        	  BaseNetService.client_login(this, getNetWorker(), username, password,"1","0", "","","","","","", "");//后台自动登录，以直接取得User实体类
					
		        }else if("yes".equals(WFSP.get(this,"ist")))
		        {//第三方登录
		        	String thirdtype = WFSP.get(this,"thirdtype");
		       		String thirduid = WFSP.get(this,"thirduid");
		       		String avatar = WFSP.get(this,"avatar");
		       		String nickname = WFSP.get(this,"nickname");
		       		String sex = WFSP.get(this,"sex");
		       		String age = WFSP.get(this,"age");
		       		String limit = WFSP.get(this,"limit");
		       		String unionid = WFSP.get(this,"unionid");
		           
		        	if(!WFFunc.isNull(thirduid)){
		        		BaseNetService.client_login(this, getNetWorker(),"","", "2",thirdtype,thirduid ,avatar ,nickname ,sex ,age ,limit ,unionid);
		        	}
		        }

		        // Returning here keeps the not-logged-in case from also showing a toast.
		        return;
			} else if(serviceName.equals("client_get")) {
				// Other client_get failures show the server message as a long toast when it is
				// non-empty; failures of other services are ignored.
				if(!WFFunc.isNull(wfResp.getMsg())) {
					WFToast.showLongToast(this, wfResp.getMsg() + "");
				}
				return;
			}
	}

		@Override
		public void callBackFailed(WFNetTask netTask, int failedType) {
			// Network-level failures are left to the base class.
			super.callBackFailed(netTask, failedType);
		}

	// 初始化标题栏控件
	//findViewById
		@Override
		protected void findView() {
			// 标题栏
			titleText = (TextView) findViewById(R.id.text_title);//标题
			titleLeft = (ImageButton) findViewById(R.id.button_title_left);// 返回键
			titleRight = (ImageButton) findViewById(R.id.button_title_right);// 设置
			fl_logged_no= (FrameLayout) findViewById(R.id.fl_logged_no);//未登录状态
			btn_gologin=(Button) findViewById(R.id.btn_gologin);//登录按钮
			fl_logged= (FrameLayout) findViewById(R.id.fl_logged);//已登录状态
			auth = (ImageView) findViewById(R.id.auth);//用户认证
			avatar= (RoundedImageView) findViewById(R.id.avatar);//用户头像
			nickname= (TextView) findViewById(R.id.nickname);//用户昵称
			hy_zhuqnqu= (TextView) findViewById(R.id.hy_zhuanqu);//会员专区
			fx_success= (RelativeLayout) findViewById(R.id.fx_success);//成功分享
			erweima= (TextView) findViewById(R.id.erweima);//二维码与专属链接
			vipday= (TextView) findViewById(R.id.vipday);//会员天数
			score= (TextView) findViewById(R.id.score);//积分
			message= (TextView) findViewById(R.id.message);//消息
			couponcount= (TextView) findViewById(R.id.couponcount);//优惠券
			my_order= (TextView) findViewById(R.id.my_order);//我的订单
			account= (RelativeLayout) findViewById(R.id.account);//我的账户
			fx_number= (TextView) findViewById(R.id.fx_number);//分享成功的人数
			account_number= (TextView) findViewById(R.id.account_number);//账户余额
			my_love= (TextView) findViewById(R.id.my_love);//我的喜欢
			contact= (LinearLayout) findViewById(R.id.contact);//联系客服
			telephone= (TextView) findViewById(R.id.telephone);//联系电话
			ll_score= (LinearLayout) findViewById(R.id.ll_score);//积分
			ll_couponcount= (LinearLayout) findViewById(R.id.ll_couponcount);//优惠券
			ll_notice = (LinearLayout) findViewById(R.id.ll_notice);//消息
			advice= (TextView) findViewById(R.id.advice);//意见反馈
			vip_time=(LinearLayout) findViewById(R.id.vip_time);
			vip_img=(ImageView) findViewById(R.id.vip_img);
			my_back = (TextView) findViewById(R.id.my_back);//我的退款
			tuan= (TextView) findViewById(R.id.my_tuan);//我的拼团
			manager_text=(TextView) findViewById(R.id.manager_text);
			vip_divider=(ImageView) findViewById(R.id.vip_divider);
			text_huiy=(TextView) findViewById(R.id.text_huiy);
			texthuiyr=(TextView) findViewById(R.id.text_huiyr);
		}
		/**
		 * 设置控件监听
		 */
		//setListener
		@Override
		protected void setListener() {
			// 标题栏返回
			titleLeft.setOnClickListener(new OnClickListener(){
				@Override
				public void onClick(View v) {
					MineInfoActivity.this.finish();
				}
			});
			// The title text is set here with the listeners.
			titleText.setText("个人");
			
			// 右键设置
			titleRight.setImageResource(R.drawable.shezhi);
			titleRight.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					Intent it = new Intent(MineInfoActivity.this, SetActivity.class);
					startActivity(it);
				}
			});
			


			// Tapping the logged-in header opens profile editing.
			fl_logged.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 修改个人信息
					Intent intent = new Intent(MineInfoActivity.this,
							EditClientInfoActivity.class);
					startActivity(intent);

				}
			});
			// 联系客服
			contact.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					showContactDialog();
					
				}
			});
			
			// 登录/注册
			btn_gologin.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					// 登录/注册
					Intent intent = new Intent(MineInfoActivity.this,LoginActivity.class);
					startActivity(intent);
					
				}

			});
			
			// These rows share this activity's onClick, which checks login before navigating.
			account.setOnClickListener(this);
			ll_score.setOnClickListener(this);
			ll_couponcount.setOnClickListener(this);
			my_love.setOnClickListener(this);
			my_order.setOnClickListener(this);
			ll_notice.setOnClickListener(this);
			hy_zhuqnqu.setOnClickListener(this);
			fx_success.setOnClickListener(this);
			erweima.setOnClickListener(this);
			advice.setOnClickListener(this);
			my_back.setOnClickListener(this);
			tuan.setOnClickListener(this);
			
		}
		
		@Override
		public void onStart(){
			// Data is reloaded on every start, so changes made on other screens, such as login or
			// profile edits, show when the user returns.
			application = HMSApplication.getInstance();
	 		user = application.getUser_2();// 获取用户对象
	 		initInfo = application.getSysInitInfo();
			// 初始化我的界面
	 		initPage();
			// The server refresh runs only for a logged-in user; a logged-out user sees just the
			// local page.
			if (user != null) {
				clientGet();
			}
			super.onStart();
		}
		
		@Override
		public void onClick(View v) {
			// While logged out, every shared row opens login with logtype "finishall" instead of
			// its target.
			if (user == null) {
				Intent intent = new Intent(this, LoginActivity.class);
				intent.putExtra("logtype", "finishall");
				startActivity(intent);
			} else {
				switch (v.getId()) {
				case R.id.my_order: // 我的订单
					Intent orderIntent = new Intent(this, MyOrderActivity.class);
					startActivity(orderIntent);
					break;
				case R.id.account: // 我的账户
					Intent accountIntent = new Intent(this, WebViewActivity.class);
					// Web pages open in WebViewActivity through the "url" extra; this one passes
					// the user id as from_id.
					String url = "https://www.shop.example/index.php/Websmall/client/client_account?appflag=1&from_id="
							+ user.getId();
					accountIntent.putExtra("url", url);
					startActivity(accountIntent);
					break;
				case R.id.my_back: // 我的退款
					Intent itback = new Intent(this, RejectListActivity.class);
					startActivity(itback);
					break;
				case R.id.my_tuan://我的拼团
					Intent pinIntent = new Intent(this, WebViewActivity.class);
					// The group-buy list page is the only web link here without a user id.
					String u="http://www.shop.example/index.php/websmall/pinkedata/group_list?appflag=1";
					pinIntent.putExtra("url", u);
					startActivity(pinIntent);
					break;
				case R.id.hy_zhuanqu: // 会员专区
					Intent hyIt = new Intent(this, WebViewActivity.class);
					String urlcho ="http://www.shop.example/index.php/Websmall/vip/index?appflag=1&from_id="
						+user.getId();
					hyIt.putExtra("url", urlcho);
					startActivity(hyIt);
					break;
				case R.id.erweima://二维码与专属链接
					Intent erIt = new Intent(this, WebViewActivity.class);
					String share="http://www.shop.example/index.php/Websmall/Index/client_qrcode?appflag=1&from_id="
						+user.getId();
					erIt.putExtra("url", share);
					startActivity(erIt);
					break;
				case R.id.fx_success://分享成功
					Intent fxIntent = new Intent(this, FxSuccess.class);
					startActivity(fxIntent);
					break;
				case R.id.my_love: // 我的喜欢
					Intent loveIntent = new Intent(this,
							MyLoveActivity.class);
					startActivity(loveIntent);
					break;
				case R.id.advice: // 意见反馈
					Intent it = new Intent(this, AdviceActivity.class);
					startActivity(it);
					break;	
					
				case R.id.ll_score:	// 积分明细
					Intent scoreIntent = new Intent(this, ScoreDetailActivity.class);
					// Passes the score as currently displayed, so it is whatever initPage last
					// wrote.
					scoreIntent.putExtra("score", score.getText().toString());
					startActivity(scoreIntent);
					break;
					
				case R.id.ll_couponcount: // 优惠券
					Intent couponIntent = new Intent(this, MyCouponList.class);
					startActivity(couponIntent);
					break;	
					
				case R.id.ll_notice: // 消息
					Intent noticeIntent = new Intent(this, NoticeActivity.class);
					startActivity(noticeIntent);
					break;	
				}
			}
		}
		
		/** 联系客服弹出框 */
		private void showContactDialog() {

			// The prompt text takes the phone number once, at creation; the call button reads it
			// again at tap time.
			if (contactDialog == null) {
				contactDialog = new WFButtonDialog(this);
				contactDialog.setText("确认呼叫电话\n"
						+ initInfo.getSys_service_phone() + "?");
				contactDialog.setLeftButtonText("取消");
				contactDialog.setRightButtonText("呼叫");
				contactDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
				contactDialog.setButtonListener(new CallListener());
			}

			contactDialog.show();
		}

		private class CallListener implements OnButtonListener {

			@Override
			public void onLeftButtonClick(WFButtonDialog dialog) {
				// Cancel only closes the dialog.
				dialog.cancel();
			}

			@Override
			public void onRightButtonClick(WFButtonDialog dialog) {
				dialog.cancel();
				// ACTION_CALL dials the number directly instead of opening the dialer, which on
				// Android needs the CALL_PHONE permission.
				String phone = initInfo.getSys_service_phone();
				Intent intent = new Intent(Intent.ACTION_CALL, Uri
						.parse("tel:" + phone));
				startActivity(intent);

			}

		}

}
