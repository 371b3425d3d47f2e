/*
 * Wires PostageInfoActivity's views to its fields and its click handler. bind looks up each
 * required view in source, casts it into the matching field, and gives fl_cancel and close a
 * debouncing listener that forwards to onViewClick. unbind sets the three fields back to null.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class PostageInfoActivity$$ViewBinder<T extends com.evveria.app.activity.PostageInfoActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
    target.fl_bottom = finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");
    view = finder.findRequiredView(source, R.id.postinfo, "field 'postinfo'");
    target.postinfo = finder.castView(view, R.id.postinfo, "field 'postinfo'");
    view = finder.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onViewClick'");
    target.fl_cancel = finder.castView(view, R.id.fl_cancel, "field 'fl_cancel'");
    // DebouncingOnClickListener suppresses rapid repeat clicks, so a quick double tap reaches
    // onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // close has no field; it is looked up only to attach the same handler that fl_cancel gets.
    view = finder.findRequiredView(source, R.id.close, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.fl_bottom = null;
    target.postinfo = null;
    target.fl_cancel = null;
  }
}
