/*
 * Signs in with the one-company account, sets the position 0.05 degrees of latitude off the office
 * point and puts the device on OFFICE-5G through AttendanceDevice.onWifi, both before the
 * attendance screen is built. It waits for the Wi-Fi tip, clocks in, and checks that the request
 * and the locally stored ClockLog both carry the access point's BSSID as the address instead of a
 * place name.
 */
package com.zenverix.tgzw.ui.activity;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.ClockLog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;

/** On a configured Wi-Fi the clock-in goes by the access point's BSSID, wherever the phone's fix is. */
@RunWith(RobolectricTestRunner.class)
public class ClockInWifiTest extends BackendTestCase {

    @Test
    public void clockingInOnTheOfficeWifiSendsItsBssid() throws Exception {
        startedMain(signIn("lina", "ln123456"));
        // About 5.5 km from the office, so a tip that still says in range can only come from the
        // Wi-Fi match.
        AttendanceDevice.at(AttendanceDevice.OFFICE_LAT + 0.05, AttendanceDevice.OFFICE_LNG, "杭州市余杭区工地");
        AttendanceDevice.onWifi("OFFICE-5G", "a4:56:02:11:22:33");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        TextView tips = activity.findViewById(R.id.tv_tips);
        // The wait uses startsWith and the full text is checked afterwards, so a timeout and a
        // wrong SSID fail with different messages.
        TestWait.until("on Wi-Fi", () -> tips.getText().toString().startsWith("已进入Wi-Fi考勤范围"));
        assertEquals("已进入Wi-Fi考勤范围 : OFFICE-5G", tips.getText().toString());

        JsonObject clockIn = AttendanceDevice.clockIn(activity, "打卡成功！");
        assertEquals("2", clockIn.get("clockInType").getAsString());
        assertEquals("a4:56:02:11:22:33", clockIn.get("address").getAsString());
        assertEquals("a4:56:02:11:22:33", SQLite.select().from(ClockLog.class).querySingle().getAddress());
    }
}
