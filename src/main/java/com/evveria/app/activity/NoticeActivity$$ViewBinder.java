/*
 * Connects NoticeActivity's view fields and title-button clicks to the inflated layout. bind looks
 * up each required view by resource id in source, casts it to the field's declared type and stores
 * it on target. The left and right title buttons also get a debouncing click listener that
 * forwards to target.onViewClick, which decides what to do from the view id. unbind nulls the same
 * six fields that bind set, so the two methods must be kept in step when a field is added or
 * removed.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.RefreshLoadmoreLayout;

import whb.framework.view.WFListView;

public class NoticeActivity$$ViewBinder<T extends NoticeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressBar'");
    target.progressBar = finder.castView(view, R.id.progressbar, "field 'progressBar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listView'");
    target.listView = finder.castView(view, R.id.listview, "field 'listView'");
    // The description names both the field and the click method, so an error about this view
    // points at both bindings.
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    // DebouncingOnClickListener handles only the first of several clicks that arrive in quick
    // succession, so a quick double tap on a title button triggers one action.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'titleLeft' and method 'onViewClick'");
    target.titleLeft = finder.castView(view, R.id.button_title_left, "field 'titleLeft'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'layout'");
    target.layout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'layout'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.text_title, "field 'titleText'");
  }

  @Override public void unbind(T target) {
    target.progressBar = null;
    target.listView = null;
    target.title_right = null;
    target.titleLeft = null;
    target.layout = null;
    target.titleText = null;
  }
}
