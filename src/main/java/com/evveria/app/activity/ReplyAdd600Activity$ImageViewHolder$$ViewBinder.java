/*
 * Fills an ImageViewHolder with the delete button and image view of one photo cell in a product's
 * image grid, failing at bind time if either id is missing; unbind clears both references.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ReplyAdd600Activity$ImageViewHolder$$ViewBinder<T extends ReplyAdd600Activity.ImageViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.delete, "field 'delete'");
    target.delete = finder.castView(view, R.id.delete, "field 'delete'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  @Override public void unbind(T target) {
    target.delete = null;
    target.imageview = null;
  }
}
