package com.zenverix.tgzw.ui.activity;

/**
 * Placeholder of the attendance screen (issue 11): shows what it is handed (no extras).
 */
public class AttendanceActivity extends PlaceholderActivity {

    @Override
    protected String getTitleText() {
        return "考勤";
    }
}
