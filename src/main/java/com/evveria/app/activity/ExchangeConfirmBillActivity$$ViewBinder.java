/*
 * Wires ExchangeConfirmBillActivity's view fields to its layout and routes clicks back to it. bind
 * looks up each required view by ID in source through the finder and casts it into the matching
 * target field. It also attaches a DebouncingOnClickListener to the title-left button and the
 * confirm view, and both listeners forward to target.onViewClick. unbind nulls the same five
 * fields so the activity no longer holds the views.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class ExchangeConfirmBillActivity$$ViewBinder<T extends ExchangeConfirmBillActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    // The same looked-up view fills title_left and receives the listener, so the lookup must come
    // before setOnClickListener; onViewClick tells the two buttons apart by view ID.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.listview = null;
    target.title_right = null;
    target.title_left = null;
    target.title_text = null;
    target.confirm = null;
  }
}
