/*
 * Puts the address list screen's views into the activity's fields, looking each one up by id in
 * the source. The back button and the add-address view both send their clicks to the activity's
 * onViewClick, which tells them apart by view id. Bind must run before the activity reads any of
 * these fields. After unbind the fields are null again.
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

public class NewAddressListActivity$$ViewBinder<T extends NewAddressListActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails when the id is missing from the source, so a layout that drops one of
    // these ids breaks binding here instead of leaving a null field for later code to trip on.
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // The debouncing listener ignores repeated rapid taps, so a double tap on back does not call
    // finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }

    });
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.addaddress, "field 'addaddress' and method 'onViewClick'");
    target.addaddress = finder.castView(view, R.id.addaddress, "field 'addaddress'");
    // This shares onViewClick with the back button, so any new case added there must switch on the
    // view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }

    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
  }

  /**
   * Only the fields are cleared. The click listeners stay attached to the views themselves.
   */
  @Override public void unbind(T target) {
    target.progressbar = null;
    target.title_left = null;
    target.title_right = null;
    target.refreshLoadmoreLayout = null;
    target.listview = null;
    target.addaddress = null;
    target.text_title = null;
  }
}
