/*
 * Connects the Wi-Fi picker row holder to its layout by finding the name and BSSID text views, the
 * content container and the check icon by id in the row view and assigning them to the holder;
 * unbind nulls all four.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockWifiAddAdapter$ClockInWifiAdapterViewHolder_ViewBinding implements Unbinder {
  private ClockWifiAddAdapter.ClockInWifiAdapterViewHolder target;

  public ClockWifiAddAdapter$ClockInWifiAdapterViewHolder_ViewBinding(
      ClockWifiAddAdapter.ClockInWifiAdapterViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name when the id is absent from the row or has a
    // different view type.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvWifiBSSid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_bssid, "field 'tvWifiBSSid'", TextView.class);
    target.rlContent = Utils.findRequiredViewAsType(source, R.id.rl_content, "field 'rlContent'", RelativeLayout.class);
    target.ivCheck = Utils.findRequiredViewAsType(source, R.id.iv_check, "field 'ivCheck'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClockWifiAddAdapter.ClockInWifiAdapterViewHolder target = this.target;
    // A second unbind throws, as target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.tvWifiBSSid = null;
    target.rlContent = null;
    target.ivCheck = null;
  }
}
