/*
 * Connects ContactFragment's list and empty-state views to ids in its inflated layout, and sends a
 * debounced tap on the search icon to onImSearchClicked. unbind later removes that listener and
 * clears the fragment's view fields.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.widget.EmptyView;

public class ContactFragment_ViewBinding implements Unbinder {
  private ContactFragment target;

  /**
   * Kept only so unbind can remove the click listener from the search view.
   */
  private View view7f09017e;

  public ContactFragment_ViewBinding(final ContactFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.empty, "field 'empty'", EmptyView.class);
    view = Utils.findRequiredView(source, R.id.im_search, "method 'onImSearchClicked'");
    view7f09017e = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onImSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ContactFragment target = this.target;
    // A second unbind call fails here rather than touching fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.empty = null;

    view7f09017e.setOnClickListener(null);
    view7f09017e = null;
  }
}
