/*
 * Confirm dialog that puts one black, size-16 message above the inherited buttons. Each button
 * click goes to an optional listener, which receives this dialog so it can dismiss it.
 */
package com.evveria.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.TextView;

/**
 * 双按钮确认框：一行提示文字，左按钮（取消）和右按钮（确定）。
 * 按钮的点击交给 OnButtonListener，由调用方决定是否关闭。
 */
public class WFButtonDialog extends TwoButtonDialog {
	private TextView textView;
	private OnButtonListener buttonListener;

	public WFButtonDialog(Context context) {
		super(context);
		textView = addText(android.R.id.message, Color.BLACK, 16);
		// This gives 20 dp of padding at the sides and 25 dp above and below the message.
		textView.setPadding(Math.round(20 * dp), Math.round(25 * dp), Math.round(20 * dp), Math.round(25 * dp));
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	protected void onLeftClick() {
		// With no listener set, a click does nothing and the dialog stays open.
		if (buttonListener != null) {
			buttonListener.onLeftButtonClick(this);
		}
	}

	@Override
	protected void onRightClick() {
		if (buttonListener != null) {
			buttonListener.onRightButtonClick(this);
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(WFButtonDialog dialog);

		void onRightButtonClick(WFButtonDialog dialog);
	}
}
