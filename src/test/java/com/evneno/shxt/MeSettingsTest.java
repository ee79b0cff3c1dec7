/*
 * Opens settings from the me tab and checks what it shows of the account and where its rows lead.
 * This includes the avatar choice, which must reach both the Account and the nick_img preference.
 */
package com.evneno.shxt;

import android.content.Intent;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.AboutAsActivity;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.activity.personal.CommonProblemActivity;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.stub.MeApi;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeSettingsTest extends ShxtTestCase {

    /** Settings: the masked phone, the name row leading to the card form, the avatar (also from a reply with no body), the plain pages; once the
     *  account has a name and a card, their rows show them and are closed (account security: MeSecurityTest). */
    @Test
    public void settingsShowTheAccountAndOpenItsScreens() throws Exception {
        ActivityController<MainActivity> app = mePage(a -> { });
        click(app.get().findViewById(R.id.mv_setting));
        ActivityController<SettingActivityNew> settings = followController(SettingActivityNew.class);
        SettingActivityNew screen = settings.get();
        String phone = user("user_mobile");
        // The phone is masked to its first 3 digits, then ****, then the digits from index 7 on.
        assertTrue(shown(screen).contains(phone.substring(0, 3) + "****" + phone.substring(7)));

        // With no name set, the name row opens a dialog whose next button starts BindCardActivity
        // titled 实名绑卡.
        click(screen.findViewById(R.id.pl_name_authentication));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_next));
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("实名绑卡", bind.getStringExtra("title"));

        click(screen.findViewById(R.id.tv_sethead));
        // Choosing picture 3 sets the avatar URL under BASE_URL_TT; the test waits for the
        // preference, then checks the account.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.iv3));
        String head = InterfaceDefinition.BASE_URL_TT + "/themes/arrangement/Public/images/head-pic/3.png";
        waitUntil("the avatar", () -> head.equals(user("nick_img")));
        assertEquals(head, account().nickImg);
        // MeApi.headWithoutBody is a static flag, so it is reset in finally even if the wait
        // fails, keeping later tests on full replies. Picture 4 must still be saved from a reply
        // with no body.
        MeApi.headWithoutBody = true;
        try {
            click(screen.findViewById(R.id.tv_sethead));
            click(ShadowDialog.getLatestDialog().findViewById(R.id.iv4));
            waitUntil("the avatar of a reply with no body", () -> head.replace("3.png", "4.png").equals(user("nick_img")));
        } finally {
            MeApi.headWithoutBody = false;
        }

        open(screen, R.id.tv_common_problem, CommonProblemActivity.class);
        assertTrue(shown(open(screen, R.id.tv_about_as, AboutAsActivity.class)).contains("关于我们"));

        // returnTo(app) first lets the me tab reload the account into preferences, realName
        // included; only then is settings shown again to read them.
        account().realName = "张三";
        account().bankName = "工商银行";
        account().bankTailNo = "1234";
        returnTo(app);
        waitUntil("the name", () -> "张三".equals(user("realName")));
        returnTo(settings);
        String shown = shown(screen);
        // The name shows with ** after it and the bank with **** before the tail number; both rows
        // are then disabled.
        assertTrue(shown, shown.contains("张三**") && shown.contains("工商银行****1234"));
        assertFalse(screen.findViewById(R.id.pl_name_authentication).isEnabled());
        assertFalse(screen.findViewById(R.id.pl_bank_authentication).isEnabled());
    }
}
