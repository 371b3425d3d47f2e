/*
 * Connects a BottomViewHolder's reduce and tovip fields to the views with those ids in the given
 * source, failing through findRequiredView if either view is missing. unbind clears both fields.
 */
package com.evveria.app.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class OrderCartAdapter$BottomViewHolder$$ViewBinder<T extends OrderCartAdapter.BottomViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.reduce, "field 'reduce'");
        target.reduce = finder.castView(view, R.id.reduce, "field 'reduce'");
        view = finder.findRequiredView(source, R.id.tovip, "field 'tovip'");
        target.tovip = finder.castView(view, R.id.tovip, "field 'tovip'");
    }

    @Override public void unbind(T target) {
        target.reduce = null;
        target.tovip = null;
    }
}
