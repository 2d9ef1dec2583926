/*
 * Drives the Wi-Fi point settings with the two-company account signed into its first company. It
 * goes from the attendance settings tab to the point list, deletes a point, adds one picked from a
 * scan set on the shadow WifiManager, and then clears the list. Each change is checked both on
 * screen through list and in the recorded wifiPoints, which points filters to company cmp-1. The
 * last scan holds a network with an empty SSID and a named one, and only one row may be offered.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.utils.AccountUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.companyList;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** An attendance admin lists, deletes and adds the company's Wi-Fi points; a network without a name is not offered. */
@RunWith(RobolectricTestRunner.class)
public class ClockInWifiSettingsTest extends BackendTestCase {

    /**
     * Builds a ScanResult through its public constructor and fields, since the shadow WifiManager
     * hands back whatever list it is given.
     */
    private static ScanResult seen(String ssid, String bssid) {
        ScanResult result = new ScanResult();
        result.SSID = ssid;
        result.BSSID = bssid;
        return result;
    }

    /**
     * Waits until the adapter reports exactly count rows, and rethrows a timeout with the shown
     * count so a failure says how far off it was. Measuring and laying out on a 480 by 1600 box
     * creates the view holders; without a layout, findViewHolderForAdapterPosition returns null.
     */
    private static RecyclerView list(android.app.Activity activity, int count) {
        RecyclerView list = activity.findViewById(R.id.rv_wifi);
        try {
            TestWait.until(count + " rows", () -> list.getAdapter().getItemCount() == count);
        } catch (AssertionError e) {
            throw new AssertionError(count + " rows expected, " + list.getAdapter().getItemCount() + " shown");
        }
        list.measure(0, 0);
        list.layout(0, 0, 480, 1600);
        return list;
    }

    /**
     * Collects the BSSIDs of recorded points for company cmp-1 only, in recorded order, so points
     * of other companies do not disturb the assertions.
     */
    private static List<String> points() throws Exception {
        List<String> bssids = new ArrayList<>();
        for (JsonObject p : AttendanceDevice.recorded("wifiPoints")) {
            if ("cmp-1".equals(p.get("companyId").getAsString())) bssids.add(p.get("bsID").getAsString());
        }
        return bssids;
    }

    @Test
    public void anAdminDeletesAPointAndAddsOneFromTheScan() throws Exception {
        LoginActivity login = signIn("zhangwei", "zw123456");
        // Position 0 of the company choice is the company whose name is asserted two lines below.
        companyList().findViewHolderForAdapterPosition(0).itemView.performClick();
        startedMain(login);
        assertEquals("示例建设集团", AccountUtil.getCompanyName());

        AttendanceActivity attendance = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        attendance.findViewById(R.id.tv_tab_settings).performClick();
        // The Wi-Fi row is absent until the settings tab has shown, so it is waited for before the
        // tap.
        TestWait.until("Wi-Fi row", () -> attendance.findViewById(R.id.ll_wifi) != null);
        attendance.findViewById(R.id.ll_wifi).performClick();
        // The config screen is built from the intent the attendance screen started, so it gets
        // whatever extras the tap put there.
        Intent next = shadowOf(attendance).getNextStartedActivity();
        ClockInWifiConfigActivity config = Robolectric.buildActivity(ClockInWifiConfigActivity.class, next).setup().get();

        // Starting from two points, the row at position 1 is deleted and the dialog confirmed,
        // which leaves only the a4:56:02:11:22:33 point.
        list(config, 2).findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.iv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        list(config, 1);
        assertEquals(Arrays.asList("a4:56:02:11:22:33"), points());

        AttendanceDevice.at(AttendanceDevice.OFFICE_LAT, AttendanceDevice.OFFICE_LNG, "");
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        // The scan holds the already configured OFFICE-5G BSSID and a new SITE-AP; the add list
        // then shows a single row, so a configured access point is not offered again.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(seen("OFFICE-5G", "a4:56:02:11:22:33"),
                seen("SITE-AP", "b8:27:eb:00:00:01"))));
        config.findViewById(R.id.btn_add).performClick();
        ClockInWifiAddActivity add = Robolectric.buildActivity(ClockInWifiAddActivity.class,
                shadowOf(config).getNextStartedActivity()).setup().get();
        View row = list(add, 1).findViewHolderForAdapterPosition(0).itemView;
        // The tap goes to rl_content inside the row, selecting the single network offered.
        row.findViewById(R.id.rl_content).performClick();
        add.findViewById(R.id.btn_save).performClick();
        // Waiting until the add screen finishes orders the check of recorded points after the
        // save.
        TestWait.until("saved", add::isFinishing);
        // The new point comes after the kept one in the recorded order.
        assertEquals(Arrays.asList("a4:56:02:11:22:33", "b8:27:eb:00:00:01"), points());
        // The config list has to show the added point without being built again.
        list(config, 2);

        // with no point left, a hidden network the scan finds is still not offered
        for (int left = 2; left > 0; left--) {
            // Each pass deletes the top row and confirms, so left goes 2 then 1, matching the
            // count that list waits for before each tap.
            list(config, left).findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.iv_delete).performClick();
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_dialog_positive).performClick();
        }
        list(config, 0);
        // With no point configured, SITE-AP is offered again, while the network with an empty SSID
        // is not, which leaves one row.
        shadowOf(wifi).setScanResults(new ArrayList<>(Arrays.asList(seen("", "c0:ff:ee:00:00:01"), seen("SITE-AP", "b8:27:eb:00:00:01"))));
        config.findViewById(R.id.btn_add).performClick();
        list(Robolectric.buildActivity(ClockInWifiAddActivity.class, shadowOf(config).getNextStartedActivity()).setup().get(), 1);
    }
}
