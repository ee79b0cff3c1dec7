package com.evneno.shxt.utils;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.widget.TextView;

import org.apache.http.conn.ssl.SSLSocketFactory;

import okhttp3.internal.http.RequestException;

public class SystemUtils {

    public static int dip2px(Context context, int dip) {
        return (int) (dip * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int sp2px(Context context, int sp) {
        return (int) (sp * context.getResources().getDisplayMetrics().scaledDensity + 0.5f);
    }

    /** A card number shown by its last digits only, e.g. "**** **** **** 1234". */
    public static String starsBankCardNo(String lastDigits) {
        return "**** **** **** " + lastDigits;
    }

    /** Shows text in the view with up to three ranges [start, end) coloured; a colour id of 0 leaves its range as it is. */
    public static void changeMultipleTextColor(String text, Context context, int start1, int end1, int start2, int end2,
                                               int start3, int end3, TextView view, int color1, int color2, int color3) {
        SpannableString span = new SpannableString(text);
        color(span, context, start1, end1, color1);
        color(span, context, start2, end2, color2);
        color(span, context, start3, end3, color3);
        view.setText(span);
    }

    /** Shows text in the view with two ranges [start, end) each given a size (sp) and a colour id. */
    public static void changeMultipleTextColorPx(String text, Context context, int start1, int end1, int start2, int end2,
                                                 int size1, int size2, TextView view, int color1, int color2) {
        SpannableString span = new SpannableString(text);
        color(span, context, start1, end1, color1);
        color(span, context, start2, end2, color2);
        span.setSpan(new AbsoluteSizeSpan(sp2px(context, size1)), start1, end1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        span.setSpan(new AbsoluteSizeSpan(sp2px(context, size2)), start2, end2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        view.setText(span);
    }

    private static void color(SpannableString span, Context context, int start, int end, int color) {
        if (color != 0) {
            span.setSpan(new ForegroundColorSpan(ContextCompat.getColor(context, color)), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
    }

    /** The SSL socket factory for downloads: the system's trusted certificates and host name checks. */
    public static SSLSocketFactory newSSLSocketFactory() throws RequestException {
        return SSLSocketFactory.getSocketFactory();
    }
}
