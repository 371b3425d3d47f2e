/*
 * Binds each view the exchange detail page uses: it finds the view in the source through
 * ButterKnife's Finder, casts it to the field's type and stores it on the target fragment. The
 * confirm view also gets a click listener that forwards to the fragment's onViewClick. unbind
 * nulls the same eight fields.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.HMSViewPager;

public class ExchangeDetailFragment$$ViewBinder<T extends ExchangeDetailFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws, with the quoted description in its message, if the id is absent
    // from the source, so every id here must exist in the layout.
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.marketprice, "field 'marketprice'");
    target.marketprice = finder.castView(view, R.id.marketprice, "field 'marketprice'");
    view = finder.findRequiredView(source, R.id.unitscore, "field 'unitscore'");
    target.unitscore = finder.castView(view, R.id.unitscore, "field 'unitscore'");
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    // DebouncingOnClickListener ignores clicks that arrive right after one it has handled, so a
    // quick double tap on confirm reaches onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_top, "field 'fl_top'");
    target.fl_top = finder.castView(view, R.id.fl_top, "field 'fl_top'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
  }

  /**
   * Clears the fragment's references to the bound views.
   */
  @Override public void unbind(T target) {
    target.score = null;
    target.viewpager = null;
    target.marketprice = null;
    target.unitscore = null;
    target.radiogroup = null;
    target.confirm = null;
    target.fl_top = null;
    target.good_name = null;
  }
}
