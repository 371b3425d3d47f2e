/*
 * Binds SecondClassAdapter.BrandViewHolder's logo image and name text to the views with ids
 * imageview and textview.
 */
package com.evveria.app.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SecondClassAdapter$BrandViewHolder$$ViewBinder<T extends SecondClassAdapter.BrandViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView fails if the id is missing from the row layout, and castView checks the
   * view's type against the field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
  }

  /**
   * Clears both fields so the holder no longer refers to the row's views.
   */
  @Override public void unbind(T target) {
    target.imageview = null;
    target.textview = null;
  }
}
