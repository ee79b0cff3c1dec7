/*
 * Shows the ProductEntity from the intent: its rate, the amount left, its minimum, and the account
 * balance kept in preferences. It then asks the server for that balance again. The invest button
 * turns the entered yuan into fen in amount and checks it against the minimum, what is left and
 * the balance before it opens DialogProInvest. The dialog calls onInvest with the password and an
 * optional coupon, and onInvest posts the amount stored earlier. Both requests go through post,
 * which stores and redraws the returned balance; a successful investment also closes the screen.
 */
package com.evneno.shxt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.ForgetTpwdActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.custom.DialogProInvest;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.AppUtil;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.ProductEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 投资: an amount for the product, checked against its minimum, what is left and the balance, then
 * the trade password (and a coupon) in DialogProInvest.
 */
@ContentView(R.layout.activity_investment)
public class InvestmentActivity extends BaseActivity implements DialogProInvest.OnInvestDialogClickListener {
    @ViewInject(R.id.tv_info)
    TextView tv_info;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.et_amount)
    EditText et_amount;
    private ProductEntity proEntity;
    /**
     * The amount in fen, written by each onClick before its checks run; onInvest reads it, so it
     * holds the value the dialog was opened with.
     */
    private long amount;

    @Override
    protected void initData() {
        // The caller must pass the product under "productentity"; the next line reads its title at
        // once.
        proEntity = (ProductEntity) getIntent().getSerializableExtra("productentity");
        setTitle(proEntity.getTitle(), true);
        tv_info.setText("预期年化收益率" + proEntity.getActualRate() + "%\n剩余可投" + NumberUtil.parseMoney(left())
                + "元\n起投金额" + NumberUtil.parseMoney(proEntity.getMinInvestAmount()) + "元");
        showBalance();
        // The balance may have changed since the login: fetch the account again.
        post(InterfaceDefinition.IUserInfo.PATH, new HashMap<String, Object>());
    }

    @Override
    public String getActivityName() {
        return "投资";
    }

    /**
     * The total minus what has already been invested; for example 100000 with 30000 taken leaves
     * 70000.
     */
    private long left() {
        return proEntity.getAmount() - proEntity.getYesAount();
    }

    private void showBalance() {
        // Reads the balance stored in preferences, or 0 when none is stored yet.
        tv_balance.setText("账户余额" + NumberUtil.parseMoney(PreferencesUtil.getLong(Constants.Preferences.User, mContext, "balance", 0)) + "元");
    }

    @Event(R.id.bt_invest)
    private void onClick(View view) {
        String text = et_amount.getText().toString().trim();
        // Text that fails AppUtil.moneyRight stops here, before parseDouble runs.
        if (!AppUtil.moneyRight(text)) {
            toastShow("请输入正确的投资金额");
            return;
        }
        amount = Math.round(Double.parseDouble(text) * 100);//元->分
        // The floor is the smaller of the minimum and what is left, so the rest of a product can
        // still be taken. With a minimum of 10000 and 5000 left, an amount of 5000 passes both
        // this check and the next one.
        if (amount < Math.min(proEntity.getMinInvestAmount(), left())) {
            toastShow("投资金额不能低于起投金额" + NumberUtil.parseMoney(proEntity.getMinInvestAmount()) + "元");
        } else if (amount > left()) {
            toastShow("投资金额不能超过剩余可投金额");
        } else if (amount > PreferencesUtil.getLong(Constants.Preferences.User, mContext, "balance", 0)) {
            toastShow("账户余额不足，请先充值");
        } else {
            // The dialog gets yuan: 5000 fen shows as 50.0.
            new DialogProInvest(this, proEntity.getTitle(), amount / 100.0, this).show();
        }
    }

    @Override
    public void onForgetPayPass() {
        startActivity(new Intent(mContext, ForgetTpwdActivity.class));
    }

    @Override
    public void onInvest(String payPass, String couponId) {
        Map<String, Object> data = new HashMap<>();
        data.put("pid", proEntity.getPid());
        data.put("amount", amount);
        data.put("payPasswd", MD5.md5(MD5.md5(payPass)));
        // A null couponId means no coupon, and the key is left out.
        if (couponId != null) {
            data.put("couponId", couponId);
        }
        post(InterfaceDefinition.IInvest.PATH, data);
    }

    /** Both requests answer with the balance; the investment then closes the screen. */
    private void post(final String url, Map<String, Object> data) {
        data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        Manage.getNetWorkUtil().post(mContext, url, data, false, new OnNetWorkOverrideListener(this) {
            @Override
            public HashMap<String, String> addHeader() {
                HashMap<String, String> map = new HashMap<>();
                map.put("tnApiKey", "YOUR_TN_API_KEY");
                return map;
            }

            @Override
            public void onResponse(JSONObject head, JSONObject body) {
                if (!"SUCCESS".equals(head.optString("status"))) {
                    ToastUtil.show(mContext, head.optString("memo"));
                    return;
                }
                // Each successful reply, including the IUserInfo one, rewrites the stored balance.
                PreferencesUtil.putLong(Constants.Preferences.User, mContext, "balance", body.optLong("balance"));
                showBalance();
                // Only the investment reply closes the screen.
                if (url.equals(InterfaceDefinition.IInvest.PATH)) {
                    ToastUtil.show(mContext, head.optString("memo"));
                    finish();
                }
            }

            @Override
            public void onThrowable(Throwable e) {
                ToastUtil.ErrorToast(mContext);
            }
        });
    }
}
