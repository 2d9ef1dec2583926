/*
 * Connects the saved Wi-Fi row holder to its layout: the constructor finds the name and BSSID text
 * views and the delete icon by id in the row view and stores them in the holder, and unbind nulls
 * them.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockWifiConfigAdapter$ClockInWifiAdapterViewHolder_ViewBinding implements Unbinder {
  private ClockWifiConfigAdapter.ClockInWifiAdapterViewHolder target;

  public ClockWifiConfigAdapter$ClockInWifiAdapterViewHolder_ViewBinding(
      ClockWifiConfigAdapter.ClockInWifiAdapterViewHolder target, View source) {
    this.target = target;

    // A missing view, or one of another type, makes the lookup throw with the quoted field name.
    target.tvWifiName = Utils.findRequiredViewAsType(source, R.id.tv_wifi_name, "field 'tvWifiName'", TextView.class);
    target.tvWifiBSSid = Utils.findRequiredViewAsType(source, R.id.tv_wifi_bssid, "field 'tvWifiBSSid'", TextView.class);
    target.ivDelete = Utils.findRequiredViewAsType(source, R.id.iv_delete, "field 'ivDelete'", ImageView.class);
  }

  @Override
  public void unbind() {
    ClockWifiConfigAdapter.ClockInWifiAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvWifiName = null;
    target.tvWifiBSSid = null;
    target.ivDelete = null;
  }
}
