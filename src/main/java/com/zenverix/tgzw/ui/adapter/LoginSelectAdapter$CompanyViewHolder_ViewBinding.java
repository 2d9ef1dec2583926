/*
 * Binds a company row holder to its item views. The constructor stores the logo and name views
 * into the holder. unbind, allowed once, sets both back to null.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Looks up the logo and name views of item_login_select.
 */
public class LoginSelectAdapter$CompanyViewHolder_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, so a second unbind finds it null and throws.
   */
  private LoginSelectAdapter.CompanyViewHolder target;

  @UiThread
  public LoginSelectAdapter$CompanyViewHolder_ViewBinding(LoginSelectAdapter.CompanyViewHolder target, View source) {
    this.target = target;

    // Each lookup throws, naming the field, if item_login_select lacks the id or the view has
    // another type.
    target.ivLogo = Utils.findRequiredViewAsType(source, R.id.iv_company_logo, "field 'ivLogo'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'tvName'", TextView.class);
  }

  @Override
  public void unbind() {
    LoginSelectAdapter.CompanyViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivLogo = null;
    target.tvName = null;
  }
}
