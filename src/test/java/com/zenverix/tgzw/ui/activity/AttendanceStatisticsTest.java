package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.zenverix.tgzw.BackendTestCase;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.TestWait;
import com.zenverix.tgzw.ui.fragment.StatisticsFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import static com.zenverix.tgzw.ui.activity.LoginActivityTest.signIn;
import static com.zenverix.tgzw.ui.activity.LoginActivityTest.startedMain;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** The statistics tab: a day's clock-ins in their half of the day, a chosen month's attendance, the annual leave left. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceStatisticsTest extends BackendTestCase {

    @Test
    public void todaysEveningClockInTheLastMonthAndTheAnnualLeaveAreShown() throws Exception {
        startedMain(signIn("lina", "ln123456"));
        // one clock-in today, at 18:39 (下午下班), as the stand-in records it
        Calendar evening = Calendar.getInstance();
        // Midnight today, down to milliseconds, goes into day. The same Calendar is then moved to
        // 18:39 for checkTime, with seconds and milliseconds still zero.
        evening.set(Calendar.HOUR_OF_DAY, 0);
        evening.set(Calendar.MINUTE, 0);
        evening.set(Calendar.SECOND, 0);
        evening.set(Calendar.MILLISECOND, 0);
        JsonObject clockIn = new JsonParser().parse("{\"userId\":\"u-1002\",\"companyId\":\"cmp-1\",\"status\":3,\"type\":2,"
                + "\"kind\":\"1\",\"late\":false,\"address\":\"环城路\"}").getAsJsonObject();
        clockIn.addProperty("day", evening.getTimeInMillis());
        evening.set(Calendar.HOUR_OF_DAY, 18);
        evening.set(Calendar.MINUTE, 39);
        clockIn.addProperty("checkTime", evening.getTimeInMillis());
        AttendanceDevice.recorded("clockIns", clockIn);
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_statistics).performClick();
        // Runs the main-thread work queued by the tab click, so the statistics fragment is
        // attached before its view is looked up.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = Rows.viewOf(activity, StatisticsFragment.class);
        TextView leave = page.findViewById(R.id.tv_year_days);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        TestWait.until("annual leave", () -> leave.getText().toString().equals(year + "年剩余年假 5 天"));
        // evening is still today after moving to 18:39, so this is today's date. Calendar cells
        // carry that yyyy-MM-dd string as their tag, which the click below finds.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(evening.getTime());
        TextView tips = page.findViewById(R.id.tv_tips);
        TestWait.until("this month", () -> tips.getText().toString().equals("点击日期查看当天打卡记录"));
        page.findViewById(R.id.calendar_view).findViewWithTag(today).performClick();
        // No morning punch is seeded, so the morning line shows none, and the 18:39 record is
        // shown under the afternoon.
        assertEquals("上午：未打卡", ((TextView) page.findViewById(R.id.tv_time_am)).getText().toString());
        assertEquals("下午：18:39", ((TextView) page.findViewById(R.id.tv_time_pm)).getText().toString());

        ViewPager months = page.findViewById(R.id.calendar_view);
        // Pages the calendar back one month; the title and count below are for that month.
        months.setCurrentItem(months.getCurrentItem() - 1);
        Calendar last = Calendar.getInstance();
        // Day 1 of the previous month; getActualMaximum then gives that month's length. For
        // example, in March of a non-leap year, days is "出勤 0/28 天".
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        String title = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(last.getTime());
        // every day is a working day in the seed, and nobody clocked in last month
        String days = "出勤 0/" + last.getActualMaximum(Calendar.DAY_OF_MONTH) + " 天";
        TextView shown = page.findViewById(R.id.init_days);
        TextView month = page.findViewById(R.id.title);
        // Title and count must match in the same poll, so a count left over from the current month
        // cannot pass.
        TestWait.until("last month", () -> month.getText().toString().equals(title)
                && shown.getText().toString().equals(days));
    }
}
