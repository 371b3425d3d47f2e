/*
 * Binds the cart screen's four fields to their views in the source by id, throwing when a required
 * view is missing. It also sends clicks on the title's right button through a debouncing listener
 * to onViewClick, and unbind clears the same four fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class ShopingCartActivity$$ViewBinder<T extends ShopingCartActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.bottomremove, "field 'bottomremove'");
    target.bottomremove = finder.castView(view, R.id.bottomremove, "field 'bottomremove'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    ((View) view).setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.allremove, "field 'allremove'");
    target.allremove = finder.castView(view, R.id.allremove, "field 'allremove'");
  }

  /**
   * Only the fields are nulled here; the click listener stays on the view.
   */
  @Override public void unbind(T target) {
    target.bottomremove = null;
    target.remove = null;
    target.title_right = null;
    target.allremove = null;
  }
}
