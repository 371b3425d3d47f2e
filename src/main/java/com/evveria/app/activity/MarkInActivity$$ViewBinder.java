/*
 * Binds the check-in screen's layout views to the matching fields of a MarkInActivity target, and
 * routes clicks on the back button, the score-detail text and the mark frame to its onViewClick.
 * bind must run before any of those fields are read. unbind only nulls the fields and leaves the
 * click listeners on the views.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

/**
 * The bound type T may be MarkInActivity or any subclass, so one binder serves both.
 */
public class MarkInActivity$$ViewBinder<T extends com.evveria.app.activity.MarkInActivity> implements ButterKnife.ViewBinder<T> {
  /**
   * Each lookup searches source through the finder, which knows whether source is an activity or a
   * view; the quoted description is the text used in the error if that view is absent.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // One lookup feeds both the field and the click listener, so the button is resolved only once.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // The debouncing listener drops rapid repeat clicks before passing the view on to onViewClick,
    // which tells the three views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.day_1st, "field 'day_1st'");
    target.day_1st = finder.castView(view, R.id.day_1st, "field 'day_1st'");
    view = finder.findRequiredView(source, R.id.totalscore, "field 'totalscore'");
    target.totalscore = finder.castView(view, R.id.totalscore, "field 'totalscore'");
    view = finder.findRequiredView(source, R.id.scoredetail, "field 'scoredetail' and method 'onViewClick'");
    target.scoredetail = finder.castView(view, R.id.scoredetail, "field 'scoredetail'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.rbtn_4th, "field 'rbtn_4th'");
    target.rbtn_4th = finder.castView(view, R.id.rbtn_4th, "field 'rbtn_4th'");
    view = finder.findRequiredView(source, R.id.rbtn_7th, "field 'rbtn_7th'");
    target.rbtn_7th = finder.castView(view, R.id.rbtn_7th, "field 'rbtn_7th'");
    view = finder.findRequiredView(source, R.id.rbtn_6th, "field 'rbtn_6th'");
    target.rbtn_6th = finder.castView(view, R.id.rbtn_6th, "field 'rbtn_6th'");
    view = finder.findRequiredView(source, R.id.rbtn_3rd, "field 'rbtn_3rd'");
    target.rbtn_3rd = finder.castView(view, R.id.rbtn_3rd, "field 'rbtn_3rd'");
    view = finder.findRequiredView(source, R.id.ll_rbtns, "field 'll_rbtns'");
    target.ll_rbtns = finder.castView(view, R.id.ll_rbtns, "field 'll_rbtns'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.rbtn_2nd, "field 'rbtn_2nd'");
    target.rbtn_2nd = finder.castView(view, R.id.rbtn_2nd, "field 'rbtn_2nd'");
    view = finder.findRequiredView(source, R.id.day_2nd, "field 'day_2nd'");
    target.day_2nd = finder.castView(view, R.id.day_2nd, "field 'day_2nd'");
    view = finder.findRequiredView(source, R.id.ll_days, "field 'll_days'");
    target.ll_days = finder.castView(view, R.id.ll_days, "field 'll_days'");
    view = finder.findRequiredView(source, R.id.img_gift, "field 'img_gift'");
    target.img_gift = finder.castView(view, R.id.img_gift, "field 'img_gift'");
    view = finder.findRequiredView(source, R.id.rbtn_5th, "field 'rbtn_5th'");
    target.rbtn_5th = finder.castView(view, R.id.rbtn_5th, "field 'rbtn_5th'");
    view = finder.findRequiredView(source, R.id.day_3rd, "field 'day_3rd'");
    target.day_3rd = finder.castView(view, R.id.day_3rd, "field 'day_3rd'");
    view = finder.findRequiredView(source, R.id.rbtn_1st, "field 'rbtn_1st'");
    target.rbtn_1st = finder.castView(view, R.id.rbtn_1st, "field 'rbtn_1st'");
    // The mark frame has a click binding but no field, so unbind has nothing to clear for it.
    view = finder.findRequiredView(source, R.id.fl_mark, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls every field set in bind so the views are not held after unbind; the target's click
   * handling stays attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.title_left = null;
    target.day_1st = null;
    target.totalscore = null;
    target.scoredetail = null;
    target.title_text = null;
    target.progressbar = null;
    target.rbtn_4th = null;
    target.rbtn_7th = null;
    target.rbtn_6th = null;
    target.rbtn_3rd = null;
    target.ll_rbtns = null;
    target.title_right = null;
    target.rbtn_2nd = null;
    target.day_2nd = null;
    target.ll_days = null;
    target.img_gift = null;
    target.rbtn_5th = null;
    target.day_3rd = null;
    target.rbtn_1st = null;
  }
}
