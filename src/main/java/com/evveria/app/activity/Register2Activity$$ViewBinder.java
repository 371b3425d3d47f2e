/*
 * Wires Register2Activity's layout into its fields. bind looks up nine views by id in the given
 * source, casts each one to its field's type and stores it on the target, and unbind clears the
 * same nine fields. Five of these views also get a click listener that forwards to the target's
 * single onViewClick: the avatar row, the submit button, and the nickname, sex and birthday rows.
 * onViewClick then tells them apart by view id, so every id given a listener here needs a matching
 * case there.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

public class Register2Activity$$ViewBinder<T extends Register2Activity> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView fails if the id is absent from the source, and the quoted text names the
    // field and method in that error; the same view object is then reused for the listener below.
    view = finder.findRequiredView(source, R.id.rl_avatar, "field 'rl_avatar' and method 'onViewClick'");
    target.rl_avatar = finder.castView(view, R.id.rl_avatar, "field 'rl_avatar'");
    // The debouncing listener drops a click that arrives before the previous one has been handled,
    // so a fast double tap calls onViewClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.sex, "field 'sex'");
    target.sex = finder.castView(view, R.id.sex, "field 'sex'");
    view = finder.findRequiredView(source, R.id.submit_sure, "field 'submit_sure' and method 'onViewClick'");
    target.submit_sure = finder.castView(view, R.id.submit_sure, "field 'submit_sure'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_nickname, "field 'll_nickname' and method 'onViewClick'");
    target.ll_nickname = finder.castView(view, R.id.ll_nickname, "field 'll_nickname'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_sex, "field 'll_sex' and method 'onViewClick'");
    target.ll_sex = finder.castView(view, R.id.ll_sex, "field 'll_sex'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.birthday, "field 'birthday'");
    target.birthday = finder.castView(view, R.id.birthday, "field 'birthday'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.ll_birthday, "field 'll_birthday' and method 'onViewClick'");
    target.ll_birthday = finder.castView(view, R.id.ll_birthday, "field 'll_birthday'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Nulls each bound field so the target stops referencing its views; the listeners set in bind
   * stay attached to the views.
   */
  @Override public void unbind(T target) {
    target.rl_avatar = null;
    target.sex = null;
    target.submit_sure = null;
    target.ll_nickname = null;
    target.ll_sex = null;
    target.birthday = null;
    target.nickname = null;
    target.avatar = null;
    target.ll_birthday = null;
  }
}
