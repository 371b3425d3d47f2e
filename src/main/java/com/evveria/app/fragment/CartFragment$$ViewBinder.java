/*
 * Wires the cart fragment's views to its fields: bind looks up each view by ID in the given
 * source, casts it to the field's type and stores it on the target, and also hooks the right title
 * button to the target's click handler; unbind clears the same sixteen fields so the target no
 * longer holds those views.
 */
package com.evveria.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class CartFragment$$ViewBinder<T extends com.evveria.app.fragment.CartFragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws, putting the quoted description in its message, when the ID is absent
   * from source, and castView throws when the view is not of the field's type, so a layout missing
   * any of these IDs fails here at bind time rather than later as a null field.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.button_title_right, "field 'title_right' and method 'onViewClick'");
    target.title_right = finder.castView(view, R.id.button_title_right, "field 'title_right'");
    // The debouncing listener ignores a click that arrives before the previous one has been
    // handled, so a fast double tap on the edit button toggles edit mode once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    target.refreshLoadmoreLayout = finder.castView(view, R.id.refreshLoadmoreLayout, "field 'refreshLoadmoreLayout'");
    view = finder.findRequiredView(source, R.id.progressbar, "field 'progressbar'");
    target.progressbar = finder.castView(view, R.id.progressbar, "field 'progressbar'");
    view = finder.findRequiredView(source, R.id.listview, "field 'listview'");
    target.listview = finder.castView(view, R.id.listview, "field 'listview'");
    view = finder.findRequiredView(source, R.id.bottom, "field 'bottom'");
    target.bottom = finder.castView(view, R.id.bottom, "field 'bottom'");
    view = finder.findRequiredView(source, R.id.qq, "field 'qq'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view = finder.findRequiredView(source, R.id.submit, "field 'submit'");
    target.submit = finder.castView(view, R.id.submit, "field 'submit'");
    view = finder.findRequiredView(source, R.id.bottom_1, "field 'bottom_1'");
    target.bottom_1 = finder.castView(view, R.id.bottom_1, "field 'bottom_1'");
    view = finder.findRequiredView(source, R.id.allCheckbox, "field 'allCheckbox'");
    target.allCheckbox = finder.castView(view, R.id.allCheckbox, "field 'allCheckbox'");
    view = finder.findRequiredView(source, R.id.text_title, "field 'text_title'");
    target.text_title = finder.castView(view, R.id.text_title, "field 'text_title'");
    view = finder.findRequiredView(source, R.id.bottomremove, "field 'bottomremove'");
    target.bottomremove = finder.castView(view, R.id.bottomremove, "field 'bottomremove'");
    view = finder.findRequiredView(source, R.id.remove, "field 'remove'");
    target.remove = finder.castView(view, R.id.remove, "field 'remove'");
    view = finder.findRequiredView(source, R.id.button_title_left, "field 'title_left'");
    target.title_left = finder.castView(view, R.id.button_title_left, "field 'title_left'");
    // The view with ID heji is stored in the field total_fee; the description strings name the
    // field, not the ID.
    view = finder.findRequiredView(source, R.id.heji, "field 'total_fee'");
    target.total_fee = finder.castView(view, R.id.heji, "field 'total_fee'");
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    // topview is declared as a plain View, so it is stored without a cast.
    target.topview = view;
    view = finder.findRequiredView(source, R.id.allremove, "field 'allremove'");
    target.allremove = finder.castView(view, R.id.allremove, "field 'allremove'");
  }

  /**
   * Nulls exactly the fields that bind sets; the click listener set in bind stays attached to the
   * button view itself.
   */
  @Override public void unbind(T target) {
    target.title_right = null;
    target.refreshLoadmoreLayout = null;
    target.progressbar = null;
    target.listview = null;
    target.bottom = null;
    target.qq = null;
    target.submit = null;
    target.bottom_1 = null;
    target.allCheckbox = null;
    target.text_title = null;
    target.bottomremove = null;
    target.remove = null;
    target.title_left = null;
    target.total_fee = null;
    target.topview = null;
    target.allremove = null;
  }
}
