/*
 * Supplies a shared base screen that other activities extend, with default handlers for network
 * results, reusable dialogs, and image-loader cleanup. Requests sent through getNetWorker report
 * back via an inner listener, which passes each event to the callBack methods that subclasses
 * override. One progress, text and button dialog are each built on first use, kept in fields, and
 * reused by later calls. Closing the screen cancels all three dialogs and stops the global image
 * loader, and destroying it clears that loader's memory cache.
 */
package com.evveria.app;

import android.content.Context;
import android.os.Bundle;
import android.widget.EditText;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.PauseOnScrollListener;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.dialog.WFProgressbaDialog;
import com.evveria.app.dialog.WFTextDialog;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.view.WFActivity;

/**
 * 说明 基本基类(基本的功能实现)
 */

public abstract class BaseActivity extends WFActivity {
    /**
     * Passing false for both flags means image loading keeps running during both scrolling and
     * flinging. The field is public so that list screens can attach it as their scroll listener.
     */
    public PauseOnScrollListener onScrollListener = new PauseOnScrollListener(ImageLoader.getInstance(), false, false);
    private WFProgressbaDialog progressDialog;
    private WFTextDialog textDialog;
    private WFButtonDialog buttonDialog;

    @Override
    public HMSApplication getApplicationContext() {
        // The cast throws ClassCastException unless the app's application class is HMSApplication.
        return (HMSApplication) super.getApplicationContext();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean onKeyBack() {
        // Back finishes the screen, and returning true marks the key as handled.
        finish();
        return true;
    }

    @Override
    protected boolean onKeyMenu() {
        // Returning false leaves the menu key unhandled.
        return false;
    }

    @Override
    protected void findView() {
    }

    @Override
    protected void setListener() {
    }

    @Override
    protected void getExras() {
    }

    /**
     * The empty network hooks are for subclasses to override. They are called through
     * NewHmsTaskListener.
     */
    @Override
    public void callBackBefore(WFNetTask task) {
    }

    @Override
    public void callBackAfter(WFNetTask task) {
    }

    @Override
    public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
    }

    @Override
    public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
    }

    @Override
    public void callBackFailed(WFNetTask task, int failedType) {
        // A dialog appears only when the device has no connection. When the network is up, every
        // failedType is ignored here.
        if (!HMSUtil.isNetworkConnected(getApplicationContext())) {
            showTextDialog("网络连接失败 ，请检查网络！");
        }
    }

    /**
     * Forwards each worker event to the matching callBack method on the outer activity and drops
     * the netWorker argument. That lets subclasses handle results by overriding plain methods.
     */
    private class NewHmsTaskListener extends HMSNetTaskListener {
        public NewHmsTaskListener(Context context) {
            super(context);
        }

        @Override
        public void onBackBefore(WFNetWorker netWorker, WFNetTask task) {
            BaseActivity.this.callBackBefore(task);
        }

        @Override
        public void onBackAfter(WFNetWorker netWorker, WFNetTask task) {
            BaseActivity.this.callBackAfter(task);
        }

        @Override
        public void onBackServerSuccess(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
            BaseActivity.this.callBackServerSuccess(task, wfResp);
        }

        @Override
        public void onBackServerFailed(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
            BaseActivity.this.callBackServerFailed(task, wfResp);
        }

        @Override
        public void onBackFailed(WFNetWorker netWorker, WFNetTask task, int failedType) {
            BaseActivity.this.callBackFailed(task, failedType);
        }
    }

    @Override
    public WFNetWorker getNetWorker() {
        // netWorker and mContext are inherited fields. The worker and its listener are created
        // once, so later calls get the same instance.
        if (netWorker == null) {
            netWorker = new HmsNetWorker(mContext);
            netWorker.setTaskListener(new NewHmsTaskListener(this));
        }
        return netWorker;
    }

    /**
     * Skipped while the activity is finishing. This String variant makes the dialog cancelable,
     * while the int variant below does not. All variants share one dialog, so a second call
     * replaces the text of the first.
     */
    public void showProgressDialog(String text) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new WFProgressbaDialog(this);
            }
            progressDialog.setText(text);
            progressDialog.setCancelable(true);
            progressDialog.show();
        }
    }

    /**
     * The caller chooses whether the dialog can be cancelled.
     */
    public void showProgressDialog(String text, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new WFProgressbaDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void showProgressDialog(int text) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new WFProgressbaDialog(this);
            }
            progressDialog.setText(text);
            progressDialog.setCancelable(false);
            progressDialog.show();
        }
    }

    public void showProgressDialog(int text, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new WFProgressbaDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    public void cancelProgressDialog() {
        if (progressDialog != null) {
            // Cancelability is turned off before the dialog is cancelled.
            progressDialog.setCancelable(false);
            progressDialog.cancel();
        }
    }

    /**
     * The one text dialog is reused, so a newer message replaces one still showing.
     */
    public void showTextDialog(String text) {
        if (!isFinishing()) {
            if (textDialog == null) {
                textDialog = new WFTextDialog(this);
            }
            textDialog.setText(text);
            textDialog.show();
        }
    }

    public void showTextDialog(int text) {
        if (!isFinishing()) {
            if (textDialog == null) {
                textDialog = new WFTextDialog(this);
            }
            textDialog.setText(text);
            textDialog.show();
        }
    }

    public void cancelTextDialog() {
        if (textDialog != null) {
            textDialog.cancel();
        }
    }

    public void showButtonDialog(String title, WFButtonDialog.OnButtonListener listener) {
        // The dialog is built once and reused; every call applies the given title and listener and
        // shows it.
        if (buttonDialog == null) {
            buttonDialog = new WFButtonDialog(this);
        }
        buttonDialog.setText(title);
        buttonDialog.setButtonListener(listener);
        // The left and right button labels are fixed here, whatever the caller passes.
        buttonDialog.setLeftButtonText("取消");
        buttonDialog.setRightButtonText("确定");
        buttonDialog.show();
    }

    public void cancelButtonDialog() {
        if (buttonDialog != null) {
            buttonDialog.cancel();
        }
    }

    public boolean isNull(String content) {
        // Whitespace is trimmed first, so null, "" and " " all count as empty.
        return content == null || "".equals(content.trim());
    }

    public String getEdittextContent(EditText editText) {
        // Returns the field's text with surrounding whitespace removed. A null editText throws
        // NullPointerException.
        return editText.getText().toString().trim();
    }

    @Override
    public void finish() {
        // Dialogs are closed before super.finish(). The progress dialog uses cancelImmediately
        // rather than cancelProgressDialog.
        cancelTextDialog();
        cancelButtonDialog();
        if (progressDialog != null) {
            progressDialog.cancelImmediately();
        }
        // ImageLoader is a process-wide singleton, so this stop affects loads started by any
        // screen.
        ImageLoader.getInstance().stop();
        super.finish();
    }

    @Override
    protected void onDestroy() {
        cancelTextDialog();
        cancelButtonDialog();
        if (progressDialog != null) {
            progressDialog.cancelImmediately();
        }
        // The same cleanup runs again here because onDestroy can be reached without finish.
        // Clearing the singleton's memory cache also drops images cached for other screens.
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    protected boolean hasExtra(String pExtraKey) {
        // Returns false when there is no intent at all.
        return getIntent() != null ? getIntent().hasExtra(pExtraKey) : false;
    }
}
