/*
 * Wires the three views of one work-menu grid cell into the holder's fields when the holder is
 * built, and clears them again in unbind. Unbind works only once per binding.
 */
package com.zenverix.tgzw.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class WorkMenuAdapter$WorkItemAdapter$WorkItemAdapterViewHolder_ViewBinding implements Unbinder {
  private WorkMenuAdapter.WorkItemAdapter.WorkItemAdapterViewHolder target;

  @UiThread
  public WorkMenuAdapter$WorkItemAdapter$WorkItemAdapterViewHolder_ViewBinding(
      WorkMenuAdapter.WorkItemAdapter.WorkItemAdapterViewHolder target, View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.iv_icon, "field 'ivIcon'", ImageView.class);
    target.ivOperation = Utils.findRequiredViewAsType(source, R.id.iv_operation, "field 'ivOperation'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
  }

  @Override
  public void unbind() {
    WorkMenuAdapter.WorkItemAdapter.WorkItemAdapterViewHolder target = this.target;
    // The target is nulled before the fields are cleared, so a second unbind call fails here
    // instead of touching a holder that was already released.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.ivOperation = null;
    target.tvTitle = null;
  }
}
