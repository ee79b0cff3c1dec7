package com.evneno.shxt.develop.utils;

import android.content.Context;

public class AppUtil {

    public static int getStatusBarHeight(Context context) {
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the text is an amount of money: digits with at most two decimals, e.g. "100" or "99.5". */
    public static boolean moneyRight(String text) {
        return text.matches("\\d+(\\.\\d{1,2})?");
    }
}
