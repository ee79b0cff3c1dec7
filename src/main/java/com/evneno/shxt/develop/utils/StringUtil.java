/*
 * Small emptiness checks for strings, text views and JSON values. The JSON checks treat null and
 * zero length alike.
 */
package com.evneno.shxt.develop.utils;

import android.text.TextUtils;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

public class StringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    /** Whether the view shows nothing but blanks. */
    public static boolean isTextViewEmpty(TextView view) {
        // Trimming first means text made only of spaces counts as empty. The view itself must not
        // be null.
        return view.getText().toString().trim().isEmpty();
    }

    public static boolean isJSONArrayNotEmpty(JSONArray array) {
        return array != null && array.length() > 0;
    }

    public static boolean isJSONObjectNotEmpty(JSONObject object) {
        return object != null && object.length() > 0;
    }
}
