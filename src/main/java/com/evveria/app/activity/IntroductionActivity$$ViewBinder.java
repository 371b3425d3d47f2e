/*
 * Finds the required radio group view by id in the given source, casts it and stores it in the
 * activity's radiogroup field; unbind sets that field back to null.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class IntroductionActivity$$ViewBinder<T extends com.evveria.app.activity.IntroductionActivity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails instead of returning null when the id is absent, and the quoted text
    // names the field in that error.
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
  }

  @Override public void unbind(T target) {
    target.radiogroup = null;
  }
}
