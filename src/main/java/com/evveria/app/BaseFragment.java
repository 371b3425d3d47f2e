/*
 * Provides a shared base fragment with the same network callback flow as the activity base class.
 * Requests sent through getNetWorker report back via an inner listener, which calls callBack
 * methods that subclasses override. Dialog requests do not create dialogs here; they are passed to
 * the hosting BaseFragmentActivity. The view lookup works against the inherited rootView, and
 * destroying the fragment stops the global image loader and clears its memory cache.
 */
package com.evveria.app;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.dialog.WFButtonDialog;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.view.WFFragment;

/**
 * 说明 基本基类(基本的功能实现)
 */

public abstract class BaseFragment extends WFFragment {
    /**
     * Filled in onCreate from the host activity, so it stays 0 until then.
     */
    public int statusHeight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        statusHeight = HMSUtil.getStatusBarHeight(getActivity());
    }

    @Override
    public WFNetWorker getNetWorker() {
        // The worker is created lazily and once, with the host activity as its context. Its
        // listener is given the same activity context.
        if (netWorker == null) {
            netWorker = new HmsNetWorker(getActivity());
            netWorker.setTaskListener(new NewHmsTaskListener(getActivity()));
        }
        return netWorker;
    }

    @Override
    protected void findView() {
    }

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
        // A dialog appears only when there is no network connection. Every other failure is left
        // for subclasses to handle.
        if (!HMSUtil.isNetworkConnected(getActivity())) {
            showTextDialog("网络连接失败 ，请检查网络！");
        }
    }

    /**
     * Passes each worker event to this fragment's callBack methods, without the netWorker
     * argument.
     */
    private class NewHmsTaskListener extends HMSNetTaskListener {
        public NewHmsTaskListener(Context context) {
            super(context);
        }

        @Override
        public void onBackBefore(WFNetWorker netWorker, WFNetTask task) {
            BaseFragment.this.callBackBefore(task);
        }

        @Override
        public void onBackAfter(WFNetWorker netWorker, WFNetTask task) {
            BaseFragment.this.callBackAfter(task);
        }

        @Override
        public void onBackServerSuccess(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
            BaseFragment.this.callBackServerSuccess(task, wfResp);
        }

        @Override
        public void onBackServerFailed(WFNetWorker netWorker, WFNetTask task, WFResponse wfResp) {
            BaseFragment.this.callBackServerFailed(task, wfResp);
        }

        @Override
        public void onBackFailed(WFNetWorker netWorker, WFNetTask task, int failedType) {
            BaseFragment.this.callBackFailed(task, failedType);
        }
    }

    public View findViewById(int id) {
        View view = null;
        // Returns null until rootView has been set, and also when no view has the given id.
        if (rootView != null) {
            view = rootView.findViewById(id);
        }
        return view;
    }

    public void showButtonDialog(String title, WFButtonDialog.OnButtonListener listener) {
        // The cast throws ClassCastException if the host is not a BaseFragmentActivity. A detached
        // fragment gets null from getActivity, so the call quietly does nothing. Every dialog
        // helper below works the same way.
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.showButtonDialog(title, listener);
        }
    }

    public void showProgressDialog(String text) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.showProgressDialog(text);
        }
    }

    public void showProgressDialog(int text) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.showProgressDialog(text);
        }
    }

    public void cancelProgressDialog() {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.cancelProgressDialog();
        }
    }

    public void showTextDialog(String text) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.showTextDialog(text);
        }
    }

    public void showTextDialog(int text) {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.showTextDialog(text);
        }
    }

    public void cancelTextDialog() {
        BaseFragmentActivity activity = (BaseFragmentActivity) getActivity();
        if (activity != null) {
            activity.cancelTextDialog();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The value super returns is ignored, and the inherited rootView is returned instead.
        super.onCreateView(inflater, container, savedInstanceState);
        return rootView;
    }

    @Override
    public void onDestroy() {
        // These calls act on the shared ImageLoader singleton, so they stop loads and clear cached
        // images for the whole app, not only for this fragment.
        ImageLoader.getInstance().stop();
        ImageLoader.getInstance().clearMemoryCache();
        super.onDestroy();
    }

    public boolean isNull(String content) {
        // No trimming is done here, so " " returns false, unlike the activity version of isNull.
        return content == null || "".equals(content);
    }
}
