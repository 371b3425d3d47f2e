/*
 * Fills an ExchangeViewHolder's four views (points, image, name, market price) from one inflated
 * list row, and nulls them on unbind. Each view is required, so a row layout missing any of these
 * ids fails in bind rather than later in setData.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ScoreExchangeActivity$ExchangeViewHolder$$ViewBinder<T extends ScoreExchangeActivity.ExchangeViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Lookups run against the row view passed as source, not the whole activity.
    view = finder.findRequiredView(source, R.id.score, "field 'score'");
    target.score = finder.castView(view, R.id.score, "field 'score'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.marketprice, "field 'marketprice'");
    target.marketprice = finder.castView(view, R.id.marketprice, "field 'marketprice'");
  }

  @Override public void unbind(T target) {
    target.score = null;
    target.imageview = null;
    target.good_name = null;
    target.marketprice = null;
  }
}
