/*
 * Binds the authentication screen's views into the activity's fields and connects four of them to
 * its click handler. unbind then clears those same fields. bind looks up each view by resource id
 * through the finder, which fails if a required view is missing, and casts it to the field's type.
 * For confirm, both card images and the left title button, it also attaches a debouncing listener
 * that forwards to onViewClick. unbind nulls every field that bind set, so the target drops its
 * view references.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class AuthenticationActivity$$ViewBinder<T extends com.evveria.app.activity.AuthenticationActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string appears only in the finder's error when the view is missing or cannot
    // be cast to the field's type.
    view = finder.findRequiredView(source, R.id.notice, "field 'notice'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // The local view variable is reused, so each listener attaches to the view looked up just
    // before it; a listener block must stay right after its own lookup.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.idcard_zheng, "field 'idcard_zheng' and method 'onViewClick'");
    target.idcard_zheng = finder.castView(view, R.id.idcard_zheng, "field 'idcard_zheng'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.realname, "field 'realname'");
    target.realname = finder.castView(view, R.id.realname, "field 'realname'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cardno, "field 'cardno'");
    target.cardno = finder.castView(view, R.id.cardno, "field 'cardno'");
    view = finder.findRequiredView(source, R.id.fl_progressbar, "field 'fl_progressbar'");
    target.fl_progressbar = finder.castView(view, R.id.fl_progressbar, "field 'fl_progressbar'");
    view = finder.findRequiredView(source, R.id.cardinfo, "field 'cardinfo'");
    target.cardinfo = finder.castView(view, R.id.cardinfo, "field 'cardinfo'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.idcard_fan, "field 'idcard_fan' and method 'onViewClick'");
    target.idcard_fan = finder.castView(view, R.id.idcard_fan, "field 'idcard_fan'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears exactly the eleven fields set in bind; the click listeners stay attached to the views
   * themselves.
   */
  @Override public void unbind(T target) {
    target.notice = null;
    target.confirm = null;
    target.idcard_zheng = null;
    target.realname = null;
    target.title_left = null;
    target.cardno = null;
    target.fl_progressbar = null;
    target.cardinfo = null;
    target.title_text = null;
    target.title_right = null;
    target.idcard_fan = null;
  }
}
