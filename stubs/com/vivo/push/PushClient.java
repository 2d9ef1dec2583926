// Stand-in for vivo push (com.vivo.push.PushClient): requests are accepted (state 0, on the main
// thread) but no vivo push service is here, so there is no registration id (null).
package com.vivo.push;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    private PushClient() {
    }

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public void initialize() {
    }

    public void turnOnPush(final IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                listener.onStateChanged(0);
            }
        });
    }

    public String getRegId() {
        return null;
    }
}
