/*
 * Connects a user row's holder to its layout. The avatar image and the name and tag text views are
 * found in the source view, and the fl_user frame sends debounced clicks to the holder's
 * onContentClick. unbind() nulls those fields, removes the click listener and throws if the
 * binding was already cleared.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ContactListAdapter$UserTypeHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.UserTypeHolder target;

  private View flUser;

  public ContactListAdapter$UserTypeHolder_ViewBinding(ContactListAdapter.UserTypeHolder target, View source) {
    this.target = target;

    target.portrait = Utils.findRequiredViewAsType(source, R.id.iv_avatar, "field 'portrait'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvTag = Utils.findRequiredViewAsType(source, R.id.tv_tag, "field 'tvTag'", TextView.class);
    View view;
    // The frame is kept in flUser so that unbind can later remove the listener installed here.
    view = Utils.findRequiredView(source, R.id.fl_user, "method 'onContentClick'");
    flUser = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactListAdapter.UserTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.portrait = null;
    target.tvName = null;
    target.tvTag = null;

    // Removing the listener before dropping flUser stops later clicks from reaching a holder whose
    // views are gone.
    flUser.setOnClickListener(null);
    flUser = null;
  }
}
