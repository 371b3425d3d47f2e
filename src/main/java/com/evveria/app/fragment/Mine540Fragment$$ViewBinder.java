/*
 * Binds the views of a Mine540Fragment layout to its fields and routes their clicks back to it.
 * bind looks each id up under source through the ButterKnife Finder, casts the view to the field's
 * declared type and stores it on target. For each view the fragment handles taps on, it also
 * installs a listener that passes the clicked view to target.onViewClick, which then switches on
 * the view id. unbind clears the same fields, so bind must run once the layout exists and unbind
 * once the views are done with.
 */
package com.evveria.app.fragment;

import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;

/**
 * Typed on T so the same binder works for the fragment and any subclass, since it only writes
 * fields and calls onViewClick declared on Mine540Fragment.
 */
public class Mine540Fragment$$ViewBinder<T extends Mine540Fragment> implements ButterKnife.ViewBinder<T> {
  /**
   * findRequiredView throws instead of returning null when an id is absent from the layout, so
   * each lookup here is a hard requirement on the layout. The quoted description names the field
   * or method in that error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ll_mycoupon, "field 'll_mycoupon' and method 'onViewClick'");
    target.ll_mycoupon = finder.castView(view, R.id.ll_mycoupon, "field 'll_mycoupon'");
    // The debouncing listener ignores clicks that arrive in quick succession, so a double tap on a
    // row does not open the same screen twice. Every listener in this method forwards the view
    // itself, so onViewClick can tell the sources apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The layout id num_unpay is stored in the field num_pay, so renaming either side means
    // keeping this pairing. It is the pending-payment counter that setBillCount shows or hides.
    view = finder.findRequiredView(source, R.id.num_unpay, "field 'num_pay'");
    target.num_pay = finder.castView(view, R.id.num_unpay, "field 'num_pay'");
    view = finder.findRequiredView(source, R.id.ll_myaccount, "field 'll_myaccount' and method 'onViewClick'");
    target.ll_myaccount = finder.castView(view, R.id.ll_myaccount, "field 'll_myaccount'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_topview, "field 'll_topview'");
    target.ll_topview = finder.castView(view, R.id.ll_topview, "field 'll_topview'");
    view = finder.findRequiredView(source, R.id.topview, "field 'topview'");
    // No cast is needed here because the topview field is declared as a plain View.
    target.topview = view;
    view = finder.findRequiredView(source, R.id.fl_unpay, "field 'fl_unpay' and method 'onViewClick'");
    target.fl_unpay = finder.castView(view, R.id.fl_unpay, "field 'fl_unpay'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.money, "field 'money'");
    target.money = finder.castView(view, R.id.money, "field 'money'");
    view = finder.findRequiredView(source, R.id.fl_unsend, "field 'fl_unsend' and method 'onViewClick'");
    target.fl_unsend = finder.castView(view, R.id.fl_unsend, "field 'fl_unsend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The id num_receive is stored in the field spelled num_recieve; both spellings are used
    // exactly as they stand.
    view = finder.findRequiredView(source, R.id.num_receive, "field 'num_recieve'");
    target.num_recieve = finder.castView(view, R.id.num_receive, "field 'num_recieve'");
    view = finder.findRequiredView(source, R.id.ll_server, "field 'll_server' and method 'onViewClick'");
    target.ll_server = finder.castView(view, R.id.ll_server, "field 'll_server'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_all, "field 'll_all' and method 'onViewClick'");
    target.ll_all = finder.castView(view, R.id.ll_all, "field 'll_all'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.num_unsend, "field 'num_unsend'");
    target.num_unsend = finder.castView(view, R.id.num_unsend, "field 'num_unsend'");
    view = finder.findRequiredView(source, R.id.ll_notlogin, "field 'll_notlogin' and method 'onViewClick'");
    target.ll_notlogin = finder.castView(view, R.id.ll_notlogin, "field 'll_notlogin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.nickname, "field 'nickname'");
    target.nickname = finder.castView(view, R.id.nickname, "field 'nickname'");
    view = finder.findRequiredView(source, R.id.ll_mylove, "field 'll_mylove' and method 'onViewClick'");
    target.ll_mylove = finder.castView(view, R.id.ll_mylove, "field 'll_mylove'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_vip, "field 'll_vip' and method 'onViewClick'");
    target.ll_vip = finder.castView(view, R.id.ll_vip, "field 'll_vip'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_reply, "field 'fl_reply' and method 'onViewClick'");
    target.fl_reply = finder.castView(view, R.id.fl_reply, "field 'fl_reply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_receive, "field 'fl_receive' and method 'onViewClick'");
    target.fl_receive = finder.castView(view, R.id.fl_receive, "field 'fl_receive'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_return, "field 'fl_return' and method 'onViewClick'");
    target.fl_return = finder.castView(view, R.id.fl_return, "field 'fl_return'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // avatar is later passed to the image loader as the target for the user's picture.
    view = finder.findRequiredView(source, R.id.avatar, "field 'avatar'");
    target.avatar = finder.castView(view, R.id.avatar, "field 'avatar'");
    view = finder.findRequiredView(source, R.id.num_return, "field 'num_return'");
    target.num_return = finder.castView(view, R.id.num_return, "field 'num_return'");
    // notice is both stored and clickable; onViewClick opens the message screen for it only after
    // the login check passes.
    view = finder.findRequiredView(source, R.id.notice, "field 'notice' and method 'onViewClick'");
    target.notice = finder.castView(view, R.id.notice, "field 'notice'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // vip_level shares its click handling with ll_vip, so tapping either the badge or the row
    // leads to the same page.
    view = finder.findRequiredView(source, R.id.vip_level, "field 'vip_level' and method 'onViewClick'");
    target.vip_level = finder.castView(view, R.id.vip_level, "field 'vip_level'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.clientid, "field 'clientid'");
    target.clientid = finder.castView(view, R.id.clientid, "field 'clientid'");
    view = finder.findRequiredView(source, R.id.markin, "field 'markin' and method 'onViewClick'");
    target.markin = finder.castView(view, R.id.markin, "field 'markin'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.fl_login, "field 'fl_login' and method 'onViewClick'");
    target.fl_login = finder.castView(view, R.id.fl_login, "field 'fl_login'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.account_manager, "field 'account_manager'");
    target.account_manager = finder.castView(view, R.id.account_manager, "field 'account_manager'");
    view = finder.findRequiredView(source, R.id.num_reply, "field 'num_reply'");
    target.num_reply = finder.castView(view, R.id.num_reply, "field 'num_reply'");
    view = finder.findRequiredView(source, R.id.ll_feedback, "field 'll_feedback' and method 'onViewClick'");
    target.ll_feedback = finder.castView(view, R.id.ll_feedback, "field 'll_feedback'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // The settings row gets a listener but no field, because the fragment declares no field for
    // it. It is the only view whose description names just the method.
    view = finder.findRequiredView(source, R.id.ll_setting, "method 'onViewClick'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  /**
   * Clears each field that bind assigned, 29 in all, so the fragment no longer holds its views.
   * Listeners set on the views are not removed here, and any fragment code that reads these fields
   * afterwards gets null.
   */
  @Override public void unbind(T target) {
    target.ll_mycoupon = null;
    target.num_pay = null;
    target.ll_myaccount = null;
    target.ll_topview = null;
    target.topview = null;
    target.fl_unpay = null;
    target.money = null;
    target.fl_unsend = null;
    target.num_recieve = null;
    target.ll_server = null;
    target.ll_all = null;
    target.num_unsend = null;
    target.ll_notlogin = null;
    target.nickname = null;
    target.ll_mylove = null;
    target.ll_vip = null;
    target.fl_reply = null;
    target.fl_receive = null;
    target.fl_return = null;
    target.avatar = null;
    target.num_return = null;
    target.notice = null;
    target.vip_level = null;
    target.clientid = null;
    target.markin = null;
    target.fl_login = null;
    target.account_manager = null;
    target.num_reply = null;
    target.ll_feedback = null;
  }
}
