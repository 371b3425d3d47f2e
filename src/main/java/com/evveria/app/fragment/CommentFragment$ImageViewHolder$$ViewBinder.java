/*
 * Binds the single image view of a thumbnail item by its id. The lookup is required, and unbind
 * clears the field again.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class CommentFragment$ImageViewHolder$$ViewBinder<T extends com.evveria.app.fragment.CommentFragment.ImageViewHolder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
  }
}
