package com.zenverix.tgzw.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

/**
 * Number badge on the launcher icon, through the Huawei launcher's badge provider (EMUI only).
 */
public class CornermarkerUtil {
    private static final String BADGE_URI = "content://com.huawei.android.launcher.settings/badge/";

    public static void setBadgeNum(int num, Context context) {
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (launch == null || launch.getComponent() == null) return;
        Bundle extra = new Bundle();
        extra.putString("package", context.getPackageName());
        extra.putString("class", launch.getComponent().getClassName());
        extra.putInt("badgenumber", num);
        try {
            context.getContentResolver().call(Uri.parse(BADGE_URI), "change_badge", null, extra);
        } catch (Exception e) {
            // A launcher without the badge provider has no badge to set.
            Log.w("CornermarkerUtil", "badge not supported: " + e.getMessage());
        }
    }
}
