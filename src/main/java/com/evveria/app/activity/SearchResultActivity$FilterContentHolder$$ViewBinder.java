/*
 * Fills a FilterContentHolder from one filter grid cell: divider is stored as a plain View without
 * a cast, since any view type fits that field, while textview is cast to its field type; unbind
 * clears both.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchResultActivity$FilterContentHolder$$ViewBinder<T extends com.evveria.app.activity.SearchResultActivity.FilterContentHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.divider, "field 'divider'");
        target.divider = view;
        view = finder.findRequiredView(source, R.id.textview, "field 'textview'");
        target.textview = finder.castView(view, R.id.textview, "field 'textview'");
    }

    @Override public void unbind(T target) {
        target.divider = null;
        target.textview = null;
    }
}
