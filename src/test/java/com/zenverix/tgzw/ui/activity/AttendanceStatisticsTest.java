package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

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
import static org.robolectric.Shadows.shadowOf;

/** The statistics tab: a chosen month's attendance and the annual leave left. */
@RunWith(RobolectricTestRunner.class)
public class AttendanceStatisticsTest extends BackendTestCase {

    @Test
    public void theLastMonthAndTheAnnualLeaveAreShown() {
        startedMain(signIn("lina", "ln123456"));
        AttendanceActivity activity = Robolectric.buildActivity(AttendanceActivity.class).setup().get();
        activity.findViewById(R.id.tv_tab_statistics).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        View page = Rows.viewOf(activity, StatisticsFragment.class);
        TextView leave = page.findViewById(R.id.tv_year_days);
        String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        TestWait.until("annual leave", () -> leave.getText().toString().equals(year + "年剩余年假 5 天"));

        ViewPager months = page.findViewById(R.id.calendar_view);
        months.setCurrentItem(months.getCurrentItem() - 1);
        Calendar last = Calendar.getInstance();
        last.set(Calendar.DAY_OF_MONTH, 1);
        last.add(Calendar.MONTH, -1);
        String title = new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(last.getTime());
        // every day is a working day in the seed, and nobody clocked in last month
        String days = "出勤 0/" + last.getActualMaximum(Calendar.DAY_OF_MONTH) + " 天";
        TextView shown = page.findViewById(R.id.init_days);
        TextView month = page.findViewById(R.id.title);
        TestWait.until("last month", () -> month.getText().toString().equals(title)
                && shown.getText().toString().equals(days));
    }
}
