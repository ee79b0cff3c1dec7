/*
 * Lets the user either set a trade password for the first time or change an existing one, using
 * the same form. initData reads the "booleantype" extra into transactionPwd. That flag picks the
 * title, shows the old-password row in change mode, and later decides which branch Setpwd takes.
 * While the user types, two text watchers keep a mismatch label in step with the two new-password
 * fields. The complete button first checks the network, then calls Setpwd. Setpwd validates the
 * trimmed fields and passes them to one of three request methods. Each method double-hashes with
 * MD5 and posts with the stored access token or mobile number. On SUCCESS it updates the stored
 * password in preferences and closes the page.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 交易密码修改页
 */
@ContentView(R.layout.activity_modify_transaction)
public class ModifyTransactionActivity extends BaseActivity {

    @ViewInject(R.id.tv_forgetpwd)
    TextView tv_forgetpwd;

    @ViewInject(R.id.et_old_pwd)
    EditText et_old_pwd;

    @ViewInject(R.id.et_new_pwd)
    EditText et_new_pwd;

    @ViewInject(R.id.et_newagain_pwd)
    EditText et_newagain_pwd;

    @ViewInject(R.id.pl_old_pwd)
    PercentRelativeLayout pl_old_pwd;

    @ViewInject(R.id.bt_complete)
    Button bt_complete;

    @ViewInject(R.id.new_pwd)
    TextView new_pwd;

    @ViewInject(R.id.newagain_pwd)
    TextView newagain_pwd;
    @ViewInject(R.id.tv_pwd_error)
    TextView tv_pwd_error;

    /**
     * True when the page was opened to change an existing trade password, false when it was opened
     * to set one. Setpwd reads it again to decide whether an old password is required.
     */
    private boolean transactionPwd;
    /**
     * Chooses the request format in accessModifyPass and accessResetPass. "0" salts the hash,
     * prefixes it with "###" and logs out on success. "1" sends a bare double MD5 hash and updates
     * pay_pass. The field starts as "1".
     */
    private String passwdType="1";


    @Override
    protected void initData() {
        // Defaults to false when the extra is absent, so the page opens in set-password mode.
        transactionPwd = getIntent().getBooleanExtra("booleantype", false);
        if (transactionPwd) {
            setTitle("修改交易密码");
            tv_forgetpwd.setVisibility(View.VISIBLE);
            pl_old_pwd.setVisibility(View.VISIBLE);
        } else {
            // In set mode only the labels and title change; the old-password row and the forgot
            // link keep the visibility the layout gives them.
            new_pwd.setText("交易密码");
            newagain_pwd.setText("确认密码");
            setTitle("设置交易密码");
        }

//       初始化 交易密码两次输入不一致

        et_new_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                // Runs on every edit of the new field and reads both fields directly. The label
                // hides while either field is empty and shows only when both hold text that
                // differs. For example, "123456" against "12345" shows it, and typing the final
                // "6" hides it again. This comparison uses untrimmed text, while Setpwd compares
                // trimmed text.
                if (TextUtils.isEmpty(et_newagain_pwd.getText()) || TextUtils.isEmpty(et_new_pwd.getText())) {
                    tv_pwd_error.setVisibility(View.INVISIBLE);
                } else {
                    if (et_newagain_pwd.getText().toString().equals(et_new_pwd.getText().toString())) {
                        tv_pwd_error.setVisibility(View.INVISIBLE);
                    } else {
                        tv_pwd_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Same check as the watcher above, attached to the confirm field so the label updates
        // whichever of the two fields changes.
        et_newagain_pwd.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (TextUtils.isEmpty(et_newagain_pwd.getText()) || TextUtils.isEmpty(et_new_pwd.getText())) {
                    tv_pwd_error.setVisibility(View.INVISIBLE);
                } else {
                    if (et_newagain_pwd.getText().toString().equals(et_new_pwd.getText().toString())) {
                        tv_pwd_error.setVisibility(View.INVISIBLE);
                    } else {
                        tv_pwd_error.setVisibility(View.VISIBLE);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


    }

    @Override
    public String getActivityName() {
        return "交易密码";
    }

    @Event({R.id.bt_complete, R.id.tv_forgetpwd})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.bt_complete:
                // The connection is checked before any field validation, so with no network the
                // user only sees the network toast.
                if (!NetworkUtil.isConnect(mContext)) {
                    Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
                } else {
                    Setpwd();
                }
                break;
            case R.id.tv_forgetpwd:
                /**
                 *  忘记交易密码
                 */
                Intent intent = new Intent(this, ForgetTpwdActivity.class);
                startActivity(intent);
                // Finishing here means that going back from the forgot-password page skips this
                // form.
                this.finish();
                break;
        }
    }

    /**
     * 修改交易密码，调用接口
     */
    private void accessModifyPass(final String newPassString, final String oldPassString) {
        if ("0".equals(passwdType)) {
            LogUtil.Log("info", "开始请求修改-登录密码");
        } else if ("1".equals(passwdType)) {
            LogUtil.Log("info", "开始请求修改-交易密码");
        }
        Map<String, Object> data = new HashMap<String, Object>();
        // Type "0" double-hashes a constant prefix joined to the password and prepends "###". Type
        // "1" double-hashes the bare password, that is, MD5 applied to the MD5 digest string.
        if ("0".equals(passwdType)) {
            data.put("passwd", "###" + MD5.md5(MD5.md5("YOUR_PASSWORD_SALT" + newPassString)));
            data.put("oldPassword", "###" + MD5.md5(MD5.md5("YOUR_PASSWORD_SALT" + oldPassString)));
        } else if ("1".equals(passwdType)) {
            data.put("passwd", MD5.md5(MD5.md5(newPassString)));
            data.put("oldPassword", MD5.md5(MD5.md5(oldPassString)));
        }

        // Uses an empty token when none is stored; the server's reply then decides the outcome.
        data.put("accessToken", PreferencesUtil.getString(
                Constants.Preferences.User, mContext, "access_token", ""));
        data.put("passwdType", passwdType);
        // Only the key names are logged, not the hashed values.
        LogUtil.Log("info", "修改密码参数：" + data.keySet().toString());
        Manage.getNetWorkUtil().post(
                InterfaceDefinition.IModifyPass.PATH,
                data,
                new OnNetWorkOverrideListener(this) {

                    @Override
                    public HashMap<String, String> addHeader() {
                        super.addHeader();
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("tnApiKey", "YOUR_TN_API_KEY");
                        return map;
                    }

                    @Override
                    public void onResponse(JSONObject headObject,
                                           JSONObject bodyObject) {
                        LogUtil.Log("info", "head：" + headObject.toString());
                        if (bodyObject != null) {
                            LogUtil.Log("info", "body：" + bodyObject.toString());
                        }
                        // optString yields an empty string for a missing key. A head without
                        // status therefore counts as failure and toasts memo, which may also be
                        // empty.
                        String memoString = headObject.optString("memo");
                        String statusString = headObject.optString("status");
                        if ("SUCCESS".equals(statusString)) {
                            if ("0".equals(passwdType)) {
                                // Login-password change: saves the new password under user_pass,
                                // logs out, and opens MainActivity on its PAGE_MY tab before this
                                // page finishes.
                                PreferencesUtil.putString(Constants.Preferences.User, mContext,
                                        "user_pass", newPassString);
                                Toast.makeText(mContext, "登录密码已修改,请重新登录", Toast.LENGTH_SHORT).show();
                                /**
                                 * 退出登录
                                 */
                                Manage.logout(mContext);
                                /**
                                 * 跳转到MainActivity
                                 */
                                Manage.toMainActivity(mContext, MainActivity.PAGE_MY);
                            } else if ("1".equals(passwdType)) {
                                // Stores the same double hash that was sent as passwd, so pay_pass
                                // is non-empty afterwards; Setpwd tests that emptiness to choose
                                // between set and reset.
                                PreferencesUtil.putString(Constants.Preferences.User, mContext,
                                        "pay_pass", MD5.md5(MD5.md5(newPassString)));
                                Toast.makeText(mContext, "交易密码修改成功", Toast.LENGTH_SHORT).show();
                            }
                            // Runs for both password types after SUCCESS. On failure the page
                            // stays open and shows the server memo.
                            ModifyTransactionActivity.this.finish();
                        } else {
                            Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onThrowable(Throwable ex) {
                        // Transport errors only show the shared error toast; the form keeps its
                        // input for another attempt.
                        ToastUtil.ErrorToast(mContext);
                    }
                });
    }

    /**
     * 设置交易密码，调用接口
     */
    private void accessSetDealPass(final String newPassString) {
        LogUtil.Log("info", "开始请求设置交易密码");
        Map<String, Object> data = new HashMap<String, Object>();
        // Sent under the key payPasswd rather than passwd, and no passwdType is included, unlike
        // the modify request.
        data.put("payPasswd", MD5.md5(MD5.md5(newPassString)));
        data.put("accessToken", PreferencesUtil.getString(
                Constants.Preferences.User, mContext, "access_token", ""));
        LogUtil.Log("info", "设置交易密码参数：" + data.keySet().toString());
        Manage.getNetWorkUtil().post(
                InterfaceDefinition.ISetPayPass.PATH,
                data,
                new OnNetWorkOverrideListener(this) {

                    @Override
                    public HashMap<String, String> addHeader() {
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("tnApiKey", "YOUR_TN_API_KEY");
                        return map;
                    }

                    @Override
                    public void onResponse(JSONObject headObject,
                                           JSONObject bodyObject) {
                        LogUtil.Log("info", "head：" + headObject.toString());
                        if (bodyObject != null) {
                            LogUtil.Log("info", "body：" + bodyObject.toString());
                        }
                        String memoString = headObject.optString("memo");
                        String statusString = headObject.optString("status");
                        if ("SUCCESS".equals(statusString)) {
                            // On success the server memo is shown as the confirmation text.
                            Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                            PreferencesUtil.putString(Constants.Preferences.User, mContext,
                                    "pay_pass", MD5.md5(MD5.md5(newPassString)));
                            ModifyTransactionActivity.this.finish();
                        } else {

                            Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onThrowable(Throwable ex) {
                        ToastUtil.ErrorToast(mContext);
                    }
                });
    }

    /**
     * 重置交易密码，调用接口
     */
    private void accessResetPass(final String newPassString) {
        Map<String, Object> data = new HashMap<>();
        // Identifies the account by the stored mobile number instead of an access token; the value
        // is empty if none is stored.
        data.put("mobile", PreferencesUtil.getString(
                Constants.Preferences.User, mContext, "user_mobile", ""));
        if ("0".equals(passwdType)) {
            data.put("password", "###" + MD5.md5(MD5.md5("YOUR_PASSWORD_SALT" + newPassString.trim())));
        } else if ("1".equals(passwdType)) {
            // Setpwd has already checked that the trimmed confirm text equals newPassString, so
            // this hashes the same password.
            data.put("password", MD5.md5(MD5.md5(et_newagain_pwd.getText().toString().trim())));
        }
        data.put("passwordType", passwdType);
        LogUtil.Log("info", "密码重置参数：" + data.keySet().toString());
        Manage.getNetWorkUtil().post(InterfaceDefinition.IResetPass.PATH, data, new OnNetWorkOverrideListener(this) {

            @Override
            public HashMap<String, String> addHeader() {
                super.addHeader();
                HashMap<String, String> map = new HashMap<String, String>();
                map.put("tnApiKey", "YOUR_TN_API_KEY");
                return map;
            }

            @Override
            public void onThrowable(Throwable ex) {
                ToastUtil.ErrorToast(mContext);
            }

            @Override
            public void onResponse(JSONObject headObject, JSONObject bodyObject) {
                LogUtil.Log("info", "head：" + headObject.toString());
                if (bodyObject != null) {
                    LogUtil.Log("info", "body：" + bodyObject.toString());
                }
                String memoString = headObject.optString("memo");
                String statusString = headObject.optString("status");
                if ("SUCCESS".equals(statusString)) {
                    // No toast on success. The stored hash is what later tells Setpwd that a trade
                    // password exists.
                    PreferencesUtil.putString(Constants.Preferences.User, mContext,
                            "pay_pass", MD5.md5(MD5.md5(newPassString)));
                    ModifyTransactionActivity.this.finish();
                } else {
                    Toast.makeText(mContext, memoString, Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    /**
     * 设置密码
     */
    private void Setpwd() {
        // Change mode needs old, new and confirm text; set mode needs only new and confirm. Checks
        // run in order and stop at the first failure, each with its own toast.
        if (transactionPwd) {
            String oldPassString = et_old_pwd.getText().toString().trim();
            String newPassString = et_new_pwd.getText().toString().trim();
            String rePassString = et_newagain_pwd.getText().toString().trim();

            if (TextUtils.isEmpty(oldPassString)) {
                Toast.makeText(mContext, "旧密码不能为空", Toast.LENGTH_SHORT).show();

            } else if (TextUtils.isEmpty(newPassString)) {
                Toast.makeText(mContext, "新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(rePassString)) {
                Toast.makeText(mContext, "再次输入新密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (newPassString.length() < 6 || newPassString.length() > 20) {
                // Length is counted after trimming and must be 6 to 20 inclusive. "12345" (5
                // characters) or a 21-character string clears both fields and refocuses the new
                // field, while "123456" passes.
                et_new_pwd.setText("");
                et_newagain_pwd.setText("");
                Toast.makeText(mContext, "密码长度6-20位", Toast.LENGTH_LONG).show();
                et_new_pwd.requestFocus();
            } else {
                // Reached only when all three fields are non-empty and the length is in range. The
                // old password is not checked locally; the server decides whether it is correct.
                if (TextUtils.equals(rePassString, newPassString)) {
                    accessModifyPass(newPassString, oldPassString);
                } else {
                    Toast.makeText(mContext, "两次输入的密码不一样,请重新输入", Toast.LENGTH_SHORT).show();
                }
            }

        } else {

            String newPassString = et_new_pwd.getText().toString().trim();
            String rePassString = et_newagain_pwd.getText().toString().trim();

            if (TextUtils.isEmpty(newPassString)) {
                Toast.makeText(mContext, "交易密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (TextUtils.isEmpty(rePassString)) {
                Toast.makeText(mContext, "再次输入密码不能为空", Toast.LENGTH_SHORT).show();
            } else if (newPassString.length() < 6 || newPassString.length() > 20) {
                et_new_pwd.setText("");
                et_newagain_pwd.setText("");
                Toast.makeText(mContext, "密码长度6-20位", Toast.LENGTH_LONG).show();
                et_new_pwd.requestFocus();
            } else {

                if (TextUtils.equals(rePassString, newPassString)) {
                    // No trade password stored yet: set the first one; else the forgotten one is reset.
                    if (TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.User, mContext, "pay_pass", ""))) {
                        if (!transactionPwd) {
                            accessSetDealPass(newPassString);
                        } else {
                            accessModifyPass(newPassString, rePassString);
                        }
                    } else {
                        accessResetPass(newPassString);
                    }
                } else {
                    Toast.makeText(mContext, "两次输入的密码不一样,请重新输入", Toast.LENGTH_SHORT).show();
                }

            }
        }
    }
}
