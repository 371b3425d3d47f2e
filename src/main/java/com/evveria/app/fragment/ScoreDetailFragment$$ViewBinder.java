/*
 * Fills the score fragment's progress bar, pull-to-refresh layout and list view fields from the
 * source by id, and clears them in unbind. Each lookup is required, so a missing id or a view of
 * the wrong type fails at bind time, and the message carries the quoted field name.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ListView;
import android.widget.ProgressBar;

import butterknife.ButterKnife;

import com.evveria.app.R;
import com.evveria.app.view.RefreshLoadmoreLayout;

public class ScoreDetailFragment$$ViewBinder<T extends com.evveria.app.fragment.ScoreDetailFragment> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View view;
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = (ProgressBar) finder.castView(view, R.id.progressbar, "field 'progressbar'");

        view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'layout'");
        target.layout = (RefreshLoadmoreLayout) finder.castView(view, R.id.refreshLoadmoreLayout, "field 'layout'");

        view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
        target.listview = (ListView) finder.castView(view, R.id.listview, "field 'listview'");

    }

    @Override
    public void unbind(T target) {

        // Nulls the same three fields bind set, so the fragment stops holding the old views.
        target.progressbar = null;

        target.layout = null;

        target.listview = null;

    }

}
