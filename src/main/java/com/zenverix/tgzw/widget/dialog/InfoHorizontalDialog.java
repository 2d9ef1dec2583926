package com.zenverix.tgzw.widget.dialog;

import android.content.Context;

import com.zenverix.tgzw.R;

/**
 * A question with the two buttons side by side.
 */
public class InfoHorizontalDialog extends InfoDialog {

    public InfoHorizontalDialog(Context context) {
        super(context, R.layout.dialog_info_horizontal);
    }
}
