/*
 * Wires the BuycountModifyActivity fields to views in its layout and routes clicks to onViewClick.
 * bind looks up each id as a required view and casts it into the matching field. It attaches a
 * click listener to fl_add, confirm, cancel and fl_jj, but not to buycount. unbind sets the same
 * five fields back to null.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class BuycountModifyActivity$$ViewBinder<T extends BuycountModifyActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The last argument describes the field and is used in the error raised when the id is missing
    // from the layout.
    view = finder.findRequiredView(source, R.id.buycount, "field 'buycount'");
    target.buycount = finder.castView(view, R.id.buycount, "field 'buycount'");
    view = finder.findRequiredView(source, R.id.fl_add, "field 'fl_add' and method 'onViewClick'");
    target.fl_add = finder.castView(view, R.id.fl_add, "field 'fl_add'");
    // A DebouncingOnClickListener ignores a click that comes before the previous one has been
    // handled, so a rapid double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
    target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_jj, "field 'fl_jj' and method 'onViewClick'");
    target.fl_jj = finder.castView(view, R.id.fl_jj, "field 'fl_jj'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Only the field references are cleared; the click listeners stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.buycount = null;
    target.fl_add = null;
    target.confirm = null;
    target.cancel = null;
    target.fl_jj = null;
  }
}
