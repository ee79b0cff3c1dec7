/*
 * Tests recharge and withdrawal from the "me" tab against the stub server, with amounts and
 * balances in cents (50000 shows as 500.00). Each test starts from rich's account. recharge()
 * orders an amount, answers with the SMS code the stub recorded for the user's phone and waits for
 * the screen to close. bills() opens the record screen from the title bar and waits for the given
 * texts. Balances are read back from the stub's account after each step.
 */
package com.evneno.shxt;

import android.app.Activity;
import android.view.View;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.RechargeActivityNew;
import com.evneno.shxt.activity.personal.RechargePresentActivity;
import com.evneno.shxt.activity.personal.WithdrawActivityNew;
import com.evneno.shxt.activity.personal.WithdrawPresentActivity;
import com.evneno.shxt.activity.personal.WithdrawRechargeRecordActivity;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.stub.Account;
import com.evneno.stub.MoneyApi;

import org.junit.Test;
import org.xutils.common.util.MD5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class MoneyRechargeTest extends ShxtTestCase {
    /** An ICBC card, and 500 yuan with trade password 123456. */
    private static void rich(Account a) {
        a.isBindCard = true;
        a.realName = "张三";
        a.bankName = "中国工商银行";
        a.bankCode = "ICBC";
        a.bankTailNo = "1234";
        a.balance = 50000;
        // The trade password is kept as MD5 applied twice, the same form the trade-password tests
        // compare against.
        a.payPass = MD5.md5(MD5.md5("123456"));
    }

    /** Opens the screen's bills and waits for the texts. */
    private static void bills(BaseActivity screen, String... expected) {
        // The title bar's right view starts the record screen; follow asserts that screen's class.
        click(screen.getmLayoutRight());
        Activity bills = follow(WithdrawRechargeRecordActivity.class);
        for (String text : expected) {
            waitUntil(text + " in the bills", () -> shown(bills).contains(text));
        }
    }

    /** Orders a recharge of the amount, types the SMS code the stand-in sent (or a wrong one) and confirms; either
     *  way the screen closes. */
    private static void recharge(RechargeActivityNew recharge, String amount, boolean rightCode) {
        type(recharge, R.id.et_recharge, amount);
        click(recharge.findViewById(R.id.bt_next));
        waitUntil("the SMS code row", () -> recharge.findViewById(R.id.pl_code).getVisibility() == View.VISIBLE);
        // Once the order is placed the amount field is locked, unlike after a failed local check.
        assertFalse(recharge.findViewById(R.id.et_recharge).isEnabled());
        String code = MoneyApi.SMS.get(user("user_mobile"));
        // A wrong code must differ from the sent one, so 111111 is typed when the sent code
        // happens to be 000000.
        type(recharge, R.id.et_code, rightCode ? code : "000000".equals(code) ? "111111" : "000000");
        click(recharge.findViewById(R.id.bt_next));
        waitUntil("the reply", recharge::isFinishing);
    }

    /** Recharge: the amount's checks leave the field usable; a wrong SMS code fails the order, the right one
     *  raises the balance; the bills show it. */
    @Test
    public void rechargeShowsInTheBalanceAndTheBills() throws Exception {
        MainActivity main = mePage(MoneyRechargeTest::rich).get();
        RechargeActivityNew first = open(main, R.id.mv_recharge, RechargeActivityNew.class);
        assertTrue(shown(first).contains("账户余额：500.00元"));
        // The notes screen is opened and left; the recharge screen below it is still used
        // afterwards.
        open(first, R.id.tv_recharge_present, RechargePresentActivity.class);
        click(first.findViewById(R.id.bt_next));
        assertEquals("充值金额不能为空", latestToast());
        // Three decimals fail the two-decimal check.
        type(first, R.id.et_recharge, "1.234");
        click(first.findViewById(R.id.bt_next));
        assertEquals("输入格式请保留两位小数", latestToast());
        assertTrue(first.findViewById(R.id.et_recharge).isEnabled());

        recharge(first, "100", false);
        assertEquals("验证码错误，充值失败", latestToast());
        assertEquals(50000, account().balance);
        // The failed order closed the first screen, so a new one is opened; 150.29 adds 15029
        // cents to 50000, giving 65029.
        recharge(open(main, R.id.mv_recharge, RechargeActivityNew.class), "150.29", true);
        assertEquals("充值成功", latestToast());
        assertEquals(65029, account().balance);
        bills(open(main, R.id.mv_recharge, RechargeActivityNew.class), "充值成功", "150.29");
    }

    @Test
    public void aBankUnderMaintenanceClosesRecharge() throws Exception {
        MainActivity main = mePage(MoneyRechargeTest::rich).get();
        // MAINTAIN is static and shared by all tests, so the finally removes the bank code again
        // even when an assertion fails.
        MoneyApi.MAINTAIN.add("ICBC");
        try {
            RechargeActivityNew recharge = open(main, R.id.mv_recharge, RechargeActivityNew.class);
            waitUntil("the notice", () -> shown(recharge).contains("中国工商银行系统维护中，暂停充值"));
            assertFalse(recharge.findViewById(R.id.bt_next).isEnabled());
        } finally {
            MoneyApi.MAINTAIN.remove("ICBC");
        }
    }

    /** Withdraw: at least 100, not above the balance, the trade password checked; the bills show it. */
    @Test
    public void withdrawShowsInTheBalanceAndTheBills() throws Exception {
        MainActivity main = mePage(MoneyRechargeTest::rich).get();
        WithdrawActivityNew withdraw = open(main, R.id.mv_withdraw, WithdrawActivityNew.class);
        open(withdraw, R.id.tv_present, WithdrawPresentActivity.class);
        type(withdraw, R.id.et_pwd, "654321");
        // The wrong password stays typed while the local amount checks run: 99.99 is under the 100
        // minimum, and 500.01 is one cent above the 50000 balance.
        type(withdraw, R.id.et_recharge, "99.99");
        click(withdraw.findViewById(R.id.bt_next));
        assertEquals("提现金额不能少于100元", latestToast());
        type(withdraw, R.id.et_recharge, "500.01");
        click(withdraw.findViewById(R.id.bt_next));
        assertEquals("您的账户余额不足,无法提现", latestToast());
        type(withdraw, R.id.et_recharge, "200");
        click(withdraw.findViewById(R.id.bt_next));
        // The password is checked by the server, so the test waits for the refusal toast, and the
        // balance stays unchanged.
        waitUntil("the refusal", () -> "交易密码错误".equals(latestToast()));
        assertEquals(50000, account().balance);
        type(withdraw, R.id.et_pwd, "123456");
        click(withdraw.findViewById(R.id.bt_next));
        waitUntil("the withdrawal", withdraw::isFinishing);
        // 200 yuan is 20000 cents, so 50000 becomes 30000.
        assertEquals(30000, account().balance);
        // The bill shows the amount with two decimals.
        bills(open(main, R.id.mv_withdraw, WithdrawActivityNew.class), "提交申请", "200.00");
    }
}
