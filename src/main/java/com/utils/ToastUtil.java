package com.utils;

import android.widget.Toast;

import com.ixvotra.bld.EcmobileApp;

/**
 * Toasts from places that hold no Context; the application is used.
 */
public class ToastUtil {
    private ToastUtil() {
    }

    public static void showMessage(String message) {
        Toast.makeText(EcmobileApp.getInstance(), message, Toast.LENGTH_SHORT).show();
    }
}
