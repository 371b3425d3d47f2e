/*
 * Fills each row holder's textview field from its row view during binding, and sets it back to
 * null on unbind.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class DeliveryProvinceFragment$ViewHolder$$ViewBinder<T extends DeliveryProvinceFragment.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // Fails with an error naming the field if the row layout lacks this id.
    view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
    target.textview = (TextView) finder.castView(view, R.id.textview, "field 'textview'");
  }

  @Override public void unbind(T target) {
    target.textview = null;
  }
}
