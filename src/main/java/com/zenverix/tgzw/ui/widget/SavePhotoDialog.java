/*
 * A DialogFragment whose four rows pass taps to a single BaseOnQCodeClickListener. It closes
 * itself only on cancel, so after a scan, save or to-chat tap the listener decides when to
 * dismiss. The fluent setters must run before the dialog is shown. onCreateView reads qrUrl and
 * isToChat once, when the view is built, and onStart reads dimAmount when the window is laid out.
 */
package com.zenverix.tgzw.ui.widget;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;

import com.zenverix.tgzw.R;

/**
 * The long-press menu of a full-screen picture, at the bottom of the screen: open the QR code
 * found in it (only when there is one), save it, go to its chat (only when asked for), cancel.
 */
public class SavePhotoDialog extends DialogFragment {
    private String qrUrl;
    private boolean isToChat;
    private float dimAmount = 0.5f;
    private BaseOnQCodeClickListener listener;

    public SavePhotoDialog() {
    }

    /**
     * qrUrl and the setter values are plain fields, not fragment arguments. If the system
     * recreates the fragment through the no-argument constructor, they start empty, and the scan
     * and to-chat rows are hidden.
     */
    public SavePhotoDialog(String qrUrl) {
        this.qrUrl = qrUrl;
    }

    public SavePhotoDialog setIsToChat(boolean isToChat) {
        this.isToChat = isToChat;
        return this;
    }

    public SavePhotoDialog setDimAmount(float dimAmount) {
        this.dimAmount = dimAmount;
        return this;
    }

    public SavePhotoDialog setOnQCodeClick(BaseOnQCodeClickListener listener) {
        this.listener = listener;
        return this;
    }

    public void show(FragmentManager manager) {
        show(manager, "save_photo");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (getDialog() != null) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        View root = inflater.inflate(R.layout.dialog_save_photo, container, false);
        TextView tvScan = root.findViewById(R.id.tv_scan);
        TextView tvSave = root.findViewById(R.id.tv_save);
        TextView tvToChat = root.findViewById(R.id.tv_to_chat);
        TextView tvCancel = root.findViewById(R.id.tv_cancel);
        // TextUtils.isEmpty treats null and "" alike, so either hides the scan row.
        tvScan.setVisibility(TextUtils.isEmpty(qrUrl) ? View.GONE : View.VISIBLE);
        tvToChat.setVisibility(isToChat ? View.VISIBLE : View.GONE);
        tvScan.setOnClickListener(v -> {
            if (listener != null) listener.OnQCodeClick();
        });
        tvSave.setOnClickListener(v -> {
            if (listener != null) listener.OnSaveClick();
        });
        tvToChat.setOnClickListener(v -> {
            if (listener != null) listener.OnToChatClick();
        });
        // Cancel is the only row that dismisses the dialog itself; the other rows leave it open.
        tvCancel.setOnClickListener(v -> dismiss());
        return root;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs in onStart, after super.onStart() has shown the dialog, so the attributes
        // apply to the showing window. The window is pinned to the bottom, spans the full width,
        // wraps its content, and is dimmed by dimAmount (0.5 unless setDimAmount changed it).
        Window window = getDialog() == null ? null : getDialog().getWindow();
        if (window != null) {
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            window.setDimAmount(dimAmount);
        }
    }

    public interface BaseOnQCodeClickListener {
        void OnQCodeClick();

        void OnSaveClick();

        void OnToChatClick();
    }
}
