package com.zenverix.tgzw.widget.dialog;

import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A success notice with one button.
 */
public class SuccessDialog extends NoticeDialog {

    public SuccessDialog(Context context) {
        super(context, R.layout.dialog_success);
    }
}
