package com.zenverix.tgzw.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

/**
 * Shared plumbing of the dialogs in this package: a title-less dialog with the given layout, and
 * buttons that close it before calling their listener.
 */
final class DialogHelper {

    private DialogHelper() {
    }

    static Dialog create(Context context, int layoutId, boolean cancelable) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(layoutId);
        dialog.setCancelable(cancelable);
        dialog.setCanceledOnTouchOutside(cancelable);
        return dialog;
    }

    /**
     * Shows the text, or hides the view when there is none.
     */
    static void setText(Dialog dialog, int viewId, String text) {
        TextView textView = dialog.findViewById(viewId);
        if (TextUtils.isEmpty(text)) {
            textView.setVisibility(View.GONE);
        } else {
            textView.setText(text);
            textView.setVisibility(View.VISIBLE);
        }
    }

    static void setButton(Dialog dialog, int viewId, String text, Runnable onClick) {
        TextView button = dialog.findViewById(viewId);
        if (!TextUtils.isEmpty(text)) {
            button.setText(text);
        }
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (onClick != null) {
                    onClick.run();
                }
            }
        });
    }
}
