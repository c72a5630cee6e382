/*
 * Adds a new shipping address, or edits a stored one when the intent carries a positive address
 * id. In edit mode onCreate fetches the stored address and fills the visible fields and the hidden
 * city_id, area_id and area_info. The area can be replaced by a pick from ManagerAddressActivity,
 * which returns one comma-separated string. save requires the name, phone, area and detail. It
 * then posts either the edit or the add operation with the same fields plus the token, and closes
 * on status "1".
 */
package com.ixvotra.bld.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ixvotra.bld.R;
import com.ixvotra.bld.model.entity.UserUtils;
import com.network.OkHttpClientManager;
import com.ui.base.BaseActivity;
import com.utils.ToastUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 添加/编辑收货地址. With the extra address_id the address is loaded and edited
 * (pri_addressInfo / pri_addressEdit), without it a new one is added (pri_addressAdd). The area comes
 * from ManagerAddressActivity (result 100, "cityId,countyId,ProvinceCityCounty").
 */
public class AdaddRessActivity extends BaseActivity {
    private EditText et_name, et_phone, et_detail;
    private TextView tv_area;
    /**
     * A value of 0 means add mode, and every branch that picks the mode tests for a value greater
     * than 0.
     */
    private int address_id;
    /**
     * These start empty, and save refuses while area_id is empty, so a new address needs an area
     * pick before it can be saved.
     */
    private String city_id = "", area_id = "", area_info = "", token;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setLayout(R.layout.activity_adaddress);
        bindView();
        // This comes after bindView because bindView is what sets address_id.
        if (address_id > 0) {
            getAddress();
        }
    }

    @Override
    public void bindView() {
        // AddressAdapter sends the id as an int, the legacy F0_AddressListAdapter as a string.
        String id = getIntent().getStringExtra(ManageAddressActivity.ADDRESS_ID);
        // A string extra "12" gives 12. With no string extra the int extra is used, and with
        // neither the result is 0, which means add mode. A non-numeric string extra makes parseInt
        // throw.
        address_id = id != null ? Integer.parseInt(id) : getIntent().getIntExtra(ManageAddressActivity.ADDRESS_ID, 0);
        setTitle(address_id > 0 ? "编辑地址" : "添加地址");
        // The token is read once here and sent with both the load request and the save request.
        token = UserUtils.getInstance().getUserInfo(this).getTooken();
        et_name = (EditText) findViewById(R.id.et_name);
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_detail = (EditText) findViewById(R.id.et_detail);
        tv_area = (TextView) findViewById(R.id.tv_area);
        tv_area.setOnClickListener(this);
        findViewById(R.id.tv_save).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_area:
                startActivityForResult(new Intent(this, ManagerAddressActivity.class), 100);
                break;
            case R.id.tv_save:
                save();
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only resultCode 100 is handled, and requestCode is not checked.
        if (resultCode == 100 && data != null) {
            // The limit of 3 keeps any further commas inside the third part, so "11,222,A,B" gives
            // city "11", area "222" and info "A,B". A string with fewer than two commas makes the
            // index access throw.
            String[] parts = data.getStringExtra(ManagerAddressActivity.ADDRESSANDID).split(",", 3);
            city_id = parts[0];
            area_id = parts[1];
            area_info = parts[2];
            tv_area.setText(area_info);
        }
    }

    /**
     * The stored city and area ids are loaded along with the text, so saving without picking the
     * area again keeps the old area.
     */
    private void getAddress() {
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_address&op=pri_addressInfo", new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    if (json.getString("status").equals("1")) {
                        JSONObject info = json.getJSONObject("data").getJSONObject("address_info");
                        et_name.setText(info.getString("true_name"));
                        et_phone.setText(info.getString("mob_phone"));
                        et_detail.setText(info.getString("address"));
                        city_id = info.getString("city_id");
                        area_id = info.getString("area_id");
                        area_info = info.getString("area_info");
                        tv_area.setText(area_info);
                    } else {
                        // When the status is not "1" only the server message is shown, and the
                        // fields stay empty.
                        ToastUtil.showMessage(json.getString("msg"));
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("address_id", String.valueOf(address_id)), new OkHttpClientManager.Param("token", token));
    }

    private void save() {
        String name = et_name.getText().toString().trim();
        String phone = et_phone.getText().toString().trim();
        String detail = et_detail.getText().toString().trim();
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(phone) || TextUtils.isEmpty(area_id) || TextUtils.isEmpty(detail)) {
            ToastUtil.showMessage("请完善地址信息");
            return;
        }
        // The edit and add operations take the same parameters, and address_id is sent as "" when
        // adding.
        String op = address_id > 0 ? "pri_addressEdit" : "pri_addressAdd";
        OkHttpClientManager.postAsyn("https://www.shop.example/api/index.php?act=member_address&op=" + op, new OkHttpClientManager.ResultCallback<String>() {
            @Override
            public void onResponse(String response) {
                super.onResponse(response);
                try {
                    JSONObject json = new JSONObject(response);
                    ToastUtil.showMessage(json.getString("msg"));
                    if (json.getString("status").equals("1")) {
                        finish();
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }, new OkHttpClientManager.Param("address_id", address_id > 0 ? String.valueOf(address_id) : ""),
                new OkHttpClientManager.Param("true_name", name), new OkHttpClientManager.Param("mob_phone", phone),
                new OkHttpClientManager.Param("city_id", city_id), new OkHttpClientManager.Param("area_id", area_id),
                new OkHttpClientManager.Param("area_info", area_info), new OkHttpClientManager.Param("address", detail),
                new OkHttpClientManager.Param("token", token));
    }
}
