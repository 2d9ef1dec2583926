// Stand-in for SuperCalendar (com.ldf.calendar.view.MonthPager): the ViewPager that holds the month
// pages of the attendance calendar.
package com.ldf.calendar.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

public class MonthPager extends ViewPager {
    public MonthPager(Context context) {
        this(context, null);
    }

    public MonthPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
