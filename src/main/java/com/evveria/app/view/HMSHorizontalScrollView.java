/*
 * Builds every item view up front from the adapter, in one horizontal row that replaces earlier
 * content; adapter changes show only after setAdapter is called again.
 */
package com.evveria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.BaseAdapter;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

/**
 * 横向滚动的一排条目（相关商品等）：setAdapter 时用适配器生成全部条目，从左到右排成一行。
 */
public class HMSHorizontalScrollView extends HorizontalScrollView {

	public HMSHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setAdapter(BaseAdapter adapter) {
		removeAllViews();
		LinearLayout row = new LinearLayout(getContext());
		row.setOrientation(LinearLayout.HORIZONTAL);
		for (int i = 0; i < adapter.getCount(); i++) {
			// Passing null as convertView offers no view for reuse, so each position gets its own
			// view.
			row.addView(adapter.getView(i, null, row));
		}
		addView(row);
		scrollTo(0, 0);
	}
}
