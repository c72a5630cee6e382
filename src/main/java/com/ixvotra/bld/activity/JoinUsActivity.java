package com.ixvotra.bld.activity;

import com.ixvotra.bld.R;
import com.ixvotra.bld.protocol.ApiInterface;

/**
 * 加入我们: the shop's join-us page (/ApiOther/join_us), shown like the about-us page.
 */
public class JoinUsActivity extends G3_SettingAboutUsActivity {

    @Override
    protected int title() {
        return R.string.account_join_us;
    }

    @Override
    protected String page() {
        return ApiInterface.JOINUS;
    }
}
