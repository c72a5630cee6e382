/*
 * Connects PaymenmodetActivity's icons ivZfb and ivWx to its fields, and wires the two rows and
 * the submit text to one shared onClick. Each clicked view is kept in a field so that unbind can
 * take its listener off again.
 */
package com.ixvotra.bld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotra.bld.R;

public class PaymenmodetActivity_ViewBinding implements Unbinder {
  private PaymenmodetActivity target;

  private View viewLlZhifubao;

  private View viewLlWeixin;

  private View viewTvSubmit;

  @UiThread
  public PaymenmodetActivity_ViewBinding(PaymenmodetActivity target) {
    // Without a root, lookups run over the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaymenmodetActivity_ViewBinding(final PaymenmodetActivity target, View source) {
    this.target = target;

    View view;
    target.ivZfb = Utils.findRequiredViewAsType(source, R.id.iv_zfb, "field 'ivZfb'", ImageView.class);
    target.ivWx = Utils.findRequiredViewAsType(source, R.id.iv_wx, "field 'ivWx'", ImageView.class);
    // All three clickable views call the same target.onClick, which has to tell them apart by the
    // view it receives.
    view = Utils.findRequiredView(source, R.id.ll_zhifubao, "method 'onClick'");
    viewLlZhifubao = view;
    // Debounced: taps after the first are ignored until the main thread re-enables clicks, so a
    // quick double tap triggers one call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_weixin, "method 'onClick'");
    viewLlWeixin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_submit, "method 'onClick'");
    viewTvSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PaymenmodetActivity target = this.target;
    // The first unbind nulls target, so a second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivZfb = null;
    target.ivWx = null;

    // Each stored view drops its listener so it no longer references this binding or the activity.
    viewLlZhifubao.setOnClickListener(null);
    viewLlZhifubao = null;
    viewLlWeixin.setOnClickListener(null);
    viewLlWeixin = null;
    viewTvSubmit.setOnClickListener(null);
    viewTvSubmit = null;
  }
}
