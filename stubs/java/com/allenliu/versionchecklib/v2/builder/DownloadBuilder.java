// Stand-in for CheckVersionLib v2's DownloadBuilder: shows the app's update dialog; its confirm
// button downloads the file at the download URL into the app's cache dir on a background thread.
// The dialog's layout names its buttons @+id/versionchecklib_version_dialog_commit and
// @+id/versionchecklib_version_dialog_cancel (the ids the library looks for in a custom dialog).
package com.allenliu.versionchecklib.v2.builder;

import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.util.Log;
import android.view.View;

import com.allenliu.versionchecklib.v2.callback.CustomVersionDialogListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadBuilder {

    private static final String TAG = "VersionChecker";
    private final UIData uiData;
    private CustomVersionDialogListener customVersionDialogListener;

    public DownloadBuilder(UIData uiData) {
        this.uiData = uiData;
    }

    public DownloadBuilder setCustomVersionDialogListener(CustomVersionDialogListener listener) {
        customVersionDialogListener = listener;
        return this;
    }

    public void excuteMission(final Context context) {
        // Without a custom dialog listener this stub does nothing, whereas the library shows its
        // own default update dialog.
        if (customVersionDialogListener == null) return;
        final Dialog dialog = customVersionDialogListener.getCustomVersionDialog(context, uiData);
        View commit = dialog.findViewById(viewId(context, "versionchecklib_version_dialog_commit"));
        if (commit != null) {
            commit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    download(context.getApplicationContext());
                }
            });
        }
        View cancel = dialog.findViewById(viewId(context, "versionchecklib_version_dialog_cancel"));
        if (cancel != null) {
            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                }
            });
        }
        dialog.show();
    }

    private static int viewId(Context context, String name) {
        int id = context.getResources().getIdentifier(name, "id", context.getPackageName());
        return id == 0 ? View.NO_ID : id;
    }

    private void download(final Context context) {
        final String url = uiData.getDownloadUrl();
        if (url == null || url.isEmpty()) return;
        new Thread(new Runnable() {
            @Override
            public void run() {
                String name = Uri.parse(url).getLastPathSegment();
                File file = new File(context.getCacheDir(), name == null || name.isEmpty() ? "update.apk" : name);
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(url).openConnection();
                    conn.setConnectTimeout(15000);
                    conn.setReadTimeout(30000);
                    InputStream in = conn.getInputStream();
                    OutputStream out = new FileOutputStream(file);
                    try {
                        byte[] buf = new byte[8192];
                        for (int n; (n = in.read(buf)) != -1; ) out.write(buf, 0, n);
                    } finally {
                        out.close();
                        in.close();
                    }
                    // The stub only saves the file into the cache dir and logs the outcome,
                    // whereas the library goes on to open the installer for the downloaded APK.
                    Log.i(TAG, "downloaded " + url + " to " + file);
                } catch (Exception e) {
                    file.delete();
                    Log.w(TAG, "download failed: " + url, e);
                } finally {
                    if (conn != null) conn.disconnect();
                }
            }
        }, "version-download").start();
    }
}
