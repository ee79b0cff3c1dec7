/*
 * Prompts the user to set a gesture password. The next button opens GesturePwActivity and reports
 * to an optional NextOnClick, and every click on a wired view closes the dialog. The constructor
 * builds the dialog and shows it the first time, and listeners are only attached by show().
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.evneno.shxt.R;
import com.evneno.shxt.activity.personal.GesturePwActivity;

/**
 *手势密码提示弹框
 */
public class GesturalDialog implements View.OnClickListener{
   private Context context;
    public AlertDialog dlg;

    private ImageView iv_finish;
    private Button bt_next;

    public GesturalDialog(){}

    public GesturalDialog(Context context ) {
        this.context=context;
        create();
    }
    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        // The back key cancels the dialog, but touches outside it do not.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        dlg.setContentView(R.layout.dialog_gestural_prompts);
      findView();
    }

    private void findView(){
        iv_finish = (ImageView) dlg.findViewById(R.id.iv_finish);
        bt_next = (Button) dlg.findViewById(R.id.bt_next);
    }
    public void show() {
        iv_finish.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_next:
                //设置手势密码
                context.startActivity(new Intent(context,GesturePwActivity.class));
                // The callback is null-checked, so setting NextOnClick is optional.
                if (nextOnClick != null) {
                    nextOnClick.nextClick(v);
                }
                 break;
        }
        // Also runs for the close icon, which has no case of its own.
        dlg.cancel();
    }

    public interface NextOnClick{
        void nextClick(View view);
    }
    private NextOnClick nextOnClick;

    public void setNextOnClick(NextOnClick nextOnClick) {
        this.nextOnClick = nextOnClick;
    }
}
