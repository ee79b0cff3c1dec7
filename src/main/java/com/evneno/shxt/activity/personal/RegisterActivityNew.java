/*
 * Registration screen with an agreement link, an SMS code and a register button. The code is kept
 * in codeString as on the phone-change screen. Register checks the phone, then the code, then a
 * length of 6 to 20, and posts the phone and the hashed password to IRegister. The reply goes to
 * LoginActivity.SignIn, so a successful registration stores the same data as a login and opens the
 * main screen.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.Manage;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import java.util.HashMap;
import java.util.Map;

/**
 * 注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivityNew extends BaseActivity {
    @ViewInject(R.id.et_phone)
    EditText et_phone;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.et_password)
    EditText et_password;
    private String codeString;

    @Override
    protected void initData() {
        setTitle("注册");
    }

    @Override
    public String getActivityName() {
        return "注册";
    }

    @Event({R.id.tv_getcode, R.id.tv_agreement, R.id.bt_register})
    private void onClick(View v) {
        String phone = et_phone.getText().toString().trim();
        String pass = et_password.getText().toString().trim();
        switch (v.getId()) {
            case R.id.tv_agreement:
                startActivity(new Intent(this, AgreementRegisterActivity.class).putExtra("title", "注册协议")
                        .putExtra("httpurl", InterfaceDefinition.BASE_URL_TT + "/page/agreement"));
                break;
            case R.id.tv_getcode:
                // The break leaves the switch without asking for a code.
                if (TextUtils.isEmpty(phone)) {
                    toastShow("手机号不能为空");
                    break;
                }
                // The purpose sent with the code request is "注册".
                Manage.accessSMSCodeSend(phone, "注册", new Manage.onSMSCodeSendListener() {
                    @Override
                    public void onSendSuccess(String code) {
                        codeString = code;
                        et_code.requestFocus();
                    }

                    @Override
                    public void onSendError() {
                    }
                });
                break;
            case R.id.bt_register:
                if (TextUtils.isEmpty(phone)) {
                    toastShow("手机号不能为空");
                } else if (!et_code.getText().toString().trim().equals(codeString)) {
                    toastShow("短信验证码错误");
                } else if (pass.length() < 6 || pass.length() > 20) {
                    toastShow("密码长度6-20位");
                } else {
                    Map<String, Object> data = new HashMap<>();
                    data.put("mobile", phone);
                    data.put("password", LoginActivity.hash(pass));
                    Manage.getNetWorkUtil().post(InterfaceDefinition.IRegister.PATH, data, false,
                            new LoginActivity.SignIn(this, phone, pass));
                }
                break;
        }
    }
}
