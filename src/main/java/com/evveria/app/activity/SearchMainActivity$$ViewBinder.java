/*
 * Connects SearchMainActivity's annotated view fields and its onViewClick handler to the views of
 * a layout. bind looks up each view by id, casts it into the matching field, and attaches click
 * forwarding for the two buttons. unbind nulls the same six fields so the target no longer holds
 * those views.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class SearchMainActivity$$ViewBinder<T extends SearchMainActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws an exception naming the quoted field when the id is absent, so every
    // id here has to exist in the bound layout.
    view = finder.findRequiredView(source, R.id.listsuggest, "field 'listsuggest'");
    target.listsuggest = finder.castView(view, R.id.listsuggest, "field 'listsuggest'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // Both title_left and button_sou route to the same onViewClick, which tells them apart by view
    // id. The debouncing listener drops a repeat click that comes before it re-enables.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_sou, "field 'button_sou' and method 'onViewClick'");
    target.button_sou = finder.castView(view, R.id.button_sou, "field 'button_sou'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.et_keyname, "field 'et_keyname'");
    target.et_keyname = finder.castView(view, R.id.et_keyname, "field 'et_keyname'");
    view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
    target.listview = finder.castView(view, R.id.listView, "field 'listview'");
    view = finder.findRequiredView(source, R.id.layout_leixing, "field 'layout_leixing'");
    target.layout_leixing = finder.castView(view, R.id.layout_leixing, "field 'layout_leixing'");
  }

  /**
   * Clears exactly the fields bind assigned; the click listeners stay on the views themselves.
   */
  @Override public void unbind(T target) {
    target.listsuggest = null;
    target.title_left = null;
    target.button_sou = null;
    target.et_keyname = null;
    target.listview = null;
    target.layout_leixing = null;
  }
}
