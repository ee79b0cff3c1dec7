package com.evneno.shxt;

import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.AccountSecurityActivity;
import com.evneno.shxt.activity.personal.ForgetTpwdActivity;
import com.evneno.shxt.activity.personal.GesturePwActivity;
import com.evneno.shxt.activity.personal.ModifyLoginActivity;
import com.evneno.shxt.activity.personal.ModifyPhoneActivityNew;
import com.evneno.shxt.activity.personal.ModifyTransactionActivity;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.stub.SignInApi;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.xutils.common.util.MD5;

import static com.evneno.shxt.MePageTest.me;
import static com.evneno.shxt.MePageTest.open;
import static com.evneno.shxt.MePageTest.started;
import static org.junit.Assert.assertEquals;

public class MeSecurityTest extends ShxtTestCase {

    /** The account security screen, reached from the "me" tab through the settings. */
    static ActivityController<AccountSecurityActivity> security() throws Exception {
        MainActivity main = MePageTest.mePage().get();
        click(main.findViewById(R.id.mv_setting));
        SettingActivityNew settings = open(main, SettingActivityNew.class).get();
        click(settings.findViewById(R.id.tv_account_security));
        return open(settings, AccountSecurityActivity.class);
    }

    private static void enter(ModifyTransactionActivity screen, String oldPass, String newPass, String again) {
        ((TextView) screen.findViewById(R.id.et_old_pwd)).setText(oldPass);
        ((TextView) screen.findViewById(R.id.et_new_pwd)).setText(newPass);
        ((TextView) screen.findViewById(R.id.et_newagain_pwd)).setText(again);
        click(screen.findViewById(R.id.bt_complete));
    }

    @Test
    public void rowsOpenTheSecurityScreens() throws Exception {
        AccountSecurityActivity screen = security().get();
        assertEquals("设置", ((TextView) screen.findViewById(R.id.tv_transaction_pwd)).getText().toString());
        int[] rows = {R.id.pl_transaction_pwd, R.id.pl_gesture_pw, R.id.pl_bind_phone, R.id.pl_login_pwd};
        Class<?>[] screens = {ModifyTransactionActivity.class, GesturePwActivity.class, ModifyPhoneActivityNew.class, ModifyLoginActivity.class};
        for (int i = 0; i < rows.length; i++) {
            click(screen.findViewById(rows[i]));
            assertEquals(screens[i].getName(), started(screen));
        }
    }

    @Test
    public void tradePasswordIsSetChangedAndResetBySms() throws Exception {
        ActivityController<AccountSecurityActivity> security = security();
        click(security.get().findViewById(R.id.pl_transaction_pwd));
        ModifyTransactionActivity set = open(security.get(), ModifyTransactionActivity.class).get();
        enter(set, "", "12345", "12345");
        assertEquals("密码长度6-20位", latestToast());
        enter(set, "", "123456", "654321");
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_pwd_error).getVisibility());
        assertEquals("两次输入的密码不一样,请重新输入", latestToast());
        enter(set, "", "123456", "123456");
        waitUntil("the trade password set", set::isFinishing);
        assertEquals(MD5.md5(MD5.md5("123456")), me.payPass);

        security.pause().stop().restart().start().resume();
        assertEquals("修改", ((TextView) security.get().findViewById(R.id.tv_transaction_pwd)).getText().toString());
        click(security.get().findViewById(R.id.pl_transaction_pwd));
        ModifyTransactionActivity modify = open(security.get(), ModifyTransactionActivity.class).get();
        enter(modify, "000000", "234567", "234567");
        waitUntil("the wrong old password", () -> "原密码错误".equals(latestToast()));
        enter(modify, "123456", "234567", "234567");
        waitUntil("the change", () -> "交易密码修改成功".equals(latestToast()));
        assertEquals(MD5.md5(MD5.md5("234567")), me.payPass);

        // Forgotten: an SMS code to the stored phone, then a new password in set mode.
        click(security.get().findViewById(R.id.pl_transaction_pwd));
        ModifyTransactionActivity again = open(security.get(), ModifyTransactionActivity.class).get();
        click(again.findViewById(R.id.tv_forgetpwd));
        ForgetTpwdActivity forget = open(again, ForgetTpwdActivity.class).get();
        assertEquals(me.phone.substring(0, 3) + "****" + me.phone.substring(7),
                ((TextView) forget.findViewById(R.id.tv_phone)).getText().toString());
        SignInApi.lastSmsCode = null;
        click(forget.findViewById(R.id.tv_getcode));
        waitUntil("the SMS code accepted", () -> {
            ((TextView) forget.findViewById(R.id.et_code)).setText(SignInApi.lastSmsCode);
            click(forget.findViewById(R.id.bt_complete));
            return forget.isFinishing();
        });
        ModifyTransactionActivity reset = open(forget, ModifyTransactionActivity.class).get();
        enter(reset, "", "345678", "345678");
        waitUntil("the reset", reset::isFinishing);
        assertEquals(MD5.md5(MD5.md5("345678")), me.payPass);
    }
}
