package com.evveria.app.dialog;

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
 * 带标题行的双按钮确认框：第一行（setText1）、说明文字（setText，可隐藏）、左右两个按钮。
 */
public class HmsButtonDialog extends Dialog implements View.OnClickListener {
	private TextView textView1;
	private TextView textView;
	private Button leftButton;
	private Button rightButton;
	private OnButtonListener buttonListener;

	public HmsButtonDialog(Context context) {
		super(context, R.style.dialog);
		int dp = (int) context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(0, 15 * dp, 0, 0);

		textView1 = new TextView(context);
		textView1.setId(android.R.id.title);
		textView1.setGravity(Gravity.CENTER);
		textView1.setTextColor(Color.BLACK);
		textView1.setTextSize(17);
		textView1.setPadding(20 * dp, 10 * dp, 20 * dp, 10 * dp);
		root.addView(textView1, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		textView = new TextView(context);
		textView.setId(android.R.id.message);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.DKGRAY);
		textView.setTextSize(15);
		textView.setPadding(20 * dp, 0, 20 * dp, 10 * dp);
		root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		buttons.setPadding(0, 10 * dp, 0, 0);
		leftButton = new Button(context);
		leftButton.setId(android.R.id.button2);
		leftButton.setText("取消");
		leftButton.setOnClickListener(this);
		buttons.addView(leftButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		rightButton = new Button(context);
		rightButton.setId(android.R.id.button1);
		rightButton.setText("确定");
		rightButton.setOnClickListener(this);
		buttons.addView(rightButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		root.addView(buttons);

		setContentView(root, new ViewGroup.LayoutParams(280 * dp, ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setText1(String text) {
		textView1.setText(text);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/** 隐藏说明文字，只留第一行 */
	public void setTextInvisible() {
		textView.setVisibility(View.GONE);
	}

	public void setLeftButtonText(String text) {
		leftButton.setText(text);
	}

	public void setRightButtonText(String text) {
		rightButton.setText(text);
	}

	public void setRightButtonTextColor(int color) {
		rightButton.setTextColor(color);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	public void onClick(View v) {
		if (buttonListener == null) {
			return;
		}
		if (v == leftButton) {
			buttonListener.onLeftButtonClick(this);
		} else {
			buttonListener.onRightButtonClick(this);
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(HmsButtonDialog dialog);

		void onRightButtonClick(HmsButtonDialog dialog);
	}
}
