/*
 * Connects a WebViewActivity to its layout views through ButterKnife: bind looks up each view by
 * id in source, casts it into the target's fields, and gives both title buttons click listeners
 * that call the target's onViewClick. unbind clears the five view fields so the target drops its
 * view references.
 */
package com.evveria.app.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class WebViewActivity$$ViewBinder<T extends com.evveria.app.activity.WebViewActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails with the given description if the id is absent, so binding stops at
    // the first missing view.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progress'");
    target.progress = finder.castView(view, R.id.progressbar, "field 'progress'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'titleText'");
    target.titleText = finder.castView(view, R.id.text_title, "field 'titleText'");
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    // The debouncing listener ignores a click that arrives right after another, so a fast double
    // tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tv_err, "field 'tv_err'");
    target.tv_err = finder.castView(view, R.id.tv_err, "field 'tv_err'");
    // The left button is only wired for clicks and kept in no field, so unbind has nothing to
    // clear for it.
    view = finder.findRequiredView(source, R.id.button_title_left, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.webview = null;
    target.progress = null;
    target.titleText = null;
    target.title_right = null;
    target.tv_err = null;
  }
}
