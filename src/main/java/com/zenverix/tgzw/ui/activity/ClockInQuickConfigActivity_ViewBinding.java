/*
 * Binds ClockInQuickConfigActivity. The constructor fills its recyclerView and flEmpty fields from
 * the source view and routes the back button to onBackClicked through a debouncing listener.
 * unbind clears those fields and the listener, and it may run only once.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ClockInQuickConfigActivity_ViewBinding implements Unbinder {
  private ClockInQuickConfigActivity target;

  private View view7f090093;

  public ClockInQuickConfigActivity_ViewBinding(ClockInQuickConfigActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * source is the root searched for each id. A missing or mismatched view makes the lookup throw,
   * so the layout must hold all three ids.
   */
  public ClockInQuickConfigActivity_ViewBinding(final ClockInQuickConfigActivity target,
      View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.quick_recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.flEmpty = Utils.findRequiredViewAsType(source, R.id.fl_empty, "field 'flEmpty'", FrameLayout.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ClockInQuickConfigActivity target = this.target;
    // A second unbind finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.flEmpty = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
