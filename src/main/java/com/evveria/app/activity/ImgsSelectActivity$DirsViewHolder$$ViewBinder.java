/*
 * Binds the folder popup's holder by finding the view with id listview inside the inflated popup
 * view and storing it; it throws if the view is absent, and unbind clears it.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ImgsSelectActivity$DirsViewHolder$$ViewBinder<T extends ImgsSelectActivity.DirsViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
