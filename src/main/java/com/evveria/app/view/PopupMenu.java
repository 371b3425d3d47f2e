/*
 * Wraps a focusable PopupWindow, sized FILL_PARENT both ways, around an inflated popupmenu layout.
 * Callers add buttons or views into its content container and then call show. Tapping the top view
 * closes it. The constructor does all the setup (window, inflation, view lookups, click wiring),
 * and every other method relies on the fields it fills.
 */
package com.evveria.app.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;

import com.evveria.app.R;

public class PopupMenu implements View.OnClickListener {
	private Context context;
	private PopupWindow window;
	private ViewGroup viewGroup;
	private ViewGroup content;
	private View top;

	public PopupMenu(Activity mContext) {
		context = mContext;

		window = new PopupWindow(context);
		window.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		window.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		window.setBackgroundDrawable(new BitmapDrawable());
		window.setFocusable(true);
		window.setAnimationStyle(R.style.PopupAnimation);
		viewGroup = (ViewGroup) LayoutInflater.from(context).inflate(R.layout.popupmenu, null);
		// Views added later go into this container in call order, not into the root layout.
		content = (ViewGroup) viewGroup.findViewById(R.id.content);
		top = viewGroup.findViewById(R.id.top);
		// Only the top view is registered with this listener, so onClick fires just for taps on
		// that area.
		top.setOnClickListener(this);
		window.setContentView(viewGroup);
	}

	public void dimiss() {
		window.dismiss();
	}

	public void addButton(Button b) {
		content.addView(b);
	}

	public void addView(View v) {
		content.addView(v);
	}

	/**
	 * The popup is centred with no offset, and its own inflated root is passed as the parent view.
	 */
	public void show() {
		window.showAtLocation(viewGroup, Gravity.CENTER, 0, 0);
	}

	@Override
	public void onClick(View v) {
		// Closes the popup whichever view was clicked, since top is the only view this listener is
		// set on.
		dimiss();
	}

}
