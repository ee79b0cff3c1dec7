/*
 * Builds a dialog with a title, a message and two buttons from the dialog_custom layout. The
 * Builder stores the title, the message, and each button's text and listener. create() makes the
 * dialog, fills its views and wires each button. A click calls that button's listener with the
 * dialog and BUTTON_POSITIVE or BUTTON_NEGATIVE. Nothing here dismisses the dialog, so that is
 * left to the listeners.
 */
package com.evneno.shxt.develop.custom;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.TextView;

import com.evneno.shxt.R;

/** A question with a title and two buttons; each button hands the dialog to its listener. */
public class CustomDialog extends Dialog {

    public CustomDialog(Context context) {
        // The content view is set in the constructor so that findViewById in create() finds the
        // layout's views.
        super(context, R.style.MyDialog);
        setContentView(R.layout.dialog_custom);
    }

    public static class Builder {
        private final Context context;
        private String title;
        private String message;
        private String positiveText;
        private String negativeText;
        private DialogInterface.OnClickListener positiveListener;
        private DialogInterface.OnClickListener negativeListener;

        public Builder(Context context) {
            this.context = context;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setMessage(String message) {
            this.message = message;
            return this;
        }

        public Builder setPositiveButton(String text, DialogInterface.OnClickListener listener) {
            positiveText = text;
            positiveListener = listener;
            return this;
        }

        public Builder setNegativeButton(String text, DialogInterface.OnClickListener listener) {
            negativeText = text;
            negativeListener = listener;
            return this;
        }

        /**
         * Each call builds a new dialog from the builder's current values. A value that was never
         * set is passed on as null.
         */
        public CustomDialog create() {
            CustomDialog dialog = new CustomDialog(context);
            ((TextView) dialog.findViewById(R.id.dialog_custom_title)).setText(title);
            ((TextView) dialog.findViewById(R.id.dialog_custom_message)).setText(message);
            button(dialog, R.id.dialog_custom_positive, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE);
            button(dialog, R.id.dialog_custom_negative, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE);
            return dialog;
        }

        /**
         * Looks the button up by id, sets its text, and makes a click forward to listener with the
         * dialog and which. The listener must not be null by the time the button is clicked.
         */
        private void button(final CustomDialog dialog, int id, String text, final DialogInterface.OnClickListener listener, final int which) {
            TextView button = (TextView) dialog.findViewById(id);
            button.setText(text);
            button.setOnClickListener(v -> listener.onClick(dialog, which));
        }
    }
}
