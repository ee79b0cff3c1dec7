/*
 * Runs a two-step bank-card recharge: the first press of the next button sends the typed amount to
 * create an order, and once the server accepts it the code row appears and the next press confirms
 * that order with a verification code. Every request goes through RetrofitHelper with this
 * activity as the listener, so onSuccess and onFaild tell the steps apart by comparing the URL
 * with ServerUrlConstants. The order kept in unspay supplies the deal code and pay token to the
 * code and confirm requests, so those need the first step to have succeeded. On start the screen
 * fills the card details from preferences and sends BankMaintain, whose failure locks the next
 * button.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.AppUtil;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.Unspay;
import com.evneno.shxt.networking.ICallBackListener;
import com.evneno.shxt.networking.RequestServes;
import com.evneno.shxt.networking.RetrofitHelper;
import com.evneno.shxt.networking.ServerUrlConstants;
import com.evneno.shxt.networking.root;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Retrofit;

import rx.Observable;

@ContentView(R.layout.activity_rechargenew)
public class RechargeActivityNew extends BaseActivity implements ICallBackListener {

    @ViewInject(R.id.bt_next)
    Button bt_next;
    @ViewInject(R.id.iv_bank)
    ImageView iv_bank;
    @ViewInject(R.id.tv_money_explain)
    TextView tv_money_explain;
    @ViewInject(R.id.et_recharge)
    EditText et_recharge;
    @ViewInject(R.id.text_recharge)
    TextView text_recharge;
    @ViewInject(R.id.pl_code)
    PercentRelativeLayout pl_code;
    @ViewInject(R.id.tv_sendcode)
    TextView tv_sendcode;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.tv_bank_number)
    TextView tv_bank_number;
    @ViewInject(R.id.tv_recharge_present)
    TextView tv_recharge_present;
    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.withdrawals_account)
    TextView withdrawals_account;
    @ViewInject(R.id.et_pwd)
    EditText et_pwd;
    @ViewInject(R.id.text_recharge_symbol)
    TextView text_recharge_symbol;
    private String codeString;
    /**
     * Order returned by the Unspay step; null until that step succeeds, then read by Sendvercode
     * and Confirm.
     */
    private Unspay unspay;
    @Override
    protected void initData() {
        setTitle("充值", true, true, "账单",
                R.color.text_color6, R.color.white,
                R.color.text_color3, R.mipmap.ic_title_back);
        // Card details are shown only when a bank name is saved; otherwise the layout's own texts
        // stay. The balance is stored as a long and formatted by NumberUtil.parseMoney.
        if (!PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", "").equals("")) {
            tv_bank_name.setText(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", ""));
            tv_bank_number.setText("尾号 " + PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_tail_no", ""));
            long balance = PreferencesUtil.getLong(Constants.Preferences.User, mContext, "balance", 0);
            tv_balance.setText("账户余额：" + NumberUtil.parseMoney(balance) + "元");
        }

        tv_recharge_present.setVisibility(View.VISIBLE);
        // The title's right button, labelled 账单, opens the record list with the withdraw extra set
        // to true.
        getmLayoutRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(mContext, WithdrawRechargeRecordActivity.class).putExtra("withdraw",true));
            }
        });
        showIconByCode();
        // The reply arrives through onSuccess or onFaild; only a failure changes the screen.
        BankMaintain();
    }

    @Override
    protected void onDestroy() {
        // Drops queued countdown ticks so the Handler no longer touches tv_sendcode once the
        // activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "充值";
    }


    @Event(value = {R.id.bt_next,R.id.tv_recharge_present,R.id.tv_sendcode}, type = View.OnClickListener.class)
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_recharge_present:
                startActivity(new Intent(this, RechargePresentActivity.class));
                break;
            case R.id.bt_next:
                if (NetworkUtil.isConnect(mContext)) {
                    // pl_code stays hidden until onSuccess handles a created order, so its
                    // visibility picks the step: hidden sends the amount, visible confirms the
                    // code.
                    if (pl_code.getVisibility() == View.GONE) {
                        Unspay(et_recharge.getText().toString().trim());
                    } else {
                        Confirm();
                    }
                }else {
                    ToastUtil.show(mContext,"网络未连接");
                }
                break;
            case R.id.layout_right:
                finish();
                break;
            case R.id.tv_sendcode:
                Sendvercode();
                break;
        }
    }

    /**
     * 发起充值
     */
    public void Unspay(String money) {
        // An empty field or one rejected by AppUtil.moneyRight stops here without a request; a
        // rejected amount is also cleared.
        if (StringUtil.isTextViewEmpty(et_recharge)) {
            ToastUtil.show(mContext, "充值金额不能为空");
        } else if (!AppUtil.moneyRight(et_recharge.getText().toString().trim())) {
            ToastUtil.show(mContext, "输入格式请保留两位小数");
            et_recharge.setText("");
        } else {
            // Blocks double submission; onSuccess or onFaild enables it again. The amount stays
            // locked once the order is sent, so the confirmed amount matches the order; only a
            // failure of a request other than BankMaintain or Confirm unlocks it.
            bt_next.setEnabled(false);
            et_recharge.setEnabled(false);
            RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
            Retrofit retrofit = retrofitHelper.getRetrofit();
            Map<String, String> options = new HashMap<>();
            options.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            double moneyfloat = Double.valueOf(money);
            // Sent in hundredths, rounded to the nearest, e.g. "12.50" becomes 1250.
            options.put("amount", String.valueOf(Math.round(moneyfloat * 100)));
            // Client-side deal code from the current time in milliseconds, so repeated attempts
            // send different codes unless made in the same millisecond.
            options.put("companyDealCode", "android_" + System.currentTimeMillis());
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Observable<root> observable = requestSerives.Unspay(options);
            // The body is parsed as Unspay and passed to onSuccess together with the URL that
            // names this step.
            retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.Unspay(), Unspay.class);
        }
    }

    // Countdown for the resend button: 0 starts at 60s, 1 ticks, 2 resets, -1 stops
    private Handler mHandler = new Handler() {
        // Seconds left on the countdown, kept across messages.
        int time = 0;

        @Override
        public synchronized void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    time = 60;
                    break;
                case 1:
                    time--;
                    break;
                // Restores the initial 发送 label without enabling the view or queuing ticks.
                case 2:
                    time = 0;
                    tv_sendcode.setText("发送");
                    return;
                // Clears the count but leaves text and enabled state as they are; a tick already
                // queued still arrives, drops the count to -1 and so re-enables the button.
                case -1:
                    time = 0;
                    return;
            }
            // After a start or tick: at zero or below the button shows 重新获取 and is clickable;
            // above zero it shows the seconds, stays disabled and queues the next tick one second
            // later. E.g. message 0 sets 60 and shows 60s, and 60 ticks later the count reaches 0.
            if (time <= 0) {
                tv_sendcode.setText("重新获取");
                tv_sendcode.setEnabled(true);
            } else {
                sendEmptyMessageDelayed(1, 1000);
                tv_sendcode.setText(time + "s");
                tv_sendcode.setEnabled(false);
            }

        }
    };

    /**
     * 获取验证码
     */
    public void Sendvercode() {
        // The countdown starts before the request, so the button locks at once and keeps counting
        // even if the request fails.
        mHandler.sendEmptyMessage(0);
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> options = new HashMap<>();
        options.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        // Order id and pay token from the Unspay step tie the code to that order, so this needs
        // that step to have succeeded first.
        options.put("dealCode", unspay.getOrderId());
        options.put("phoneNo", PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_mobile", ""));
        options.put("payToken", unspay.getToken());
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.Sendvercode(options);
        // On success only bt_next is re-enabled; on failure onFaild also unlocks the amount field.
        retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.Sendvercode(), Unspay.class);
    }

    /**
     * 确认
     */
    public void Confirm() {
        if (StringUtil.isTextViewEmpty(et_code)) {
            ToastUtil.show(mContext, "验证码不能为空");
        } else {
            // Re-enabled by onSuccess just before the screen closes; for this URL onFaild finishes
            // the activity instead.
            bt_next.setEnabled(false);
            RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
            Retrofit retrofit = retrofitHelper.getRetrofit();
            Map<String, String> options = new HashMap<>();
            // Same order id and pay token as the code request, plus the code the user typed.
            options.put("dealCode", unspay.getOrderId());
            options.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            options.put("vericode", et_code.getText().toString().trim());
            options.put("payToken", unspay.getToken());
            RequestServes requestSerives = retrofit.create(RequestServes.class);
            Observable<root> observable = requestSerives.Confirm(options);
            retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.Confirm(), Unspay.class);
        }
    }

    /**
     * 银行维护
     */
    public void BankMaintain() {

        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> options = new HashMap<>();
        options.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.BankMaintain(options);
        // The reply is parsed as String and not used on success; a failure goes to onFaild's
        // BankMaintain branch.
        retrofitHelper.sendRequest(options, observable, this, ServerUrlConstants.BankMaintain(), String.class);
    }

    public void showIconByCode(){
        String bankCode = PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_code", "");
        int icon = 0;
        // Codes are compared in upper case, so e.g. icbc and ICBC pick the same icon; an unknown
        // or empty code leaves icon at 0.
        switch (bankCode.toUpperCase()){
            case "ICBC": icon = R.mipmap.bank_gongshang;break;
            case "ABC": icon = R.mipmap.bank_nongye;break;
            case "CCB": icon = R.mipmap.bank_jianshe;break;
            case "BOC": icon = R.mipmap.bank_zhonghang;break;
            case "BCOM": icon = R.mipmap.bank_jiaotong;break;
            case "CIB": icon = R.mipmap.bank_xingye;break;
            case "CITIC": icon = R.mipmap.bank_zhongxin;break;
            case "CEB": icon = R.mipmap.bank_guangda;break;
            case "PAB": icon = R.mipmap.bank_pingan;break;
            case "PSBC": icon = R.mipmap.bank_youzheng;break;
            case "SPDB": icon = R.mipmap.bank_pufa;break;
            case "CMBC": icon = R.mipmap.bank_minsheng;break;
            case "HXB": icon = R.mipmap.bank_huaxia;break;
            case "CMB": icon = R.mipmap.bank_zhaoshang;break;
            case "GDB": icon = R.mipmap.bank_guangfa;break;
            case "SHB": icon = R.mipmap.bank_shanghai;break;
            case "BOB": icon = R.mipmap.bank_beijing;break;
        }
        // 0 means no match, and the layout's own background is kept.
        if (icon != 0){
            iv_bank.setBackground(ContextCompat.getDrawable(this,icon));
        }
    }



    @Override
    public void onSuccess(Object data, root r, String url) {

        // Only the order and confirm URLs have branches; code and maintenance replies fall through
        // to re-enabling bt_next.
        if (url.equals(ServerUrlConstants.Unspay())) {
            toastShow(r.getHead().getMemo());
            unspay = (Unspay) data;
            // Showing pl_code switches the next press to Confirm and exposes the code entry;
            // message 0 starts the 60s countdown on the resend button.
            pl_code.setVisibility(View.VISIBLE);
            mHandler.sendEmptyMessage(0);
        } else if (url.equals(ServerUrlConstants.Confirm())) {
            toastShow(r.getHead().getMemo());
            finish();
        }
        // Runs for every successful URL, undoing the lock set by Unspay or Confirm.
        bt_next.setEnabled(true);
    }

    @Override
    public void onFaild(root r, String url) {

        // Every failure shows the server's memo first.
        toastShow(r.getHead().getMemo());
        // A BankMaintain failure puts the memo in the explanation text and keeps the next button
        // disabled.
        if (url.equals(ServerUrlConstants.BankMaintain())) {
            tv_money_explain.setText(r.getHead().getMemo());
            bt_next.setEnabled(false);
        } else if (!url.equals(ServerUrlConstants.Confirm())){
            bt_next.setEnabled(true);
            et_recharge.setEnabled(true);
        }else{
            finish();
        }
    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void onError(String url) {
        // Any request error, whatever its URL, closes the screen after the toast, including the
        // startup BankMaintain request.
        toastShow("提交出错，请重新获取验证码并提交");
        finish();
    }
}
