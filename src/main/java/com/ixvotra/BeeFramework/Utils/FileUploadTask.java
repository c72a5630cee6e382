/*
 * Runs one multipart file upload off the main thread. onPreExecute opens a loading dialog,
 * doInBackground builds and posts the request and reads the reply text, and onPostExecute closes
 * the dialog and reports the outcome. A null result is the one failure signal passed from the
 * background step to the listener, and it covers both non-2xx replies and caught exceptions. The
 * listener must be set before the task finishes, or the outcome is silently dropped.
 */
package com.ixvotra.BeeFramework.Utils;

import android.app.Activity;
import android.os.AsyncTask;

import com.ixvotra.BeeFramework.view.lib.MyDialogs;
import com.ixvotra.bld.ECMobileAppConst;
import com.squareup.okhttp.MediaType;
import com.squareup.okhttp.MultipartBuilder;
import com.squareup.okhttp.OkHttpClient;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.RequestBody;
import com.squareup.okhttp.Response;

import java.io.File;
import java.io.IOException;

/**
 * Uploads one file as a multipart form field to the URL given to execute(url) (on the server that
 * ECMobileAppConst.serverUrl names), showing a loading dialog meanwhile. The reply goes to the
 * listener set with setOnAsyncResponse, on the main thread.
 */
public class FileUploadTask extends AsyncTask<String, Void, String> {
    private final Activity activity;
    private final File file;
    private final String fieldName;
    private FileUploadResponse onAsyncResponse;
    /**
     * Stays null when the activity was already finishing at start, which is why onPostExecute
     * checks it before dismissing.
     */
    private MyDialogs dialog;

    public FileUploadTask(Activity activity, File file, String fieldName) {
        this.activity = activity;
        this.file = file;
        this.fieldName = fieldName;
    }

    public void setOnAsyncResponse(FileUploadResponse onAsyncResponse) {
        this.onAsyncResponse = onAsyncResponse;
    }

    @Override
    protected void onPreExecute() {
        if (!activity.isFinishing()) {
            dialog = MyDialogs.showDialog(activity);
        }
    }

    @Override
    protected String doInBackground(String... urls) {
        RequestBody body = new MultipartBuilder().type(MultipartBuilder.FORM)
                .addFormDataPart(fieldName, file.getName(),
                        RequestBody.create(MediaType.parse("application/octet-stream"), file))
                .build();
        // Only urls[0] is used, and it goes through serverUrl, so the shop.server setting can
        // redirect the upload.
        Request request = new Request.Builder().url(ECMobileAppConst.serverUrl(urls[0])).post(body).build();
        try {
            Response response = new OkHttpClient().newCall(request).execute();
            if (!response.isSuccessful()) {
                // A failed reply's body is closed so the connection is released before null
                // reports the failure.
                response.body().close();
                return null;
            }
            return response.body().string();
        } catch (IOException | IllegalArgumentException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // The dialog is dismissed only while its window can still be shown; a finishing activity
        // skips this step.
        if (dialog != null && !activity.isFinishing()) {
            dialog.dismiss();
        }
        if (onAsyncResponse == null) {
            return;
        }
        if (result != null) {
            onAsyncResponse.onDataReceivedSuccess(result);
        } else {
            onAsyncResponse.onDataReceivedFailed();
        }
    }
}
