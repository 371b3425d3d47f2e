/*
 * Binds the cancel and confirm buttons of an ExchangeConfirmBillActivity.ScoreViewHolder from the
 * dialog view passed as source, casting each by ID; unbind nulls both, and the activity sets their
 * click listeners itself.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ExchangeConfirmBillActivity$ScoreViewHolder$$ViewBinder<T extends ExchangeConfirmBillActivity.ScoreViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.cancel = null;
    target.confirm = null;
  }
}
