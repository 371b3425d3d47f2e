/*
 * Connects the fragment's listview field to the view with the matching id when ButterKnife binds,
 * and clears it on unbind.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class DeliveryProvinceFragment$$ViewBinder<T extends DeliveryProvinceFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // A missing view raises an error naming the field.
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");
  }

  @Override public void unbind(T target) {
    target.listview = null;
  }
}
