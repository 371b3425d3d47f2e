/*
 * Connects a PayPwdWithScoreActivity to its layout. bind finds each required view by id in the
 * source and casts it into the matching field of the target. For confirm, cancel and ll_paypwd it
 * also sets a debouncing click listener that forwards to onViewClick. unbind clears the same nine
 * fields that bind filled, so the target must not use them afterwards.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class PayPwdWithScoreActivity$$ViewBinder<T extends PayPwdWithScoreActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws an exception naming the quoted field when the id is absent from
        // the layout, so a missing view stops binding rather than leaving a null field.
        view = finder.findRequiredView(source, R.id.imageview2, "field 'imageview2'");
        target.imageview2 = finder.castView(view, R.id.imageview2, "field 'imageview2'");
        view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
        target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
        view = finder.findRequiredView(source, R.id.imageview1, "field 'imageview1'");
        target.imageview1 = finder.castView(view, R.id.imageview1, "field 'imageview1'");
        view = finder.findRequiredView(source, R.id.imageview5, "field 'imageview5'");
        target.imageview5 = finder.castView(view, R.id.imageview5, "field 'imageview5'");
        view = finder.findRequiredView(source, R.id.imageview6, "field 'imageview6'");
        target.imageview6 = finder.castView(view, R.id.imageview6, "field 'imageview6'");
        view = finder.findRequiredView(source, R.id.confirm, "field 'confirm' and method 'onViewClick'");
        target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
        // DebouncingOnClickListener drops a click that arrives before the previous one has been
        // processed, which limits repeated onViewClick calls from quick taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'onViewClick'");
        target.cancel = finder.castView(view, R.id.cancel, "field 'cancel'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.imageview3, "field 'imageview3'");
        target.imageview3 = finder.castView(view, R.id.imageview3, "field 'imageview3'");
        view = finder.findRequiredView(source, R.id.imageview4, "field 'imageview4'");
        target.imageview4 = finder.castView(view, R.id.imageview4, "field 'imageview4'");
        // Only the click handler is attached here; the activity keeps no field for ll_paypwd, so
        // unbind has nothing to clear for it.
        view = finder.findRequiredView(source, R.id.ll_paypwd, "method 'onViewClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // The click listeners set in bind stay on their views; only the field references are
        // cleared.
        target.imageview2 = null;
        target.edittext = null;
        target.imageview1 = null;
        target.imageview5 = null;
        target.imageview6 = null;
        target.confirm = null;
        target.cancel = null;
        target.imageview3 = null;
        target.imageview4 = null;
    }
}
