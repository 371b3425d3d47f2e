/*
 * Binds the six views of one notice list row onto a NoticeActivity.ViewHolder, looking each up by
 * id in source as a required view. allitem and looktype are declared as plain View, so they are
 * stored without a cast, while the text and image fields are cast to their declared types. unbind
 * clears the same six fields.
 */
package com.evveria.app.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class NoticeActivity$ViewHolder$$ViewBinder<T extends NoticeActivity.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // The field is spelled nikename while the id is nickname; the description uses the field name
    // so lookup errors name the Java field.
    view = finder.findRequiredView(source, R.id.nickname, "field 'nikename'");
    target.nikename = finder.castView(view, R.id.nickname, "field 'nikename'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.allitem, "field 'allitem'");
    target.allitem = view;
    view = finder.findRequiredView(source, R.id.regdate, "field 'regdate'");
    target.regdate = finder.castView(view, R.id.regdate, "field 'regdate'");
    view = finder.findRequiredView(source, R.id.looktype, "field 'looktype'");
    target.looktype = view;
  }

  @Override public void unbind(T target) {
    target.nikename = null;
    target.avatar = null;
    target.content = null;
    target.allitem = null;
    target.regdate = null;
    target.looktype = null;
  }
}
