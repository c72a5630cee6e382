/*
 * Binds GoodsDetailActivity's annotated fields and click handlers. The constructor looks up each
 * required view by id in the source view and assigns it to the target's package-private fields. It
 * also routes clicks on the three @OnClick views through DebouncingOnClickListener to
 * target.onClick. unbind reverses all of this and may be called only once. The one-argument
 * constructor uses the window's decor view as the source, so the content view must be set first.
 */
package com.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ixvotra.bld.R;
import com.external.maxwin.view.MyGridView;

public class GoodsDetailActivity_ViewBinding implements Unbinder {
  /**
   * unbind clears this field; null means the bindings are already gone.
   */
  private GoodsDetailActivity target;

  private View viewReAddCar;

  private View viewTvBuy;

  private View viewLlCommodityEvaluation;

  @UiThread
  public GoodsDetailActivity_ViewBinding(GoodsDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GoodsDetailActivity_ViewBinding(final GoodsDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing or the view has another type; the string
    // names the field in that error.
    target.tvGoodsMoney = Utils.findRequiredViewAsType(source, R.id.tv_goods_money, "field 'tvGoodsMoney'", TextView.class);
    target.tvSell = Utils.findRequiredViewAsType(source, R.id.tv_sell, "field 'tvSell'", TextView.class);
    target.tvGoodsJingle = Utils.findRequiredViewAsType(source, R.id.tv_goods_jingle, "field 'tvGoodsJingle'", TextView.class);
    target.tvQuanguo = Utils.findRequiredViewAsType(source, R.id.tv_quanguo, "field 'tvQuanguo'", TextView.class);
    target.tvYouhuo = Utils.findRequiredViewAsType(source, R.id.tv_youhuo, "field 'tvYouhuo'", TextView.class);
    target.tvHaopinglv = Utils.findRequiredViewAsType(source, R.id.tv_haopinglv, "field 'tvHaopinglv'", TextView.class);
    target.tvNumberPingjia = Utils.findRequiredViewAsType(source, R.id.tv_number_pingjia, "field 'tvNumberPingjia'", TextView.class);
    target.tvGoldenBean = Utils.findRequiredViewAsType(source, R.id.tv_golden_bean, "field 'tvGoldenBean'", TextView.class);
    target.myGridview = Utils.findRequiredViewAsType(source, R.id.my_gridview, "field 'myGridview'", MyGridView.class);
    view = Utils.findRequiredView(source, R.id.re_add_car, "method 'onClick'");
    viewReAddCar = view;
    // DebouncingOnClickListener drops repeat clicks that arrive in quick succession, so one tap
    // triggers one onClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_buy, "method 'onClick'");
    viewTvBuy = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_Commodity_evaluation, "method 'onClick'");
    viewLlCommodityEvaluation = view;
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
    GoodsDetailActivity target = this.target;
    // A second unbind fails here instead of touching fields that were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvGoodsMoney = null;
    target.tvSell = null;
    target.tvGoodsJingle = null;
    target.tvQuanguo = null;
    target.tvYouhuo = null;
    target.tvHaopinglv = null;
    target.tvNumberPingjia = null;
    target.tvGoldenBean = null;
    target.myGridview = null;

    // Listeners are removed so the views no longer hold a reference to the activity.
    viewReAddCar.setOnClickListener(null);
    viewReAddCar = null;
    viewTvBuy.setOnClickListener(null);
    viewTvBuy = null;
    viewLlCommodityEvaluation.setOnClickListener(null);
    viewLlCommodityEvaluation = null;
  }
}
