// Stand-in for the Baidu map SDK (com.baidu.mapapi.SDKInitializer): keeps the privacy consent; there
// are no Baidu servers here to set up, so initialize only checks it.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {
    private static volatile boolean agreePrivacy;

    private SDKInitializer() {
    }

    public static void setAgreePrivacy(Context context, boolean agree) {
        agreePrivacy = agree;
    }

    /**
     * Needs setAgreePrivacy(context, true) first.
     */
    public static void initialize(Context context) {
        if (!agreePrivacy) {
            throw new IllegalStateException("SDKInitializer.setAgreePrivacy(context, true) was not called");
        }
    }
}
