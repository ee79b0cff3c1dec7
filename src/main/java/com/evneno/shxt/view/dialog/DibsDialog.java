/*
 * Collects a transfer amount and a trading password in a dialog that also shows the account
 * balance and can offer a recharge link. The constructor builds and shows the dialog, show()
 * attaches the button listeners, and a text watcher keeps the amount in money form while typing. A
 * valid tap on next hands the trimmed amount and password to the caller's DibsNextOnClick. That
 * callback must be set before close or next is tapped.
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.RechargeActivityNew;

/** 交易弹框
 */
public class DibsDialog implements View.OnClickListener {
    /**
     * The most digits kept after the decimal point in the amount field.
     */
    private static final int DECIMAL_DIGITS = 2;
    private Context context;
    private DibsNextOnClick dibsNextOnClick;
    public AlertDialog dlg;
    private TextView iv_finish;//右上角关闭
    private TextView tv_money;//账户余额
    private TextView btn_recharge;//充值按钮
    private EditText et_money;//转出金额
    private EditText et_pwd;//交易密码
    private Button bt_next;

    //构造方法
    public DibsDialog(){}
    public DibsDialog(Context context) {
        this.context=context;
        create();
    }

    /**
     * text fills the balance view. When status is true the recharge button appears; otherwise the
     * amount field gets a transfer-out hint. These steps run after create because the views only
     * exist once findView has run.
     */
    public DibsDialog(Context context ,String  text,boolean status){
        this.context=context;
        create();
        tv_money.setText(text);
        if(status){
            btn_recharge.setVisibility(View.VISIBLE);
        }else{
            et_money.setHint("输入转出金额");
        }
    }

    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        dlg.setContentView(R.layout.dialog_dibs);
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        findView();
    }

    private void findView(){
        iv_finish = (TextView) dlg.findViewById(R.id.iv_finish);
        tv_money=(TextView) dlg.findViewById(R.id.tv_money);
        btn_recharge=(TextView) dlg.findViewById(R.id.btn_recharge);
        et_money=(EditText) dlg.findViewById(R.id.et_money);
        et_pwd=(EditText) dlg.findViewById(R.id.et_pwd);
        bt_next = (Button) dlg.findViewById(R.id.bt_next);
        et_money.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Truncates extra decimals. For "12.345", 6 - 1 - 2 = 3 exceeds 2, so the text
                // becomes subSequence(0, 2 + 2 + 1) = "12.34" and the cursor moves to its end.
                if (s.toString().contains(".")) {
                    if (s.length() - 1 - s.toString().indexOf(".") > DECIMAL_DIGITS) {
                        s = s
                                .toString()
                                .subSequence(
                                        0,
                                        s.toString().indexOf(".") + DECIMAL_DIGITS + 1);
                        // setText fires this watcher again. The shortened text passes the check,
                        // so the re-entry stops there.
                        et_money.setText(s);
                        et_money.setSelection(s.length());
                    }
                }
                // A lone "." becomes "0." with the cursor placed after it.
                if (s.toString().trim().substring(0).equals(".")) {
                    s = "0" + s;
                    et_money.setText(s);
                    et_money.setSelection(2);
                }


                // A leading zero not followed by a point is cut back to "0". For example, "05"
                // becomes "0".
                if (s.toString().startsWith("0")
                        && s.toString().trim().length() > 1) {
                    if (!s.toString().substring(1, 2).equals(".")) {
                        et_money.setText(s.subSequence(0, 1));
                        et_money.setSelection(1);
                        return;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

    }
    public interface DibsNextOnClick{
        void finishClick();
        void nextClick(String cost,String payPwd);
    }
    public void setDibsNextOnClick(DibsNextOnClick dibsNextOnClick) {
        this.dibsNextOnClick = dibsNextOnClick;
    }

    /**
     * Listeners are attached here, not in create. The buttons therefore do nothing until show()
     * has been called once.
     */
    public void show() {
        iv_finish.setOnClickListener(this);
        btn_recharge.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_finish:
                dlg.cancel();
                //调用点击按钮
                dibsNextOnClick.finishClick();
                break;
            // Opens the recharge screen without closing this dialog.
            case R.id.btn_recharge:
                //跳转充值页面
                context.startActivity(new Intent(context, RechargeActivityNew.class));
                break;
            // An empty amount or password shows a toast and keeps the dialog open. On success the
            // dialog also stays open, so closing it is left to the callback's owner.
            case R.id.bt_next:
                if (TextUtils.isEmpty(et_money.getText().toString().trim())){
                    Toast.makeText(context,"金额不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                if (TextUtils.isEmpty(et_pwd.getText().toString().trim())){
                    Toast.makeText(context,"交易密码不能为空",Toast.LENGTH_SHORT).show();
                    break;
                }
                //调用确定按钮
                dibsNextOnClick.nextClick(et_money.getText().toString().trim(),et_pwd.getText().toString().trim());
                break;
        }
    }
}
