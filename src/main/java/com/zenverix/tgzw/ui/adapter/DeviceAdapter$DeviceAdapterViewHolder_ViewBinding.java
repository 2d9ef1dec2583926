/*
 * Binds the device-name and device-type text views of a device row's holder and clears both fields
 * on unbind. A second unbind throws.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class DeviceAdapter$DeviceAdapterViewHolder_ViewBinding implements Unbinder {
  private DeviceAdapter.DeviceAdapterViewHolder target;

  public DeviceAdapter$DeviceAdapterViewHolder_ViewBinding(DeviceAdapter.DeviceAdapterViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws if its id is missing or the view is not a TextView, and the message names
    // the field.
    target.tvDevice = Utils.findRequiredViewAsType(source, R.id.tv_device, "field 'tvDevice'", TextView.class);
    target.tvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'tvType'", TextView.class);
  }

  @Override
  public void unbind() {
    DeviceAdapter.DeviceAdapterViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDevice = null;
    target.tvType = null;
  }
}
