/*
 * Binds ChatSystemActivity's annotated fields and click handlers to views in a layout. The
 * constructor looks up each required view by id, casts it to the field's type and stores it on the
 * activity, then attaches debouncing click listeners that call onBackClicked and
 * onChatSettingClicked. The back button is both a field and a click target. unbind works once: it
 * clears the fields and listeners, and any later call throws IllegalStateException.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.appbar.AppBarLayout;
import com.zenverix.tgzw.R;

public class ChatSystemActivity_ViewBinding implements Unbinder {
  private ChatSystemActivity target;

  /**
   * The clickable views are kept so unbind can remove their listeners.
   */
  private View btnBackView;

  private View btnChatSettingView;

  public ChatSystemActivity_ViewBinding(ChatSystemActivity target) {
    // Uses the window's decor view as the lookup root, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public ChatSystemActivity_ViewBinding(final ChatSystemActivity target, View source) {
    this.target = target;

    View view;
    // The description string names the field and method in the error raised when the id is not
    // found.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.appbar = Utils.findRequiredViewAsType(source, R.id.appbar, "field 'appbar'", AppBarLayout.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    // The settings button has a click binding only, with no field on the activity.
    view = Utils.findRequiredView(source, R.id.btn_chat_setting, "method 'onChatSettingClicked'");
    btnChatSettingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatSettingClicked();
      }
    });
  }

  @Override
  public void unbind() {
    ChatSystemActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any repeated unbind call fail at the check above.
    this.target = null;

    target.btnBack = null;
    target.tvName = null;
    target.appbar = null;
    target.recycler = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    btnChatSettingView.setOnClickListener(null);
    btnChatSettingView = null;
  }
}
