package com.evneno.shxt;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.RechargeActivityNew;
import com.evneno.shxt.activity.personal.RechargePresentActivity;
import com.evneno.shxt.activity.personal.WithdrawActivityNew;
import com.evneno.shxt.activity.personal.WithdrawPresentActivity;
import com.evneno.shxt.activity.personal.WithdrawRechargeRecordActivity;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.stub.Account;
import com.evneno.stub.MoneyApi;
import com.evneno.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.xutils.common.util.MD5;

import java.util.function.Consumer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MoneyRechargeTest extends ShxtTestCase {
    static Account me;

    /** Logs in, sets the stand-in account up, then opens the "me" tab, which stores the account. */
    static MainActivity me(Consumer<Account> setUp) throws Exception {
        me = Store.byPhone(login());
        setUp.accept(me);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shadowOf(main).clearNextStartedActivities();
        click(main.findViewById(R.id.rb_my));
        waitUntil("the account", () -> ((TextView) main.findViewById(R.id.tv_balance)).length() > 0);
        return main;
    }

    /** An ICBC card, and 500 yuan with trade password 123456. */
    static void rich(Account a) {
        a.isBindCard = true;
        a.realName = "张三";
        a.bankName = "中国工商银行";
        a.bankCode = "ICBC";
        a.cardNo = "6222020000001234";
        a.bankTailNo = "1234";
        a.balance = 50000;
        a.payPass = MD5.md5(MD5.md5("123456"));
    }

    static <T extends Activity> T open(Activity from, int view, Class<T> type) throws InterruptedException {
        click(from.findViewById(view));
        return follow(type);
    }

    static void type(Activity screen, int id, String text) {
        ((TextView) screen.findViewById(id)).setText(text);
    }

    static String shown(Activity screen) {
        return texts(screen.getWindow().getDecorView());
    }

    /** Opens the screen's bills and waits for the texts. */
    static void bills(BaseActivity screen, String... expected) throws InterruptedException {
        click(screen.getmLayoutRight());
        Activity bills = follow(WithdrawRechargeRecordActivity.class);
        for (String text : expected) {
            waitUntil(text + " in the bills", () -> shown(bills).contains(text));
        }
    }

    @Test
    public void rechargeShowsInTheBalanceAndTheBills() throws Exception {
        MainActivity main = me(MoneyRechargeTest::rich);
        RechargeActivityNew recharge = open(main, R.id.mv_recharge, RechargeActivityNew.class);
        assertTrue(shown(recharge).contains("账户余额：500.00元"));
        open(recharge, R.id.tv_recharge_present, RechargePresentActivity.class);

        View amount = recharge.findViewById(R.id.et_recharge);
        click(recharge.findViewById(R.id.bt_next));
        assertEquals("充值金额不能为空", latestToast());
        type(recharge, R.id.et_recharge, "1.234");
        click(recharge.findViewById(R.id.bt_next));
        assertEquals("输入格式请保留两位小数", latestToast());
        assertTrue(amount.isEnabled());

        type(recharge, R.id.et_recharge, "100");
        click(recharge.findViewById(R.id.bt_next));
        waitUntil("the SMS code row", () -> recharge.findViewById(R.id.pl_code).getVisibility() == View.VISIBLE);
        assertFalse(amount.isEnabled());
        type(recharge, R.id.et_code, MoneyApi.SMS.get(me.phone));
        click(recharge.findViewById(R.id.bt_next));
        waitUntil("the recharge", recharge::isFinishing);
        assertEquals("充值成功", latestToast());
        assertEquals(60000, me.balance);
        bills(open(main, R.id.mv_recharge, RechargeActivityNew.class), "充值成功", "100.00");
    }

    @Test
    public void aWrongRechargeCodeFailsTheOrder() throws Exception {
        MainActivity main = me(MoneyRechargeTest::rich);
        RechargeActivityNew recharge = open(main, R.id.mv_recharge, RechargeActivityNew.class);
        type(recharge, R.id.et_recharge, "100");
        click(recharge.findViewById(R.id.bt_next));
        waitUntil("the SMS code row", () -> recharge.findViewById(R.id.pl_code).getVisibility() == View.VISIBLE);
        type(recharge, R.id.et_code, "000000".equals(MoneyApi.SMS.get(me.phone)) ? "111111" : "000000");
        click(recharge.findViewById(R.id.bt_next));
        waitUntil("the refusal", recharge::isFinishing);
        assertEquals("验证码错误，充值失败", latestToast());
        assertEquals(50000, me.balance);
    }

    @Test
    public void aBankUnderMaintenanceClosesRecharge() throws Exception {
        MainActivity main = me(MoneyRechargeTest::rich);
        MoneyApi.MAINTAIN.add("ICBC");
        try {
            RechargeActivityNew recharge = open(main, R.id.mv_recharge, RechargeActivityNew.class);
            waitUntil("the notice", () -> shown(recharge).contains("中国工商银行系统维护中，暂停充值"));
            assertFalse(recharge.findViewById(R.id.bt_next).isEnabled());
        } finally {
            MoneyApi.MAINTAIN.remove("ICBC");
        }
    }

    @Test
    public void withdrawShowsInTheBalanceAndTheBills() throws Exception {
        MainActivity main = me(MoneyRechargeTest::rich);
        WithdrawActivityNew withdraw = open(main, R.id.mv_withdraw, WithdrawActivityNew.class);
        open(withdraw, R.id.tv_present, WithdrawPresentActivity.class);
        type(withdraw, R.id.et_recharge, "200");
        type(withdraw, R.id.et_pwd, "654321");
        click(withdraw.findViewById(R.id.bt_next));
        waitUntil("the refusal", () -> "交易密码错误".equals(latestToast()));
        type(withdraw, R.id.et_pwd, "123456");
        click(withdraw.findViewById(R.id.bt_next));
        waitUntil("the withdrawal", withdraw::isFinishing);
        assertEquals(30000, me.balance);
        bills(open(main, R.id.mv_withdraw, WithdrawActivityNew.class), "提交申请", "200.00");
    }

    @Test
    public void withdrawNeedsAtLeast100AndNoMoreThanTheBalance() throws Exception {
        MainActivity main = me(MoneyRechargeTest::rich);
        WithdrawActivityNew withdraw = open(main, R.id.mv_withdraw, WithdrawActivityNew.class);
        type(withdraw, R.id.et_pwd, "123456");
        type(withdraw, R.id.et_recharge, "99.99");
        click(withdraw.findViewById(R.id.bt_next));
        assertEquals("提现金额不能少于100元", latestToast());
        type(withdraw, R.id.et_recharge, "500.01");
        click(withdraw.findViewById(R.id.bt_next));
        assertEquals("您的账户余额不足,无法提现", latestToast());
        assertEquals(50000, me.balance);
    }
}
