package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Switch;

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
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Quick clock-in is switched on per shift; the main screen then clocks in by itself in a switched-on shift
 * (every hour of the seed's day falls in one), and reports the phone's position.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = AttendanceDevice.PlaceNames.class)
public class QuickClockInTest extends BackendTestCase {

    @Test
    public void switchedOnShiftsAreClockedInByTheMainScreen() throws Exception {
        Intent main = startedMain(signIn("lina", "ln123456"));
        ClockInQuickConfigActivity config = Robolectric.buildActivity(ClockInQuickConfigActivity.class).setup().get();
        RecyclerView shifts = config.findViewById(R.id.quick_recyclerView);
        TestWait.until("four shifts", () -> shifts.getAdapter().getItemCount() == 4);
        shifts.measure(0, 0);
        shifts.layout(0, 0, 480, 1600);
        // every shift starts switched on; the switch of one shift turns only that shift off and on again
        Switch second = shifts.findViewHolderForAdapterPosition(1).itemView.findViewById(R.id.switch_clock);
        assertTrue(second.isChecked());
        second.performClick();
        assertEquals("stop", AccountUtil.getClockQuick(1));
        assertEquals("start", AccountUtil.getClockQuick(0));
        second.performClick();
        assertEquals("start", AccountUtil.getClockQuick(1));

        AttendanceDevice.at(AttendanceDevice.OFFICE_LAT, AttendanceDevice.OFFICE_LNG + 0.0005, "杭州市文三路90号");
        Robolectric.buildActivity(MainActivity.class, main).setup();
        TestWait.until("quick clock-in", () -> AttendanceDevice.dialogText().contains("极速打卡成功！"));
        List<JsonObject> clockIns = AttendanceDevice.recorded("clockIns");
        assertEquals(1, clockIns.size());
        assertEquals("1", clockIns.get(0).get("kind").getAsString());

        TestWait.until("position reported", () -> !AttendanceDevice.recorded("trajectories").isEmpty());
        JsonObject report = AttendanceDevice.recorded("trajectories").get(0);
        assertEquals("u-1002", report.get("UserGUID").getAsString());
        assertEquals(AttendanceDevice.OFFICE_LAT, Double.parseDouble(report.get("lat").getAsString()), 1e-4);
        assertEquals(AttendanceDevice.OFFICE_LNG + 0.0005, Double.parseDouble(report.get("lng").getAsString()), 1e-4);
        assertEquals("杭州市文三路90号", report.get("Address").getAsString());

        // with room for one shift and no rows kept aside, rows are reused for other shifts as the list scrolls;
        // each shift keeps its own switch
        shifts.findViewHolderForAdapterPosition(3).itemView.findViewById(R.id.switch_clock).performClick();
        int row = shifts.getChildAt(0).getHeight();
        shifts.setItemViewCacheSize(0);
        shifts.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(row, View.MeasureSpec.EXACTLY));
        shifts.layout(0, 0, 480, row);
        for (int i = 0; i < 3; i++) shifts.scrollBy(0, row);
        assertEquals(Arrays.asList("start", "start", "start", "stop"), Arrays.asList(AccountUtil.getClockQuick(0),
                AccountUtil.getClockQuick(1), AccountUtil.getClockQuick(2), AccountUtil.getClockQuick(3)));
    }
}
