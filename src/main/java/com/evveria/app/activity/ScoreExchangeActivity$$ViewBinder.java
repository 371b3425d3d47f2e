/*
 * Connects the views of a ScoreExchangeActivity screen to its fields and releases them again. bind
 * looks up six required views by id in the source, casts each to its field's type and stores it on
 * the target. The back button also gets a click listener that forwards to onViewClick. unbind
 * nulls the same six fields, so the target no longer holds on to the views.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.RefreshLoadmoreLayout;

public class ScoreExchangeActivity$$ViewBinder<T extends ScoreExchangeActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The description string names the field, and the method where one is wired, so a failed
    // lookup or cast reports which binding broke.
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // The listener goes on the same view just stored in title_left; DebouncingOnClickListener
    // drops rapid repeat clicks before calling onViewClick with the clicked view.
    view.setOnClickListener(
      new DebouncingOnClickListener() {
        @Override
        public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'layout'");
    target.layout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'layout'");
  }

  /**
   * Clears exactly the fields bind set; the click listener stays attached to the button itself.
   */
  @Override public void unbind(T target) {
    target.title_right = null;
    target.title_text = null;
    target.title_left = null;
    target.listview = null;
    target.progressbar = null;
    target.layout = null;
  }
}
