/*
 * Shows short toasts, doing nothing when the context is null; ErrorToast shows a fixed server-busy
 * message.
 */
package com.evneno.shxt.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtil {

    public static void show(Context context, String txt) {
        if (context != null) {
            Toast.makeText(context, txt, Toast.LENGTH_SHORT).show();
        }
    }

    public static void ErrorToast(Context context) {
        if (context != null) {
            Toast.makeText(context, "服务器忙，请稍后再试", Toast.LENGTH_SHORT).show();
        }
    }
}
