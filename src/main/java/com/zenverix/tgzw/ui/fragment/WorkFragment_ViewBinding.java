/*
 * Binds one view of a WorkFragment's layout into its recyclerWork field when created, throwing if
 * the view is absent. unbind clears that field again and may be called only once.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

/**
 * Binds the work menu list of fragment_work.
 */
public class WorkFragment_ViewBinding implements Unbinder {
  private WorkFragment target;

  @UiThread
  public WorkFragment_ViewBinding(WorkFragment target, View source) {
    this.target = target;

    target.recyclerWork = Utils.findRequiredViewAsType(source, R.id.recycle_work, "field 'recyclerWork'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    WorkFragment target = this.target;
    // The first unbind nulls target, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerWork = null;
  }
}
