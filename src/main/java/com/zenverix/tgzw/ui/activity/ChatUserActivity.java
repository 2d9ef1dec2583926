/*
 * Runs a one-to-one chat screen for a single receiver. It loads history in pages through the
 * presenter, shows it in a ChatAdapter list, and sends text, album images, camera shots, files and
 * voice recordings. initArgs supplies receiverId and an optional targetMsgId, and initData and
 * initRefreshLayout both read them to choose their paging. Without a target, history pages
 * backward from now; with one, it loads around the located message and also pages forward. The
 * long-press handler stores targetMessage and codeUrl, which the shared popup listener later
 * reads. isFaceOpen and mPanelBoss together track whether the bottom panel shows emoji, the menu
 * or the keyboard.
 */
package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.OnLongClick;

import com.google.android.material.internal.TextWatcherAdapter;
import com.luck.picture.lib.basic.PictureSelector;
import com.luck.picture.lib.config.SelectMimeType;
import com.luck.picture.lib.entity.LocalMedia;
import com.luck.picture.lib.interfaces.OnResultCallbackListener;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnLoadMoreListener;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.baselibrary.utils.GlideEngine;
import com.zenverix.tgzw.baselibrary.widget.SoftKeyBoardListener;
import com.zenverix.tgzw.contract.ChatUserContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.SendHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.presenter.ChatUserPresenter;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.ui.widget.CustomPopWindow;
import com.zenverix.tgzw.ui.widget.VoiceRecordView;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.FileOpenUtil;
import com.zenverix.tgzw.utils.ImageUtil;
import com.zenverix.tgzw.utils.IntentUtil;
import com.zenverix.tgzw.utils.PhotoBrowseHelper;
import com.zenverix.tgzw.utils.QRCodeUtil;
import com.zenverix.tgzw.utils.RomUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.utils.UnicodeConvertUtil;
import com.zenverix.tgzw.utils.VoiceUtil;
import com.zenverix.tgzw.widget.airpanel.AirPanel;
import com.zenverix.tgzw.widget.airpanel.AirPanelLinearLayout;
import com.zenverix.tgzw.widget.airpanel.Util;
import com.zenverix.tgzw.widget.dialog.DialogButtonListener;
import com.zenverix.tgzw.widget.dialog.DialogNegativeButtonListener;
import com.zenverix.tgzw.widget.dialog.InfoHorizontalDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

import pub.devrel.easypermissions.EasyPermissions;

/**
 * 聊天
 */
public class ChatUserActivity extends ChatBaseActivity<ChatUserContract.Presenter>
        implements ChatUserContract.ChatUserView {

    /**
     * Must be non-empty for initArgs to succeed. It is passed to every presenter load and send
     * call, and to SendHelper with the "friend" type.
     */
    protected String receiverId;
    /**
     * Null in normal mode. When set, the first load is taken around this message's timestamp and
     * initRefreshLayout turns on forward paging.
     */
    protected String targetMsgId;
    private User receiver;
    /**
     * True only while the panel shows the emoji container. Touching the list, a keyboard-hide
     * request or switching to the keyboard resets it, so the next emoji tap opens the panel again.
     */
    private boolean isFaceOpen = false;
    /**
     * Cleared by the first non-empty page, so only that page scrolls to the bottom and runs
     * firstSetAsRead.
     */
    private boolean isFirstLoad = true;
    /**
     * Page size for every load. A page that returns fewer rows counts as the last page: with 50
     * the direction stays enabled, with 12 it is switched off.
     */
    private final int LIMIT = 50;
    private ChatAdapter adapter;
    /**
     * Message behind the most recent long-press. The popup's click handler acts on it, so it must
     * be set before the popup is shown.
     */
    private Message targetMessage;
    /**
     * Matched in onActivityResult to recognise the document picker's result.
     */
    private static final int FILE_REQUEST = 2001;
    /**
     * Request code passed to EasyPermissions when asking for the microphone.
     */
    private static final int RECORD_REQUEST = 1;
    /**
     * Text decoded from an image bubble's QR code at long-press time. An empty string hides the
     * scan item, and the scan action reads this value.
     */
    private String codeUrl;

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.ll_menu)
    LinearLayout layoutMenu;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.rc_face)
    RecyclerView rcFace;
    @BindView(R.id.chat_face_container)
    RelativeLayout chatFaceContainer;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_camera)
    LinearLayout llCamera;
    @BindView(R.id.ll_file)
    LinearLayout llFile;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.face_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.ll_input)
    LinearLayout llInput;
    @BindView(R.id.airPanelSubLayout)
    AirPanelLinearLayout llMore;
    /**
     * Assigned in initWidget from lay_content. Back, more, emoji and list touches all open or
     * close the panel through it.
     */
    private AirPanel.Boss mPanelBoss;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.view_voice_record)
    VoiceRecordView viewVoiceRecord;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    /**
     * Rebuilt on each long-press around the same contentView, and dismissed by any popup item
     * click.
     */
    private CustomPopWindow mCustomPopWindow;

    @Override
    protected boolean initArgs(Bundle bundle) {
        // Returning false rejects the launch when there are no extras or no receiver id. A
        // receiver missing from the local store still passes, with receiver left null.
        if (bundle == null) {
            return false;
        }
        receiverId = bundle.getString("BUNDLE_KEY_RECEIVER_ID");
        receiver = UserHelper.findFromLocalById(receiverId);
        targetMsgId = bundle.getString("BUNDLE_KEY_MESSAGE_ID");
        return !TextUtils.isEmpty(receiverId);
    }

    @Override
    protected void initData() {
        // A located message is looked up locally and its timestamp anchors a page on both sides of
        // it. Otherwise the page ends at the current time.
        if (targetMsgId != null) {
            Message message = ChatHelper.findSingleByID(targetMsgId);
            presenter.loadTargetNearlyMessage(receiverId, message.getTimestamp(), LIMIT);
        } else {
            presenter.loadBeforeMessage(receiverId, new Date(System.currentTimeMillis()), LIMIT);
        }

        // Registers the presenter's database listener for this receiver after the first load has
        // been requested.
        presenter.initDBListener(receiverId);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // receiver may still be null here; refreshUserDetails then leaves the title unchanged.
        refreshUserDetails(receiver);
        initEditContent();
        initRecyclerView();
        initRefreshLayout();
        initExpression(editContent, rcFace);
        initVoiceView();
        //键盘监听
        setSoftKeyBoardListener();
        // The panel controller is set up last. Its callback clears the emoji flag before hiding
        // the keyboard, so a later emoji tap reopens the panel instead of switching to the
        // keyboard.
        mPanelBoss = findViewById(R.id.lay_content);
        mPanelBoss.setup(new AirPanel.PanelListener() {
            @Override
            public void requestHideSoftKeyboard() {
                Util.hideKeyboard(editContent);
                if (isFaceOpen) {
                    isFaceOpen = false;
                }
                hideSoftInput();
            }
        });

    }

    /**
     * Returning false from the touch listener keeps the event flowing to tvVoice, so the
     * long-click that starts recording can still fire while the recorder view receives the same
     * touch stream for release and cancel gestures.
     */
    private void initVoiceView() {
        //触摸事件转发给录音控件
        tvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                viewVoiceRecord.dispatchTouchEvent(motionEvent);
                return false;
            }
        });

        // Each finishing callback (onStop, onEnd, onError) resets the button label and activated
        // state. Only onEnd hands the recorded file and its duration to the presenter for sending.
        viewVoiceRecord.setVoiceRecordStateListener(new VoiceRecordView.VoiceRecordStateListener() {
            @Override
            public void onStart() {
                tvVoice.setText("松手 发送");
                tvVoice.setActivated(true);
            }

            @Override
            public void onStop() {
                tvVoice.setText("按住 说话");
                tvVoice.setActivated(false);
            }

            @Override
            public void onWillStop() {
                tvVoice.setText("取消 发送");
                tvVoice.setActivated(true);
            }

            @Override
            public void onEnd(File file, long duration) {
                presenter.sendVoice(file, duration, receiverId);
                tvVoice.setText("按住 说话");
                tvVoice.setActivated(false);
            }

            @Override
            public void onError(String error) {
                tvVoice.setText("按住 说话");
                tvVoice.setActivated(false);
            }

        });
    }

    @Override
    public void refreshUserDetails(final User user) {
        // Posted to the UI thread because presenter callbacks may come from elsewhere. Only a
        // non-null user replaces the cached receiver and the title.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (user != null) {
                    //显示
                    receiver = user;
                    tvName.setText(receiver.getName());
                } else {
                    //从数据库中查询
                    UserHelper.findFromLocalById(receiverId);
                }
            }
        });
    }


    private void setSoftKeyBoardListener() {
        // Scrolling to the last item on both show and hide keeps the newest message in view after
        // the keyboard resizes the list.
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
        //软键盘状态监听
        softKeyBoardListener.setListener(new SoftKeyBoardListener.OnSoftKeyBoardChangeListener() {
            @Override
            public void keyBoardShow(int height) {
                recycler.scrollToPosition(adapter.getItemCount() - 1);
            }

            @Override
            public void keyBoardHide(int height) {
                recycler.scrollToPosition(adapter.getItemCount() - 1);
            }
        });
    }

    private void initRecyclerView() {

        // The same layoutManager is captured by the long-press handler to find the first fully
        // visible row.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this);
        //头像的监听
        adapter.setOnHeadClickListener(new ChatAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View v, Message message, int position) {
                // Only avatars of other users open a profile; tapping your own avatar does
                // nothing.
                String sendId = message.getSenderId();
                if (!sendId.equals(AccountUtil.getUserId())) {
                    Intent intent = new Intent(ChatUserActivity.this, PersonalActivity.class);
                    intent.putExtra("BUNDLE_KEY_USER_ID", sendId);
                    startActivity(intent);
                }
            }
        });
        //内容点击监听
        adapter.setOnContentClickListener(new ChatAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(View v, Message message, int position) {
                // Dispatches on body type. Types not listed here, such as text, do nothing on tap.
                switch (message.getBodyType()) {
                    case "img": {
                        // The browse helper gets the tapped id and the image messages built from
                        // the adapter's full list before PhotoActivity is started.
                        PhotoBrowseHelper.newInstance().setCurrentItemMsgId(message.getId())
                                .msgList2ImageMsg(adapter.getData());
                        Intent intent = new Intent(ChatUserActivity.this, PhotoActivity.class);
                        startActivity(intent);
                       break;
                    }
                    // Attachment status 2 shows an "uploading" toast and 3 an "upload failed"
                    // toast. Only other states open the details screen with the message id.
                    case "video": {
                        //视频
                        if(message.getAttachStatus()==2){
                            ToastUtil.showLongToast("文件上传中");
                        }else if(message.getAttachStatus()==3){
                            ToastUtil.showLongToast("文件上传失败");
                        }else{
                            Intent intent = new Intent(ChatUserActivity.this, FileDetailsActivity.class);
                            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
                            startActivity(intent);
                        }
                        break;
                    }
                    case "voice": {
                        VoiceUtil.getInstance().playVoice(message);
                        break;
                    }
                    // Same status handling as video: 2 and 3 only toast, and anything else opens
                    // the details screen.
                    case "file": {
                        //文件
                        if(message.getAttachStatus()==2){
                            ToastUtil.showLongToast("文件上传中");
                        }else if(message.getAttachStatus()==3){
                            ToastUtil.showLongToast("文件上传失败");
                        }else{
                            Intent intent = new Intent(ChatUserActivity.this, FileDetailsActivity.class);
                            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
                            startActivity(intent);
                        }
                        break;
                    }

                }

            }
        });
        //内容长按监听
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_chat_menu, null);
        // The popup view is inflated once here and shared by every long-press. Its items are shown
        // or hidden again on each press.
        TextView tvCopy = contentView.findViewById(R.id.tv_copy);
        TextView tvSave = contentView.findViewById(R.id.tv_save);
        TextView tvSpeaker = contentView.findViewById(R.id.tv_speaker);
        TextView tvReceiver = contentView.findViewById(R.id.tv_receiver);
        TextView tvWithdraw = contentView.findViewById(R.id.tv_withdraw);
        TextView tvScan = contentView.findViewById(R.id.tv_scan);
        FrameLayout flTop = contentView.findViewById(R.id.fl_top);

        //处理popup显示内容、点击事件等逻辑
        contentView.measure(0, 0);

        // Measuring with unspecified specs gives the view a size before it is first shown. Click
        // listeners are bound once, since the same view is reused.
        handleLogic(contentView);

        adapter.setOnContentLongClickListener(new ChatAdapter.OnContentLongClickListener() {
            @Override
            public void onContentLongClick(View v, Message message, int position, boolean displayTime) {
                ImageView ivContent = v.findViewById(R.id.iv_content);
                // Messages whose attachment is still uploading (2) or failed (3) get no menu.
                // Withdraw appears only for your own messages that pass the is2Hour check on their
                // timestamp.
                if (message.getAttachStatus() != 3 && message.getAttachStatus() != 2) {
                    if (message.getSenderId().equals(AccountUtil.getUserId()) && DateTimeUtil.is2Hour(message.getTimestamp())) {
                        tvWithdraw.setVisibility(View.VISIBLE);
                    } else {
                        tvWithdraw.setVisibility(View.GONE);
                    }
                    targetMessage = message;
                    // The speaker and receiver items are for voice messages only.
                    tvReceiver.setVisibility(View.GONE);
                    tvSpeaker.setVisibility(View.GONE);
                    switch (message.getBodyType()) {
                        case "text":
                        case "markdown":
                            tvCopy.setVisibility(View.VISIBLE);
                            tvSave.setVisibility(View.GONE);
                            tvScan.setVisibility(View.GONE);
                            break;
                        case "video":
                        case "file":
                            tvCopy.setVisibility(View.VISIBLE);
                            tvSave.setVisibility(View.GONE);
                            tvScan.setVisibility(View.GONE);
                            break;
                        case "img":
                            tvCopy.setVisibility(View.GONE);
                            tvSave.setVisibility(View.VISIBLE);
                            // QR detection runs on the image view rendered in the pressed bubble,
                            // so the result reflects what is currently displayed.
                            codeUrl = QRCodeUtil.checkQRCode(ivContent);
                            if (!codeUrl.equals("")) {
                                tvScan.setVisibility(View.VISIBLE);
                            } else {
                                tvScan.setVisibility(View.GONE);
                            }
                            break;
                        case "voice":
                            tvCopy.setVisibility(View.GONE);
                            tvSave.setVisibility(View.GONE);
                            tvScan.setVisibility(View.GONE);
                            tvReceiver.setVisibility(View.VISIBLE);
                            tvSpeaker.setVisibility(View.VISIBLE);
                            break;
                    }
                    // A new window wraps the shared view on each press. delta centres it over the
                    // bubble: a 400-px-wide bubble and a 200-px popup give (400/2) - (200/2) =
                    // 100.
                    mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(ChatUserActivity.this)
                            .setView(contentView)
                            .setFocusable(true)
                            .setOutsideTouchable(true)
                            .create();
                    //popup中间位置
                    int delta = (v.getRight() - v.getLeft()) / 2 - mCustomPopWindow.getWidth() / 2;
                    //显示PopUpWindow
                    if (position - layoutManager.findFirstCompletelyVisibleItemPosition() < 1) {
                        // A difference below 1 means the pressed row is at or above the first
                        // fully visible row, so there is no room above it. The popup then drops
                        // below its top edge with the ic_tips_down background.
                        flTop.setBackgroundResource(R.mipmap.ic_tips_down);
                        if (displayTime) {
                            // getBottom() - getHeight() equals getTop(). The fixed 30/70/30
                            // adjustments differ by displayTime and by sender only, so change them
                            // together with the bubble layouts.
                            mCustomPopWindow.showAsDropDown(v, delta, v.getBottom() - v.getHeight() - mCustomPopWindow.getHeight() - 30);
                        } else if (message.getSenderId().equals(AccountUtil.getUserId())) {
                            mCustomPopWindow.showAsDropDown(v, delta, v.getBottom() - v.getHeight() - mCustomPopWindow.getHeight() + 70);
                        } else {
                            mCustomPopWindow.showAsDropDown(v, delta, v.getBottom() - v.getHeight() - mCustomPopWindow.getHeight() + 30);
                        }
                    } else {
                        flTop.setBackgroundResource(R.mipmap.ic_tips);
                        // Otherwise the popup sits directly above the bubble: with height 120 and
                        // popup height 80 the offset is -(120 + 80) = -200, so the popup's bottom
                        // meets the bubble's top.
                        mCustomPopWindow.showAsDropDown(v, delta, -(v.getHeight() + mCustomPopWindow.getHeight()));
                    }
                }
            }

        });

        adapter.setOnLinkClickListener(new ChatAdapter.onLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                if (url==null){
                    return;
                }
                //判断是否包含http://或者https://

                if (url.length() <=7) {
                    url = "https://" + url;
                } else if (!"https://".equals(url.substring(0, 8)) && !"http://".equals(url.substring(0, 7))) {
                    url = "https://" + url;
                }

                Intent intent = new Intent(ChatUserActivity.this, WebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_WEB_URL", url);
                startActivity(intent);
            }
        });
        // The adapter is attached only after all its listeners are set.
        recycler.setAdapter(adapter);

        //触摸列表时收起键盘和面板
        recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            // Returns false so scrolling and item clicks still work, while every touch on the list
            // closes the keyboard and the panel.
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

                if (isFaceOpen){
                    isFaceOpen = false;
                }

                hideSoftInput();
                mPanelBoss.closePanel();
                return false;
            }

            @Override
            public void onTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {

            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

            }
        });

        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Once scrolling stops, the unread messages the adapter has collected are marked
                // read and reported.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    List<Message> list = adapter.getUnreadMessageList();
                    setAsRead(list);
                }
            }
        });
    }

    private void initRefreshLayout() {
        // Content is locked during refresh. A drag rate of 1, a 10-unit header and a 10-ms rebound
        // make the pull a short trigger for loading older pages.
        refreshLayout.setDisableContentWhenRefresh(true);

        refreshLayout.setDragRate(1f);
        refreshLayout.setHeaderHeight(10f);
        refreshLayout.setReboundDuration(10);

        //下拉刷新监听
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Older pages are anchored on the timestamp of the oldest message already shown.
                presenter.loadBeforeMessage(receiverId, adapter.getOldestMsg().getTimestamp(), LIMIT);
            }
        });
        //上滑加载监听（仅用于定位出的消息）
        refreshLayout.setEnableLoadMore(false);
        // Forward paging is enabled only in located-message mode, because normal mode starts from
        // the newest messages.
        if (targetMsgId != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setDisableContentWhenLoading(true);
            refreshLayout.setFooterHeight(30f);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                    // Newer pages are anchored on the latest message shown, with a locked 30-unit
                    // footer while loading.
                    presenter.loadAfterMessage(receiverId, adapter.getLatestMsg().getTimestamp(), LIMIT);
                }
            });
        }
    }

    /**
     * One listener serves every popup item. It dismisses the window first, then branches on the
     * clicked view's id, using targetMessage and codeUrl set by the last long-press.
     */
    private void handleLogic(final View contentView) {
        // 分别找到复制，保存，转发，撤回，扫码，扬声器，听筒按钮并设置逻辑
        View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //关闭popupwindown
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (view.getId()) {
                    case R.id.tv_copy:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        //文件的复制
                        if ("file".equals(targetMessage.getBodyType()) || "video".equals(targetMessage.getBodyType())) {
                            if (targetMessage.formFileMessageBody().getUrl() != null && !targetMessage.formFileMessageBody().getUrl().equals("")) {
                                if(targetMessage.formFileMessageBody().getUrl().substring(0,4).equals("http")){
                                    clipboard.setText(UnicodeConvertUtil.urlEncoding(targetMessage.formFileMessageBody().getUrl()));
                                }else{
                                    clipboard.setText("https:" + UnicodeConvertUtil.urlEncoding(targetMessage.formFileMessageBody().getUrl()));
                                }

                            }
                        } else {
                            clipboard.setText(targetMessage.formTextMessageBody().getContent());
                        }
                        ToastUtil.showShortToast("复制成功");
                        break;
                    case R.id.tv_forward:
                        Intent forwardIntent = new Intent(ChatUserActivity.this, ForwardActivity.class);
                        forwardIntent.putExtra("BUNDLE_KEY_FORWARD_MESSAGE_ID", targetMessage.getId());
                        startActivity(forwardIntent);
                        break;
                    // The speaker and receiver items switch the play mode for the selected voice
                    // message through the shared VoiceUtil instance.
                    case R.id.tv_speaker:
                        //扬声器
                        VoiceUtil.getInstance().setPlayModeNormal(targetMessage);
                        break;
                    case R.id.tv_receiver:
                        //听筒
                        VoiceUtil.getInstance().setPlayModeReceiver(targetMessage);
                        break;
                    // Saves the image from the selected message's image body URL.
                    case R.id.tv_save:
                        //下载照片
                        ImageUtil.savePhoto(ChatUserActivity.this, targetMessage.formImgMessageBody().getUrl());
                        break;
                    // QR text containing Constant.URL opens in the in-app WebView with a fixed
                    // title and a bottom-in animation; any other QR text goes to an external
                    // viewer.
                    case R.id.tv_scan:
                        //扫码
                        if (codeUrl.contains(Constant.URL)) {
                            Intent intent = new Intent(ChatUserActivity.this, WebViewActivity.class);
                            intent.putExtra("BUNDLE_KEY_WEB_URL", codeUrl);
                            intent.putExtra("title","天工造物");
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                        } else {
                            IntentUtil.startExternalViewer(ChatUserActivity.this, codeUrl);
                        }

                        break;
                    case R.id.tv_withdraw:
                        // Withdrawal is delegated to the presenter by message id; the list update
                        // is expected through the remove or new-message notifications.
                        presenter.withdrawMessage(targetMessage.getId());
                        break;
                }

            }
        };
        // The listener is bound once to all seven items of the shared popup view.
        contentView.findViewById(R.id.tv_copy).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_save).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_forward).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_withdraw).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_scan).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_speaker).setOnClickListener(listener);
        contentView.findViewById(R.id.tv_receiver).setOnClickListener(listener);

    }

    //动态监听填写数据改变
    private void initEditContent() {
        editContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input counts as empty: the more button shows instead of send, so
                // blank text cannot be sent from the button.
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btnMore.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                } else {
                    btnMore.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    /**
     * Asks the system picker for any openable document of any MIME type; the choice comes back in
     * onActivityResult under FILE_REQUEST.
     */
    private void openFileManager() {
        //创建一个文件选择窗口并启动它
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE); //过滤返回文件类型的结果:
        intent.setType("*/*");
        startActivityForResult(intent, FILE_REQUEST);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Cancelled picks are ignored. The content Uri is turned into a File before the presenter
        // sends it to this receiver.
        if (resultCode == RESULT_OK) {
            if (requestCode == FILE_REQUEST) {
                //获取文件路径
                File file = FileOpenUtil.getFilePathByUri(this, data.getData());
                presenter.sendFile(file, receiverId);
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        // Goes through onBackPressed so an open panel is closed before the screen finishes.
        onBackPressed();
    }

    @OnClick(2131296406)
    public void onChatSettingClicked() {
        // Opens this friend's chat settings, passing the receiver id with the "friend" receiver
        // type.
        Intent intent = new Intent(this, ChatUserSettingActivity.class);
        intent.putExtra("BUNDLE_KEY_USER_ID"
                , receiverId);
        intent.putExtra("BUNDLE_KEY_RECEIVER_TYPE",
                "friend");
        startActivity(intent);
    }

    @OnClick(R.id.iv_voice)
    public void onVoiceClicked() {
        // ivVoice's activated state marks voice mode: tapping while active returns to the
        // keyboard, otherwise it closes the keyboard and panel and shows the hold-to-talk button.
        if (ivVoice.isActivated()) {
            showSoftInput();
            hideVoiceView();
        } else {
            hideSoftInput();
            mPanelBoss.closePanel();
            showVoiceView();

        }
    }

    @OnLongClick(R.id.tv_voice)
    public void onVoiceRecordClicked() {
        // Recording starts only with microphone permission, and any voice playback is stopped
        // first. Without permission an explanation dialog is shown; its confirm button asks via
        // EasyPermissions with RECORD_REQUEST, and recording waits for a later long-press.
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(ChatUserActivity.this, perms)) {
            viewVoiceRecord.startRecord();
            VoiceUtil.getInstance().stop();
        } else {
            new InfoHorizontalDialog(this).setPositiveButtonText("确定").
                    setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            EasyPermissions.requestPermissions(ChatUserActivity.this, "请求麦克风使用权限", RECORD_REQUEST, perms);
                        }
                    }).setNegativeButtonText("取消").setNegativeButtonClick(new DialogNegativeButtonListener() {
                @Override
                public void onNegativeButtonClick() {

                }
                //设置对话框标题
            }).setTitle("权限申请").setMessage("语音消息功能需要获取麦克风信息").
                    setCancelable(true).show();
        }

    }

    private void hideVoiceView() {
        // Restores the send or more button from the current text with the same whitespace rule as
        // the text watcher, so leaving voice mode shows the right button.
        if (TextUtils.isEmpty(editContent.getText().toString().trim())) {
            btnMore.setVisibility(View.VISIBLE);
            tvSend.setVisibility(View.GONE);
        } else {
            btnMore.setVisibility(View.GONE);
            tvSend.setVisibility(View.VISIBLE);
        }
        ivVoice.setActivated(false);
        tvVoice.setVisibility(View.GONE);
        editContent.setVisibility(View.VISIBLE);
    }

    private void showVoiceView() {
        // Voice mode always shows the more button, because the text field is hidden.
        btnMore.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        ivVoice.setActivated(true);
        tvVoice.setVisibility(View.VISIBLE);
        editContent.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_biaoqing)
    public void onExpressionClicked() {
        // Voice mode is left first. The first tap opens the panel on the emoji container; a tap
        // while emoji is open switches to the keyboard and clears the flag.
        hideVoiceView();
        if (!isFaceOpen) {
            mPanelBoss.openPanel();
            layoutMenu.setVisibility(View.GONE);
            chatFaceContainer.setVisibility(View.VISIBLE);
            isFaceOpen = true;

        } else {
            showSoftInput();
            isFaceOpen = false;
        }
    }

    @Override
    public void onBackPressed() {
        // An open panel absorbs the back press; only a second press finishes the screen.
        if (mPanelBoss.isOpen()){
            mPanelBoss.closePanel();
            return;
        }

        finish();
    }

    @OnClick(2131296735)
    public void onSendImageClicked() {
        // Without storage read permission an explanation dialog is shown, and its confirm button
        // calls openAlbum directly.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE)
                != PackageManager.PERMISSION_GRANTED) {
            new InfoHorizontalDialog(this).setPositiveButtonText("确定").
                    setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            openAlbum();
                        }
                    }).setNegativeButtonText("取消").setNegativeButtonClick(new DialogNegativeButtonListener() {
                @Override
                public void onNegativeButtonClick() {

                }
                //设置对话框标题
            }).setTitle("权限申请").setMessage("发送图片功能需要读取相册").
                    setCancelable(true).show();
        } else {
            openAlbum();
        }
    }

    private void openAlbum() {
        // Picks one to six images. Each is sent separately through SendHelper as a "friend"
        // message to this receiver.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMinSelectNum(1)   //最小选择数量
                .setMaxSelectNum(6)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            // On Flyme the media path is used; on other systems the real path is
                            // used to build the File.
                            if (RomUtil.isFlyme()) {
                                file = new File(media.getPath());
                            } else {
                                file = new File(media.getRealPath());

                            }

                            SendHelper.getInstance().sendImage(file, ChatUserActivity.this.receiverId, "friend");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    @OnClick(R.id.ll_camera)
    public void onCameraClicked() {
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                != PackageManager.PERMISSION_GRANTED) {
            new InfoHorizontalDialog(this).setPositiveButtonText("确定").
                    setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            openCamera();
                        }
                    }).setNegativeButtonText("取消").setNegativeButtonClick(new DialogNegativeButtonListener() {
                @Override
                public void onNegativeButtonClick() {

                }
                //设置对话框标题
            }).setTitle("权限申请").setMessage("拍摄功能需要获取相机信息").
                    setCancelable(true).show();
        } else {
            openCamera();
        }
    }

    private void openCamera() {
        // Same sending flow as the album, for photos taken with the camera.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia media : result) {
                            File file;
                            if (RomUtil.isFlyme()) {
                                file = new File(media.getPath());
                            } else {
                                file = new File(media.getRealPath());

                            }
                            SendHelper.getInstance().sendImage(file, ChatUserActivity.this.receiverId, "friend");
                        }
                    }

                    @Override
                    public void onCancel() {
                        // 取消
                    }
                });
    }

    @OnClick(R.id.ll_file)
    public void onFileClicked() {
        // The file menu item goes straight to the system document picker.
        openFileManager();
    }

    @OnClick(R.id.btn_more)
    public void onMoreClicked() {
        // Voice mode is left first. A closed panel opens on the menu; with emoji showing, the
        // panel switches to the menu; with the menu already showing, the keyboard comes up.
        hideVoiceView();
        if (!mPanelBoss.isOpen()) {
            mPanelBoss.openPanel();
            layoutMenu.setVisibility(View.VISIBLE);
            chatFaceContainer.setVisibility(View.GONE);
        }else {
            if (isFaceOpen){
                layoutMenu.setVisibility(View.VISIBLE);
                chatFaceContainer.setVisibility(View.GONE);
                isFaceOpen = false;
            }else {
                showSoftInput();
            }
        }

    }

    @OnClick(R.id.tv_send)
    public void onSendClicked() {
        // The text is read before clearing. Clearing fires the text watcher, which swaps send back
        // to more. The text goes out with an empty list as the first argument.
        String msg = editContent.getText().toString();
        editContent.setText("");
        SendHelper.getInstance().sendTextLocal(new ArrayList<>(), msg, receiverId, "friend");
    }

    @OnClick(2131296671)
    public void onFaceDeleteClicked() {
        // A synthetic DEL key press lets the EditText's own delete handling remove the content
        // before the cursor; nothing is sent when the field is empty.
        if (editContent.getText().length() != 0) {
            //模拟删除键的点击事件
            KeyEvent keyEvent = new KeyEvent(0L, 0L, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0,
                    KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
            editContent.dispatchKeyEvent(keyEvent);
        }
    }

    @Override
    protected boolean setBarColor() {
        // Always returns true for the base activity's bar-colour hook.
        return true;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        // The presenter is built with this view so its load callbacks arrive in the methods below.
        return new ChatUserPresenter(this);
    }

    @Override
    public void loadBeforeMessageSuc(List<Message> messages) {
        // Older messages are prepended. The first non-empty page also scrolls to the bottom and
        // marks the newest messages read. A short page turns pull-to-refresh off, and both refresh
        // and load-more indicators are finished either way.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (messages != null && messages.size() > 0) {
                    adapter.addFirst(messages);
                    //第一次加载消息列表，滚动到底行
                    if (isFirstLoad) {
                        recycler.scrollToPosition(adapter.getItemCount() - 1);
                        firstSetAsRead(adapter.getData());
                        isFirstLoad = false;
                    }
                }
                if (messages == null || messages.size() < LIMIT) {
                    refreshLayout.setEnableRefresh(false);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void loadAfterMessageSuc(List<Message> messages) {
        // Newer messages are appended. A short or empty page turns off load-more, ending forward
        // paging.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (messages != null && messages.size() > 0) {
                    adapter.add(messages);
                }
                if (messages == null || messages.size() < LIMIT) {
                    refreshLayout.setEnableLoadMore(false);
                }
                refreshLayout.finishRefresh();
                refreshLayout.finishLoadMore();
            }
        });
    }

    @Override
    public void loadTargetNearlyMessageSuc(List<Message> messageList) {
        // Called without posting to the UI thread. The surrounding page is appended and the list
        // scrolls to the target if the adapter finds its id. Only a non-empty page clears
        // isFirstLoad.
        if (messageList != null && messageList.size() > 0) {
            adapter.add(messageList);
            int position = adapter.indexOf(targetMsgId);
            if (position >= 0) {
                recycler.scrollToPosition(position);
            }
            isFirstLoad = false;
        }
    }

    @Override
    public void newMessageNotify(final Message message) {
        // An existing message, found by isSame, is replaced in place, such as a status or content
        // update. A new message is inserted by time, and the list follows it only if it was
        // already scrolled to the bottom.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                int position = indexOf(message);

                if (position >= 0) {
                    //已有，消息更新
                    adapter.replace(position, message);
                } else {
                    //没有，新增
                    adapter.insertByTime(message);
                    //如果已经滚动到底部
                    if (!recycler.canScrollVertically(1)) {
                        recycler.scrollToPosition(adapter.getItemCount() - 1);
                    }

                }
            }
        });
    }

    @Override
    public void removeMessageNotify(final Message message) {
        // Removal happens only when the message is still in the list.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                int position = indexOf(message);
                if (position >= 0) {
                    adapter.remove(position, message);
                }
            }
        });
    }

    /**
     * Linear scan of the adapter data that returns the first position whose message isSame as the
     * argument, or -1.
     */
    private int indexOf(Message message) {
        int i = -1;
        for (Message data : adapter.getData()) {
            i++;
            if (message.isSame(data)) {
                return i;
            }
        }
        return -1;
    }

    private void firstSetAsRead(List<Message> list) {
        List<Message> messageList = new ArrayList<>();
        // With more than five items only the last six are checked: size 20 scans indices 19 down
        // to 14. Read messages, your own messages and "message_update_action" entries are skipped.
        // Lists of five or fewer are passed through unfiltered.
        if (list.size() > 5) {
            for (int i = list.size() - 1; i >= list.size() - 6; i--) {
                if (!list.get(i).isRead() && !list.get(i).getSenderId().equals(AccountUtil.getUserId())) {
                    if (!list.get(i).getBodyType().equals("message_update_action")) {
                        messageList.add(list.get(i));
                    }
                }
            }
            setAsRead(messageList);
        } else {
            setAsRead(list);
        }
    }

    /**
     * 设置已读
     * @param list 列表
     */
    private void setAsRead(List<Message> list) {
        // Empty lists return early, before any IM call or unread-list clearing.
        if (list.size() == 0) {
            return;
        }
        ArrayList<String> idList = new ArrayList<>();
        for (Message message : list) {
            // Withdrawn and voice messages are neither marked read locally nor reported.
            if (!message.isWithdrew() && !message.getBodyType().equals("voice")) {
                message.readMessage();
                idList.add(message.getId());
            }
        }

        // The collected ids are sent in one call. The adapter's unread list is then cleared,
        // including entries that were skipped above.
        IMHub.getInstance().readCount(idList);
        adapter.clearUnreadMessageList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        // On stop, the session's unread and mention counters are cleared, and any voice playback
        // and recording in progress are stopped.
        if(SessionHelper.findFromLocal(receiverId)!=null){
            SessionHelper.findFromLocal(receiverId).cleanUnReadAndAt();
        }
        //退出后停止播放
        VoiceUtil.getInstance().stop();
        viewVoiceRecord.stopRecord();
    }

    @Override
    protected int getContentLayoutId() {
        // Layout holding every view bound with BindView above.
        return R.layout.activity_chat_user;
    }

}
