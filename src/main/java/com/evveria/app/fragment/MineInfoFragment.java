/*
 * Shows the user's "mine" profile page: a header, counters, a VIP strip and a grid of entry tiles.
 * onStart reads the user and the system init info from the application singleton, paints them with
 * initPage and, when someone is logged in, requests client_get. A client_get success copies the
 * returned UserInfo into the user field through initUser and repaints. A client_login success
 * stores the new user in the application and requests client_get again. Tile clicks open
 * activities or web pages, but go to login when no user is present, and the contact row dials the
 * service phone after a confirmation dialog.
 */
package com.evveria.app.fragment;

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
import com.evveria.app.BaseFragment;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.activity.AdviceActivity;
import com.evveria.app.activity.EditClientInfoActivity;
import com.evveria.app.activity.FxSuccess;
import com.evveria.app.activity.LoginActivity;
import com.evveria.app.activity.MyLoveActivity;
import com.evveria.app.activity.MyOrderActivity;
import com.evveria.app.activity.NoticeActivity;
import com.evveria.app.activity.RejectListActivity;
import com.evveria.app.activity.ScoreDetailActivity;
import com.evveria.app.activity.SetActivity;
import com.evveria.app.activity.WebViewActivity;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;
import com.evveria.app.model.UserInfo;
import com.evveria.app.push.PushUtils;
import com.evveria.app.view.RoundedImageView;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;

/**
 * Implements OnClickListener so that one onClick serves the twelve tiles registered at the end of
 * setListener; the title button, profile header, contact row and login button each use their own
 * anonymous listener.
 */
public class MineInfoFragment extends BaseFragment implements
		OnClickListener {

	private ImageButton titleLeft,titleRight;
	private TextView titleText;
	private FrameLayout fl_logged,fl_logged_no;
	private RelativeLayout account,fx_success;
	private TextView fx_number,erweima,hy_zhuqnqu,texthuiyr;
	private Button btn_gologin;
	private RoundedImageView avatar;
	private TextView nickname,vipday,my_love,score,couponcount,my_order,message,telephone,account_number,advice,my_back,tuan,manager_text,text_huiy;
	private LinearLayout ll_score,ll_couponcount,ll_notice,vip_time,contact;
	private ImageView vip_img,auth,vip_divider;
	private HMSApplication application;
	/**
	 * Supplies the service phone for the contact row and the call dialog; it is re-read in every
	 * onStart.
	 */
	private SysInitInfo initInfo;
	/**
	 * Built on first use and then reused, so its text keeps the phone number that was current when
	 * it was first shown.
	 */
	private WFButtonDialog contactDialog;
	/**
	 * Null means logged out, and onClick checks this before routing any tile; initUser writes
	 * refreshed fields into the object held here.
	 */
	private User user;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		// The content view is chosen before the base creation step runs.
		setContentView(R.layout.activity_mine_info);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Repaints everything from the user field and runs in onStart and after each client_get
	 * refresh; it switches between the logged-out frame with zeroed counters and the logged-in
	 * frame.
	 */
	private void initPage(){
		telephone.setText(initInfo.getSys_service_phone());
		if(user == null){
			//未登录
			fl_logged_no.setVisibility(View.VISIBLE);
			fl_logged.setVisibility(View.GONE);
			vip_time.setVisibility(View.GONE);
			vip_divider.setVisibility(View.VISIBLE);
			// Clears amounts and counters so values from an earlier logged-in paint don't stay on
			// screen after logout.
			account_number.setText("");
			couponcount.setText("0");
			message.setText("0");
			score.setText("0");
			fx_number.setText("");
		}else{
			//已登录
			fl_logged_no.setVisibility(View.GONE);
			fl_logged.setVisibility(View.VISIBLE);
			vip_time.setVisibility(View.VISIBLE);
			vip_divider.setVisibility(View.GONE);
			manager_text.setVisibility(View.VISIBLE);
			// The auth badge shows only for authtype "4"; INVISIBLE keeps its space in the layout,
			// unlike GONE.
			if(user.getAuthtype().equals("4")){
				auth.setVisibility(View.VISIBLE);
			}else{
				auth.setVisibility(View.INVISIBLE);
			}

			//头像
			ImageLoader.getInstance().displayImage(user.getAvatar(), avatar, HMSApplication.getInstance().getOptions(R.drawable.moreny));
			if(!WFFunc.isNull(user.getNickname())){
				nickname.setText(user.getNickname());
			}
			fx_number.setText(user.getShareCount());
			account_number.setText("￥"+user.getFeeaccount());
			score.setText(user.getScore());
			// An empty string from the server is shown as "0"; any other value is shown as it is.
			if("".equals(user.getUnuseCouponCount())){
				couponcount.setText("0");
			}else{
				couponcount.setText(user.getUnuseCouponCount());
			}
			if("".equals(user.getUnreadNoticeCount())){
				message.setText("0");
			}else{
				message.setText(user.getUnreadNoticeCount());
			}
			// Any viptype other than "0" enters this block, a null one included, which is why the
			// switch below checks for null.
			if(!"0".equals(user.getViptype())){
				vip_img.setVisibility(View.VISIBLE);
				vip_time.setVisibility(View.VISIBLE);
				if(user.getVipenddate() != null){
					// getRegDate returns the days left as text, and a "-" means the date has
					// passed: "-3" shows the expiry message and hides the count, while "12" shows
					// the remaining-days text with 12; a null or empty result leaves the strip
					// unchanged.
					String days = HMSUtil.getRegDate(user.getVipenddate());
					if(!WFFunc.isNull(days)){
						if(days.contains("-")){//会员已到期
							text_huiy.setText(" 您的会员已经到期啦,想延长有效期请动动手指分享吧");
							texthuiyr.setVisibility(View.GONE);
							vipday.setVisibility(View.GONE);
						}else{//会员未到期
							text_huiy.setText(" 距您会员到期日还剩");
							vipday.setText(days);
							texthuiyr.setVisibility(View.VISIBLE);
							vipday.setVisibility(View.VISIBLE);
						}
					}
				}else{
					// With no end date the strip hides but keeps its space.
					vip_time.setVisibility(View.INVISIBLE);
				}
				if(user.getViptype() != null){
					// Only values "1" to "4" set an image; any other value keeps whatever image
					// the view already shows.
					switch(user.getViptype()){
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

	/**
	 * Sends a request only when logged in; the result comes back through callBackServerSuccess
	 * under the service name "client_get".
	 */
	private void clientGet(){
		if(user != null){
			BaseNetService.client_get(getNetWorker(), user.getId());
		}
	}
	
	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		// Responses are told apart by the service name of the task that produced them.
		String serviceName = task.getServiceName();
		if("client_get".equals(serviceName)){
			WFResponseList<UserInfo> list = (WFResponseList<UserInfo>)wfResp;
			// Only the first element is used, and an empty list leaves the page as it is.
			if(list != null && list.getObjects().size() > 0){
				UserInfo user = list.getObjects().get(0);
				initUser(user);
			}
		}else if("client_login".equals(serviceName)){
			WFResponseList<User> response = (WFResponseList<User>)wfResp;
			// Saves "yes" under the "ist" preference when the login used keytype "2" and "no"
			// otherwise, then refreshes; clientGet reads the user field, which is set from the
			// application only in onStart.
			if(response != null && response.getObjects() != null){
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if("2".equals(type)){
					WFSP.set(getActivity(), "ist", "yes");
				}else{
					WFSP.set(getActivity(), "ist", "no");
				}
				clientGet();
			}
		}
	}
	
	/**
	 * Copies sixteen profile fields into the existing user object and then repaints; fields not
	 * listed here, such as the id, keep their values.
	 */
	private void initUser(UserInfo user2) {
		user.setAge(user2.getAge());
		user.setAuthcode(user2.getAuthcode());
		user.setFeeaccount(user2.getFeeaccount());
		user.setShareCount(user2.getShareCount());
		user.setAvatar(user2.getAvatar());
		user.setUnreadNoticeCount(user2.getUnreadNoticeCount());
		user.setScore(user2.getScore());
		user.setSex(user2.getSex());
		user.setRealname(user2.getRealname());
		user.setNickname(user2.getNickname());
		user.setUnuseCouponCount(user2.getUnuseCouponCount());
		user.setViptype(user2.getViptype());
		user.setVipenddate(user2.getVipenddate());
		user.setAuthtype(user2.getAuthtype());
		user.setFormalflag(user2.getFormalflag());
		user.setBindflag(user2.getBindflag());
		initPage();
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		int ret = wfResp.getError_code();
		// Error code 99 starts an automatic login with this fragment's net worker; otherwise only
		// client_get failures with a non-empty message produce a toast, and all other failures are
		// silent.
		if (99 == ret) {
			HMSUtil.autoLogin(getActivity(), netWorker);
		} else if (serviceName.equals("client_get")) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				WFToast.showLongToast(getActivity(), wfResp.getMsg() + "");
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}

	@Override
	protected void findView() {
		titleText = (TextView)findViewById(R.id.text_title);
		titleLeft = (ImageButton)findViewById(R.id.button_title_left);
		titleRight = (ImageButton)findViewById(R.id.button_title_right);
		fl_logged_no = (FrameLayout)findViewById(R.id.fl_logged_no);
		btn_gologin = (Button)findViewById(R.id.btn_gologin);
		fl_logged = (FrameLayout)findViewById(R.id.fl_logged);
		auth = (ImageView)findViewById(R.id.auth);
		avatar = (RoundedImageView)findViewById(R.id.avatar);
		nickname = (TextView)findViewById(R.id.nickname);
		hy_zhuqnqu = (TextView) findViewById(R.id.hy_zhuanqu);
		fx_success = (RelativeLayout)findViewById(R.id.fx_success);
		erweima = (TextView)findViewById(R.id.erweima);
		vipday = (TextView)findViewById(R.id.vipday);
		score = (TextView)findViewById(R.id.score);
		message = (TextView)findViewById(R.id.message);
		couponcount = (TextView)findViewById(R.id.couponcount);
		my_order = (TextView)findViewById(R.id.my_order);
		account = (RelativeLayout)findViewById(R.id.account);
		fx_number = (TextView)findViewById(R.id.fx_number);
		account_number = (TextView)findViewById(R.id.account_number);
		my_love = (TextView)findViewById(R.id.my_love);
		contact = (LinearLayout)findViewById(R.id.contact);
		telephone = (TextView)findViewById(R.id.telephone);
		ll_score = (LinearLayout)findViewById(R.id.ll_score);
		ll_couponcount = (LinearLayout)findViewById(R.id.ll_couponcount);
		ll_notice = (LinearLayout)findViewById(R.id.ll_notice);
		advice = (TextView)findViewById(R.id.advice);
		vip_time = (LinearLayout)findViewById(R.id.vip_time);
		vip_img = (ImageView)findViewById(R.id.vip_img);
		my_back = (TextView)findViewById(R.id.my_back);
		tuan = (TextView)findViewById(R.id.my_tuan);
		manager_text = (TextView)findViewById(R.id.manager_text);
		vip_divider = (ImageView) findViewById(R.id.vip_divider);
		text_huiy = (TextView) findViewById(R.id.text_huiy);
		texthuiyr = (TextView) findViewById(R.id.text_huiyr);
	}
	

	@Override
	protected void setListener() {
		// Title setup lives here rather than in findView; the left button is hidden and the right
		// one opens settings.
		titleLeft.setVisibility(View.GONE);
		titleText.setText("我的");
		titleRight.setImageResource(R.drawable.shezhi);
		titleRight.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent it=new Intent(getActivity(),SetActivity.class);
				startActivity(it);
			}
		});
		
		fl_logged.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),EditClientInfoActivity.class);
				startActivity(intent);
			}
		});
		
		// Opens the call confirmation dialog whether or not anyone is logged in.
		contact.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				showContactDialog();
			}
		});
		
		btn_gologin.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				Intent intent=new Intent(getActivity(),LoginActivity.class);
				startActivity(intent);
			}
			
		});
		// These twelve views go through onClick, which sends logged-out users to login first.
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
	public void onStart() {
		// The user and init info are re-read on every start, so a login or logout done on another
		// screen shows when the page returns.
		application = HMSApplication.getInstance();
		user = application.getUser_2();
		initInfo = application.getSysInitInfo();
		// Cached values are painted first; the network refresh then repaints when it arrives.
		initPage();
		if(user != null){
			clientGet();
		}
		
		super.onStart();
	}

	@Override
	public void onClick(View v) {
		// A logged-out tap on any tile opens login with logtype "finishall"; the header login
		// button opens login with no extra.
		if(user==null){
			//若未登录则跳转登录界面
			Intent intent=new Intent(getActivity(),LoginActivity.class);
			intent.putExtra("logtype", "finishall");
			startActivity(intent);
			return;
		}
		switch (v.getId()) {
		case R.id.my_order:
			Intent orderIntent=new Intent(getActivity(),MyOrderActivity.class);
			startActivity(orderIntent);
			break;
		case R.id.account:
			//我的账户
			Intent accountIntent = new Intent(getActivity(),WebViewActivity.class);
			// The account, member-zone and code pages pass the user id as from_id, while the group
			// and coupon pages send no user id in their links.
			accountIntent.putExtra("url","https://www.mall.example/index.php/Websmall/client/client_account?appflag=1&from_id="+user.getId());
			startActivity(accountIntent);
			break;
		case R.id.my_back:
			//我的驳回
			Intent itback = new Intent(getActivity(), RejectListActivity.class);
			startActivity(itback);
			break;
		case R.id.my_tuan:
			//我的团购
			Intent pinIntent = new Intent(getActivity(), WebViewActivity.class);
			String u = "http://www.mall.example/index.php/websmall/pinkedata/group_list?appflag=1";
			pinIntent.putExtra("url",u);
			startActivity(pinIntent);
			break;
		case R.id.hy_zhuanqu:
			//会员专区
			Intent hyIt = new Intent(getActivity(), WebViewActivity.class);
			hyIt.putExtra("url", "http://www.mall.example/index.php/Websmall/vip/index?appflag=1&from_id="+user.getId());
			startActivity(hyIt);
			break;
		case R.id.erweima:
			//二维码
			Intent erIt = new Intent(getActivity(),WebViewActivity.class);
			erIt.putExtra("url","http://www.mall.example/index.php/Websmall/Index/client_qrcode?appflag=1&from_id="+user.getId());
			startActivity(erIt);
			break;
		case R.id.fx_success:
			Intent fxIntent = new Intent(getActivity(), FxSuccess.class);
			startActivity(fxIntent);
			break;
		case R.id.my_love:
			Intent loveIntent=new Intent(getActivity(),MyLoveActivity.class);
			startActivity(loveIntent);
			break;
		case R.id.advice:
			Intent it=new Intent(getActivity(),AdviceActivity.class);
			startActivity(it);
			break;
		case R.id.ll_score:
			Intent scoreIntent=new Intent(getActivity(),ScoreDetailActivity.class);
			// Passes the score text currently on screen, not a freshly fetched value.
			scoreIntent.putExtra("score", score.getText().toString());
			startActivity(scoreIntent);
			break;
		case R.id.ll_couponcount:
			Intent couponIntent=new Intent(getActivity(),WebViewActivity.class);
			couponIntent.putExtra("url", "http://www.mall.example/index.php/websmall/client/coupon_list?appflag=1&keytype=1");
			startActivity(couponIntent);
			break;
		case R.id.ll_notice:
			Intent noticeIntent=new Intent(getActivity(),NoticeActivity.class);
			startActivity(noticeIntent);
			break;
		}
	}
	
	/**
	 * Lazily builds the two-button dialog; left cancels and right places the call.
	 */
	private void showContactDialog() {
		if(contactDialog == null){
			contactDialog = new WFButtonDialog(getActivity());
			contactDialog.setText("确认呼叫电话\n" + initInfo.getSys_service_phone()+ "?");
			contactDialog.setLeftButtonText("取消");
			contactDialog.setRightButtonText("呼叫");
			contactDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
			contactDialog.setButtonListener(new CallListener());
		}
		contactDialog.show();
	}

	//保存推送信息
	public void saveDevice() {
		// Registers the push user id and channel id with device type "2" through device_save; any
		// response arrives through the callbacks above.
		String id = PushUtils.getUserId(getActivity());
		String type = "2";
		String valueId = PushUtils.getChannelId(getActivity());
		BaseNetService.device_save(getNetWorker(), id, type, valueId);
	}

	/**
	 * Both buttons dismiss the dialog first; the right one reads the phone number again at click
	 * time, so it can differ from the number shown in the dialog text.
	 */
	private class CallListener implements WFButtonDialog.OnButtonListener{
		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			String phone = initInfo.getSys_service_phone();
			// ACTION_CALL dials at once without the dialer's confirmation and needs the CALL_PHONE
			// permission.
			Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + phone));
			startActivity(intent);
		}}
	
}
