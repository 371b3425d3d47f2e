/*
 * Binds the birthday dialog's date picker and confirm label onto a BirthdayViewholder from its
 * inflated view, failing if either id is absent, and clears both fields on unbind; the confirm
 * click handler is attached by the activity, not here.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.DatePicker;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class Register2Activity$BirthdayViewholder$$ViewBinder<T extends Register2Activity.BirthdayViewholder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.datepicker, "field 'datepicker'");
    target.datepicker = finder.castView(view, R.id.datepicker, "field 'datepicker'");
    view = finder.findRequiredView(source, R.id.confirm, "field 'confirm'");
    target.confirm = finder.castView(view, R.id.confirm, "field 'confirm'");
  }

  @Override public void unbind(T target) {
    target.datepicker = null;
    target.confirm = null;
  }
}
