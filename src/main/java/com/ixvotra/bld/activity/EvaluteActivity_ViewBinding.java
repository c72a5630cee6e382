/*
 * Binds EvaluteActivity's tab strip and pager to its fields at construction and clears them again
 * in unbind, which may run only once.
 */
package com.ixvotra.bld.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.ixvotra.bld.R;

public class EvaluteActivity_ViewBinding implements Unbinder {
  private EvaluteActivity target;

  @UiThread
  public EvaluteActivity_ViewBinding(EvaluteActivity target) {
    // With no root given, views are looked up in the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EvaluteActivity_ViewBinding(final EvaluteActivity target, View source) {
    this.target = target;

    // Throws if tab_title is absent or is not a TabLayout, and the message names the field.
    target.tabTitle = Utils.findRequiredViewAsType(source, R.id.tab_title, "field 'tabTitle'", TabLayout.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.view_pager, "field 'viewPager'", ViewPager.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EvaluteActivity target = this.target;
    // A second unbind fails here because the first one set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tabTitle = null;
    target.viewPager = null;
  }
}
