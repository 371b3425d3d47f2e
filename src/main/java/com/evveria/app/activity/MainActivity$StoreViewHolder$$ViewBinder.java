/*
 * Binds the three option frames of the store dialog layout to a StoreViewHolder. bind finds each
 * required view in source by id, casts it and stores it on the holder, and unbind clears the three
 * fields. No listeners are set here; showStoreDialog attaches them itself.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MainActivity$StoreViewHolder$$ViewBinder<T extends MainActivity.StoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_nextversion, "field 'fl_nextversion'");
    target.fl_nextversion = finder.castView(view, R.id.fl_nextversion, "field 'fl_nextversion'");
    view = finder.findRequiredView(source, R.id.fl_xinku, "field 'fl_xinku'");
    target.fl_xinku = finder.castView(view, R.id.fl_xinku, "field 'fl_xinku'");
    view = finder.findRequiredView(source, R.id.fl_guangguang, "field 'fl_guangguang'");
    target.fl_guangguang = finder.castView(view, R.id.fl_guangguang, "field 'fl_guangguang'");
  }

  @Override public void unbind(T target) {
    target.fl_nextversion = null;
    target.fl_xinku = null;
    target.fl_guangguang = null;
  }
}
