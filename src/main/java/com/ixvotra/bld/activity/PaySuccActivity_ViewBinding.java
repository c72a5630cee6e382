/*
 * Connects PaySuccActivity's result icon and two text fields to its fields, and routes taps on the
 * finish text to its onClick. It keeps that view so that unbind can detach the listener again.
 */
package com.ixvotra.bld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotra.bld.R;

public class PaySuccActivity_ViewBinding implements Unbinder {
  private PaySuccActivity target;

  private View viewTvFinish;

  @UiThread
  public PaySuccActivity_ViewBinding(PaySuccActivity target) {
    // Without a root, views are searched in the whole window.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PaySuccActivity_ViewBinding(final PaySuccActivity target, View source) {
    this.target = target;

    View view;
    target.ivPayResult = Utils.findRequiredViewAsType(source, R.id.iv_pay_result, "field 'ivPayResult'", ImageView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvDetail = Utils.findRequiredViewAsType(source, R.id.tv_detail, "field 'tvDetail'", TextView.class);
    // Required: binding throws with a message naming onClick if tv_finish is missing.
    view = Utils.findRequiredView(source, R.id.tv_finish, "method 'onClick'");
    viewTvFinish = view;
    // The debouncing listener drops further taps until the main thread re-enables clicks, so a
    // fast double tap calls onClick once.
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
    PaySuccActivity target = this.target;
    // Unbinding twice throws, because the first call nulls target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPayResult = null;
    target.tvContent = null;
    target.tvDetail = null;

    // Removes the listener so the view no longer holds this binding or the activity.
    viewTvFinish.setOnClickListener(null);
    viewTvFinish = null;
  }
}
