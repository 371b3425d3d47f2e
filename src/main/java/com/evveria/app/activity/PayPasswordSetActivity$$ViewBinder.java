/*
 * Binds PayPasswordSetActivity's edit text, six dot image views, title views and prompt text view
 * to their ids in the source. Clicks on the back button, the confirm button and the ll_password
 * container are sent to onViewClick. Confirm and ll_password are looked up only to attach
 * listeners, so they have no field and nothing to clear in unbind. Every lookup is required, so a
 * missing id fails during bind.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class PayPasswordSetActivity$$ViewBinder<T extends PayPasswordSetActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The image views are bound in no numeric order; the activity builds its own ordered dot list
    // in setListener.
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.imageview6, "field 'imageview6'");
    target.imageview6 = finder.castView(view, R.id.imageview6, "field 'imageview6'");
    view = finder.findRequiredView(source, R.id.imageview3, "field 'imageview3'");
    target.imageview3 = finder.castView(view, R.id.imageview3, "field 'imageview3'");
    view = finder.findRequiredView(source, R.id.imageview4, "field 'imageview4'");
    target.imageview4 = finder.castView(view, R.id.imageview4, "field 'imageview4'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview1, "field 'imageview1'");
    target.imageview1 = finder.castView(view, R.id.imageview1, "field 'imageview1'");
    view = finder.findRequiredView(source, R.id.imageview5, "field 'imageview5'");
    target.imageview5 = finder.castView(view, R.id.imageview5, "field 'imageview5'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.imageview2, "field 'imageview2'");
    target.imageview2 = finder.castView(view, R.id.imageview2, "field 'imageview2'");
    view = finder.findRequiredView(source, R.id.confirm, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // A tap anywhere on this container reaches onViewClick, which focuses the edit text and forces
    // the soft keyboard open.
    view = finder.findRequiredView(source, R.id.ll_password, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears the eleven bound fields. The activity's imageviews list still holds references to the
   * six image views afterwards.
   */
  @Override public void unbind(T target) {
    target.edittext = null;
    target.imageview6 = null;
    target.imageview3 = null;
    target.imageview4 = null;
    target.title_left = null;
    target.imageview1 = null;
    target.imageview5 = null;
    target.title_text = null;
    target.textview = null;
    target.title_right = null;
    target.imageview2 = null;
  }
}
