/*
 * Connects PullGroupActivity's annotated fields and click handlers to the views in its layout. The
 * constructor looks up each id under the source view and writes the views into the activity's
 * fields. It also attaches debouncing listeners that call the matching handler, and keeps the
 * clicked views so unbind can detach those listeners and then clear the fields.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;
import com.zenverix.tgzw.ui.widget.indexBar.search.CharIndexView;

public class PullGroupActivity_ViewBinding implements Unbinder {
  /**
   * Activity being bound; unbind sets this to null, which marks the binding as cleared.
   */
  private PullGroupActivity target;

  /**
   * Views that received click listeners, kept only so unbind can remove them.
   */
  private View viewSubmit;

  private View viewClear;

  private View viewBack;

  private View viewSearchBack;

  private View viewSearch;

  public PullGroupActivity_ViewBinding(PullGroupActivity target) {
    // Binds against the window's decor view, so ids anywhere in the activity's content are found.
    this(target, target.getWindow().getDecorView());
  }

  public PullGroupActivity_ViewBinding(final PullGroupActivity target, View source) {
    this.target = target;

    // Required lookups throw when the id is missing or has the wrong type; the quoted text names
    // the field or method in that error.
    target.menuLinearLayout = Utils.findRequiredViewAsType(source, R.id.menuLinearLayout, "field 'menuLinearLayout'", LinearLayout.class);
    target.recyclerGroup = Utils.findRequiredViewAsType(source, R.id.recycler_group, "field 'recyclerGroup'", RecyclerView.class);
    View view;
    // The submit button is both stored in a field and wired to onSubmitClicked, so one lookup
    // serves both.
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onSubmitClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", Button.class);
    viewSubmit = view;
    // Debouncing listeners ignore taps that follow too quickly on a click still being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSubmitClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_clear, "field 'ivClear' and method 'onClearClicked'");
    target.ivClear = Utils.castView(view, R.id.iv_clear, "field 'ivClear'", ImageView.class);
    viewClear = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClearClicked();
      }
    });
    target.llTop = Utils.findRequiredViewAsType(source, R.id.ll_top, "field 'llTop'", LinearLayout.class);
    target.llSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'llSearch'", LinearLayout.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.et_search, "field 'etSearch'", EditText.class);
    target.indexView = Utils.findRequiredViewAsType(source, R.id.iv_main, "field 'indexView'", CharIndexView.class);
    target.tvIndex = Utils.findRequiredViewAsType(source, R.id.tv_index, "field 'tvIndex'", TextView.class);
    // The back, search-back and search buttons only get click handlers; the activity has no fields
    // for them.
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    viewBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_search_back, "method 'onSearchBackClicked'");
    viewSearchBack = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.im_search, "method 'onSearchClicked'");
    viewSearch = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PullGroupActivity target = this.target;
    // Calling unbind a second time throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the fields drops the activity's references to its views.
    target.menuLinearLayout = null;
    target.recyclerGroup = null;
    target.btnSubmit = null;
    target.ivClear = null;
    target.llTop = null;
    target.llSearch = null;
    target.etSearch = null;
    target.indexView = null;
    target.tvIndex = null;

    // Removing listeners stops the views from holding handlers that reference the activity.
    viewSubmit.setOnClickListener(null);
    viewSubmit = null;
    viewClear.setOnClickListener(null);
    viewClear = null;
    viewBack.setOnClickListener(null);
    viewBack = null;
    viewSearchBack.setOnClickListener(null);
    viewSearchBack = null;
    viewSearch.setOnClickListener(null);
    viewSearch = null;
  }
}
