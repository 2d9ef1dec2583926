package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A question with the two buttons stacked.
 */
public class InfoDialog {
    private final Context context;
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private DialogButtonListener positiveButtonClick;
    private DialogNegativeButtonListener negativeButtonClick;
    private boolean cancelable = true;

    public InfoDialog(Context context) {
        this.context = context;
    }

    public InfoDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfoDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InfoDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public InfoDialog setPositiveButtonClick(DialogButtonListener positiveButtonClick) {
        this.positiveButtonClick = positiveButtonClick;
        return this;
    }

    public InfoDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public InfoDialog setNegativeButtonClick(DialogNegativeButtonListener negativeButtonClick) {
        this.negativeButtonClick = negativeButtonClick;
        return this;
    }

    public InfoDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = DialogHelper.create(context, R.layout.dialog_info, cancelable);
        DialogHelper.setText(dialog, R.id.tv_dialog_title, title);
        DialogHelper.setText(dialog, R.id.tv_dialog_message, message);
        DialogHelper.setButton(dialog, R.id.btn_dialog_positive, positiveButtonText,
                positiveButtonClick == null ? null : positiveButtonClick::onButtonClick);
        DialogHelper.setButton(dialog, R.id.btn_dialog_negative, negativeButtonText,
                negativeButtonClick == null ? null : negativeButtonClick::onNegativeButtonClick);
        dialog.show();
        return dialog;
    }
}
