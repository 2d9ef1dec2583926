package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A question with the two buttons side by side.
 */
public class InfoHorizontalDialog {
    private final Context context;
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private DialogButtonListener positiveButtonClick;
    private DialogNegativeButtonListener negativeButtonClick;
    private boolean cancelable = true;

    public InfoHorizontalDialog(Context context) {
        this.context = context;
    }

    public InfoHorizontalDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public InfoHorizontalDialog setMessage(String message) {
        this.message = message;
        return this;
    }

    public InfoHorizontalDialog setPositiveButtonText(String positiveButtonText) {
        this.positiveButtonText = positiveButtonText;
        return this;
    }

    public InfoHorizontalDialog setPositiveButtonClick(DialogButtonListener positiveButtonClick) {
        this.positiveButtonClick = positiveButtonClick;
        return this;
    }

    public InfoHorizontalDialog setNegativeButtonText(String negativeButtonText) {
        this.negativeButtonText = negativeButtonText;
        return this;
    }

    public InfoHorizontalDialog setNegativeButtonClick(DialogNegativeButtonListener negativeButtonClick) {
        this.negativeButtonClick = negativeButtonClick;
        return this;
    }

    public InfoHorizontalDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = DialogHelper.create(context, R.layout.dialog_info_horizontal, cancelable);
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
