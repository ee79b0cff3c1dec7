/*
 * Recovers a forgotten transaction password for the signed-in user. The stored phone number is
 * shown masked and cannot be edited, an SMS code is requested for it, and a matching code opens
 * ModifyTransactionActivity with booleantype false. The get-code label runs a 60-second countdown
 * driven by mHandler, with no captcha step.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_forgettpwd)
public class ForgetTpwdActivity extends BaseActivity {
    @ViewInject(R.id.tv_phone)
    EditText tv_phone;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.tv_getcode)
    TextView tv_getcode;
    @ViewInject(R.id.bt_complete)
    Button bt_complete;

    /**
     * Full phone number from preferences, used for the SMS request while only the masked form is
     * displayed; it is empty when none is stored.
     */
    private String phoneString;

    @Override
    protected void initData() {

        setTitle("忘记交易密码");

        phoneString = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_mobile", "");
        if (!TextUtils.isEmpty(phoneString)) {
            // Keeps the first three characters and everything from index 7, e.g. "12345678901"
            // becomes "123****8901".
            tv_phone.setText(phoneString.substring(0, 3) + "****" + phoneString.substring(7));
        }
        // The number is display-only because the code is always sent to the stored phoneString.
        tv_phone.setEnabled(false);

    }

    @Override
    protected void onDestroy() {
        // Removes pending countdown ticks so none fire after the activity is destroyed.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "忘记交易密码";
    }

    @Event({R.id.tv_getcode, R.id.bt_complete})
    private void onClick(View view) {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_getcode:
                // The countdown starts immediately, before the send result is known.
                mHandler.sendEmptyMessage(0);
                Manage.accessSMSCodeSend(phoneString, "修改交易密码", new Manage.onSMSCodeSendListener() {
                    @Override
                    public void onSendSuccess(String code) {
                        codeString = code;
                        et_code.requestFocus();
                    }

                    @Override
                    public void onSendError() {
                        // A failed send closes the screen.
                        finish();
                    }
                });
                break;
            case R.id.bt_complete:
                String s_code = et_code.getText().toString().trim();
                if ("".equals(s_code)) {
                    ToastUtil.show(mContext, "请填写短信验证码");
                    et_code.requestFocus();

                } else if (!s_code.equals(codeString)) {
                    // Until onSendSuccess runs, codeString is null and every entry is rejected.
                    ToastUtil.show(mContext, "短信验证码错误");
                    et_code.setText("");
                    et_code.requestFocus();

                } else {

                    startActivity(new Intent(this, ModifyTransactionActivity.class).putExtra("booleantype", false));
                    finish();

                }
                break;
        }
    }
    /**
     * Same countdown as the login-password screen, except that reaching zero only restores the
     * label. Message -1 is never sent in this class, so the count runs down from 60 in one-second
     * ticks.
     */
    private Handler mHandler = new Handler() {
        public synchronized void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mTime = 60;
                    break;
                case 1:
                    mTime--;
                    break;
                case -1:
                    mTime = 0;
                    return;


            }
            if (mTime <= 0) {
                tv_getcode.setText("重新获取");
                tv_getcode.setEnabled(true);
            } else {
                sendEmptyMessageDelayed(1, 1000);
                tv_getcode.setText(mTime + "s");
                tv_getcode.setEnabled(false);
            }
        }
    };
    private String codeString;
    private int mTime = 0;

}
