/*
 * Fills the nine view fields of one address row holder from a row view, and clears them again on
 * unbind. Each id must be present in the row layout, because every lookup is a required one. The
 * adapter then reads these fields to show an address's name, phone, full address and default-flag
 * state, and to attach its click handlers.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class NewAddressListActivity$AddressViewHolder$$ViewBinder<T extends NewAddressListActivity.AddressViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * Source is the view searched for the ids. Here that is expected to be a row inflated from the
   * address item layout, which must contain every id below.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.address, "field 'address'");
    target.address = finder.castView(view, R.id.address, "field 'address'");
    view = finder.findRequiredView(source, R.id.ll_default, "field 'll_default'");
    target.ll_default = finder.castView(view, R.id.ll_default, "field 'll_default'");
    view = finder.findRequiredView(source, R.id.name, "field 'name'");
    target.name = finder.castView(view, R.id.name, "field 'name'");
    view = finder.findRequiredView(source, R.id.mobile, "field 'mobile'");
    target.mobile = finder.castView(view, R.id.mobile, "field 'mobile'");
    view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
    target.allitem = finder.castView(view, R.id.allitem, "field 'allitem'");
    // castView checks the found view against the field's type, so this id must name a CheckBox in
    // the row layout.
    view = finder.findRequiredView(source, R.id.checkbox_default, "field 'checkbox_default'");
    target.checkbox_default = finder.castView(view, R.id.checkbox_default, "field 'checkbox_default'");
    view = finder.findRequiredView(source, R.id.address_edit, "field 'address_edit'");
    target.address_edit = finder.castView(view, R.id.address_edit, "field 'address_edit'");
    view = finder.findRequiredView(source, R.id.address_delete, "field 'address_delete'");
    target.address_delete = finder.castView(view, R.id.address_delete, "field 'address_delete'");
    view = finder.findRequiredView(source, R.id.textview_default, "field 'textview_default'");
    target.textview_default = finder.castView(view, R.id.textview_default, "field 'textview_default'");
  }

  /**
   * Unbind nulls the same nine fields that bind set, which lets a dropped holder stop referring to
   * its row's views.
   */
  @Override public void unbind(T target) {
    target.address = null;
    target.ll_default = null;
    target.name = null;
    target.mobile = null;
    target.allitem = null;
    target.checkbox_default = null;
    target.address_edit = null;
    target.address_delete = null;
    target.textview_default = null;
  }
}
