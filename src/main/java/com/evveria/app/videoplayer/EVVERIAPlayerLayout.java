/*
 * Relative layout that tells a listener whenever a new touch gesture starts anywhere inside it,
 * even over its children, without taking the touch away from them.
 */
package com.evveria.app.videoplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

public class EVVERIAPlayerLayout extends RelativeLayout {

	private EVVERIALayoutListener evveriaLayoutListener;

	public EVVERIAPlayerLayout(Context context) {
		super(context);
	}

	public EVVERIAPlayerLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EVVERIAPlayerLayout(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// The unmasked getAction() matches ACTION_DOWN only for the first finger of a gesture, so
		// later pointers are not reported.
		switch (ev.getAction()) {
			case MotionEvent.ACTION_DOWN:
				if (evveriaLayoutListener != null) {
					evveriaLayoutListener.onTouchDown(this);
				}
				break;

			default:
				break;
		}
		// Returning the default result leaves interception to RelativeLayout, so children keep
		// receiving the gesture.
		return super.onInterceptTouchEvent(ev);// 传递
	}

	public EVVERIALayoutListener getEvveriaLayoutListener() {
		return evveriaLayoutListener;
	}

	public void setEvveriaLayoutListener(EVVERIALayoutListener evveriaLayoutListener) {
		this.evveriaLayoutListener = evveriaLayoutListener;
	}

	public interface EVVERIALayoutListener {
		public void onTouchDown(EVVERIAPlayerLayout view);
	}

}
