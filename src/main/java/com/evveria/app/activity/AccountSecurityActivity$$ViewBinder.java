/*
 * Connects the account-security layout to the activity's fields and sends clicks on three of its
 * views to onViewClick. Each view is looked up in source by id through ButterKnife's Finder and
 * cast to its field type. modify_loginpwd, title_left and paypwd also get a debouncing click
 * listener. unbind later nulls all five fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class AccountSecurityActivity$$ViewBinder<T extends com.evveria.app.activity.AccountSecurityActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is not in the layout, and its message names both the
    // field and the click method that depend on the view.
    view = finder.findRequiredView(source, R.id.modify_loginpwd, "field 'modify_loginpwd' and method 'onViewClick'");
    target.modify_loginpwd = (TextView) finder.castView(view, R.id.modify_loginpwd, "field 'modify_loginpwd'");
    // DebouncingOnClickListener ignores taps that arrive before the current click has been
    // handled, so a quick double tap does not run onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // title_text and title_right are bound as fields only and get no click listener.
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = (TextView) finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = (ImageButton) finder.castView(view, R.id.button_title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = (Button) finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.paypwd, "field 'paypwd' and method 'onViewClick'");
    target.paypwd = (TextView) finder.castView(view, R.id.paypwd, "field 'paypwd'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls exactly the five fields that bind set. The click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.modify_loginpwd = null;
    target.title_text = null;
    target.title_left = null;
    target.title_right = null;
    target.paypwd = null;
  }
}
