package com.evneno.shxt.utils;

import android.content.Context;

import com.evneno.shxt.develop.utils.network.NetWorkListener;

import org.json.JSONException;
import org.json.JSONObject;

/** A NetWorkListener that splits each reply into its head and body. */
public abstract class OnNetWorkOverrideListener extends NetWorkListener {

    public OnNetWorkOverrideListener(Context context) {
    }

    @Override
    public void onResponse(JSONObject result) {
        JSONObject head = result.optJSONObject("head");
        if (head == null) {
            onThrowable(new JSONException("reply without head: " + result));
        } else {
            onResponse(head, result.optJSONObject("body"));
        }
    }

    public abstract void onResponse(JSONObject head, JSONObject body);
}
