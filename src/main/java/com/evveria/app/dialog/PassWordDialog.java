package com.evveria.app.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.evveria.app.R;

/**
 * 支付密码输入框：标题、密码输入框、取消/确定。确定把输入的密码交给监听器，由调用方校验。
 */
public class PassWordDialog extends Dialog implements View.OnClickListener {
	private EditText editText;
	private Button leftButton;
	private Button rightButton;
	private OnButtonListener buttonListener;

	public PassWordDialog(Context context) {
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
		title.setText("请输入支付密码");
		root.addView(title);

		editText = new EditText(context);
		editText.setId(android.R.id.edit);
		editText.setSingleLine(true);
		editText.setHint("支付密码");
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		LinearLayout.LayoutParams editParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		editParams.setMargins(0, 15 * dp, 0, 15 * dp);
		root.addView(editText, editParams);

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
			buttonListener.onRightButtonClick(this, editText.getText().toString());
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(PassWordDialog dialog);

		void onRightButtonClick(PassWordDialog dialog, String password);
	}
}
