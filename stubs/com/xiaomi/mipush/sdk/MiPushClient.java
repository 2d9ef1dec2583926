// Stand-in for Xiaomi push (com.xiaomi.mipush.sdk.MiPushClient): registration is accepted; there is no
// MiPush service here, so no registration id ever comes.
package com.xiaomi.mipush.sdk;

import android.content.Context;

public class MiPushClient {
    private MiPushClient() {
    }

    public static void registerPush(Context context, String appId, String appKey) {
    }
}
