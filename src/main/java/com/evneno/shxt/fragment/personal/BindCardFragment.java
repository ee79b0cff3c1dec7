/*
 * Form for binding a bank card under the user's real name. The name field is prefilled from the
 * stored user preferences. When setBindInfo passes an existing card before display, its bank name
 * and masked number become the card field's hint. Tapping bind checks the connection and both
 * fields, then posts the access token, name and card number. On SUCCESS it stores the returned
 * card details, moves BindCardActivity to page 3 and shows a confirmation dialog; any other status
 * shows the memo in a dialog.
 */
package com.evneno.shxt.fragment.personal;

import android.view.View;
import android.widget.EditText;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.BindCardActivity;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.constants.InterfaceDefinition;
import com.evneno.shxt.develop.base.BaseFragment;
import com.evneno.shxt.develop.utils.StringUtil;
import com.evneno.shxt.entity.BindCardInfoEntity;
import com.evneno.shxt.utils.Manage;
import com.evneno.shxt.utils.NetworkUtil;
import com.evneno.shxt.utils.OnNetWorkOverrideListener;
import com.evneno.shxt.utils.PreferencesUtil;
import com.evneno.shxt.utils.ToastUtil;
import com.evneno.shxt.view.dialog.BankAuthenticationDialog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * 实名绑卡：姓名和银行卡号
 */
@ContentView(R.layout.fragment_bind_card)
public class BindCardFragment extends BaseFragment {
    @ViewInject(R.id.et_real_name)
    private EditText et_real_name;
    @ViewInject(R.id.et_card_no)
    private EditText et_card_no;
    /**
     * Null means no current card; it is used only to build the hint.
     */
    private BindCardInfoEntity mBindCardInfoEntity;

    /**
     * 修改时传入当前的卡，可在显示前调用，可为空
     */
    public void setBindInfo(BindCardInfoEntity entity, String bankCode) {
        // Must be called before initData to affect the hint.
        mBindCardInfoEntity = entity;
    }

    @Override
    protected void initData() {
        et_real_name.setText(PreferencesUtil.getString(Constants.Preferences.User, mContext, "realName", ""));
        if (mBindCardInfoEntity != null) {
            // The card is set as a hint, not as text, so the field stays empty and the user types
            // the full number again.
            et_card_no.setHint(mBindCardInfoEntity.getBankName() + " " + mBindCardInfoEntity.getVagueBankCardNo());
        }
    }

    @Event({R.id.bt_bind})
    private void onClick(View view) {
        if (!NetworkUtil.isConnect(mContext)) {
            ToastUtil.show(mContext, "网络未连接");
        } else if (StringUtil.isTextViewEmpty(et_real_name) || StringUtil.isTextViewEmpty(et_card_no)) {
            ToastUtil.show(mContext, "请填写姓名和银行卡号");
        } else {
            Map<String, Object> params = new HashMap<>();
            params.put("accessToken", PreferencesUtil.getString(Constants.Preferences.User, mContext, "access_token", ""));
            params.put("realName", et_real_name.getText().toString().trim());
            // Both values are trimmed before sending.
            params.put("cardNo", et_card_no.getText().toString().trim());
            Manage.getNetWorkUtil().post(mContext, InterfaceDefinition.IBindCard.PATH, params, false, new OnNetWorkOverrideListener(mContext) {
                @Override
                public void onResponse(JSONObject head, JSONObject body) {
                    if ("SUCCESS".equals(head.optString("status"))) {
                        // Each key is copied from the reply body into the User preferences under
                        // the same name. A key missing from the body is stored as an empty string,
                        // because optString returns "" by default.
                        for (String key : new String[]{"is_bind_card", "realName", "bankname", "bank_tail_no", "bank_code"}) {
                            PreferencesUtil.putString(Constants.Preferences.User, mContext, key, body.optString(key));
                        }
                        ((BindCardActivity) getActivity()).chanePage(3);
                        // This runs only after the page switch above, which requires the host to
                        // be BindCardActivity.
                        new BankAuthenticationDialog(mContext);
                    } else {
                        // On failure, the server's memo is shown through the dialog, which is also
                        // given the host activity.
                        new BankAuthenticationDialog(mContext, getActivity(), head.optString("memo"));
                    }
                }

                @Override
                public void onThrowable(Throwable throwable) {
                    ToastUtil.ErrorToast(mContext);
                }
            });
        }
    }
}
