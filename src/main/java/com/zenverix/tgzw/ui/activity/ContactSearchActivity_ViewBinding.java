/*
 * Connects a ContactSearchActivity to its layout through ButterKnife. The constructor fills the
 * focus placeholder, cancel label, search input and result list fields on the activity. It also
 * attaches a debounced listener on the cancel label that calls cancelSearch. unbind clears those
 * four fields and the listener exactly once, and a second call throws IllegalStateException.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ContactSearchActivity_ViewBinding implements Unbinder {
  private ContactSearchActivity target;

  /**
   * Holds the cancel label view so unbind can remove the click listener attached in the
   * constructor.
   */
  private View view7f090368;

  @UiThread
  public ContactSearchActivity_ViewBinding(ContactSearchActivity target) {
    // Uses the window's decor view as the root, so lookups cover the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ContactSearchActivity_ViewBinding(final ContactSearchActivity target, View source) {
    this.target = target;

    View view;
    target.mViewHolder = Utils.findRequiredView(source, R.id.view_holder_for_focus, "field 'mViewHolder'");
    // The cancel label is bound both as the mTextCancel field and as the click source for
    // cancelSearch, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.text_search_cancel, "field 'mTextCancel' and method 'cancelSearch'");
    target.mTextCancel = Utils.castView(view, R.id.text_search_cancel, "field 'mTextCancel'", TextView.class);
    view7f090368 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.cancelSearch();
      }
    });
    target.mEditSearchInput = Utils.findRequiredViewAsType(source, R.id.edit_search_input, "field 'mEditSearchInput'", EditText.class);
    target.mRecyclerSearch = Utils.findRequiredViewAsType(source, R.id.recycler_fuzzy_search_list, "field 'mRecyclerSearch'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSearchActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind throw before it touches already-cleared
    // fields.
    this.target = null;

    target.mViewHolder = null;
    target.mTextCancel = null;
    target.mEditSearchInput = null;
    target.mRecyclerSearch = null;

    // Removing the listener drops the anonymous listener's reference to the activity.
    view7f090368.setOnClickListener(null);
    view7f090368 = null;
  }
}
