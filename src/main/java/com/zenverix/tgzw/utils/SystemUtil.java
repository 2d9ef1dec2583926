/*
 * Returns the raw Build fields as they are, with no caching or formatting.
 */
package com.zenverix.tgzw.utils;

import android.os.Build;

/**
 * Device facts reported with the equipment record.
 */
public class SystemUtil {

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    public static String getSystemModel() {
        return Build.MODEL;
    }

    public static String getSystemVersion() {
        return Build.VERSION.RELEASE;
    }
}
