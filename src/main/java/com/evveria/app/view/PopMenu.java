/*
 * Builds a white vertical popup in the constructor, fills it with one TextView per label in
 * addItems, and routes all clicks through one onClick handler. Each item's tag holds its index,
 * which picks both the page class and the request code. The constructor, addItems and onClick each
 * call owner.getActivity(), so the Fragment has to be attached whenever they run.
 */
package com.evveria.app.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.evveria.app.activity.AddBuyActivity;
import com.evveria.app.activity.MyAddWantListActivity;
import com.evveria.app.activity.MyWantBuyListActivity;
import com.evveria.app.activity.MyWantReplyListActivity;

/**
 * 想买页右上角的下拉菜单：每项一个图标和一段文字，依次为 发布、我的发布、我的讨论、我的想买。
 * 点击某项关闭菜单，并由所属 Fragment 以 startActivityForResult 打开对应页面，请求码为第几项（从 1 起），
 * 所以“发布”（1）和“我的发布”（2）返回 99 时想买列表会刷新。
 */
public class PopMenu implements View.OnClickListener {
	/** 各项对应的页面，顺序与 addItems 的文字一致 */
	private static final Class<?>[] TARGETS = { AddBuyActivity.class, MyAddWantListActivity.class,
			MyWantReplyListActivity.class, MyWantBuyListActivity.class };

	private Fragment owner;
	private int[] icons;
	private PopupWindow window;
	private LinearLayout content;

	public PopMenu(Fragment owner, int[] icons) {
		this.owner = owner;
		this.icons = icons;
		Context context = owner.getActivity();
		content = new LinearLayout(context);
		content.setOrientation(LinearLayout.VERTICAL);
		content.setBackgroundColor(Color.WHITE);
		// WRAP_CONTENT sizes the window to the widest item and the combined height of all items.
		window = new PopupWindow(content, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		// 有背景并可获得焦点时，点菜单外或按返回键会关闭菜单
		window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
		window.setOutsideTouchable(true);
		window.setFocusable(true);
	}

	/** 按顺序加入菜单项，第 i 项配第 i 个图标 */
	public void addItems(String[] labels) {
		Context context = owner.getActivity();
		float dp = context.getResources().getDisplayMetrics().density;
		for (int i = 0; i < labels.length; i++) {
			TextView item = new TextView(context);
			item.setText(labels[i]);
			item.setTextColor(Color.BLACK);
			item.setTextSize(15);
			item.setGravity(Gravity.CENTER_VERTICAL);
			// Padding is given in dp and converted, so density 2 gives 30, 20, 50 and 20 px.
			item.setPadding(Math.round(15 * dp), Math.round(10 * dp), Math.round(25 * dp), Math.round(10 * dp));
			item.setCompoundDrawablePadding(Math.round(10 * dp));
			// Items past the end of icons, or every item when icons is null, get no icon.
			if (icons != null && i < icons.length) {
				item.setCompoundDrawablesWithIntrinsicBounds(icons[i], 0, 0, 0);
			}
			item.setTag(i);
			item.setOnClickListener(this);
			content.addView(item);
		}
	}

	public boolean isShow() {
		return window.isShowing();
	}

	public void dismiss() {
		window.dismiss();
	}

	public void showAsDropDown(View anchor) {
		window.showAsDropDown(anchor);
	}

	@Override
	public void onClick(View v) {
		dismiss();
		int position = (Integer) v.getTag();
		// The index goes straight into TARGETS, so addItems may be given at most four labels.
		Intent intent = new Intent(owner.getActivity(), TARGETS[position]);
		// Example: the third item, index 2, opens MyWantReplyListActivity with request code 3.
		owner.startActivityForResult(intent, position + 1);
	}
}
