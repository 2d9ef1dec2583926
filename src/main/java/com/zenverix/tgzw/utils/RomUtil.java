/*
 * Identifies the vendor ROM by probing vendor-specific properties through reflection on
 * android.os.SystemProperties, falling back to Build.DISPLAY and Build.MANUFACTURER. Whichever of
 * the is-methods, getName or getVersion is called first runs check, which fills sName and
 * sVersion; later calls only compare against the cached name. It also wraps ANDROID_ID and a
 * fingerprint check, both read through the Application instance.
 */
package com.zenverix.tgzw.utils;

import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.core.hardware.fingerprint.FingerprintManagerCompat;

import com.zenverix.tgzw.common.Application;

import java.lang.reflect.Method;

/**
 * Tells the vendor system (ROM) the phone runs, read once from the system properties.
 */
public class RomUtil {
    private static final String ROM_MIUI = "MIUI";
    private static final String ROM_EMUI = "EMUI";
    private static final String ROM_OPPO = "OPPO";
    private static final String ROM_VIVO = "VIVO";
    private static final String ROM_FLYME = "FLYME";

    private static final String KEY_VERSION_MIUI = "ro.miui.ui.version.name";
    private static final String KEY_VERSION_EMUI = "ro.build.version.emui";
    private static final String KEY_VERSION_OPPO = "ro.build.version.opporom";
    private static final String KEY_VERSION_VIVO = "ro.vivo.os.version";

    /**
     * Null until the first check, and never changed after that, so it also serves as the "already
     * probed" flag.
     */
    private static String sName;
    private static String sVersion;

    public static boolean isMiui() {
        return check(ROM_MIUI);
    }

    public static boolean isEmui() {
        return check(ROM_EMUI);
    }

    public static boolean isOppo() {
        return check(ROM_OPPO);
    }

    public static boolean isFlyme() {
        return check(ROM_FLYME);
    }

    public static String getName() {
        // check("") is run only to fill the fields; its boolean is thrown away.
        if (sName == null) check("");
        return sName;
    }

    public static String getVersion() {
        if (sVersion == null) check("");
        return sVersion;
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(Application.getInstance().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    /**
     * True when the phone has a fingerprint sensor with at least one finger enrolled.
     */
    public static boolean checkIsFinger() {
        FingerprintManagerCompat manager = FingerprintManagerCompat.from(Application.getInstance());
        return manager.isHardwareDetected() && manager.hasEnrolledFingerprints();
    }

    /**
     * Synchronized so that two first calls cannot interleave their writes to sVersion and sName.
     */
    private static synchronized boolean check(String rom) {
        if (sName != null) {
            return sName.equals(rom);
        }
        // Tried in the order MIUI, EMUI, OPPO, VIVO, and the first non-empty property wins. Each
        // test assigns sVersion, so a miss leaves it briefly holding that property's empty or null
        // value.
        if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_MIUI))) {
            sName = ROM_MIUI;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_EMUI))) {
            sName = ROM_EMUI;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_OPPO))) {
            sName = ROM_OPPO;
        } else if (!TextUtils.isEmpty(sVersion = getProp(KEY_VERSION_VIVO))) {
            sName = ROM_VIVO;
        } else {
            sVersion = Build.DISPLAY;
            if (sVersion != null && sVersion.toUpperCase().contains(ROM_FLYME)) {
                sName = ROM_FLYME;
            } else {
                sName = Build.MANUFACTURER.toUpperCase();
            }
        }
        return sName.equals(rom);
    }

    private static String getProp(String name) {
        try {
            // SystemProperties is not in the public SDK, so it is reached by reflection; any
            // failure returns null, which TextUtils.isEmpty treats as missing.
            Class<?> properties = Class.forName("android.os.SystemProperties");
            Method get = properties.getMethod("get", String.class);
            return (String) get.invoke(null, name);
        } catch (Exception e) {
            return null;
        }
    }
}
