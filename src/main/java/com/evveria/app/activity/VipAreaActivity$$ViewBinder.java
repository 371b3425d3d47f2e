/*
 * Binds the views of VipAreaActivity into its fields and wires up its click handling. bind looks
 * up each required view in source by id and casts it into the matching target field. For the score
 * frame and both title buttons, it also attaches a debouncing listener that forwards the click to
 * target.onViewClick, where the activity switches on the view id. The grid view and the title text
 * get fields only. unbind clears all five fields that bind set, so the activity keeps no view
 * references after unbinding.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class VipAreaActivity$$ViewBinder<T extends VipAreaActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the layout lacks the id, so every view
    // looked up here must exist in the bound layout.
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.fl_score, "field 'fl_score' and method 'onViewClick'");
    target.fl_score = finder.castView(view, R.id.fl_score, "field 'fl_score'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
  }

  @Override public void unbind(T target) {
    target.title_text = null;
    target.fl_score = null;
    target.title_left = null;
    target.title_right = null;
    target.gridview = null;
  }
}
