/*
 * Base for models that talk to the server: it holds a query helper and a Context, keeps a list of
 * listeners, and checks the shared status block of each reply. callback parses the reply's status
 * object into STATUS. When error_code is 2 it logs the user out and opens sign-in, and for a fixed
 * set of other codes it shows a centered toast. OnMessageResponse fans a reply out to every
 * registered listener in the order they were added.
 */
package com.ixvotra.BeeFramework.model;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;

import com.ixvotra.BeeFramework.view.ToastView;
import com.ixvotra.bld.R;
import com.ixvotra.bld.activity.A0_SigninActivity;
import com.ixvotra.bld.protocol.SESSION;
import com.ixvotra.bld.protocol.STATUS;
import com.external.androidquery.callback.AjaxStatus;

import io.rong.imkit.RongIM;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseModel implements BusinessResponse {
    /**
     * Built from the Context in the second constructor; the no-argument constructor leaves it and
     * mContext null.
     */
    protected BeeQuery aq;
    protected Context mContext;
    /**
     * Registered receivers of OnMessageResponse; addResponseListener keeps it free of duplicates.
     */
    protected ArrayList<BusinessResponse> businessResponseArrayList = new ArrayList<BusinessResponse>();
    /**
     * Set only in the session-expiry path of callback, from the userInfo preferences file.
     */
    private  SharedPreferences shared;
    private  SharedPreferences.Editor editor;

    public BaseModel() {

    }

    /**
     * callback and showFailure read mContext, so models that use them need this constructor.
     */
    public BaseModel(Context context) {
        this.aq = new BeeQuery<Object>(context);
        this.mContext = context;
    }

    protected void saveCache() {
    }

    protected void cleanCache() {
    }

    public void addResponseListener(BusinessResponse listener) {
        // contains uses equals, so a listener equal to one already present is not added a second
        // time.
        if (!businessResponseArrayList.contains(listener))
            businessResponseArrayList.add(listener);
    }

    public void removeResponseListener(BusinessResponse listener) {
        // Removes only the first equal entry; an absent listener leaves the list unchanged.
        businessResponseArrayList.remove(listener);
    }

    /**
     * A null reply is ignored, and a JSONException from parsing the status block is swallowed, so
     * that reply shows no toast.
     */
    public void callback(String url, JSONObject jo, AjaxStatus status) {
        if (jo != null) {

            STATUS m_status = new STATUS();
            try {
                // optJSONObject yields null rather than throwing when status is absent or is not
                // an object.
                m_status.fromJson(jo.optJSONObject("status"));
                Log.e("BaseModel", jo.optJSONObject("status") + "======================================");
                // This branch does not return, so the code checks below still run, though none of
                // them match 2.
                if(m_status.error_code == 2){
                    // Session expired: clear the stored login and go back to sign-in
                    ToastView toast = new ToastView(mContext, mContext.getString(R.string.session_expires_tips));
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                    shared=mContext.getSharedPreferences("userInfo", Context.MODE_PRIVATE);
                    editor=shared.edit();
                    RongIM.getInstance().logout();
                    // Each stored login field is overwritten with an empty string rather than
                    // removed, and commit writes them before sign-in opens.
                    editor.putString("uId","");
                    editor.putString("uid","");
                    editor.putString("sid","");
                    editor.putString("pay_password_stat","");
                    editor.putString("mobile","");
                    editor.putString("email","");
                    editor.putString("name","");
                    editor.putString("head_ico","");
                    editor.putString("token","");
                    editor.commit();
                    // The in-memory session is cleared too, so both the app state and the stored
                    // preferences show a logged-out user.
                    SESSION.getInstance().uid="";
                    SESSION.getInstance().sid="";
                    SESSION.getInstance().pay_password_stat="";
                    Intent intent = new Intent(mContext, A0_SigninActivity.class);
                    mContext.startActivity(intent);

                }

                else if(m_status.error_code == -1){
                }

                // All nine messages are looked up on every non-null reply, even when error_code
                // matches none of them.
                Resources resources = mContext.getResources() ;
                String delivery = resources.getString(R.string.delivery);
                String collected = resources.getString(R.string.collected);
                String understock = resources.getString(R.string.understock);
                String beenUsed = resources.getString(R.string.been_used);
                String parameterError = resources.getString(R.string.submit_the_parameter_error);
                String failed = resources.getString(R.string.failed);
                String error10008 = resources.getString(R.string.error_10008);
                String noShippingInformation = resources.getString(R.string.no_shipping_information);
                String usernameOrPasswordError = resources.getString(R.string.username_or_password_error);


                // Each code is tested separately and at most one can match, giving one toast. For
                // example, error_code 10007 shows the collected string, 14 shows the error_10008
                // string, and 10008 shows understock.
                if(m_status.error_code == 10001){
                    ToastView toast = new ToastView(mContext,delivery);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 10007){
                    ToastView toast = new ToastView(mContext,collected);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 10008){
                    ToastView toast = new ToastView(mContext,understock);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 11){
                    ToastView toast = new ToastView(mContext,beenUsed);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 101){
                    ToastView toast = new ToastView(mContext,parameterError);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 8){
                    ToastView toast = new ToastView(mContext,failed);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 14){
                    ToastView toast = new ToastView(mContext,error10008);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 10009){
                    ToastView toast = new ToastView(mContext,noShippingInformation);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

                if(m_status.error_code == 6){
                    ToastView toast = new ToastView(mContext,usernameOrPasswordError);
                    toast.setGravity(Gravity.CENTER, 0, 0);
                    toast.show();
                }

            } catch (JSONException e) {




            }
        }
    }


    /** Shows a refused reply's message, when it has one. */
    protected void showFailure(STATUS status) {
        // A null or empty msg shows nothing.
        if (!TextUtils.isEmpty(status.msg)) {
            ToastView toast = new ToastView(mContext, status.msg);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }

    @Override
    public void OnMessageResponse(String url, JSONObject jo,AjaxStatus status) throws JSONException {

        // A copy: a listener may add listeners while it is told (F0_AddressListAdapter does).
        for (BusinessResponse businessResponse : new ArrayList<BusinessResponse>(businessResponseArrayList)) {
            // Logs the whole reply once per listener, so the same text appears as many times as
            // there are listeners.
            Log.d("响应", "OnMessageResponse: "+jo.toString());
            businessResponse.OnMessageResponse(url, jo, status);
        }
    }
}
