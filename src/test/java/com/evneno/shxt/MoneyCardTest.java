/*
 * Drives the bank card screen from the "me" tab through one refused and one accepted binding
 * against the stub server. It then checks what the screen shows, the success dialog, the card
 * panel's colour and the User preferences the app stored, and that modifying shows the bind button
 * again.
 */
package com.evneno.shxt;

import android.graphics.drawable.GradientDrawable;
import android.graphics.Color;
import android.view.View;

import com.evneno.shxt.activity.personal.BindCardActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class MoneyCardTest extends ShxtTestCase {

    @Test
    public void bindCardShowsTheCardAndStoresIt() throws Exception {
        BindCardActivity card = open(mePage(a -> { }).get(), R.id.mv_bank_card, BindCardActivity.class);
        click(card.findViewById(R.id.pl_addcard));
        type(card, R.id.et_real_name, "李四");
        type(card, R.id.et_card_no, "9999990000005678");
        click(card.findViewById(R.id.bt_bind));
        // Binding the first number brings a reply dialog that refuses its bank; bt_next closes it
        // so the same screen can be used again.
        waitUntil("the refusal", () -> ShadowDialog.getLatestDialog() != null
                && texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("暂不支持该银行的银行卡"));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.bt_next));

        type(card, R.id.et_card_no, "6228480000005678");
        click(card.findViewById(R.id.bt_bind));
        // Both numbers end in 5678, so the masked tail appears only once the second number is
        // accepted.
        waitUntil("the card", () -> shown(card).contains("**** **** **** 5678"));
        // The success dialog is searched among all shown dialogs rather than only the latest one.
        assertTrue(ShadowDialog.getShownDialogs().stream().anyMatch(d -> texts(d.getWindow().getDecorView()).contains("认证成功！")));
        assertTrue(shown(card).contains("中国农业银行"));
        View panel = card.findViewById(R.id.pl_mycard);
        assertEquals(Color.parseColor("#72C86E"), ((GradientDrawable) panel.getBackground()).getColor().getDefaultColor());
        for (String[] stored : new String[][]{{"is_bind_card", "SUB"}, {"realName", "李四"}, {"bankname", "中国农业银行"},
                {"bank_tail_no", "5678"}, {"bank_code", "ABC"}}) {
            assertEquals(stored[1], user(stored[0]));
        }

        click(card.findViewById(R.id.bt_modify));
        assertEquals(View.VISIBLE, card.findViewById(R.id.bt_bind).getVisibility());
    }
}
