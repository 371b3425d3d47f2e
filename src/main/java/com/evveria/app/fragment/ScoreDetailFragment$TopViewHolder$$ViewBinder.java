/*
 * Binds the header's two containers and two text views to the top holder by id, and clears them in
 * unbind. The containers are the rows that the fragment's setTopData shows or hides by keytype,
 * and the text views hold the gained and used point totals. Each lookup is required, so the header
 * layout must contain all four ids with matching view types.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ScoreDetailFragment$TopViewHolder$$ViewBinder<T extends com.evveria.app.fragment.ScoreDetailFragment.TopViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {

        View viewBind;
        viewBind = finder.findRequiredView(source, R.id.ll_get, "field 'll_get'");
        target.ll_get = (LinearLayout) finder.castView(viewBind, R.id.ll_get, "field 'll_get'");

        viewBind = finder.findRequiredView(source, R.id.score_get, "field 'score_get'");
        target.score_get = (TextView) finder.castView(viewBind, R.id.score_get, "field 'score_get'");

        viewBind = finder.findRequiredView(source, R.id.ll_use, "field 'll_use'");
        target.ll_use = (LinearLayout) finder.castView(viewBind, R.id.ll_use, "field 'll_use'");

        viewBind = finder.findRequiredView(source, R.id.score_use, "field 'score_use'");
        target.score_use = (TextView) finder.castView(viewBind, R.id.score_use, "field 'score_use'");

    }

    @Override
    public void unbind(T target) {

        target.ll_get = null;

        target.score_get = null;

        target.ll_use = null;

        target.score_use = null;

    }

}
