/*
 * Wires QRCodeLoginActivity's back, cancel and submit buttons to its handler methods and detaches
 * them again on unbind; no fields of the activity are bound.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class QRCodeLoginActivity_ViewBinding implements Unbinder {
  private QRCodeLoginActivity target;

  /**
   * Views holding click listeners, kept so unbind can remove them.
   */
  private View viewBack;

  private View viewCancel;

  private View viewSubmit;

  public QRCodeLoginActivity_ViewBinding(QRCodeLoginActivity target) {
    // Uses the window's decor view as the root for the id lookups.
    this(target, target.getWindow().getDecorView());
  }

  public QRCodeLoginActivity_ViewBinding(final QRCodeLoginActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws if the id is absent, and the quoted text names the method in that error;
    // the debouncing listeners drop rapid repeat taps.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel, "method 'onBtnCancelClicked'");
    viewCancel = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCancelClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "method 'onBtnSubmitClicked'");
    viewSubmit = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnSubmitClicked();
      }
    });
  }

  @Override
  public void unbind() {
    QRCodeLoginActivity target = this.target;
    // A second unbind throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Removing listeners drops the views' references to handlers that capture the activity.
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewCancel.setOnClickListener(null);
    viewCancel = null;
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
  }
}
