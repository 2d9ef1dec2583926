/*
 * Collects the title, message, two button texts, their listeners and cancelability through chained
 * setters, and touches views only in show. Each call to show builds a new Dialog through
 * DialogHelper. An empty title or message hides its view, and an empty button text keeps the
 * layout's own label. A button with no listener still closes the dialog, and each listener is
 * adapted to a Runnable by method reference.
 */
package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A question with the two buttons stacked.
 */
public class InfoDialog {
    /**
     * Context and layout are fixed at construction; the other fields can change between calls to
     * show, and each call reads their current values.
     */
    private final Context context;
    private final int layout;
    private String title;
    private String message;
    private String positiveButtonText;
    private String negativeButtonText;
    private DialogButtonListener positiveButtonClick;
    private DialogNegativeButtonListener negativeButtonClick;
    /**
     * On by default, so the back key and taps outside close the dialog; both behaviours follow
     * this one flag.
     */
    private boolean cancelable = true;

    public InfoDialog(Context context) {
        this(context, R.layout.dialog_info);
    }

    /** The same dialog on another layout holding the same ids. */
    protected InfoDialog(Context context, int layout) {
        this.context = context;
        this.layout = layout;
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

    /**
     * Setters called after show do not change a dialog already on screen; the returned Dialog is
     * the handle for dismissing it.
     */
    public Dialog show() {
        Dialog dialog = DialogHelper.create(context, layout, cancelable);
        DialogHelper.setText(dialog, R.id.tv_dialog_title, title);
        DialogHelper.setText(dialog, R.id.tv_dialog_message, message);
        // The ternary passes null through unchanged, because a method reference on a null listener
        // would throw NullPointerException right away.
        DialogHelper.setButton(dialog, R.id.btn_dialog_positive, positiveButtonText,
                positiveButtonClick == null ? null : positiveButtonClick::onButtonClick);
        DialogHelper.setButton(dialog, R.id.btn_dialog_negative, negativeButtonText,
                negativeButtonClick == null ? null : negativeButtonClick::onNegativeButtonClick);
        dialog.show();
        return dialog;
    }
}
