/*
 * Wires a department row's holder to its layout: the constructor finds the name text view and the
 * fl_department frame in the source view, and sends debounced clicks on the frame to the holder's
 * onContentClick. unbind() releases the field and the listener.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ContactListAdapter$DepartmentTypeHolder_ViewBinding implements Unbinder {
  private ContactListAdapter.DepartmentTypeHolder target;

  private View flDepartment;

  /**
   * Each required lookup throws if its id is missing from source, and the quoted text names the
   * holder member the view was meant for.
   */
  public ContactListAdapter$DepartmentTypeHolder_ViewBinding(ContactListAdapter.DepartmentTypeHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.fl_department, "method 'onContentClick'");
    flDepartment = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onContentClick();
      }
    });
  }

  @Override
  public void unbind() {
    ContactListAdapter.DepartmentTypeHolder target = this.target;
    // A second unbind throws, because the first one sets target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;

    flDepartment.setOnClickListener(null);
    flDepartment = null;
  }
}
