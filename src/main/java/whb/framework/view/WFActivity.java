/*
 * Base activity that sets up shared services in onCreate, binds views with ButterKnife and then
 * calls getExras, findView and setListener in that order. It registers with WFActivityManager on
 * create and unregisters on destroy, and cancels pending network and image tasks both on finish
 * and on destroy. Back and menu keys reach abstract hooks first. A lazily made WFNetWorker reports
 * through an inner listener to five abstract callBack methods.
 */
package whb.framework.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.inputmethod.InputMethodManager;

import butterknife.ButterKnife;

import whb.framework.image.WFImageWorker;
import whb.framework.net.WFNetInterface;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponse;
import whb.framework.util.WFLog;
import whb.framework.util.WFToast;

public abstract class WFActivity extends Activity {

	/**
	 * Runtime simple name, so a subclass LoginActivity logs under WF_LoginActivity through WFLog,
	 * in debug mode only.
	 */
	protected String TAG = getClass().getSimpleName();

	protected Activity mContext;

	protected Intent mIntent;

	protected InputMethodManager mInputMethodManager;

	protected LayoutInflater mLayoutInflater;

	public WFImageWorker imageWorker;

	/**
	 * Null until getNetWorker is first called, hence the null check in stopNetThread.
	 */
	protected WFNetWorker netWorker;

	protected WFActivity() {
	}

	protected void log(String msg) {
		WFLog.d(TAG, msg);
	}

	protected void log_e(String msg) {
		WFLog.e(TAG, msg);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mContext = this;
		mIntent = getIntent();
		mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
		WFActivityManager.add(this);
		imageWorker = new WFImageWorker(mContext);
		log("onCreate:执行三步曲！！！");
		ButterKnife.bind(this);
		getExras();
		findView();
		setListener();
	}

	@Override
	protected void onDestroy() {
		WFToast.cancelAllToast();
		WFActivityManager.remove(this);
		stopNetThread();
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}
		log("onDestroy：销毁成功！！！");
		System.gc();
		ButterKnife.unbind(this);
		super.onDestroy();
	}

	@Override
	public void finish() {
		// Cancelling here stops pending tasks as soon as closing begins; onDestroy repeats it for
		// destruction that does not go through finish.
		stopNetThread();
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}

		super.finish();
	}

	private void stopNetThread() {
		if (netWorker != null) {
			netWorker.cancelTasks();
		}
	}

	protected abstract boolean onKeyBack();

	protected abstract boolean onKeyMenu();

	protected abstract void setListener();

	protected abstract void findView();

	protected abstract void getExras();

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Reached only for touches that no view consumed. Both checks are needed, since nothing
		// may have focus or the focused view may not be attached to a window.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			if (this.getCurrentFocus() != null && this.getCurrentFocus().getWindowToken() != null)
				mInputMethodManager.hideSoftInputFromWindow(this
						.getCurrentFocus().getWindowToken(),
						InputMethodManager.HIDE_NOT_ALWAYS);
		}
		return super.onTouchEvent(event);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// A hook returning true consumes the key. False falls through to default Activity
		// handling, so onKeyBack returning false lets back close the activity.
		boolean mReturn;
		switch (keyCode) {
		case KeyEvent.KEYCODE_MENU:
			mReturn = onKeyMenu();
			if (!mReturn) {
				mReturn = super.onKeyDown(keyCode, event);
			}
			break;
		case KeyEvent.KEYCODE_BACK:
			mReturn = onKeyBack();
			if (!mReturn) {
				mReturn = super.onKeyDown(keyCode, event);
			}
			break;
		default:
			mReturn = super.onKeyDown(keyCode, event);
			break;
		}
		return mReturn;
	}

	public abstract void callBackBefore(WFNetTask netTask);

	public abstract void callBackAfter(WFNetTask netTask);

	public abstract void callBackServerSuccess(WFNetTask netTask, WFResponse response);

	public abstract void callBackServerFailed(WFNetTask netTask, WFResponse response);

	public abstract void callBackFailed(WFNetTask netTask, int failedType);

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
			// The cast assumes the worker delivers a WFResponse; its success flag picks server
			// success or server failure.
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
			netWorker = new WFNetWorker(mContext);
			// Bound once, so every task run on this worker reports to this activity's callBack
			// methods.
			netWorker.setTaskListener(new NetTaskListener());
		}
		return netWorker;
	}

}
