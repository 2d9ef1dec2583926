/*
 * Binds ChatGroupActivity's views and click handlers to a root view. Each required view is found
 * by id, cast when it fills an activity field, and given a listener that calls the matching
 * activity method. Views that get a listener are also kept in this object's own fields so unbind
 * can detach it. unbind nulls the activity's view fields, removes every listener, and may run only
 * once.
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

public class ChatGroupActivity_ViewBinding implements Unbinder {
  /**
   * The bound activity. The constructor sets it and unbind nulls it, and unbind uses that null to
   * detect a second call.
   */
  private ChatGroupActivity target;

  /**
   * Views that got a listener are kept here only so unbind can remove it. Each is named after its
   * view, except view7f090096, which holds btn_chat_setting.
   */
  private View btnBackView;

  private View tvVoiceView;

  private View ivVoiceView;

  private View btnMoreView;

  private View tvSendView;

  private View view7f090096;

  private View ivExpressionView;

  private View tvImageView;

  private View tvCameraView;

  private View tvFileView;

  private View btnFaceDeleteView;

  @UiThread
  public ChatGroupActivity_ViewBinding(ChatGroupActivity target) {
    // Binds against the window's decor view, so it must run after the layout is set; a view
    // missing from that layout makes the required lookups below throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatGroupActivity_ViewBinding(final ChatGroupActivity target, View source) {
    // Binding runs top to bottom, so a missing or mistyped view throws with the views before it
    // already bound and the rest left unbound.
    this.target = target;

    View view;
    // findRequiredView throws if the id is absent, naming the field and method from the quoted
    // text; castView then checks that btnBack really is an ImageView.
    view = Utils.findRequiredView(source, R.id.btn_back, "field 'btnBack' and method 'onBackClicked'");
    target.btnBack = Utils.castView(view, R.id.btn_back, "field 'btnBack'", ImageView.class);
    btnBackView = view;
    // DebouncingOnClickListener drops clicks that come before the previous one has been handled,
    // so a quick double tap calls onBackClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onBackClicked();
      }
    });
    // Views without a listener are only found and type-checked; unbind just nulls their activity
    // field.
    target.tvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'tvName'", TextView.class);
    target.recycler = Utils.findRequiredViewAsType(source, R.id.recycler, "field 'recycler'", RecyclerView.class);
    target.editContent = Utils.findRequiredViewAsType(source, R.id.edit_content, "field 'editContent'", EditText.class);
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
    target.viewVoiceRecord = Utils.findRequiredViewAsType(source, R.id.view_voice_record, "field 'viewVoiceRecord'", VoiceRecordView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    target.mViewPager = Utils.findRequiredViewAsType(source, R.id.face_viewpager, "field 'mViewPager'", ViewPager.class);
    target.chatFaceContainer = Utils.findRequiredViewAsType(source, R.id.chat_face_container, "field 'chatFaceContainer'", RelativeLayout.class);
    target.rcFace = Utils.findRequiredViewAsType(source, R.id.rc_face, "field 'rcFace'", RecyclerView.class);
    target.llImage = Utils.findRequiredViewAsType(source, R.id.ll_image, "field 'llImage'", LinearLayout.class);
    target.layoutMenu = Utils.findRequiredViewAsType(source, R.id.ll_menu, "field 'layoutMenu'", LinearLayout.class);
    // ivVoice reacts to a plain click, unlike tvVoice, which reacts to a long press.
    view = Utils.findRequiredView(source, R.id.iv_voice, "field 'ivVoice' and method 'onVoiceClicked'");
    target.ivVoice = Utils.castView(view, R.id.iv_voice, "field 'ivVoice'", ImageView.class);
    ivVoiceView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onVoiceClicked();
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
    target.llMore = Utils.findRequiredViewAsType(source, R.id.airPanelSubLayout, "field 'llMore'", AirPanelLinearLayout.class);
    // @OnClick(2131296406): R.id.btn_chat_setting, pinned to that value in public.xml.
    view = Utils.findRequiredView(source, R.id.btn_chat_setting, "method 'onChatSettingClicked'");
    // This binding and the five after it set no activity field; the view is kept here only for its
    // listener.
    view7f090096 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onChatSettingClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_expression, "method 'onExpressionClicked'");
    ivExpressionView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onExpressionClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_image, "method 'onSendImageClicked'");
    tvImageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendImageClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_camera, "method 'onCameraClicked'");
    tvCameraView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCameraClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_file, "method 'onFileClicked'");
    tvFileView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onFileClicked();
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_face_delete, "method 'onFaceDeleteClicked'");
    btnFaceDeleteView = view;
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
    ChatGroupActivity target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's view fields are nulled first, so activity code running after unbind must not
    // use them.
    target.btnBack = null;
    target.tvName = null;
    target.recycler = null;
    target.editContent = null;
    target.tvVoice = null;
    target.viewVoiceRecord = null;
    target.refreshLayout = null;
    target.mViewPager = null;
    target.chatFaceContainer = null;
    target.rcFace = null;
    target.llImage = null;
    target.layoutMenu = null;
    target.ivVoice = null;
    target.btnMore = null;
    target.tvSend = null;
    target.llMore = null;

    // Each listener is removed before its reference is dropped. The listeners hold target, so
    // removing them stops a view that is still alive from calling into the activity.
    btnBackView.setOnClickListener(null);
    btnBackView = null;
    // tvVoice was given a long-click listener, so that is the one removed here.
    tvVoiceView.setOnLongClickListener(null);
    tvVoiceView = null;
    ivVoiceView.setOnClickListener(null);
    ivVoiceView = null;
    btnMoreView.setOnClickListener(null);
    btnMoreView = null;
    tvSendView.setOnClickListener(null);
    tvSendView = null;
    view7f090096.setOnClickListener(null);
    view7f090096 = null;
    ivExpressionView.setOnClickListener(null);
    ivExpressionView = null;
    tvImageView.setOnClickListener(null);
    tvImageView = null;
    tvCameraView.setOnClickListener(null);
    tvCameraView = null;
    tvFileView.setOnClickListener(null);
    tvFileView = null;
    btnFaceDeleteView.setOnClickListener(null);
    btnFaceDeleteView = null;
  }
}
