// Stand-in for RongCloud IMKit's RongIM (chat/sign-in service, not available here): it only records
// what the app hands it (the chat asked for, the message types and their item providers); no chat is
// opened and no connection is made.
package io.rong.imkit;

import android.content.Context;
import android.util.Log;

import io.rong.imkit.widget.provider.IContainerItemProvider;
import io.rong.imlib.model.MessageContent;

public class RongIM {

    private static final String TAG = "RongIM";
    private static final RongIM INSTANCE = new RongIM();

    public static RongIM getInstance() {
        return INSTANCE;
    }

    /** The last private chat asked for: {targetId, title}; null before any. */
    public String[] lastPrivateChat;

    public static void registerMessageType(Class<? extends MessageContent> type) {
        Log.i(TAG, "registerMessageType " + type.getName());
    }

    /** Kept for the message type its ProviderTag names (see RongContext.getMessageTemplate). */
    public static void registerMessageTemplate(IContainerItemProvider.MessageProvider provider) {
        RongContext.getInstance().register(provider);
    }

    public void startPrivateChat(Context context, String targetId, String title) {
        Log.i(TAG, "startPrivateChat targetId=" + targetId + " title=" + title);
        lastPrivateChat = new String[]{targetId, title};
    }

    public void logout() {
        Log.i(TAG, "logout");
    }
}
