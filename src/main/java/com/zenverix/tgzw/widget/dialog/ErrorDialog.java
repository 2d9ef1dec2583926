package com.zenverix.tgzw.widget.dialog;

import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * An error notice with one button.
 */
public class ErrorDialog extends NoticeDialog {

    public ErrorDialog(Context context) {
        super(context, R.layout.dialog_error);
    }
}
