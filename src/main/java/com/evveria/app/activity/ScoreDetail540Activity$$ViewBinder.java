/*
 * Connects the score detail screen's layout views to the fields of a ScoreDetail540Activity and
 * wires two of them to its methods. Page selection on the pager is forwarded to onPageSelected,
 * and clicks on the left title button are forwarded to onViewClick. bind fills every field, and
 * unbind clears the same nine fields afterwards.
 */
package com.evveria.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class ScoreDetail540Activity$$ViewBinder<T extends ScoreDetail540Activity> implements ButterKnife.ViewBinder<T> {
  /**
   * The finder hides whether source is an Activity or a View. Each lookup is required, so a
   * missing id makes ButterKnife fail with the quoted description rather than leave a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = view;
    // The description names both the field and the method because this one view gets both a field
    // and a listener.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager' and method 'onPageSelected'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    ((ViewPager) view).setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
      @Override
      public void onPageSelected(int p0) {
        // Only page selection reaches the activity. The scroll and scroll-state callbacks below
        // are left empty.
        target.onPageSelected(p0);
      }

      @Override
      public void onPageScrolled(int p0, float p1, int p2) {
      }

      @Override
      public void onPageScrollStateChanged(int p0) {
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // Clicks pass through ButterKnife's debouncing listener, so a rapid second tap right after the
    // first is dropped instead of running onViewClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rbtn_get, "field 'rbtn_get'");
    target.rbtn_get = finder.castView(view, R.id.rbtn_get, "field 'rbtn_get'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.rbtn_all, "field 'rbtn_all'");
    target.rbtn_all = finder.castView(view, R.id.rbtn_all, "field 'rbtn_all'");
    view = finder.findRequiredView(source, R.id.rbtn_use, "field 'rbtn_use'");
    target.rbtn_use = finder.castView(view, R.id.rbtn_use, "field 'rbtn_use'");
  }

  /**
   * unbind sets each field that bind assigned back to null. It does not detach the page-change or
   * click listeners that bind set.
   */
  @Override public void unbind(T target) {
    target.radiogroup = null;
    target.topview = null;
    target.viewpager = null;
    target.title_text = null;
    target.title_left = null;
    target.rbtn_get = null;
    target.title_right = null;
    target.rbtn_all = null;
    target.rbtn_use = null;
  }
}
