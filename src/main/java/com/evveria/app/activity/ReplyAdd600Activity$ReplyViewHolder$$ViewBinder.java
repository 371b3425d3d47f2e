/*
 * Fills a ReplyViewHolder with the fourteen views of one product row in the review list, failing
 * at bind time if any id is missing. unbind nulls the same fourteen fields, so a released row
 * holder keeps no view references. Lookups are independent of each other, so their order, with the
 * star buttons out of numeric sequence, has no effect.
 */
package com.evveria.app.activity;

import android.view.View;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class ReplyAdd600Activity$ReplyViewHolder$$ViewBinder<T extends ReplyAdd600Activity.ReplyViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(ButterKnife.Finder finder, T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.starlevel, "field 'starlevel'");
    target.starlevel = finder.castView(view, R.id.starlevel, "field 'starlevel'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.star2, "field 'star2'");
    target.star2 = finder.castView(view, R.id.star2, "field 'star2'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.star1, "field 'star1'");
    target.star1 = finder.castView(view, R.id.star1, "field 'star1'");
    view = finder.findRequiredView(source, R.id.star3, "field 'star3'");
    target.star3 = finder.castView(view, R.id.star3, "field 'star3'");
    view = finder.findRequiredView(source, R.id.edittext, "field 'edittext'");
    target.edittext = finder.castView(view, R.id.edittext, "field 'edittext'");
    view = finder.findRequiredView(source, R.id.imageview, "field 'imageview'");
    target.imageview = finder.castView(view, R.id.imageview, "field 'imageview'");
    // The quantity view has the id num but is stored in buycount; the row adapter writes the
    // product's buy count into it.
    view = finder.findRequiredView(source, R.id.num, "field 'buycount'");
    target.buycount = finder.castView(view, R.id.num, "field 'buycount'");
    view = finder.findRequiredView(source, R.id.star4, "field 'star4'");
    target.star4 = finder.castView(view, R.id.star4, "field 'star4'");
    view = finder.findRequiredView(source, R.id.star5, "field 'star5'");
    target.star5 = finder.castView(view, R.id.star5, "field 'star5'");
    view = finder.findRequiredView(source, R.id.rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.gridview, "field 'gridview'");
    target.gridview = finder.castView(view, R.id.gridview, "field 'gridview'");
    // The view with the generic textview id becomes the comment length counter. The row adapter
    // and ReplyWatcher both set it to the length followed by /140.
    view = finder.findRequiredView(source, R.id.textview, "field 'count'");
    target.count = finder.castView(view, R.id.textview, "field 'count'");
  }

  /**
   * Clears all fourteen fields set in bind.
   */
  @Override public void unbind(T target) {
    target.starlevel = null;
    target.name = null;
    target.star2 = null;
    target.price = null;
    target.star1 = null;
    target.star3 = null;
    target.edittext = null;
    target.imageview = null;
    target.buycount = null;
    target.star4 = null;
    target.star5 = null;
    target.rule = null;
    target.gridview = null;
    target.count = null;
  }
}
