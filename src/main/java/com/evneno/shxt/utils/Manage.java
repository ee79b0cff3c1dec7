package com.evneno.shxt.utils;

import android.content.Context;
import android.content.Intent;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.utils.network.NetWorkUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

/** App-wide helpers: the network utility, logout, the way back to MainActivity and SMS codes. */
public class Manage {
    private static Context context;

    /** The application context, set by MainActivity at start. */
    public static void setContext(Context appContext) {
        context = appContext;
    }

    public static NetWorkUtil getNetWorkUtil() {
        return XutilsNetWorkUtil.getInstance(context);
    }

    /** Forgets the logged-in user. */
    public static void logout(Context ctx) {
        PreferencesUtil.clearLoginUserInfo(ctx);
    }

    /** Brings MainActivity back with the given page (MainActivity.TOPAGE). */
    public static void toMainActivity(Context ctx, int page) {
        ctx.startActivity(new Intent(ctx, MainActivity.class).putExtra(MainActivity.TOPAGE, page));
    }

    /** Has the server text a code to mobile; the listener gets the code sent, to compare with what the user types. */
    public static void accessSMSCodeSend(String mobile, String purpose, final onSMSCodeSendListener listener) {
        Map<String, Object> data = new HashMap<>();
        data.put("mobile", mobile);
        data.put("purpose", purpose);
        getNetWorkUtil().post(InterfaceDefinition.ISendSMSCode.PATH, data, false, new OnNetWorkOverrideListener(context) {
            @Override
            public void onResponse(JSONObject head, JSONObject body) {
                if ("SUCCESS".equals(head.optString("status"))) {
                    listener.onSendSuccess(body.optString("code"));
                } else {
                    ToastUtil.show(context, head.optString("memo"));
                    listener.onSendError();
                }
            }

            @Override
            public void onThrowable(Throwable e) {
                ToastUtil.ErrorToast(context);
                listener.onSendError();
            }
        });
    }

    public interface onSMSCodeSendListener {
        void onSendSuccess(String code);

        void onSendError();
    }
}
