/*
 * Binds the views of an XuniConfirmOrderActivity into its fields by id and routes clicks on choose
 * and tv_commit to its onClick. unbind undoes both and may run only once.
 */
package com.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotra.bld.R;

public class XuniConfirmOrderActivity_ViewBinding implements Unbinder {
  private XuniConfirmOrderActivity target;

  private View viewChoose;

  private View viewTvCommit;

  /**
   * Uses the window's decor view as the root, so the layout must already be set when this runs.
   */
  @UiThread
  public XuniConfirmOrderActivity_ViewBinding(XuniConfirmOrderActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public XuniConfirmOrderActivity_ViewBinding(final XuniConfirmOrderActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws when the id is absent or the view has another type, and the
    // message names the field.
    target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", TextView.class);
    target.tvShopsName = Utils.findRequiredViewAsType(source, R.id.tv_shops_name, "field 'tvShopsName'", TextView.class);
    target.tvBackNumber = Utils.findRequiredViewAsType(source, R.id.tv_back_number, "field 'tvBackNumber'", TextView.class);
    target.listview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'listview'", ListView.class);
    target.etLiuyan = Utils.findRequiredViewAsType(source, R.id.et_liuyan, "field 'etLiuyan'", EditText.class);
    target.imgShopName = Utils.findRequiredViewAsType(source, R.id.img_shop_name, "field 'imgShopName'", ImageView.class);
    target.tvTotal = Utils.findRequiredViewAsType(source, R.id.tv_total, "field 'tvTotal'", TextView.class);
    target.reFf = Utils.findRequiredViewAsType(source, R.id.re_ff, "field 'reFf'", LinearLayout.class);
    // The raw view is kept in a field so that unbind can detach its listener after the target's
    // field is cleared.
    view = Utils.findRequiredView(source, R.id.choose, "field 'choose' and method 'onClick'");
    target.choose = Utils.castView(view, R.id.choose, "field 'choose'", LinearLayout.class);
    viewChoose = view;
    // The debouncing listener drops further clicks posted in the same frame, so a double tap calls
    // onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_commit, "field 'tvCommit' and method 'onClick'");
    target.tvCommit = Utils.castView(view, R.id.tv_commit, "field 'tvCommit'", TextView.class);
    viewTvCommit = view;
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
    XuniConfirmOrderActivity target = this.target;
    // target doubles as the bound flag: a second unbind finds it null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etPhone = null;
    target.tvShopsName = null;
    target.tvBackNumber = null;
    target.listview = null;
    target.etLiuyan = null;
    target.imgShopName = null;
    target.tvCommit = null;
    target.tvTotal = null;
    target.choose = null;
    target.reFf = null;

    // The listeners are removed too, because their anonymous classes hold the activity through the
    // captured target.
    viewChoose.setOnClickListener(null);
    viewChoose = null;
    viewTvCommit.setOnClickListener(null);
    viewTvCommit = null;
  }
}
