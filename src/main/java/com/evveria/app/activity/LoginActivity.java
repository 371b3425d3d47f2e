/*
 * Login screen that offers phone-and-password login and third-party login through ShareSDK.
 * BaseActivity hooks read the intent extras, find the plain views, and attach the title and
 * platform listeners. Password login sends client_login at once. Third-party login first
 * authorizes on the platform, stores the returned profile in WFSP and sends client_repeat_check.
 * That check either opens RepeatListActivity for several matching orders or calls toLogin, which
 * sends client_login built from the stored profile. Network results arrive through the callBack*
 * methods, which branch on the task's service name.
 */
package com.evveria.app.activity;

import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.model.RepeatOrder;
import com.evveria.app.model.User;

import java.util.ArrayList;
import java.util.HashMap;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;

public class LoginActivity extends BaseActivity implements PlatformActionListener {

    @Bind(R.id.button_title_left)
    ImageButton titleLeft;
    private EditText usernameEditText;
    private EditText passwordEditText;
    @Bind(R.id.login)
    Button loginButton;
    @Bind(R.id.forget)
    TextView forgeTextView;

    /**
     * Overwritten in getExras by the "logtype" extra, possibly with null; only the value
     * "gotoindex" changes what the close button does.
     */
    private String loginType = "finishall";
    /**
     * Set from the "weblogin" extra; "1" makes a successful login hand RESULT_OK back to the
     * caller instead of opening another screen.
     */
    private String weblogin = "";

    @Bind(R.id.text_title)
    TextView text_title;

    private ImageView iv_wechat_login;
    private ImageView iv_qq_login;
    private ImageView iv_weibo_login;

    @Bind(R.id.button_title_right)
    Button register;
    /**
     * Static, so the list outlives this activity, which finishes right after filling it and
     * opening RepeatListActivity.
     */
    public static ArrayList<RepeatOrder> orders = new ArrayList<RepeatOrder>();
    /**
     * Time of the last unconfirmed back press; starting at 0 makes the first press always show the
     * hint.
     */
    private long exitTime = 0;

    @OnClick({R.id.button_title_left, R.id.button_title_right, R.id.login, R.id.forget})
    public void onViewClick(View v) {
        Intent it = null;
        switch (v.getId()) {
            case R.id.button_title_left:
                // The close button opens MainActivity only when the screen was started with
                // logtype "gotoindex"; in every case it then finishes.
                if ("gotoindex".equals(loginType)) {
                    it = new Intent(LoginActivity.this, MainActivity.class);
                    startActivity(it);
                }
                finish();
                break;
            case R.id.login:
                String username = getEdittextContent(usernameEditText);
                String password = getEdittextContent(passwordEditText);
                // Checks run in order: empty account, empty password, HMSUtil.isCellphone on the
                // account, then password length 6 to 16 inclusive. The first failure shows a
                // dialog and returns without any request; a 5-character password, for example,
                // fails only the last check.
                if (isNull(username)) {
                    showTextDialog("请输入账号");
                    return;
                } else {
                    if (isNull(password)) {
                        showTextDialog("请输入密码");
                        return;
                    } else {
                        if (!HMSUtil.isCellphone(username)) {
                            showTextDialog("请输入正确的账号");
                            return;
                        } else {
                            if (password.length() < 6 || password.length() > 16) {
                                showTextDialog("密码输入不正确,请输入6-16位密码");
                                return;
                            } else {
                                // callBackServerSuccess later reads "keytype", "username" and
                                // "password" back out of this request's params.
                                BaseNetService.client_login(mContext, getNetWorker(), username, password, "1", "0", "", "", "", "", "", "", "");
                            }
                        }
                    }
                }
                break;
            case R.id.forget:
                it = new Intent(mContext, GetPassword0Activity.class);
                startActivity(it);
                break;
            case R.id.button_title_right:
                it = new Intent(mContext, Register0Activity.class);
                startActivity(it);
                break;
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_login);
        super.onCreate(savedInstanceState);
        // Initialized here and stopped in onDestroy, so platform calls are valid only while the
        // activity lives.
        ShareSDK.initSDK(this);
    }

    @Override
    protected boolean onKeyBack() {
        // Exit needs two back presses within 2000 ms. Pressing at t=10000 shows the toast and
        // stores 10000; a press at 11500 (diff 1500) exits, while one at 12500 (diff 2500) shows
        // the toast again.
        if ((System.currentTimeMillis() - exitTime) > 2000) {
            Toast.makeText(getApplicationContext(), "再按一次退出程序", Toast.LENGTH_SHORT).show();
            exitTime = System.currentTimeMillis();
        } else {
            // Before exiting, "apprun" is set to "no" and the notification with id 0 is cancelled.
            WFSP.set(this, "apprun", "no");
            NotificationManager notiManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            notiManager.cancel(0);
            HMSUtil.exit(this);
            finish();
        }
        // The key is consumed in both branches, so a single press never leaves the screen.
        return true;
    }

    @Override
    protected boolean onKeyMenu() {
        return false;
    }

    @Override
    protected void getExras() {
        // Either extra may be null; the code compares them with the literal first, so null simply
        // takes the default path.
        loginType = getIntent().getStringExtra("logtype");
        weblogin = getIntent().getStringExtra("weblogin");
    }

    @Override
    protected void findView() {
        // Looked up by hand rather than bound; setListener dereferences the three ImageViews, so
        // they must be found before it runs.
        usernameEditText = (EditText) findViewById(R.id.username);
        passwordEditText = (EditText) findViewById(R.id.password);
        iv_wechat_login = (ImageView) findViewById(R.id.wechat_login);
        iv_qq_login = (ImageView) findViewById(R.id.qq_login);
        iv_weibo_login = (ImageView) findViewById(R.id.weibo_login);
    }

    @Override
    protected void onResume() {
        // Clears any progress dialog still showing when the screen returns to the foreground, such
        // as the one shown before platform authorization.
        cancelProgressDialog();
        super.onResume();
    }

    @Override
    protected void setListener() {
        text_title.setText("登录");
        titleLeft.setImageResource(R.drawable.tab_close_icon);
        // The close button is hidden, so the hardware back key and onKeyBack are the usual way
        // out.
        titleLeft.setVisibility(View.GONE);
        register.setText("注册");
        register.setTextColor(getResources().getColor(R.color.register));
        iv_wechat_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each platform button shows a progress dialog, turns SSO off and registers this
                // activity as PlatformActionListener, so onComplete, onError or onCancel receives
                // the outcome.
                LoginActivity.this.showProgressDialog("正在授权");
                Platform plat = ShareSDK.getPlatform(mContext, Wechat.NAME);
                plat.SSOSetting(false); //直接授权，而不是SSO授权
                // The Wechat path removes any stored valid account before showUser(null); the QQ
                // and SinaWeibo paths call authorize instead.
                if (plat.isValid()) {
                    plat.removeAccount();
                }

                plat.setPlatformActionListener(LoginActivity.this);
                plat.showUser(null);

            }
        });
        iv_qq_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.showProgressDialog("正在授权");
                Platform plat = ShareSDK.getPlatform(mContext, QQ.NAME);
                plat.SSOSetting(false); //直接授权，而不是SSO授权
                plat.setPlatformActionListener(LoginActivity.this);
                plat.authorize();

            }
        });
        iv_weibo_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LoginActivity.this.showProgressDialog("正在授权");
                Platform plat = ShareSDK.getPlatform(mContext, SinaWeibo.NAME);
                plat.SSOSetting(false); //直接授权，而不是SSO授权
                plat.setPlatformActionListener(LoginActivity.this);
                plat.authorize();
            }
        });
    }

    @Override
    public void callBackBefore(WFNetTask task) {
        // Both login services are wrapped in the same "正在登录" progress dialog, shown here and
        // cancelled in callBackAfter; other services are left alone.
        String serviceName = task.getServiceName();
        if ("client_login".equals(serviceName)) {
            showProgressDialog("正在登录");
        }
        if ("client_repeat_check".equals(serviceName)) {
            showProgressDialog("正在登录");
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        String serviceName = task.getServiceName();
        if ("client_login".equals(serviceName)) {
            cancelProgressDialog();
        }
        if ("client_repeat_check".equals(serviceName)) {
            cancelProgressDialog();
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        Intent it;
        if ("client_login".equals(serviceName)) {
            // Records the login kind in WFSP "ist": "no" for keytype "1", "yes" for "2"; any other
            // value leaves it unchanged.
            String keytype = (String) task.getParams().get("keytype");
            switch (keytype) {
                case "1":
                    WFSP.set(mContext, "ist", "no");
                    break;
                case "2":
                    WFSP.set(mContext, "ist", "yes");
                    break;
            }
            WFResponseList<User> response = (WFResponseList<User>) wfResp;
            if (response != null) {
                // Only the first User is used. When the response is null or empty no navigation
                // happens, but the login broadcast after this block is still sent.
                if (response.getObjects().size() > 0) {
                    User user = response.getObjects().get(0);
                    getApplicationContext().setUser(user);
                    String username = (String) task.getParams().get("username");
                    String password = (String) task.getParams().get("password");
                    WFSP.set(mContext, "username", username);
                    WFSP.set(mContext, "password", password);
                    // With weblogin "1" the result goes back to the caller. Otherwise a
                    // lovetag_selected of "0" opens TagListActivity with type 1, and any other
                    // value opens MainActivity.
                    if ("1".equals(weblogin)) {
                        Intent itWeblogin = getIntent();
                        setResult(RESULT_OK, itWeblogin);
                        finish();
                    } else {
                        //判断用户是否已经选过标签,没有则跳转到标签列表界面
                        if ("0".equals(user.getLovetag_selected())) {
                            it = new Intent(this, TagListActivity.class);
                            it.putExtra("type", 1);
                            startActivity(it);
                            finish();
                        } else {
                            it = new Intent(this, MainActivity.class);
                            startActivity(it);
                            finish();
                        }
                    }
                }
            }
            //发送登录广播
           HMSUtil.sendReceiverLogin(this);
        } else if ("client_repeat_check".equals(serviceName)) {
            // A null response does nothing. More than one order fills the static list and opens
            // RepeatListActivity; exactly one, or none, continues with toLogin.
            WFResponseList<RepeatOrder> order = (WFResponseList<RepeatOrder>) wfResp;
            if (order != null) {
                if (order.getObjects().size() > 0) {
                    ArrayList<RepeatOrder> orders = order.getObjects();
                    if (orders != null) {
                        if (orders.size() > 1) {
                            // Cleared before addAll so orders from an earlier check do not remain
                            // in the shared list.
                            getOrders().clear();
                            getOrders().addAll(orders);
                            it = new Intent(mContext, RepeatListActivity.class);
                            startActivity(it);
                            finish();
                        } else {
                            toLogin();
                        }
                    }
                } else {
                    toLogin();
                }
            }
        }
    }

    /**
     * Returns the live static list itself, so callers see and share the same contents.
     */
    public static ArrayList<RepeatOrder> getOrders() {
        return orders;
    }

    /**
     * Sends the third-party client_login from the profile onComplete stored in WFSP. "limit" is
     * read here but never written by onComplete.
     */
    private void toLogin() {
        String thirdtype = WFSP.get(mContext, "thirdtype");
        String thirduid = WFSP.get(mContext, "thirduid");
        String avatar = WFSP.get(mContext, "avatar");
        String nickname = WFSP.get(mContext, "nickname");
        String sex = WFSP.get(mContext, "sex");
        String age = WFSP.get(mContext, "age");
        String limit = WFSP.get(mContext, "limit");
        String unionid = WFSP.get(mContext, "unionid");
        BaseNetService.client_login(mContext, getNetWorker(), "", "", "2", thirdtype, thirduid, avatar, nickname, sex, age, limit, unionid);
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        if ("client_login".equals(serviceName)) {
            // A server-side failure shows the server's message when it has one, else a fixed text
            // per service.
            if (WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog("登陆失败");
            } else {
                showTextDialog(wfResp.getMsg());
            }
        } else if ("client_repeat_check".equals(serviceName)) {
            if (WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog("操作失败");
            } else {
                showTextDialog(wfResp.getMsg());
            }
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        String serviceName = task.getServiceName();
        if ("client_login".equals(serviceName)) {
            // Transport failures ignore failedType and show a fixed message chosen by service
            // name.
            showTextDialog("登录失败");
        } else if ("client_repeat_check".equals(serviceName)) {
            showTextDialog("获取重复用户信息失败");
        }
    }

    @Override
    protected void onDestroy() {
        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    @Override
    public void onCancel(Platform platform, int action) {
        cancelProgressDialog();
        // new Handler() uses the calling thread's looper, so the dialog appears on a later turn of
        // that looper rather than inside the callback.
        new Handler().post(new Runnable() {
            @Override
            public void run() {
                showTextDialog("您取消了授权");
            }
        });
    }

    /**
     * Created with the activity, so messages run on the thread that built it; onError sends what 0
     * here to show the failure toast there, whatever thread reports the error.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                WFToast.showLongToast(mContext, "授权失败");
            }
        }
    };

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> hashMap) {
        // unionid comes from the "unionid" entry of the result map and stays "" when the map or
        // the entry is absent.
        String unionid = "";
        if (hashMap != null) {
            Object unionidValue = hashMap.get("unionid");
            if (unionidValue != null) {
                unionid = unionidValue.toString();
            }
        }
        if (unionid == null)
            unionid = "";
        cancelProgressDialog();
        String platName = platform.getName();
        String nickname = platform.getDb().getUserName();
        String thirduid = platform.getDb().getUserId();
        String avatar = platform.getDb().getUserIcon();
        String thirdtype = "1";
        String sex = platform.getDb().getUserGender();
        // Only "m" maps to "男"; every other value, null included, becomes "女".
        if ("m".equals(sex)) {
            sex = "男";
        } else {
            sex = "女";
        }
        String age = "20";
        // thirdtype starts at "1" and is set by platform name: QQ gives "2", Wechat "1", SinaWeibo
        // "3".
        if (platName.equals(QQ.NAME)) {
            thirdtype = "2";
        }
        if (platName.equals(Wechat.NAME)) {
            thirdtype = "1";
        }
        if (platName.equals(SinaWeibo.NAME)) {
            thirdtype = "3";
        }
        // A missing user id is handled as an error: onError runs with a null throwable, the
        // failure toast appears and no request is sent.
        if (WFFunc.isNull(thirduid)) {
            this.onError(platform, action, null);
        } else {
            // The profile must be stored before client_repeat_check, because toLogin reads it back
            // from WFSP once the check succeeds.
            WFSP.set(mContext, "thirdtype", thirdtype);
            WFSP.set(mContext, "thirduid", thirduid);
            WFSP.set(mContext, "avatar", avatar);
            WFSP.set(mContext, "nickname", nickname);
            WFSP.set(mContext, "sex", sex);
            WFSP.set(mContext, "age", age);
            WFSP.set(mContext, "unionid", unionid);
            //检查是否有重复的用户信息
            BaseNetService.client_repeat_check(mContext, getNetWorker(), thirdtype, thirduid);
        }
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
        // Cancels the authorization dialog, then sends message 0 so the handler shows the failure
        // toast.
        cancelProgressDialog();
        handler.sendEmptyMessage(0);
    }
}
