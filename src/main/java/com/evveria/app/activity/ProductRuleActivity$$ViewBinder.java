/*
 * Wires ProductRuleActivity's layout views into its fields and routes taps to its click handler,
 * in the form ButterKnife's ViewBinder contract expects. bind looks up each id through the Finder,
 * casts the view to the field's type and stores it on the target. Seven of the views also get a
 * click listener that passes the tapped view to target.onViewClick, which tells them apart by id.
 * unbind clears every field that bind set, so the fields are only usable between the two calls.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.FlowLayout;

/**
 * Sits in the activity's package because the bound fields and onViewClick have package access
 * there.
 */
public class ProductRuleActivity$$ViewBinder<T extends ProductRuleActivity> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// One local is reused for every lookup. Each required lookup fails with the quoted
		// description in its message if the id is missing from the layout, so removing any of
		// these ids from the layout makes bind fail for the whole screen.
		View view;
		view = (View) finder.findRequiredView(source, R.id.fl_jj, "field 'fl_jj' and method 'onViewClick'");
		target.fl_jj = (FrameLayout) finder.castView(view, R.id.fl_jj, "field 'fl_jj'");
		// The debouncing listener drops a repeat tap that arrives before the first has been
		// handled, so a quick double tap on a button fires onViewClick once.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.buycount, "field 'buycount'");
		target.buycount = (EditText) finder.castView(view, R.id.buycount, "field 'buycount'");

		view = (View) finder.findRequiredView(source, R.id.ll_rule, "field 'll_rule'");
		target.ll_rule = (LinearLayout) finder.castView(view, R.id.ll_rule, "field 'll_rule'");

		view = (View) finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
		target.fl_bottom = (FrameLayout) finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");

		view = (View) finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
		target.imageview = (ImageView) finder.castView(view, R.id.imageview, "field 'imageview'");
		
		// The plus and minus frames share the buttons' handler, so each id wired here must match a
		// case in onViewClick to have any effect.
		view = (View) finder.findRequiredView(source, R.id.fl_add, "field 'fl_add' and method 'onViewClick'");
		target.fl_add = (FrameLayout) finder.castView(view, R.id.fl_add, "field 'fl_add'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
		target.confirm = (TextView) finder.castView(view, R.id.confirm, "field 'confirm'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.scrollView, "field 'scrollView'");
		// This field is declared as a plain View, so it is stored without a cast. It is a
		// different view from the ScrollView bound to scrollview below; the two ids differ only in
		// case.
		target.scrollView = view;
		view = (View) finder.findRequiredView(source, R.id.addcart, "field 'addcart' and method 'onViewClick'");
		target.addcart = (TextView) finder.castView(view, R.id.addcart, "field 'addcart'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.leftcount, "field 'leftcount'");
		target.leftcount = (TextView) finder.castView(view, R.id.leftcount, "field 'leftcount'");

		view = (View) finder.findRequiredView(source, R.id.price, "field 'price'");
		target.price = (TextView) finder.castView(view, R.id.price, "field 'price'");

		view = (View) finder.findRequiredView(source, R.id.rule, "field 'rule'");
		target.rule = (TextView) finder.castView(view, R.id.rule, "field 'rule'");

		view = (View) finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
		target.scrollview = (ScrollView) finder.castView(view, R.id.scrollview, "field 'scrollview'");

		view = (View) finder.findRequiredView(source, R.id.buynow, "field 'buynow' and method 'onViewClick'");
		target.buynow = (TextView) finder.castView(view, R.id.buynow, "field 'buynow'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.flowlayout, "field 'flowlayout'");
		target.flowlayout = (FlowLayout) finder.castView(view, R.id.flowlayout, "field 'flowlayout'");

		view = (View) finder.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onViewClick'");
		target.fl_cancel = (FrameLayout) finder.castView(view, R.id.fl_cancel, "field 'fl_cancel'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});

		view = (View) finder.findRequiredView(source, R.id.fl_close, "field 'fl_close' and method 'onViewClick'");
		target.fl_close = (FrameLayout) finder.castView(view, R.id.fl_close, "field 'fl_close'");
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onViewClick(p0);
			}
		});
	}

	@Override
	public void unbind(T target) {
		target.fl_jj = null;
		target.buycount = null;
		target.ll_rule = null;
		target.fl_bottom = null;
		target.imageview = null;
		target.fl_add = null;
		target.confirm = null;
		target.scrollView = null;
		target.addcart = null;
		target.leftcount = null;
		target.price = null;
		target.rule = null;
		target.scrollview = null;
		target.buynow = null;
		target.flowlayout = null;
		target.fl_cancel = null;
		target.fl_close = null;
	}

}
