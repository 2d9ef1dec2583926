/*
 * Small checks on the running app: whether its process is the foreground one, whether the app is
 * flagged debuggable, and whether the network is available, the last one answered by NetworkUtils.
 */
package com.zenverix.tgzw.utils;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import java.util.List;

public class CheckUtils {

    /**
     * True unless this app's process is the one in the foreground.
     */
    public static boolean isBackground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes =
                activityManager.getRunningAppProcesses();
        // A null process list counts as background.
        if (processes == null) return true;
        for (ActivityManager.RunningAppProcessInfo process : processes) {
            // Only the process named exactly as the package is matched, so the app's other named
            // processes do not count.
            if (process.processName.equals(context.getPackageName())) {
                return process.importance
                        != ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
            }
        }
        // No entry for the package also counts as background.
        return true;
    }

    public static boolean isDebuggable(Context context) {
        return (context.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    public static boolean isNetwork(Context context) {
        return NetworkUtils.isNetWorkAvailable(context);
    }
}
