/*
 * Connects PayPasswodActivity's annotated fields to views found in the source. Clicks on the back,
 * set, modify and forget views are routed to onViewClick. Each lookup uses findRequiredView, so a
 * layout lacking one of these ids fails inside bind instead of leaving a null field. unbind clears
 * every field that bind assigned, but the click listeners stay on the views.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class PayPasswodActivity$$ViewBinder<T extends PayPasswodActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
    target.divider = view;
    // DebouncingOnClickListener drops a click that arrives before the previous one has been
    // handled, so a quick double tap does not open two screens.
    view = finder.findRequiredView(source, R.id.forgetpaypwd, "field 'forgetpaypwd' and method 'onViewClick'");
    target.forgetpaypwd = finder.castView(view, R.id.forgetpaypwd, "field 'forgetpaypwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.modifypaypwd, "field 'modifypaypwd' and method 'onViewClick'");
    target.modifypaypwd = finder.castView(view, R.id.modifypaypwd, "field 'modifypaypwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The title and the right button get no listener; the activity only sets their text and
    // visibility in setListener.
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.setpaypwd, "field 'setpaypwd' and method 'onViewClick'");
    target.setpaypwd = finder.castView(view, R.id.setpaypwd, "field 'setpaypwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
  }

  @Override public void unbind(T target) {
    target.divider = null;
    target.forgetpaypwd = null;
    target.modifypaypwd = null;
    target.title_left = null;
    target.title_text = null;
    target.setpaypwd = null;
    target.title_right = null;
  }
}
