/*
 * Fills the seven view fields of one review row holder (the replies container, content, date,
 * status, avatar, the images container and nickname) by looking each id up in the source and
 * casting it to the field's type. Every lookup is required, so a row layout missing any of these
 * ids fails as soon as the holder is bound rather than later when setData touches the field.
 */
package com.evveria.app.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.evveria.app.R;

public class CommentFragment$CommentViewHolder$$ViewBinder<T extends com.evveria.app.fragment.CommentFragment.CommentViewHolder>  implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.replies, "field 'replies'");
    target.replies = finder.castView(view, R.id.replies, "field 'replies'");
    view = finder.findRequiredView(source, R.id.content, "field 'content'");
    target.content = finder.castView(view, R.id.content, "field 'content'");
    view = finder.findRequiredView(source, R.id.date, "field 'date'");
    target.date = finder.castView(view, R.id.date, "field 'date'");
    view = finder.findRequiredView(source, R.id.status, "field 'status'");
    target.status = finder.castView(view, R.id.status, "field 'status'");
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.images, "field 'images'");
    target.images = finder.castView(view, R.id.images, "field 'images'");
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
  }

  /**
   * Clears each field set in bind, so the holder no longer references the row's views.
   */
  @Override public void unbind(T target) {
    target.replies = null;
    target.content = null;
    target.date = null;
    target.status = null;
    target.avatar = null;
    target.images = null;
    target.nickname = null;
  }
}
