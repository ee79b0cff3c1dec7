/*
 * Builds a themed progress dialog from the dialog_progressbar layout as soon as it is constructed,
 * and shows it unless the given activity is finishing. The constructor stores its arguments in
 * fields that initView and findView then read, so they must be set first. findView fills the
 * message only for non-empty text and reveals the seekbar only when show is true. dissmiss hides
 * the dialog if one was built.
 */
package com.evneno.shxt.view.popwindow;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evneno.shxt.R;

public class PopWindowProgressBar implements View.OnClickListener {

    PopWindowProgressBar popWindowProgressBar;
    private Context context;
    private String text;
    boolean show;
    boolean cancelable;
    public AlertDialog dlg;
    private TextView tv_progressbar;
    SeekBar seekbar;
    private Activity activity;

    public PopWindowProgressBar(Context context, String text, boolean show, boolean cancelable, Activity activity) {
        if (popWindowProgressBar == null) {
            popWindowProgressBar = new PopWindowProgressBar();
        }
        if (popWindowProgressBar.dlg == null || !popWindowProgressBar.dlg.isShowing()) {
            this.show = show;
            this.cancelable = cancelable;
            this.context = context;
            this.text = text;
            this.activity = activity;
            initView();

        }
    }

    private void initView() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(
                context, R.style.MyCustomDialogStyle)).create();
        dlg.setCancelable(cancelable);
        dlg.setCanceledOnTouchOutside(false);
        // Showing a dialog for a finishing activity can fail, so it is skipped then; the layout is
        // still applied afterwards.
        if (!activity.isFinishing()) {
            dlg.show();
        }
        dlg.setContentView(R.layout.dialog_progressbar);
        // Clearing these flags lets the dialog window take focus and work with the soft keyboard,
        // which the next call asks to show.
        dlg.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM |
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
        dlg.getWindow().setSoftInputMode(
                WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
        findView();
    }


    public PopWindowProgressBar() {

    }

    private void findView() {
        tv_progressbar = (TextView) dlg.findViewById(R.id.tv_progressbar);
        seekbar = (SeekBar) dlg.findViewById(R.id.dialog_seekbar);
        if (text != null && text.length() > 0) {
            tv_progressbar.setText(text);
        }
        if (show) {
            seekbar.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

        }
    }


    /**
     * 信息提示弹框消失
     */
    public void dissmiss() {
        // dlg stays null for an instance made with the no-argument constructor, which never calls
        // initView.
        if (dlg != null) {
            dlg.dismiss();
        }
    }

    private PopOnClickListener popOnClickListener;

    public interface PopOnClickListener {

        void onPopClick(View v);
    }

    public void setPopClickListener(PopOnClickListener popOnClickListener) {
        this.popOnClickListener = popOnClickListener;
    }

}
