/*
 * Base of the one-button notices: each subclass only picks the layout, and the builder holds the
 * title, button text, listener and cancelability until show builds the Dialog through
 * DialogHelper. Every such layout must contain tv_dialog_title and btn_dialog_positive, since both
 * are looked up by id.
 */
package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A notice with one button, on the layout its kind gives (ErrorDialog, SuccessDialog, WarningDialog).
 */
public class NoticeDialog {
    private final Context context;
    private final int layout;
    private String title;
    private String buttonText;
    private DialogButtonListener buttonClick;
    private boolean cancelable = true;

    /**
     * Protected, so the layout always comes from a subclass or from code in this package.
     */
    protected NoticeDialog(Context context, int layout) {
        this.context = context;
        this.layout = layout;
    }

    public NoticeDialog setTitle(String title) {
        this.title = title;
        return this;
    }

    public NoticeDialog setButtonText(String buttonText) {
        this.buttonText = buttonText;
        return this;
    }

    public NoticeDialog setButtonClick(DialogButtonListener buttonClick) {
        this.buttonClick = buttonClick;
        return this;
    }

    public NoticeDialog setCancelable(boolean cancelable) {
        this.cancelable = cancelable;
        return this;
    }

    public Dialog show() {
        Dialog dialog = DialogHelper.create(context, layout, cancelable);
        DialogHelper.setText(dialog, R.id.tv_dialog_title, title);
        // A null listener stays null; the button still dismisses the dialog.
        DialogHelper.setButton(dialog, R.id.btn_dialog_positive, buttonText,
                buttonClick == null ? null : buttonClick::onButtonClick);
        dialog.show();
        return dialog;
    }
}
