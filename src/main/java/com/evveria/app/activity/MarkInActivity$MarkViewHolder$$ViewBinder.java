/*
 * Binds the close frame of the success dialog layout to a MarkViewHolder's fl_close field, and
 * unbind clears it.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MarkInActivity$MarkViewHolder$$ViewBinder<T extends com.evveria.app.activity.MarkInActivity.MarkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_close, "field 'fl_close'");
    target.fl_close = finder.castView(view, R.id.fl_close, "field 'fl_close'");
  }

  @Override public void unbind(T target) {
    target.fl_close = null;
  }
}
