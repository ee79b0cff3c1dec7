/*
 * Login screen with links to reset the password and to register. Login checks the fields and the
 * connection, posts the phone and the hashed password, and hands the reply to SignIn.
 * RegisterActivityNew uses SignIn too. On success it stores the mobile, the password as typed, the
 * uid, the balance, each key in PersonalFragment.USER_KEYS and the access token in User
 * preferences, where the other screens read them. It then opens the main screen at the page in the
 * intent's TOPAGE extra, PAGE_MY by default, and finishes this one.
 */
package com.evneno.shxt.activity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.ForgetLpwdActivity;
import com.evneno.shxt.activity.personal.RegisterActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.fragment.PersonalFragment;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 登录
 */
@ContentView(R.layout.activity_login)
public class LoginActivity extends BaseActivity {
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_password)
    EditText et_password;

    @Override
    protected void initData() {
        setTitle("登录");
    }

    @Override
    public String getActivityName() {
        return "登录";
    }

    @Event({R.id.bt_login, R.id.tv_forget, R.id.tv_register})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_forget:
                startActivity(new Intent(this, ForgetLpwdActivity.class));
                break;
            case R.id.tv_register:
                startActivity(new Intent(this, RegisterActivityNew.class));
                break;
            case R.id.bt_login:
                String phone = et_phone.getText().toString().trim();
                String pass = et_password.getText().toString().trim();
                if (TextUtils.isEmpty(phone)) {
                    toastShow("手机号不能为空");
                } else if (TextUtils.isEmpty(pass)) {
                    toastShow("密码不能为空");
                } else if (!NetworkUtil.isConnect(mContext)) {
                    toastShow("网络未连接");
                } else {
                    Map<String, Object> data = new HashMap<>();
                    data.put("mobile", phone);
                    data.put("password", hash(pass));
                    // SignIn is given the phone and the typed password, which it stores only when
                    // the reply succeeds.
                    Manage.getNetWorkUtil().post(InterfaceDefinition.ILogin.PATH, data, false, new SignIn(this, phone, pass));
                }
                break;
        }
    }

    /**
     * 登录密码加密
     */
    public static String hash(String pass) {
        // The salt is put in front, MD5 is applied twice and "###" is put before the result. The
        // same input always gives the same string, and login, registration, change and reset all
        // use it, so the server always sees one form.
        return "###" + MD5.md5(MD5.md5("YOUR_PASSWORD_SALT" + pass));
    }

    /**
     * 登录或注册的回复：保存账户信息，回到首页
     */
    public static class SignIn extends OnNetWorkOverrideListener {
        /**
         * The activity is used for toasts, for writing preferences, for starting the main screen
         * and for finishing.
         */
        private final Activity activity;
        private final String phone;
        private final String pass;

        public SignIn(Activity activity, String phone, String pass) {
            super(activity);
            this.activity = activity;
            this.phone = phone;
            this.pass = pass;
        }

        @Override
        public HashMap<String, String> addHeader() {
            HashMap<String, String> map = new HashMap<>();
            map.put("tnApiKey", "YOUR_TN_API_KEY");
            return map;
        }

        @Override
        public void onResponse(JSONObject head, JSONObject body) {
            // On failure the memo is shown, nothing is stored and the screen stays open.
            if (!"SUCCESS".equals(head.optString("status"))) {
                ToastUtil.show(activity, head.optString("memo"));
                return;
            }
            Constants.Preferences user = Constants.Preferences.User;
            PreferencesUtil.putString(user, activity, "user_mobile", phone);
            PreferencesUtil.putString(user, activity, "user_pass", pass);
            PreferencesUtil.putString(user, activity, "user_uid", body.optString("uid"));
            PreferencesUtil.putLong(user, activity, "balance", body.optLong("balance"));
            // org.json's optString gives "" for a key the body lacks, so each listed key is still
            // written.
            for (String key : PersonalFragment.USER_KEYS) {
                PreferencesUtil.putString(user, activity, key, body.optString(key));
            }
            // Later requests read this token back as "access_token".
            PreferencesUtil.putString(user, activity, "access_token", body.optString("accessToken"));
            // The caller picks the page through the TOPAGE extra; without it the main screen opens
            // at PAGE_MY.
            Manage.toMainActivity(activity, activity.getIntent().getIntExtra(MainActivity.TOPAGE, MainActivity.PAGE_MY));
            // Finishing removes the login screen from the back stack.
            activity.finish();
        }

        @Override
        public void onThrowable(Throwable ex) {
            ToastUtil.ErrorToast(activity);
        }
    }
}
