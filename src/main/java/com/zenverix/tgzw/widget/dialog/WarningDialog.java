package com.zenverix.tgzw.widget.dialog;

import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A warning notice with one button.
 */
public class WarningDialog extends NoticeDialog {

    public WarningDialog(Context context) {
        super(context, R.layout.dialog_warning);
    }
}
