/*
 * Fills the four fields of an ExchangeConfirmBillActivity.ExchangeViewHolder (the image, name,
 * score and market price views of one product row) by looking each required view up by ID in
 * source and casting it; unbind sets all four back to null.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ExchangeConfirmBillActivity$ExchangeViewHolder$$ViewBinder<T extends ExchangeConfirmBillActivity.ExchangeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    // findRequiredView fails, quoting the given description, if the ID is absent from source, so
    // the row layout must contain all four IDs.
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.marketprice, "field 'marketprice'");
    target.marketprice = finder.castView(view, R.id.marketprice, "field 'marketprice'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
    target.good_name = null;
    target.score = null;
    target.marketprice = null;
  }
}
