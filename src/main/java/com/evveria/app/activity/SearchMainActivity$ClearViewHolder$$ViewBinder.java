/*
 * Binds the clearhistory text view of a ClearViewHolder from its source view by id, failing if the
 * id is missing, and unbind drops the reference again. SearchMainActivity attaches its click
 * listener afterwards.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchMainActivity$ClearViewHolder$$ViewBinder<T extends SearchMainActivity.ClearViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.clearhistory, "field 'clearhistory'");
    target.clearhistory = finder.castView(view, R.id.clearhistory, "field 'clearhistory'");
  }

  @Override public void unbind(T target) {
    target.clearhistory = null;
  }
}
