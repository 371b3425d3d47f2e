/*
 * Binds the single container field of a FooterViewHolde from a footer view, throwing if that id is
 * missing or not castable to the field's type, and clears it on unbind.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchResultActivity$FooterViewHolde$$ViewBinder<T extends com.evveria.app.activity.SearchResultActivity.FooterViewHolde> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.container, "field 'container'");
        target.container = finder.castView(view, R.id.container, "field 'container'");
    }

    @Override public void unbind(T target) {
        target.container = null;
    }
}
