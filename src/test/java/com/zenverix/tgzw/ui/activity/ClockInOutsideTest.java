/*
 * Signs in with an account of one company, sets the position through AttendanceDevice.at to 0.05
 * degrees of latitude off the office point with a place name, opens the attendance screen and
 * waits for the out-of-range tip before clocking in. It then checks the fields of the clock-in
 * request and the normal value of the ClockLog row stored locally.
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
import org.robolectric.annotation.Config;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;

/** Clocking in away from the company's point is recorded as field work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceDevice.PlaceNames.class)
public class ClockInOutsideTest extends BackendTestCase {

    @Test
    public void clockingInOutsideTheRangeIsFieldWork() throws Exception {
        startedMain(signIn("lina", "ln123456"));
        // At roughly 111 km per degree, 0.05 degrees is about 5.5 km, which the test relies on
        // being outside the attendance range.
        AttendanceDevice.at(AttendanceDevice.OFFICE_LAT + 0.05, AttendanceDevice.OFFICE_LNG, "杭州市余杭区工地");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        TextView tips = activity.findViewById(R.id.tv_tips);
        // Clocking in before this tip shows would race the position lookup, and waiting on the
        // exact text also pins its wording.
        TestWait.until("outside", () -> tips.getText().toString().equals("当前不在考勤范围,外勤打卡"));

        JsonObject clockIn = AttendanceDevice.clockIn(activity, "外勤打卡成功！");
        assertEquals("1", clockIn.get("clockInType").getAsString());
        assertEquals("2", clockIn.get("kind").getAsString());
        assertEquals("杭州市余杭区工地", clockIn.get("address").getAsString());
        // querySingle returns the first row it finds, so this expects the database to hold no
        // earlier clock log.
        assertEquals("2", SQLite.select().from(ClockLog.class).querySingle().getNormal());
    }
}
