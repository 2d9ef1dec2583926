/*
 * Connects the clock time row holder to its layout: the constructor finds the check icon and the
 * three text views by id in the row view and assigns them to the holder's fields, and unbind nulls
 * them.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockTimeAdapter$ClockTimeAdapterViewHolder_ViewBinding implements Unbinder {
  private ClockTimeAdapter.ClockTimeAdapterViewHolder target;

  public ClockTimeAdapter$ClockTimeAdapterViewHolder_ViewBinding(
      ClockTimeAdapter.ClockTimeAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the view is missing or of another
    // type.
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.tvNormal = Utils.findRequiredViewAsType(source, R.id.tv_normal, "field 'tvNormal'", TextView.class);
    target.tvIsNormal = Utils.findRequiredViewAsType(source, R.id.tv_is_normal, "field 'tvIsNormal'", TextView.class);
  }

  @Override
  public void unbind() {
    ClockTimeAdapter.ClockTimeAdapterViewHolder target = this.target;
    // Calling unbind twice throws, since the first call has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivCheck = null;
    target.tvTime = null;
    target.tvNormal = null;
    target.tvIsNormal = null;
  }
}
