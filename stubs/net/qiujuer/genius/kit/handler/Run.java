// Stand-in for Genius-Android kit-handler (net.qiujuer.genius.kit.handler): runs tasks on the main
// (UI) thread.
package net.qiujuer.genius.kit.handler;

import android.os.Handler;
import android.os.Looper;

import net.qiujuer.genius.kit.handler.runable.Action;

public final class Run {
    private Run() {
    }

    /**
     * Posts action to the main thread's queue and returns at once; it runs there later, in posting
     * order.
     */
    public static void onUiAsync(final Action action) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                action.call();
            }
        });
    }
}
