/*
 * Bottom sheet for buying one goods item at once. The constructor fills in the name, jingle,
 * price, stock and first spec picture, wires four buttons and shows the sheet. The minus and plus
 * buttons keep a quantity of at least one. Confirming passes that quantity to the callback when a
 * token is stored; without a token it opens the shared confirm dialog, whose sign-in button starts
 * the sign-in screen for request 666 with the goods id and quantity. The sheet closes after
 * confirm on both paths.
 */
package com.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.callBack.BuyCallBack;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ui.bean.GoodsDetailBean;
import com.utils.DialogUtlis;
import com.utils.GlideUtils;
import com.utils.ToastUtil;

/**
 * Bottom dialog of 立即购买: picks the quantity and hands it to the callback. Logged out, it offers
 * sign-in for result 666 with the order extras (cart_id "goods_id|quantity", goods_name, ifcart "0"),
 * which the host turns into the order after sign-in. Like BuyCarDialog it shows itself.
 */
public class BuyDialog extends Dialog implements View.OnClickListener {
    /**
     * An Activity rather than any Context, because the logged-out path calls
     * startActivityForResult so that the host receives request 666.
     */
    private Activity context;
    private GoodsDetailBean goodsDetailBean;
    private BuyCallBack buyCallBack;
    private TextView tv_goods_num;
    /**
     * The chosen quantity starts at 1; the minus button never takes it below 1, and nothing here
     * sets an upper bound.
     */
    private int size = 1;

    public BuyDialog(Activity context, int themeResId, GoodsDetailBean goodsDetailBean, BuyCallBack buyCallBack) {
        super(context, themeResId);
        this.context = context;
        this.goodsDetailBean = goodsDetailBean;
        this.buyCallBack = buyCallBack;
        setContentView(R.layout.dialog_buy);
        GoodsDetailBean.DataBean.GoodsInfoBean info = goodsDetailBean.getData().getGoods_info();
        ((TextView) findViewById(R.id.tv_name)).setText(info.getGoods_name());
        ((TextView) findViewById(R.id.tv_jingge)).setText(info.getGoods_jingle());
        ((TextView) findViewById(R.id.tv_price)).setText("￥" + info.getGoods_price());
        ((TextView) findViewById(R.id.tv_kucun)).setText("库存" + info.getGoods_storage() + "件");
        // The picture is loaded only when spec images exist; otherwise the layout's own image
        // stays.
        if (goodsDetailBean.getData().getSpec_image() != null && !goodsDetailBean.getData().getSpec_image().isEmpty()) {
            GlideUtils.getInstance().displayImage(context, goodsDetailBean.getData().getSpec_image().get(0), R.mipmap.bg_bld_position, (ImageView) findViewById(R.id.iv_picture));
        }
        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        tv_goods_num.setText(String.valueOf(size));
        findViewById(R.id.min_goods).setOnClickListener(this);
        findViewById(R.id.add_goods).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.iv_close).setOnClickListener(this);

        // Bottom gravity and match-parent width, applied after setContentView, turn the dialog
        // into a sheet across the bottom of the screen.
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        // The sheet shows itself, so a caller only constructs it.
        show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.min_goods:
                // At 1 the tap only shows a toast, so the quantity can never reach 0.
                if (size <= 1) {
                    ToastUtil.showMessage("至少选择一个");
                } else {
                    size--;
                    tv_goods_num.setText(String.valueOf(size));
                }
                break;
            case R.id.add_goods:
                size++;
                tv_goods_num.setText(String.valueOf(size));
                break;
            case R.id.tv_sure:
                // TextUtils.isEmpty treats both a null and an empty token as logged out.
                if (TextUtils.isEmpty(UserUtils.getInstance().getUserInfo(context).getTooken())) {
                    DialogUtlis.twoBtnNormal(context, "该功能需要登陆后使用,是否登录?", "提示", true, "取消", "立即登录", new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtlis.dismissDialog();
                        }
                    }, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogUtlis.dismissDialog();
                            Intent intent = new Intent(context, A0_SigninActivity.class);
                            // The goods id and the quantity are joined by a bar, e.g. goods 88
                            // with quantity 3 gives "88|3".
                            intent.putExtra("cart_id", goodsDetailBean.getData().getGoods_info().getGoods_id() + "|" + size);
                            intent.putExtra("goods_name", goodsDetailBean.getData().getGoods_info().getGoods_name());
                            intent.putExtra("ifcart", "0");
                            // The host must check for request code 666 to go on with the purchase,
                            // so a change here needs the same change there.
                            context.startActivityForResult(intent, 666);
                        }
                    });
                } else if (buyCallBack != null) {
                    buyCallBack.getData(size);
                }
                // This runs on both paths, so the sheet closes while the sign-in prompt stays on
                // screen.
                dismiss();
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }
}
