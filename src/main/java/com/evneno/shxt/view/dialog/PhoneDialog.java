/*
 * Shows a two-button confirm dialog with an optional title and optional right-button text. The
 * constructor sets cancelability through flag and shows the dialog. Each later show() call
 * reapplies the title, the right text and the listeners. The cancel button closes the dialog,
 * while the right button only reports to RightOnClick when one is set.
 */
package com.evneno.shxt.view.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.TextView;

import com.evneno.shxt.R;

public class PhoneDialog {

	private RightOnClick rightOnClick;
	private Context context;

	public AlertDialog dlg;
	/**
	 * Read only in create, so changing it after construction does not change cancelability.
	 */
	public boolean flag = false;// 是否可取消
	public TextView dialog_sms_title;
	public TextView dialog_payback_ok;
	public TextView dialog_payback_cancel;

	public String title; // 标题
	public String rightText;

	public PhoneDialog() {
	}

	/**
	 * Leaves flag false, so neither the back key nor an outside touch closes the dialog.
	 */
	public PhoneDialog(Context context) {
		this.context = context;

		create();

	}

	public PhoneDialog(Context context, String title, String rightText) {
		this.context = context;
		this.title = title;
		this.rightText = rightText;

		this.flag = true;

		create();

	}

	public PhoneDialog(Context context, String title, String rightText, boolean flag) {
		this.context = context;
		this.title = title;
		this.rightText = rightText;

		this.flag = flag;

		create();

	}

	private void create() {
		dlg = new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.MyCustomDialogStyle))
				.create();
		dlg.setCancelable(flag);
		dlg.setCanceledOnTouchOutside(flag);
		dlg.show();
		dlg.setContentView(R.layout.dialog_phone);

		findView();
	}

	public void show() {

		// Title, right text and the button listeners are applied on each show(). Changes to title
		// or rightText take effect on the next call.
		initView();
		dlg.show();

	}

	private void findView() {

		dialog_sms_title = (TextView) dlg.findViewById(R.id.dialog_sms_title);
		dialog_payback_cancel = (TextView) dlg.findViewById(R.id.dialog_payback_cancel);
		dialog_payback_ok = (TextView) dlg.findViewById(R.id.dialog_payback_ok);

	}

	private void initView() {
		// A null title or rightText keeps whatever text the layout supplies.
		if (title != null) {
			dialog_sms_title.setText(title);
		}
		if (rightText != null) {
			dialog_payback_ok.setText(rightText);
		}
		dialog_payback_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				dlg.cancel();

			}
		});
		// This button does not close the dialog; the callback has to do that.
		dialog_payback_ok.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				if (rightOnClick != null) {
					rightOnClick.rightClick(v);
				}

			}
		});

	}

	/**
	 * Package-private, so only code in this package can implement it.
	 */
	interface RightOnClick {
		void rightClick(View view);
	}

	public void setRightOnClick(RightOnClick rightOnClick) {
		this.rightOnClick = rightOnClick;
	}

}
