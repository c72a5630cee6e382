/*
 * Sends a named API request and hands the JSON reply to overridable hooks on the UI thread. doPost
 * builds the request from the act name and parses the reply. On status "1" it passes the reply's
 * data field, with the same name, to onNetJSONObject or onNetJSONArray, so one subclass can tell
 * its calls apart. On status "0" it shows the reply's message instead.
 */
package com.ixvotra.BeeFramework.fragment;

import android.app.Activity;

import com.ixvotra.BeeFramework.model.BusinessResponse;
import com.external.androidquery.callback.AjaxStatus;
import com.network.OkHttpClientManager;
import com.squareup.okhttp.Request;
import com.utils.ToastUtil;

import me.yokeyword.fragmentation.SupportFragment;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BaseFragment extends SupportFragment implements BusinessResponse {

    @Override
    public void OnMessageResponse(String url, JSONObject jo,
                                  AjaxStatus status) throws JSONException {
    }

    /**
     * api_name is read inside the callbacks, so it must stay unassigned within this method.
     */
    public void doPost(String api_name) {

        OkHttpClientManager.getAsyn("http://www.shop.example/api/index.php?act=" + api_name, new OkHttpClientManager.ResultCallback<String>() {

            @Override

            public void onError(Request request, Exception e) {


            }

            @Override

            public void onResponse(String response) {
                try {
                    final JSONObject jsonObject = new JSONObject(response);
                    // getString throws JSONException when status is missing, which the catch below
                    // logs; any status other than "1" or "0" is ignored.
                    if(jsonObject.getString("status").equals("1")){

                        Object object = jsonObject.get("data");
                        // A null Activity means the fragment is no longer attached, so the reply
                        // is dropped rather than dispatched.
                        final Activity activity = getActivity();
                        if (activity == null) {
                            return;
                        }



                        // Data that is neither an object nor an array, such as a string or number,
                        // reaches no hook.
                        if (object instanceof JSONObject){

                            final JSONObject object1 = (JSONObject) object;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onNetJSONObject(object1,api_name);
                                }
                            });

                        }
                        else if(object instanceof JSONArray){

                            final JSONArray object2 = (JSONArray) object;
                            activity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    onNetJSONArray(object2,api_name);
                                }
                            });
                        }
                    }

                    else if(jsonObject.getString("status").equals("0")){
                        if(jsonObject.getString("msg")!=null){
                            ToastUtil.showMessage(jsonObject.getString("msg").toString());
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

        });

    }


    /**
     * Empty by default; subclasses override one or both, using trxcode, the api_name given to
     * doPost, to tell which request answered.
     */
    public void onNetJSONObject(JSONObject jsonObject,String trxcode){}
    public void onNetJSONArray(JSONArray jsonArray,String trxcode){}

}
