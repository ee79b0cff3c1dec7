/*
 * Shows a non-cancelable verification result dialog in one of two modes chosen by text. With no
 * text it is a plain prompt. With a reason it switches to a failure look with a retry button, a
 * later link and the colored reason. create builds and shows the dialog, findView applies the
 * mode, and onClick opens MainActivity at PAGE_INDEX before dismissing.
 */
package com.evneno.shxt.view.dialog;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.MainActivity;
import com.evneno.shxt.utils.SystemUtils;

/**
 * 认证弹框
 */
public class BankAuthenticationDialog implements View.OnClickListener{
   private Context context;
    public AlertDialog dlg;

    private ImageView iv_authentication;
    private TextView  tv_authentication ;
    private TextView failure_reason;
    private TextView iv_finish;
    private Button bt_next;

    public BankAuthenticationDialog(){}
    /**
     * Null or empty text selects the plain mode. Any other value is the failure reason.
     */
    private  String text=null;
    private Activity activity;
    private TextView tv_later;

    /**
     * Leaves text and activity null, so the dialog uses the plain mode.
     */
    public BankAuthenticationDialog(Context context ) {
        this.context=context;
        create();
    }
    public BankAuthenticationDialog(Context context,Activity  activity,String text ) {
        this.context=context;
        this.text=text;
        this.activity=activity;
        create();
    }
    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        dlg.setCancelable(false);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        dlg.setContentView(R.layout.dialog_authentication);
        // Clearing these flags and asking for a visible soft input state lets the keyboard appear
        // for this dialog's window.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      findView();
    }

    private void findView(){
        iv_authentication = (ImageView) dlg.findViewById(R.id.iv_authentication);
        bt_next = (Button) dlg.findViewById(R.id.bt_next);
        tv_authentication=(TextView) dlg.findViewById(R.id.tv_authentication);
        failure_reason=(TextView)dlg.findViewById(R.id.failure_reason);
        tv_later=(TextView)dlg.findViewById(R.id.tv_later);
        iv_finish = (TextView) dlg.findViewById(R.id.iv_finish);
        bt_next.setOnClickListener(this);
       iv_finish.setOnClickListener(this);

        if (!TextUtils.isEmpty(text)) {
            iv_authentication.setBackground(ContextCompat.getDrawable(context, R.mipmap.ic_bindcard_fail));
            tv_authentication.setText("认证失败！");
            failure_reason.setVisibility(View.VISIBLE);
            bt_next.setText("重新认证");
            tv_later.setVisibility(View.VISIBLE);
            tv_later.setOnClickListener(this);
            // The string is a five-character label ending in a colon, followed by text. The index
            // pairs 0–4 and 5–5+text.length() line up with the label and the reason. For example,
            // a 4-character reason gives a 9-character string and a second range of 5 to 9.
            SystemUtils.changeMultipleTextColor("失败原因："+text, context, 0, 4, 5, 5 + text.length(), 0, 0, failure_reason,R.color.text_color3, R.color.manage_text_red, 0);
        }

    }

    public void show() {
        dlg.show();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.bt_next:
            case R.id.iv_finish:
                // In failure mode these buttons only close the dialog. In plain mode they also
                // open MainActivity.
                if (TextUtils.isEmpty(text)){
                    //跳转到我的资产
                    context.startActivity(new Intent(context, MainActivity.class).putExtra(MainActivity.TOPAGE,MainActivity.PAGE_INDEX));
                }
               break;
            case R.id.tv_later:
                //跳转到我的资产
                context.startActivity(new Intent(context, MainActivity.class).putExtra(MainActivity.TOPAGE,MainActivity.PAGE_INDEX));
                break;
        }
        // Runs for every click, including ids that match no case above.
        dlg.dismiss();
    }
}
