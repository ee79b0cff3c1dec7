/*
 * Shows the user's bound bank card. initData hides the add-card panel, shows the card panel and
 * posts the access token to the bind-card-info endpoint. A successful reply is parsed by Gson into
 * mBindCardInfoEntity, and its bank code is kept in mBankCode and saved to preferences under
 * "bank_code". showData then fills the bank name and the last four card digits, and showIconByCode
 * sets the card background colour. The modify button asks the hosting BindCardActivity to switch
 * pages; accessRemoveBind posts the same token to the remove-bind endpoint and shows a toast only
 * on a failing status.
 */
package com.evneno.shxt.fragment.personal;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.percent.PercentRelativeLayout;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.Gson;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.develop.utils.LogUtil;
import com.evneno.shxt.entity.BindCardInfoEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.SystemUtils;
import com.evneno.shxt.utils.ToastUtil;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_bindcard)
public class BindCardSuccessFragment extends BaseFragment {
    @ViewInject(R.id.tv_bankname)
    private TextView tv_bankname;
    @ViewInject(R.id.tv_cardnumber)
    private TextView tv_cardnumber;
    @ViewInject(R.id.tv_cardtype)
    private TextView tv_cardtype;
    @ViewInject(R.id.pl_addcard)
    private PercentRelativeLayout pl_addcard;
    @ViewInject(R.id.pl_mycard)
    private PercentRelativeLayout pl_mycard;
    @ViewInject(R.id.bt_modify)
    private Button bt_modify;
    /**
     * Set only by a successful info reply, so it is null until the first reply arrives.
     */
    private BindCardInfoEntity mBindCardInfoEntity;
    /**
     * Bank code from the latest successful reply; the same value is written to preferences as
     * "bank_code".
     */
    private String mBankCode;

    @Override
    protected void initData() {
        // The layout holds both the add-card panel and the card panel, and this fragment always
        // shows only the card panel.
        pl_addcard.setVisibility(View.GONE);
        pl_mycard.setVisibility(View.VISIBLE);
        // The card views are filled from the reply callback; the button check below reads
        // preferences and does not depend on this request.
        accessGetBindCardInfo();//获取实名绑卡信息
        String isBindCard =PreferencesUtil.getString(Constants.Preferences.User, mContext, "is_bind_card", "");
        // With the default "", a missing flag also shows the modify button; only an exact "SUC"
        // leaves it in its layout state.
        if (null != isBindCard && !"SUC".equals(isBindCard)){
            bt_modify.setVisibility(View.VISIBLE);//修改
        }
    }

    private void showData(BindCardInfoEntity bean) {
        // The bank code must be non-null, because showIconByCode upper-cases it.
        showIconByCode(bean.getBankCode());
        tv_bankname.setText(bean.getBankName());
        String bankCardNo = bean.getVagueBankCardNo();
        // Keeps the last four characters, so a vague number ending in "1234" gives "1234", which
        // starsBankCardNo then formats; the value needs at least four characters for substring to
        // succeed.
        bankCardNo = bankCardNo.substring(bankCardNo.length() - 4, bankCardNo.length());//获取银行卡后4位
        tv_cardnumber.setText(SystemUtils.starsBankCardNo(bankCardNo));
    }

    //获取实名绑卡信息
    private void accessGetBindCardInfo() {
        LogUtil.Log("info", "开始获取实名绑卡信息");
        // Without a connection only a toast appears, no request is sent and the card views keep
        // their layout text.
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            // The request is logged from a copy with the token removed, so the access token stays
            // out of this log line.
            Map<String, Object> logParams = new HashMap<String, Object>(params);
            logParams.remove("accessToken");
            LogUtil.Log("info", "获取实名绑卡信息参数：" + logParams.toString());
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IGetBindCardInfo.PATH, params, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    // The superclass result is not used; the returned map carries only the
                    // tnApiKey header.
                    super.addHeader();
                    HashMap<String, String> headMap = new HashMap<>();
                    headMap.put("tnApiKey", "YOUR_TN_API_KEY");
                    return headMap;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {
                    LogUtil.Log("info", "head：" + head.toString());
                    // The body may be null and is logged only when present, but the SUCCESS branch
                    // reads it, so a successful reply must carry a body.
                    if (body != null) {
                        LogUtil.Log("info", "body：" + body.toString());
                    }
                    String memo = head.optString("memo");
                    String status = head.optString("status");
                    // Only an exact "SUCCESS" counts; any other status, including a missing one
                    // for which optString gives "", shows the server's memo instead.
                    if ("SUCCESS".equals(status)) {
                        Gson gson = new Gson();
                        mBindCardInfoEntity = gson.fromJson(body.toString(), BindCardInfoEntity.class);
                        mBankCode = mBindCardInfoEntity.getBankCode();
                        //保存银行卡code
                        PreferencesUtil.putString(Constants.Preferences.User, mContext, "bank_code", mBankCode);
                        //填充数据
                        showData(mBindCardInfoEntity);
                    } else {
                        ToastUtil.show(mContext, memo);
                    }
                }

                @Override
                public void onThrowable(Throwable throwable) {
                    // Transport errors show a generic error toast and leave the card views
                    // unfilled.
                    ToastUtil.ErrorToast(mContext);
                }
            });
        }
    }

    //解除银行卡绑定
    private void accessRemoveBind() {
        LogUtil.Log("info", "开始解除银行卡绑定");
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
        } else {
            Map<String, Object> params = new HashMap<String, Object>();
            params.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            Map<String, Object> logParams = new HashMap<String, Object>(params);
            logParams.remove("accessToken");
            LogUtil.Log("info", "解除银行卡绑定参数：" + logParams.toString());
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IRemoveBindCard.PATH, params, false, new OnNetWorkOverrideListener(getContext()) {
                @Override
                public HashMap<String, String> addHeader() {
                    super.addHeader();
                    HashMap<String, String> headMap = new HashMap<>();
                    // This request uses the same header scheme as the info request, but with its
                    // own key value.
                    headMap.put("tnApiKey", "YOUR_REMOVE_BIND_TN_API_KEY");
                    return headMap;
                }

                @Override
                public void onResponse(JSONObject head, JSONObject body) {
                    LogUtil.Log("info", "head：" + head.toString());
                    if (body != null) {
                        LogUtil.Log("info", "body：" + body.toString());
                    }
                    String memo = head.optString("memo");
                    String status = head.optString("status");
                    if ("SUCCESS".equals(status)) {
                    } else {
                        ToastUtil.show(mContext, memo);
                    }
                }

                @Override
                public void onThrowable(Throwable throwable) {
                    ToastUtil.ErrorToast(mContext);
                }
            });
        }
    }

    /**
     * 显示不同银行的颜色
     */

    public void showIconByCode(String code) {
        String color;
        // Upper-casing makes the match case-insensitive, so "icbc" and "ICBC" pick the same
        // colour; any code not listed falls to the default branch.
        switch (code.toUpperCase()) {
            case "ICBC":
                color = "#F16F6F";
                break;
            case "ABC":
                color = "#72C86E";
                break;
            case "CCB":
                color = "#7CB4E0";
                break;
            case "BOC":
                color = "#F16F6F";
                break;
            case "BCOM":
                color = "#7CB4E0";
                break;
            case "CIB":
                color = "#7CB4E0";
                break;
            case "CITIC":
                color = "#F16F6F";
                break;
            case "CEB":
                color = "#b596d9";
                break;
            case "PAB":
                color = "#F16F6F";
                break;
            case "PSBC":
                color = "#72C86E";
                break;
            case "SPDB":
                color = "#7CB4E0";
                break;
            case "CMBC":
                color = "#72c86e";
                break;
            case "HXB":
                color = "#F16F6F";
                break;
            case "CMB":
                color = "#F16F6F";
                break;
            case "GDB":
                color = "#F16F6F";
                break;
            default:
                color = "#4DB8FF";
                break;
        }

        // The card panel's background must be a GradientDrawable for this cast to work; setColor
        // changes only its fill and keeps the drawable's shape.
        GradientDrawable myGrad = (GradientDrawable) pl_mycard.getBackground();
        myGrad.setColor(Color.parseColor(color));
    }

    /**
     * xUtils binds this handler to the modify button by its id.
     */
    @Event({R.id.bt_modify})
    private void onClick(View view) {
        // The cast requires that this fragment be hosted by BindCardActivity; 2 is passed as a
        // plain page index.
        switch (view.getId()) {
            case R.id.bt_modify:
                ((BindCardActivity)getActivity()).chanePage(2);
                break;
        }
    }
}
