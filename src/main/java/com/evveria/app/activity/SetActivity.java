/*
 * Runs the settings screen: it shows the combined image cache size and the installed version name,
 * and wires rows for account security, about page, store rating, Wi-Fi-only video, cache clearing,
 * update check and logout. Two network calls go through the shared net worker and come back
 * through the callBack methods, which tell them apart by service name ("init" for the update
 * check, "client_loginout" for logout). A successful update check stores the first SysInitInfo in
 * a field that the upgrade dialog's listener later reads. Logout wipes local user state and
 * restarts at the login screen whatever the server answers.
 */
package com.evveria.app.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUpGrade;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.db.UserDBHelper;
import com.evveria.app.dialog.HmsButtonDialog;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;

import whb.framework.image.WFImageCache;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.WFActivityManager;

public class SetActivity extends BaseActivity {
    private TextView titleText;
    private ImageButton titleLeft;
    private Button titleRight;

    private TextView logout;

    private TextView account_safe;
    private CheckBox settingWifi;
    private TextView aboutus;
    private TextView softwareScore;
    private TextView now_ver;
    private TextView cacheSize;

    private RelativeLayout clearCache;
    private RelativeLayout upgrade_rel;

    /**
     * Set in onCreate and not reassigned afterwards; user is the account read at creation time, so
     * the account-security row acts on that snapshot and not on later changes.
     */
    private HMSApplication application;
    private User user;
    private WFButtonDialog updateDialog;
    private HmsButtonDialog logoutDialog;

    /**
     * Filled only by a successful "init" response; the upgrade button hands it to HMSUpGrade.
     */
    private SysInitInfo sysInitInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so it is already in place for anything the base
        // class does during creation.
        setContentView(R.layout.activity_set);
        super.onCreate(savedInstanceState);

        application = HMSApplication.getInstance();
        user = application.getUser_2();
    }

    @Override
    protected void getExras() {


    }

    @Override
    protected void findView() {
        titleText = (TextView)findViewById(R.id.text_title);
        titleLeft = (ImageButton)findViewById(R.id.button_title_left);
        titleRight = (Button)findViewById(R.id.button_title_right);

        account_safe = (TextView)findViewById(R.id.account_safe);
        settingWifi = (CheckBox)findViewById(R.id.settingWifi);
        aboutus = (TextView)findViewById(R.id.aboutus);
        clearCache = (RelativeLayout)findViewById(R.id.cache);
        softwareScore = (TextView)findViewById(R.id.softwareScore);
        upgrade_rel = (RelativeLayout)findViewById(R.id.upgrade_rel);
        now_ver =(TextView)findViewById(R.id.now_ver);
        logout = (TextView)findViewById(R.id.logout);
        cacheSize = (TextView)findViewById(R.id.cacheSize);


        // Total size is the framework image cache plus the Universal Image Loader cache directory;
        // the long overload of HMSUtil.getCacheSize turns that byte sum into the label text.
        long size = WFImageCache.getInstance(mContext).getCacheSize();
        size += HMSUtil.getCacheSize(StorageUtils.getCacheDirectory(this));
        System.out.println("size----" + size);
        cacheSize.setText(HMSUtil.getCacheSize(size));
        // If the package lookup fails, verstr stays null and setText(null) leaves the version
        // label empty.
        String verstr = null;
        try {
            String vername = WFFunc.getAppVersionName(mContext);
            verstr = "当前版本" + vername;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        now_ver.setText(verstr);
    }

    @Override
    protected void setListener() {
        titleText.setText("设置");
        titleLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });
        titleRight.setVisibility(View.GONE);
        clearCache.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                new ClearTask().execute();
            }
        });

        account_safe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The user may be null when no one is logged in; a bind flag of "0" blocks the
                // password screen until a phone number is bound.
                if (user != null) {
                    if ("0".equals(user.getBindflag())) {
                        showTextDialog("请先绑定手机号");
                    } else {
                        Intent it = new Intent(SetActivity.this, PasswordSaveActivity.class);
                        startActivity(it);
                    }
                } else {
                    showTextDialog("请先登录");
                }

            }
        });

        aboutus.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("title", "关于示例商城");
                it.putExtra("url", "http://www.examplemall.example/index.php/Websmall/help/about?appflag=1");
                startActivity(it);

            }
        });
        softwareScore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toScore();
            }
        });
        logout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                showLogoutDialog();
            }
        });

        // The box is checked only when the stored value is exactly "true"; a missing or other
        // value leaves it unchecked. The state is restored before the listener is attached, so
        // restoring does not write the preference back.
        String htxz = WFSP.get(mContext, "video_onlywifi");
        settingWifi.setChecked("true".equals(htxz));
        settingWifi.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    WFSP.set(mContext, "video_onlywifi", "true");
                } else {
                    WFSP.set(mContext, "video_onlywifi", "false");
                }
            }
        });
        upgrade_rel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the "init" request; progress, result and errors come back through the
                // callBack methods below.
                BaseNetService.init(mContext, getNetWorker());
            }
        });


    }

    @Override
    public void callBackBefore(WFNetTask task) {
        super.callBackBefore(task);
        String serviceName = task.getServiceName();
        if ("init".equals(serviceName)) {
            showProgressDialog("正在检查更新");
        }
        if ("client_loginout".equals(serviceName)) {
            showProgressDialog("正在退出登录");
        }
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        super.callBackAfter(task);
        String serviceName = task.getServiceName();
        if ("init".equals(serviceName)) {
            cancelProgressDialog();
        } else if ("client_loginout".equals(serviceName)) {
            cancelProgressDialog();
        }
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        super.callBackServerSuccess(task, wfResp);
        String serviceName = task.getServiceName();
        if ("init".equals(serviceName)) {
            // The "init" reply is cast to a list response and only its first element is used; an
            // empty list leaves the screen with no dialog at all.
            WFResponseList<SysInitInfo> response = (WFResponseList<SysInitInfo>) wfResp;
            if (response != null && response.getObjects().size() > 0) {
                sysInitInfo = response.getObjects().get(0);

                String sysVersion = sysInitInfo.getAndroid_last_version();
                String version = null;
                try {
                    version = WFFunc.getAppVersionName(mContext);
                } catch (PackageManager.NameNotFoundException e) {
                    e.printStackTrace();
                }
                // Compares the installed version name with the server's latest Android version to
                // choose between the upgrade prompt and the up-to-date message.
                if (HMSUtil.isNeedUpDate(version, sysVersion)) {
                    showUpdateDialog();
                } else {
                    showTextDialog("当前已经是最新版本了哦！");
                }
            }
        } else if ("client_loginout".equals(serviceName)) {
            // Logout succeeds locally on every outcome: server success here, server failure and
            // network failure below all call logoutSuccess.
            logoutSuccess();
        }
    }

    /**
     * Order matters: stored user rows and preferences are cleared and the in-memory user set to
     * null before other activities close, the cart count is reset, and the logout broadcast goes
     * out before the login screen opens.
     */
    private void logoutSuccess() {
        UserDBHelper dbHelper = new UserDBHelper(mContext);
        dbHelper.clear();// 清空数据库
        HMSUtil.clearWFSP(mContext);// 清空缓存
        HMSApplication.getInstance().setUser(null);
        WFActivityManager.finishAll();
        HMSApplication.cartcount = 0;
        Intent intent = new Intent("com.hms.logout");
        sendBroadcast(intent);
        toLogin();
    }

    /**
     * Finishes every tracked activity, opens LoginActivity, then finishes this one so Back cannot
     * return to settings.
     */
    private void toLogin() {
        // 结束所有的activity
        WFActivityManager.finishAll();
        // 跳转到登陆界面
        Intent intent = new Intent(SetActivity.this, LoginActivity.class);
        startActivity(intent);
        finish();
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
        String serviceName = task.getServiceName();
        if (serviceName.equals("init")) {
            // Falls back to a generic failure text when the server message is empty.
            if (WFFunc.isNull(wfResp.getMsg())) {
                showTextDialog("操作失败");
            } else {
                showTextDialog(wfResp.getMsg());
            }
        } else if (serviceName.equals("client_loginout")) {
            logoutSuccess();
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
        String serviceName = task.getServiceName();
        if ("init".equals(serviceName)) {
            showTextDialog("检查更新失败");
        } else if ("client_loginout".equals(serviceName)) {
            logoutSuccess();
        }
    }

    /**
     * Opens the store page for this app's package through a market: URI; when no installed app
     * handles that scheme, startActivity throws ActivityNotFoundException and a short toast is
     * shown instead.
     */
    private void toScore() {
        try {
            String mAddress = "market://details?id=";
            mAddress += mContext.getPackageName();
            Intent marketIntent = new Intent(Intent.ACTION_VIEW);
            marketIntent.setData(Uri.parse(mAddress));
            startActivity(marketIntent);
        } catch (ActivityNotFoundException e) {
            WFToast.showShortToast(mContext, "暂时没找到");
        }
    }

    @Override
    protected void onResume() {// 看是否是登陆状态，选择是否显示退出登陆框
        if (HMSApplication.getInstance().getUser_2() != null) {// 已登陆
            logout.setVisibility(View.VISIBLE);
        } else {
            logout.setVisibility(View.GONE);
        }
        super.onResume();
    }

    /**
     * 提示升级
     */
    public void showUpdateDialog() {
        // The dialog is built once and reused, so the text and listener are set only on the first
        // call.
        if (updateDialog == null) {
            updateDialog = new WFButtonDialog(mContext);
            updateDialog.setText("有新的软件版本\n是否升级？");
            updateDialog.setLeftButtonText("取消");
            updateDialog.setRightButtonText("升级");
            updateDialog.setButtonListener(new ButtonListener());
        }
        updateDialog.show();
    }

    private void showLogoutDialog() {
        // Created once and reused like the update dialog; the confirm button sends the logout
        // request.
        if (logoutDialog == null) {
            logoutDialog = new HmsButtonDialog(mContext);
            logoutDialog.setRightButtonTextColor(getResources().getColor(R.color.t_a));
            logoutDialog.setText1("您确定要退出吗？");
            logoutDialog.setTextInvisible();
            logoutDialog.setLeftButtonText("取消");
            logoutDialog.setRightButtonText("确定");
            logoutDialog.setButtonListener(new ButtonLogoutListener());
        }
        logoutDialog.show();
    }

    private class ButtonLogoutListener implements HmsButtonDialog.OnButtonListener {
        @Override
        public void onLeftButtonClick(HmsButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(HmsButtonDialog dialog) {
            dialog.cancel();
            // Only the confirm button reaches the server; cancel just closes the dialog.
            BaseNetService.client_loginout(getNetWorker());
        }
    }

    private class ButtonListener implements WFButtonDialog.OnButtonListener {
        /**
         * Created on the first upgrade click and kept for later clicks on the same dialog.
         */
        private HMSUpGrade upGrade;

        @Override
        public void onLeftButtonClick(WFButtonDialog dialog) {
            dialog.cancel();
        }

        @Override
        public void onRightButtonClick(WFButtonDialog dialog) {
            dialog.cancel();
            if (upGrade == null) {
                upGrade = new HMSUpGrade(mContext);
            }
            // Relies on sysInitInfo set by the "init" success callback; in this class the update
            // dialog opens only from that path.
            upGrade.upGrade(sysInitInfo);
        }
    }

    private class ClearTask extends AsyncTask<Void, Void, Void> {
        @Override
        protected Void doInBackground(Void... params) {
            WFImageCache cache = WFImageCache.getInstance(mContext);
            cache.deleteCache();
            ImageLoader.getInstance().clearDiskCache();
            return null;
        }

        @Override
        protected void onPreExecute() {
            // Runs on the UI thread before the background work, so the progress dialog is up while
            // files are deleted.
            showProgressDialog("正在清除缓存");
        }

        @Override
        protected void onPostExecute(Void result) {
            cancelProgressDialog();
            showTextDialog("清除完成");
            // The label is set to a fixed zero value instead of measuring the directories again.
            cacheSize.setText("0M");
        }


    }

}
