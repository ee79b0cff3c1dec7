package com.evneno.shxt;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.ProductDetailActivityNew;
import com.evneno.shxt.activity.personal.*;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.FileOutputStream;

@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ZzActScratchTest extends ShxtTestCase {
    static void shot(View v, String name) throws Exception {
        v.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(470, View.MeasureSpec.EXACTLY));
        v.layout(0, 0, 320, 470);
        Bitmap b = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        v.draw(new Canvas(b));
        try (FileOutputStream o = new FileOutputStream("/tmp/actshots/" + name + ".png")) { b.compress(Bitmap.CompressFormat.PNG, 100, o); }
    }
    static void open(Class<? extends Activity> c, Intent i, String name) throws Exception {
        if (i == null) i = new Intent();
        i.setClass(RuntimeEnvironment.getApplication(), c);
        Activity a = Robolectric.buildActivity(c, i).setup().get();
        ShadowLooper.idleMainLooper();
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        shot(a.getWindow().getDecorView(), name);
    }
    @Test
    public void shots() throws Exception {
        MainActivity m = launch();
        Thread.sleep(500); ShadowLooper.idleMainLooper();
        shot(m.getWindow().getDecorView(), "main");
        m.riskMonitoringDialog();
        shot(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "dialog_risk");
        open(ProductDetailActivityNew.class, new Intent().putExtra("pid", "1").putExtra("title", "产品"), "productdetail");
        open(AccountSecurityActivity.class, null, "account_security");
        open(SettingActivityNew.class, null, "setting");
        open(RechargeActivityNew.class, null, "recharge");
        open(WithdrawActivityNew.class, null, "withdraw");
        open(ModifyTransactionActivity.class, new Intent().putExtra("booleantype", true), "modify_tx_true");
        open(ModifyTransactionActivity.class, null, "modify_tx_false");
        open(ForgetLpwdActivity.class, null, "forget_l");
        open(ForgetTpwdActivity.class, null, "forget_t");
        open(CouponActivity.class, null, "coupon");
        open(CreateGestureActivity.class, null, "gesture");
        open(FinancialOpenActivity.class, null, "fin_open");
        open(FinancialPlannerActivity.class, null, "fin_planner");
        open(PaymentDetailsActivity.class, null, "payment");
        open(CommonProblemActivity.class, null, "faq");
        open(WithdrawPresentActivity.class, null, "withdraw_present");
        open(WithdrawRechargeRecordActivity.class, null, "record");
        open(BindCardActivity.class, null, "bindcard");
    }
}
