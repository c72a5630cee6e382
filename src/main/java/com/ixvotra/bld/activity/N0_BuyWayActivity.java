/*
 * Offers three deposit methods on one screen. Tapping a row starts the matching deposit activity
 * (Ali, Wx or bank), and this screen stays on the back stack. The back icon finishes this screen.
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.ixvotra.bld.R;

public class N0_BuyWayActivity extends AppCompatActivity {

    private ImageView iv_back;
    private LinearLayout ll_wx;
    private LinearLayout ll_ali;
    private LinearLayout ll_bank;


    private static final int SDK_PAY_FLAG = 1;

    private static final int SDK_AUTH_FLAG = 2;
    private static final int REQUEST_ALIPAY = 7;
    private static final int REQUEST_Pay_Web = 8;
    private static final int REQUEST_UPPay = 10;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_n0_buyway);
        iv_back = (ImageView) findViewById(R.id.iv_back);
        ll_wx = (LinearLayout) findViewById(R.id.ll_wx);
        ll_ali = (LinearLayout) findViewById(R.id.ll_ali);
        ll_bank = (LinearLayout) findViewById(R.id.ll_bank);
        // events attaches listeners to the views found above, so it must run after the
        // findViewById calls.
        events();
    }

    private void events() {
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing returns the user to whichever activity started this one.
                N0_BuyWayActivity.this.finish();
            }
        });
        ll_ali.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed, so the deposit screen starts with no data from this one.
                Intent intent = new Intent(N0_BuyWayActivity.this, J4_AliDepositActivity.class);
                N0_BuyWayActivity.this.startActivity(intent);
            }
        });
        ll_wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Like the Ali row, this starts the Wx deposit screen without extras and without
                // finishing this one.
                Intent intent = new Intent(N0_BuyWayActivity.this, J6_WxDepositActivity.class);
                N0_BuyWayActivity.this.startActivity(intent);
            }
        });
        ll_bank.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the bank deposit screen the same way. Each row opens a new instance on
                // every tap.
                Intent intent = new Intent(N0_BuyWayActivity.this, J7_BankDepositActivity.class);
                N0_BuyWayActivity.this.startActivity(intent);
            }
        });
    }
}
