/*
 * Shows the logged-in user's account page, with the balance, the avatar and buttons that lead to
 * other screens. RefreshData runs on the first data load and again whenever the fragment is shown
 * after being hidden. It posts the stored access token to the user-info endpoint. On a SUCCESS
 * reply it copies the account fields into the User preferences, and showData then reads the
 * balance and avatar back from there. A button click opens a screen chosen by the view's id, and
 * the planner button picks its screen from a stored flag.
 */
package com.evneno.shxt.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.activity.personal.CouponActivity;
import com.evneno.shxt.activity.personal.FinancialOpenActivity;
import com.evneno.shxt.activity.personal.FinancialPlannerActivity;
import com.evneno.shxt.activity.personal.PaymentDetailsActivity;
import com.evneno.shxt.activity.personal.RechargeActivityNew;
import com.evneno.shxt.activity.personal.SettingActivityNew;
import com.evneno.shxt.activity.personal.WithdrawActivityNew;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.develop.utils.NumberUtil;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

//我的
@ContentView(R.layout.fragment_personal)
public class PersonalFragment extends BaseFragment {
    /** The account record's text fields, stored in the User preferences as the login stores them. */
    public static final String[] USER_KEYS = {"realName", "bankname", "bank_tail_no", "bank_code",
            "is_bind_card", "pay_pass", "nick_img", "is_open_planner"};

    @ViewInject(R.id.tv_balance)
    TextView tv_balance;
    @ViewInject(R.id.iv_head)
    ImageView iv_head;

    @Override
    protected void initData() {
        setTitle("我的");
        RefreshData();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            RefreshData();
        }
    }

    @Override
    public String getFragmentName() {
        return "我的";
    }

    /**
     * 获取账户信息，存入用户偏好后显示
     */
    public void RefreshData() {
        // Without a login no request is sent, and the views keep whatever they already show.
        if (!isLogin()) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        // The token is read from the User preferences, and an empty string is sent when none is
        // stored.
        params.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
        Manage.getNetWorkUtil().post(InterfaceDefinition.IUserInfo.PATH, params, false, new OnNetWorkOverrideListener(getContext()) {
            @Override
            public HashMap<String, String> addHeader() {
                // Every user-info request carries the tnApiKey header built here.
                HashMap<String, String> map = new HashMap<>();
                map.put("tnApiKey", "YOUR_TN_API_KEY");
                return map;
            }

            @Override
            public void onResponse(JSONObject head, JSONObject body) {
                // Only the status "SUCCESS" writes anything. Any other status shows the reply's
                // memo as a toast and leaves the stored values untouched.
                if ("SUCCESS".equals(head.optString("status"))) {
                    // optString returns an empty string for a missing key. A field absent from the
                    // reply therefore overwrites the old stored value with empty text.
                    for (String key : USER_KEYS) {
                        PreferencesUtil.putString(Constants.Preferences.User, mContext, key, body.optString(key));
                    }
                    // optLong returns 0 when balance is missing, so a reply without it stores a
                    // zero balance.
                    PreferencesUtil.putLong(Constants.Preferences.User, mContext, "balance", body.optLong("balance"));
                    // showData reads back from the preferences, so it shows exactly the values
                    // just written.
                    showData();
                } else {
                    ToastUtil.show(mContext, head.optString("memo"));
                }
            }

            @Override
            public void onThrowable(Throwable throwable) {
                // Any throwable the request reports shows the same generic error toast.
                ToastUtil.ErrorToast(mContext);
            }
        });
    }

    private void showData() {
        // The stored balance, 0 when none is kept, is formatted by NumberUtil.parseMoney.
        tv_balance.setText(NumberUtil.parseMoney(PreferencesUtil.getLong(Constants.Preferences.User, mContext, "balance", 0)));
        String head = PreferencesUtil.getString(Constants.Preferences.User, mContext, "nick_img", "");
        // An empty avatar address leaves the current image in place.
        if (!TextUtils.isEmpty(head)) {
            x.image().bind(iv_head, head);
        }
    }

    @Event({R.id.mv_recharge, R.id.mv_withdraw, R.id.mv_coupon, R.id.mv_payment, R.id.mv_bank_card, R.id.mv_planner, R.id.mv_setting})
    private void onClick(View view) {
        // SettingActivityNew is the default, and mv_setting relies on it because it has no case of
        // its own.
        Class<?> screen = SettingActivityNew.class;
        switch (view.getId()) {
            case R.id.mv_recharge:
                screen = RechargeActivityNew.class;
                break;
            case R.id.mv_withdraw:
                screen = WithdrawActivityNew.class;
                break;
            case R.id.mv_coupon:
                screen = CouponActivity.class;
                break;
            case R.id.mv_payment:
                screen = PaymentDetailsActivity.class;
                break;
            case R.id.mv_bank_card:
                screen = BindCardActivity.class;
                break;
            case R.id.mv_planner:
                // Only the exact text "true" counts as open. The flag is whatever the last
                // successful RefreshData stored, or empty if nothing has been stored.
                boolean open = "true".equals(PreferencesUtil.getString(Constants.Preferences.User, mContext, "is_open_planner", ""));
                screen = open ? FinancialPlannerActivity.class : FinancialOpenActivity.class;
                break;
        }
        // Every listed button starts exactly one activity, and nothing here checks the login
        // first.
        startActivity(new Intent(mContext, screen));
    }
}
