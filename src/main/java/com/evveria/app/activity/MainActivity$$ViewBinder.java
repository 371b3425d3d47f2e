/*
 * Wires MainActivity's layout views into the activity's fields and its tab click handling. bind
 * looks up each required view by id in source through the Finder, casts it to the field's type and
 * stores it on target. The four tab frames (fl_index, fl_type, fl_cart, fl_mine) also get a
 * listener that forwards the clicked view to target.onViewClick, which picks the tab from the
 * view's id. unbind nulls every field so the activity no longer references the views, but it
 * leaves the click listeners in place. findRequiredView fails when an id is missing from source,
 * and the description strings only label that error.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class MainActivity$$ViewBinder<T extends MainActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * target is final because the anonymous click listeners below capture it.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.tv_type, "field 'tv_type'");
    target.tv_type = finder.castView(view, R.id.tv_type, "field 'tv_type'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.tv_mine, "field 'tv_mine'");
    target.tv_mine = finder.castView(view, R.id.tv_mine, "field 'tv_mine'");
    view = finder.findRequiredView(source, R.id.img_index, "field 'img_index'");
    target.img_index = finder.castView(view, R.id.img_index, "field 'img_index'");
    // The description names both the field and the method, so an error for a missing view points
    // at both bindings.
    view = finder.findRequiredView(source, R.id.fl_type, "field 'fl_type' and method 'onViewClick'");
    target.fl_type = finder.castView(view, R.id.fl_type, "field 'fl_type'");
    // A debouncing listener ignores a repeat click that arrives right after the previous one, so a
    // quick double tap runs onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_mine, "field 'img_mine'");
    target.img_mine = finder.castView(view, R.id.img_mine, "field 'img_mine'");
    view = finder.findRequiredView(source, R.id.fl_cart, "field 'fl_cart' and method 'onViewClick'");
    target.fl_cart = finder.castView(view, R.id.fl_cart, "field 'fl_cart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_index, "field 'tv_index'");
    target.tv_index = finder.castView(view, R.id.tv_index, "field 'tv_index'");
    view = finder.findRequiredView(source, R.id.img_cart, "field 'img_cart'");
    target.img_cart = finder.castView(view, R.id.img_cart, "field 'img_cart'");
    view = finder.findRequiredView(source, R.id.fl_index, "field 'fl_index' and method 'onViewClick'");
    target.fl_index = finder.castView(view, R.id.fl_index, "field 'fl_index'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_mine, "field 'fl_mine' and method 'onViewClick'");
    target.fl_mine = finder.castView(view, R.id.fl_mine, "field 'fl_mine'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.img_types, "field 'img_types'");
    target.img_types = finder.castView(view, R.id.img_types, "field 'img_types'");
    view = finder.findRequiredView(source, R.id.tv_cart, "field 'tv_cart'");
    target.tv_cart = finder.castView(view, R.id.tv_cart, "field 'tv_cart'");
  }

  /**
   * Only the fields are cleared; the view references are dropped, while the tab frames keep their
   * listeners.
   */
  @Override public void unbind(T target) {
    target.tv_type = null;
    target.count = null;
    target.tv_mine = null;
    target.img_index = null;
    target.fl_type = null;
    target.img_mine = null;
    target.fl_cart = null;
    target.tv_index = null;
    target.img_cart = null;
    target.fl_index = null;
    target.fl_mine = null;
    target.img_types = null;
    target.tv_cart = null;
  }
}
