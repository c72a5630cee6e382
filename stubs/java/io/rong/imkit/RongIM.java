// Stand-in for RongCloud IMKit's RongIM (chat/sign-in service, not available here): it only logs
// what the app hands it; no chat is opened and no connection is made.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Log.i(TAG, "startPrivateChat targetId=" + targetId + " title=" + title);
    }

    public void logout() {
        Log.i(TAG, "logout");
    }
}
