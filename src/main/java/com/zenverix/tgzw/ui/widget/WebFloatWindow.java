/*
 * Shows and removes one EasyFloat window under TAG, so hide() can dismiss it from anywhere,
 * including the window's own click handler. show reads the WebInternalFragment held by Application
 * when it is called and does nothing when there is none. The title and url used later come from
 * that same fragment object.
 */
package com.zenverix.tgzw.ui.widget;

import android.app.Activity;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.lzf.easyfloat.EasyFloat;
import com.lzf.easyfloat.enums.ShowPattern;
import com.lzf.easyfloat.interfaces.OnInvokeView;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.ui.activity.WebViewActivity;
import com.zenverix.tgzw.ui.fragment.WebInternalFragment;

/**
 * The web page shrunk to a floating button: it shows the title of the page kept in Application
 * (WebViewActivity saves it before asking for the window); a tap opens that page again and removes
 * the button.
 */
public class WebFloatWindow {
    private static final String TAG = "web_float_window";

    public static void show(final Activity activity, ShowPattern showPattern) {
        final WebInternalFragment fragment = Application.getWebInternalFragment();
        // With no stored fragment there is no page to reopen, so no window is shown.
        if (fragment == null) {
            return;
        }
        // The window uses the caller's ShowPattern and is pinned to the right edge, centred
        // vertically, with no offset.
        EasyFloat.with(activity)
                .setLayout(R.layout.float_web_window, new OnInvokeView() {
                    @Override
                    public void invoke(View view) {
                        TextView tvTitle = view.findViewById(R.id.tv_float_title);
                        tvTitle.setText(fragment.getTitle());
                        view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // The floating window is removed first so it does not stay over
                                // the reopened page.
                                hide();
                                Intent intent = new Intent(activity, WebViewActivity.class);
                                // The url and title are read at tap time from the fragment
                                // captured in show, so they reflect its state at that moment.
                                intent.putExtra("BUNDLE_KEY_WEB_URL", fragment.getUrl());
                                intent.putExtra("title", fragment.getTitle());
                                activity.startActivity(intent);
                            }
                        });
                    }
                })
                .setShowPattern(showPattern)
                .setTag(TAG)
                .setGravity(Gravity.END | Gravity.CENTER_VERTICAL, 0, 0)
                .show();
    }

    public static void hide() {
        EasyFloat.dismiss(TAG);
    }
}
