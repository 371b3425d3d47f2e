/*
 * Sets single-line marquee mode in the constructor; the isFocused override keeps the text
 * scrolling.
 */
package com.evveria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.text.TextUtils;
import android.widget.TextView;

/**
 * 跑马灯文字：单行、超长时滚动，并总是报告自己有焦点，这样不用获得焦点也一直滚动。
 */
public class MarqueeTextView extends TextView {

	public MarqueeTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setSingleLine(true);
		setEllipsize(TextUtils.TruncateAt.MARQUEE);
		// -1 makes the marquee repeat without end.
		setMarqueeRepeatLimit(-1);
	}

	@Override
	public boolean isFocused() {
		return true;
	}
}
