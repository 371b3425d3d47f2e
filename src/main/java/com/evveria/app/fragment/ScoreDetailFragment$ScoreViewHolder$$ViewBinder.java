/*
 * Binds the date, score and name text views of one score row to its holder by id, and nulls them
 * in unbind. If the row layout lacks any of these ids, or holds a view that is not a TextView
 * under one, bind fails with the quoted field name.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ScoreDetailFragment$ScoreViewHolder$$ViewBinder<T extends com.evveria.app.fragment.ScoreDetailFragment.ScoreViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View viewBind;
        viewBind = finder.findRequiredView(source, R.id.date, "field 'date'");
        target.date = (TextView) finder.castView(viewBind, R.id.date, "field 'date'");

        viewBind = finder.findRequiredView(source, R.id.score, "field 'score'");
        target.score = (TextView) finder.castView(viewBind, R.id.score, "field 'score'");

        viewBind = finder.findRequiredView(source, R.id.name, "field 'name'");
        target.name = (TextView) finder.castView(viewBind, R.id.name, "field 'name'");

    }

    @Override
    public void unbind(T target) {

        target.date = null;

        target.score = null;

        target.name = null;

    }

}
