/*
 * Looks up the update dialog's two required views, toupdate and content, in the given source and
 * stores them, cast, into the holder's fields. Unbind clears both fields so the holder stops
 * referencing the views.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class StartActivity600$UpdateViewHolder$$ViewBinder<T extends StartActivity600.UpdateViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.toupdate, "field 'toupdate'");
    target.toupdate = finder.castView(view, R.id.toupdate, "field 'toupdate'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  @Override
  public void unbind(T target) {
    target.toupdate = null;
    target.content = null;
  }
}
