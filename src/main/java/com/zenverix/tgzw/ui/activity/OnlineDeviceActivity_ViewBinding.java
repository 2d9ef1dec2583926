/*
 * Binds OnlineDeviceActivity's RecyclerView, empty label and back button through ButterKnife,
 * sending back clicks to onBtnBackClicked. unbind clears the two fields and detaches the listener.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class OnlineDeviceActivity_ViewBinding implements Unbinder {
  private OnlineDeviceActivity target;

  /**
   * The back button has no field on the activity, so it is held here only so that unbind can
   * remove its listener.
   */
  private View btnBackView;

  @UiThread
  public OnlineDeviceActivity_ViewBinding(OnlineDeviceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OnlineDeviceActivity_ViewBinding(final OnlineDeviceActivity target, View source) {
    this.target = target;

    View view;
    target.rvDevice = Utils.findRequiredViewAsType(source, R.id.rv_device, "field 'rvDevice'", RecyclerView.class);
    target.tvEmpty = Utils.findRequiredViewAsType(source, R.id.tv_empty, "field 'tvEmpty'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    btnBackView = view;
    // The debouncing listener drops a click that arrives before the main thread has run again
    // after the previous one, so a double tap calls onBtnBackClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    OnlineDeviceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvDevice = null;
    target.tvEmpty = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
  }
}
