/*
 * Fills a folder row's holder. The count text, thumbnail and name views are found by id inside the
 * row view passed as source, and findRequiredView throws if one is missing. Each is cast into its
 * field, and unbind nulls the same three fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ImgsSelectActivity$DirItemViewHolder$$ViewBinder<T extends ImgsSelectActivity.DirItemViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.dircount, "field 'dircount'");
    target.dircount = finder.castView(view, R.id.dircount, "field 'dircount'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.dirname, "field 'dirname'");
    target.dirname = finder.castView(view, R.id.dirname, "field 'dirname'");
  }

  @Override public void unbind(T target) {
    target.dircount = null;
    target.imageview = null;
    target.dirname = null;
  }
}
