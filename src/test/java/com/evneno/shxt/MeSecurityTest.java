/*
 * Drives the trade password screen from account security, first setting the password and then
 * changing it. After each step it checks the account's stored password and the pay_pass
 * preference.
 */
package com.evneno.shxt;

import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.activity.personal.AccountSecurityActivity;
import com.evneno.shxt.activity.personal.ModifyTransactionActivity;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.xutils.common.util.MD5;

import static org.junit.Assert.assertEquals;

public class MeSecurityTest extends ShxtTestCase {

    /**
     * Fills the old, new and repeated password fields and presses complete; the old field is left
     * empty when a password is first set.
     */
    private static void enter(ModifyTransactionActivity screen, String oldPass, String newPass, String again) {
        type(screen, R.id.et_old_pwd, oldPass);
        type(screen, R.id.et_new_pwd, newPass);
        type(screen, R.id.et_newagain_pwd, again);
        click(screen.findViewById(R.id.bt_complete));
    }

    /** Account security shows "设置" until a trade password is set, then "修改" (its other rows open the screens
     *  of MeGestureTest and SignInTest); the trade password set, with its length and mismatch checks, then changed. */
    @Test
    public void tradePasswordIsSetAndChanged() throws Exception {
        ActivityController<AccountSecurityActivity> security = security(a -> { });
        TextView state = security.get().findViewById(R.id.tv_transaction_pwd);
        assertEquals("设置", state.getText().toString());
        ModifyTransactionActivity set = open(security.get(), R.id.pl_transaction_pwd, ModifyTransactionActivity.class);
        // Five characters fall under the 6-20 length rule; mismatched entries show tv_pwd_error
        // and a toast.
        enter(set, "", "12345", "12345");
        assertEquals("密码长度6-20位", latestToast());
        enter(set, "", "123456", "654321");
        assertEquals(View.VISIBLE, set.findViewById(R.id.tv_pwd_error).getVisibility());
        assertEquals("两次输入的密码不一样,请重新输入", latestToast());
        enter(set, "", "123456", "123456");
        waitUntil("the trade password set", set::isFinishing);
        assertEquals("交易密码设置成功", latestToast());
        // The password is kept as MD5 applied twice, on the account and in pay_pass alike.
        assertEquals(MD5.md5(MD5.md5("123456")), account().payPass);
        assertEquals(account().payPass, user("pay_pass"));

        // Once a password is set, the row reads 修改 and the same screen also asks for the old
        // password.
        returnTo(security);
        assertEquals("修改", state.getText().toString());
        ModifyTransactionActivity modify = open(security.get(), R.id.pl_transaction_pwd, ModifyTransactionActivity.class);
        // A wrong old password is refused; the right one moves the double-MD5 value to 234567.
        enter(modify, "000000", "234567", "234567");
        waitUntil("the wrong old password", () -> "原密码错误".equals(latestToast()));
        enter(modify, "123456", "234567", "234567");
        waitUntil("the change", () -> "交易密码修改成功".equals(latestToast()));
        assertEquals(MD5.md5(MD5.md5("234567")), account().payPass);
        assertEquals(account().payPass, user("pay_pass"));
    }
}
