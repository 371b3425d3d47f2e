/*
 * Lets a grid size itself to fit its items rather than to the height its parent offers. With two
 * or more adapter items it swaps the parent's height spec for a very large AT_MOST limit. With no
 * adapter, or with zero or one item, it uses the parent's spec unchanged.
 */
package com.evveria.app.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.GridView;

/**
 * GridView拥有绑定的数据，但是在显示View的高度测量时，却找不到测量的结果。<br>
 * 修改onMeasure方法
 */
public class EVVERIAGridView extends GridView {

	public EVVERIAGridView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public EVVERIAGridView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public EVVERIAGridView(Context context) {
		super(context);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Without an adapter there is no item count to test, so the default measurement runs and
		// the method stops here.
		if (getAdapter() == null) {
			super.onMeasure(widthMeasureSpec, heightMeasureSpec);
			return;
		}

		if (getAdapter().getCount() > 1) {
			// In AT_MOST mode the grid reports the height its rows need, up to this limit, so it
			// is not cut to the parent's height. The width spec is passed through untouched.
			int expandSpec = View.MeasureSpec.makeMeasureSpec(536870911, View.MeasureSpec.AT_MOST);
			super.onMeasure(widthMeasureSpec, expandSpec);
			return;
		}

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
