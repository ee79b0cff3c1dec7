/*
 * Offers six images to choose a head picture from. A tap on any of them passes the tapped view to
 * the caller's HeadOnClick and then closes the dialog. The constructor builds and shows the
 * dialog, and findView wires the listeners straight away.
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import com.evneno.shxt.R;

public class HeadDialog implements View.OnClickListener {
     private Context  context;
    public AlertDialog dlg;
    private ImageView iv1;
    private ImageView iv2;
    private ImageView iv3;
    private ImageView iv4;
    private ImageView iv5;
    private ImageView iv6;
    public HeadDialog(){}

    public HeadDialog(Context context) {
        this.context=context;
        create();
    }

    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        dlg.setCancelable(true);
        // Both the back key and a touch outside the dialog close it.
        dlg.setCanceledOnTouchOutside(true);
        dlg.show();
        dlg.setContentView(R.layout.popup_choose_head);
        findView();
    }

    private void findView(){
        iv1 = (ImageView) dlg.findViewById(R.id.iv1);
        iv2 = (ImageView) dlg.findViewById(R.id.iv2);
        iv3 = (ImageView) dlg.findViewById(R.id.iv3);
        iv4 = (ImageView) dlg.findViewById(R.id.iv4);
        iv5 = (ImageView) dlg.findViewById(R.id.iv5);
        iv6 = (ImageView) dlg.findViewById(R.id.iv6);
    // Listeners are set here rather than in show(), so taps work as soon as the constructor
    // returns.
    iv1.setOnClickListener(this);
        iv2.setOnClickListener(this);
        iv3.setOnClickListener(this);
        iv4.setOnClickListener(this);
        iv5.setOnClickListener(this);
        iv6.setOnClickListener(this);
    }
    public void   show() {
        dlg.show();
    }

    @Override
    public void onClick(View v) {
     // There is no null check, so setHeadOnClick must be called before any image is tapped. The
     // callback tells the images apart by the view's id.
     headOnClick.headOnClick(v);
        dlg.cancel();
    }
    public interface HeadOnClick{
        void headOnClick(View view);
    }
     private HeadOnClick headOnClick;

    public void setHeadOnClick(HeadOnClick headOnClick) {
        this.headOnClick = headOnClick;
    }
}
