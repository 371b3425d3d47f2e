/*
 * Message-only dialog: a centered white TextView, at least 80 dp high, fills a window 260 dp wide.
 * A tap on the text or outside the window cancels the dialog.
 */
package com.evveria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * 只有一段文字的提示框。点一下文字、点框外或按返回键即关闭。
 */
public class WFTextDialog extends Dialog implements View.OnClickListener {
	private TextView textView;

	public WFTextDialog(Context context) {
		super(context, R.style.dialog);
		float dp = context.getResources().getDisplayMetrics().density;
		textView = new TextView(context);
		textView.setId(android.R.id.message);
		textView.setGravity(Gravity.CENTER);
		textView.setBackgroundColor(Color.WHITE);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(16);
		textView.setMinHeight(Math.round(80 * dp));
		textView.setPadding(Math.round(20 * dp), Math.round(20 * dp), Math.round(20 * dp), Math.round(20 * dp));
		textView.setOnClickListener(this);
		setContentView(textView, new ViewGroup.LayoutParams(Math.round(260 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
		// Together with the text's click listener, this means any tap either on or off the dialog
		// closes it.
		setCanceledOnTouchOutside(true);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/**
	 * textID is a string resource id, which TextView.setText(int) resolves.
	 */
	public void setText(int textID) {
		textView.setText(textID);
	}

	@Override
	public void onClick(View v) {
		// cancel() is used rather than dismiss(), so any cancel listener set on the dialog also
		// runs.
		cancel();
	}
}
