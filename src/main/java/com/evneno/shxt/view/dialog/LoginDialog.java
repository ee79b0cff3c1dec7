/*
 * Asks for the login password of the stored account. The constructor shows the saved mobile
 * number, the next button forwards to NextOnClick, the close icon cancels, and the clear icon
 * empties the password field. The caller reads the entered password through the public
 * et_password. Listeners are only attached in show().
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;
import com.evneno.shxt.constants.Constants;
import com.evneno.shxt.utils.PreferencesUtil;

public class LoginDialog implements View.OnClickListener{
   private Context context;
    public AlertDialog dlg;
    private ImageView iv_phone_clean;//清空密码输入框
    private TextView tv_phone;//用户手机号
    private ImageView iv_finish;
    private Button bt_next;
   public EditText et_password;//输入登录密码
    public LoginDialog(){}

    public LoginDialog(Context context ) {
        this.context=context;
        create();
        // Runs after create because tv_phone is only found in findView. With no stored
        // user_mobile, the label shows an empty account.
        tv_phone.setText("账号："+ PreferencesUtil.getString(Constants.Preferences.User,context,"user_mobile",""));
    }
    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        dlg.setContentView(R.layout.dialog_login);
        // Clears the flags that block focus and input, so the soft keyboard can show for the
        // password field.
        dlg.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        dlg.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
      findView();
    }

    private void findView(){
        iv_finish = (ImageView) dlg.findViewById(R.id.iv_finish);
        iv_phone_clean=(ImageView) dlg.findViewById(R.id.iv_phone_clean);
        bt_next = (Button) dlg.findViewById(R.id.bt_next);
        tv_phone=(TextView) dlg.findViewById(R.id.tv_phone);
        et_password=(EditText) dlg.findViewById(R.id.et_password);
        et_password.setSelection(0);
    }
    public void show() {
        iv_finish.setOnClickListener(this);
        iv_phone_clean.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Does not close the dialog and has no null check, so setNextOnClick must be called
            // before this button is tapped.
            case R.id.bt_next:
                nextOnClick.nextClick(v);
                break;
                case  R.id.iv_finish:
                    dlg.cancel();
                    break;
            // Clears et_password, not the phone text.
            case R.id.iv_phone_clean:
                et_password.getText().clear();
                break;

        }
    }

    public interface NextOnClick{
        void nextClick(View view);
    }
     private NextOnClick nextOnClick;

    public void setNextOnClick(NextOnClick nextOnClick) {
        this.nextOnClick = nextOnClick;
    }
}
