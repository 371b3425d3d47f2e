/*
 * Adds nothing to WFRefreshLoadmoreLayout; its only constructor passes context and attributes
 * through so it can be inflated from XML.
 */
package com.evveria.app.view;

import android.content.Context;
import android.util.AttributeSet;

import whb.framework.view.WFRefreshLoadmoreLayout;

/**
 * 下拉刷新、上拉加载更多的容器，放在布局中使用；行为都在 WFRefreshLoadmoreLayout 中。
 */
public class RefreshLoadmoreLayout extends WFRefreshLoadmoreLayout {

	public RefreshLoadmoreLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

}
