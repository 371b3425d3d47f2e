/*
 * Fills a MarkViewHolder's title, content, check and known fields from the views with matching ids
 * under source, via ButterKnife. Every view is required, and unbind nulls the same four fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class WebViewActivity$MarkViewHolder$$ViewBinder<T extends com.evveria.app.activity.WebViewActivity.MarkViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.title, "field 'title'");
    target.title = finder.castView(view, R.id.title, "field 'title'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.check, "field 'check'");
    target.check = finder.castView(view, R.id.check, "field 'check'");
    view = finder.findRequiredView(source, R.id.known, "field 'known'");
    target.known = finder.castView(view, R.id.known, "field 'known'");
  }

  /**
   * bind attached no listeners, so clearing the four fields is all that needs undoing.
   */
  @Override public void unbind(T target) {
    target.title = null;
    target.content = null;
    target.check = null;
    target.known = null;
  }
}
