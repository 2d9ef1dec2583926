/*
 * Keeps one fragment per tab in fragments, indexed like TITLES and tabs, and creates each one only
 * when its tab is first opened. showTab hides the current fragment and adds or shows the chosen
 * one in a single transaction, so a tab keeps its state between visits. initWidget opens the first
 * tab, and location permission results for that tab are passed on by hand.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseActivity;
import com.zenverix.tgzw.ui.fragment.ClockInFragment;
import com.zenverix.tgzw.ui.fragment.ClockInSettingsFragment;
import com.zenverix.tgzw.ui.fragment.StatisticsFragment;

/**
 * 考勤：打卡、统计、设置三个页签。页签之间用 show/hide 切换，ClockInFragment 靠 onHiddenChanged 停止和恢复定位。
 */
public class AttendanceActivity extends BaseActivity {

    private static final String[] TITLES = {"考勤打卡", "考勤统计", "考勤设置"};

    /**
     * Index 0 is clock-in, 1 statistics and 2 settings, matching TITLES and tabs. An entry stays
     * null until its tab is first opened.
     */
    private final Fragment[] fragments = new Fragment[3];
    private TextView[] tabs;
    private TextView tvTitle;
    /**
     * Starts at -1, so the first showTab has nothing to hide.
     */
    private int current = -1;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_attendance;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        tvTitle = findViewById(R.id.tv_attendance_title);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tabs = new TextView[]{findViewById(R.id.tv_tab_clockin), findViewById(R.id.tv_tab_statistics),
                findViewById(R.id.tv_tab_settings)};
        for (int i = 0; i < tabs.length; i++) {
            final int index = i;
            tabs[i].setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showTab(index);
                }
            });
        }
        showTab(0);
    }

    private void showTab(int index) {
        // A tap on the tab already open changes nothing.
        if (index == current) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (current >= 0) {
            transaction.hide(fragments[current]);
        }
        // The first visit adds the fragment to fl_attendance; later visits only show it. For
        // example, tabs 0, 1, 0 create two fragments and reuse the first.
        if (fragments[index] == null) {
            fragments[index] = createFragment(index);
            transaction.add(R.id.fl_attendance, fragments[index]);
        } else {
            transaction.show(fragments[index]);
        }
        transaction.commit();
        for (int i = 0; i < tabs.length; i++) {
            tabs[i].setSelected(i == index);
        }
        tvTitle.setText(TITLES[index]);
        current = index;
    }

    /**
     * Index 0, and any index other than 1 or 2, gives the clock-in tab.
     */
    private Fragment createFragment(int index) {
        switch (index) {
            case 1:
                return new StatisticsFragment();
            case 2:
                return new ClockInSettingsFragment();
            default:
                return new ClockInFragment();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // ClockInFragment 用宿主 Activity 申请定位权限，结果转给它
        if (requestCode == ClockInFragment.LOCATION_CODE && fragments[0] != null) {
            fragments[0].onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }
}
