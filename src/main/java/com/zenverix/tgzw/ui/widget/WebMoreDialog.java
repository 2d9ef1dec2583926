/*
 * A DialogFragment whose four action rows each pass the dialog itself to WebMoreClickListener, so
 * the listener can dismiss it after acting; only cancel dismisses here. The listener is a plain
 * field set by the constructor. After the system recreates the fragment through the no-argument
 * constructor it is null, and the action rows then do nothing.
 */
package com.zenverix.tgzw.ui.widget;

import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.zenverix.tgzw.R;

/**
 * The "more" menu of the in-app browser, at the bottom of the screen: reload, copy the link, open
 * in the browser, shrink to a floating window, cancel.
 */
public class WebMoreDialog extends DialogFragment {
    private WebMoreClickListener listener;

    public WebMoreDialog() {
    }

    public WebMoreDialog(WebMoreClickListener listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The title bar must be removed before the dialog's content is set, which happens after
        // onCreateView returns.
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(R.layout.dialog_web_more, container, false);
        root.findViewById(R.id.tv_reload).setOnClickListener(v -> {
            // The null check lets the dialog be shown without a listener; the action rows then do
            // nothing.
            if (listener != null) listener.onReloadClick(this);
        });
        root.findViewById(R.id.tv_copy).setOnClickListener(v -> {
            if (listener != null) listener.onCopyClick(this);
        });
        root.findViewById(R.id.tv_open_web).setOnClickListener(v -> {
            if (listener != null) listener.onOpenWebClick(this);
        });
        root.findViewById(R.id.tv_floating).setOnClickListener(v -> {
            if (listener != null) listener.onFloatingClick(this);
        });
        root.findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // The layout is set in onStart, once the dialog window exists: bottom of the screen, full
        // width, content height. The dim is left at whatever the theme gives.
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        }
    }

    public interface WebMoreClickListener {
        void onReloadClick(WebMoreDialog webMoreDialog);

        void onCopyClick(WebMoreDialog webMoreDialog);

        void onOpenWebClick(WebMoreDialog webMoreDialog);

        void onFloatingClick(WebMoreDialog webMoreDialog);
    }
}
