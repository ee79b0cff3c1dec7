/*
 * Account security menu that opens the transaction password, gesture password, phone binding and
 * login password screens. isSetTransactionPwd reads the stored pay_pass preference. It sets the
 * transaction-password row's label and the transactionPwd flag, which is passed to
 * ModifyTransactionActivity as "booleantype". It runs on first init and again in onRestart, so
 * returning from a child screen shows any change made there.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.utils.PreferencesUtil;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

//账户安全
@ContentView(R.layout.activity_account_security)
public class AccountSecurityActivity extends BaseActivity {

    @ViewInject(R.id.tv_transaction_pwd)
    TextView tv_transaction_pwd;
    /**
     * True when a transaction password is stored; it tells ModifyTransactionActivity whether to
     * modify or set one.
     */
    private boolean transactionPwd;

    /**
     * 页面初始化
     */
    @Override
    protected void initData() {
        setTitle("账户安全");
        isSetTransactionPwd();
    }

    @Override
    public String getActivityName() {
        return "账户安全";
    }


    @Event({R.id.pl_transaction_pwd,
            R.id.pl_gesture_pw,
            R.id.pl_bind_phone,
            R.id.pl_login_pwd,
           })
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.pl_transaction_pwd:
                // The flag is read at click time, so it matches the latest value from
                // isSetTransactionPwd.
                startActivity(new Intent(this,ModifyTransactionActivity.class).putExtra("booleantype",transactionPwd));
                break;
            case R.id.pl_gesture_pw:
                startActivity(new Intent(this, GesturePwActivity.class));
                break;
            case R.id.pl_bind_phone:
                startActivity(new Intent(this, ModifyPhoneActivityNew.class));
                break;
            case R.id.pl_login_pwd:
                startActivity(new Intent(this, ModifyLoginActivity.class));
                break;

        }
    }


    /**
     * 查看是否设置过交易密码
     */
    private void isSetTransactionPwd() {
        String payPass = PreferencesUtil.getString(Constants.Preferences.User, mContext, "pay_pass", "");
        // A null or empty pay_pass counts as not set: label "设置" and flag false; any other value
        // gives "修改" and true.
        if (payPass != null && !("").equals(payPass)) {
            tv_transaction_pwd.setText("修改");
            transactionPwd = true;

        } else {
            tv_transaction_pwd.setText("设置");
            transactionPwd = false;
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Rechecks after returning to this screen, since the preference may have changed on the
        // screen just opened.
        isSetTransactionPwd();
    }

}
