package com.zenverix.tgzw.ui.activity;

import android.view.View;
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
import static org.junit.Assert.assertTrue;

/** Opening attendance, clocking in inside the range, and the settings tab of an account that may not set Wi-Fi. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceDevice.PlaceNames.class)
public class AttendanceActivityTest extends BackendTestCase {

    /**
     * Current text of the TextView with this id in the activity.
     */
    private static String text(AttendanceActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void openingShowsTheDayAndClockingInsideTheRangeIsRecorded() throws Exception {
        startedMain(signIn("lina", "ln123456"));
        // 0.0005 degrees of latitude is about 55 m north of the office point, the spot the
        // in-range tip is expected for.
        AttendanceDevice.at(AttendanceDevice.OFFICE_LAT + 0.0005, AttendanceDevice.OFFICE_LNG, "杭州市文三路100号");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();

        assertEquals("李娜", text(activity, R.id.tv_name_clockin));
        assertEquals("示例建设集团", text(activity, R.id.tv_company));
        TestWait.until("shifts", () -> text(activity, R.id.tv_times).equals("已打卡 0/4"));
        // The date view shows a running clock here, so only its hh:mm:ss shape is checked.
        assertTrue(text(activity, R.id.tv_date).matches("\\d\\d:\\d\\d:\\d\\d"));
        TestWait.until("in range", () -> text(activity, R.id.tv_tips).equals("您已在考勤范围内"));

        JsonObject clockIn = AttendanceDevice.clockIn(activity, "打卡成功！");
        // The counter goes from 0 to 1 of four once the punch is shown.
        TestWait.until("punch shown", () -> text(activity, R.id.tv_times).equals("已打卡 1/4"));
        assertEquals("1", clockIn.get("clockInType").getAsString());
        assertEquals("1", clockIn.get("kind").getAsString());
        assertEquals("杭州市文三路100号", clockIn.get("address").getAsString());
        // clockIn already waited until exactly one row exists, so querySingle reads that row.
        ClockLog log = SQLite.select().from(ClockLog.class).querySingle();
        assertEquals(0, log.getIsSuccess());
        assertEquals("1", log.getNormal());
        assertEquals("杭州市文三路100号", log.getAddress());

        activity.findViewById(R.id.tv_tab_settings).performClick();
        // The null check comes first because the settings view may not be inflated yet when
        // polling starts.
        TestWait.until("Wi-Fi row hidden", () -> activity.findViewById(R.id.ll_wifi) != null
                && activity.findViewById(R.id.ll_wifi).getVisibility() == View.GONE);
    }
}
