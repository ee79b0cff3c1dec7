/*
 * Recovers a forgotten login password in three steps. The user enters the image captcha and phone
 * number to request an SMS code, types that code, and on a match is sent to ResetLoginActivity
 * with the phone number. Sending the SMS request starts a 60-second countdown on the get-code
 * label, driven by mHandler, and a failed request cuts the countdown short. The code returned in
 * the SMS response is kept in codeString and compared with the entered text when the complete
 * button is pressed.
 */
package com.evneno.shxt.activity.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.ShxtApplication;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.sendMsg;
import com.evneno.shxt.networking.ICallBackListener;
import com.evneno.shxt.networking.RequestServes;
import com.evneno.shxt.networking.RetrofitHelper;
import com.evneno.shxt.networking.ServerUrlConstants;
import com.evneno.shxt.networking.root;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

import retrofit2.Retrofit;

import rx.Observable;

@ContentView(R.layout.activity_forgettpwd)
public class ForgetLpwdActivity extends BaseActivity implements ICallBackListener {
    @ViewInject(R.id.tv_phone)
    EditText tv_phone;
    @ViewInject(R.id.et_code)
    EditText et_code;
    @ViewInject(R.id.tv_getcode)
    TextView tv_getcode;
    @ViewInject(R.id.bt_complete)
    Button bt_complete;
    @ViewInject(R.id.pl_imgcode)
    PercentRelativeLayout pl_imgcode;
    @ViewInject(R.id.et_imgcode)
    EditText et_imgcode;
    @ViewInject(R.id.iv_imgcode)
    ImageView iv_imgcode;
    /**
     * Seconds left in the countdown; at 0 or below the get-code label is enabled again.
     */
    private int mTime = 0;

    @Override
    protected void initData() {

        setTitle("忘记登录密码");
        tv_phone.setHint("请输入手机号");
        // The captcha row is shown and its first image loaded before any request can be made.
        pl_imgcode.setVisibility(View.VISIBLE);
        ShxtApplication.showImage(ServerUrlConstants.ValidateCode(), iv_imgcode, R.mipmap.ic_launcher, 0, false);

    }

    @Override
    protected void onDestroy() {
        // Drops pending countdown ticks so no delayed message touches views after the activity is
        // gone.
        mHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public String getActivityName() {
        return "忘记登录密码";
    }

    @Event({R.id.tv_getcode, R.id.bt_complete, R.id.iv_imgcode})
    private void onClick(View view) {

        // The connectivity check runs before every button, so refreshing the captcha or completing
        // also needs a connection.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
            return;
        }

        switch (view.getId()) {
            case R.id.tv_getcode:
                // The captcha is checked before the phone, so when both are empty only the captcha
                // toast appears.
                if (TextUtils.isEmpty(et_imgcode.getText())) {
                    ToastUtil.show(mContext, "图形验证码不能为空");
                } else {
                    if (StringUtil.isTextViewEmpty(tv_phone)) {
                        ToastUtil.show(mContext, "手机号不能为空");
                        tv_phone.requestFocus();
                    } else {
                        // The countdown starts before the request is sent; onFaild stops it if the
                        // server rejects the request.
                        mHandler.sendEmptyMessage(0);
                        sendMsg();
                    }
                }

                break;
            case R.id.iv_imgcode:
                ShxtApplication.showImage(ServerUrlConstants.ValidateCode(), iv_imgcode, R.mipmap.ic_launcher, 0, false);
                break;
            case R.id.bt_complete:
                String s_code = et_code.getText().toString().trim();
                if ("".equals(s_code)) {
                    ToastUtil.show(mContext, "请填写短信验证码");
                    et_code.requestFocus();

                } else if (!s_code.equals(codeString)) {
                    // A wrong code clears the field. codeString stays null until an SMS response
                    // arrives, so any entry fails before then.
                    ToastUtil.show(mContext, "短信验证码错误");
                    et_code.setText("");
                    et_code.requestFocus();

                } else {

                    // Only the trimmed phone number is passed on; the verified code is not.
                    startActivity(new Intent(this, ResetLoginActivity.class).putExtra("phone", tv_phone.getText().toString().trim()));
                    finish();

                }

                break;
        }
    }

    /**
     * Countdown state machine: message 0 sets 60, message 1 decrements and reschedules itself
     * every second, and -1 zeroes the count and returns without touching the views. After -1, the
     * tick already queued still runs, takes mTime to -1 and restores the label, so a failure at
     * 42s resets it within about a second. When the count reaches zero the captcha image is also
     * reloaded, so a fresh one is shown for the next request.
     */
    private Handler mHandler = new Handler() {
        public synchronized void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    mTime = 60;
                    break;
                case 1:
                    mTime--;
                    break;
                case -1:
                    mTime = 0;
                    return;


            }
            if (mTime <= 0) {
                ShxtApplication.showImage(ServerUrlConstants.ValidateCode(), iv_imgcode, R.mipmap.ic_launcher, 0, false);
                tv_getcode.setText("重新获取");
                tv_getcode.setEnabled(true);
            } else {
                sendEmptyMessageDelayed(1, 1000);
                tv_getcode.setText(mTime + "s");
                tv_getcode.setEnabled(false);
            }
        }
    };

    private String codeString;


    /**
     * Builds the SMS request from the phone, the captcha text, a fixed reset-password apiType and
     * the channel. It sends the request through RetrofitHelper, which reports back to this
     * activity's callbacks.
     */
    public void sendMsg() {
        RetrofitHelper retrofitHelper = RetrofitHelper.getInstance();
        Retrofit retrofit = retrofitHelper.getRetrofit();
        Map<String, String> options = new HashMap<>();
        options.put("mobile", tv_phone.getText().toString().trim());
        options.put("apiType", "重置密码");
        options.put("recode", et_imgcode.getText().toString().trim());
        options.put("channel", "android");
        RequestServes requestSerives = retrofit.create(RequestServes.class);
        Observable<root> observable = requestSerives.sendMsg(options);
        retrofitHelper.sendRequest(options, observable, ForgetLpwdActivity.this, ServerUrlConstants.sendMsg(), sendMsg.class);
    }

    @Override
    public void onSuccess(Object object, root root, String url) {
        // Only a sendMsg result carries the code; any other result type is ignored.
        if (object instanceof sendMsg) {
            sendMsg sendmsg = (sendMsg) object;
            codeString = sendmsg.getCode();
        }
    }

    @Override
    public void onFaild(root r, String url) {
        // Shows the server memo, then ends the countdown through message -1.
        toastShow(r.getHead().getMemo());
        mHandler.removeMessages(0);
        mHandler.sendEmptyMessage(-1);
    }

    @Override
    public void onCompleted(String url) {

    }

    @Override
    public void onError(String url) {

    }
}
