/*
 * Binds the list header's banner pager, its surrounding frame and its dot group, and unbind clears
 * all three.
 */
package com.evveria.app.fragment;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MainFragment600$TopViewHolder$$ViewBinder<T extends MainFragment600.TopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.bannershell, "field 'bannershell'");
    // bannershell is declared as a plain View, so the found view is stored as it is without
    // castView, and any view type at that id binds.
    target.bannershell = view;
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
  }

  @Override public void unbind(T target) {
    target.viewpager = null;
    target.bannershell = null;
    target.radiogroup = null;
  }
}
