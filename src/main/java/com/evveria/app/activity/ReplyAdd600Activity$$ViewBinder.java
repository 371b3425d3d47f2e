/*
 * Looks up seven views of the review screen's layout, stores each in the matching field of
 * ReplyAdd600Activity, and sends clicks on the left title button and the submit button to the
 * activity's onViewClick. The layout must already be on screen before bind runs, because every
 * lookup is required. unbind nulls the same seven fields so the activity no longer holds the
 * views.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class ReplyAdd600Activity$$ViewBinder<T extends ReplyAdd600Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with this description string when the id is absent from the layout.
    // The same view is then cast to the field's declared type.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // DebouncingOnClickListener filters out rapid repeat clicks. Both clickable views share one
    // handler, which tells them apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.button, "field 'button' and method 'onViewClick'");
    target.button = finder.castView(view, R.id.button, "field 'button'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
  }

  /**
   * Only the field references are cleared. The click listeners stay set on the views themselves.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.refreshLoadmoreLayout = null;
    target.progressbar = null;
    target.title_right = null;
    target.button = null;
    target.listview = null;
    target.title_text = null;
  }
}
