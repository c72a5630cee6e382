/*
 * Presents a bottom dialog where the user picks a quantity and one option in each spec group, then
 * passes a goods id and a count to an AddCarCallBack. The constructor fills the header from the
 * GoodsDetailBean. It then adds a title and a FlowLayout of option TextViews for each spec group
 * to guigeContainer, stretches the window to the display width and shows itself. Tapping an option
 * clears that group's earlier choice and posts the current selections through getGuiGe. The newest
 * reply updates price, stock and image and sets cart_id. On confirm, every group must have a
 * selection; the id then goes to the callback, or, with no stored token, a login prompt can open
 * the sign-in screen instead.
 */
package com.ui.view.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.callBack.AddCarCallBack;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.model.entity.UserUtils;
import com.lcodecore.tkrefreshlayout.utils.DensityUtil;
import com.network.OkHttpClientManager;
import com.ui.bean.GoodsDetailBean;
import com.ui.view.FlowLayout;
import com.utils.DialogUtlis;
import com.utils.GlideUtils;
import com.utils.ToastUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class BuyCarDialog extends Dialog implements View.OnClickListener {

    private final ImageView tv_min_goods;
    private final ImageView add_goods;
    private final TextView tv_goods_num;
    /**
     * Holds a title TextView followed by a FlowLayout for each spec group, in list order; the
     * selection scans walk its FlowLayout children only.
     */
    ViewGroup guigeContainer;
    FlowLayout flowLayout;
    private AddCarCallBack buyCallBack;
    private Activity context;
    private TextView tv_price;

    private ImageView imageView;
    private GoodsDetailBean goodsDetailBean;
    /**
     * Quantity shown in tv_goods_num; the minus button keeps it at 1 or more.
     */
    private int size = 1;
    /**
     * Goods id of the spec combination from the last accepted lookup; stays null until a lookup
     * succeeds, so confirm needs one successful reply.
     */
    private String cart_id;
    /** Counts the spec lookups sent; a reply is taken only when it answers the last one. */
    private int requests;
    /**
     * Semicolon-separated option tags; createFlowLayout preselects the options whose tag matches
     * one entry.
     */
    String tempSkuId = null;
    private TextView tv_kucun;
    private TextView tv_jingge;

    /**
     * The dialog shows itself at the end of construction, so callers do not call show().
     */
    public BuyCarDialog(Activity context, int themeResId, GoodsDetailBean goodsDetailBean, AddCarCallBack buyCallBack) {
        super(context, themeResId);
        this.context = context;
        this.buyCallBack = buyCallBack;
        this.goodsDetailBean = goodsDetailBean;

        WindowManager m = context.getWindowManager();
        Display d = m.getDefaultDisplay();
        setContentView(R.layout.dialog_buy);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        tv_min_goods = (ImageView) findViewById(R.id.min_goods);
        guigeContainer = (ViewGroup) findViewById(R.id.guigeContainer);
        add_goods = (ImageView) findViewById(R.id.add_goods);
        imageView = (ImageView) findViewById(R.id.iv_picture);

        TextView textView = (TextView) findViewById(R.id.tv_name);
        tv_jingge = (TextView) findViewById(R.id.tv_jingge);
        tv_price = (TextView) findViewById(R.id.tv_price);
        tv_kucun = (TextView) findViewById(R.id.tv_kucun);
        findViewById(R.id.iv_close).setOnClickListener(this);
        textView.setText(goodsDetailBean.getData().getGoods_info().getGoods_name());
        tv_jingge.setText(goodsDetailBean.getData().getGoods_info().getGoods_jingle());
        tv_kucun.setText("库存" + goodsDetailBean.getData().getGoods_info().getGoods_storage() + "件");
        tv_price.setText("￥" + "" + goodsDetailBean.getData().getGoods_info().getGoods_price());
        // Only the first spec image is shown until a spec lookup replies with its own image.
        GlideUtils.getInstance().displayImage(context, goodsDetailBean.getData().getSpec_image().get(0), R.mipmap.bg_bld_position, imageView);


        tv_goods_num = (TextView) findViewById(R.id.tv_goods_num);
        findViewById(R.id.tv_sure).setOnClickListener(this);
        findViewById(R.id.min_goods).setOnClickListener(this);
        findViewById(R.id.add_goods).setOnClickListener(this);
        findViewById(R.id.tv_sure).setOnClickListener(this);

        Window dialogWindow = getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Only the width is set; the height stays as the layout and theme give it.
        lp.width = d.getWidth(); // 宽度
        List<GoodsDetailBean.DataBean.GoodsInfoBean.SpecStyleListBean> list = goodsDetailBean.getData().getGoods_info().getSpec_style_list();

        TextView title;
        // With no spec list, no groups are built and confirm takes the branch that uses the base
        // goods id.
        if (goodsDetailBean.getData().getGoods_info().getSpec_style_list() != null) {
            for (int i = 0; i < list.size(); i++) {

                GoodsDetailBean.DataBean.GoodsInfoBean.SpecStyleListBean specStyleListBean = list.get(i);
                title = createTitle(specStyleListBean.getSpec_title());
                guigeContainer.addView(title);
                // The field flowLayout ends up holding the last group built; the click and check
                // code read the groups from guigeContainer instead.
                flowLayout = createFlowLayout(goodsDetailBean.getData().getGoods_info().getSpec_style_list().get(i).getSpec_content(), "");
                guigeContainer.addView(flowLayout);

            }
        }

        dialogWindow.setAttributes(lp);
        // setAttributes runs first, so the bottom gravity and full width apply when the dialog
        // appears.
        show();

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.min_goods:
                // Minus stops at 1 with a message; plus has no upper limit here.
                if (size <= 1) {
                    ToastUtil.showMessage("至少选择一个");
                    return;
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
                if (goodsDetailBean.getData().getGoods_info().getSpec_style_list() != null) {
                    // A null result means some group has no selection; the dialog then stays open,
                    // because dismiss is inside this branch.
                    String s = checkGuiGeSelectedState();
                    if (null != s) {
                        // cart_id is empty until a spec lookup has returned status "1" for the
                        // current selections.
                        if (!TextUtils.isEmpty(cart_id)) {
                            // An empty token means not logged in; the login prompt is shown, and
                            // this dialog is still dismissed below.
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
                                        intent.putExtra("cart_id", cart_id);
                                        // The extra named goods_name carries the quantity text,
                                        // and the sign-in activity receives it under that key.
                                        intent.putExtra("goods_name", tv_goods_num.getText().toString());
                                        intent.putExtra("ifcart", "0");
                                        context.startActivityForResult(intent, 777);
                                    }
                                });
                            } else {
                                // Both strings go through Integer.parseInt; for example, cart_id
                                // "105" and quantity "2" give getSum(105, 2).
                                buyCallBack.getSum(Integer.parseInt(cart_id), Integer.parseInt(tv_goods_num.getText().toString()));
                            }
                        } else {
                            Toast.makeText(context, "该商品不存在", Toast.LENGTH_SHORT).show();
                        }

                        dismiss();
                    }
                } else {
                    // Spec-less goods skip the selection check and use the base goods id from the
                    // detail bean.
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
                                intent.putExtra("cart_id", goodsDetailBean.getData().getGoods_info().getGoods_id());
                                intent.putExtra("goods_name", tv_goods_num.getText().toString());
                                intent.putExtra("ifcart", "0");
                                context.startActivityForResult(intent, 777);
                            }
                        });
                    } else {
                        if (buyCallBack != null) {
                            // The count is read back from the TextView, which always mirrors size.
                            int size = Integer.parseInt(tv_goods_num.getText().toString());
                            buyCallBack.getSum(Integer.parseInt(goodsDetailBean.getData().getGoods_info().getGoods_id()), size);
                        }
                    }

                    dismiss();
                }
                break;
            case R.id.iv_close:
                dismiss();
                break;
        }
    }


    /**
     * Builds the black heading shown above each group's options.
     */
    private TextView createTitle(String s) {
        TextView textView = new TextView(getContext());
        textView.setText(s);
        textView.setTextColor(0xff000000);
        return textView;
    }


    /**
     * The option views are black TextViews with the selector_guige background and a 10dp margin on
     * every side, laid out by FlowLayout.
     */
    private FlowLayout createFlowLayout(final List<GoodsDetailBean.DataBean.GoodsInfoBean.SpecStyleListBean.SpecContentBean> specStyleListBeans, String src) {
        //子控件之间需要间距，所以提前计算好间距
        int paddingSize = DensityUtil.dp2px(context, 10);
        FlowLayout flowLayout = new FlowLayout(getContext());
        for (int i = 0; i < specStyleListBeans.size(); i++) {

            TextView textView = new TextView(getContext());
            textView.setTextColor(0xff000000);
            textView.setTextSize(14);
            textView.setPadding(10, 5, 10, 5);
            textView.setBackgroundResource(R.drawable.selector_guige);
            textView.setText(specStyleListBeans.get(i).getSpec_name());
            // The tag is a JSON key-value fragment. For example, id 3 and name Red give "3":"Red".
            // The click listener joins these tags with commas inside braces to form spec_list.
            textView.setTag("\"" + String.valueOf(specStyleListBeans.get(i).getSpec_id()) + "\":\"" + specStyleListBeans.get(i).getSpec_name() + "\"");
            // This extra tag always holds the title of group 0, whichever group the option belongs
            // to.
            textView.setTag(R.id.tag_first, goodsDetailBean.getData().getGoods_info().getSpec_style_list().get(0).getSpec_title());
            textView.setOnClickListener(clickListener);
            // Matching compares the whole tag string, so an entry in tempSkuId must use the same
            // quoted id:name form.
            if (tempSkuId != null) {
                String[] strTemp = tempSkuId.split(";");
                for (String str : strTemp) {
                    if (str.equals(textView.getTag().toString())) {
                        textView.setSelected(true);
                    }
                }
            }


            //子控件，布局模式，layout_height和layout_width
            ViewGroup.MarginLayoutParams marginLayoutParams = new ViewGroup.MarginLayoutParams(ViewGroup.MarginLayoutParams.WRAP_CONTENT, ViewGroup.MarginLayoutParams.WRAP_CONTENT);
            //设置间距
            marginLayoutParams.setMargins(paddingSize, paddingSize, paddingSize, paddingSize);
            textView.setLayoutParams(marginLayoutParams);
            flowLayout.addView(textView);
        }

        return flowLayout;
    }

    /**
     * Handles taps on option views: selecting an option sends a lookup, and tapping a selected
     * option only deselects it.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {

            if (!v.isSelected()) {


                FlowLayout clickTextViewParent = null;
                StringBuilder stringBuilder = new StringBuilder();
                for (int i = 0; i < guigeContainer.getChildCount(); i++) {
                    View view = guigeContainer.getChildAt(i);
                    if (view instanceof FlowLayout) {
                        //类型判断是否是FlowLayout
                        FlowLayout flowLayout = (FlowLayout) view;


                        if (v.getParent() != flowLayout) {


                            //把其他组已选择的id拼到一起
                            for (int j = 0; j < flowLayout.getChildCount(); j++) {
                                //判断哪个孩子是选中状态
                                View childAt = flowLayout.getChildAt(j);
                                if (childAt.isSelected()) {
                                    stringBuilder.append(childAt.getTag());
                                    stringBuilder.append(";");
                                    break;
                                }
                            }
                        } else {
                            clickTextViewParent = flowLayout;
                            //把点击的id拼进去
                            stringBuilder.append(v.getTag());
                            stringBuilder.append(";");
                        }
                    }
                }

                //将自己同级的都设置为未选择，单
                for (int k = 0; k < clickTextViewParent.getChildCount(); k++) {

                    // Only the first selected sibling is cleared, because taps keep at most one
                    // selection in a group.
                    if (clickTextViewParent.getChildAt(k).isSelected()) {
                        clickTextViewParent.getChildAt(k).setSelected(false);
                        ((TextView) clickTextViewParent.getChildAt(k)).setTextColor(0xff000000);
                        break;
                    }
                }


                //将自己设置为选择
                v.setSelected(true);
                ((TextView) v).setTextColor(0xffffffff);

                //拼接请求，这样会显示所有选择的属性

                StringBuilder sb = new StringBuilder();

                // Each group's first selected option is added in container order, so spec_list
                // lists the groups in the order they were built.
                for (int i = 0; i < guigeContainer.getChildCount(); i++) {
                    View view = guigeContainer.getChildAt(i);
                    if (view instanceof FlowLayout) {
                        //类型判断是否是FlowLayout
                        FlowLayout flowLayout1 = (FlowLayout) view;

                        for (int j = 0; j < flowLayout1.getChildCount(); j++) {
                            //判断哪个孩子是选中状态
                            TextView childAt = (TextView) flowLayout1.getChildAt(j);
                            if (childAt.isSelected()) {
                                sb.append(childAt.getTag() + ",");
                                // A request is sent each time a selected group is reached, with
                                // the selections gathered so far. With groups A and B selected,
                                // this posts {A} and then {A,B}; only the reply to the last
                                // request is used.
                                String spec_list = "{" + sb.substring(0, sb.length() - 1) + "}";
                                getGuiGe(spec_list);
                                break;
                            }
                        }

                    }
                }


            } else {
                // Deselecting sends no request, so cart_id keeps the last lookup's id, but confirm
                // is then blocked because this group has no selection.
                v.setSelected(false);
                ((TextView) v).setTextColor(0xff000000);
            }
        }
    };

    /**
     * Returns null after showing a message if any group lacks a selection. A group with no options
     * also counts as lacking one, because j then equals the child count of 0. Otherwise it returns
     * the selected tags, each followed by a comma, for example "3":"Red","7":"L", or "" when there
     * are no groups.
     */
    protected String checkGuiGeSelectedState() {
        StringBuilder sb = new StringBuilder();

        for (int i = 0; i < guigeContainer.getChildCount(); i++) {
            View view = guigeContainer.getChildAt(i);
            if (view instanceof FlowLayout) {
                FlowLayout flowLayout1 = (FlowLayout) view;
                int j = 0;
                for (j = 0; j < flowLayout1.getChildCount(); j++) {
                    TextView childAt = (TextView) flowLayout1.getChildAt(j);
                    if (childAt.isSelected()) {
                        sb.append(childAt.getTag() + ",");
                        break;
                    }
                }

                // The loop breaks early only on a selected child, so j reaches the child count
                // only when nothing in the group is selected.
                if (j == flowLayout1.getChildCount()) {
                    Toast.makeText(context, "请选择规格", Toast.LENGTH_SHORT).show();
                    return null;
                }

            }
        }


        // Callers check only for null, so the returned text is not used beyond that.
        return sb.toString();
    }

    /**
     * 更新规格价格，库存，图片
     */
    private void getGuiGe(String spec_list) {
        //获取规格id，商品id
        final int request = ++requests;
        // Sends spec_list together with the goods_commonid, so the server resolves the combination
        // within this goods family.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=goods&op=getGoodsInfoBySpec", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {

                super.onResponse(response);
                // Replies to older requests are dropped. For example, two quick taps send requests
                // 1 and 2; if 1 returns last, its result does not overwrite that of 2.
                if (request != requests) {
                    return;
                }

                try {
                    JSONObject jsonObject = new JSONObject(response);
                    // The status is compared as the string "1". Any other status leaves the price,
                    // stock and image unchanged and clears cart_id, so confirm adds no earlier spec.
                    if (jsonObject.getString("status").equals("1")) {
                        // The data and goods_info values are read as strings and parsed again as
                        // JSON objects.
                        String data = jsonObject.getString("data");
                        JSONObject jsonObject1 = new JSONObject(data);
                        String goods_info1 = jsonObject1.getString("goods_info");
                        JSONObject jsonObject2 = new JSONObject(goods_info1);
                        GlideUtils.getInstance().displayImage(context, jsonObject2.getString("goods_image"), R.mipmap.bg_bld_position, imageView);
                        // The price is set to the reply text as given, without the ￥ prefix the
                        // constructor adds.
                        tv_price.setText(jsonObject2.getString("goods_price"));
                        tv_kucun.setText("库存" + jsonObject2.getString("goods_storage") + "件");
                        tv_jingge.setText(jsonObject2.getString("goods_spec_str"));
                        // This id is what confirm passes to the callback or the sign-in screen.
                        cart_id = jsonObject2.getString("goods_id");
                    } else {
                        cart_id = null;
                    }

                } catch (JSONException e) {
                    // A parse failure leaves cart_id and any views not yet updated as they were.
                    e.printStackTrace();
                }

            }
        }, new OkHttpClientManager.Param("spec_list", spec_list), new OkHttpClientManager.Param("goods_commonid", goodsDetailBean.getData().getGoods_info().getGoods_commonid()));
    }
}
