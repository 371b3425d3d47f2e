/*
 * Stores the view found under the gridview id into a FilterViewHolder, throwing if the popup
 * layout lacks it or it is not a GridView, and clears the reference on unbind.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchResultActivity$FilterViewHolder$$ViewBinder<T extends com.evveria.app.activity.SearchResultActivity.FilterViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    }

    @Override public void unbind(T target) {
        target.gridview = null;
    }
}
