package com.evveria.app.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class TypeListFragment$$ViewBinder<T extends TypeListFragment> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.fl_progressbar, "field 'fl_progressbar'");
    target.fl_progressbar = finder.castView(view, R.id.fl_progressbar, "field 'fl_progressbar'");
    view = finder.findRequiredView(source, R.id.noticepoint, "field 'noticepoint'");
    target.noticepoint = finder.castView(view, R.id.noticepoint, "field 'noticepoint'");
    view = finder.findRequiredView(source, R.id.listview2, "field 'listview2'");
    target.listview2 = finder.castView(view, R.id.listview2, "field 'listview2'");
    view = finder.findRequiredView(source, R.id.father, "field 'father'");
    target.father = finder.castView(view, R.id.father, "field 'father'");
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    target.topview = view;
    view = finder.findRequiredView(source, R.id.listview1, "field 'listview1'");
    target.listview1 = finder.castView(view, R.id.listview1, "field 'listview1'");
    view = finder.findRequiredView(source, R.id.layout_search, "field 'layout_search' and method 'onViewClick'");
    target.layout_search = finder.castView(view, R.id.layout_search, "field 'layout_search'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.button_saomao, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(
        View p0
      ) {
        target.onViewClick(p0);
      }
    });
  }

  @Override public void unbind(T target) {
    target.fl_progressbar = null;
    target.noticepoint = null;
    target.listview2 = null;
    target.father = null;
    target.topview = null;
    target.listview1 = null;
    target.layout_search = null;
  }
}
