/*
 * Binds eight views of ReadMembersActivity: the read and unread labels and icons, a name, content
 * and time line, and the member RecyclerView. Clicks on the back button and on the two member
 * layouts go to the activity's handlers. Each clicked view is kept privately so that unbind can
 * detach its listener, and unbind also nulls the eight fields.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.zenverix.tgzw.R;

public class ReadMembersActivity_ViewBinding implements Unbinder {
  private ReadMembersActivity target;

  private View btnBackView;

  /**
   * Views bound only for a click have no field on the activity, so unbind detaches their listeners
   * through these references.
   */
  private View readMembersLayoutView;

  private View unreadMembersLayoutView;

  @UiThread
  public ReadMembersActivity_ViewBinding(ReadMembersActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReadMembersActivity_ViewBinding(final ReadMembersActivity target, View source) {
    this.target = target;

    View view;
    // If a required view is missing from the layout, ButterKnife throws here and names the field
    // from the description string.
    target.tvRead = Utils.findRequiredViewAsType(source, R.id.tv_read, "field 'tvRead'", TextView.class);
    target.ivRead = Utils.findRequiredViewAsType(source, R.id.iv_read, "field 'ivRead'", ImageView.class);
    target.tvUnread = Utils.findRequiredViewAsType(source, R.id.tv_unread, "field 'tvUnread'", TextView.class);
    target.ivUnRead = Utils.findRequiredViewAsType(source, R.id.iv_unread, "field 'ivUnRead'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.tvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'tvContent'", TextView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
    target.readMembers = Utils.findRequiredViewAsType(source, R.id.read_members, "field 'readMembers'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.btn_back, "method 'onBackClicked'");
    btnBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // The handler names are called exactly as the activity declares them, so renaming
    // OnReadOnClick or OnUnReadOnClick there means changing these calls too.
    view = Utils.findRequiredView(source, R.id.read_members_layout, "method 'OnReadOnClick'");
    readMembersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnReadOnClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.unread_members_layout, "method 'OnUnReadOnClick'");
    unreadMembersLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnUnReadOnClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReadMembersActivity target = this.target;
    // Unbinding twice throws, because target is nulled on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvRead = null;
    target.ivRead = null;
    target.tvUnread = null;
    target.ivUnRead = null;
    target.tvName = null;
    target.tvContent = null;
    target.tvTime = null;
    target.readMembers = null;

    btnBackView.setOnClickListener(null);
    btnBackView = null;
    readMembersLayoutView.setOnClickListener(null);
    readMembersLayoutView = null;
    unreadMembersLayoutView.setOnClickListener(null);
    unreadMembersLayoutView = null;
  }
}
