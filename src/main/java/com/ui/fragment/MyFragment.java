/*
 * Builds the account screen and routes the user from it to other screens. onCreateView inflates
 * the layout, wires the header, the rows and two four-cell grids to click handlers, reads the
 * saved uId from the "userInfo" preferences, and registers this fragment as listener on two
 * models. Each onResume reads uId again: when it is set, it fetches a member summary over HTTP
 * (avatar plus four order-count badges) and asks both models for data, whose replies come back
 * through OnMessageResponse; when it is empty, it resets the header. Nearly every click handler
 * checks uId and opens the sign-in screen when it is empty. The membership row chains a check
 * request, a confirm dialog and an apply request.
 */
package com.ui.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ixvotra.BeeFramework.fragment.BaseFragment;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.activity.AppAgentActivity;
import com.ixvotra.bld.activity.PriceCountActivity;
import com.ixvotra.bld.activity.my.CodereceiptsActivity;
import com.ixvotra.bld.activity.my.DirectActivity;
import com.ixvotra.bld.activity.my.HistoryActivity;
import com.ixvotra.bld.activity.my.MybonusActivity;
import com.ixvotra.bld.activity.my.SetupActivity;
import com.ixvotra.bld.activity.my.ShareActivity;
import com.ixvotra.bld.activity.my.Sourcemapctivity;
import com.ixvotra.bld.activity.my.TaskActivity;
import com.ixvotra.bld.activity.my.PersonalCenterActivity;
import com.ixvotra.bld.activity.my.VoucherActivity;
import com.ixvotra.bld.adapter.E1_MeAdapter;
import com.ixvotra.bld.model.AppplayModel;
import com.ixvotra.bld.model.UserInfoModel;
import com.ixvotra.bld.model.entity.UserUtils;
import com.ixvotra.bld.protocol.USER;
import com.external.androidquery.callback.AjaxStatus;
import com.network.OkHttpClientManager;
import com.ui.activity.Resourcesctivity;
import com.ui.view.CircleImageView;
import com.utils.DialogUtlis;
import com.utils.GlideUtils;
import com.utils.MyDialogBuilder;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 类描述：我的页面
 */
public class MyFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, kept so that the later findViewById lookups in onCreateView run
     * against it.
     */
    private View view;
    /**
     * Copied from userInfoModel.user when the user-index reply arrives in OnMessageResponse.
     */
    private USER user;
    private CircleImageView my_head_photo;
    private TextView tv_warnlogin, tv_all, profile_head_payment_num, profile_head_ship_num, profile_head_receipt_num, profile_head_history_num;
    private GridView gv_money, home_girdview;
    private RelativeLayout rl_zhitui, rl_service_hotline, rl_setup, rl_share, rl_vip;
    private FrameLayout profile_head_payment, profile_head_ship, profile_head_receipt, profile_head_history;
    /**
     * Static, so it is shared by every instance. The grid handlers set it to true just before they
     * open the sign-in screen, and it is cleared at the end of every onResume.
     */
    public static boolean isRefresh = false;
    /**
     * An empty string means logged out, and every guarded click tests uid.equals(""). It is read
     * again in onResume, so a login finished in another activity counts as soon as this fragment
     * resumes.
     */
    private String uid;
    /**
     * Opened in onCreateView, so onResume relies on onCreateView having run first; both read the
     * "uId" key with "" as the default.
     */
    private SharedPreferences shared;
    private SharedPreferences.Editor editor;
    /**
     * Created only when null, so a later onCreateView on the same fragment object reuses the
     * existing model and registers the listener on it again.
     */
    private UserInfoModel userInfoModel;
    /**
     * Built in the same lazy way as userInfoModel; its agent field is read in OnMessageResponse.
     */
    private AppplayModel  appplayModel;

    /**
     * Filled by getData's reply and passed to PersonalCenterActivity as the "avatar" extra; it
     * stays null until a reply with status "1" has been parsed.
     */
    private String avatar;
    //金豆
    private int[] icons_money = {R.mipmap.my_bonus, R.mipmap.bg_bld_jinquan, R.mipmap.bg_bld_jinquanshu, R.mipmap.bg_bld_xiaofei};
    /**
     * Parallel to icons_money: index i gives the icon and label of grid cell i, and moneyItemClick
     * switches on the same positions, 0 to 3.
     */
    private String[] items_money = {"我的金豆", "金券", "浮动分红", "消费额"};

    //四个icon
    private int[] icons_home = {R.mipmap.bg_bld_zhitui, R.mipmap.bg_bld_tuijiantu, R.mipmap.bg_bld_jiediantu, R.mipmap.bg_bld_yindou};
    /**
     * Parallel to icons_home, in the same cell order that moneyItemClickHome switches on.
     */
    private String[] items_home = {"我的推广", "来源图", "资源图", "银豆"};


    /**
     * Attaches an empty Bundle as the arguments, and nothing in this fragment reads any arguments
     * back.
     */
    public static MyFragment newInstance() {
        MyFragment newFragment = new MyFragment();
        Bundle bundle = new Bundle();
        newFragment.setArguments(bundle);
        return newFragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Locks the whole host activity to portrait, not just this fragment, and does so again
        // each time the view is created.
        getActivity().setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        view = inflater.inflate(R.layout.my_fragment, container, false);


        my_head_photo = (CircleImageView) view.findViewById(R.id.my_head_photo);
        tv_warnlogin = (TextView) view.findViewById(R.id.tv_warnlogin);
        tv_all = (TextView) view.findViewById(R.id.tv_all);

        gv_money = (GridView) view.findViewById(R.id.money_girdview);
        home_girdview = (GridView) view.findViewById(R.id.home_girdview);
        rl_share = (RelativeLayout) view.findViewById(R.id.rl_share);
        rl_vip = (RelativeLayout) view.findViewById(R.id.rl_vip);
        rl_setup = (RelativeLayout) view.findViewById(R.id.rl_setup);
        rl_zhitui = (RelativeLayout) view.findViewById(R.id.rl_zhitui);
        rl_service_hotline = (RelativeLayout) view.findViewById(R.id.rl_service_hotline);
        // uId is read here, before any listener can fire, so the click handlers never see a null
        // uid.
        shared = getActivity().getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        editor = shared.edit();
        uid = shared.getString("uId", "");

        tv_warnlogin.setOnClickListener(this);
        my_head_photo.setOnClickListener(this);
        tv_all.setOnClickListener(this);
        rl_zhitui.setOnClickListener(this);
        rl_service_hotline.setOnClickListener(this);
        /**
         * 金豆
         */
        gv_money.setSelector(new ColorDrawable(getResources().getColor(R.color.white)));
        // The adapter receives the icon and label arrays, so their lengths and order decide which
        // positions moneyItemClick receives.
        gv_money.setAdapter(new E1_MeAdapter(getActivity(), icons_money, items_money));
        gv_money.setOnItemClickListener(new moneyItemClick());



        /**
         * 推广
         */
        home_girdview.setSelector(new ColorDrawable(getResources().getColor(R.color.white)));
        // Uses the same adapter class as the money grid, fed with the four home icons and labels.
        home_girdview.setAdapter(new E1_MeAdapter(getActivity(), icons_home, items_home));
        home_girdview.setOnItemClickListener(new moneyItemClickHome());


        profile_head_payment = (FrameLayout) view.findViewById(R.id.profile_head_payment);
        profile_head_payment_num = (TextView) view.findViewById(R.id.profile_head_payment_num);
        profile_head_ship = (FrameLayout) view.findViewById(R.id.profile_head_ship);
        profile_head_ship_num = (TextView) view.findViewById(R.id.profile_head_ship_num);
        profile_head_receipt = (FrameLayout) view.findViewById(R.id.profile_head_receipt);
        profile_head_receipt_num = (TextView) view.findViewById(R.id.profile_head_receipt_num);
        profile_head_history = (FrameLayout) view.findViewById(R.id.profile_head_history);
        profile_head_history_num = (TextView) view.findViewById(R.id.profile_head_history_num);
        profile_head_payment.setOnClickListener(this);
        profile_head_ship.setOnClickListener(this);
        profile_head_receipt.setOnClickListener(this);
        profile_head_history.setOnClickListener(this);
        rl_share.setOnClickListener(this);
        rl_vip.setOnClickListener(this);
        rl_setup.setOnClickListener(this);

        // A null check so that the model survives view recreation on the same fragment object.
        if (userInfoModel == null) {
            userInfoModel = new UserInfoModel(getActivity());
        }
        // Registers this fragment so that the model's replies are delivered to OnMessageResponse.
        userInfoModel.addResponseListener(this);

        if(appplayModel == null){
            appplayModel = new AppplayModel(getActivity());
        }
        appplayModel.addResponseListener(this);

        // Shows the stored phone at creation time. onResume then overwrites this text with the
        // user name when uId is set, or with the login prompt when it is empty.
        if(UserUtils.getInstance().hasUserInfo(getContext())){
            tv_warnlogin.setText(UserUtils.getInstance().getUserInfo(getContext()).getPhone());
        }
        return view;
    }

    /**
     * 金豆栏目的点击事件
     */
    private class moneyItemClick implements AdapterView.OnItemClickListener {

        /**
         * Each position follows the same gate. With an empty uid it sets isRefresh, opens sign-in
         * and plays the bottom slide animation. Otherwise it opens the cell's screen with the
         * right slide animation. Position 0 opens MybonusActivity with the "the_waist" extra,
         * which position 3 of the home grid also sets, to a different value. Positions outside 0
         * to 3 do nothing.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    } else {
                        Intent GoldBeanIntent = new Intent(getActivity(), MybonusActivity.class);
                        GoldBeanIntent.putExtra("the_waist", "金豆");
                        startActivity(GoldBeanIntent);
                        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    break;

                case 1:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                        // Leaving the switch here skips the logged-in launch below, which is what
                        // makes the if act as a guard clause.
                        break;
                    }
                    Intent staircaseIntent = new Intent(getActivity(), VoucherActivity.class);
                    startActivity(staircaseIntent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

                case 2:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                        break;
                    }
                    Intent drawbonusIntent = new Intent(getActivity(), TaskActivity.class);
                    // Positions 2 and 3 both open TaskActivity, and only this "type" extra tells
                    // the two launches apart.
                    drawbonusIntent.putExtra("type", "浮动分红");
                    startActivity(drawbonusIntent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

                case 3:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                        break;
                    }
                    Intent cardetailsIntent = new Intent(getActivity(), TaskActivity.class);
                    cardetailsIntent.putExtra("type", "消费额");
                    startActivity(cardetailsIntent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    break;

                default:
                    break;
            }
        }
    }

    /**
     * 推广栏目的点击事件
     */

    private class moneyItemClickHome implements AdapterView.OnItemClickListener {

        /**
         * Uses the same uid gate as the money grid. Position 0 opens the same DirectActivity as
         * the rl_zhitui row. Positions 1 and 2 also use the bottom slide animation for their
         * logged-in screens. Position 3 opens MybonusActivity with a different "the_waist" value
         * than money position 0.
         */
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0:
                    if (uid.equals("")) {
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    } else {
                        Intent cardetailsIntent = new Intent(getActivity(), DirectActivity.class);
                        startActivity(cardetailsIntent);
                        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    break;
                case 1:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    } else {
                        Intent coderecordIntent = new Intent(getActivity(), Sourcemapctivity.class);
                        startActivity(coderecordIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    }
                    break;
                case 2:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    } else {
                        Intent inventoryIntent = new Intent(getActivity(), Resourcesctivity.class);
                        startActivity(inventoryIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    }
                    break;
                case 3:
                    if (uid.equals("")) {
                        isRefresh = true;
                        Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                        startActivity(loginIntent);
                        getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    } else {
                        Intent AppplayIntent = new Intent(getActivity(), MybonusActivity.class);
                        AppplayIntent.putExtra("the_waist", "银豆");
                        startActivity(AppplayIntent);
                        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Routes the model replies by URL suffix, and ignores any other URL. A user-index reply copies
     * the model's user and loads the head icon. An isAgent reply opens AppAgentActivity only when
     * agent equals "0".
     */
    @Override
    public void OnMessageResponse(String url, JSONObject jo, AjaxStatus status) {
        // Matching with endsWith lets the same check pass whatever host or path prefix the models
        // use.
        if (url.endsWith("/ApiPersonal/userIndex")) {
            user = userInfoModel.user;
            setUserInfo();
        }else if(url.endsWith("/ucenterApi/isAgent")){//判断是代理
            // Putting the literal first means a null agent simply fails the test rather than
            // throwing.
            if("0".equals(appplayModel.agent)){
                Intent AppplayIntent = new Intent(getActivity(),AppAgentActivity.class);
                startActivity(AppplayIntent);
                getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
            }
        }
    }

    /**
     * Runs on every return to this screen, so it is where the login state is re-synced. It clears
     * isRefresh on both branches.
     */
    @Override
    public void onResume() {
        super.onResume();
        uid = shared.getString("uId", "");
        if (!uid.equals("")) {
            // The name shown here replaces the phone set in onCreateView.
            tv_warnlogin.setText(UserUtils.getInstance().getUserInfo(getContext()).getUserName());
            // Two async sources write my_head_photo: getData sets the avatar URL, and the
            // user-index reply runs setUserInfo with head_ico. The reply that arrives last decides
            // the picture.
            getData(UserUtils.getInstance().getUserInfo(getContext()).getTooken());
            userInfoModel.getUserInfo();
            appplayModel.getBusiness();
        } else {
            tv_warnlogin.setText("点击登录");
            // The cast assumes this resource loads as a BitmapDrawable; any other drawable type
            // would throw a ClassCastException here.
            my_head_photo.setImageBitmap(((BitmapDrawable) getResources().getDrawable(R.mipmap.bg_bld_position)).getBitmap());
            // All four order badges are hidden, so counts from a previous login do not remain on
            // screen.
            profile_head_payment_num.setVisibility(View.GONE);
            profile_head_ship_num.setVisibility(View.GONE);
            profile_head_receipt_num.setVisibility(View.GONE);
            profile_head_history_num.setVisibility(View.GONE);
        }
        isRefresh = false;
    }

    /**
     * A single handler for all clicked views, chosen by view id. Most cases repeat the uid gate,
     * and the service hotline is the only case that does not check uid.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.my_head_photo://点击头像
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent avatarIntent = new Intent(getActivity(), PersonalCenterActivity.class);
                    avatarIntent.putExtra("avatar", avatar);
                    startActivity(avatarIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                }
                break;
            // For a logged-in user this starts the membership check, which may chain into the
            // apply request through a confirm dialog.
            case R.id.rl_vip://成为会员
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    break;
                } else {
                    getSERVICECHECK();
                }

                break;
            // When logged in, tapping only rewrites the text with the current user name and opens
            // nothing.
            case R.id.tv_warnlogin://登录提示
                if (uid.equals("")) {
                    Intent register = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(register);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    tv_warnlogin.setText(UserUtils.getInstance().getUserInfo(getContext()).getUserName());
                }
                break;
            case R.id.rl_setup://设置
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    break;
                } else {
                    Intent setupIntent = new Intent(getActivity(), SetupActivity.class);
                    startActivity(setupIntent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;

            case R.id.rl_share://分享
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                    break;
                } else {
                    Intent setupIntent = new Intent(getActivity(), ShareActivity.class);
                    startActivity(setupIntent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;

            case R.id.rl_service_hotline://客服
                // Asks for confirmation first. On confirm it dismisses the shared dialog instance
                // and then starts ACTION_CALL, which places the call directly rather than opening
                // the dialer. That needs the CALL_PHONE permission, or startActivity throws a
                // SecurityException.
                DialogUtlis.twoBtnNormal(getContext(), "是否拨打客服电话", new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        MyDialogBuilder.getInstance(getContext()).dismiss();
                        //直接拨打指定是电话
                        Intent dialIntent =  new Intent(Intent.ACTION_CALL, Uri.parse
                                ("tel:" + "01000000000"));
                        startActivity(dialIntent);

                    }
                });

                break;
            // The "type" extra picks the order list: "5" here for all orders, then "0" to "3" for
            // the four header cells below.
            case R.id.tv_all://全部订单
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent orderintent = new Intent(getActivity(), HistoryActivity.class);
                    orderintent.putExtra("type", "5");
                    startActivity(orderintent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case R.id.profile_head_payment://待付款
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent orderintent = new Intent(getActivity(), HistoryActivity.class);
                    orderintent.putExtra("type", "0");
                    startActivity(orderintent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case R.id.profile_head_ship://待发货
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent orderintent = new Intent(getActivity(), HistoryActivity.class);
                    orderintent.putExtra("type", "1");
                    startActivity(orderintent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case R.id.profile_head_receipt://待收货
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent orderintent = new Intent(getActivity(), HistoryActivity.class);
                    orderintent.putExtra("type", "2");
                    startActivity(orderintent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            case R.id.profile_head_history://待评价
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {
                    Intent orderintent = new Intent(getActivity(), HistoryActivity.class);
                    orderintent.putExtra("type", "3");
                    startActivity(orderintent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
            // Opens the same DirectActivity as position 0 of the home grid.
            case R.id.rl_zhitui://我的推广
                if (uid.equals("")) {
                    Intent loginIntent = new Intent(getActivity(), A0_SigninActivity.class);
                    startActivity(loginIntent);
                    getActivity().overridePendingTransition(R.anim.push_buttom_in, R.anim.push_buttom_out);
                } else {

                    Intent cardetailsIntent = new Intent(getActivity(), DirectActivity.class);
                    startActivity(cardetailsIntent);
                    getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                }
                break;
        }
    }

    /**
     * Only requestCode 10 is handled, and a null intent or null extras are ignored. result_type 1
     * passes result_string on as "store_id" to PriceCountActivity, with tag "2" and request code
     * 1000. result_type 2 shows a failure toast. Any other result_type does nothing.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // 处理二维码扫描结果
        if (requestCode == 10) {
            //处理扫描结果
            if (null != intent) {
                Bundle bundle = intent.getExtras();
                if (bundle == null) {
                    return;
                }
                if (bundle.getInt("result_type") == 1) {
                    String result = bundle.getString("result_string");
                    Intent in = new Intent(getActivity(), PriceCountActivity.class);
                    in.putExtra("store_id", result);
                    in.putExtra("tag", "2");//标识是扫码入口进入的
                    startActivityForResult(in, 1000);
                } else if (bundle.getInt("result_type") == 2) {
                    Toast.makeText(getActivity(), "解析二维码失败", Toast.LENGTH_LONG).show();
                }
            }
        }
    }

    /**
     * Builds the image address by joining ECMobileAppConst.IMG_URL with head_ico, and also passes
     * a default drawable resource for the header view.
     */
    public void setUserInfo() {
        GlideUtils.getInstance().displayImage(getActivity(), ECMobileAppConst.IMG_URL + userInfoModel.user.head_ico, R.drawable.profile_no_avarta_icon, my_head_photo);
    }

    /**
     * Appends the token to the query string as it is. It acts only when status is "1". "data" and
     * "member_info" are read with getString and then parsed again, which works whether the server
     * nests objects or sends JSON text. A count of "0" hides its badge, and any other string is
     * shown; for example, order_nopay_count "3" shows "3" on the payment badge.
     */
    private void getData(String token) {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=member_index&op=index&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject js = new JSONObject(response);
                    String status = js.getString("status");
                    if (status.equals("1")) {
                        JSONObject object = new JSONObject(js.getString("data"));
                        JSONObject jsonObject = new JSONObject(object.getString("member_info"));
                        avatar = jsonObject.getString("avatar");
                        GlideUtils.getInstance().displayImage(getActivity(), avatar, my_head_photo);
                        if (!jsonObject.getString("order_nopay_count").equals("0")) {
                            profile_head_payment_num.setVisibility(View.VISIBLE);
                            profile_head_payment_num.setText(jsonObject.getString("order_nopay_count"));
                        } else {
                            profile_head_payment_num.setVisibility(View.GONE);
                        }

                        // order_noreceipt_count goes to the ship badge, and order_notakes_count
                        // below goes to the receipt badge; the key names and badge names are
                        // paired as written here.
                        if (!jsonObject.getString("order_noreceipt_count").equals("0")) {
                            profile_head_ship_num.setVisibility(View.VISIBLE);
                            profile_head_ship_num.setText(jsonObject.getString("order_noreceipt_count"));
                        } else {
                            profile_head_ship_num.setVisibility(View.GONE);
                        }

                        if (!jsonObject.getString("order_notakes_count").equals("0")) {
                            profile_head_receipt_num.setVisibility(View.VISIBLE);
                            profile_head_receipt_num.setText(jsonObject.getString("order_notakes_count"));
                        } else {
                            profile_head_receipt_num.setVisibility(View.GONE);
                        }

                        if (!jsonObject.getString("order_noeval_count").equals("0")) {
                            profile_head_history_num.setVisibility(View.VISIBLE);
                            profile_head_history_num.setText(jsonObject.getString("order_noeval_count"));
                        } else {
                            profile_head_history_num.setVisibility(View.GONE);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests the store's receive QR code. On status "1" it opens CodereceiptsActivity with
     * image_url and store_name from "data"; otherwise it shows the server's msg as a toast.
     */
    private void getCodereceipts(String token) {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=store&op=store_receive_qrcode&token=" + token, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject js = new JSONObject(response);
                    String status = js.getString("status");
                    if (status.equals("1")) {
                        JSONObject object = new JSONObject(js.getString("data"));
                        Intent intent = new Intent(getActivity(), CodereceiptsActivity.class);
                        intent.putExtra("image_url", object.getString("image_url"));
                        intent.putExtra("store_name", object.getString("store_name"));
                        startActivity(intent);
                        getActivity().overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
                    } else {
                        Toast.makeText(getActivity(), js.getString("msg"), Toast.LENGTH_SHORT).show();
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 判断是否能成为会员
     */
    private void getSERVICECHECK(){
        // The token is read when the request is sent. On status "1" the server's msg becomes the
        // confirm-dialog text, and confirming sends the apply request before dismissing the
        // dialog; any other status shows msg as a toast.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_service&op=service_check&token=" + UserUtils.getInstance().getUserInfo(getActivity()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject js = new JSONObject(response);
                    String status = js.getString("status");
                    if(status.equals("1")){
                        DialogUtlis.twoBtnNormal(getContext(), js.getString("msg"), new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                getSERVICEAPPLY();
                                MyDialogBuilder.getInstance(getContext()).dismiss();
                            }
                        });
                    }else{
                        Toast.makeText(getActivity(), js.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 申请成为会员（点击确定就是成为会员）
     */
    private void getSERVICEAPPLY(){
        // Both branches show the server's msg, so success and failure are reported to the user in
        // the same way.
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_service&op=service_apply&token=" + UserUtils.getInstance().getUserInfo(getActivity()).getTooken(), new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject js = new JSONObject(response);
                    String status = js.getString("status");
                    if(status.equals("1")){

                        Toast.makeText(getActivity(), js.getString("msg"), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(getActivity(), js.getString("msg"), Toast.LENGTH_SHORT).show();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
