/*
 * Shows a rate and value handed in by the caller, loads the user's small-change account when
 * logged in, and moves money between the account balance and small change. A button tap stores the
 * direction in transferIn and opens DibsDialog with the matching balance. The dialog's nextClick
 * sends the amount in fen and the pay password, hashed twice with MD5, through post. The reply
 * refreshes both balances and stores the account balance in preferences, where InvestmentActivity
 * reads it. transferIn and dibsDialog are set by the last tap and read when a transfer reply
 * arrives.
 */
package com.evneno.shxt.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.entity.CurrentAccount;
import com.evneno.shxt.entity.PocketRate;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.dialog.DibsDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.common.util.MD5;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 零钱: the rate, the user's small-change account, and moving money in from the balance or out to it.
 */
@ContentView(R.layout.activity_dibs)
public class DibsActivity extends BaseActivity implements DibsDialog.DibsNextOnClick {
    @ViewInject(R.id.tv_rate)
    TextView tv_rate;
    @ViewInject(R.id.tv_value)
    TextView tv_value;
    @ViewInject(R.id.tv_current_balance)
    TextView tv_current_balance;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    /**
     * Both balances come from the last account reply; they stay 0 until one arrives, so a dialog
     * opened before that shows zero.
     */
    private DibsDialog dibsDialog;
    /**
     * True after a tap on bt_in; it picks the dialog label, the balance shown and the path posted.
     */
    private boolean transferIn;
    private long balance;
    private long currentBalance;

    @Override
    protected void initData() {
        setTitle("零钱", true);
        // The extra may be absent; the two views then keep their layout text.
        PocketRate pocketRate = (PocketRate) getIntent().getSerializableExtra("pocketrate");
        if (pocketRate != null) {
            tv_rate.setText(pocketRate.getRate());
            tv_value.setText(pocketRate.getValue());
        }
        // When logged out no request is made, and both balances stay 0.
        if (isLogin()) {
            accessAccount();
        }
    }

    @Override
    public String getActivityName() {
        return "零钱";
    }

    @Event({R.id.bt_in, R.id.bt_out})
    private void onClick(View view) {
        // A logged-out tap opens LoginActivity instead of the dialog.
        if (!isLogin()) {
            startActivity(new Intent(mContext, LoginActivity.class));
            return;
        }
        transferIn = view.getId() == R.id.bt_in;
        // For bt_in the label is "账户余额：" with the account balance; for bt_out it is "零钱余额：" with
        // the small-change balance.
        dibsDialog = new DibsDialog(this, (transferIn ? "账户余额：" : "零钱余额：")
                + NumberUtil.parseMoney(transferIn ? balance : currentBalance) + "元", transferIn);
        dibsDialog.setDibsNextOnClick(this);
        dibsDialog.show();
    }

    @Override
    public void finishClick() {
    }

    @Override
    public void nextClick(String cost, String payPwd) {
        Map<String, Object> data = new HashMap<>();
        // Math.round takes the yuan times 100 to the nearest whole fen, so a product that lands a
        // hair off, as binary doubles can, still gives 1999 for "19.99".
        data.put("amount", Math.round(Double.parseDouble(cost) * 100));//元->分
        // The pay password goes out as the MD5 of its MD5, the same form InvestmentActivity sends.
        data.put("payPasswd", MD5.md5(MD5.md5(payPwd)));
        // The path is chosen from transferIn at send time.
        post(transferIn ? InterfaceDefinition.ICurrentIn.PATH : InterfaceDefinition.ICurrentOut.PATH, data);
    }

    private void accessAccount() {
        // The map starts empty; post adds the access token.
        post(InterfaceDefinition.ICurrentAccount.PATH, new HashMap<String, Object>());
    }

    /** Both requests answer with the account; a transfer also closes its dialog. */
    private void post(final String url, Map<String, Object> data) {
        // The token comes from User preferences, or the empty string when none is stored.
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
                // On a non-SUCCESS status the memo is shown, the dialog stays open and the
                // balances are unchanged.
                if (!"SUCCESS".equals(head.optString("status"))) {
                    ToastUtil.show(mContext, head.optString("memo"));
                    return;
                }
                // Only a transfer reply closes the dialog; the account request has no dialog of
                // its own.
                if (!url.equals(InterfaceDefinition.ICurrentAccount.PATH)) {
                    dibsDialog.dlg.dismiss();
                    ToastUtil.show(mContext, head.optString("memo"));
                }
                // Small change is read from the nested ca object, while the account balance is
                // read from the top level of the body.
                CurrentAccount account = new Gson().fromJson(body.toString(), CurrentAccount.class);
                currentBalance = account.getCa().getCurrentBalance();
                balance = body.optLong("balance");
                // The balance is written back so that InvestmentActivity's display and checks see
                // the new value.
                PreferencesUtil.putLong(Constants.Preferences.User, mContext, "balance", balance);
                tv_current_balance.setText(NumberUtil.parseMoney(currentBalance));
                tv_balance.setText(NumberUtil.parseMoney(balance));
            }

            @Override
            public void onThrowable(Throwable e) {
                ToastUtil.ErrorToast(mContext);
            }
        });
    }
}
