/*
 * Butter Knife binding for ClockInSettingsFragment. The constructor binds the llWifi field and
 * sends debounced clicks on the two rows to onWifiClicked and onQuickClicked. unbind clears the
 * field, removes both listeners and throws if it is called a second time.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockInSettingsFragment_ViewBinding implements Unbinder {
  private ClockInSettingsFragment target;

  private View wifiView;

  private View quickView;

  public ClockInSettingsFragment_ViewBinding(final ClockInSettingsFragment target, View source) {
    this.target = target;

    View view;
    // ll_wifi is both a field and a click target, so it is cast for the field and also kept in
    // wifiView.
    view = Utils.findRequiredView(source, R.id.ll_wifi, "field 'llWifi' and method 'onWifiClicked'");
    target.llWifi = Utils.castView(view, R.id.ll_wifi, "field 'llWifi'", LinearLayout.class);
    wifiView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onWifiClicked();
      }
    });
    // ll_quick has no field, only a click method, but it is still required: binding fails if the
    // layout lacks it.
    view = Utils.findRequiredView(source, R.id.ll_quick, "method 'onQuickClicked'");
    quickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onQuickClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockInSettingsFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llWifi = null;

    // Both listeners are removed so the row views no longer refer to the fragment.
    wifiView.setOnClickListener(null);
    wifiView = null;
    quickView.setOnClickListener(null);
    quickView = null;
  }
}
