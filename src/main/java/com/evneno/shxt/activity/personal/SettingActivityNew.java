/*
 * Settings screen that shows the signed-in user's masked name, phone and bank card from the User
 * preferences, and sends taps on to account, help, verification, card-binding and avatar flows.
 * setNameBankData fills these labels when the screen is created and again in onRestart, so values
 * saved by screens opened from here appear on return. The avatar choice comes back through
 * HeadDialog's callback, which builds one of five preset image URLs and posts it with the stored
 * access token. A successful reply writes the new image address back to preferences. The logout
 * button asks for confirmation in a dialog before it clears the session and returns to the main
 * screen's personal page.
 */
package com.evneno.shxt.activity.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.percent.PercentRelativeLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.activity.index.AboutAsActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseActivity;
import com.evneno.shxt.develop.custom.CustomDialog;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.dialog.HeadDialog;
import com.evneno.shxt.view.dialog.SettingDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_setting_new)
public class SettingActivityNew extends BaseActivity implements SettingDialog.NextOnClick, HeadDialog.HeadOnClick {


    @ViewInject(R.id.tv_bank_authentication)
    TextView tv_bank_authentication;
    @ViewInject(R.id.tv_name_authentication)
    TextView tv_name_authentication;
    @ViewInject(R.id.tv_phone_authentication)
    TextView tv_phone_authentication;
    @ViewInject(R.id.tv_about_as)
    TextView tv_about_as;
    @ViewInject(R.id.tv_common_problem)
    TextView tv_common_problem;
    @ViewInject(R.id.btn_exits)
    Button btn_exits;

    @ViewInject(R.id.pl_name_authentication)
    PercentRelativeLayout pl_name_authentication;
    @ViewInject(R.id.pl_bank_authentication)
    PercentRelativeLayout pl_bank_authentication;
    @ViewInject(R.id.tv_account_security)
    TextView tv_account_security;

    @Override
    protected void initData() {
        setTitle("设置");
        setNameBankData();
    }

    @Override
    public String getActivityName() {
        return "设置";
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Refreshes the labels when coming back from another activity, because verification or
        // card binding may have changed the stored values while this screen was stopped.
        setNameBankData();
    }

    //设置姓名和银行卡的数据
    private void setNameBankData() {
        //====设置姓名====
        if (!TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.User, mContext, "realName", ""))) {
            // The stored real name is shown with "**" appended; when no name is stored, the label
            // keeps its layout text.
            tv_name_authentication.setText(PreferencesUtil.getString(Constants.Preferences.User, mContext, "realName", "") + "**");
            pl_name_authentication.setEnabled(false);//当存在姓名时，不能再次实名认证
        }
        //====设置手机====
        String phone = PreferencesUtil.getString(Constants.Preferences.User, mContext, "user_mobile", "");
        if (!TextUtils.isEmpty(phone)) {
            // Shows the first three characters and everything from index 7 onward, with four stars
            // between, e.g. "13812345678" becomes "138****5678".
            tv_phone_authentication.setText(phone.substring(0, 3) + "****" + phone.substring(7));
        }
        //=====银行卡=====
        if (!TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", "")) ||
                (!TextUtils.isEmpty(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_tail_no", ""))
                )) {
            // Either the bank name or the tail number is enough to show this; a missing one adds
            // an empty string, e.g. "招商银行****1234" or "****1234".
            tv_bank_authentication.setText(PreferencesUtil.getString(Constants.Preferences.User, mContext, "bankname", "") + "****" + PreferencesUtil.getString(Constants.Preferences.User, mContext, "bank_tail_no", ""));
            pl_bank_authentication.setEnabled(false);//当存在银行卡时，再次则不能绑卡
        }

    }

    /**
     * xUtils binds these seven view ids to this method, and each case below handles one of them;
     * an id missing from the annotation never reaches here.
     */
    @Event(value = {R.id.btn_exits, R.id.pl_name_authentication, R.id.tv_about_as, R.id.tv_account_security, R.id.pl_bank_authentication, R.id.tv_common_problem, R.id.tv_sethead})
    private void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_sethead:
                //设置头像
                HeadDialog headDialog = new HeadDialog(this);
                headDialog.setHeadOnClick(this);
                headDialog.show();
                break;
            case R.id.tv_account_security:
                //=======账户管理========
                startActivity(new Intent(mContext, AccountSecurityActivity.class));
                break;
            case R.id.tv_about_as:
                //=======关于我们========
                startActivity(new Intent(mContext, AboutAsActivity.class));
                break;
            case R.id.btn_exits:
                //=========退出程序==========
                new CustomDialog.Builder(mContext).setTitle("提示")
                        .setMessage("确认退出程序吗").setPositiveButton("确认", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                        //退出
                        Manage.logout(mContext);
                        Manage.toMainActivity(mContext, MainActivity.PAGE_MY);
                        finish();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        if (dialog != null) {
                            dialog.dismiss();
                        }
                    }
                }).create().show();
                break;
            case R.id.pl_name_authentication:
                //======实名认证========
                SettingDialog settingDialog = new SettingDialog(this);
                settingDialog.setNextOnClick(this);
                settingDialog.show();
                break;
            case R.id.pl_bank_authentication:
                //=======实名绑卡=========
                startActivity(new Intent(this, BindCardActivity.class).putExtra("title", "实名绑卡"));
                break;
            case R.id.tv_common_problem:
                //=========常见问题===========
                startActivity(new Intent(mContext, CommonProblemActivity.class));
                break;
        }
    }


    @Override
    public void nextClick(View v) {
        //======实名认证========
        startActivity(new Intent(this, BindCardActivity.class).putExtra("title", "实名绑卡"));
    }


    @Override
    public void headOnClick(View v) {
        final String headPicUrl = InterfaceDefinition.BASE_URL_TT+"/themes/arrangement/Public/images/head-pic/";
        switch (v.getId()) {
            case R.id.iv1:
                accessModifyImg(headPicUrl + "1.png");
                break;
            case R.id.iv2:
                accessModifyImg(headPicUrl + "2.png");
                break;
            case R.id.iv3:
                accessModifyImg(headPicUrl + "3.png");
                break;
            case R.id.iv4:
                accessModifyImg(headPicUrl + "4.png");
                break;
            case R.id.iv5:
                accessModifyImg(headPicUrl + "5.png");
                break;
        }
    }

    /**
     * 修改头像
     */
    private void accessModifyImg(final String imgPath) {
        // Without a connection, only a toast is shown and no request is made.
        if (!NetworkUtil.isConnect(mContext)) {
            Toast.makeText(mContext, "网络未连接", Toast.LENGTH_SHORT).show();
            return;
        }
        LogUtil.Log("info", "开始请求修改头像");
        Map<String, Object> data = new HashMap<>();
        data.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        data.put("nickImg", imgPath);
        LogUtil.Log("info", "修改头像参数：" + imgPath);
        // The access token read from the User preferences goes into the request body, and the
        // outcome arrives in the listener below.
        Manage.getNetWorkUtil().post(InterfaceDefinition.IModifyHead.PATH, data, true, new OnNetWorkOverrideListener(this) {
            @Override
            public HashMap<String, String> addHeader() {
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
                // The server's memo text becomes the toast on both success and failure.
                String memoString = headObject.optString("memo");
                if ("SUCCESS".equals(headObject.optString("status"))) {
                    Toast.makeText(SettingActivityNew.this.mContext, memoString, Toast.LENGTH_SHORT).show();
                    // Uses the URL the server returns; when the body is absent, the requested path
                    // is stored instead. If the body lacks nickImgUrl, optString yields an empty
                    // string, and that empty string is what gets saved.
                    String urlString = bodyObject != null ? bodyObject.optString("nickImgUrl") : imgPath;
                    PreferencesUtil.putString(Constants.Preferences.User, SettingActivityNew.this.mContext, "nick_img", urlString);
                } else {
                    Toast.makeText(SettingActivityNew.this.mContext, memoString, Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onThrowable(Throwable e) {
                // On a network or parsing failure, the generic error toast appears and the stored
                // image is left unchanged.
                ToastUtil.ErrorToast(SettingActivityNew.this.mContext);

            }
        });
    }

}
