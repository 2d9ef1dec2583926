package com.zenverix.tgzw.ui.activity;

import android.widget.TextView;

import com.google.gson.JsonObject;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestBackend;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.data.db.ClockLog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.List;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;

/** Clocking in away from the company's point is recorded as field work. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceDevice.PlaceNames.class)
public class ClockInOutsideTest {

    @BeforeClass
    public static void server() {
        TestBackend.url();
    }

    @Test
    public void clockingInOutsideTheRangeIsFieldWork() throws Exception {
        startedMain(signIn("lina", "ln123456"));
        AttendanceDevice.at(AttendanceDevice.OFFICE_LAT + 0.05, AttendanceDevice.OFFICE_LNG, "杭州市余杭区工地");
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        TextView tips = activity.findViewById(R.id.tv_tips);
        TestWait.until("outside", () -> tips.getText().toString().equals("当前不在考勤范围,外勤打卡"));

        activity.findViewById(R.id.ly_clock).performClick();
        TestWait.until("field-work dialog", () -> AttendanceDevice.dialogText().contains("外勤打卡成功！"));
        List<JsonObject> clockIns = AttendanceDevice.recorded("clockIns");
        assertEquals(1, clockIns.size());
        assertEquals("1", clockIns.get(0).get("clockInType").getAsString());
        assertEquals("2", clockIns.get(0).get("kind").getAsString());
        assertEquals("杭州市余杭区工地", clockIns.get(0).get("address").getAsString());
        TestWait.until("log row", () -> SQLite.select().from(ClockLog.class).queryList().size() == 1);
        assertEquals("2", SQLite.select().from(ClockLog.class).querySingle().getNormal());
    }
}
