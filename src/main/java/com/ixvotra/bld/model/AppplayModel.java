/*
 * Wraps six server calls about the user's role: applying for a level, listing categories, checking
 * and applying for seller status, and checking and applying for agent status. Each method builds a
 * request, usually with the shared SESSION, and sends it through aq as a single "json" form field.
 * It then parses the reply in an anonymous BeeCallback. Replies fill the public fields
 * play_categoryList, isseller and agent, and reach registered listeners through OnMessageResponse
 * only when succeed is 1. The three apply calls toast the server's message for any non-null reply,
 * success or not.
 */
package com.ixvotra.bld.model;

import android.content.Context;
import android.content.SharedPreferences;
import android.view.Gravity;

import com.ixvotra.BeeFramework.model.BaseModel;
import com.ixvotra.BeeFramework.model.BeeCallback;
import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.protocol.PLAY_CATEGORY;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.appagentRequest;
import com.ixvotra.bld.protocol.appagentResponse;
import com.ixvotra.bld.protocol.appbusinessRequest;
import com.ixvotra.bld.protocol.appbusinessResponse;
import com.ixvotra.bld.protocol.appplayRequest;
import com.ixvotra.bld.protocol.appplayResponse;
import com.ixvotra.bld.protocol.isagentRequest;
import com.ixvotra.bld.protocol.isagentResponse;
import com.ixvotra.bld.protocol.issellerRequest;
import com.ixvotra.bld.protocol.issellerResponse;
import com.ixvotra.bld.protocol.playcategoryRequest;
import com.ixvotra.bld.protocol.playcategoryResponse;
import com.external.androidquery.callback.AjaxStatus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class AppplayModel extends BaseModel
{
    /**
     * Held apart from the base class. Most toasts use it, but getAgent uses the inherited
     * mContext.
     */
    private Context context;
    /**
     * Cleared and refilled on each successful getplaycategory reply, and left empty when that
     * reply has no data.
     */
    public List<PLAY_CATEGORY> play_categoryList = new ArrayList<>();
    /**
     * Raw data value from isSeller. It stays null until that call first succeeds.
     */
    public String isseller;
    /**
     * Raw data value from isAgent. The value "0" suppresses the toast in getAgent.
     */
    public String agent;
    public AppplayModel(Context context) {
        super(context);

        this.context = context;
    }
    /**
     * Sends an applyLevel request with the real name, ID number, mobile, group id and pay password
     * taken from the arguments.
     */
    public void getappresult(String realname, String verifiedid, String mobile,String group_id,String password) {

        appplayRequest request = new appplayRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                // The base callback runs first for every reply, before any parsing or status
                // check.
                AppplayModel.this.callback(url, jo, status);

                try {
                    appplayResponse response = new appplayResponse();
                    response.fromJson(jo);

                    // A null reply shows nothing and notifies no one. A non-null reply always
                    // toasts the server message, and listeners hear of it only on success.
                    if (jo != null) {

                        ToastView toast = new ToastView(context, response.status.msg);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (response.status.succeed == 1) {
                            AppplayModel.this.OnMessageResponse(url, jo, status);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        request.true_name = realname;
        request.idcard = verifiedid;
        request.mobile = mobile;
        request.group_id=group_id;
        request.pay_password=password;


        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // The url, type and params must be set on the callback before aq.ajax sends it.
        cb.url("/ApiPersonal/applyLevel").type(JSONObject.class).params(params);

        aq.ajax(cb);
    }
    /**
     * Fetches the category list from RankList, sending no params and no session.
     */
    public void getplaycategory() {

        playcategoryRequest request = new playcategoryRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AppplayModel.this.callback(url, jo, status);

                try {
                    playcategoryResponse response = new playcategoryResponse();
                    response.fromJson(jo);

                    // A failed or null reply leaves the previous list untouched. A successful one
                    // clears the list even when its data is empty.
                    if (jo != null && response.status.succeed == 1) {
                        play_categoryList.clear();
                        if (response.data != null && response.data.size() > 0) {
                            play_categoryList.addAll(response.data);
                        }
                        AppplayModel.this.OnMessageResponse(url, jo, status);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        cb.url("/ApiOther/RankList").type(JSONObject.class);

        aq.ajax(cb);
    }

    /**
     * Asks isSeller about the session's user and stores the raw answer in isseller.
     */
    public void getBusiness() {

        issellerRequest request = new issellerRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AppplayModel.this.callback(url, jo, status);

                try {
                    issellerResponse response = new issellerResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {

                        // The value is stored before listeners are called, so they can read
                        // isseller directly.
                        isseller=response.data;
                        AppplayModel.this.OnMessageResponse(url, jo, status);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url("/ApiPersonal/isSeller").type(JSONObject.class).params(params);

        aq.ajax(cb);
    }
    /**
     * Submits a seller application. Coordinates arrive as doubles and are sent as their string
     * form, so 31.5 becomes "31.5".
     */
    public void doAppBusiness(String true_name, String intro, String paper_img, String cash, String account,String phone,String email,String province,String city,String area,String address,String server_num,String home_url,String logo,double Longitude,double Latitude) {

        appbusinessRequest request = new appbusinessRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AppplayModel.this.callback(url, jo, status);

                try {
                    appbusinessResponse response = new appbusinessResponse();
                    response.fromJson(jo);

                    if (jo != null) {

                        ToastView toast = new ToastView(context, response.status.msg);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (response.status.succeed == 1) {
                            AppplayModel.this.OnMessageResponse(url, jo, status);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        request.true_name = true_name;
        request.intro = intro;
        request.paper_img = paper_img;
        request.cash = cash;
        request.account = account;
        request.phone=phone;
        request.email=email;
        request.province=province;
        request.city=city;
        request.area=area;
        request.address=address;
        request.server_num=server_num;
        request.home_url=home_url;
        request.logo=logo;
        // The parameters are Longitude then Latitude, and each is mapped to its own request field
        // by name.
        request.latitude = Latitude+"";
        request.longitude = Longitude+"";




        // The mobile comes from the "userInfo" preferences, not from the arguments. When it is
        // empty, a warning toast is shown and the request is still sent without a mobile.
        SharedPreferences userInfoSharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String mobile = userInfoSharedPreferences.getString("mobile", "");
        if (!"".equals(mobile)) {
            request.mobile = mobile;
        } else {
            ToastView toast = new ToastView(context, "亲，您的账号发现异常哦~");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url("/ApiPersonal/applySeller").type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

    public void getAgent() {

        isagentRequest request = new isagentRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AppplayModel.this.callback(url, jo, status);

                try {
                    isagentResponse response = new isagentResponse();
                    response.fromJson(jo);

                    if (jo != null && response.status.succeed == 1) {

                        // agent is set before the toast check and before listeners are notified,
                        // so they see the new value.
                        agent = response.data;

                        // Any agent value other than "0", including null, toasts the server
                        // message.
                        if (!"0".equals(agent)) {
                            ToastView toast = new ToastView(mContext, response.status.msg);
                            toast.setGravity(Gravity.CENTER, 0, 0);
                            toast.show();
                        }
                        AppplayModel.this.OnMessageResponse(url, jo, status);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        cb.url("/ucenterApi/isAgent").type(JSONObject.class).params(params);

        aq.ajax(cb);

    }

    /**
     * Submits an agent application. intro goes into the request's introduce field, isAgent into
     * is_agent, and the coordinates are turned into strings as in doAppBusiness.
     */
    public void doAppAgent(String true_name, String intro, String paper_img,String phone,String email,String province,String city,String area,String address,double Longitude,double Latitude,String isAgent) {

        appagentRequest request = new appagentRequest();
        BeeCallback<JSONObject> cb = new BeeCallback<JSONObject>(){

            public void callback(String url, JSONObject jo, AjaxStatus status) {
                AppplayModel.this.callback(url, jo, status);

                try {
                    appagentResponse response = new appagentResponse();
                    response.fromJson(jo);

                    if (jo != null) {

                        ToastView toast = new ToastView(context, response.status.msg);
                        toast.setGravity(Gravity.CENTER, 0, 0);
                        toast.show();
                        if (response.status.succeed == 1) {
                            AppplayModel.this.OnMessageResponse(url, jo, status);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

        };

        request.session = SESSION.getInstance();
        request.true_name = true_name;
        request.introduce = intro;
        request.paper_img = paper_img;
        request.phone=phone;
        request.email=email;
        request.province=province;
        request.city=city;
        request.area=area;
        request.address=address;
        request.latitude = Latitude+"";
        request.longitude = Longitude+"";
        request.is_agent = isAgent;


        // As in doAppBusiness, the stored mobile is used. An empty one only triggers a warning
        // toast and does not stop the request.
        SharedPreferences userInfoSharedPreferences = context.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
        String mobile = userInfoSharedPreferences.getString("mobile", "");
        if (!"".equals(mobile)) {
            request.mobile = mobile;
        } else {
            ToastView toast = new ToastView(context, "亲，您的账号发现异常哦~");
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }

        Map<String, String> params = new HashMap<String, String>();
        try
        {
            params.put("json", request.toJson().toString());
        }
        catch (JSONException e)
        {
        }
        // Unlike the other calls, which use ApiPersonal or ApiOther, this one posts to the
        // ucenterApi path.
        cb.url("/ucenterApi/applyToAgent").type(JSONObject.class).params(params);

        aq.ajax(cb);
    }

}
