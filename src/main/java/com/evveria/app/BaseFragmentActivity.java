/*
 * Abstract base screen that inflates a layout chosen by its subclass, registers itself with
 * WFActivityManager, binds views with ButterKnife, and owns three reusable dialogs plus a lazily
 * created network worker. The worker's listener forwards every network callback to five abstract
 * methods, so each subclass handles its own request results. Subclasses must call setLayoutViews
 * before super.onCreate, because onCreate reads viewId straight away. Teardown is split: finish
 * closes the dialogs and stops the image loader, and onDestroy cancels toasts and network tasks,
 * unregisters the activity and clears the image memory cache.
 */
package com.evveria.app;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.WindowManager;

import butterknife.ButterKnife;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.dialog.WFProgressbaDialog;
import com.evveria.app.dialog.WFTextDialog;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.util.WFToast;
import whb.framework.view.WFActivityManager;

@SuppressLint("InlinedApi")
public abstract class BaseFragmentActivity extends FragmentActivity  {
    /**
     * Stays null until getNetWorker is first called, which is why stopNetThread checks for null.
     */
    protected WFNetWorker netWorker;
    private WFProgressbaDialog progressDialog;
    private WFTextDialog textDialog;
    private WFButtonDialog buttonDialog;
    /**
     * Layout resource id stored by setLayoutViews and read only once, in onCreate.
     */
    private int viewId;
    /**
     * Status bar height in pixels as reported by HMSUtil, measured before the layout is set.
     */
    public int statusHeight;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusHeight = HMSUtil.getStatusBarHeight(this);
        // The layout must be inflated before ButterKnife.bind, which looks up the annotated views
        // in it.
        setContentView(viewId);
        WFActivityManager.add(this);
        ButterKnife.bind(this);
    }

    /**
     * On API 19 and above, adds translucent flags to both the status bar and the navigation bar.
     * On older versions the window is left unchanged.
     */
    private void setAlphaBar() {
        if (Build.VERSION.SDK_INT >= 19) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
        }
    }

    /**
     * 隐藏状态栏
     */
    private void hideStatusBar() {
        WindowManager.LayoutParams attrs =  getWindow().getAttributes();
        // OR-ing sets only the fullscreen bit and keeps the other window flags. Writing the params
        // back makes the window apply the change.
        attrs.flags |= WindowManager.LayoutParams.FLAG_FULLSCREEN;
        getWindow().setAttributes(attrs);
    }

    /**
     * 显示状态栏
     */
    private void showStatusBar() {
        WindowManager.LayoutParams attrs =  getWindow().getAttributes();
        // AND-ing with the complement clears only the fullscreen bit.
        attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().setAttributes(attrs);
    }

    public void setLayoutViews(int viewId) {
        this.viewId = viewId;
    }

    @Override
    protected void onDestroy() {
        // Toasts and pending network tasks are cancelled, and the activity is unregistered, before
        // super.onDestroy runs. The view binding is released afterwards.
        WFToast.cancelAllToast();
        stopNetThread();
        WFActivityManager.remove(this);
        super.onDestroy();
        ButterKnife.unbind(this);
        System.gc();
        ImageLoader.getInstance().clearMemoryCache();
    }

    private void stopNetThread() {
        if (netWorker != null) {
            netWorker.cancelTasks();
        }
    }

    /**
     * The first call creates the worker and attaches the forwarding listener once. Later calls
     * return the same instance.
     */
    public WFNetWorker getNetWorker() {
        if (netWorker == null) {
            netWorker = new HmsNetWorker(this);
            netWorker
                    .setTaskListener(new NewHmsTaskListener(this));
        }
        return netWorker;
    }

    // 将网络回调转发给子类实现
    private class NewHmsTaskListener extends HMSNetTaskListener {

        public NewHmsTaskListener(Context context) {
            super(context);
        }

        @Override
        public void onBackBefore(WFNetWorker netWorker, WFNetTask task) {
            BaseFragmentActivity.this.callBackBefore(task);
        }

        @Override
        public void onBackAfter(WFNetWorker netWorker, WFNetTask task) {
            BaseFragmentActivity.this.callBackAfter(task);
        }

        @Override
        public void onBackServerSuccess(WFNetWorker netWorker, WFNetTask task,
                                        WFResponse wfResp) {
            BaseFragmentActivity.this.callBackServerSuccess(task, wfResp);
        }

        @Override
        public void onBackServerFailed(WFNetWorker netWorker, WFNetTask task,
                                       WFResponse wfResp) {
            BaseFragmentActivity.this.callBackServerFailed(task, wfResp);
        }

        @Override
        public void onBackFailed(WFNetWorker netWorker, WFNetTask task,
                                 int failedType) {
            BaseFragmentActivity.this.callBackFailed(task, failedType);
        }
    }

    /**
     * Subclasses receive each network event through these five methods, each with the task that
     * raised it.
     */
    public abstract void callBackBefore(WFNetTask task);

    public abstract void callBackAfter(WFNetTask task);

    public abstract void callBackServerSuccess(WFNetTask task, WFResponse wfResp);

    public abstract void callBackServerFailed(WFNetTask task, WFResponse wfResp);

    public abstract void callBackFailed(WFNetTask task, int failedType);

    /**
     * Only this overload and showTextDialog check isFinishing. It never sets cancelable, so the
     * dialog keeps its last setting. For example, after showProgressDialog("a", true), a later
     * showProgressDialog("b") is still cancelable.
     */
    public void showProgressDialog(String text) {
        if (!isFinishing()) {
            if (progressDialog == null) {
                progressDialog = new WFProgressbaDialog(this);
            }
            progressDialog.setText(text);
            progressDialog.show();
        }
    }

    public void showProgressDialog(String text, boolean cancelable) {
        if (progressDialog == null) {
            progressDialog = new WFProgressbaDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(cancelable);
        progressDialog.show();
    }

    /**
     * Unlike the String overload, this one always forces the dialog to be non-cancelable.
     */
    public void showProgressDialog(int text) {
        if (progressDialog == null) {
            progressDialog = new WFProgressbaDialog(this);
        }
        progressDialog.setText(text);
        progressDialog.setCancelable(false);
        progressDialog.show();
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
            // Cancelability is reset to false before dismissing, so the next String-based show
            // starts out non-cancelable.
            progressDialog.setCancelable(false);
            progressDialog.cancel();
        }
    }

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

    @Override
    public void finish() {
        // All three dialogs are closed before super.finish. The progress dialog uses
        // cancelImmediately rather than cancel, and the image loader is stopped.
        cancelTextDialog();
        if (progressDialog != null) {
            progressDialog.cancelImmediately();
        }
        if (buttonDialog != null) {
            cancelButtonDialog();
        }
        ImageLoader.getInstance().stop();
        super.finish();
    }

    @Override
    public HMSApplication getApplicationContext() {
        // The cast throws ClassCastException if the application object is not an HMSApplication.
        return (HMSApplication) super.getApplicationContext();
    }

    /**
     * Creates the dialog once and reuses it; every call applies the given title and listener and
     * shows it. The left button reads "取消" (cancel)
     * and the right reads "确定" (confirm).
     */
    public void showButtonDialog(String title, WFButtonDialog.OnButtonListener mButtonListener) {
        if (!isFinishing()) {
            if (buttonDialog == null) {
                buttonDialog = new WFButtonDialog(this);
            }
            // Text, listener and button labels are reapplied on every call, so a reused dialog
            // never shows the values from a previous call.
            buttonDialog.setText(title);
            buttonDialog.setButtonListener(mButtonListener);
            buttonDialog.setLeftButtonText("取消");
            buttonDialog.setRightButtonText("确定");
            if (!isFinishing()) {
                buttonDialog.show();
            }
        }
    }

    public void cancelButtonDialog() {
        if (buttonDialog != null) {
            buttonDialog.cancel();
        }
    }

    /**
     * Returns true only for null or "". A string of spaces such as " " returns false.
     */
    public boolean isNull(String content) {
        if (content == null || "".equals(content)) {
            return true;
        }
        return false;
    }
}
