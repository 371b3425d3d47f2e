/*
 * Fills the two fields of an EmptyViewHolder, emptytext and the image field spelled empyimage,
 * from a view that must contain both ids, and nulls them on unbind; the field and id spellings
 * differ and both must stay as written.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchResultActivity$EmptyViewHolder$$ViewBinder<T extends com.evveria.app.activity.SearchResultActivity.EmptyViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.emptytext, "field 'emptytext'");
        target.emptytext = finder.castView(view, R.id.emptytext, "field 'emptytext'");
        view = finder.findRequiredView(source, R.id.emptyimage, "field 'empyimage'");
        target.empyimage = finder.castView(view, R.id.emptyimage, "field 'empyimage'");
    }

    @Override public void unbind(T target) {
        target.emptytext = null;
        target.empyimage = null;
    }
}
