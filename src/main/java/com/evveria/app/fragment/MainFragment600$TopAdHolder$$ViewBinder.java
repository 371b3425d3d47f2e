/*
 * Binds the banner page's single image view by required lookup, and unbind clears it so the page
 * holder keeps no view.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class MainFragment600$TopAdHolder$$ViewBinder<T extends MainFragment600.TopAdHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
  }

  @Override public void unbind(T target) {
    target.imageview = null;
  }
}
