/*
 * Connects a SearchResultActivity to its inflated layout. bind looks up each view it needs by
 * resource id, casts it to the type of the matching activity field and stores it there. For the
 * ten clickable ids it also attaches a click listener that forwards to onViewClick. unbind clears
 * the same fields again. bind has to run after the content view exists and before the activity
 * reads any bound field.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

/**
 * T is bounded by SearchResultActivity so bind and unbind can read and write its package-private
 * view fields directly; the binder itself keeps no state between calls.
 */
public class SearchResultActivity$$ViewBinder<T extends com.evveria.app.activity.SearchResultActivity> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final butterknife.ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // findRequiredView throws when the id is not found in source, and the quoted description
        // is included in that error message to say which field wanted it.
        view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
        // castView checks the found view against the field's declared type, so a layout that uses
        // an incompatible widget class for this id fails here rather than at first use.
        target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
        view = finder.findRequiredView(source, R.id.count, "field 'count'");
        target.count = finder.castView(view, R.id.count, "field 'count'");
        view = finder.findRequiredView(source, R.id.sales_up, "field 'sales_up'");
        target.sales_up = finder.castView(view, R.id.sales_up, "field 'sales_up'");
        view = finder.findRequiredView(source, R.id.layout1, "field 'layout1'");
        target.layout1 = finder.castView(view, R.id.layout1, "field 'layout1'");
        // The description names both the field and the handler because this one lookup serves the
        // field assignment and the click listener below.
        view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left' and method 'onViewClick'");
        target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.showtypes, "field 'showtypes' and method 'onViewClick'");
        target.showtypes = finder.castView(view, R.id.showtypes, "field 'showtypes'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.cart, "field 'cart' and method 'onViewClick'");
        target.cart = finder.castView(view, R.id.cart, "field 'cart'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.tv_sales, "field 'tv_sales'");
        target.tv_sales = finder.castView(view, R.id.tv_sales, "field 'tv_sales'");
        view = finder.findRequiredView(source, R.id.reply_down, "field 'reply_down'");
        target.reply_down = finder.castView(view, R.id.reply_down, "field 'reply_down'");
        view = finder.findRequiredView(source, R.id.tv_complex, "field 'tv_complex' and method 'onViewClick'");
        target.tv_complex = finder.castView(view, R.id.tv_complex, "field 'tv_complex'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.layout, "field 'layout'");
        target.layout = finder.castView(view, R.id.layout, "field 'layout'");
        view = finder.findRequiredView(source, R.id.sales_down, "field 'sales_down'");
        target.sales_down = finder.castView(view, R.id.sales_down, "field 'sales_down'");
        view = finder.findRequiredView(source, R.id.ll_suspension, "field 'll_suspension'");
        target.ll_suspension = finder.castView(view, R.id.ll_suspension, "field 'll_suspension'");
        // The resource id is listView with a capital V while the field is listview; both spellings
        // must stay as written for the lookup and assignment to line up.
        view = finder.findRequiredView(source, R.id.listView, "field 'listview'");
        target.listview = finder.castView(view, R.id.listView, "field 'listview'");
        view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
        target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
        view = finder.findRequiredView(source, R.id.price_up, "field 'price_up'");
        target.price_up = finder.castView(view, R.id.price_up, "field 'price_up'");
        // The activity field named gridview is declared as a ListView, so the view with this id
        // must be a ListView or a subclass for the cast to succeed.
        view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
        target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
        view = finder.findRequiredView(source, R.id.tv_reply, "field 'tv_reply'");
        target.tv_reply = finder.castView(view, R.id.tv_reply, "field 'tv_reply'");
        view = finder.findRequiredView(source, R.id.fl_price, "field 'fl_price' and method 'onViewClick'");
        target.fl_price = finder.castView(view, R.id.fl_price, "field 'fl_price'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.fl_sales, "field 'fl_sales' and method 'onViewClick'");
        target.fl_sales = finder.castView(view, R.id.fl_sales, "field 'fl_sales'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.search, "field 'search' and method 'onViewClick'");
        target.search = finder.castView(view, R.id.search, "field 'search'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.fl_change, "field 'fl_change' and method 'onViewClick'");
        target.fl_change = finder.castView(view, R.id.fl_change, "field 'fl_change'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.layouttype, "field 'layouttype'");
        target.layouttype = finder.castView(view, R.id.layouttype, "field 'layouttype'");
        view = finder.findRequiredView(source, R.id.fl_reply, "field 'fl_reply' and method 'onViewClick'");
        target.fl_reply = finder.castView(view, R.id.fl_reply, "field 'fl_reply'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
        view = finder.findRequiredView(source, R.id.tv_price, "field 'tv_price'");
        target.tv_price = finder.castView(view, R.id.tv_price, "field 'tv_price'");
        view = finder.findRequiredView(source, R.id.typename, "field 'typename'");
        target.typename = finder.castView(view, R.id.typename, "field 'typename'");
        view = finder.findRequiredView(source, R.id.fl_types, "field 'fl_types'");
        target.fl_types = finder.castView(view, R.id.fl_types, "field 'fl_types'");
        view = finder.findRequiredView(source, R.id.price_down, "field 'price_down'");
        target.price_down = finder.castView(view, R.id.price_down, "field 'price_down'");
        // ll_search is bound for its click only and has no field, so unbind has nothing to clear
        // for it.
        view = finder.findRequiredView(source, R.id.ll_search, "method 'onViewClick'");
        ((View) view).setOnClickListener(new butterknife.internal.DebouncingOnClickListener() {
            @Override public void doClick(
                    android.view.View p0
            ) {
                target.onViewClick(p0)  ;
            }
        })  ;
    }

    /**
     * Sets each bound field back to null so the activity no longer holds the views; the click
     * listeners attached in bind stay on those views.
     */
    @Override public void unbind(T target) {
        target.edittext = null;
        target.count = null;
        target.sales_up = null;
        target.layout1 = null;
        target.title_left = null;
        target.showtypes = null;
        target.cart = null;
        target.tv_sales = null;
        target.reply_down = null;
        target.tv_complex = null;
        target.layout = null;
        target.sales_down = null;
        target.ll_suspension = null;
        target.listview = null;
        target.progressbar = null;
        target.price_up = null;
        target.gridview = null;
        target.tv_reply = null;
        target.fl_price = null;
        target.fl_sales = null;
        target.search = null;
        target.fl_change = null;
        target.layouttype = null;
        target.fl_reply = null;
        target.tv_price = null;
        target.typename = null;
        target.fl_types = null;
        target.price_down = null;
    }
}
