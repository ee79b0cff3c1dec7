/*
 * Sets a new login password without the old one. It reuses the change-password layout with the old
 * field hidden and validates through ModifyLoginActivity.newPass. It posts the phone from the
 * "phone" extra with the hashed password and passwordType "0", and sends no token. The memo is
 * shown either way and the screen closes on success; the stored user_pass is left as it was.
 */
package com.evneno.shxt.activity.personal;

import android.view.View;
import android.widget.EditText;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 重置登录密码
 */
@ContentView(R.layout.activity_modify_login)
public class ResetLoginActivity extends BaseActivity {
    @ViewInject(R.id.et_old_pwd)
    EditText et_old_pwd;
    @ViewInject(R.id.et_new_pwd)
    EditText et_new_pwd;
    @ViewInject(R.id.et_newagain_pwd)
    EditText et_newagain_pwd;

    @Override
    protected void initData() {
        setTitle("重置登录密码");
        // The old-password field is hidden and never read here.
        et_old_pwd.setVisibility(View.GONE);
    }

    @Override
    public String getActivityName() {
        return "重置登录密码";
    }

    @Event(R.id.bt_complete)
    private void onClick(View v) {
        String pass = ModifyLoginActivity.newPass(this, et_new_pwd, et_newagain_pwd);
        if (pass == null) {
            return;
        }
        Map<String, Object> data = new HashMap<>();
        // The phone comes from the caller's "phone" extra, not from a field on this screen.
        data.put("mobile", getIntent().getStringExtra("phone"));
        data.put("password", LoginActivity.hash(pass));
        data.put("passwordType", "0");
        Manage.getNetWorkUtil().post(InterfaceDefinition.IResetPass.PATH, data, false, new OnNetWorkOverrideListener(this) {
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
