package com.evneno.shxt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.activity.personal.CouponActivity;
import com.evneno.shxt.activity.personal.FinancialOpenActivity;
import com.evneno.shxt.activity.personal.FinancialPlannerActivity;
import com.evneno.shxt.activity.personal.PaymentDetailsActivity;
import com.evneno.shxt.activity.personal.RechargeActivityNew;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.shxt.activity.personal.WithdrawActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.stub.Account;
import com.evneno.stub.Store;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class MePageTest extends ShxtTestCase {
    static Account me;

    /** Logs in, gives the account 50 yuan, starts the app and opens the "me" tab. */
    static ActivityController<MainActivity> mePage() throws Exception {
        me = Store.byPhone(login());
        me.balance = 5000;
        ActivityController<MainActivity> app = Robolectric.buildActivity(MainActivity.class).setup();
        click(app.get().findViewById(R.id.rb_my));
        shadowOf(app.get()).clearNextStartedActivities();
        return app;
    }

    /** Brings up the screen the activity started last, checking its class. */
    static <T extends Activity> ActivityController<T> open(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup();
    }

    static String started(Activity from) {
        return shadowOf(from).getNextStartedActivity().getComponent().getClassName();
    }

    @Test
    public void showsTheAccountAndWhatChangedOnReturn() throws Exception {
        ActivityController<MainActivity> app = mePage();
        MainActivity main = app.get();
        TextView balance = main.findViewById(R.id.tv_balance);
        waitUntil("the balance", () -> "50.00".equals(balance.getText().toString()));
        int[] rows = {R.id.mv_recharge, R.id.mv_withdraw, R.id.mv_coupon, R.id.mv_payment, R.id.mv_bank_card, R.id.mv_planner, R.id.mv_setting};
        Class<?>[] screens = {RechargeActivityNew.class, WithdrawActivityNew.class, CouponActivity.class,
                PaymentDetailsActivity.class, BindCardActivity.class, FinancialOpenActivity.class, SettingActivityNew.class};
        for (int i = 0; i < rows.length; i++) {
            click(main.findViewById(rows[i]));
            assertEquals(screens[i].getName(), started(main));
        }

        me.balance = 123456;
        me.isBindCard = true;
        me.bankName = "工商银行";
        me.isOpenPlanner = true;
        me.nickImg = InterfaceDefinition.BASE_URL_TT + "/themes/arrangement/Public/images/head-pic/2.png";
        app.pause().stop().restart().start().resume();
        waitUntil("the new balance", () -> "1,234.56".equals(balance.getText().toString()));
        ImageView head = main.findViewById(R.id.iv_head);
        waitUntil("the avatar", () -> head.getDrawable() instanceof BitmapDrawable);
        assertEquals("SUC", PreferencesUtil.getString(Constants.Preferences.User, main, "is_bind_card", ""));
        assertEquals("工商银行", PreferencesUtil.getString(Constants.Preferences.User, main, "bankname", ""));
        assertEquals(123456, PreferencesUtil.getLong(Constants.Preferences.User, main, "balance", 0));
        click(main.findViewById(R.id.mv_planner));
        assertEquals(FinancialPlannerActivity.class.getName(), started(main));
    }
}
