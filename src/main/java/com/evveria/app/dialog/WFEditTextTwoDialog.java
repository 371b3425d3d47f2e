package com.evveria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * 填写物流的对话框：快递名称、快递单号两个输入框，取消/确定。确定把两段文字交给监听器，
 * 由调用方校验并提交。
 */
public class WFEditTextTwoDialog extends Dialog implements View.OnClickListener {
	private EditText editText1;
	private EditText editText2;
	private Button leftButton;
	private Button rightButton;
	private OnButtonListener buttonListener;

	public WFEditTextTwoDialog(Context context) {
		super(context, R.style.dialog);
		int dp = (int) context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(15 * dp, 15 * dp, 15 * dp, 10 * dp);

		TextView title = new TextView(context);
		title.setId(android.R.id.title);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.BLACK);
		title.setTextSize(17);
		title.setText("填写物流信息");
		root.addView(title);

		editText1 = new EditText(context);
		editText1.setId(android.R.id.text1);
		editText1.setSingleLine(true);
		editText1.setHint("快递名称");
		LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params1.setMargins(0, 15 * dp, 0, 0);
		root.addView(editText1, params1);

		editText2 = new EditText(context);
		editText2.setId(android.R.id.text2);
		editText2.setSingleLine(true);
		editText2.setHint("快递单号");
		LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		params2.setMargins(0, 10 * dp, 0, 15 * dp);
		root.addView(editText2, params2);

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
			buttonListener.onRightButtonClick(this, editText1.getText().toString(),
					editText2.getText().toString());
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(WFEditTextTwoDialog dialog);

		void onRightButtonClick(WFEditTextTwoDialog dialog, String first, String second);
	}
}
