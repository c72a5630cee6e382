/*
 * Two helpers about the installed app version: one reads its versionName, the other fetches the
 * shop's update reply and compares the two. The update path needs status "1" in the reply. When
 * the server's version name differs from the local one and the package link starts with https, a
 * download-only update is offered in a BaseDialog holding the built message. When the names match,
 * a toast says so, but only for type 1. A JSON error is printed and nothing is shown.
 */
package com.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageManager;
import android.widget.TextView;
import android.widget.Toast;

import com.allenliu.versionchecklib.v2.AllenVersionChecker;
import com.allenliu.versionchecklib.v2.builder.UIData;
import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;
import com.ixvotra.bld.ECMobileAppConst;
import com.ixvotra.bld.R;
import com.network.OkHttpClientManager;
import com.ui.view.dialog.BaseDialog;

import org.json.JSONException;
import org.json.JSONObject;

public class Utils {

    /** The app's versionName, or "" when the package has none. */
    public static String getLocalVersionName(Context context) {
        try {
            String name = context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
            // versionName can be null in the package info; empty text is returned then, and no
            // server version will match it.
            return name == null ? "" : name;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    /**
     * Asks the shop for its newest app version. A different version served over https is offered in
     * the update dialog (download on confirm); type 1 (asked for by the user) also says when this one
     * is the newest.
     */
    public static void updataVersion(final Activity activity, final int type) {
        OkHttpClientManager.getAsyn("https://www.shop.example/api/index.php?act=index&op=update_app",
                new OkHttpClientManager.ResultCallback<String>() {
                    @Override
                    public void onResponse(String response) {
                        super.onResponse(response);
                        try {
                            JSONObject jsonObject = new JSONObject(response);
                            // Any status other than "1" ends the check silently.
                            if (!jsonObject.getString("status").equals("1")) {
                                return;
                            }
                            JSONObject data = jsonObject.getJSONObject("data");
                            String version = data.getString("mobile_apk_version");
                            String local = getLocalVersionName(activity);
                            // Compared as text: any difference, e.g. local "1.0" against server
                            // "2.0", leads to the offer, and only identical text leads to the
                            // latest-version branch.
                            if (!local.equals(version)) {
                                String apk = data.getString("mobile_apk");
                                if (!apk.startsWith("https://")) {
                                    return;
                                }
                                // The content string takes the local version and then the server
                                // version as its two format arguments.
                                UIData uiData = UIData.create().setDownloadUrl(ECMobileAppConst.serverUrl(apk))
                                        .setContent(activity.getString(R.string.common_update_content, local, version));
                                AllenVersionChecker.getInstance().downloadOnly(uiData)
                                        .setCustomVersionDialogListener(new CustomVersionDialogListener() {
                                            @Override
                                            public Dialog getCustomVersionDialog(Context context, UIData versionBundle) {
                                                // The library asks for its dialog here. It gets a
                                                // BaseDialog with the custom two-button layout,
                                                // whose message view shows the built content, and a
                                                // touch outside does not close it.
                                                BaseDialog baseDialog = new BaseDialog(context, R.style.BaseDialog, R.layout.custom_dialog_two_layout);
                                                TextView textView = baseDialog.findViewById(R.id.tv_msg);
                                                textView.setText(versionBundle.getContent());
                                                baseDialog.setCanceledOnTouchOutside(false);
                                                return baseDialog;
                                            }
                                        }).excuteMission(activity);
                            } else if (type == 1) {
                                // Only type 1, a check the user started, reports that nothing
                                // newer exists.
                                Toast.makeText(activity, R.string.common_version_latest, Toast.LENGTH_SHORT).show();
                            }
                        } catch (JSONException e) {
                            // A missing key or a malformed reply ends up here, and the user sees
                            // nothing.
                            e.printStackTrace();
                        }
                    }
                });
    }
}
