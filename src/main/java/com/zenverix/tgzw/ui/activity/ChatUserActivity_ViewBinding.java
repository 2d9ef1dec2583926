/*
 * Binds ChatUserActivity's view fields to the views in its layout and routes their clicks to its
 * handler methods. The two-argument constructor looks up every view under source; the one-argument
 * form uses the window's decor view. Each view that gets a listener is also kept in a field of
 * this class, so unbind can detach the listeners and clear the activity's fields. unbind may be
 * called once; a second call throws.
 */
package com.zenverix.tgzw.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.ui.widget.VoiceRecordView;
import com.zenverix.tgzw.widget.airpanel.AirPanelLinearLayout;

public class ChatUserActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which marks the bindings as cleared.
   */
  private ChatUserActivity target;

  /**
   * These view fields exist only so unbind can remove the listeners attached in the constructor.
   */
  private View btnBackView;

  private View view7f0901df;

  private View llCameraView;

  private View llFileView;

  private View btnMoreView;

  private View tvSendView;

  private View ivVoiceView;

  private View tvVoiceView;

  private View view7f090096;

  private View ivBiaoqingView;

  private View view7f09019f;

  @UiThread
  public ChatUserActivity_ViewBinding(ChatUserActivity target) {
    // Searches from the decor view, so any view in the window can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatUserActivity_ViewBinding(final ChatUserActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView fails, using the description string, when source has no view with that id.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener lets one click through and ignores further clicks until it
    // re-enables on a later main-thread pass, so a double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // Views bound without a listener are not kept here; unbind clears only the activity's field.
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'layoutMenu'", LinearLayout.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
    target.rcFace = Utils.findRequiredViewAsType(source, R.id.rc_face, "field 'rcFace'", RecyclerView.class);
    target.chatFaceContainer = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'chatFaceContainer'", RelativeLayout.class);
    // @OnClick(2131296735): R.id.ll_image, pinned to that value in public.xml.
    view = Utils.findRequiredView(source, R.id.ll_image, "field 'llImage' and method 'onSendImageClicked'");
    target.llImage = Utils.castView(view, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    view7f0901df = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_camera, "field 'llCamera' and method 'onCameraClicked'");
    target.llCamera = Utils.castView(view, R.id.ll_camera, "field 'llCamera'", LinearLayout.class);
    llCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_file, "field 'llFile' and method 'onFileClicked'");
    target.llFile = Utils.castView(view, R.id.ll_file, "field 'llFile'", LinearLayout.class);
    llFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_more, "field 'btnMore' and method 'onMoreClicked'");
    target.btnMore = Utils.castView(view, R.id.btn_more, "field 'btnMore'", ImageView.class);
    btnMoreView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMoreClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_send, "field 'tvSend' and method 'onSendClicked'");
    target.tvSend = Utils.castView(view, R.id.tv_send, "field 'tvSend'", TextView.class);
    tvSendView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendClicked();
      }
    });
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.face_viewpager, "field 'mViewPager'", ViewPager.class);
    target.llInput = Utils.findRequiredViewAsType(source, R.id.ll_input, "field 'llInput'", LinearLayout.class);
    target.llMore = Utils.findRequiredViewAsType(source, R.id.airPanelSubLayout, "field 'llMore'", AirPanelLinearLayout.class);
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onVoiceClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClicked();
      }
    });
    target.viewVoiceRecord = Utils.findRequiredViewAsType(source, R.id.view_voice_record, "field 'viewVoiceRecord'", VoiceRecordView.class);
    view = Utils.findRequiredView(source, R.id.tv_voice, "field 'tvVoice' and method 'onVoiceRecordClicked'");
    target.tvVoice = Utils.castView(view, R.id.tv_voice, "field 'tvVoice'", TextView.class);
    tvVoiceView = view;
    // @OnLongClick methods return void, so the long click is always consumed.
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        target.onVoiceRecordClicked();
        return true;
      }
    });
    // @OnClick(2131296406): R.id.btn_chat_setting, pinned to that value in public.xml.
    view = Utils.findRequiredView(source, R.id.btn_chat_setting, "method 'onChatSettingClicked'");
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_biaoqing, "method 'onExpressionClicked'");
    ivBiaoqingView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpressionClicked();
      }
    });
    // @OnClick(2131296671): R.id.iv_face_delete, pinned to that value in public.xml.
    view = Utils.findRequiredView(source, R.id.iv_face_delete, "method 'onFaceDeleteClicked'");
    view7f09019f = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFaceDeleteClicked();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChatUserActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing the activity's fields drops its references to the layout's views.
    target.btnBack = null;
    target.layoutMenu = null;
    target.editContent = null;
    target.rcFace = null;
    target.chatFaceContainer = null;
    target.llImage = null;
    target.llCamera = null;
    target.llFile = null;
    target.btnMore = null;
    target.tvSend = null;
    target.recycler = null;
    target.tvName = null;
    target.refreshLayout = null;
    target.mViewPager = null;
    target.llInput = null;
    target.llMore = null;
    target.ivVoice = null;
    target.viewVoiceRecord = null;
    target.tvVoice = null;

    // Listeners are removed through the views stored above, and each stored view is then released.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    view7f0901df.setOnClickListener(null);
    view7f0901df = null;
    llCameraView.setOnClickListener(null);
    llCameraView = null;
    llFileView.setOnClickListener(null);
    llFileView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    tvVoiceView.setOnLongClickListener(null);
    tvVoiceView = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    ivBiaoqingView.setOnClickListener(null);
    ivBiaoqingView = null;
    view7f09019f.setOnClickListener(null);
    view7f09019f = null;
  }
}
