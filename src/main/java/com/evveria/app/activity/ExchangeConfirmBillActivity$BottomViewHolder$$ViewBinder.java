/*
 * Binds the count and score text views of an ExchangeConfirmBillActivity.BottomViewHolder by
 * looking each up by ID in source and casting it into its field; unbind clears both fields again.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ExchangeConfirmBillActivity$BottomViewHolder$$ViewBinder<T extends ExchangeConfirmBillActivity.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
  }

  @Override public void unbind(T target) {
    target.count = null;
    target.score = null;
  }
}
