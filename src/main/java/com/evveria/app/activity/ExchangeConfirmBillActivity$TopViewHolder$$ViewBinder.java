/*
 * Fills an ExchangeConfirmBillActivity.TopViewHolder with the address header's line, address, tel
 * and name views, found by ID in source; unbind clears all four.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ExchangeConfirmBillActivity$TopViewHolder$$ViewBinder<T extends ExchangeConfirmBillActivity.TopViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.line, "field 'line'");
    // line is a plain View field, so the found view is stored without castView; the other three
    // are cast to their field types.
    target.line = view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.tel, "field 'tel'");
    target.tel = finder.castView(view, R.id.tel, "field 'tel'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
  }

  @Override public void unbind(T target) {
    target.line = null;
    target.address = null;
    target.tel = null;
    target.name = null;
  }
}
