/*
 * Connects a DeliverySelectActivity to its inflated views. bind looks up each required view in
 * source by id, casts it and stores it in the matching target field, and attaches click listeners
 * that forward to the activity's onViewClick. unbind clears the same fields and leaves them null.
 * bind must run before the activity touches those fields.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class DeliverySelectActivity$$ViewBinder<T extends com.evveria.app.activity.DeliverySelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error when the id is absent from source; the description string
    // only names the field and method in that error.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.parent, "field 'parent'");
    target.parent = finder.castView(view, R.id.parent, "field 'parent'");
    view = finder.findRequiredView(source, R.id.fl_cancel, "field 'fl_canel' and method 'onViewClick'");
    target.fl_canel = finder.castView(view, R.id.fl_cancel, "field 'fl_canel'");
    // The debouncing listener drops a click that comes too soon after the previous one, so a quick
    // double tap calls onViewClick once.
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.ll_bottom, "field 'll_bottom' and method 'onViewClick'");
    target.ll_bottom = finder.castView(view, R.id.ll_bottom, "field 'll_bottom'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    // otherdistrict and fl_close get click listeners only; the activity keeps no field for either
    // view.
    view = finder.findRequiredView(source, R.id.otherdistrict, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.fl_close, "method 'onViewClick'");
    view.setOnClickListener(
      new butterknife.internal.DebouncingOnClickListener() {
        @Override public void doClick(
          android.view.View p0
        ) {
          target.onViewClick(p0);
        }
      });
  }

  /**
   * Only the five stored fields are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.listview = null;
    target.parent = null;
    target.fl_canel = null;
    target.progressbar = null;
    target.ll_bottom = null;
  }
}
