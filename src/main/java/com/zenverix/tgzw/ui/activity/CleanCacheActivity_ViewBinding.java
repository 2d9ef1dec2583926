/*
 * Connects CleanCacheActivity to its layout. The constructor looks up two size text views and
 * three buttons under the source view. It stores the text views in the activity's fields and hooks
 * each button to an activity handler through a debouncing click listener. unbind reverses this: it
 * nulls the activity's fields, removes each listener and drops the kept button references. The
 * constructor must run first, and unbind may run only once, since a second call throws.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class CleanCacheActivity_ViewBinding implements Unbinder {
  private CleanCacheActivity target;

  private View view7f090093;

  private View view7f090097;

  private View view7f090098;

  /**
   * The one-argument form searches from the window's decor view, so the activity's content view
   * must already be set when this runs.
   */
  public CleanCacheActivity_ViewBinding(CleanCacheActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredViewAsType and findRequiredView throw when an id is missing or has the wrong type.
   * The quoted strings name the field or method in that error message.
   */
  public CleanCacheActivity_ViewBinding(final CleanCacheActivity target, View source) {
    this.target = target;

    View view;
    target.tvFileCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_file_cache_size, "field 'tvFileCacheSize'", TextView.class);
    target.tvGlideCacheSize = Utils.findRequiredViewAsType(source, R.id.tv_glide_cache_size, "field 'tvGlideCacheSize'", TextView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBtnBackClicked'");
    // The button is kept so unbind can clear its listener later, after the lookup root is gone.
    view7f090093 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnBackClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_file_cache, "method 'onBtnCleanFileCacheClicked'");
    view7f090097 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCleanFileCacheClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clean_temp_cache, "method 'onBtnCleanTempCacheClicked'");
    view7f090098 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBtnCleanTempCacheClicked();
      }
    });
  }

  @Override
  public void unbind() {
    CleanCacheActivity target = this.target;
    // A null target means unbind already ran, so a second call throws instead of touching the
    // cleared views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvFileCacheSize = null;
    target.tvGlideCacheSize = null;

    view7f090093.setOnClickListener(null);
    view7f090093 = null;
    view7f090097.setOnClickListener(null);
    view7f090097 = null;
    view7f090098.setOnClickListener(null);
    view7f090098 = null;
  }
}
