/*
 * Checks the me tab against the account fields, with amounts in hundredths, and the values saved
 * into the User preferences once the tab is shown again.
 */
package com.evneno.shxt;

import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.personal.FinancialPlannerActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.stub.Account;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;

import static org.junit.Assert.assertEquals;

public class MePageTest extends ShxtTestCase {

    /** The "me" tab shows the account, and what changed once the user returns to it (its rows each open their
     *  screen in the tests of those screens). */
    @Test
    public void showsTheAccountAndWhatChangedOnReturn() throws Exception {
        // A balance of 5000 hundredths shows as 50.00.
        ActivityController<MainActivity> app = mePage(a -> a.balance = 5000);
        MainActivity main = app.get();
        TextView balance = main.findViewById(R.id.tv_balance);
        assertEquals("50.00", balance.getText().toString());

        // The account is changed behind the screen, and returnTo must make the tab fetch it again:
        // 123456 shows grouped as 1,234.56 and the new avatar loads as a bitmap.
        Account me = account();
        me.balance = 123456;
        me.isBindCard = true;
        me.bankName = "工商银行";
        me.isOpenPlanner = true;
        me.nickImg = InterfaceDefinition.BASE_URL_TT + "/themes/arrangement/Public/images/head-pic/2.png";
        returnTo(app);
        waitUntil("the new balance", () -> "1,234.56".equals(balance.getText().toString()));
        ImageView head = main.findViewById(R.id.iv_head);
        waitUntil("the avatar", () -> head.getDrawable() instanceof BitmapDrawable);
        // A bound card is saved as SUC, and the bank name and the raw balance also land in
        // preferences.
        assertEquals("SUC", user("is_bind_card"));
        assertEquals("工商银行", user("bankname"));
        assertEquals(123456, PreferencesUtil.getLong(Constants.Preferences.User, main, "balance", 0));
        open(main, R.id.mv_planner, FinancialPlannerActivity.class);
    }
}
