/*
 * Connects a DepartmentActivity to its layout through ButterKnife. The constructor stores the
 * list, the empty placeholder and the department name label on the activity, and attaches a
 * debounced back button listener that calls onViewClicked. unbind clears those fields and the
 * listener once, and a second call throws IllegalStateException.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class DepartmentActivity_ViewBinding implements Unbinder {
  private DepartmentActivity target;

  /**
   * Holds the back button view, which is bound only for its click handler, so unbind can detach
   * that listener.
   */
  private View view7f090093;

  @UiThread
  public DepartmentActivity_ViewBinding(DepartmentActivity target) {
    // Uses the window's decor view as the root, so every lookup searches the full activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DepartmentActivity_ViewBinding(final DepartmentActivity target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'empty'", FrameLayout.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.department_name, "field 'tvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onViewClicked'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DepartmentActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind throw rather than null the fields again.
    this.target = null;

    target.recycler = null;
    target.empty = null;
    target.tvName = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
