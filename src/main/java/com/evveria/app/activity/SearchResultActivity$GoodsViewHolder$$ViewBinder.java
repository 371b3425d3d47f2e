/*
 * Fills the twelve view fields of a GoodsViewHolder from one product row and clears them on
 * unbind. The activity uses this holder with two different row layouts, one in its list adapter
 * and one in its grid adapter. Every lookup here is required, so each of those layouts must define
 * all twelve ids with compatible widget types, or that row fails to bind.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class SearchResultActivity$GoodsViewHolder$$ViewBinder<T extends com.evveria.app.activity.SearchResultActivity.GoodsViewHolder> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // Lookups run in a fixed order that differs from the holder's field order; the order only
        // decides which missing id is reported first.
        view = finder.findRequiredView(source, R.id.price, "field 'price'");
        target.price = finder.castView(view, R.id.price, "field 'price'");
        view = finder.findRequiredView(source, R.id.addcart, "field 'addcart'");
        target.addcart = finder.castView(view, R.id.addcart, "field 'addcart'");
        view = finder.findRequiredView(source, R.id.hotwords, "field 'hotwords'");
        target.hotwords = finder.castView(view, R.id.hotwords, "field 'hotwords'");
        view = finder.findRequiredView(source, R.id.tv_oldprice, "field 'tv_oldprice'");
        target.tv_oldprice = finder.castView(view, R.id.tv_oldprice, "field 'tv_oldprice'");
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.saledout, "field 'saledout'");
        target.saledout = finder.castView(view, R.id.saledout, "field 'saledout'");
        // top is assigned without castView because the field is a plain View, which any found view
        // satisfies; the adapter toggles it to mark the first row.
        view = finder.findRequiredView(source, R.id.top, "field 'top'");
        target.top = view;
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = finder.castView(view, R.id.count, "field 'count'");
        view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
        target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
        view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
        target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
        view = finder.findRequiredView(source, R.id.unitprice, "field 'unitprice'");
        target.unitprice = finder.castView(view, R.id.unitprice, "field 'unitprice'");
        view = finder.findRequiredView(source, R.id.fl_addcart, "field 'fl_addcart'");
        target.fl_addcart = finder.castView(view, R.id.fl_addcart, "field 'fl_addcart'");
    }

    @Override public void unbind(T target) {
        target.price = null;
        target.addcart = null;
        target.hotwords = null;
        target.tv_oldprice = null;
        target.tv_price = null;
        target.saledout = null;
        target.top = null;
        target.count = null;
        target.good_name = null;
        target.imageview = null;
        target.unitprice = null;
        target.fl_addcart = null;
    }
}
