/*
 * Fills the base two-button dialog with a black title line and a gray message. It maps the base
 * class's left and right click hooks to a listener that receives this dialog. Clicks do nothing
 * while no listener is set.
 */
package com.evveria.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

/**
 * 带标题行的双按钮确认框：第一行（setText1）、说明文字（setText，可隐藏）、左右两个按钮。
 */
public class HmsButtonDialog extends TwoButtonDialog {
	private TextView textView1;
	private TextView textView;
	private OnButtonListener buttonListener;

	public HmsButtonDialog(Context context) {
		super(context);
		// Only top padding is set here; each text view carries its own side padding.
		root.setPadding(0, Math.round(15 * dp), 0, 0);
		textView1 = addText(android.R.id.title, Color.BLACK, 17);
		textView1.setPadding(Math.round(20 * dp), Math.round(10 * dp), Math.round(20 * dp), Math.round(10 * dp));
		textView = addText(android.R.id.message, Color.DKGRAY, 15);
		textView.setPadding(Math.round(20 * dp), 0, Math.round(20 * dp), Math.round(20 * dp));
	}

	public void setText1(String text) {
		textView1.setText(text);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	/** 隐藏说明文字，只留第一行 */
	public void setTextInvisible() {
		// GONE also removes the message's space, so the title sits directly above the buttons.
		textView.setVisibility(View.GONE);
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	protected void onLeftClick() {
		// Without a listener, the click is ignored.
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
		void onLeftButtonClick(HmsButtonDialog dialog);

		void onRightButtonClick(HmsButtonDialog dialog);
	}
}
