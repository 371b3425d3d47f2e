/*
 * Fills a grid cell's holder with its checkbox and thumbnail, both found by id in the cell view
 * passed as source and cast to their field types. A missing view makes findRequiredView throw, and
 * unbind resets both fields to null.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ImgsSelectActivity$ImgViewHolder$$ViewBinder<T extends ImgsSelectActivity.ImgViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.checkbox, "field 'checkbox'");
    target.checkbox = finder.castView(view, R.id.checkbox, "field 'checkbox'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  @Override public void unbind(T target) {
    target.checkbox = null;
    target.imageview = null;
  }
}
