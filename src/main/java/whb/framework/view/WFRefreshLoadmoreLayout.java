/*
 * Vertical container that holds content between a header tip and a footer tip, and turns a pull
 * past the content's edge into a refresh or a load-more. onInterceptTouchEvent watches each
 * gesture. Once checkDrag accepts a pull, the rest of the move stream comes to onTouchEvent, which
 * updates the tip text against triggerDistance. Releasing past that distance sets refreshing or
 * loadingmore, shows the busy tip and calls the listener. No new pull starts until one of the
 * success/failed methods clears that flag.
 */
package whb.framework.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 下拉刷新、上拉加载更多的容器。
 <pre>内容（列表等）放在其中；内容已在顶部时下拉、已在底部时上拉，拉过一定距离后松开即开始刷新或加载，
 通过{@link OnStartListener}通知；数据处理完后调用refreshSuccess/refreshFailed、loadmoreSuccess/loadmoreFailed结束。</pre>
 */
public class WFRefreshLoadmoreLayout extends LinearLayout {

	/**
	 * 开始刷新、加载更多的监听
	 */
	public interface OnStartListener {
		void onStartRefresh(WFRefreshLoadmoreLayout v);

		void onStartLoadmore(WFRefreshLoadmoreLayout v);
	}

	private OnStartListener onStartListener;
	private boolean refreshable = true;
	private boolean loadmoreable = true;
	private boolean refreshing;
	private boolean loadingmore;

	private TextView headerView;
	private TextView footerView;

	private int touchSlop;
	/** 松开后触发的最小拉动距离 */
	private int triggerDistance;
	private float downY;
	/** 拉动方向：1下拉刷新，-1上拉加载，0未拉动 */
	private int dragDir;

	public WFRefreshLoadmoreLayout(Context context) {
		super(context);
		init();
	}

	public WFRefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private void init() {
		setOrientation(VERTICAL);
		touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
		// 60 dp in pixels: at density 2.0 this is 120 px, and a pull must go further than that
		// from the down point to trigger.
		triggerDistance = (int) (60 * getResources().getDisplayMetrics().density);
		headerView = makeTipView();
		footerView = makeTipView();
		// The header goes in at index 0 before inflated children exist, so it stays above them;
		// the footer is added after inflation, so it ends up last.
		addView(headerView, 0);
	}

	private TextView makeTipView() {
		TextView tv = new TextView(getContext());
		tv.setGravity(Gravity.CENTER);
		int pad = (int) (12 * getResources().getDisplayMetrics().density);
		tv.setPadding(0, pad, 0, pad);
		tv.setVisibility(GONE);
		return tv;
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		// 铺满高度的内容改为占据剩余空间，使提示条可见
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			LayoutParams lp = (LayoutParams) child.getLayoutParams();
			// A MATCH_PARENT child would take the full height and push the footer out; height 0
			// with weight 1 gives it only the space left after the tips.
			if (child != headerView && lp.height == LayoutParams.MATCH_PARENT) {
				lp.height = 0;
				lp.weight = 1;
			}
		}
		addView(footerView);
	}

	public void setOnStartListener(OnStartListener onStartListener) {
		this.onStartListener = onStartListener;
	}

	public OnStartListener getOnStartListener() {
		return onStartListener;
	}

	public void setRefreshable(boolean refreshable) {
		this.refreshable = refreshable;
	}

	public void setLoadmoreable(boolean loadmoreable) {
		this.loadmoreable = loadmoreable;
	}

	public void refreshSuccess() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	public void refreshFailed() {
		refreshing = false;
		headerView.setVisibility(GONE);
	}

	public void loadmoreSuccess() {
		loadingmore = false;
		footerView.setVisibility(GONE);
	}

	public void loadmoreFailed() {
		loadingmore = false;
		footerView.setVisibility(GONE);
	}

	private void startRefresh() {
		refreshing = true;
		headerView.setText("正在刷新...");
		headerView.setVisibility(VISIBLE);
		if (onStartListener != null) {
			onStartListener.onStartRefresh(this);
		}
	}

	private void startLoadmore() {
		loadingmore = true;
		footerView.setText("正在加载...");
		footerView.setVisibility(VISIBLE);
		if (onStartListener != null) {
			onStartListener.onStartLoadmore(this);
		}
	}

	// 内容控件（除提示条外的第一个子控件）能否向该方向滚动
	private boolean canContentScroll(int direction) {
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			if (child != headerView && child != footerView) {
				return child.canScrollVertically(direction);
			}
		}
		return false;
	}

	// 判断是否开始拉动
	private boolean checkDrag(float dy) {
		if (refreshing || loadingmore) {
			return false;
		}
		// dy is positive when the finger moves down. A pull counts only past touchSlop, and only
		// when the content cannot scroll further toward that edge. With slop 16, dy 20 and the
		// list at its top, dragDir becomes 1; otherwise it stays 0 and the check repeats on the
		// next move.
		if (dy > touchSlop && refreshable && !canContentScroll(-1)) {
			dragDir = 1;
		} else if (dy < -touchSlop && loadmoreable && !canContentScroll(1)) {
			dragDir = -1;
		}
		return dragDir != 0;
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragDir = 0;
			break;
		case MotionEvent.ACTION_MOVE:
			// Returning true steals the rest of the gesture from the content, so later moves and
			// the up reach onTouchEvent.
			if (dragDir == 0) {
				return checkDrag(ev.getY() - downY);
			}
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		float dy = ev.getY() - downY;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downY = ev.getY();
			dragDir = 0;
			return true;
		case MotionEvent.ACTION_MOVE:
			if (dragDir == 0 && !checkDrag(dy)) {
				return true;
			}
			if (dragDir == 1) {
				// The text flips at triggerDistance: with 120 px, dy 150 shows the release text
				// and dy 80 the pull text.
				headerView.setText(dy > triggerDistance ? "松开刷新" : "下拉刷新");
				headerView.setVisibility(VISIBLE);
			} else {
				footerView.setText(-dy > triggerDistance ? "松开加载更多" : "上拉加载更多");
				footerView.setVisibility(VISIBLE);
			}
			return true;
		case MotionEvent.ACTION_UP:
		case MotionEvent.ACTION_CANCEL:
			// Only a real release past the distance starts work; a cancel, or a release short of
			// it, just hides the tip.
			boolean release = ev.getAction() == MotionEvent.ACTION_UP;
			if (dragDir == 1) {
				if (release && dy > triggerDistance) {
					startRefresh();
				} else {
					headerView.setVisibility(GONE);
				}
			} else if (dragDir == -1) {
				if (release && -dy > triggerDistance) {
					startLoadmore();
				} else {
					footerView.setVisibility(GONE);
				}
			}
			dragDir = 0;
			return true;
		}
		return super.onTouchEvent(ev);
	}
}
