/*
 * Shows a shop web page in a WebView and lets the page call back into the app through the
 * "androidJS" bridge for login, payment, QQ chat and sharing. Each in-app load first syncs cookies
 * for the URL and sends a custom User-Agent header. A payment request goes through the net worker,
 * and callBackServerSuccess uses isWeixin to choose between a WeChat PayReq and an Alipay PayTask.
 * The Alipay result comes back through AlipayHandler, and the WeChat result through preference
 * flags read in onResume. A page file input goes through openFileChooser, a gallery or camera pick
 * and CompressPicTask, and each exit path answers mUploadMessage and clears it.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.onekeyshare.OnekeyShareTheme;
import cn.sharesdk.onekeyshare.PlatformListFakeActivity;

import com.alipay.sdk.app.PayTask;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.alipay.Result;
import com.evveria.app.model.AlipayTrade;
import com.evveria.app.model.WeixinTrade;
import com.evveria.app.util.HmsUrlInterupt;

import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import whb.framework.net.WFNetBase;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;

/**
 * 网页
 */
@SuppressLint({ "DefaultLocale", "HandlerLeak" })
public class WebViewActivity extends BaseActivity {

    @Bind(value = R.id.webview)
    WebView webview;

    @Bind(value = R.id.progressbar)
    ProgressBar progress;

    // Request codes for the camera and the gallery pick; onActivityResult uses them to send the
    // result to camera() or album(Intent), while request code 111 is handled there as a separate
    // case.
    private static final int REQ_CAMERA = 2;

    private static final int REQ_CHOOSE = 3;

    // Kept in a field so onDestroy can set its flag, which stops progress and title updates once
    // the activity is closing.
    private WebChromeClient client;

    private AlertDialog.Builder mBuilder;

    // Address of the current page. shouldOverrideUrlLoading replaces it on every in-app navigation
    // except the login page, so the reload for request 111 returns to the last page that was not
    // the login page.
    private String url;

    // Set to true one second after a share button click (see shareHandler); onResume acts on it by
    // calling toBillShare, which resets it.
    private boolean isShow;

    public static final int FILECHOOSER_RESULTCODE = 1;

    // Pending WebView upload callback. While it is non-null a chooser is in progress and
    // openFileChooser starts no new one, so every path has to answer it and set it back to null.
    ValueCallback<Uri> mUploadMessage;

    @Bind(value = R.id.text_title)
    TextView titleText;

    @Bind(value = R.id.button_title_right)
    LinearLayout title_right;


    @Bind(value = R.id.tv_err)
    TextView tv_err;

    private Dialog dialog;

    private MarkViewHolder markHolder;

    // Static so the static AlipayHandler can read it; it is copied from the "type" extra and
    // passed on as the "key" extra to the pay result pages.
    private static String type;

    private String title;

    private String imagePathByCamera;

    // Last known pay id. It is set from the intent, from jsPay, jsPayWeixin and jsPayAlipay, and
    // from result[1] after an intercepted URL, then appended to the pay-process page address once
    // a payment completes.
    private static String payid;

    // Compared with "999" in gotoPrevView; getExras overwrites this default with the "key" extra,
    // which is null when the extra is absent.
    private String key = "0";

    // Decides which trade type callBackServerSuccess casts a payment response to; it is set by the
    // JS pay methods and from result[0] after each intercepted URL.
    private boolean isWeixin = true;

    // Passed on as the "isMain" extra to pay result pages and handed to HmsUrlInterupt on every
    // intercepted URL.
    public static boolean isMain = false;

    // Created during field initialisation with this activity as context; it is registered in
    // onCreate and again before each WeChat payment request.
    IWXAPI msgApi = WXAPIFactory.createWXAPI(this, null);

    @OnClick(value = {R.id.button_title_left, R.id.button_title_right})
    public void onViewClick(View view) {
        // The left title button steps back through the WebView history and finishes the activity
        // only when there is no history; the right button always finishes.
        switch (view.getId()) {
            case R.id.button_title_left:
                if (webview.canGoBack()) {
                    webview.goBack();
                } else {
                    finish();
                }
                break;
            case R.id.button_title_right:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_webview);
        super.onCreate(savedInstanceState);
        // ShareSDK is started here and stopped in onDestroy, so jsGoShare only works between the
        // two.
        ShareSDK.initSDK(this);
    	msgApi.registerApp("YOUR_WEIXIN_APP_ID");
    }

    @Override
    protected void getExras() {
        // A missing extra leaves its field null, or false for isMain; key is overwritten even when
        // no extra was passed.
        type = getIntent().getStringExtra("type");
        url = getIntent().getStringExtra("url");
        title = getIntent().getStringExtra("title");
        payid = getIntent().getStringExtra("payid");
        isMain = getIntent().getBooleanExtra("isMain", false);
        key = getIntent().getStringExtra("key");
    }

    private void initTitle() {
        // The blocking progress dialog is skipped for shop pages; setListener cancels it after one
        // second in either case, and the bar is hidden until onProgressChanged shows it again.
        if (!url.contains("shop.example")) {
            showProgressDialog("请稍候");
        }
        progress.setVisibility(View.GONE);
    }

    /**
     * 初始化加载页面显示
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initPage() {
        // Also restores visibility in case an earlier load error hid the WebView.
        webview.setVisibility(View.VISIBLE);

        // Cookies are synced for the URL before the first load; shouldOverrideUrlLoading and
        // onActivityResult repeat this before each of their loads.
        WFNetBase.synCookies(this, url);

        webview.getSettings().setSupportMultipleWindows(true);

        CookieManager.getInstance().setAcceptCookie(true);

        webview.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);

        webview.getSettings().setUseWideViewPort(true);
        // JavaScript must be enabled for the page to call the androidJS bridge that setListener
        // and onPageFinished register.
        webview.getSettings().setJavaScriptEnabled(true);

        webview.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        webview.getSettings().setAllowFileAccess(true);
        webview.getSettings().setAppCacheEnabled(true);

        webview.getSettings().setDomStorageEnabled(true);
        webview.getSettings().setDatabaseEnabled(true);
        client = new WebChromeClient();

        webview.setWebChromeClient(client);

        webview.setWebViewClient(new WFWebViewClient());

        // The same User-Agent header is added to every load this class starts, whether from here,
        // from onActivityResult or from shouldOverrideUrlLoading.
        Map<String, String> extraHeaders = new HashMap<String, String>();
        extraHeaders.put("User-Agent", HMSUtil.getUserAgent(this));
        webview.loadUrl(url, extraHeaders);

        System.out.println("url------" + url);

    }

    @Override
    protected void onDestroy() {
        // Set before super.onDestroy so that late progress callbacks skip the views of a closing
        // activity.
        if (client != null)
            client.flag = true;

        ShareSDK.stopSDK(this);
        super.onDestroy();
    }

    private Map<String, String> getParams(String query) {
        // Splits on "&" and then each pair on the first "=" only, without URL decoding:
        // "a=1&b=x=y&c" gives a=1, b="x=y" and c="". A repeated key keeps its last value. When
        // isNull(query) holds, for example for a URL with no query, null is returned rather than
        // an empty map, so callers must check for null.
        if (!isNull(query)) {
            Map<String, String> map = new HashMap<String, String>();
            String[] qs = query.split("&");
            for (int i = 0; i < qs.length; i++) {
                String[] kvalue = qs[i].split("=", 2);
                String value = kvalue.length > 1 ? kvalue[1] : "";
                map.put(kvalue[0], value);
                System.out.println(kvalue[0] + "------" + value);
            }
            System.out.println("map-----" + map.toString());
            return map;
        } else {
            return null;
        }
    }

    // 请求Camera/Image时弹出
    public void show() {

        // The builder is made once and reused. click() maps item 0 to the gallery, 1 to the camera
        // and 2 to cancelling the upload.
        if (mBuilder == null) {
            mBuilder = new AlertDialog.Builder(mContext);
            mBuilder.setTitle("请选择");
            mBuilder.setItems(R.array.imgway, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    click(which);

                }

            });
        }


        // 用户按手机返回键
        mBuilder.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
                    if (mUploadMessage != null)
                        mUploadMessage.onReceiveValue(null);
                    mUploadMessage = null;
                }

                // Returning false lets the dialog handle the back key itself as well, so it still
                // closes.
                return false;
            }
        });
        mBuilder.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            }
        });
        mBuilder.show();

    }

    private void click(int which) {
        switch (which) {
            // Indexes follow the order of the R.array.imgway items; the third choice answers the
            // upload with null and clears it.
            case 0:
                album();
                break;
            case 1:
                goCamera();
                break;
            case 2:
                if (mUploadMessage != null)
                    mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
                break;
        }
    }

    // 调用系统相册
    public void album() {
        // The picked image comes back in onActivityResult under REQ_CHOOSE and is then resolved to
        // a path by album(Intent).
        Intent pickIntent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        mContext.startActivityForResult(pickIntent, REQ_CHOOSE);
    }

    // 调用系统相机
    public void goCamera() {
        // The camera writes to the EXTRA_OUTPUT file rather than returning the path, so the path
        // is stored in imagePathByCamera for camera() to compress when REQ_CAMERA returns. The
        // timestamp name keeps captures apart.
        String imageName = WFFunc.getTimeStr2() + ".jpg";
        // 调用系统相机
        Intent captureIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        String imageDir = WFFunc.getTempFileDir(mContext);
        imagePathByCamera = imageDir + imageName;
        File file = new File(imageDir);
        if (!file.exists()) {
            file.mkdir();
        }
        File out = new File(file, imageName);
        // 得到uri
        Uri uri = Uri.fromFile(out);
        captureIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
        mContext.startActivityForResult(captureIntent, REQ_CAMERA);
    }

    // 系统相机回调
    private void camera() {
        // Compresses the photo saved by goCamera; CompressPicTask then answers the upload callback
        // with the compressed file.
        new CompressPicTask().execute(imagePathByCamera);
    }

    // 系统相册回调
    private void album(Intent data) {
        // Turns the picked content URI into a file path by loading its DATA column with a
        // CursorLoader. The path is null when the column is missing or the cursor is empty, and in
        // that case the upload is answered with null.
        if (data != null) {
            Uri selectedImageUri = data.getData();
            String[] proj = {MediaStore.Images.Media.DATA};
            // 好像是android多线程来加载图片
            final CursorLoader loader = new CursorLoader(mContext);
            loader.setUri(selectedImageUri);
            loader.setProjection(proj);
            loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
                public void onLoadComplete(Loader<Cursor> arg0, Cursor cursor) {
                    // 获得用户选择的图片的索引值
                    int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
                    // 将光标移至开头，最后根据索引值获取图片路径
                    String imagepath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
                    // The loader is stopped and the cursor closed before compression starts,
                    // because only the path string is needed after this point.
                    loader.stopLoading();
                    cursor.close();
                    if (imagepath == null) {
                        if (mUploadMessage != null)
                            mUploadMessage.onReceiveValue(null);
                        mUploadMessage = null;
                        return;
                    }
                    new CompressPicTask().execute(imagepath);
                }
            });
            loader.startLoading();

        }
    }

    // Uses the app's external files directory when storage is mounted, otherwise internal storage,
    // adds "/temp/" and creates the directory if needed. The trailing slash lets callers append a
    // file name directly.
    public static final String getTempFileDir(Context context) {
        String cacheDir;
        if (isExternalMemoryAvailable())
            cacheDir = context.getExternalFilesDir(null).getPath() + "/temp/";
        else
            cacheDir = context.getFilesDir().getPath() + "/temp/";


        File file = new File(cacheDir);
        if (!file.exists())
            file.mkdirs();


        return cacheDir;
    }
    public static final boolean isExternalMemoryAvailable(){
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {


        if (resultCode == Activity.RESULT_OK) {
            // Request 111 reloads the remembered url with appflag appended: "p?x=1" becomes
            // "p?x=1&appflag=1" and "p" becomes "p?appflag=1".
            if (requestCode == 111) {

                System.out.println("resulturl-----" + url);
                WFNetBase.synCookies(mContext, url);
                Map<String, String> extraHeaders = new HashMap<String, String>();
                extraHeaders.put("User-Agent", HMSUtil.getUserAgent(this));
                webview.loadUrl(url.contains("?") ? url + "&appflag=1" : url + "?appflag=1", extraHeaders);
            }
        }

        // Any result other than OK cancels a pending upload with null; an OK result is sent to the
        // camera or gallery handler according to the request code.
        if (null != mUploadMessage) {

            if (resultCode != Activity.RESULT_OK) {
                mUploadMessage.onReceiveValue(null);
                mUploadMessage = null;
            } else {
                // 调用相机
                if (requestCode == REQ_CAMERA) {
                    camera();
                } // 调用相册
                else if (requestCode == REQ_CHOOSE) {
                    album(intent);
                }

                super.onActivityResult(requestCode, resultCode, intent);
            }
        }

    }

    @Override
    protected void setListener() {
        // The bridge is added before initPage calls loadUrl so the first page can already reach
        // androidJS; the progress dialog is cancelled one second later whether or not the page has
        // loaded.
        if (!WFFunc.isNull(url)) {
            initTitle();
        }
        webview.addJavascriptInterface(new JavaScriptInterface(),
                "androidJS");
        titleText.setText(title);
        if (url != null)
            initPage();

        titleText.postDelayed(new Runnable() {

            @Override
            public void run() {
                cancelProgressDialog();

            }
        }, 1000);

    }

    // Called from onProgressChanged once a load reaches 100 and the page has a title, which
    // replaces the title taken from the intent.
    private void setTitle(String name) {
        titleText.setText(name);
    }

    @Override
    public void callBackBefore(WFNetTask task) {
        // The bill-share report runs in the background without a dialog; every other request shows
        // a progress dialog that callBackAfter removes.
        String serviceName = task.getServiceName();
        if (!"client_bill_share".equals(serviceName))
            showProgressDialog("正在处理");
    }

    @Override
    public void callBackAfter(WFNetTask task) {
        String serviceName = task.getServiceName();
        if (!"client_bill_share".equals(serviceName))
            cancelProgressDialog();
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        // A bill-share response carries JSON whose "msg" is shown in the success dialog. Any other
        // success is treated as a payment trade, and the first object of the list is used.
        if ("client_bill_share".equals(serviceName)) {
            System.out.println("infor---" + wfResp.getInfor());
            try {
                JSONObject json = new JSONObject(wfResp.getInfor());
                showSuccessDialog(json);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            if (!isWeixin) {
                @SuppressWarnings("unchecked")
                WFResponseList<AlipayTrade> res = (WFResponseList<AlipayTrade>) wfResp;
                AlipayTrade alipayTrade = res.getObjects().get(0);
                String orderInfo = alipayTrade.getAlipaysign();
                System.out.println("orderInfo---" + orderInfo);
                // PayTask.pay blocks, so it runs on AlipayThread and the outcome comes back
                // through AlipayHandler.
                new AlipayThread(orderInfo).start();
            } else {
                @SuppressWarnings("unchecked") WFResponseList<WeixinTrade> bResult = (WFResponseList<WeixinTrade>) wfResp;
                WeixinTrade weixinTrade = bResult.getObjects().get(0);

                goWeixin(weixinTrade);
            }
        }
    }

    private void goWeixin(WeixinTrade trade) {
    	// Copies each trade field into a WeChat PayReq and sends it; onResume later acts on the
    	// result through the "weixinpay" and "status" preferences.
    	msgApi.registerApp("YOUR_WEIXIN_APP_ID");
        PayReq request = new PayReq();
        request.appId = trade.getAppid();
        request.partnerId = trade.getPartnerid();
        request.prepayId = trade.getPrepayid();
        request.packageValue = trade.getPackageValue();
        request.nonceStr = trade.getNoncestr();
        request.timeStamp = trade.getTimestamp();
        request.sign = trade.getSign();

        msgApi.sendReq(request);
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        String serviceName = task.getServiceName();
        // Only failures of "pay_select_list" are reported, and only when the server sent a
        // non-empty message; failures of other services are ignored here.
        if ("pay_select_list".equals(serviceName)) {
            if (!WFFunc.isNull(wfResp.getMsg()))
                showTextDialog(wfResp.getMsg());
        }
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        String serviceName = task.getServiceName();
        if ("pay_select_list".equals(serviceName))
            showTextDialog("获取数据失败");
    }

    @Override
    protected void onPause() {
        System.out.println("onPause---");
        super.onPause();
    }

    @Override
    protected void onResume() {
        System.out.println("onresume---");
        // isShow is set after a share button click, so returning from the share target reports the
        // bill share once.
        if (isShow) {
            toBillShare();
        }

        String weixinpay = WFSP.get(mContext, "weixinpay");
        // The flag is reset to "0" before it is handled so the outcome is acted on only once.
        // Status "-1" opens the pay-fail page, "-2" shows a cancel message, and any other value,
        // null included, opens the pay-process page for payid and finishes this activity.
        if (weixinpay != null && weixinpay.equals("1")) {
            WFSP.set(mContext, "weixinpay", "0");
            String status = WFSP.get(mContext, "status");
            if ("-1".equals(status)) {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("key", type);
                it.putExtra("url", "http://www.shop.example/index.php/websmall/pay/fail?appflag=1");
                startActivity(it);
                finish();
            } else if ("-2".equals(status)) {
                showTextDialog("您取消了支付!");
            } else {
                Intent it = new Intent(mContext, WebViewActivity.class);
                it.putExtra("url", "http://www.shop.example/index.php/websmall/pay/proccess?appflag=1&pay_id=" + payid);
                it.putExtra("key", type);
                it.putExtra("isMain", isMain);
                startActivity(it);
                HMSApplication.getInstance().setRefresh(true);
                finish();
            }
        }

        super.onResume();
    }

    private void showSuccessDialog(JSONObject json) {
        // The dialog and its holder are built on the first call only; later calls show the same
        // dialog again with the message set the first time.
        if (dialog == null) {
            View view = getLayoutInflater().inflate(R.layout.dialog_signsuccess, null);
            dialog = new Dialog(this, R.style.dialog);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(view);

            markHolder = new MarkViewHolder(view);
            markHolder.title.setText("分享成功");

            try {
                markHolder.content.setText(json.getString("msg"));
            } catch (JSONException e) {
                e.printStackTrace();
            }

            markHolder.known.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                }
            });
            // The check button closes the dialog, opens the VIP price page in a new
            // WebViewActivity and finishes this one.
            markHolder.check.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog.cancel();
                    Intent vIntent = new Intent(WebViewActivity.this, WebViewActivity.class);
                    vIntent.putExtra("title", "内购价专区");
                    vIntent.putExtra("url", "http://www.shop.example/index.php/Websmall/Vip/vip_index?appflag=1");
                    startActivity(vIntent);
                    finish();
                }
            });
        }
        dialog.show();
    }

    // 监听手机回退键
    @Override
    protected boolean onKeyBack() {
        // A pending upload is cancelled before navigating, and the method returns true in every
        // case.
        if (null != mUploadMessage) {
            mUploadMessage.onReceiveValue(null);
            mUploadMessage = null;
        }

        if (webview.canGoBack()) {
            webview.goBack();
        } else {
            finish();
        }
        return true;
    }

    // 分享后按当前页面的 pay_id 上报账单分享
    private void toBillShare() {
        // isShow is reset first so one share click leads to at most one report. pay_id is read
        // from the query of the page now shown: a page ending "?appflag=1&pay_id=42" reports "42",
        // and a page without pay_id reports nothing.
        isShow = false;
        System.out.println("handurl----" + webview.getUrl());
        String url = webview.getUrl();
        if (!isNull(url)) {
            try {
                URL parsedUrl = new URL(url);
                Map<String, String> params = getParams(parsedUrl.getQuery());
                String pay_id = params == null ? null : params.get("pay_id");
                if (!isNull(pay_id)) {
                    BaseNetService.clientBillShare(getNetWorker(), pay_id);
                }
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 自定义weiview客户端，这样不会打开手机上的浏览器
     */
    private class WFWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            System.out.println(url + "------onPageStarted");
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // The bridge is added again after each page finishes loading so later pages can also
            // call androidJS.
            if (webview != null)
                webview.addJavascriptInterface(new JavaScriptInterface(),
                        "androidJS");
            super.onPageFinished(view, url);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            // Always returns true, so the WebView never follows a link by itself: each link is
            // either taken by HmsUrlInterupt, handed to another app, or reloaded here with
            // cookies, headers and appflag.
            System.out.println(url + "------interupt");

            if (webview != null) {
                webview.setVisibility(View.VISIBLE);
                tv_err.setVisibility(View.GONE);

                // Login pages are not stored in url, so a reload for request 111 goes back to the
                // page that asked for login.
                if (!isUrlLogin(url)) {
                    WebViewActivity.this.url = url;
                }

                // HmsUrlInterupt fills the shared result array: slot 0 becomes isWeixin, and a
                // non-empty slot 1 replaces payid.
                boolean interuptFlag = HmsUrlInterupt.goActivityByUrl(WebViewActivity.this, url, result, isMain);

                isWeixin = (boolean) result[0];
                if (!isNull((String) result[1]))
                    payid = (String) result[1];
                // tel: links, QQ links and hosts outside the app's own sites are opened with
                // ACTION_VIEW, but only when some activity can handle them; otherwise the link is
                // dropped.
                if (!interuptFlag) {
                    // 站外链接交给外部应用打开，不带会话cookie，也不接入androidJS
                    if (url.startsWith("tel:") || url.startsWith("mqqwpa:") || !isAppHost(url)) {
                        Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                        if (it.resolveActivity(getPackageManager()) != null) {
                            startActivity(it);
                        }
                    } else {
                        // A link containing "success" sets the application refresh flag before it
                        // is loaded.
                        if (url.contains("success"))
                            HMSApplication.getInstance().setRefresh(true);

                        WFNetBase.synCookies(mContext, url);

                        Map<String, String> extraHeaders = new HashMap<String, String>();
                        extraHeaders.put("User-Agent", HMSUtil.getUserAgent(WebViewActivity.this));

                        view.loadUrl(url.contains("?") ? url + "&appflag=1" : url + "?appflag=1", extraHeaders);
                    }
                }
            }
            return true;
        }

        /** 本应用的网页：shop.example、mall.example、examplemall.example 及其子域名 */
        private boolean isAppHost(String link) {
            // The check is case-insensitive and the host must end with one of the three site
            // names, either exactly or after a dot; a host that only ends in one of these names
            // with no dot before it does not match.
            String host = Uri.parse(link).getHost();
            return host != null && host.toLowerCase().matches("(.+\\.)?(shop|mall|examplemall)\\.example");
        }

        private boolean isUrlLogin(String newurl) {
            // Matches the login path anywhere in the lowercased link, whatever the host.
            return newurl.toLowerCase().contains("/index.php/websmall/index/client_login");
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            // The WebView is hidden and the error text shown; the text is replaced only for
            // errorCode -2 (host lookup failure), and shouldOverrideUrlLoading shows the page
            // again on the next navigation.
            webview.setVisibility(View.GONE);
            if (-2 == errorCode) {
                tv_err.setText("你的网络不给力，请重试");
            }
            tv_err.setVisibility(View.VISIBLE);

        }

    }

    /**
     * 为了支持显示JS的警告对框和其他众多功能，就像一个真正的浏览器一样，你需要写一个WebChromeClient的子类，
     * 并且为你的WebView设置改变窗口显示的行为。
     */
    public class WebChromeClient extends android.webkit.WebChromeClient {
        /**
         * Set to true by onDestroy; once set, progress callbacks are ignored.
         */
        public boolean flag;

        /**
         * At 100 the bar is hidden and the page title, if any, becomes the screen title; below 100
         * the bar is shown only when it is hidden.
         */
        @Override
        public void onProgressChanged(WebView view, int newProgress) {

			/*
             * 如果Activity已经关闭了，就不要在刷新进度条了
			 */
            if (!flag) {
                if (newProgress == 100) {
                    if (!WFFunc.isNull(view.getTitle()))
                        setTitle(view.getTitle() + "");
                    progress.setVisibility(View.GONE);
                } else {
                    if ((progress != null) && (progress.getVisibility() == View.GONE)) {
                        progress.setVisibility(View.VISIBLE);
                    }
                }
                super.onProgressChanged(view, newProgress);
            }
        }

        /**
         * 支持file标签
         */
        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType) {
            // The three overloads cover the signatures that WebView calls for a file input, and
            // all end up here without using acceptType or capture. A chooser is started only when
            // no upload is pending.
            if (mUploadMessage == null) {
                mUploadMessage = uploadMsg;
                show();
            }
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg) {
            openFileChooser(uploadMsg, "");
        }

        public void openFileChooser(ValueCallback<Uri> uploadMsg,
                                    String acceptType, String capture) {
            openFileChooser(uploadMsg, acceptType);
        }
    }

    // Static, so it reads the static type, payid and isMain fields and reaches the activity
    // through the reference it is given.
    private static class AlipayHandler extends Handler {
        WebViewActivity activity;

        public AlipayHandler(WebViewActivity activity, View titleText) {
            this.activity = activity;
        }

        public void handleMessage(Message msg) {
            // Result parses the raw string that PayTask returned. 9000 opens the pay-process page
            // and finishes the activity, 6001 shows the cancel message, and any other status shows
            // a failure message.
            Result result = new Result((String) msg.obj);
            int status = result.getResultStatus();
            switch (status) {
                case 9000:
                    Intent its = new Intent(activity, WebViewActivity.class);
                    its.putExtra("url", "http://www.shop.example/index.php/websmall/pay/proccess?appflag=1&pay_id=" + payid);
                    its.putExtra("key", type);
                    its.putExtra("isMain", isMain);
                    activity.startActivity(its);
                    HMSApplication.getInstance().setRefresh(true);
                    activity.finish();

                    break;
                case 6001:// 您取消了支付
                    activity.showTextDialog("您取消了支付!");
                    break;
                default:
                    activity.showTextDialog("支付失败!");
                    break;
            }
        }
    }


    private class AlipayThread extends Thread {
        String orderInfo;
        AlipayHandler alipayHandler;
        /**
         * The handler is created in the constructor, so it uses the looper of the thread that
         * builds this object and delivers the result there rather than on the payment thread.
         */
        public AlipayThread(String orderInfo) {
            this.orderInfo = orderInfo;
            alipayHandler = new AlipayHandler(WebViewActivity.this, titleText);
        }

        public void run() {
            // PayTask.pay blocks until the payment UI returns its result string, which is then
            // passed to the handler as msg.obj.
            PayTask alipay = new PayTask(WebViewActivity.this);
            // 调用支付接口
            String result = alipay.pay(orderInfo);
            Message msg = new Message();
            msg.obj = result;
            alipayHandler.sendMessage(msg);
        }
    }

    // Compresses an image path off the main thread and answers the pending upload with the
    // compressed copy. The photo is saved in the temp directory with the fixed size arguments
    // shown.
    private class CompressPicTask extends AsyncTask<String, Void, Integer> {
        private static final int CODE_SUCC = 0;
        private static final int CODE_FAILED = 1;

        String compressPath;

        @Override
        protected Integer doInBackground(String... params) {

            int code = CODE_SUCC;
            try {
                final String path = params[0];
                String savedir = WFFileUtil.getTempFileDir(mContext);
                compressPath = WFImageUtil.compressPictureWithSaveDir(path, 500, 600, 100, savedir, mContext);

            } catch (IOException e) {
                // Only an IOException counts as failure; on failure a message is shown.
                code = CODE_FAILED;
            }
            return code;

        }

        @Override
        protected void onPreExecute() {
            showProgressDialog("正在压缩图片");
        }

        @Override
        protected void onPostExecute(Integer result) {
            cancelProgressDialog();
            switch (result) {
                case CODE_SUCC:
                    // The upload gets a file URI for the compressed copy, not the original image,
                    // and the callback is then cleared.
                    Uri uri = Uri.fromFile(new File(compressPath));
                    if (mUploadMessage != null) {
                        mUploadMessage.onReceiveValue(uri);
                    }
                    mUploadMessage = null;
                    break;
                case CODE_FAILED:
                    showTextDialog("图片压缩失败");
                    break;
            }
        }

    }

    /**
     * 供网页 JS 调用的接口
     */
    public class JavaScriptInterface {
        // 框架页面的js调用方法
        @JavascriptInterface
        public void gotoPrevView() {
            // With key "999" an OK result is set for the caller before finishing; any other key
            // just finishes.
            if ("999".equals(key)) {
                Intent it = new Intent();
                setResult(RESULT_OK, it);
            }
            finish();
        }

        @JavascriptInterface
        public void jsGoLogin() {
            // Opens login only when no user is stored; the "finish" logtype is passed to
            // LoginActivity.
            if (HMSApplication.getInstance().getUser_2() == null) {
                Intent it = new Intent(WebViewActivity.this, LoginActivity.class);
                it.putExtra("logtype", "finish");
                startActivity(it);
            }
        }

        @JavascriptInterface
        public void jsPay(String payid) {
            // The pay id is stored before any check. A user who is not logged in is sent to login,
            // an empty id shows an error, and otherwise the pay page opens with key "8" and this
            // activity finishes.
            System.out.println(payid + "-------payid");
            WebViewActivity.payid = payid;
            if (HMSApplication.getInstance().getUser_2() == null) {
                Intent it = new Intent(WebViewActivity.this, LoginActivity.class);
                it.putExtra("logtype", "finish");
                startActivity(it);
            } else if (WFFunc.isNull(payid)) {
                showTextDialog("获取失败");
            } else {
                Intent it = new Intent(WebViewActivity.this, WebViewActivity.class);
                it.putExtra("url", "https://www.shop.example/index.php/websmall/pay/index?appflag=1&pay_id=" + payid);
                it.putExtra("key", "8");
                startActivity(it);
                finish();
            }
        }

        @JavascriptInterface
        public void jsGoQQ(String qq) {
            // Builds a QQ chat link for the given number and opens it only when the number is
            // non-empty and some app can handle it.
            String url = "mqqwpa://im/chat?chat_type=wpa&uin=" + qq;
            if (!WFFunc.isNull(qq)) {
                Intent it = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                if (it.resolveActivity(getPackageManager()) != null) {
                    startActivity(it);
                }
            }
        }

        @JavascriptInterface
        public void jsPayWeixin(String url) {
            // isWeixin is set before the request so the success callback reads the response as a
            // WeixinTrade; the whole URL goes to the service and pay_id is taken from its query.
            isWeixin = true;
            System.out.println(url + "======url");

            try {
                URL payUrl = new URL(url);
                Map<String, String> map = getParams(payUrl.getQuery());
                BaseNetService.getWeiXinPay(getNetWorker(),url);
                payid = map.get("pay_id");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsPayAlipay(String url) {
            System.out.println("-----jspayalipay");
            // isWeixin is set to false so the response is read as an AlipayTrade and paid through
            // AlipayThread.
            isWeixin = false;
            System.out.println(url + "======url");

            try {
                URL payUrl = new URL(url);
                Map<String, String> map = getParams(payUrl.getQuery());
                BaseNetService.getAlipy(getNetWorker(),url);
                payid = map.get("pay_id");
            } catch (MalformedURLException e) {
                e.printStackTrace();
            }
        }

        @JavascriptInterface
        public void jsGoShare(String title, String content, String imgurl, String linkurl) {
            // The progress dialog only covers setup and is cancelled before the share panel opens.
            // Result callbacks post codes to handler so toasts appear on its thread, and a share
            // button click goes to shareHandler so that onResume later reports the share.
            final OnekeyShare oks = new OnekeyShare();

            showProgressDialog("正在初始化分享");
            oks.setTitle(title);
            oks.setTitleUrl(linkurl);
            oks.setText(content);
            oks.setImageUrl(imgurl);
            oks.setUrl(linkurl);
            oks.setComment("给力，相当给力！");
            oks.setTheme(OnekeyShareTheme.CLASSIC);
            oks.setDialogMode();
            oks.setCallback(new PlatformActionListener() {

                public void onError(Platform platform, int arg1, Throwable throwable) {
                    handler.sendEmptyMessage(1);
                }

                public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
                    handler.sendEmptyMessage(3);

                }

                public void onCancel(Platform arg0, int arg1) {
                    handler.sendEmptyMessage(2);

                }
            });
            cancelProgressDialog();
            oks.setOnShareButtonClickListener(new PlatformListFakeActivity.OnShareButtonClickListener() {

                @Override
                public void onClick(View v, List<Object> checkPlatforms) {
                    System.out.println("click--");
                    shareHandler.sendEmptyMessage(0);
                }
            });
            oks.show(mContext);
        }

    }

    private Handler handler = new Handler() {
        @SuppressLint("HandlerLeak")
        public void handleMessage(Message msg) {
            // 1 is sent for a share error, 2 for a cancelled share and 3 for a completed one, each
            // shown as a short toast.
            switch (msg.what) {

                case 1:
                    WFToast.showShortToast(WebViewActivity.this, "分享失败");
                    break;
                case 2:
                    WFToast.showShortToast(WebViewActivity.this, "取消分享");
                    break;
                case 3:

                    WFToast.showShortToast(WebViewActivity.this, "分享成功");
            }
        }
    };
    // Output array shared with HmsUrlInterupt: slot 0 is a Boolean and slot 1 a String, starting
    // as false and "".
    private Object[] result = new Object[]{false,""};
    private Handler shareHandler = new Handler() {
        public void handleMessage(Message msg) {
            // After one second isShow is set, so the next onResume, normally after returning from
            // the share target, reports the bill share.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    isShow = true;
                }
            }, 1000);

        }
    };

    // Binds the title, content and two buttons of the success dialog layout for showSuccessDialog.
    class MarkViewHolder extends BaseViewHolder {
        @Bind(R.id.title)
        TextView title;
        @Bind(R.id.content)
        TextView content;
        @Bind(R.id.check)
        TextView check;
        @Bind(R.id.known)
        TextView known;

        public MarkViewHolder(View view) {
            super(view);
        }

    }
}
