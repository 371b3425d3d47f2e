/*
 * Binds the start-ad layout to the activity's three fields. Taps on the skip area and on the ad
 * image go to onViewClick through debouncing listeners, and unbind clears the fields again.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class AdsAfterActivity$$ViewBinder<T extends com.evveria.app.activity.AdsAfterActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The countdown label is bound as a field only and gets no click listener.
    view = finder.findRequiredView(source, R.id.second, "field 'second'");
    target.second = (TextView) finder.castView(view, R.id.second, "field 'second'");
    // The description names both the field and onViewClick, so a missing view reports both uses.
    view = finder.findRequiredView(source, R.id.jump_over, "field 'jump_over' and method 'onViewClick'");
    target.jump_over = (LinearLayout) finder.castView(view, R.id.jump_over, "field 'jump_over'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview' and method 'onViewClick'");
    target.imageview = (ImageView) finder.castView(view, R.id.imageview, "field 'imageview'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls the three fields set by bind; the listeners remain on the views.
   */
  @Override public void unbind(T target) {
    target.second = null;
    target.jump_over = null;
    target.imageview = null;
  }
}
