/*
 * Base support fragment that builds its view once in onCreate, from a layout id or a view given
 * through setContentView, binds it with ButterKnife and runs findView then setListener.
 * onCreateView returns that same view each time, detaching it from any previous parent first. On
 * destroy it cancels pending network and image tasks and unbinds. A lazily made WFNetWorker routes
 * results to the five abstract callBack methods as in WFActivity.
 */
package whb.framework.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;

import whb.framework.image.WFImageWorker;
import whb.framework.net.WFNetInterface;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.util.WFLog;
import whb.framework.util.WFToast;

public abstract class WFFragment extends Fragment {

	protected String TAG = getClass().getSimpleName();

	protected WFFragment() {
	}

	protected void log(String msg) {
		WFLog.d(TAG, msg);
	}

	protected void log_e(String msg) {
		WFLog.e(TAG, msg);
	}

	protected Intent mIntent;

	protected WFNetWorker netWorker;

	public WFImageWorker imageWorker;

	protected View rootView;

	/**
	 * Set by setContentView(int). It must be set before onCreate runs, since inflation happens
	 * there, and it stays 0 if never set.
	 */
	private int rootViewId;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		imageWorker = new WFImageWorker(getActivity());
		// A view passed to setContentView(View) takes precedence; the layout id is inflated only
		// when no view was given. Inflating with a null parent means the layout root's params are
		// ignored.
		if (rootView == null)
			rootView = LayoutInflater.from(getActivity()).inflate(rootViewId, null, false);
		ButterKnife.bind(this, rootView);
		findView();
		setListener();
	}

	@Override
	public void onHiddenChanged(boolean hidden) {
		// support-v4 r7 has no child fragments, so there is no state to pass on.
		super.onHiddenChanged(hidden);
	}

	@Override
	public void onDestroy() {
		WFToast.cancelAllToast();
		stopNetThread();
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	private void stopNetThread() {
		if (netWorker != null) {
			netWorker.cancelTasks();
		}
	}

	protected abstract void setListener();

	protected abstract void findView();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// The same view is returned across view recreation, for example detach and reattach. A
		// View may have only one parent, so it is removed from the old container first.
		if (rootView != null && rootView.getParent() != null)
			((ViewGroup) rootView.getParent()).removeView(rootView);
		return rootView;
	}

	public void setContentView(int layoutResID) {
		rootViewId = layoutResID;
	}

	public void setContentView(View v) {
		rootView = v;
	}

	public abstract void callBackBefore(WFNetTask mNetTask);

	public abstract void callBackAfter(WFNetTask mNetTask);

	public abstract void callBackServerSuccess(WFNetTask mNetTask, WFResponse response);

	public abstract void callBackServerFailed(WFNetTask mNetTask, WFResponse response);

	public abstract void callBackFailed(WFNetTask mNetTask, int failedType);

	private class NetTaskListener implements WFNetInterface {

		@Override
		public void onRequestBefore(WFNetWorker netWorker, WFNetTask netTask) {
			callBackBefore(netTask);
		}

		@Override
		public void onRequestAfter(WFNetWorker netWorker, WFNetTask netTask) {
			callBackAfter(netTask);
		}

		@Override
		public void onRequestSuccess(WFNetWorker netWorker, WFNetTask netTask, Object objResp) {
			WFResponse response = (WFResponse) objResp;
			if (response.getSuccess()) {
				callBackServerSuccess(netTask, response);
			} else {
				callBackServerFailed(netTask, response);
			}
		}

		@Override
		public void onRequestFailed(WFNetWorker netWorker, WFNetTask netTask, int failedType) {
			callBackFailed(netTask, failedType);
		}

	}

	/**
	 * 获取网络请求工作者，首次调用时创建并绑定回调
	 * 
	 * @return 网络请求工作者
	 */
	public WFNetWorker getNetWorker() {
		if (netWorker == null) {
			// Uses getActivity(), so this must be called while the fragment is attached.
			netWorker = new WFNetWorker(getActivity());
			netWorker.setTaskListener(new NetTaskListener());
		}
		return netWorker;
	}

}
