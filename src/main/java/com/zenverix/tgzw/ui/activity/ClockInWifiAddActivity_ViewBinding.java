/*
 * Binds ClockInWifiAddActivity. The constructor stores rvWifi and ivReload in the activity and
 * attaches debouncing listeners that call onViewClicked for the reload image, onBtnBackClicked for
 * the back button and onSaveClicked for the save button. unbind nulls the fields, removes the
 * three listeners and drops their views. It throws if run twice.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockInWifiAddActivity_ViewBinding implements Unbinder {
  private ClockInWifiAddActivity target;

  private View view7f0901b2;

  private View view7f090093;

  private View view7f0900af;

  public ClockInWifiAddActivity_ViewBinding(ClockInWifiAddActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ClockInWifiAddActivity_ViewBinding(final ClockInWifiAddActivity target, View source) {
    this.target = target;

    View view;
    target.rvWifi = Utils.findRequiredViewAsType(source, R.id.rv_wifi, "field 'rvWifi'", RecyclerView.class);
    // One lookup serves both the ivReload field and its click handler. castView then checks the
    // view's type before the field is assigned.
    view = Utils.findRequiredView(source, R.id.iv_reload, "field 'ivReload' and method 'onViewClicked'");
    target.ivReload = Utils.castView(view, R.id.iv_reload, "field 'ivReload'", ImageView.class);
    // Kept so unbind can detach the listener, because the activity's ivReload field is nulled
    // separately.
    view7f0901b2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onSaveClicked'");
    view7f0900af = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSaveClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockInWifiAddActivity target = this.target;
    // A second unbind finds target null and throws before it reaches the already-nulled listener
    // views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvWifi = null;
    target.ivReload = null;

    view7f0901b2.setOnClickListener(null);
    view7f0901b2 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f0900af.setOnClickListener(null);
    view7f0900af = null;
  }
}
