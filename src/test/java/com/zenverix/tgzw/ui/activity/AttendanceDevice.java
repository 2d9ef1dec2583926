package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.ClockLog;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowWifiInfo;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The phone's position, Wi-Fi and permissions for the attendance tests, and what the backend stand-in recorded. */
public final class AttendanceDevice {
    /**
     * The office position in the coordinates at() takes; tests offset from it to put the phone
     * inside the attendance range.
     */
    static final double OFFICE_LAT = 30.274085, OFFICE_LNG = 120.155070;

    private AttendanceDevice() {
    }

    /** Location permission granted, GPS on, and a last known fix whose Baidu (bd09ll) position is lat/lng. */
    static void at(double lat, double lng, String address) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.ACCESS_WIFI_STATE, Manifest.permission.CHANGE_WIFI_STATE);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The library's WGS84-to-bd09ll conversion is private, so it is reached by reflection.
        // at() needs the inverse, which the loop below gets by repeating this forward conversion.
        Method toBd = Class.forName("com.baidu.location.CoordinateTransform")
                .getDeclaredMethod("fromWgs84", double.class, double.class, String.class);
        toBd.setAccessible(true);
        // Starts with the target itself as the WGS84 guess. Each pass converts the guess and
        // shifts it by the gap between the target and the converted result. The offset between the
        // two systems changes slowly over short distances, so after five passes the stored fix
        // converts to about lat/lng.
        double wLat = lat, wLng = lng;
        for (int i = 0; i < 5; i++) {
            double[] bd = (double[]) toBd.invoke(null, wLat, wLng, "bd09ll");
            wLat += lat - bd[0];
            wLng += lng - bd[1];
        }
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(wLat);
        fix.setLongitude(wLng);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
        // Read by the PlaceNames shadow; being static, it keeps this address until the next at()
        // call.
        PlaceNames.address = address;
    }

    /** The phone's geocoder (a test's @Config shadow): names every position with the address last set by at(). */
    @Implements(Geocoder.class)
    public static class PlaceNames {
        /**
         * Shared between at() and every Geocoder shadow instance; it is null until at() has run.
         */
        static String address;

        @Implementation
        protected static boolean isPresent() {
            return true;
        }

        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address line = new Address(Locale.CHINA);
            line.setAddressLine(0, address);
            return Collections.singletonList(line);
        }
    }

    /**
     * Makes WifiManager report a connection to the given SSID and BSSID, with network id 1.
     */
    static void onWifi(String ssid, String bssid) {
        WifiInfo info = ShadowWifiInfo.newInstance();
        shadowOf(info).setSSID(ssid);
        shadowOf(info).setBSSID(bssid);
        shadowOf(info).setNetworkId(1);
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        shadowOf(wifi).setConnectionInfo(info);
    }

    /** The text of the views of every dialog showing, joined. */
    static String dialogText() {
        // Texts are joined depth-first, each followed by '|', so message and button labels appear
        // in one string. Dialogs that are no longer showing are skipped.
        StringBuilder text = new StringBuilder();
        for (Dialog dialog : ShadowDialog.getShownDialogs()) {
            if (dialog.isShowing()) collect(dialog.getWindow().getDecorView(), text);
        }
        return text.toString();
    }

    private static void collect(View view, StringBuilder text) {
        // TextView subclasses such as buttons count too; a ViewGroup's children are walked in
        // index order.
        if (view instanceof TextView) text.append(((TextView) view).getText()).append('|');
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) collect(((ViewGroup) view).getChildAt(i), text);
        }
    }

    /**
     * Taps clock-in and waits for the dialog that says this; returns the one clock-in the server recorded, once the
     * phone's log row is stored too.
     */
    static JsonObject clockIn(Activity activity, String dialog) throws Exception {
        activity.findViewById(R.id.ly_clock).performClick();
        TestWait.until("dialog " + dialog, () -> dialogText().contains(dialog));
        List<JsonObject> clockIns = recorded("clockIns");
        assertEquals(1, clockIns.size());
        // The log row may be stored after the dialog shows, so it is waited for as well.
        TestWait.until("log row", () -> SQLite.select().from(ClockLog.class).queryList().size() == 1);
        return clockIns.get(0);
    }

    /** A list the stand-in keeps in its state (clockIns, trajectories...), copied; with an item, that is added first. */
    @SuppressWarnings("unchecked")
    static List<JsonObject> recorded(String name, JsonObject... added) throws Exception {
        // Reads TestBackend.server's private state field and then looks up the list field by the
        // given name. A wrong name throws NoSuchFieldException.
        Field stateField = TestBackend.server.getClass().getDeclaredField("state");
        stateField.setAccessible(true);
        Object state = stateField.get(TestBackend.server);
        Field list = state.getClass().getDeclaredField(name);
        list.setAccessible(true);
        // The add and the copy are both made under one lock on the state object. The copy lets the
        // caller read the list without holding that lock. With no items, addAll changes nothing
        // and this only reads.
        synchronized (state) {
            ((List<JsonObject>) list.get(state)).addAll(java.util.Arrays.asList(added));
            return new ArrayList<>((List<JsonObject>) list.get(state));
        }
    }
}
