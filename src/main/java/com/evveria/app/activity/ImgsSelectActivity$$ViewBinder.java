/*
 * Binds the activity's five views with ButterKnife. bind looks each one up by id in the source and
 * throws if it is absent, then casts it into the matching field. The camera frame and the three
 * title views also get a debouncing click listener that forwards to onViewClick, so back-to-back
 * taps are debounced. unbind only clears the fields; the listeners stay on the views.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class ImgsSelectActivity$$ViewBinder<T extends ImgsSelectActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_camera, "field 'fl_camera' and method 'onViewClick'");
    target.fl_camera = finder.castView(view, R.id.fl_camera, "field 'fl_camera'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    // The grid gets no click listener here; taps on its cells go to the listener that the grid
    // adapter sets on each cell view.
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title_text' and method 'onViewClick'");
    target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
    view = finder.findRequiredView(source, R.id.title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View view) {
        target.onViewClick(view);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fl_camera = null;
    target.gridview = null;
    target.title_text = null;
    target.title_left = null;
    target.title_right = null;
  }
}
