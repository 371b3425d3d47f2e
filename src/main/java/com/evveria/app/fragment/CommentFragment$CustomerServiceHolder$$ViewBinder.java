/*
 * Binds the single text view of a staff-reply item by its id. The lookup is required, and unbind
 * clears the field again.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class CommentFragment$CustomerServiceHolder$$ViewBinder<T extends com.evveria.app.fragment.CommentFragment.CustomerServiceHolder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
  }

  @Override public void unbind(T target) {
    target.textview = null;
  }
}
