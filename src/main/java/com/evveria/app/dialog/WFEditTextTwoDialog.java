/*
 * Logistics form that puts a title and two single-line inputs above the inherited buttons. The
 * right button passes the current text of both inputs to the listener, and that text may be empty.
 * Neither button closes the dialog itself; the listener decides that.
 */
package com.evveria.app.dialog;

import android.content.Context;
import android.graphics.Color;
import android.widget.EditText;

/**
 * 填写物流的对话框：快递名称、快递单号两个输入框，取消/确定。确定把两段文字交给监听器，
 * 由调用方校验并提交。
 */
public class WFEditTextTwoDialog extends TwoButtonDialog {
	private EditText editText1;
	private EditText editText2;
	private OnButtonListener buttonListener;

	public WFEditTextTwoDialog(Context context) {
		super(context);
		// The bottom padding is 10 dp, against 15 dp on the other three sides.
		root.setPadding(Math.round(15 * dp), Math.round(15 * dp), Math.round(15 * dp), Math.round(10 * dp));
		addText(android.R.id.title, Color.BLACK, 17).setText("填写物流信息");
		editText1 = addEdit(android.R.id.text1, "快递名称", 15, 0);
		// The margins space the content: 15 dp above the first input, 10 dp between the two inputs
		// and 15 dp below the second.
		editText2 = addEdit(android.R.id.text2, "快递单号", 10, 15);
	}

	private EditText addEdit(int id, String hint, int topMargin, int bottomMargin) {
		EditText editText = new EditText(getContext());
		editText.setId(id);
		editText.setSingleLine(true);
		editText.setHint(hint);
		// The input goes into the inherited content column, so it sits above the buttons, in call
		// order.
		addContent(editText, topMargin, bottomMargin);
		return editText;
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	@Override
	protected void onLeftClick() {
		if (buttonListener != null) {
			buttonListener.onLeftButtonClick(this);
		}
	}

	@Override
	protected void onRightClick() {
		if (buttonListener != null) {
			// The text is read at the moment of the click and is passed on without checks, in the
			// order first input, then second.
			buttonListener.onRightButtonClick(this, editText1.getText().toString(),
					editText2.getText().toString());
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(WFEditTextTwoDialog dialog);

		void onRightButtonClick(WFEditTextTwoDialog dialog, String first, String second);
	}
}
