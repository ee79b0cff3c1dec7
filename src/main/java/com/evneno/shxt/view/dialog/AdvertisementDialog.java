/*
 * Shows a cancelable image dialog whose picture loads from imgUrl. Tapping the picture opens
 * WebviewActivity with httpurl, and tapping the close view just dismisses the dialog. The
 * constructor builds and shows the dialog, and show() only redisplays it.
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.evneno.shxt.R;
import com.evneno.shxt.activity.index.WebviewActivity;

public class AdvertisementDialog implements View.OnClickListener{
    String httpurl ;
   private Context context;
    public AlertDialog dlg;
    private TextView iv_finish;//右上角关闭
    private SimpleDraweeView iv_advertisement;//广告图片
    String imgUrl;
    public AdvertisementDialog(){}

    public AdvertisementDialog(Context context, String httpurl, String imgUrl) {
        this.httpurl=httpurl;
        this.context=context;
        this.imgUrl=imgUrl;
        create();
    }
    private void create() {
        dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
                .create();
        dlg.setCancelable(true);
        dlg.setCanceledOnTouchOutside(false);
        // show() comes before setContentView so that the custom layout replaces the alert's own
        // content. findView must follow, because the views live in that layout.
        dlg.show();
        dlg.setContentView(R.layout.dialog_advertisement);
        findView();
    }
    private void findView() {
        iv_finish = (TextView) dlg.findViewById(R.id.iv_finish);
        iv_advertisement = (SimpleDraweeView) dlg.findViewById(R.id.iv_advertisement);
        iv_advertisement.setImageURI(Uri.parse(imgUrl));
        iv_finish.setOnClickListener(this);
        iv_advertisement.setOnClickListener(this);
    }
    public void show() {
        dlg.show();
    }

    @Override
    public void onClick(View v) {
        // Every click cancels the dialog first. Only the picture click also starts the web page,
        // with the title and httpurl extras.
        dlg.cancel();
        switch (v.getId()){
            case R.id.iv_advertisement:
                context.startActivity(new Intent(context, WebviewActivity.class).putExtra("title", "活动").putExtra("httpurl", httpurl));
                dlg.cancel();
                break;
        }
    }
}
