/*
 * Shows one person's attendance for a month chosen on a 12-page month pager, plus leave balances.
 * Paging sets selectedPosition and calls loadMonth, which clears the chosen day and asks the
 * presenter for that month's first-to-last-day range. getMonthListSuccess then fills dailyMap, the
 * two record lists and the six summary cells, and rebuilds the calendar pages, which are coloured
 * from dailyMap only on the selected page. Tapping a day stores selectedDay, shows that day's
 * morning and afternoon check-ins and rebuilds the pages to move the highlight. The adapters and
 * summary cells made in initWidget must exist before loadMonth or any success callback runs.
 */
package com.zenverix.tgzw.ui.fragment;

import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ldf.calendar.view.MonthPager;
import com.viewpagerindicator.CirclePageIndicator;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPFragment;
import com.zenverix.tgzw.contract.StatisticsContract;
import com.zenverix.tgzw.data.model.AttendanceRcordModel;
import com.zenverix.tgzw.data.response.ClockinRecordResponse;
import com.zenverix.tgzw.data.response.YearDaysResponse;
import com.zenverix.tgzw.presenter.StatisticsPresenter;
import com.zenverix.tgzw.ui.adapter.AttendanceRecordAdapter;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * 考勤统计：月历（每页一个月，翻页即查询该月）、所选日期的上下午打卡、当月汇总与记录两组分页、年假。
 */
public class StatisticsFragment extends MVPFragment<StatisticsContract.Presenter> implements StatisticsContract.StatisticsView {

    /** 月历可往前翻的月数（含本月） */
    private static final int MONTH_COUNT = 12;

    LinearLayout llWeb;
    MonthPager monthPager;
    ViewPager horizontalScrollView;
    CirclePageIndicator circleIndicator;
    ViewPager horizontalScrollAttendance;
    CirclePageIndicator circleIndicatorAttendance;
    TextView tvTitle;
    TextView tvTimeAm;
    TextView tvTimePm;
    TextView tvAddressAm;
    TextView tvAddressPm;
    TextView tvYearDays;
    TextView initDays;
    TextView initTimes;
    TextView tvTips;

    /**
     * The "yyyy-MM-dd" strings it produces are the keys shared by dailyMap, the calendar cell tags
     * and selectedDay, so all three must be built with this same format.
     */
    private final SimpleDateFormat dayFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
    private final SimpleDateFormat timeFormat = new SimpleDateFormat("HH:mm", Locale.CHINA);
    /**
     * The pattern prints at most one decimal and drops a trailing zero: 21.0 shows as "21" and
     * 20.5 as "20.5".
     */
    private final DecimalFormat numberFormat = new DecimalFormat("0.#");

    private CalendarAdapter calendarAdapter;
    /**
     * Holds only the month last loaded, and is cleared at the start of each successful load.
     */
    private final Map<String, ClockinRecordResponse.DataBean.DailyDetailListBean> dailyMap = new HashMap<>();
    /**
     * Filled by createSummaryPages in the order of its names array: should-work days, actual days,
     * late, absent, missed punch and field work. showSummary writes to the same indices.
     */
    private final TextView[] summaryViews = new TextView[6];
    private AttendanceRecordAdapter allRecordAdapter;
    private AttendanceRecordAdapter abnormalRecordAdapter;
    /**
     * Starts on the last page, which monthOf maps to the current month. Page 0 is eleven months
     * earlier.
     */
    private int selectedPosition = MONTH_COUNT - 1;
    /**
     * Null means no day is chosen. Each cell compares its own day string with this value to set
     * its selected state.
     */
    private String selectedDay;

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new StatisticsPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.fragment_statistics;
    }

    @Override
    protected void initWidget(View root) {
        super.initWidget(root);
        calendarAdapter = new CalendarAdapter();
        monthPager.setAdapter(calendarAdapter);
        // The initial page is set before the listener is added, so this jump does not trigger
        // loadMonth; initData makes the first load.
        monthPager.setCurrentItem(selectedPosition);
        monthPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectedPosition = position;
                // Every page change queries the presenter again, because earlier months are not
                // cached.
                loadMonth();
            }
        });

        // Six summary cells, split over two pages of three.
        horizontalScrollView.setAdapter(new ViewsPagerAdapter(createSummaryPages()));
        circleIndicator.setViewPager(horizontalScrollView);

        allRecordAdapter = new AttendanceRecordAdapter(getContext());
        abnormalRecordAdapter = new AttendanceRecordAdapter(getContext());
        List<View> recordPages = new ArrayList<>();
        recordPages.add(createRecordPage(allRecordAdapter));
        recordPages.add(createRecordPage(abnormalRecordAdapter));
        horizontalScrollAttendance.setAdapter(new ViewsPagerAdapter(recordPages));
        circleIndicatorAttendance.setViewPager(horizontalScrollAttendance);
    }

    @Override
    protected void initData() {
        super.initData();
        loadMonth();
        // Leave balances are loaded once and do not follow the month shown.
        presenter.getYearDays();
    }

    /** 查询当前页对应月份的统计 */
    private void loadMonth() {
        // monthOf returns a fresh Calendar on the 1st at midnight, so formatting it gives the
        // first day. Moving it to getActualMaximum then gives the last day, for example the 29th
        // for a February in a leap year.
        Calendar month = monthOf(selectedPosition);
        tvTitle.setText(new SimpleDateFormat("yyyy年MM月", Locale.CHINA).format(month.getTime()));
        String first = dayFormat.format(month.getTime());
        month.set(Calendar.DAY_OF_MONTH, month.getActualMaximum(Calendar.DAY_OF_MONTH));
        String last = dayFormat.format(month.getTime());
        // Clears the chosen day and blanks the check-in panel, so a day from the previous month is
        // not shown with the new one.
        selectedDay = null;
        showDay(null);
        presenter.getMonthList(first, last);
    }

    private Calendar monthOf(int position) {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        // Setting day 1 before shifting keeps a 31st from spilling into the next month. Position
        // 11 stays in the current month, and position 0 moves back 11 months.
        calendar.add(Calendar.MONTH, position - (MONTH_COUNT - 1));
        return calendar;
    }

    @Override
    public void getMonthListSuccess(List<ClockinRecordResponse.DataBean> data) {
        dailyMap.clear();
        List<AttendanceRcordModel> all = new ArrayList<>();
        List<AttendanceRcordModel> abnormal = new ArrayList<>();
        // Only the first entry is read. A null or empty list counts as no record, which zeroes the
        // summary and shows the empty-month tip.
        ClockinRecordResponse.DataBean record = data == null || data.isEmpty() ? null : data.get(0);
        if (record != null && record.getDailyDetailList() != null) {
            for (ClockinRecordResponse.DataBean.DailyDetailListBean daily : record.getDailyDetailList()) {
                // getDay is used as epoch milliseconds and turned into the same key format the
                // calendar cells use.
                String day = dayFormat.format(new Date(daily.getDay()));
                dailyMap.put(day, daily);
                AttendanceRcordModel model = new AttendanceRcordModel();
                model.setDate(day);
                model.setDesc(daily.getDailyStatus());
                all.add(model);
                // Days whose status is 正常 or 未打卡 go only into the all list. Every other status
                // also goes into the abnormal list, and both lists share the same model object.
                if (!"正常".equals(daily.getDailyStatus()) && !"未打卡".equals(daily.getDailyStatus())) {
                    abnormal.add(model);
                }
            }
        }
        allRecordAdapter.setList(all);
        abnormalRecordAdapter.setList(abnormal);
        showSummary(record);
        // The calendar adapter returns POSITION_NONE, so this rebuilds the live pages and
        // recolours their days from the new dailyMap.
        calendarAdapter.notifyDataSetChanged();
        tvTips.setText(record == null || all.isEmpty() ? "本月暂无考勤记录" : "点击日期查看当天打卡记录");
    }

    private void showSummary(ClockinRecordResponse.DataBean record) {
        // A null record zeroes every figure. For example, 20.5 actual days of 22 gives "出勤 20.5/22
        // 天".
        double should = record == null ? 0 : record.getShouldWorkDays();
        double actual = record == null ? 0 : record.getActualCheckDays();
        initDays.setText("出勤 " + numberFormat.format(actual) + "/" + numberFormat.format(should) + " 天");
        int tardy = record == null ? 0 : record.getTardyCount();
        int absent = record == null ? 0 : record.getAbsentCount();
        initTimes.setText("迟到 " + tardy + " 次，旷工 " + absent + " 天");
        summaryViews[0].setText(numberFormat.format(should));
        summaryViews[1].setText(numberFormat.format(actual));
        summaryViews[2].setText(String.valueOf(tardy));
        summaryViews[3].setText(String.valueOf(absent));
        summaryViews[4].setText(numberFormat.format(record == null ? 0 : record.getForgetDays()));
        summaryViews[5].setText(numberFormat.format(record == null ? 0 : record.getWorkOutsideDays()));
    }

    /** 显示某天的上下午打卡 */
    private void showDay(String day) {
        // A null day, or a day with no entry, falls back to the 未打卡 labels and empty addresses. A
        // check time of zero or below is also treated as no punch.
        ClockinRecordResponse.DataBean.DailyDetailListBean daily = day == null ? null : dailyMap.get(day);
        tvTimeAm.setText(daily == null || daily.getForenoonCheckTime() <= 0 ? "上午：未打卡"
                : "上午：" + timeFormat.format(new Date(daily.getForenoonCheckTime())));
        tvAddressAm.setText(daily == null || TextUtils.isEmpty(daily.getForenoonAddress()) ? "" : daily.getForenoonAddress());
        tvTimePm.setText(daily == null || daily.getAfternoonCheckTime() <= 0 ? "下午：未打卡"
                : "下午：" + timeFormat.format(new Date(daily.getAfternoonCheckTime())));
        tvAddressPm.setText(daily == null || TextUtils.isEmpty(daily.getAfternoonAddress()) ? "" : daily.getAfternoonAddress());
    }

    @Override
    public void getYearDaysSuccess(List<YearDaysResponse.DataBean> data, String year) {
        // Old rows are removed first, so repeated calls do not stack duplicates.
        llWeb.removeAllViews();
        double remain = 0;
        if (data != null) {
            for (YearDaysResponse.DataBean bean : data) {
                // The remaining annual leave comes from the entry named 年假. If several entries
                // have that name the last one wins, and if none does the value stays 0.
                if ("年假".equals(bean.getLeaveName())) {
                    remain = bean.getRemainDays();
                }
                TextView row = new TextView(getContext());
                // Padding values here are raw pixels.
                row.setPadding(0, 8, 0, 8);
                row.setText(bean.getLeaveName() + "：共 " + numberFormat.format(bean.getTotalDays()) + " 天，已用 "
                        + numberFormat.format(bean.getUsedDays()) + " 天，剩余 " + numberFormat.format(bean.getRemainDays()) + " 天");
                llWeb.addView(row);
            }
        }
        // A null or empty year drops the year prefix, leaving only 剩余年假 and the count.
        tvYearDays.setText((TextUtils.isEmpty(year) ? "" : year + "年") + "剩余年假 " + numberFormat.format(remain) + " 天");
    }

    /** 年假一栏：展开或收起各类假期明细 */
    public void onViewClicked(View view) {
        // Flips the leave-detail list between visible and gone.
        llWeb.setVisibility(llWeb.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE);
    }

    private List<View> createSummaryPages() {
        String[] names = {"应出勤(天)", "实际出勤(天)", "迟到(次)", "旷工(天)", "缺卡(天)", "外勤(天)"};
        List<View> pages = new ArrayList<>();
        for (int page = 0; page < 2; page++) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            for (int i = 0; i < 3; i++) {
                // Page 0 holds cells 0 to 2 and page 1 holds cells 3 to 5, matching the names
                // array and summaryViews.
                int index = page * 3 + i;
                LinearLayout cell = new LinearLayout(getContext());
                cell.setOrientation(LinearLayout.VERTICAL);
                cell.setGravity(Gravity.CENTER);
                TextView value = new TextView(getContext());
                value.setTextSize(20);
                value.setGravity(Gravity.CENTER);
                value.setText("0");
                TextView name = new TextView(getContext());
                name.setGravity(Gravity.CENTER);
                name.setText(names[index]);
                cell.addView(value);
                cell.addView(name);
                summaryViews[index] = value;
                // Zero width with weight 1 splits the row into three equal cells.
                row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            }
            pages.add(row);
        }
        return pages;
    }

    /**
     * Each page is a vertical list bound to its own adapter. The first page gets all days and the
     * second gets the abnormal ones.
     */
    private View createRecordPage(AttendanceRecordAdapter adapter) {
        RecyclerView recyclerView = new RecyclerView(getContext());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setAdapter(adapter);
        return recyclerView;
    }

    /** 一组固定页面的分页 */
    private static class ViewsPagerAdapter extends PagerAdapter {
        private final List<View> pages;

        ViewsPagerAdapter(List<View> pages) {
            this.pages = pages;
        }

        @Override
        public int getCount() {
            return pages.size();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            // Each page's key object is the view itself, so an identity check links the two.
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            // The same view instance is added every time. destroyItem removes it, so it has no
            // parent when it is added again.
            container.addView(pages.get(position));
            return pages.get(position);
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    /** 月历：每页一个月，按周排成 7 列，已有记录的日期按状态着色 */
    private class CalendarAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return MONTH_COUNT;
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            // POSITION_NONE makes notifyDataSetChanged destroy and rebuild every live page. That
            // is how new colours and selection reach the calendar.
            return POSITION_NONE;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            LinearLayout page = new LinearLayout(container.getContext());
            page.setOrientation(LinearLayout.VERTICAL);
            LinearLayout header = newWeekRow(page);
            for (String name : new String[]{"日", "一", "二", "三", "四", "五", "六"}) {
                addCell(header, name);
            }
            Calendar calendar = monthOf(position);
            int days = calendar.getActualMaximum(Calendar.DAY_OF_MONTH);
            // DAY_OF_WEEK is 1 for Sunday, so offset is the number of blank cells before day 1 in
            // a Sunday-first week. A month starting on Wednesday gives 4 − 1 = 3 blanks.
            int offset = calendar.get(Calendar.DAY_OF_WEEK) - Calendar.SUNDAY;
            LinearLayout week = newWeekRow(page);
            for (int i = 0; i < offset; i++) {
                addCell(week, "");
            }
            for (int d = 1; d <= days; d++) {
                // Opens a new week row whenever a day lands in column 0, except day 1, which uses
                // the row already holding the blanks. With offset 3, day 5 gives (3 + 4) % 7 = 0
                // and starts row two.
                if ((offset + d - 1) % 7 == 0 && d > 1) {
                    week = newWeekRow(page);
                }
                // Reuses the Calendar from monthOf, moving it day by day to build each cell's key.
                calendar.set(Calendar.DAY_OF_MONTH, d);
                final String day = dayFormat.format(calendar.getTime());
                TextView cell = addCell(week, String.valueOf(d));
                cell.setTag(day);
                // Only the selected page is coloured, because dailyMap holds that month alone.
                // Neighbouring pages the pager builds show plain days.
                ClockinRecordResponse.DataBean.DailyDetailListBean daily = position == selectedPosition ? dailyMap.get(day) : null;
                if (daily != null) {
                    cell.setTextColor(ContextCompat.getColor(cell.getContext(), statusColor(daily.getDailyStatus())));
                }
                cell.setSelected(day.equals(selectedDay));
                cell.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        selectedDay = day;
                        showDay(day);
                        // Rebuilds the pages so the previously chosen cell loses its selected
                        // state and this one gains it.
                        notifyDataSetChanged();
                    }
                });
            }
            // Pads the last row. Offset 3 and 31 days give 34 % 7 = 6 filled cells, so one blank
            // is added. A remainder of 0 means the row is full: the loop starts at 7 and adds
            // nothing.
            int filled = (offset + days) % 7;
            for (int i = filled == 0 ? 7 : filled; i < 7; i++) {
                addCell(week, "");
            }
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }

        private LinearLayout newWeekRow(LinearLayout page) {
            LinearLayout row = new LinearLayout(page.getContext());
            row.setOrientation(LinearLayout.HORIZONTAL);
            // Height 0 with weight 1 shares the page height evenly among the header and week rows,
            // so a month needing six week rows gets shorter rows than one needing five.
            page.addView(row, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
            return row;
        }

        private TextView addCell(LinearLayout row, String text) {
            // Inflated against the row for layout params but not attached. The day layout's root
            // must be a TextView, or the cast fails.
            TextView cell = (TextView) LayoutInflater.from(row.getContext()).inflate(R.layout.item_statistics_day, row, false);
            cell.setText(text);
            row.addView(cell, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.MATCH_PARENT, 1));
            return cell;
        }

        /**
         * Maps a status string to a colour resource. 迟到 and 缺卡 share one colour, and any other
         * status, including null, gets work_status_none.
         */
        private int statusColor(String status) {
            if ("正常".equals(status)) {
                return R.color.work_status_normal;
            } else if ("外勤".equals(status)) {
                return R.color.work_status_outside;
            } else if ("迟到".equals(status) || "缺卡".equals(status)) {
                return R.color.work_status_late;
            } else if ("旷工".equals(status)) {
                return R.color.work_status_absent;
            }
            return R.color.work_status_none;
        }
    }
}
