/*
 * Binds the textview field of a SearchHistoryHolder, shared by history rows and suggestion rows,
 * from the row view by id; unbind clears it.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchMainActivity$SearchHistoryHolder$$ViewBinder<T extends SearchMainActivity.SearchHistoryHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
  }

  @Override public void unbind(T target) {
    target.textview = null;
  }
}
