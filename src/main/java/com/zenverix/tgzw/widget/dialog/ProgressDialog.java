/*
 * Shows a title over the fixed dialog_progress layout. There is no button, so closing is left to
 * the caller through the returned Dialog, or to the back key and outside taps while cancelable
 * stays true.
 */
package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A spinner with a title; show returns the dialog so the caller can close it.
 */
public class ProgressDialog {
    private final Context context;
    private String title;
    private boolean cancelable = true;

    public ProgressDialog(Context context) {
        this.context = context;
    }

    public ProgressDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public ProgressDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = DialogHelper.create(context, R.layout.dialog_progress, cancelable);
        DialogHelper.setText(dialog, R.id.tv_dialog_title, title);
        dialog.show();
        return dialog;
    }
}
