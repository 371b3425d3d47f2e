/*
 * Connects CommentActivity's fields to its layout. bind looks up each view by id in source, casts
 * it to the field's type where the field is narrower than View, and stores it on target; it also
 * hooks the title back button to onViewClick. unbind clears the same twelve fields.
 */
package com.evveria.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

 public class CommentActivity$$ViewBinder<T extends CommentActivity> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Every lookup is required, so a layout lacking any of these ids makes bind fail, and the
    // quoted text names the field in that error.
    view = finder.findRequiredView(source, R.id.view_3, "field 'view_3'");
    target.view_3 = view;
    view = finder.findRequiredView(source, R.id.rbtn_good, "field 'rbtn_good'");
    target.rbtn_good = finder.castView(view, R.id.rbtn_good, "field 'rbtn_good'");
    // The id text_title goes into the field title_text, so the label names the field rather than
    // the id.
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.rbtn_bad, "field 'rbtn_bad'");
    target.rbtn_bad = finder.castView(view, R.id.rbtn_bad, "field 'rbtn_bad'");
    view = finder.findRequiredView(source, R.id.rbtn_commen, "field 'rbtn_commen'");
    target.rbtn_commen = finder.castView(view, R.id.rbtn_commen, "field 'rbtn_commen'");
    view = finder.findRequiredView(source, R.id.view_4, "field 'view_4'");
    target.view_4 = view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.view_1, "field 'view_1'");
    target.view_1 = view;
    view = finder.findRequiredView(source, R.id.view_2, "field 'view_2'");
    target.view_2 = view;
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = view;
    view = finder.findRequiredView(source, R.id.rbtn_all, "field 'rbtn_all'");
    target.rbtn_all = finder.castView(view, R.id.rbtn_all, "field 'rbtn_all'");
    // The back button is not kept in a field; only its click is wired, and the debouncing listener
    // drops a tap that arrives while an earlier one is still pending.
    view = finder.findRequiredView(source, R.id.button_title_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  public void unbind(T target) {
    // Only the twelve view fields are nulled; the click listener stays attached to the back
    // button's view.
    target.view_3 = null;
    target.rbtn_good = null;
    target.title_text = null;
    target.radiogroup = null;
    target.rbtn_bad = null;
    target.rbtn_commen = null;
    target.view_4 = null;
    target.viewpager = null;
    target.view_1 = null;
    target.view_2 = null;
    target.topview = null;
    target.rbtn_all = null;
  }
}
