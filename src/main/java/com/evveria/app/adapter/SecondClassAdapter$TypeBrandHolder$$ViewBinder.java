/*
 * Binds SecondClassAdapter.TypeBrandHolder's gridview field to the view with id gridview inside a
 * brand-row layout.
 */
package com.evveria.app.adapter;

import android.view.View;
import android.widget.GridView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SecondClassAdapter$TypeBrandHolder$$ViewBinder<T extends SecondClassAdapter.TypeBrandHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  /**
   * Clearing the field drops the holder's reference to the grid.
   */
  @Override public void unbind(T target) {
    target.gridview = null;
  }
}
