/*
 * Finds TaxSendActivity's five required views in the given source and casts each one to its
 * field's type. It also attaches a debouncing click listener to fl_cancel and close that forwards
 * to onViewClick. Unbind nulls all five fields, but the listeners stay on the views.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class TaxSendActivity$$ViewBinder<T extends TaxSendActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.image2, "field 'image2'");
    target.image2 = finder.castView(view, R.id.image2, "field 'image2'");
    view = finder.findRequiredView(source, R.id.fl_cancel, "field 'fl_cancel' and method 'onViewClick'");
    target.fl_cancel = finder.castView(view, R.id.fl_cancel, "field 'fl_cancel'");
    // DebouncingOnClickListener ignores further clicks until the main thread re-enables it, so a
    // quick double tap reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_bottom, "field 'fl_bottom'");
    target.fl_bottom = finder.castView(view, R.id.fl_bottom, "field 'fl_bottom'");
    // close shares the handler with fl_cancel, and onViewClick closes the screen for either.
    view = finder.findRequiredView(source, R.id.close, "field 'close' and method 'onViewClick'");
    target.close = finder.castView(view, R.id.close, "field 'close'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.image1, "field 'image1'");
    target.image1 = finder.castView(view, R.id.image1, "field 'image1'");
  }

  @Override
  public void unbind(T target) {
    target.image2 = null;
    target.fl_cancel = null;
    target.fl_bottom = null;
    target.close = null;
    target.image1 = null;
  }
}
