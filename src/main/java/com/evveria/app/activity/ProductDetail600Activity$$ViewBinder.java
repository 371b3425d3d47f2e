/*
 * Binds ProductDetail600Activity's views for ButterKnife. bind looks up each view id in source
 * through the Finder, casts the view to the type of the matching field on target and stores it.
 * For the fourteen clickable ids it also installs a click listener that forwards the tapped view
 * to target.onViewClick. unbind sets the same fields back to null, so the activity drops its view
 * references. bind must run after the layout holding these ids is in place and before any code
 * reads the fields.
 */
package com.evveria.app.activity;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

import com.evveria.app.R;
import com.evveria.app.view.ObservableScrollView;
import com.evveria.app.view.TBLayout;

/**
 * The type parameter lets one binder serve ProductDetail600Activity or any subclass of it, because
 * it only touches fields and a method that the activity class declares.
 */
public class ProductDetail600Activity$$ViewBinder<T extends ProductDetail600Activity> implements ButterKnife.ViewBinder<T> {

  /**
   * Every step is a required lookup. If an id is missing from source, or the view found is not of
   * the field's type, binding stops at that step with an error that quotes the description string.
   * The fields after that step are left unset.
   */
  @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
    // One local is reused for every lookup. Where a click is wired, the listener goes on this
    // instance before the next lookup overwrites it.
    View view;
    view = finder.findRequiredView(source, R.id.compare_tm, "field 'compare_tm'");
    target.compare_tm = finder.castView(view, R.id.compare_tm, "field 'compare_tm'");
    view = finder.findRequiredView(source, R.id.note_content, "field 'note_content'");
    target.note_content = finder.castView(view, R.id.note_content, "field 'note_content'");
    view = finder.findRequiredView(source, R.id.compare_jd, "field 'compare_jd'");
    target.compare_jd = finder.castView(view, R.id.compare_jd, "field 'compare_jd'");
    view = finder.findRequiredView(source, R.id.tv_rule, "field 'tv_rule'");
    target.tv_rule = finder.castView(view, R.id.tv_rule, "field 'tv_rule'");
    // The description names both the field and the method, so an error for a missing fl_close also
    // says that the click handler could not be attached.
    view = finder.findRequiredView(source, R.id.fl_close, "field 'fl_close' and method 'onViewClick'");
    target.fl_close = finder.castView(view, R.id.fl_close, "field 'fl_close'");
    // The debouncing listener drops a tap that arrives before the previous one has been handled,
    // so a fast double tap on close reaches onViewClick once. The anonymous class captures target,
    // which is why the parameter is final.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        // onViewClick switches on p0.getId(), so passing the tapped view itself is what lets one
        // method serve every clickable id wired here.
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.tax_send, "field 'tax_send'");
    target.tax_send = finder.castView(view, R.id.tax_send, "field 'tax_send'");
    // ll_reply, ll_taxsend and ll_delivery are whole LinearLayout rows, so a tap anywhere in the
    // row counts as a click.
    view = finder.findRequiredView(source, R.id.ll_reply, "field 'll_reply' and method 'onViewClick'");
    target.ll_reply = finder.castView(view, R.id.ll_reply, "field 'll_reply'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_taxsend, "field 'll_taxsend' and method 'onViewClick'");
    target.ll_taxsend = finder.castView(view, R.id.ll_taxsend, "field 'll_taxsend'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.toshare, "field 'toshare' and method 'onViewClick'");
    target.toshare = finder.castView(view, R.id.toshare, "field 'toshare'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.count_reply, "field 'count_reply'");
    target.count_reply = finder.castView(view, R.id.count_reply, "field 'count_reply'");
    view = finder.findRequiredView(source, R.id.ll_notsupport, "field 'll_notsupport'");
    target.ll_notsupport = finder.castView(view, R.id.ll_notsupport, "field 'll_notsupport'");
    view = finder.findRequiredView(source, R.id.delivery_region, "field 'delivery_region'");
    target.delivery_region = finder.castView(view, R.id.delivery_region, "field 'delivery_region'");
    view = finder.findRequiredView(source, R.id.ll_suggest, "field 'll_suggest'");
    target.ll_suggest = finder.castView(view, R.id.ll_suggest, "field 'll_suggest'");
    // castView takes its result type from the field, so the same call yields a LinearLayout for qq
    // and an ImageButton for tomain or toshare.
    view = finder.findRequiredView(source, R.id.qq, "field 'qq' and method 'onViewClick'");
    target.qq = finder.castView(view, R.id.qq, "field 'qq'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.leftcount, "field 'leftcount'");
    target.leftcount = finder.castView(view, R.id.leftcount, "field 'leftcount'");
    view = finder.findRequiredView(source, R.id.rule, "field 'rule'");
    target.rule = finder.castView(view, R.id.rule, "field 'rule'");
    view = finder.findRequiredView(source, R.id.compare_jm, "field 'compare_jm'");
    target.compare_jm = finder.castView(view, R.id.compare_jm, "field 'compare_jm'");
    view = finder.findRequiredView(source, R.id.price, "field 'price'");
    target.price = finder.castView(view, R.id.price, "field 'price'");
    view = finder.findRequiredView(source, R.id.frame_img, "field 'frame_img'");
    target.frame_img = finder.castView(view, R.id.frame_img, "field 'frame_img'");
    // Here the id name and the field name differ: R.id.footer fills mFooter and R.id.header fills
    // mHeader. The description uses the field name, so errors name mFooter and mHeader.
    view = finder.findRequiredView(source, R.id.footer, "field 'mFooter'");
    target.mFooter = finder.castView(view, R.id.footer, "field 'mFooter'");
    view = finder.findRequiredView(source, R.id.iotax, "field 'iotax'");
    target.iotax = finder.castView(view, R.id.iotax, "field 'iotax'");
    view = finder.findRequiredView(source, R.id.reselect, "field 'reselect' and method 'onViewClick'");
    target.reselect = finder.castView(view, R.id.reselect, "field 'reselect'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.suggest_content, "field 'suggest_content'");
    target.suggest_content = finder.castView(view, R.id.suggest_content, "field 'suggest_content'");
    view = finder.findRequiredView(source, R.id.tomain, "field 'tomain' and method 'onViewClick'");
    target.tomain = finder.castView(view, R.id.tomain, "field 'tomain'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.cart, "field 'cart' and method 'onViewClick'");
    target.cart = finder.castView(view, R.id.cart, "field 'cart'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_delivery, "field 'll_delivery' and method 'onViewClick'");
    target.ll_delivery = finder.castView(view, R.id.ll_delivery, "field 'll_delivery'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.hotwords, "field 'hotwords'");
    target.hotwords = finder.castView(view, R.id.hotwords, "field 'hotwords'");
    view = finder.findRequiredView(source, R.id.baseprice, "field 'baseprice'");
    target.baseprice = finder.castView(view, R.id.baseprice, "field 'baseprice'");
    view = finder.findRequiredView(source, R.id.salecount, "field 'salecount'");
    target.salecount = finder.castView(view, R.id.salecount, "field 'salecount'");
    // initView calls methods on mLayout and mHeader, so both must be bound before it runs.
    view = finder.findRequiredView(source, R.id.mLayout, "field 'mLayout'");
    target.mLayout = finder.castView(view, R.id.mLayout, "field 'mLayout'");
    view = finder.findRequiredView(source, R.id.good_name, "field 'good_name'");
    target.good_name = finder.castView(view, R.id.good_name, "field 'good_name'");
    view = finder.findRequiredView(source, R.id.fl_goshop, "field 'fl_goshop' and method 'onViewClick'");
    target.fl_goshop = finder.castView(view, R.id.fl_goshop, "field 'fl_goshop'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.radiogroup, "field 'radiogroup'");
    target.radiogroup = finder.castView(view, R.id.radiogroup, "field 'radiogroup'");
    view = finder.findRequiredView(source, R.id.cheap_why, "field 'cheap_why' and method 'onViewClick'");
    target.cheap_why = finder.castView(view, R.id.cheap_why, "field 'cheap_why'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.shopping, "field 'shopping' and method 'onViewClick'");
    target.shopping = finder.castView(view, R.id.shopping, "field 'shopping'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.ll_rule, "field 'll_rule' and method 'onViewClick'");
    target.ll_rule = finder.castView(view, R.id.ll_rule, "field 'll_rule'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    // webview stays blank until the activity first switches to the footer page and loads the
    // product's content URL into it.
    view = finder.findRequiredView(source, R.id.webview, "field 'webview'");
    target.webview = finder.castView(view, R.id.webview, "field 'webview'");
    view = finder.findRequiredView(source, R.id.buying, "field 'buying' and method 'onViewClick'");
    target.buying = finder.castView(view, R.id.buying, "field 'buying'");
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = finder.findRequiredView(source, R.id.rl_title, "field 'rl_title'");
    target.rl_title = finder.castView(view, R.id.rl_title, "field 'rl_title'");
    view = finder.findRequiredView(source, R.id.count, "field 'count'");
    target.count = finder.castView(view, R.id.count, "field 'count'");
    view = finder.findRequiredView(source, R.id.header, "field 'mHeader'");
    target.mHeader = finder.castView(view, R.id.header, "field 'mHeader'");
    view = finder.findRequiredView(source, R.id.sendway, "field 'sendway'");
    target.sendway = finder.castView(view, R.id.sendway, "field 'sendway'");
    view = finder.findRequiredView(source, R.id.title_text, "field 'title_text'");
    target.title_text = finder.castView(view, R.id.title_text, "field 'title_text'");
    view = finder.findRequiredView(source, R.id.shopname, "field 'shopname'");
    target.shopname = finder.castView(view, R.id.shopname, "field 'shopname'");
    // scrollview is the horizontal strip that holds the three compare_ images. The activity shows
    // or hides it depending on whether any comparison source has data.
    view = finder.findRequiredView(source, R.id.scrollview, "field 'scrollview'");
    target.scrollview = finder.castView(view, R.id.scrollview, "field 'scrollview'");
    view = finder.findRequiredView(source, R.id.ll_buynote, "field 'll_buynote'");
    target.ll_buynote = finder.castView(view, R.id.ll_buynote, "field 'll_buynote'");
    // The activity reads viewpager and radiogroup together: the pager's page listener checks the
    // radio button at the same index.
    view = finder.findRequiredView(source, R.id.viewpager, "field 'viewpager'");
    target.viewpager = finder.castView(view, R.id.viewpager, "field 'viewpager'");
    view = finder.findRequiredView(source, R.id.fl_progressbar, "field 'fl_progressbar'");
    target.fl_progressbar = finder.castView(view, R.id.fl_progressbar, "field 'fl_progressbar'");
  }

  /**
   * Sets each field that bind assigned back to null, in the same order. The click listeners stay
   * attached to the views, and they still refer to target until those views are discarded.
   */
  @Override public void unbind(T target) {
    target.compare_tm = null;
    target.note_content = null;
    target.compare_jd = null;
    target.tv_rule = null;
    target.fl_close = null;
    target.tax_send = null;
    target.ll_reply = null;
    target.ll_taxsend = null;
    target.toshare = null;
    target.count_reply = null;
    target.ll_notsupport = null;
    target.delivery_region = null;
    target.ll_suggest = null;
    target.qq = null;
    target.leftcount = null;
    target.rule = null;
    target.compare_jm = null;
    target.price = null;
    target.frame_img = null;
    target.mFooter = null;
    target.iotax = null;
    target.reselect = null;
    target.suggest_content = null;
    target.tomain = null;
    target.cart = null;
    target.ll_delivery = null;
    target.hotwords = null;
    target.baseprice = null;
    target.salecount = null;
    target.mLayout = null;
    target.good_name = null;
    target.fl_goshop = null;
    target.radiogroup = null;
    target.cheap_why = null;
    target.shopping = null;
    target.ll_rule = null;
    target.webview = null;
    target.buying = null;
    target.rl_title = null;
    target.count = null;
    target.mHeader = null;
    target.sendway = null;
    target.title_text = null;
    target.shopname = null;
    target.scrollview = null;
    target.ll_buynote = null;
    target.viewpager = null;
    target.fl_progressbar = null;
  }
}
