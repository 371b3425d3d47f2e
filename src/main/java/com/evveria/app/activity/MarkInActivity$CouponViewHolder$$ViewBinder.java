/*
 * Binds the four text views of the coupon dialog layout to the fields of a CouponViewHolder, and
 * unbind clears them again. Each required lookup fails if the view is missing from the inflated
 * layout.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MarkInActivity$CouponViewHolder$$ViewBinder<T extends com.evveria.app.activity.MarkInActivity.CouponViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.known, "field 'known'");
    target.known = finder.castView(view, R.id.known, "field 'known'");
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
  }

  /**
   * Clears exactly the four fields that bind set.
   */
  @Override public void unbind(T target) {
    target.check = null;
    target.known = null;
    target.title = null;
    target.content = null;
  }
}
