/*
 * Binds MainActivity to its layout with ButterKnife. The constructor resolves two plain views and
 * two image views, then attaches debounced click handlers to the menu icon, the PC-online icon and
 * the search area. It keeps each clicked view so that unbind can later clear the activity fields,
 * detach the three listeners and drop the references.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.next.easynavigation.view.EasyNavigationBar;
import com.zenverix.tgzw.R;

/**
 * Wires MainActivity's four views and its search, menu and PC-online clicks to activity_main.
 */
public class MainActivity_ViewBinding implements Unbinder {
  private MainActivity target;

  private View llSearchView;

  private View imMenuView;

  private View pcOnlineView;

  @UiThread
  public MainActivity_ViewBinding(MainActivity target) {
    // The search root defaults to the window decor view, which needs the activity's content
    // already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MainActivity_ViewBinding(final MainActivity target, View source) {
    this.target = target;

    View view;
    target.navigationBar = Utils.findRequiredViewAsType(source, R.id.navigationBar, "field 'navigationBar'", EasyNavigationBar.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    // The description names both the field and the method, so an error for a missing id mentions
    // both. The same view then serves as the field and as the click target.
    view = Utils.findRequiredView(source, R.id.im_menu, "field 'imMenu' and method 'onImMenuClicked'");
    target.imMenu = Utils.castView(view, R.id.im_menu, "field 'imMenu'", ImageView.class);
    imMenuView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onImMenuClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.pc_online, "field 'ivPcOnline' and method 'onPcOnlineClick'");
    target.ivPcOnline = Utils.castView(view, R.id.pc_online, "field 'ivPcOnline'", ImageView.class);
    pcOnlineView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onPcOnlineClick();
      }
    });
    // The search area is bound only for its click, so this private reference is all that unbind
    // has to detach it.
    view = Utils.findRequiredView(source, R.id.ll_search, "method 'onSearchClicked'");
    llSearchView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSearchClicked();
      }
    });
  }

  @Override
  public void unbind() {
    MainActivity target = this.target;
    // Calling unbind twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.navigationBar = null;
    target.tvTitle = null;
    target.imMenu = null;
    target.ivPcOnline = null;

    imMenuView.setOnClickListener(null);
    imMenuView = null;
    pcOnlineView.setOnClickListener(null);
    pcOnlineView = null;
    llSearchView.setOnClickListener(null);
    llSearchView = null;
  }
}
