/*
 * Keeps the signed-in member's data in one private SharedPreferences file. It goes through a
 * lazily created singleton with no fields of its own, so every call reads or writes the file
 * directly. Saving and deleting walk the same LOGIN_KEYS list, and hasUserInfo treats a non-empty
 * token as signed in.
 */
package com.ixvotra.bld.model.entity;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import org.json.JSONObject;

/**
 * Login state lives in the "userInfo" preferences: sign-in stores it here, the screens read it back.
 */
public class UserUtils {
    private static final String PREFS = "userInfo";
    /**
     * Shared by save and delete, so a key added here is both stored at sign-in and removed at
     * sign-out.
     */
    private static final String[] LOGIN_KEYS = {"uId", "uid", "sid", "token", "username", "member_paypwd",
            "mobile", "avatar", "pay_password_stat", "email", "name", "head_ico", "cart_count", "group_name"};
    private static UserUtils instance;

    public static synchronized UserUtils getInstance() {
        if (instance == null) {
            instance = new UserUtils();
        }
        return instance;
    }

    private SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    /**
     * Missing keys read as "", and cart_count reads as "0".
     */
    public Users getUserInfo(Context context) {
        SharedPreferences sp = prefs(context);
        return new Users(sp.getString("token", ""), sp.getString("mobile", ""), sp.getString("username", ""),
                sp.getString("member_paypwd", ""), sp.getString("cart_count", "0"));
    }

    public boolean hasUserInfo(Context context) {
        return !TextUtils.isEmpty(prefs(context).getString("token", ""));
    }

    /** Stores the login reply's keys (uId is its member_id), as sign-in does. */
    public void saveUserInfo(Context context, JSONObject data) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : LOGIN_KEYS) {
            // For "uId" the value comes from "member_id"; a key absent from data is stored as "".
            editor.putString(key, data.optString(key.equals("uId") ? "member_id" : key));
        }
        // commit writes synchronously, so a read right after sees the new values.
        editor.commit();
    }

    public void saveCartCount(Context context, String count) {
        prefs(context).edit().putString("cart_count", count).commit();
    }

    /** Signs out: removes the login keys, keeps the rest (e.g. isFirstRun). */
    public void DeleteUserInfo(Context context) {
        SharedPreferences.Editor editor = prefs(context).edit();
        for (String key : LOGIN_KEYS) {
            editor.remove(key);
        }
        editor.commit();
    }
}
