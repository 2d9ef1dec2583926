/*
 * Connects StatisticsFragment's fifteen view fields to ids in its inflated layout, and sends a
 * debounced tap on the ly_annual_leave view to onViewClicked. The fields include a MonthPager, two
 * ViewPagers each paired with a CirclePageIndicator, and a set of TextViews. unbind undoes this in
 * one pass, clearing every field and the tap listener.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.ldf.calendar.view.MonthPager;
import com.zenverix.tgzw.R;
import com.viewpagerindicator.CirclePageIndicator;

public class StatisticsFragment_ViewBinding implements Unbinder {
  private StatisticsFragment target;

  /**
   * Held so unbind can remove the click listener; the fragment itself gets no field for this view.
   */
  private View view7f090204;

  public StatisticsFragment_ViewBinding(final StatisticsFragment target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, naming the field, when the id is absent from the layout or the view has
    // another type. A layout edit that drops any one of these ids therefore breaks the whole
    // binding at creation.
    target.llWeb = Utils.findRequiredViewAsType(source, R.id.ll_web, "field 'llWeb'", LinearLayout.class);
    target.monthPager = Utils.findRequiredViewAsType(source, R.id.calendar_view, "field 'monthPager'", MonthPager.class);
    // The field horizontalScrollView is bound to a ViewPager, so code using it must treat it as a
    // pager.
    target.horizontalScrollView = Utils.findRequiredViewAsType(source, R.id.horizontalScrollView, "field 'horizontalScrollView'", ViewPager.class);
    target.circleIndicator = Utils.findRequiredViewAsType(source, R.id.circleIndicator, "field 'circleIndicator'", CirclePageIndicator.class);
    target.horizontalScrollAttendance = Utils.findRequiredViewAsType(source, R.id.horizontalScrollAttendance, "field 'horizontalScrollAttendance'", ViewPager.class);
    target.circleIndicatorAttendance = Utils.findRequiredViewAsType(source, R.id.circleIndicatorAttendance, "field 'circleIndicatorAttendance'", CirclePageIndicator.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.title, "field 'tvTitle'", TextView.class);
    target.tvTimeAm = Utils.findRequiredViewAsType(source, R.id.tv_time_am, "field 'tvTimeAm'", TextView.class);
    target.tvTimePm = Utils.findRequiredViewAsType(source, R.id.tv_time_pm, "field 'tvTimePm'", TextView.class);
    target.tvAddressAm = Utils.findRequiredViewAsType(source, R.id.tv_address_am, "field 'tvAddressAm'", TextView.class);
    target.tvAddressPm = Utils.findRequiredViewAsType(source, R.id.tv_address_pm, "field 'tvAddressPm'", TextView.class);
    target.tvYearDays = Utils.findRequiredViewAsType(source, R.id.tv_year_days, "field 'tvYearDays'", TextView.class);
    target.initDays = Utils.findRequiredViewAsType(source, R.id.init_days, "field 'initDays'", TextView.class);
    target.initTimes = Utils.findRequiredViewAsType(source, R.id.init_times, "field 'initTimes'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    view = Utils.findRequiredView(source, R.id.ly_annual_leave, "method 'onViewClicked'");
    view7f090204 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        // The clicked view is passed along, letting onViewClicked branch on its id.
        target.onViewClicked(v);
      }
    });
  }

  @Override
  public void unbind() {
    StatisticsFragment target = this.target;
    // Guards against a second unbind after the target reference was dropped.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWeb = null;
    target.monthPager = null;
    target.horizontalScrollView = null;
    target.circleIndicator = null;
    target.horizontalScrollAttendance = null;
    target.circleIndicatorAttendance = null;
    target.tvTitle = null;
    target.tvTimeAm = null;
    target.tvTimePm = null;
    target.tvAddressAm = null;
    target.tvAddressPm = null;
    target.tvYearDays = null;
    target.initDays = null;
    target.initTimes = null;
    target.tvTips = null;

    // The listener is cleared so the view no longer reaches the fragment through the anonymous
    // handler once unbound.
    view7f090204.setOnClickListener(null);
    view7f090204 = null;
  }
}
