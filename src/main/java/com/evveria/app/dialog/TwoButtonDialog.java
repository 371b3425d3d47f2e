/*
 * Builds a white, vertical dialog in code: a content column sits above a row of two equal-width
 * buttons, and clicks on those buttons go to two abstract hooks. Subclasses fill the content
 * column from their constructors through addText or addContent. The column is added to root before
 * the button row, so the buttons stay below anything subclasses add. Sizes in dp become pixels by
 * multiplying by dp and rounding. For example, 280 dp at density 2.0 gives a 560-pixel-wide
 * dialog.
 */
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
 * 底部是左按钮（取消）和右按钮（确定）的对话框，界面在代码中搭建。子类把自己的内容加到root里
 * （按钮行之上），按钮的点击交给onLeftClick/onRightClick。
 */
public abstract class TwoButtonDialog extends Dialog implements View.OnClickListener {
	/**
	 * Pixels per dp, read once from the display metrics and shared by subclasses for their own
	 * padding.
	 */
	protected final float dp;
	protected final LinearLayout root;
	/**
	 * Holds the subclass views and sits at index 0 of root, so it comes before the button row.
	 */
	private final LinearLayout content;
	protected final Button leftButton;
	protected final Button rightButton;

	protected TwoButtonDialog(Context context) {
		super(context, R.style.dialog);
		dp = context.getResources().getDisplayMetrics().density;
		root = new LinearLayout(context);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.WHITE);
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		root.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));

		LinearLayout buttons = new LinearLayout(context);
		// The left button gets the platform's negative-button id and the right one the positive
		// id, and both use this dialog as their click listener.
		leftButton = addButton(buttons, android.R.id.button2, "取消");
		rightButton = addButton(buttons, android.R.id.button1, "确定");
		root.addView(buttons);
		// The width is fixed at 280 dp and the height wraps the content and buttons.
		setContentView(root, new ViewGroup.LayoutParams(Math.round(280 * dp), ViewGroup.LayoutParams.WRAP_CONTENT));
	}

	private Button addButton(LinearLayout buttons, int id, String text) {
		Button button = new Button(getContext());
		button.setId(id);
		button.setText(text);
		button.setOnClickListener(this);
		// A width of 0 with weight 1 gives each of the two buttons half the row.
		buttons.addView(button, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
		return button;
	}

	/** 在按钮行之上加入一个居中的文字行 */
	protected TextView addText(int id, int color, int size) {
		// size goes to setTextSize, which reads it as scaled pixels; the view is returned so the
		// caller can set its text.
		TextView textView = new TextView(getContext());
		textView.setId(id);
		textView.setGravity(Gravity.CENTER);
		textView.setTextColor(color);
		textView.setTextSize(size);
		content.addView(textView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT));
		return textView;
	}

	/** 在按钮行之上加入一个控件，上下留出给定的边距（dp） */
	protected void addContent(View view, int topMargin, int bottomMargin) {
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.WRAP_CONTENT);
		// Margins arrive in dp and are rounded to whole pixels. For example, 15 dp at density 1.5
		// is 22.5, which rounds to 23 px.
		params.setMargins(0, Math.round(topMargin * dp), 0, Math.round(bottomMargin * dp));
		content.addView(view, params);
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

	@Override
	public void onClick(View v) {
		// In this class only the two buttons register this listener, so any view other than the
		// left button is handled as the right button.
		if (v == leftButton) {
			onLeftClick();
		} else {
			onRightClick();
		}
	}

	/**
	 * The dialog is not dismissed here, so each subclass or its listener decides whether to close
	 * it.
	 */
	protected abstract void onLeftClick();

	protected abstract void onRightClick();
}
