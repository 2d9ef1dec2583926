/*
 * Wires SettingsActivity to its layout. The constructor finds the three password fields and stores
 * them into the activity, then attaches listeners that call the activity's four click handlers.
 * unbind is meant to run once after construction: it nulls the fields and removes the listeners,
 * and a second call throws.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class SettingsActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind and then used as the already-unbound flag.
   */
  private SettingsActivity target;

  /**
   * The four button views are kept only so unbind can remove their listeners again.
   */
  private View btnBackView;

  private View btnChangePasswordView;

  private View btnCancelAccountView;

  private View btnLogoutView;

  @UiThread
  public SettingsActivity_ViewBinding(SettingsActivity target) {
    // Searches the window's decor view, so the activity's layout must already be set when this
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsActivity_ViewBinding(final SettingsActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field in its message, if the id is missing or the
    // view is not an EditText.
    target.etOldPassword = Utils.findRequiredViewAsType(source, R.id.et_old_password, "field 'etOldPassword'", EditText.class);
    target.etNewPassword = Utils.findRequiredViewAsType(source, R.id.et_new_password, "field 'etNewPassword'", EditText.class);
    target.etRepeatPassword = Utils.findRequiredViewAsType(source, R.id.et_repeat_password, "field 'etRepeatPassword'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    btnBackView = view;
    // DebouncingOnClickListener drops a click that follows another too closely, so a quick double
    // tap runs the handler once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_change_password, "method 'onChangePasswordClicked'");
    btnChangePasswordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChangePasswordClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_cancel_account, "method 'onCancelAccountClicked'");
    btnCancelAccountView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCancelAccountClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_logout, "method 'onLogoutClicked'");
    btnLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onLogoutClicked();
      }
    });
  }

  @Override
  public void unbind() {
    SettingsActivity target = this.target;
    // A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.etOldPassword = null;
    target.etNewPassword = null;
    target.etRepeatPassword = null;

    // Removing the listeners drops the anonymous classes' reference to the activity through these
    // views.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnChangePasswordView.setOnClickListener(null);
    btnChangePasswordView = null;
    btnCancelAccountView.setOnClickListener(null);
    btnCancelAccountView = null;
    btnLogoutView.setOnClickListener(null);
    btnLogoutView = null;
  }
}
