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
 * 双按钮确认框：一行提示文字，左按钮（取消）和右按钮（确定）。界面在代码中搭建，
 * 按钮的点击交给 OnButtonListener，由调用方决定是否关闭。
 */
public class WFButtonDialog extends Dialog implements View.OnClickListener {
	private TextView textView;
	private Button leftButton;
	private Button rightButton;
	private OnButtonListener buttonListener;

	public WFButtonDialog(Context context) {
		super(context, R.style.dialog);
		int dp = (int) context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);

		textView = new TextView(context);
		textView.setId(android.R.id.message);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(Color.BLACK);
		textView.setTextSize(16);
		textView.setPadding(20 * dp, 25 * dp, 20 * dp, 25 * dp);
		root.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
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

	public void setText(String text) {
		textView.setText(text);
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
		void onLeftButtonClick(WFButtonDialog dialog);

		void onRightButtonClick(WFButtonDialog dialog);
	}
}
