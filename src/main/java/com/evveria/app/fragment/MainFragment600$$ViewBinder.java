/*
 * Binds the fragment's title image, refresh layout, list, search button and progress bar by
 * looking each view up by id in the source and casting it to the field's type. It also sends the
 * search button's clicks to the fragment's onViewClick, and unbind clears the same five fields.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.RefreshLoadmoreLayout;

public class MainFragment600$$ViewBinder<T extends MainFragment600> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView raises an error carrying the quoted field description when the id is absent
    // from the source, so a layout without any one of these ids fails binding at once.
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    ((View) view).setOnClickListener(
      new DebouncingOnClickListener() {
        // The debouncing listener drops rapid repeated taps, and doClick passes the clicked view
        // on so onViewClick can switch on its id.
        @Override public void doClick(
          View p0
        ) {
          target.onViewClick(p0);
        }
      });
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
  }

  @Override public void unbind(T target) {
    target.title_text = null;
    target.refreshLoadmoreLayout = null;
    target.listview = null;
    target.title_right = null;
    target.progressbar = null;
  }
}
