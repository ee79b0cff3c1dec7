/*
 * Builds and immediately shows a themed, cancelable dialog from the dialog_sign layout, optionally
 * filling its money text; the close icon cancels it, and the next button switches MainActivity to
 * the manager page and then cancels it.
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
import com.evneno.shxt.activity.MainActivity;

public class SignDialog implements View.OnClickListener {

    private Context context;
    public AlertDialog dlg;
    private ImageView iv_finish;
    private TextView tv_money;
    private Button bt_next;

    public SignDialog() {
    }

    public SignDialog(Context context) {
        this.context = context;
        create();
    }

    public SignDialog(Context context, String s) {
        this.context = context;
        create();
        // Runs after create() because tv_money is bound only once findView() has run.
        tv_money.setText(s);
    }

    public void show() {
        dlg.show();
    }

    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(
                context, R.style.MyCustomDialogStyle)).create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        // Shown before setContentView so the custom layout is not replaced when the AlertDialog
        // installs its own content on first show; findView must follow it.
        dlg.show();
        dlg.setContentView(R.layout.dialog_sign);
        findView();
    }

    private void findView() {
        iv_finish = (ImageView) dlg.findViewById(R.id.iv_finish);
        tv_money = (TextView) dlg.findViewById(R.id.tv_money);
        bt_next = (Button) dlg.findViewById(R.id.bt_next);
        iv_finish.setOnClickListener(this);
        bt_next.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_finish:
                dlg.cancel();
                break;
            case R.id.bt_next:
                ((MainActivity)context).changeFragment(MainActivity.PAGE_MANAGER);
                dlg.cancel();
                break;
            default:
                break;
        }
    }
}
