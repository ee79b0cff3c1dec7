/*
 * Shows a dialog with a text line and a next button. Next reports to NextOnClick and then closes
 * the dialog; the close icon only closes it. The constructor builds and shows the dialog, and
 * show() attaches the listeners.
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.evneno.shxt.R;

public class SettingDialog implements View.OnClickListener{
   private Context context;
    public AlertDialog dlg;
    private ImageView iv_finish;
    private TextView tv_money;
    public Button bt_next;

    public SettingDialog(){}

    public SettingDialog(Context context ) {
        this.context=context;
        create();
    }
    /**
     * text fills tv_money after create, since the view only exists once findView has run.
     */
    public SettingDialog(Context context ,String text) {
        this.context=context;
        create();
        tv_money.setText(text);
    }
    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        // The back key closes the dialog; outside touches do not.
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        dlg.show();
        dlg.setContentView(R.layout.dialog_setting);
      findView();
    }

    private void findView(){
        iv_finish = (ImageView) dlg.findViewById(R.id.iv_finish);
        bt_next = (Button) dlg.findViewById(R.id.bt_next);
        tv_money=(TextView) dlg.findViewById(R.id.tv_money);
    }
    /**
     * The buttons do nothing until this has run once.
     */
    public void show() {
        iv_finish.setOnClickListener(this);
        bt_next.setOnClickListener(this);
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.bt_next:
                // There is no null check, so setNextOnClick must be called before next is tapped.
                // The callback runs before the dialog closes.
                nextOnClick.nextClick(v);
                dlg.cancel();
                break;
                case  R.id.iv_finish:
                    dlg.cancel();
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
