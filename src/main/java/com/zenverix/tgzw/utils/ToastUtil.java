/*
 * Shows toasts through the Application context, so no activity is needed. On the main thread the
 * toast appears at once; from any other thread it is queued to the main looper through one shared
 * Handler.
 */
package com.zenverix.tgzw.utils;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import com.zenverix.tgzw.common.Application;

/**
 * Toasts from any thread: calls off the main thread are posted to it.
 */
public class ToastUtil {
    private static final Handler MAIN_HANDLER = new Handler(Looper.getMainLooper());

    public static void showShortToast(String msg) {
        show(msg, Toast.LENGTH_SHORT);
    }

    public static void showLongToast(String msg) {
        show(msg, Toast.LENGTH_LONG);
    }

    private static void show(final String msg, final int duration) {
        // Loopers are compared rather than threads; on a worker thread without a looper, myLooper
        // returns null, so that call posts too.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            Toast.makeText(Application.getInstance(), msg, duration).show();
        } else {
            MAIN_HANDLER.post(new Runnable() {
                @Override
                public void run() {
                    Toast.makeText(Application.getInstance(), msg, duration).show();
                }
            });
        }
    }
}
