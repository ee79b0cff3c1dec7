package com.evneno.shxt.utils;

import android.content.Context;

import com.evneno.shxt.develop.utils.network.NetWorkListener;

import org.json.JSONObject;

/** A NetWorkListener that splits each reply into its head and body. */
public abstract class OnNetWorkOverrideListener extends NetWorkListener {

    public OnNetWorkOverrideListener(Context context) {
    }

    @Override
    public void onResponse(JSONObject result) {
        onResponse(result.optJSONObject("head"), result.optJSONObject("body"));
    }

    public abstract void onResponse(JSONObject head, JSONObject body);
}
