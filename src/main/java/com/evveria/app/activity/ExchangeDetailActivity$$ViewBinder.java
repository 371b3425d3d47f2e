/*
 * Looks up each view the activity needs by id in the given source and stores it on the target's
 * fields, casting those declared with a widget type. It then attaches a click listener to the left
 * title button that forwards to the activity's onViewClick. unbind clears the nine view fields set
 * here and leaves the click listener on the button.
 */
package com.evveria.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class ExchangeDetailActivity$$ViewBinder<T extends ExchangeDetailActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description when the id is absent, so every id here
    // must exist in the layout the activity uses.
    view = (View) finder.findRequiredView(source, R.id.rbtn_web, "field 'rbtn_web'");
    target.rbtn_web = (RadioButton) finder.castView(view, R.id.rbtn_web, "field 'rbtn_web'");
    view = (View) finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = (ViewPager) finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = (View) finder.findRequiredView(source, R.id.line2, "field 'line2'");
    // line2, topview and line1 are plain View fields, so they are stored without a cast.
    target.line2 = view;
    view = (View) finder.findRequiredView(source, R.id.ll_title, "field 'll_title'");
    target.ll_title = (LinearLayout) finder.castView(view, R.id.ll_title, "field 'll_title'");
    view = (View) finder.findRequiredView(source, R.id.rbtn_detail, "field 'rbtn_detail'");
    target.rbtn_detail = (RadioButton) finder.castView(view, R.id.rbtn_detail, "field 'rbtn_detail'");
    view = (View) finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = view;
    view = (View) finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = (RadioGroup) finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = (View) finder.findRequiredView(source, R.id.fl_progressbar, "field 'fl_progressbar'");
    target.fl_progressbar = (FrameLayout) finder.castView(view, R.id.fl_progressbar, "field 'fl_progressbar'");
    view = (View) finder.findRequiredView(source, R.id.line1, "field 'line1'");
    target.line1 = view;
    // This button is not stored on a field; only its listener is attached, and the description
    // names the handler it feeds.
    view = (View) finder.findRequiredView(source, R.id.button_title_left, "method 'onViewClick'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      // DebouncingOnClickListener ignores clicks that arrive before the previous one has been
      // handled, so a quick double tap reaches onViewClick once.
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * After this the activity's view fields are null, so code that runs later must not touch them.
   */
  @Override public void unbind(T target) {
    target.rbtn_web = null;
    target.viewpager = null;
    target.line2 = null;
    target.ll_title = null;
    target.rbtn_detail = null;
    target.topview = null;
    target.radiogroup = null;
    target.fl_progressbar = null;
    target.line1 = null;
  }
}
