// Stand-in for OPPO (Heytap) push (com.heytap.msp.push.HeytapPushManager): calls are accepted; this
// phone has no Heytap push service, so isSupportPush() is false and no register id ever comes.
package com.heytap.msp.push;

import android.content.Context;

import com.heytap.msp.push.callback.ICallBackResultService;

public class HeytapPushManager {
    private HeytapPushManager() {
    }

    public static void init(Context context, boolean debug) {
    }

    public static void requestNotificationPermission() {
    }

    public static boolean isSupportPush() {
        return false;
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
    }
}
