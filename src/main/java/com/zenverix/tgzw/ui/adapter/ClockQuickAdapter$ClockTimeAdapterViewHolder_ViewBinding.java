/*
 * Connects the quick clock-in row holder to its layout by finding the switch_clock Switch and the
 * tv_am_work TextView in the row view and assigning them to the holder; unbind releases both
 * references.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockQuickAdapter$ClockTimeAdapterViewHolder_ViewBinding implements Unbinder {
  private ClockQuickAdapter.ClockTimeAdapterViewHolder target;

  public ClockQuickAdapter$ClockTimeAdapterViewHolder_ViewBinding(
      ClockQuickAdapter.ClockTimeAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field when the id is missing from the row
    // or belongs to a view of another type.
    target.aSwitch = Utils.findRequiredViewAsType(source, R.id.switch_clock, "field 'aSwitch'", Switch.class);
    target.tvAmWork = Utils.findRequiredViewAsType(source, R.id.tv_am_work, "field 'tvAmWork'", TextView.class);
  }

  @Override
  public void unbind() {
    ClockQuickAdapter.ClockTimeAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.aSwitch = null;
    target.tvAmWork = null;
  }
}
