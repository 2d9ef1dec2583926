/*
 * Connects a ComplaintActivity to its layout through ButterKnife. The constructor finds the
 * problem text field and the upload button, stores them on the activity, and attaches debounced
 * click listeners that call onUploadClicked and onBackClicked. unbind reverses all of this once by
 * clearing the activity fields and the listeners, and a second call throws.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ComplaintActivity_ViewBinding implements Unbinder {
  private ComplaintActivity target;

  /**
   * Holds the upload button view so unbind can detach its click listener.
   */
  private View view7f0900b9;

  /**
   * Holds the back button view, which is bound only for its click handler and has no field on the
   * activity.
   */
  private View view7f090093;

  @UiThread
  public ComplaintActivity_ViewBinding(ComplaintActivity target) {
    // Uses the window's decor view as the root, so each lookup searches the whole activity layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ComplaintActivity_ViewBinding(final ComplaintActivity target, View source) {
    this.target = target;

    View view;
    target.edProbleam = Utils.findRequiredViewAsType(source, R.id.ed_problem, "field 'edProbleam'", EditText.class);
    view = Utils.findRequiredView(source, R.id.btn_upload, "field 'btnUpload' and method 'onUploadClicked'");
    target.btnUpload = Utils.castView(view, R.id.btn_upload, "field 'btnUpload'", Button.class);
    view7f0900b9 = view;
    // The debounced listener collapses a quick double tap into one call to the handler.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onUploadClicked();
      }
    });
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
  @CallSuper
  public void unbind() {
    ComplaintActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means any later unbind fails fast instead of running the
    // cleanup a second time.
    this.target = null;

    target.edProbleam = null;
    target.btnUpload = null;

    view7f0900b9.setOnClickListener(null);
    view7f0900b9 = null;
    view7f090093.setOnClickListener(null);
    view7f090093 = null;
  }
}
