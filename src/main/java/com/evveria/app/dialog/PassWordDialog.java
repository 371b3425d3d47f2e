/*
 * Fills the base two-button dialog with a fixed title and a masked password box, and forwards the
 * two button clicks to a listener; confirm passes the box's text unchanged.
 */
package com.evveria.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.text.InputType;
import android.widget.EditText;

/**
 * 支付密码输入框：标题、密码输入框、取消/确定。确定把输入的密码交给监听器，由调用方校验。
 */
public class PassWordDialog extends TwoButtonDialog {
	private EditText editText;
	private OnButtonListener buttonListener;

	public PassWordDialog(Context context) {
		super(context);
		root.setPadding(Math.round(15 * dp), Math.round(15 * dp), Math.round(15 * dp), Math.round(10 * dp));
		addText(android.R.id.title, Color.BLACK, 17).setText("请输入支付密码");

		editText = new EditText(context);
		editText.setId(android.R.id.edit);
		editText.setSingleLine(true);
		editText.setHint("支付密码");
		// The password variation masks the characters; it applies only together with
		// TYPE_CLASS_TEXT.
		editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		addContent(editText, 15, 15);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	protected void onLeftClick() {
		// Clicks are ignored until setButtonListener is called.
		if (buttonListener != null) {
			buttonListener.onLeftButtonClick(this);
		}
	}

	@Override
	protected void onRightClick() {
		if (buttonListener != null) {
			// Not trimmed, unlike the quantity dialog, so spaces reach the listener; an empty box
			// gives "".
			buttonListener.onRightButtonClick(this, editText.getText().toString());
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(PassWordDialog dialog);

		void onRightButtonClick(PassWordDialog dialog, String password);
	}
}
