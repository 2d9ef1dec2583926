/*
 * Looks up the fragment's four required views by id and wires three shortcut views to their click
 * methods through debouncing listeners. References to those three views are kept so unbind can
 * detach the listeners. Unbind nulls every field and can run only once.
 */
package com.zenverix.tgzw.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ActiveFragment_ViewBinding implements Unbinder {
  private ActiveFragment target;

  /**
   * This field and the next two exist only so unbind can remove the click listeners.
   */
  private View viewInitiationProcess;

  private View viewAgency;

  private View viewClockin;

  @UiThread
  public ActiveFragment_ViewBinding(final ActiveFragment target, View source) {
    this.target = target;

    View view;
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.empty = Utils.findRequiredViewAsType(source, R.id.ly_empty, "field 'empty'", LinearLayout.class);
    target.ivPcOnline = Utils.findRequiredViewAsType(source, R.id.pc_online, "field 'ivPcOnline'", ImageView.class);
    target.lyError = Utils.findRequiredViewAsType(source, R.id.ly_error, "field 'lyError'", LinearLayout.class);
    // The description string is used in the error raised when the layout has no view with this id.
    view = Utils.findRequiredView(source, R.id.tv_initiation_process, "method 'onInitiationClicked'");
    viewInitiationProcess = view;
    // The debouncing listener ignores a click that arrives before the previous click has been
    // released, which stops a double tap from opening a screen twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onInitiationClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_agency, "method 'onAgencyClicked'");
    viewAgency = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onAgencyClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_clockin, "method 'onClockinClicked'");
    viewClockin = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClockinClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ActiveFragment target = this.target;
    // Calling unbind a second time throws here, because the target has already been nulled.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recycler = null;
    target.empty = null;
    target.ivPcOnline = null;
    target.lyError = null;

    // Removing the listeners drops their captured reference to the fragment along with the views.
    viewInitiationProcess.setOnClickListener(null);
    viewInitiationProcess = null;
    viewAgency.setOnClickListener(null);
    viewAgency = null;
    viewClockin.setOnClickListener(null);
    viewClockin = null;
  }
}
