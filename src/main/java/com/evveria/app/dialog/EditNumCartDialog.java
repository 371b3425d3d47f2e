/*
 * Builds a quantity picker dialog in code, with minus and plus buttons around a numeric text box,
 * plus cancel and confirm buttons, and routes all four clicks through one onClick. The buttons
 * step the text within 1 and max, but typed text is not clamped. The confirm callback passes the
 * raw trimmed text, and the listener decides what to accept and when to close; onClick itself
 * never dismisses the dialog.
 */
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
 * 购买数量选择框：“-”、数量输入框、“+”，取消/确定。“+”最多加到限购数与库存中较小的一个，
 * “-”最少减到 1；确定把输入框中的文字交给监听器，由调用方校验。
 */
public class EditNumCartDialog extends Dialog implements View.OnClickListener {
	private EditText editText;
	private Button minusButton;
	private Button plusButton;
	private Button leftButton;
	private Button rightButton;
	private OnButtonListener buttonListener;
	/** “+”能加到的最大数量 */
	private int max;

	public EditNumCartDialog(Context context) {
		// With both bounds at Integer.MAX_VALUE, "+" is effectively unbounded; the num < max check
		// keeps num + 1 from overflowing.
		this(context, Integer.MAX_VALUE, Integer.MAX_VALUE);
	}

	/**
	 * @param limit 限购数量（调用方已把不限购换成 10000）
	 * @param stock 库存
	 */
	public EditNumCartDialog(Context context, Integer limit, int stock) {
		super(context, R.style.dialog);
		// limit is unboxed here. Example: limit 10000 and stock 3 give max 3, so "+" stops at 3.
		max = Math.min(limit, stock);
		float dp = context.getResources().getDisplayMetrics().density;
		LinearLayout root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		root.setPadding(Math.round(15 * dp), Math.round(15 * dp), Math.round(15 * dp), Math.round(10 * dp));

		TextView title = new TextView(context);
		title.setId(android.R.id.title);
		title.setGravity(Gravity.CENTER);
		title.setTextColor(Color.BLACK);
		title.setTextSize(17);
		title.setText("购买数量");
		root.addView(title);

		LinearLayout numRow = new LinearLayout(context);
		numRow.setGravity(Gravity.CENTER);
		numRow.setPadding(0, Math.round(15 * dp), 0, Math.round(15 * dp));
		minusButton = new Button(context);
		minusButton.setText("-");
		minusButton.setOnClickListener(this);
		numRow.addView(minusButton, new LinearLayout.LayoutParams(Math.round(48 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
		editText = new EditText(context);
		editText.setId(android.R.id.edit);
		editText.setSingleLine(true);
		editText.setGravity(Gravity.CENTER);
		// Digits only, though the text can still be empty.
		editText.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Starts at 1, the lowest value "-" allows.
		editText.setText("1");
		numRow.addView(editText, new LinearLayout.LayoutParams(Math.round(100 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
		plusButton = new Button(context);
		plusButton.setText("+");
		plusButton.setOnClickListener(this);
		numRow.addView(plusButton, new LinearLayout.LayoutParams(Math.round(48 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
		root.addView(numRow);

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

		// Fixed width of 280dp, with the height wrapping the content.
		setContentView(root, new ViewGroup.LayoutParams(Math.round(280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	public void setButtonListener(OnButtonListener buttonListener) {
		this.buttonListener = buttonListener;
	}

	/** 输入框中的数量，空或不是数字时按 0 算 */
	private int getNum() {
		try {
			return Integer.parseInt(editText.getText().toString().trim());
		} catch (NumberFormatException e) {
			// Empty text gives 0, so "+" then sets 1 and "-" leaves it unchanged.
			return 0;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == minusButton) {
			int num = getNum();
			// Values of 1 and below are left alone; a typed 50 with max 3 steps down to 49, since
			// only the step is checked.
			if (num > 1) {
				editText.setText(String.valueOf(num - 1));
			}
		} else if (v == plusButton) {
			int num = getNum();
			if (num < max) {
				editText.setText(String.valueOf(num + 1));
			}
		} else if (buttonListener != null) {
			// Reached only when a listener is set; without one, cancel and confirm do nothing.
			if (v == leftButton) {
				buttonListener.onLeftButtonClick(this);
			} else {
				// The text, not a number, is passed, so empty or out-of-range input reaches the
				// listener as typed.
				buttonListener.onRightButtonClick(this, editText.getText().toString().trim());
			}
		}
	}

	public interface OnButtonListener {
		void onLeftButtonClick(EditNumCartDialog dialog);

		void onRightButtonClick(EditNumCartDialog dialog, String num);
	}
}
