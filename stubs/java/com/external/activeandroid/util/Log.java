// Stand-in for ActiveAndroid's util.Log: hands on to android.util.Log.
package com.external.activeandroid.util;

public final class Log {
    private Log() {
    }

    public static int e(String tag, String msg) {
        return android.util.Log.e(tag, msg);
    }
}
