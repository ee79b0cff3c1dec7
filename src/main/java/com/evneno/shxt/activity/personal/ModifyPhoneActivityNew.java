/*
 * Changes the mobile number, with one handler for both buttons. "Get code" passes the phone to
 * Manage.accessSMSCodeSend and keeps the returned code in codeString. "Complete" compares the
 * typed code with codeString on the device, then posts the new mobile with the token. On success
 * user_mobile is replaced and the screen closes.
 */
package com.evneno.shxt.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 修改手机号
 */
@ContentView(R.layout.activity_modify_phone)
public class ModifyPhoneActivityNew extends BaseActivity {
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_code)
    EditText et_code;
    /**
     * Null until a send succeeds; String.equals(null) is false, so a complete before any code
     * arrives shows the code error.
     */
    private String codeString;

    @Override
    protected void initData() {
        setTitle("修改手机号");
        et_phone.setHint("请输入新手机号");
    }

    @Override
    public String getActivityName() {
        return "修改手机号";
    }

    @Event({R.id.tv_getcode, R.id.bt_complete})
    private void onClick(View v) {
        // The empty-phone check runs before either button's action.
        final String phone = et_phone.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            toastShow("手机号不能为空");
        } else if (v.getId() == R.id.tv_getcode) {
            Manage.accessSMSCodeSend(phone, "修改手机号", new Manage.onSMSCodeSendListener() {
                @Override
                public void onSendSuccess(String code) {
                    // Each later send overwrites this, so only the newest code matches.
                    codeString = code;
                    et_code.requestFocus();
                }

                @Override
                public void onSendError() {
                }
            });
        } else if (!et_code.getText().toString().trim().equals(codeString)) {
            // Reached on a mismatch, or when no code has been received.
            toastShow("短信验证码错误");
        } else {
            Map<String, Object> data = new HashMap<>();
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            data.put("mobile", phone);
            Manage.getNetWorkUtil().post(InterfaceDefinition.IModifyPhone.PATH, data, false, new OnNetWorkOverrideListener(this) {
                @Override
                public HashMap<String, String> addHeader() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tnApiKey", "YOUR_TN_API_KEY");
                    return map;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {
                    toastShow(head.optString("memo"));
                    if ("SUCCESS".equals(head.optString("status"))) {
                        // Updates the mobile that SignIn stored at login.
                        PreferencesUtil.putString(Constants.Preferences.User, mContext, "user_mobile", phone);
                        finish();
                    }
                }

                @Override
                public void onThrowable(Throwable ex) {
                    ToastUtil.ErrorToast(mContext);
                }
            });
        }
    }
}
