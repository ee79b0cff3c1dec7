package com.evneno.shxt;

import android.app.Dialog;
import android.content.Intent;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.AboutAsActivity;
import com.evneno.shxt.activity.personal.AccountSecurityActivity;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.activity.personal.CommonProblemActivity;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.utils.PreferencesUtil;

import org.junit.Test;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import static com.evneno.shxt.MePageTest.me;
import static com.evneno.shxt.MePageTest.open;
import static com.evneno.shxt.MePageTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MeSettingsTest extends ShxtTestCase {

    @Test
    public void settingsShowTheAccountAndOpenItsScreens() throws Exception {
        ActivityController<MainActivity> app = MePageTest.mePage();
        click(app.get().findViewById(R.id.mv_setting));
        ActivityController<SettingActivityNew> settings = open(app.get(), SettingActivityNew.class);
        SettingActivityNew screen = settings.get();
        assertTrue(texts(screen.getWindow().getDecorView()).contains(me.phone.substring(0, 3) + "****" + me.phone.substring(7)));

        click(screen.findViewById(R.id.pl_name_authentication));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_next));
        Intent bind = shadowOf(screen).getNextStartedActivity();
        assertEquals(BindCardActivity.class.getName(), bind.getComponent().getClassName());
        assertEquals("实名绑卡", bind.getStringExtra("title"));

        click(screen.findViewById(R.id.tv_sethead));
        Dialog heads = ShadowDialog.getLatestDialog();
        click(heads.findViewById(R.id.iv3));
        String head = InterfaceDefinition.BASE_URL_TT + "/themes/arrangement/Public/images/head-pic/3.png";
        waitUntil("the avatar", () -> head.equals(PreferencesUtil.getString(Constants.Preferences.User, screen, "nick_img", "")));
        assertEquals(head, me.nickImg);

        click(screen.findViewById(R.id.tv_account_security));
        assertEquals(AccountSecurityActivity.class.getName(), started(screen));
        click(screen.findViewById(R.id.tv_common_problem));
        assertEquals(CommonProblemActivity.class.getName(), started(screen));
        click(screen.findViewById(R.id.tv_about_as));
        assertTrue(texts(open(screen, AboutAsActivity.class).get().getWindow().getDecorView()).contains("关于我们"));

        // Once the account has a name and a card, the page shows them and their rows are closed.
        me.realName = "张三";
        me.bankName = "工商银行";
        me.bankTailNo = "1234";
        app.pause().stop().restart().start().resume();
        waitUntil("the name", () -> "张三".equals(PreferencesUtil.getString(Constants.Preferences.User, screen, "realName", "")));
        settings.pause().stop().restart().start().resume();
        String shown = texts(screen.getWindow().getDecorView());
        assertTrue(shown, shown.contains("张三**") && shown.contains("工商银行****1234"));
        assertFalse(screen.findViewById(R.id.pl_name_authentication).isEnabled());
        assertFalse(screen.findViewById(R.id.pl_bank_authentication).isEnabled());
    }
}
