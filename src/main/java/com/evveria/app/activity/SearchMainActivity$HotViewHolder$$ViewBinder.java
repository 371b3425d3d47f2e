/*
 * Fills a HotViewHolder's gridview and container fields from the hot-search header view by id. The
 * activity later sets the grid's adapter and toggles the container's visibility, and unbind clears
 * both references.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchMainActivity$HotViewHolder$$ViewBinder<T extends SearchMainActivity.HotViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.container, "field 'container'");
    target.container = finder.castView(view, R.id.container, "field 'container'");
  }

  @Override public void unbind(T target) {
    target.gridview = null;
    target.container = null;
  }
}
