/*
 * Tests registration, login, password and phone changes, trade password reset and logout through
 * the app's screens against the stub server, then checks the stub's Store and the User
 * preferences. Login passwords are compared through LoginActivity.hash, and trade passwords as MD5
 * applied twice. SMS codes come from smsCode, which waits until the screen holds the code the stub
 * recorded. forgetScreen waits the same way for a captcha.
 */
package com.evneno.shxt;

import android.app.Dialog;
import android.content.Intent;
import android.widget.RadioButton;
import android.widget.TextView;

import com.evneno.shxt.activity.LoginActivity;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.AccountSecurityActivity;
import com.evneno.shxt.activity.personal.AgreementRegisterActivity;
import com.evneno.shxt.activity.personal.ForgetLpwdActivity;
import com.evneno.shxt.activity.personal.ForgetTpwdActivity;
import com.evneno.shxt.activity.personal.ModifyLoginActivity;
import com.evneno.shxt.activity.personal.ModifyPhoneActivityNew;
import com.evneno.shxt.activity.personal.ModifyTransactionActivity;
import com.evneno.shxt.activity.personal.RegisterActivityNew;
import com.evneno.shxt.activity.personal.ResetLoginActivity;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.stub.Account;
import com.evneno.stub.SignInApi;
import com.evneno.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.xutils.common.util.MD5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class SignInTest extends ShxtTestCase {

    /**
     * Clears the last captcha so the wait passes only once this screen's own captcha request has
     * reached the stub.
     */
    private static ForgetLpwdActivity forgetScreen() throws Exception {
        SignInApi.lastCaptcha = null;
        ForgetLpwdActivity forget = open(loginScreen("", ""), R.id.tv_forget, ForgetLpwdActivity.class);
        waitUntil("the captcha", () -> SignInApi.lastCaptcha != null);
        return forget;
    }

    @Test
    public void registerLogsIn() throws Exception {
        // A new phone with no stub account, since registering creates the account.
        String phone = newPhone();
        RegisterActivityNew register = open(loginScreen("", ""), R.id.tv_register, RegisterActivityNew.class);
        // The agreement screen is opened from the register screen and receives its title as an
        // intent extra.
        assertEquals("注册协议", open(register, R.id.tv_agreement, AgreementRegisterActivity.class).getIntent().getStringExtra("title"));
        type(register, R.id.et_phone, phone);
        smsCode(register);
        type(register, R.id.et_password, "pw1234");
        click(register.findViewById(R.id.bt_register));
        waitUntil("the registration", () -> !user("access_token").isEmpty());
        // The stub keeps the hash of the typed password, not the text itself.
        assertEquals(LoginActivity.hash("pw1234"), Store.byPhone(phone).loginPass);
        assertEquals(phone, user("user_mobile"));
        // A successful registration starts the main screen.
        assertEquals(MainActivity.class.getName(), shadowOf(register).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginStoresAccountAndShowsGestureGuideOnce() throws Exception {
        // The account's balance and bank details are set on the stub before login, so the login
        // reply carries them.
        String phone = newAccount();
        Account account = Store.byPhone(phone);
        account.balance = 12345;
        account.isBindCard = true;
        account.bankName = "工商银行";
        // The main screen is built first so that the intent the login screen starts on success can
        // be handed back to it.
        ActivityController<MainActivity> main = Robolectric.buildActivity(MainActivity.class).setup();
        LoginActivity login = open(main.get(), R.id.rb_my, LoginActivity.class);
        type(login, R.id.et_phone, phone);
        type(login, R.id.et_password, "abc123");
        click(login.findViewById(R.id.bt_login));
        waitUntil("the login", login::isFinishing);
        assertEquals(account.token, user("access_token"));
        assertEquals(account.uid, user("user_uid"));
        assertEquals("abc123", user("user_pass"));
        // A bound card is stored as the string SUC, and the balance as a long preference.
        assertEquals("SUC", user("is_bind_card"));
        assertEquals("工商银行", user("bankname"));
        assertEquals(12345, PreferencesUtil.getLong(Constants.Preferences.User, login, "balance", 0));
        Intent back = shadowOf(login).getNextStartedActivity();
        // The latest dialog is kept before delivery, so an earlier dialog cannot pass as the
        // guide.
        Dialog before = ShadowDialog.getLatestDialog();
        // Delivering the login's intent selects the me tab and shows the gesture guide.
        main.newIntent(back);
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_my)).isChecked());
        Dialog guide = ShadowDialog.getLatestDialog();
        assertTrue(guide != before && guide.isShowing());
        guide.dismiss();
        // A second delivery after dismissing the guide shows no new dialog, so the guide appears
        // only once.
        main.newIntent(back);
        assertSame(guide, ShadowDialog.getLatestDialog());
    }

    @Test
    public void wrongPasswordShowsMemo() throws Exception {
        click(loginScreen(newAccount(), "wrong1").findViewById(R.id.bt_login));
        waitUntil("the reply", () -> "密码错误".equals(latestToast()));
        // A refused login stores no token.
        assertEquals("", user("access_token"));
    }

    @Test
    public void forgottenPasswordIsReset() throws Exception {
        String phone = newAccount();
        ForgetLpwdActivity forget = forgetScreen();
        type(forget, R.id.tv_phone, phone);
        // The captcha the stub recorded is typed back, so the SMS request passes the image check.
        type(forget, R.id.et_imgcode, SignInApi.lastCaptcha);
        smsCode(forget);
        ResetLoginActivity reset = open(forget, R.id.bt_complete, ResetLoginActivity.class);
        type(reset, R.id.et_new_pwd, "new123");
        type(reset, R.id.et_newagain_pwd, "new123");
        click(reset.findViewById(R.id.bt_complete));
        waitUntil("the reset", reset::isFinishing);
        assertEquals(LoginActivity.hash("new123"), Store.byPhone(phone).loginPass);
    }

    @Test
    public void forgottenPasswordNeedsPhoneAndRightCaptcha() throws Exception {
        ForgetLpwdActivity forget = forgetScreen();
        type(forget, R.id.et_imgcode, SignInApi.lastCaptcha);
        // Without a phone the screen refuses locally, so the toast is read without waiting; a
        // wrong captcha is refused by the server, so that toast is waited for.
        click(forget.findViewById(R.id.tv_getcode));
        assertEquals("手机号不能为空", latestToast());
        type(forget, R.id.tv_phone, "13900000000");
        // The x prefix makes the captcha wrong whatever its value.
        type(forget, R.id.et_imgcode, "x" + SignInApi.lastCaptcha);
        click(forget.findViewById(R.id.tv_getcode));
        waitUntil("the reply", () -> "图形验证码错误".equals(latestToast()));
    }

    @Test
    public void loginPasswordIsChanged() throws Exception {
        // The old password abc123 is the one newAccount registered.
        ModifyLoginActivity modify = open(security(a -> { }).get(), R.id.pl_login_pwd, ModifyLoginActivity.class);
        type(modify, R.id.et_old_pwd, "abc123");
        type(modify, R.id.et_new_pwd, "xyz789");
        type(modify, R.id.et_newagain_pwd, "xyz789");
        click(modify.findViewById(R.id.bt_complete));
        waitUntil("the change", modify::isFinishing);
        // The preference keeps the typed password, while the stub keeps its hash.
        assertEquals("xyz789", user("user_pass"));
        assertEquals(LoginActivity.hash("xyz789"), account().loginPass);
    }

    @Test
    public void phoneIsChanged() throws Exception {
        ModifyPhoneActivityNew modify = open(security(a -> { }).get(), R.id.pl_bind_phone, ModifyPhoneActivityNew.class);
        String phone = user("user_mobile");
        // newPhone starts with 139, so swapping in 135 gives a different number with the same last
        // eight digits.
        String newPhone = "135" + phone.substring(3);
        type(modify, R.id.et_phone, newPhone);
        smsCode(modify);
        click(modify.findViewById(R.id.bt_complete));
        waitUntil("the change", modify::isFinishing);
        assertEquals(newPhone, user("user_mobile"));
        // The stub moves the account to the new phone and drops the old one.
        assertNull(Store.byPhone(phone));
        assertNotNull(Store.byPhone(newPhone));
    }

    /** The SMS code of a forgotten trade password (masked phone), then the new password in set mode. */
    @Test
    public void smsCodeResetsTradePassword() throws Exception {
        // A trade password is set first, so the reset replaces an existing one.
        AccountSecurityActivity security = security(a -> a.payPass = MD5.md5(MD5.md5("123456"))).get();
        ModifyTransactionActivity modify = open(security, R.id.pl_transaction_pwd, ModifyTransactionActivity.class);
        ForgetTpwdActivity forget = open(modify, R.id.tv_forgetpwd, ForgetTpwdActivity.class);
        String phone = user("user_mobile");
        // The phone is shown masked as its first three digits, four stars, then the digits from
        // the eighth on, as in 139****5678 for 13912345678.
        assertEquals(phone.substring(0, 3) + "****" + phone.substring(7), ((TextView) forget.findViewById(R.id.tv_phone)).getText().toString());
        smsCode(forget);
        ModifyTransactionActivity reset = open(forget, R.id.bt_complete, ModifyTransactionActivity.class);
        // The default of true makes this check fail if the extra is absent, so set mode must be
        // passed explicitly as false.
        assertFalse(reset.getIntent().getBooleanExtra("booleantype", true));
        type(reset, R.id.et_new_pwd, "345678");
        type(reset, R.id.et_newagain_pwd, "345678");
        click(reset.findViewById(R.id.bt_complete));
        waitUntil("the reset", reset::isFinishing);
        // The new password reaches the stub as MD5 applied twice.
        assertEquals(MD5.md5(MD5.md5("345678")), account().payPass);
    }

    @Test
    public void logoutReturnsHome() throws Exception {
        ActivityController<MainActivity> main = mePage(a -> { });
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_my)).isChecked());
        SettingActivityNew setting = open(main.get(), R.id.mv_setting, SettingActivityNew.class);
        click(setting.findViewById(R.id.btn_exits));
        // Confirming the exit dialog logs out at once, clearing the stored phone.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_custom_positive));
        assertEquals("", user("user_mobile"));
        // The intent the settings screen starts is delivered to the main screen, which then
        // switches to the index tab.
        main.newIntent(shadowOf(setting).getNextStartedActivity());
        assertTrue(((RadioButton) main.get().findViewById(R.id.rb_index)).isChecked());
    }
}
