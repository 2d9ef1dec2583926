/*
 * Butter Knife binding for ClockInFragment. The constructor looks up each required view in source,
 * stores it in the target's fields and sends clicks on ly_clock to onClockClicked. unbind clears
 * those fields and removes the listener, and can run only once per binding.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockInFragment_ViewBinding implements Unbinder {
  private ClockInFragment target;

  private View clockView;

  public ClockInFragment_ViewBinding(final ClockInFragment target, View source) {
    this.target = target;

    View view;
    // Throws if the id is not in source or the view has the wrong type; the message names the
    // field.
    target.tvAddress = Utils.findRequiredViewAsType(source, R.id.tv_address, "field 'tvAddress'", TextView.class);
    target.tvDistance = Utils.findRequiredViewAsType(source, R.id.tv_distance, "field 'tvDistance'", TextView.class);
    target.tvTimes = Utils.findRequiredViewAsType(source, R.id.tv_times, "field 'tvTimes'", TextView.class);
    target.tvLack = Utils.findRequiredViewAsType(source, R.id.tv_lack, "field 'tvLack'", TextView.class);
    // Looked up as a plain View so it can be cast into lyClock and also get the click listener. It
    // is kept in clockView so unbind can remove that listener.
    view = Utils.findRequiredView(source, R.id.ly_clock, "field 'lyClock' and method 'onClockClicked'");
    target.lyClock = Utils.castView(view, R.id.ly_clock, "field 'lyClock'", LinearLayout.class);
    clockView = view;
    // The debouncing listener ignores a second click that comes in before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClockClicked();
      }
    });
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_date, "field 'tvTime'", TextView.class);
    target.tvTips = Utils.findRequiredViewAsType(source, R.id.tv_tips, "field 'tvTips'", TextView.class);
    target.timeTitle = Utils.findRequiredViewAsType(source, R.id.tv_timetitle, "field 'timeTitle'", TextView.class);
    target.ivPortraitClockin = Utils.findRequiredViewAsType(source, R.id.iv_portrait_clockin, "field 'ivPortraitClockin'", ImageView.class);
    target.tvNameClockIn = Utils.findRequiredViewAsType(source, R.id.tv_name_clockin, "field 'tvNameClockIn'", TextView.class);
    target.lyItem = Utils.findRequiredViewAsType(source, R.id.ly_item, "field 'lyItem'", LinearLayout.class);
    target.tvCompany = Utils.findRequiredViewAsType(source, R.id.tv_company, "field 'tvCompany'", TextView.class);
    target.clockRecycle = Utils.findRequiredViewAsType(source, R.id.clock_recyclerView, "field 'clockRecycle'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    ClockInFragment target = this.target;
    // A second unbind throws, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvAddress = null;
    target.tvDistance = null;
    target.tvTimes = null;
    target.tvLack = null;
    target.lyClock = null;
    target.tvTime = null;
    target.tvTips = null;
    target.timeTitle = null;
    target.ivPortraitClockin = null;
    target.tvNameClockIn = null;
    target.lyItem = null;
    target.tvCompany = null;
    target.clockRecycle = null;

    // Removing the listener stops the view from keeping the fragment reachable after unbinding.
    clockView.setOnClickListener(null);
    clockView = null;
  }
}
