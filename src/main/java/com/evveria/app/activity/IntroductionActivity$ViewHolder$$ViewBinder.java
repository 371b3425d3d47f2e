/*
 * Fills a page holder's image and text fields by looking up each required view by id in the given
 * source and casting it to the field's type; unbind nulls both fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class IntroductionActivity$ViewHolder$$ViewBinder<T extends com.evveria.app.activity.IntroductionActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    // Both lookups are required, so a page layout lacking either id makes bind fail rather than
    // leave a field null.
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
    target.textview = null;
  }
}
