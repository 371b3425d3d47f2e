/*
 * Base FragmentActivity with WFActivity's onCreate hook order, key routing, keyboard hiding and
 * net callback routing. It differs in that onPause also cancels pending network and image tasks,
 * so requests started before pausing are dropped and a subclass that needs them must start them
 * again on resume. onDestroy also sets a public isDestroyed flag before cleanup.
 */
package whb.framework.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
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

/**
 * Same lifecycle as WFActivity, and it registers with WFActivityManager in the same way.
 */
public abstract class WFFragmentActivity extends FragmentActivity {

	protected String TAG = getClass().getSimpleName();

	protected Activity mContext;

	/**
	 * Set at the start of onDestroy and never reset; code holding this activity can check it
	 * before touching its views.
	 */
	public boolean isDestroyed = false;

	protected Intent mIntent;

	protected InputMethodManager mInputMethodManager;

	protected LayoutInflater mLayoutInflater;

	public WFImageWorker imageWorker;

	protected WFNetWorker netWorker;

	protected WFFragmentActivity() {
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
		isDestroyed = true;
		WFToast.cancelAllToast();
		stopNetThread();
		log("onDestroy：销毁成功！！！");
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}
		WFActivityManager.remove(this);
		// Unlike WFActivity, here the framework onDestroy runs before the views are unbound.
		super.onDestroy();
		ButterKnife.unbind(this);
		System.gc();
	}

	@Override
	public void finish() {
		stopNetThread();
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}
		super.finish();
	}

	@Override
	protected void onPause() {
		// onPause also fires when another window partly covers this one, so tasks are cancelled
		// then too, not only when leaving. The network worker is touched only if it was already
		// created.
		stopNetThread();
		if (imageWorker != null) {
			imageWorker.clearTasks();
		}
		super.onPause();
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
		// Hides the soft keyboard when a press lands on an area no view consumed. Both checks
		// guard against having no focused view or one not attached to a window.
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
		// True from onKeyBack or onKeyMenu consumes the key; false falls back to the default
		// FragmentActivity handling of that key.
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
			// The cast requires the worker to deliver a WFResponse; its success flag picks server
			// success versus server failure.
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
			// mContext is set in onCreate, so calling this earlier passes null to the worker.
			netWorker = new WFNetWorker(mContext);
			netWorker.setTaskListener(new NetTaskListener());
		}
		return netWorker;
	}

}
