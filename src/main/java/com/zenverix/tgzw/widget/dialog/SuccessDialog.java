package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A success notice with one button.
 */
public class SuccessDialog {
    private final Context context;
    private String title;
    private String buttonText;
    private DialogButtonListener buttonClick;
    private boolean cancelable = true;

    public SuccessDialog(Context context) {
        this.context = context;
    }

    public SuccessDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public SuccessDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public SuccessDialog setButtonClick(DialogButtonListener buttonClick) {
        this.buttonClick = buttonClick;
        return this;
    }

    public SuccessDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = DialogHelper.create(context, R.layout.dialog_success, cancelable);
        DialogHelper.setText(dialog, R.id.tv_dialog_title, title);
        DialogHelper.setButton(dialog, R.id.btn_dialog_positive, buttonText,
                buttonClick == null ? null : buttonClick::onButtonClick);
        dialog.show();
        return dialog;
    }
}
