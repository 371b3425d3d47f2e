/*
 * Wires TagListActivity's annotated fields and its click handler to the views of a layout. bind
 * looks up each required id in source, casts it to the field's widget type and stores it on
 * target. unbind later clears the same seven fields. The back, save and tagstart views also get a
 * listener that forwards clicks to target.onViewClick, which tells them apart by view id.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.RefreshLoadmoreLayout;

public class TagListActivity$$ViewBinder<T extends com.evveria.app.activity.TagListActivity> implements ButterKnife.ViewBinder<T> {

  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The quoted text only names the field in the error raised when the id is missing from the
    // layout or the view has the wrong type.
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.<TextView>castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.<GridView>castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.<ImageButton>castView(view, R.id.button_title_left, "field 'title_left'");
    // ButterKnife's DebouncingOnClickListener holds back a click that arrives before the previous
    // one is released, so a quick double tap calls onViewClick only once.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'layout'");
    target.layout = finder.<RefreshLoadmoreLayout>castView(view, R.id.refreshLoadmoreLayout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.<Button>castView(view, R.id.button_title_right, "field 'title_right'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.tagstart, "field 'tagstart' and method 'onViewClick'");
    target.tagstart = finder.<TextView>castView(view, R.id.tagstart, "field 'tagstart'");
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(View p0) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.<ProgressBar>castView(view, R.id.progressbar, "field 'progressbar'");
  }

  /**
   * Nulls every field that bind set, but leaves the click listeners on the views.
   */
  @Override
  public void unbind(T target) {
    target.title_text = null;
    target.gridview = null;
    target.title_left = null;
    target.layout = null;
    target.title_right = null;
    target.tagstart = null;
    target.progressbar = null;
  }
}
