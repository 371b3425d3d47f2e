/*
 * Binds VipPaySuccessActivity's message text and right button into its fields, and routes clicks
 * on both the right and left views to target.onViewClick through debouncing listeners, which drop
 * rapid repeat taps.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class VipPaySuccessActivity$$ViewBinder<T extends VipPaySuccessActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview1, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview1, "field 'textview'");
    view = finder.findRequiredView(source, R.id.right, "field 'right' and method 'onViewClick'");
    target.right = finder.castView(view, R.id.right, "field 'right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    // The left view is looked up only to attach its listener and is kept in no field, so unbind
    // has nothing of it to clear.
    view = finder.findRequiredView(source, R.id.left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.textview = null;
    target.right = null;
  }
}
