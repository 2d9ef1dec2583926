/*
 * Binds ClockInWifiConfigActivity. The constructor assigns rvWifi from the source view and
 * connects the back and add buttons to onBtnBackClicked and onBtnAddClicked with debouncing
 * listeners. unbind undoes each of these and throws if called again.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockInWifiConfigActivity_ViewBinding implements Unbinder {
  private ClockInWifiConfigActivity target;

  private View view7f090093;

  private View view7f090092;

  public ClockInWifiConfigActivity_ViewBinding(ClockInWifiConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Each required lookup throws if its id is absent under source, so the layout must contain the
   * list and both buttons.
   */
  public ClockInWifiConfigActivity_ViewBinding(final ClockInWifiConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    // Kept so unbind can remove this listener later.
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_add, "method 'onBtnAddClicked'");
    view7f090092 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnAddClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockInWifiConfigActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind fail the check above.
    this.target = null;

    target.rvWifi = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090092.setOnClickListener(null);
    view7f090092 = null;
  }
}
