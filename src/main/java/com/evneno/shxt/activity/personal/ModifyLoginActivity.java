/*
 * Changes the login password. The old password must be filled in, and the new one passes newPass,
 * which ResetLoginActivity also uses. Both go out hashed with LoginActivity.hash, together with
 * the token and passwdType "0". The memo is shown either way. On success the new typed password
 * replaces user_pass in User preferences and the screen closes.
 */
package com.evneno.shxt.activity.personal;

import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.LoginActivity;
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
 * 修改登录密码
 */
@ContentView(R.layout.activity_modify_login)
public class ModifyLoginActivity extends BaseActivity {
    @ViewInject(R.id.et_old_pwd)
    EditText et_old_pwd;
    @ViewInject(R.id.et_new_pwd)
    EditText et_new_pwd;
    @ViewInject(R.id.et_newagain_pwd)
    EditText et_newagain_pwd;

    @Override
    protected void initData() {
        setTitle("修改登录密码");
    }

    @Override
    public String getActivityName() {
        return "修改登录密码";
    }

    /**
     * 新密码：6-20位且两次一致，否则提示并返回null
     */
    static String newPass(BaseActivity activity, EditText pwd, EditText again) {
        String pass = pwd.getText().toString().trim();
        if (pass.length() < 6 || pass.length() > 20) {
            activity.toastShow("密码长度6-20位");
        } else if (!pass.equals(again.getText().toString().trim())) {
            activity.toastShow("两次输入的密码不一样,请重新输入");
        } else {
            return pass;
        }
        return null;
    }

    @Event(R.id.bt_complete)
    private void onClick(View v) {
        String old = et_old_pwd.getText().toString().trim();
        // The old password is only checked for being empty; the server compares it.
        if (TextUtils.isEmpty(old)) {
            toastShow("旧密码不能为空");
            return;
        }
        final String pass = newPass(this, et_new_pwd, et_newagain_pwd);
        if (pass != null) {
            Map<String, Object> data = new HashMap<>();
            // Both passwords are hashed exactly as at login.
            data.put("passwd", LoginActivity.hash(pass));
            data.put("oldPassword", LoginActivity.hash(old));
            data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            data.put("passwdType", "0");
            Manage.getNetWorkUtil().post(InterfaceDefinition.IModifyPass.PATH, data, false, new OnNetWorkOverrideListener(this) {
                @Override
                public HashMap<String, String> addHeader() {
                    HashMap<String, String> map = new HashMap<>();
                    map.put("tnApiKey", "YOUR_TN_API_KEY");
                    return map;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {
                    // The memo is shown for both success and failure.
                    toastShow(head.optString("memo"));
                    if ("SUCCESS".equals(head.optString("status"))) {
                        // This keeps user_pass in the same form SignIn stored at login.
                        PreferencesUtil.putString(Constants.Preferences.User, mContext, "user_pass", pass);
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
