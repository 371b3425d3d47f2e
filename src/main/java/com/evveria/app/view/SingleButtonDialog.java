/*
 * Builds its whole layout in code: a title row hidden until setText is called, a message row, and
 * a full-width confirm button, stacked in a white column. Button clicks go to whichever listener
 * was set last.
 */
package com.evveria.app.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * 单按钮提示框：标题（setText，未设置时不显示）、提示文字（setText1）和一个“确定”按钮，
 * 按钮点击交给监听器的 onRightButtonClick。
 */
public class SingleButtonDialog extends Dialog implements View.OnClickListener {
	private TextView titleView;
	private TextView textView;
	private OnButtonListener buttonListener;

	public SingleButtonDialog(Context context) {
		// The window's look comes from the app's dialog style.
		super(context, R.style.dialog);
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(0, Math.round(15 * dp), 0, 0);

		titleView = new TextView(context);
		// Framework ids let callers look the views up with findViewById without app-defined ids.
		titleView.setId(android.R.id.title);
		titleView.setGravity(Gravity.CENTER);
		titleView.setTextColor(Color.BLACK);
		titleView.setTextSize(17);
		titleView.setPadding(Math.round(20 * dp), 0, Math.round(20 * dp), Math.round(10 * dp));
		titleView.setVisibility(View.GONE);
		root.addView(titleView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		textView.setId(android.R.id.message);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.DKGRAY);
		textView.setTextSize(15);
		textView.setPadding(Math.round(20 * dp), Math.round(10 * dp), Math.round(20 * dp), Math.round(20 * dp));
		root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		Button button = new Button(context);
		button.setId(android.R.id.button1);
		button.setText("确定");
		button.setOnClickListener(this);
		root.addView(button, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		// The content is 280 dp wide, for example 840 px at density 3; its height follows the
		// content.
		setContentView(root, new ViewGroup.LayoutParams(Math.round(280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	/** 标题 */
	public void setText(String text) {
		titleView.setText(text);
		// Any call shows the title, even with an empty string.
		titleView.setVisibility(View.VISIBLE);
	}

	/** 提示文字 */
	public void setText1(String text) {
		textView.setText(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public void onClick(View v) {
		// With no listener a click does nothing; the dialog does not close itself here, so closing
		// it is up to the listener.
		if (buttonListener != null) {
			buttonListener.onRightButtonClick(this);
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(SingleButtonDialog dialog);

		void onRightButtonClick(SingleButtonDialog dialog);
	}
}
