/*
 * A test screen that sends one GET request through BaseNetService when it is created. Its download
 * button copies cookies into the WebView cookie store and then opens WebViewTitleActivity on a
 * page of the same server. The network callbacks only pass through to BaseActivity, and the
 * getExras and findView hooks are empty because onCreate looks up its views directly.
 */
package com.evveria.app.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.R;

import whb.framework.net.WFNetBase;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;

/**测试类
 */
public class TestAcvity extends BaseActivity {
    public static String cookes;
    public static String sessionID = null;
    Button visitWebBtn = null;
    Button downImgBtn = null;
    TextView showTextView = null;
    ImageView showImageView = null;
    String resultStr = "";
    ProgressBar progressBar = null;
    ViewGroup viewGroup = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate so that the findViewById calls below find their
        // views.
        setContentView(R.layout.activity_test);
        super.onCreate(savedInstanceState);
        showTextView = (TextView) findViewById(R.id.textview_show);
        showImageView = (ImageView) findViewById(R.id.imagview_show);
        downImgBtn = (Button) findViewById(R.id.btn_download_img);
        visitWebBtn = (Button) findViewById(R.id.btn_visit_web);
        String url = "http://app.mall.example/SessionTest/set.php";
        // The request goes through the base class's net worker, so its results reach the callBack
        // methods below, which all defer to BaseActivity.
        BaseNetService.getTest(getNetWorker(), url);
        downImgBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cookies are synced for the target address before the activity starts, so the
                // WebView's first load of that page carries them. WebViewTitleActivity syncs them
                // again in initPage.
                WFNetBase.synCookies(TestAcvity.this, "http://app.mall.example/SessionTest/webview.php");
                Intent it = new Intent(TestAcvity.this, WebViewTitleActivity.class);
                // WebViewTitleActivity reads these two extras as its title text and as the address
                // to load.
                it.putExtra("title", "cese");
                it.putExtra("url", "http://app.mall.example/SessionTest/webview.php");
                startActivity(it);

            }
        });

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
        super.callBackServerSuccess(task, wfResp);
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
        super.callBackServerFailed(task, wfResp);
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        super.callBackFailed(task, failedType);
    }

    /**
     * Left empty because onCreate reads no extras and does its own view lookups.
     */
    @Override
    protected void getExras() {

    }

    @Override
    protected void findView() {

    }
}
