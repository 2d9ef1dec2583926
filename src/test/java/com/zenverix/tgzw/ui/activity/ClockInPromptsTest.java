/*
 * Checks the two prompts the attendance screen raises before any clock-in: one when the GPS
 * provider is off and one when both location permissions are denied. Each test configures the
 * shadow LocationManager or the application's permissions first, then builds the activity through
 * setup and reads the shown dialog through AttendanceDevice.dialogText.
 */
package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.content.Context;
import android.location.LocationManager;

import com.zenverix.tgzw.BackendTestCase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Opening attendance with GPS off, or without the location permission, asks the user to fix it. */
@RunWith(RobolectricTestRunner.class)
public class ClockInPromptsTest extends BackendTestCase {

    /**
     * Toggles only the GPS provider on the shadow LocationManager, and it must run before the
     * activity is built because the prompt is asserted right after setup.
     */
    private static void gps(boolean on) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, on);
    }

    @Test
    public void gpsOffAsksToTurnItOn() {
        gps(false);
        Robolectric.buildActivity(AttendanceActivity.class).setup();
        assertTrue(AttendanceDevice.dialogText().contains("未开启GPS定位服务,前去开启"));
    }

    @Test
    public void aMissingPermissionIsAskedFor() {
        // GPS is switched on here so that the dialog asserted is the permission prompt and not the
        // GPS prompt.
        gps(true);
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        Robolectric.buildActivity(AttendanceActivity.class).setup();
        assertTrue(AttendanceDevice.dialogText().contains("考勤打卡功能需要获取定位权限以及信息"));
    }
}
