/*
 * Binds the five child views of one grid item onto a TagViewHolder. Each id is looked up in source
 * as a required view and cast to its field's type, and unbind nulls the same fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class TagListActivity$TagViewHolder$$ViewBinder<T extends com.evveria.app.activity.TagListActivity.TagViewHolder> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.taglogo, "field 'taglogo'");
    target.taglogo = finder.<ImageView>castView(view, R.id.taglogo, "field 'taglogo'");
    view = finder.findRequiredView(source, R.id.top, "field 'top'");
    // top is declared as a plain View, so it needs no cast and any widget type in the item layout
    // fits.
    target.top = view;
    view = finder.findRequiredView(source, R.id.tagselect, "field 'tagselect'");
    target.tagselect = finder.<ImageView>castView(view, R.id.tagselect, "field 'tagselect'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.<TextView>castView(view, R.id.textview, "field 'textview'");
    view = finder.findRequiredView(source, R.id.fl_tag, "field 'fl_tag'");
    target.fl_tag = finder.<FrameLayout>castView(view, R.id.fl_tag, "field 'fl_tag'");
  }

  /**
   * Clears each reference that bind set.
   */
  @Override
  public void unbind(T target) {
    target.taglogo = null;
    target.top = null;
    target.tagselect = null;
    target.textview = null;
    target.fl_tag = null;
  }
}
