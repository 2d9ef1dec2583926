/*
 * Binds the footer holder's people-count text view from the row view and clears it again on
 * unbind. A second unbind throws.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ContactListAdapter$FootTypeHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.FootTypeHolder target;

  public ContactListAdapter$FootTypeHolder_ViewBinding(ContactListAdapter.FootTypeHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if tv_num_people is missing or is not a TextView.
    target.tvNum = Utils.findRequiredViewAsType(source, R.id.tv_num_people, "field 'tvNum'", TextView.class);
  }

  @Override
  public void unbind() {
    ContactListAdapter.FootTypeHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvNum = null;
  }
}
