/*
 * Fills the single TextView field of a VipAreaActivity grid-cell holder from the cell's view by
 * id, and unbind sets it back to null so the holder drops the view reference.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class VipAreaActivity$TypeViewHolder$$ViewBinder<T extends VipAreaActivity.TypeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
  }

  @Override public void unbind(T target) {
    target.textview = null;
  }
}
