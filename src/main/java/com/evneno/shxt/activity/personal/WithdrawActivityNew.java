/*
 * Withdrawal form: it shows the bound card and balance from the User preferences, runs an SMS-code
 * countdown, checks the entered amount and trade password, then posts a withdrawal request. The
 * click handler checks for a connection before any action. Tapping send-code both starts
 * mHandler's 60-second countdown and requests the code, while the next button calls
 * accessWithdraw. accessWithdraw disables the button while the request runs and re-enables it only
 * on failure, because success finishes the activity. mHandler holds the countdown state, and its
 * pending messages are cleared in onDestroy.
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
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.AppUtil;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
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

@ContentView(R.layout.activity_rechargenew)
public class WithdrawActivityNew extends BaseActivity {

    @ViewInject(R.id.tv_bank_name)
    TextView tv_bank_name;
    @ViewInject(R.id.tv_bank_number)
    TextView tv_bank_number;
    @ViewInject(R.id.et_recharge)
    EditText et_recharge;
    @ViewInject(R.id.pl_code)
    PercentRelativeLayout pl_code;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.tv_sendcode)
    TextView tv_sendcode;
    @ViewInject(R.id.bt_next)
    Button bt_next;

    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.tv_money_explain)
    TextView tv_money_explain;
    @ViewInject(R.id.text_recharge)
    TextView text_recharge;
    @ViewInject(R.id.tv_present)
    TextView tv_present;
    @ViewInject(R.id.et_pwd)
    EditText et_pwd;
    @ViewInject(R.id.pl_pwd)
    PercentRelativeLayout pl_pwd;

    @ViewInject(R.id.iv_bank)
    ImageView iv_bank;
    @ViewInject(R.id.withdrawals_account)
    TextView withdrawals_account;


    /**
     * Holds the code returned by the SMS send callback; only that callback writes it.
     */
    private String codeString;

    @Override
    protected void initData() {
        // The right-hand title action, labelled "账单", is wired below to the records screen.
        setTitle("提现", true,
                true, "账单", R.color.text_color6, R.color.white, R.color.text_color3, R.mipmap.ic_title_back);
        //====提现====
        pl_pwd.setVisibility(View.VISIBLE);
        text_recharge.setText("提现金额");
        //====银行卡数据====
        if (!PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", "").equals("")) {
            tv_bank_name.setText(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", ""));
            tv_bank_number.setText("尾号 " + PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_tail_no", ""));
            long balance = PreferencesUtil.getLong(Constants.Preferences.User, mContext, "balance", 0);
            // The balance is stored as a long and formatted through NumberUtil.parseMoney for
            // display.
            tv_balance.setText("账户余额：" + NumberUtil.parseMoney(balance) + "元");
        }
        //==========显示【提现说明】==
        tv_present.setVisibility(View.VISIBLE);
        //==========右上角账单=====
        getmLayoutRight().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //账单（充值|取现）
                startActivity(new Intent(mContext, WithdrawRechargeRecordActivity.class).putExtra("withdraw", false));
            }
        });

        showIconByCode();
    }

    @Override
    protected void onDestroy() {
        // Drops the pending one-second countdown message so the handler stops updating views after
        // the activity is gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "提现";
    }
    @Event(value = {R.id.tv_sendcode, R.id.bt_next, R.id.tv_present})
    private void onClick(View view) {
        // The connection is checked before every case, including opening the explanation page.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
            return;
        }
        switch (view.getId()) {
            case R.id.tv_present:
                //======提现说明======
                startActivity(new Intent(this, WithdrawPresentActivity.class));

                break;
            case R.id.bt_next:
                accessWithdraw();
                break;
            case R.id.tv_sendcode:
                // The countdown starts at once, before the SMS request returns, so the send button
                // is disabled against repeated taps.
                mHandler.sendEmptyMessage(0);
                //获取短信验证码
                final String phoneString = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_mobile", "");
                // The phone number comes from preferences; on success the returned code is kept in
                // codeString and focus moves to the code field.
                Manage.accessSMSCodeSend(phoneString, "用户提现", new Manage.onSMSCodeSendListener() {
                    @Override
                    public void onSendSuccess(String code) {
                        codeString = code;
                        et_code.requestFocus();
                    }

                    @Override
                    public void onSendError() {

                    }
                });
                break;
        }
    }

    //提现申请
    private void accessWithdraw() {
        LogUtil.Log("info", "开始请求提现申请");

        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
            return;
        }
        //文本不能为空
        if (StringUtil.isTextViewEmpty(et_recharge)) {
            ToastUtil.show(mContext, "提现金额不能为空");
            return;
        }

        //金额格式的判断
        if (!AppUtil.moneyRight(et_recharge.getText().toString().trim())) {
            // A badly formatted amount clears the field so the user types it again.
            ToastUtil.show(mContext, "输入格式请保留两位小数");
            et_recharge.setText("");
            return;
        }
        double amount = Double.parseDouble(et_recharge.getText().toString().trim());

        // The balance is read from preferences and converted with FenToYuan so it compares with
        // the entered amount in the same unit.
        double balance = NumberUtil.FenToYuan(PreferencesUtil.getLong(Constants.Preferences.User, mContext, "balance", 0));
        //申请提现金额要大于100/余额不足
        if ((amount) < 100) {
            ToastUtil.show(mContext, "提现金额不能少于100元");
            return;
        } else if (amount > balance) {
            ToastUtil.show(mContext, "您的账户余额不足,无法提现");
            return;
        }
        //===验证交易密码
        String dealPass = et_pwd.getText().toString().trim();
        if (StringUtil.isEmpty(dealPass)) {
            ToastUtil.show(mContext, "交易密码不能为空");
            return;
        }
        //禁用按钮
        bt_next.setEnabled(false);
        //请求
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        // Example: 120.50 yuan becomes 12050 fen. Rounding guards against floating-point products
        // such as 28.999…, which a plain cast would turn into one fen less.
        data.put("amount", Math.round(amount*100));//元->分
        // The password is hashed with MD5, and the resulting hash string is hashed again; only
        // this value, not the typed password, goes into the request map.
        data.put("payPasswd", MD5.md5(MD5.md5(dealPass)));
        LogUtil.Log("info", "提现申请参数：" + data.get("amount"));
        // The outcome arrives in the listener below, either as a parsed response or as a
        // throwable.
        Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IWithdrawApply.PATH, data, false, new OnNetWorkOverrideListener(this) {
            @Override
            public HashMap<String, String> addHeader() {
                super.addHeader();
                HashMap<String, String> map = new HashMap<>();
                map.put("tnApiKey", "YOUR_TN_API_KEY");
                return map;
            }


            @Override
            public void onResponse(JSONObject headObject, JSONObject bodyObject) {
                LogUtil.Log("info", "head：" + headObject.toString());
                if (bodyObject != null) {
                    LogUtil.Log("info", "body：" + bodyObject.toString());
                }
                String memoString = headObject.optString("memo");
                // On success the amount field is cleared and the screen closes, so the button
                // stays disabled; any other status shows the memo and allows a retry.
                if ("SUCCESS".equals(headObject.optString("status"))) {
                    et_recharge.setText("");
                    ToastUtil.show(WithdrawActivityNew.this.mContext, memoString);
                    finish();
                } else {
                    ToastUtil.show(WithdrawActivityNew.this.mContext, memoString);
                    bt_next.setEnabled(true);
                }

            }

            @Override
            public void onThrowable(Throwable e) {
                ToastUtil.ErrorToast(WithdrawActivityNew.this.mContext);
                bt_next.setEnabled(true);

            }
        });

    }

    /**
     * Drives the send-code label: message 0 starts a 60-second count, and each message 1 counts
     * down by one and schedules the next a second later. When time reaches 0, the button reads
     * "重新获取" and is enabled again.
     */
    private Handler mHandler = new Handler() {
        int time = 0;

        @Override
        public synchronized void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                // Sets time to 0 without updating the view; a message 1 still pending then takes
                // it below zero, and the branch below restores the button.
                case -1:
                    time = 0;
                    return;
                case 0:
                    time = 60;
                    break;
                case 1:
                    time--;
                    break;
                //用于出错后，取消计时恢复到发送的状态
                case 2:
                    time = 0;
                    tv_sendcode.setText("发送");
                    return;
            }
            // 如果计时没完，则发一延时消息，刷新后的time--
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
     * Maps the stored bank code to its logo; toUpperCase makes the match ignore letter case.
     */
    public void showIconByCode(){
        //=====根据银行code设置银行卡图标===========
        int bank = 0;
        String code = PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_code", "");
        switch(code.toUpperCase()){
            case "ICBC":  bank = R.mipmap.bank_gongshang; break;//工商
            case "ABC":   bank = R.mipmap.bank_nongye; break; //农业
            case "CCB":   bank = R.mipmap.bank_jianshe; break;   //建设
            case "BOC":   bank = R.mipmap.bank_zhonghang;  break; //中国银行
            case "BCOM": bank = R.mipmap.bank_jiaotong; break;//交通银行
            case "CIB": bank = R.mipmap.bank_xingye; break;//兴业银行
            case "CITIC":bank = R.mipmap.bank_zhongxin;break;//中信
            case "CEB":bank = R.mipmap.bank_guangda;break;//光大银行
            case "PAB": bank = R.mipmap.bank_pingan; break;//平安银行
            case "PSBC": bank = R.mipmap.bank_youzheng; break;//邮政储蓄银行
            case "SPDB": bank = R.mipmap.bank_pufa; break;//浦发银行
            case "CMBC": bank = R.mipmap.bank_minsheng; break;//民生银行
            case "HXB": bank = R.mipmap.bank_huaxia; break;//华夏银行
            case "CMB": bank = R.mipmap.bank_zhaoshang; break;//招商银行
            case "GDB": bank = R.mipmap.bank_guangfa; break;//广发银行
            case "SHB": bank = R.mipmap.bank_shanghai; break;//上海银行
            case "BOB": bank = R.mipmap.bank_beijing; break;//北京银行
        }
        // An empty or unknown code leaves bank at 0, so the icon keeps the layout's default
        // background.
        if (bank!=0){
            iv_bank.setBackground(ContextCompat.getDrawable(this, bank));
        }
    }
}
