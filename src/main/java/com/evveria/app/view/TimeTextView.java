/*
 * Shows a countdown as text, ticking once per second on the view's own message queue. setTimes
 * loads day, hour, minute and second, clamping negatives to zero. Each call to run then decrements
 * the time, renders it and re-posts itself until all four reach zero. At zero it writes a zero
 * text, clears the run flag and calls the listener, so a listener must be set by then. keytype "1"
 * selects padded hour:minute:second output, and any other value selects minute:second.
 */
package com.evveria.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.TextView;

import com.evveria.app.R;

import java.text.NumberFormat;

public class TimeTextView extends TextView implements Runnable {
	/**
	 * Set true on each ticking call and false once zero is reached; it is read only through isRun.
	 */
	private boolean run = false;
	private long mday;
	private long mhour;
	private long mmin;
	private long msecond;// 天，小时，分钟，秒
	/**
	 * Keeps the caller's array as given, so getTimes returns the starting values, not the
	 * remaining time.
	 */
	private long[] times;
	private String keytype = "1";
	Paint mPaint;

	public TimeTextView(Context context) {
		super(context);
	}

	public TimeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		mPaint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		a.recycle();
	}

	public TimeTextView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		mPaint = new Paint();
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.TimeTextView);
		a.recycle();
	}

	public long[] getTimes() {
		return times;
	}

	public void setTimes(long[] times) {
		this.times = times;
		// The array needs at least four entries (day, hour, minute, second) or an index exception
		// is thrown. Negative entries become 0, so for example {-1, 2, 0, 5} starts at 0 days
		// 2:00:05.
		mday = times[0] < 0 ? 0 : times[0];
		mhour = times[1] < 0 ? 0 : times[1];
		mmin = times[2] < 0 ? 0 : times[2];
		msecond = times[3] < 0 ? 0 : times[3];
	}

	/**
	 * Counts down one second with borrow, e.g. 1:00:00 becomes 0:59:59. The hour borrow resets to
	 * 23 and decrements the day.
	 */
	private void ComputeTime() {
		msecond--;
		if (msecond < 0) {
			mmin--;
			msecond = 59;
			if (mmin < 0) {
				mmin = 59;
				mhour--;
				if (mhour < 0) {
					mhour = 23;
					mday--;
				}
			}
		}
	}

	public boolean isRun() {
		return run;
	}

	public void setKeytype(String keytype) {
		this.keytype = keytype;
	}

	public void setRun(boolean run) {
		this.run = run;
	}

	/**
	 * Each call ticks once and re-posts itself every 1000 ms until day, hour, minute and second
	 * all reach zero.
	 */
	public void run() {
		// Zero is tested before decrementing. From 0:00:01 one call shows " 00:00:00" and
		// re-posts, and the next call a second later writes the zero text and fires timeOver.
		if (this.mday <= 0 && this.mhour <= 0 && this.mmin <= 0 && this.msecond <= 0) {
			if ("1".equals(keytype)) {
				setText("00:00:00");
			} else {
				setText("00:00");
			}
			listener.timeOver();
			run = false;
		} else {
			run = true;
			ComputeTime();
			if ("1".equals(keytype)) {
				// Days are not shown; they only delay the stop. The hour field wraps to 23 when a
				// day is borrowed, and the text carries a leading space.
				setText(" " + init(this.mhour) + ":" + init(this.mmin) + ":" + init(this.msecond) + "");
			} else {
				// This format is unpadded, so 5 minutes 7 seconds shows as "5:7".
				setText("" + this.mmin + ":" + msecond + "");
			}

			// Each separate post of this view starts its own chain of ticks, so posting it twice
			// makes it count twice per second.
			postDelayed(this, 1000);

		}
	}

	/**
	 * Pads to at least two digits with no grouping separators, e.g. 7 gives "07" and 123 gives
	 * "123".
	 */
	private String init(long num) {
		NumberFormat formatter = NumberFormat.getNumberInstance();
		formatter.setMinimumIntegerDigits(2);
		formatter.setGroupingUsed(false);
		return formatter.format(num);
	}

	private TimeOverListener listener;

	public void setListener(TimeOverListener listener) {
		this.listener = listener;
	}

	public interface TimeOverListener {
		public void timeOver();
	}

}
