/*
 * Binds LoginActivity's views by resource id and wires their clicks. bind asks finder for each
 * required view in source, casts it into the matching field of target, and gives four of the five
 * views a DebouncingOnClickListener that forwards to target.onViewClick. unbind nulls the same
 * five fields, so bind must have run before them to be meaningful.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class LoginActivity$$ViewBinder<T extends LoginActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView reports the quoted description when the id is missing from the layout, so
    // every id used here must exist in the inflated view tree.
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'titleLeft' and method 'onViewClick'");
    target.titleLeft = finder.castView(view, R.id.button_title_left, "field 'titleLeft'");
    // Debouncing drops a click that follows another too closely; all four listeners call the same
    // onViewClick, which tells the buttons apart by view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.login, "field 'loginButton' and method 'onViewClick'");
    target.loginButton = finder.castView(view, R.id.login, "field 'loginButton'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.forget, "field 'forgeTextView' and method 'onViewClick'");
    target.forgeTextView = finder.castView(view, R.id.forget, "field 'forgeTextView'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
    // text_title only gets its field assigned and no listener, because the activity's @OnClick
    // list does not include its id.
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'register' and method 'onViewClick'");
    target.register = finder.castView(view, R.id.button_title_right, "field 'register'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
          View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears exactly the fields bind assigned, releasing the activity's references to its views.
   */
  @Override public void unbind(T target) {
    target.titleLeft = null;
    target.loginButton = null;
    target.forgeTextView = null;
    target.text_title = null;
    target.register = null;
  }
}
