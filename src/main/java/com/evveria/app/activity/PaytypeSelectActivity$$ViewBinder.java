/*
 * Connects a PaytypeSelectActivity to its layout. bind looks up each required view by id in the
 * source and casts it into the target field. The two option frames fl_online and fl_reach, plus
 * the left title button, also get debouncing click listeners that forward to onViewClick. unbind
 * clears the seven fields that bind set.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class PaytypeSelectActivity$$ViewBinder<T extends PaytypeSelectActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        view = finder.findRequiredView(source, R.id.fl_reach, "field 'fl_reach' and method 'onViewClick'");
        target.fl_reach = finder.castView(view, R.id.fl_reach, "field 'fl_reach'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_reach, "field 'tv_reach'");
        target.tv_reach = finder.castView(view, R.id.tv_reach, "field 'tv_reach'");
        view = finder.findRequiredView(source, R.id.fl_online, "field 'fl_online' and method 'onViewClick'");
        target.fl_online = finder.castView(view, R.id.fl_online, "field 'fl_online'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
        view = finder.findRequiredView(source, R.id.tv_online, "field 'tv_online'");
        target.tv_online = finder.castView(view, R.id.tv_online, "field 'tv_online'");
        // The id text_title goes into the field title_text, and below that button_title_right and
        // button_title_left go into title_right and tilte_left, so ids and field names differ
        // here.
        view = finder.findRequiredView(source, R.id.text_title, "field 'title_text'");
        target.title_text = finder.castView(view, R.id.text_title, "field 'title_text'");
        view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right'");
        target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
        // The back button is wired to onViewClick in the same way as the two option frames; the
        // text views and title_right only get fields.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'tilte_left' and method 'onViewClick'");
        target.tilte_left = finder.castView(view, R.id.button_title_left, "field 'tilte_left'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View view) {
                target.onViewClick(view);
            }
        });
    }

    @Override
    public void unbind(T target) {
        // Listeners set in bind remain on their views; only the references held by the target are
        // dropped.
        target.fl_reach = null;
        target.tv_reach = null;
        target.fl_online = null;
        target.tv_online = null;
        target.title_text = null;
        target.title_right = null;
        target.tilte_left = null;
    }
}
