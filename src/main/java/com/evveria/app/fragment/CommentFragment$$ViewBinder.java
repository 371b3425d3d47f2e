/*
 * Binds CommentFragment's progress bar, list view and refresh layout from the given source by
 * resource id, casting each to its field's type. findRequiredView fails at bind time if any of the
 * three ids is absent.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.evveria.app.R;
import com.evveria.app.view.RefreshLoadmoreLayout;

public class CommentFragment$$ViewBinder<T extends com.evveria.app.fragment.CommentFragment>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
  }

  /**
   * Nulls every bound field so the fragment stops holding views once unbound.
   */
  @Override public void unbind(T target) {
    target.progressbar = null;
    target.listview = null;
    target.refreshLoadmoreLayout = null;
  }
}
