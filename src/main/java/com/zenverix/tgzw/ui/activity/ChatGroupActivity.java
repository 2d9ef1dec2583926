/*
 * Runs the group chat screen: it shows a paged message list for one group, lets the user compose
 * text, @-mentions, voice, images, camera shots and files, and hands each load or send to the
 * presenter or to SendHelper. initArgs reads the group id and an optional target message id,
 * initWidget wires the input bar, list, refresh layout and slide-up panel, and initData then loads
 * the first page and starts the database listener. Presenter callbacks such as
 * loadBeforeMessageSuc, newMessageNotify and removeMessageNotify post their list changes to the UI
 * thread so the adapter stays in step with the data. The adapter, isFaceOpen, targetMessage and
 * codeUrl are shared between the input-panel handlers and the long-press popup. Read receipts are
 * reported when the first page arrives and again each time scrolling stops.
 */
package com.zenverix.tgzw.ui.activity;

import android.Manifest;
import android.content.ClipboardManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spanned;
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
import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.baselibrary.utils.GlideEngine;
import com.zenverix.tgzw.baselibrary.widget.SoftKeyBoardListener;
import com.zenverix.tgzw.contract.ChatGroupContract;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.SendHelper;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.presenter.ChatGroupPresenter;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.ui.widget.CustomPopWindow;
import com.zenverix.tgzw.ui.widget.VoiceRecordView;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.FaceUtil;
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
 * Group variant of the chat screen: the receiver is a Group looked up by id, outgoing messages are
 * tagged "group", and extra group-only actions exist such as read-member lists, @-mention picking
 * and group settings.
 */
public class ChatGroupActivity extends ChatBaseActivity<ChatGroupContract.Presenter> implements ChatGroupContract.MessageGroupView{
    /**
     * Request code for the member picker that MyInputFilter opens when an at sign is typed;
     * onActivityResult matches it to insert the chosen member.
     */
    public static final int CODE_PERSON = 0x05;
    /**
     * Request code handed to EasyPermissions when asking for the microphone from
     * onVoiceRecordClicked.
     */
    private static final int RECORD_REQUEST = 0x01;
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.recycler)
    RecyclerView recycler;
    @BindView(R.id.edit_content)
    EditText editContent;
    @BindView(R.id.tv_voice)
    TextView tvVoice;
    @BindView(R.id.view_voice_record)
    VoiceRecordView viewVoiceRecord;
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.face_viewpager)
    ViewPager mViewPager;
    @BindView(R.id.chat_face_container)
    RelativeLayout chatFaceContainer;
    @BindView(R.id.rc_face)
    RecyclerView rcFace;
    @BindView(R.id.ll_image)
    LinearLayout llImage;
    @BindView(R.id.ll_menu)
    LinearLayout layoutMenu;
    @BindView(R.id.iv_voice)
    ImageView ivVoice;
    @BindView(R.id.btn_more)
    ImageView btnMore;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.airPanelSubLayout)
    AirPanelLinearLayout llMore;

    /**
     * Holds the loaded message window; oldest and latest entries drive paging, and its unread list
     * drives read reporting.
     */
    private ChatAdapter adapter;

    /**
     * True while the slide-up panel shows the expression grid rather than the menu;
     * onExpressionClicked and onMoreClicked branch on it, and any keyboard request or list touch
     * resets it.
     */
    private boolean isFaceOpen = false;
    /**
     * Stays true until the first non-empty page arrives, so only that page scrolls to the bottom
     * and triggers firstSetAsRead.
     */
    private boolean isFirstLoad = true;

    /**
     * Text decoded from the last long-pressed image by QRCodeUtil; an empty value hides the scan
     * action, and the scan click reads it later.
     */
    private String codeUrl;
    private CustomPopWindow mCustomPopWindow;
    protected String receiverId;
    private Group receiver;
    /**
     * Message most recently long-pressed; every popup action (copy, forward, save, withdraw) acts
     * on it, so it must be set before the popup is shown.
     */
    private Message targetMessage;
    /**
     * Request code for the system file picker started by openFileManager.
     */
    private int FILE_REQUEST = 2001;
    /**
     * Optional id of a message to open the chat at; when present, loading starts around it and
     * pull-up paging toward newer messages is turned on.
     */
    protected String targetMsgId;

    /**
     * Page size for every load; a page returning fewer than 50 messages means that end of the
     * history is reached, e.g. 30 returned disables further paging in that direction.
     */
    private final int LIMIT = 50;

    /**
     * Controller of the slide-up panel layout; its open state decides whether back closes the
     * panel or leaves the screen.
     */
    private AirPanel.Boss mPanelBoss;

    @Override
    protected ChatGroupContract.Presenter initPresenter() {
        return new ChatGroupPresenter(this);
    }

    /**
     * Returns false when there is no bundle or no receiver id. receiver can still be null when the
     * group is not stored locally, which refreshGroupDetails tolerates.
     */
    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) {
            return false;
        }
        receiverId = bundle.getString("BUNDLE_KEY_RECEIVER_ID");
        targetMsgId = bundle.getString("BUNDLE_KEY_MESSAGE_ID");
        // Local lookup only; a missing group leaves receiver null until refreshGroupDetails
        // receives one.
        receiver = GroupHelper.findFromLocalById(receiverId);
        return !TextUtils.isEmpty(receiverId);
    }

    /**
     * The helpers run before mPanelBoss is looked up, but their listeners only touch it on later
     * user events, by which time it is set.
     */
    @Override
    protected void initWidget() {
        super.initWidget();
        initEditContent();
        initRecyclerView();
        initRefreshLayout();
        initExpression(editContent, rcFace);
        initVoiceView();
        setSoftKeyBoardListener();
        mPanelBoss = findViewById(R.id.lay_content);
        //设置事件监听
        mPanelBoss.setup(new AirPanel.PanelListener() {
            @Override
            public void requestHideSoftKeyboard() {  //隐藏软键盘
                Util.hideKeyboard(editContent);
                if (isFaceOpen) {
                    isFaceOpen = false;
                }
                hideSoftInput();
            }
        });
    }

    /**
     * Swaps the more button for the send button as soon as the text has non-whitespace content;
     * e.g. "  " keeps the more button, " a" shows send.
     */
    private void initEditContent() {
        editContent.addTextChangedListener(new TextWatcherAdapter() {
            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString().trim())) {
                    btnMore.setVisibility(View.VISIBLE);
                    tvSend.setVisibility(View.GONE);
                } else {
                    btnMore.setVisibility(View.GONE);
                    tvSend.setVisibility(View.VISIBLE);
                }
            }
        });
        editContent.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
            }
        });
        // Replaces any existing filters with the at-sign detector below.
        editContent.setFilters(new InputFilter[]{
                new MyInputFilter()
        });
    }

    /**
     * The hold-to-talk label forwards every touch to the recorder view and returns false, so the
     * label's own long-click handling still runs and can start recording.
     */
    private void initVoiceView(){
        tvVoice.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                viewVoiceRecord.dispatchTouchEvent(event);
                return false;
            }
        });
        // The label text and activated state track the recorder: recording, about to cancel, and
        // back to idle on stop, end or error.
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
                // Only a finished recording is sent; the file and its duration go to the presenter
                // for this group.
                presenter.sendVoice(file, duration, receiverId);
                tvVoice.setText("按住 说话");
                tvVoice.setActivated(false);
            }

            @Override
            public void onError(String message) {
                tvVoice.setText("按住 说话");
                tvVoice.setActivated(false);
            }
        });
    }

    /**
     * Watches each inserted text chunk; when it is exactly a half-width or full-width at sign, it
     * opens the member picker for this group. The source is returned unchanged, so the at sign
     * stays in the field until onActivityResult removes it and inserts the member span.
     */
    private class MyInputFilter implements InputFilter {
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            if (source.toString().equalsIgnoreCase("@") || source.toString().equalsIgnoreCase("＠")) {
                Intent intent = new Intent(ChatGroupActivity.this, AtGroupMembersActivity.class);
                intent.putExtra("BUNDLE_KEY_GROUP_ID", receiverId);
                startActivityForResult(intent,CODE_PERSON);
            }
            return source;
        }
    }

    /**
     * Builds the adapter with targetMsgId so it can mark the target, then attaches click,
     * long-click, link, touch and scroll handlers before setting the adapter.
     */
    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        adapter = new ChatAdapter(this, targetMsgId);
        recycler.setLayoutManager(layoutManager);

        adapter.setOnHeadClickListener(new ChatAdapter.OnHeadClickListener() {
            @Override
            public void onHeadClick(View v, Message message, int position) {
                String senderId = message.getSenderId();
                // Tapping one's own avatar does nothing; other senders open their personal page.
                if (senderId.equals(AccountUtil.getUserId())) return;
                Intent intent = new Intent(ChatGroupActivity.this, PersonalActivity.class);
                intent.putExtra("BUNDLE_KEY_USER_ID", senderId);
                startActivity(intent);
            }
        });

        adapter.setOnReadClickListener(new ChatAdapter.OnReadClickListener() {
            @Override
            public void onReadClick(Message message) {
                Intent intent = new Intent(ChatGroupActivity.this, ReadMembersActivity.class);
                intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
                startActivity(intent);
            }
        });

        adapter.setOnContentClickListener(new ChatAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(View v, Message message, int position) {
                // Dispatch by body type: images open the photo browser, files and videos open
                // details unless still uploading (status 2) or failed (status 3), and voice
                // messages start playback.
                switch (message.getBodyType()) {
                    case "img":
                        // The browse helper is filled with the whole current list and the tapped
                        // id before PhotoActivity starts, so paging inside the browser covers
                        // every loaded image.
                        PhotoBrowseHelper.newInstance().setCurrentItemMsgId(message.getId()).msgList2ImageMsg(adapter.getData());
                        startActivity(new Intent(ChatGroupActivity.this, PhotoActivity.class));
                        break;
                    case "file":
                    case "video":
                        if (message.getAttachStatus() == 2) {
                            ToastUtil.showLongToast("文件上传中");
                        } else if (message.getAttachStatus() == 3) {
                            ToastUtil.showLongToast("文件上传失败");
                        } else {
                            Intent intent = new Intent(ChatGroupActivity.this, FileDetailsActivity.class);
                            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
                            startActivity(intent);
                        }
                        break;
					case "voice":
						VoiceUtil.getInstance().playVoice(message);
						break;
					default:
						break;
                }
            }
        });

        // The popup content is inflated once and reused for every long press; measure(0, 0) sizes
        // it unconstrained so its dimensions exist before the first show, and handleLogic binds
        // its click handlers a single time.
        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_chat_menu, null);
        TextView tvCopy = contentView.findViewById(R.id.tv_copy);
        TextView tvSave = contentView.findViewById(R.id.tv_save);
        TextView tvScan = contentView.findViewById(R.id.tv_scan);
        TextView tvWithdraw = contentView.findViewById(R.id.tv_withdraw);
        FrameLayout flTop = contentView.findViewById(R.id.fl_top);
        contentView.measure(0, 0);
        handleLogic(contentView);
        adapter.setOnContentLongClickListener(new ChatAdapter.OnContentLongClickListener() {
            @Override
            public void onContentLongClick(View v, Message message, int position, boolean displayTime) {
                ImageView imageView = v.findViewById(R.id.iv_content);
                // Messages still uploading (2) or failed (3) get no popup at all.
                if (message.getAttachStatus() == 3 ||
                        message.getAttachStatus() == 2) return;
                // Withdraw is offered only on one's own messages and only while
                // DateTimeUtil.is2Hour accepts the timestamp; forward is never hidden here.
                if (message.getSenderId().equals(AccountUtil.getUserId()) && DateTimeUtil.is2Hour(message.getTimestamp())) {
                    tvWithdraw.setVisibility(View.VISIBLE);
                } else {
                    tvWithdraw.setVisibility(View.GONE);
                }
                targetMessage = message;
                int xOff;
                switch (message.getBodyType()) {
                    case "text":
                    case "markdown":
                        tvCopy.setVisibility(View.VISIBLE);
                        tvSave.setVisibility(View.GONE);
                        tvScan.setVisibility(View.GONE);
                        break;
                    case "img":
                        tvCopy.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        //链接要在checkQRCode调用后获取
                        codeUrl = QRCodeUtil.checkQRCode(imageView);
                        if (!codeUrl.equals("")) { //判断该图片是不是二维码，是就显示扫一扫
                            tvScan.setVisibility(View.VISIBLE);
                        } else {
                            tvScan.setVisibility(View.GONE);
                        }
                        break;
                    case "file":
                    case "video":
                        tvCopy.setVisibility(View.VISIBLE);
                        tvSave.setVisibility(View.GONE);
                        tvScan.setVisibility(View.GONE);
                        break;
                    case "voice":
                        tvCopy.setVisibility(View.GONE);
                        tvSave.setVisibility(View.GONE);
                        tvScan.setVisibility(View.GONE);
                        break;
                }

                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(ChatGroupActivity.this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create();
                // Centers the popup on the bubble: half the bubble width minus half the popup
                // width, e.g. a 600 px bubble and 300 px popup give xOff 150.
                xOff = (v.getRight() - v.getLeft()) / 2 - mCustomPopWindow.getWidth() / 2;
                // If the pressed row is at or above the first fully visible row, there is no room
                // above it, so the popup is drawn below with a down-pointing background.
                // v.getBottom() - v.getHeight() equals v.getTop(), and the constants (-30, +70,
                // +30) adjust for a shown timestamp or for own versus received bubbles.
                if (position - layoutManager.findFirstCompletelyVisibleItemPosition() < 1) {
                    //显示在下方
                    flTop.setBackgroundResource(R.mipmap.ic_tips_down);
                    if (displayTime) {
                        mCustomPopWindow.showAsDropDown(v, xOff, v.getBottom() - v.getHeight() - mCustomPopWindow.getHeight() - 30);
                    } else if (message.getSenderId().equals(AccountUtil.getUserId())) {
                        mCustomPopWindow.showAsDropDown(v, xOff, v.getBottom() - v.getHeight() - mCustomPopWindow.getHeight() + 70);
                    } else {
                        mCustomPopWindow.showAsDropDown(v, xOff, v.getBottom() - v.getHeight() - mCustomPopWindow.getHeight() + 30);
                    }
                } else {
                    flTop.setBackgroundResource(R.mipmap.ic_tips);
                    // Offset -(height + popupHeight) from the anchor's bottom puts the popup right
                    // above the bubble; e.g. a 200 px row and 120 px popup give -320.
                    mCustomPopWindow.showAsDropDown(v, xOff, -(v.getHeight() + mCustomPopWindow.getHeight()));
                }
            }
        });

        adapter.setOnLinkClickListener(new ChatAdapter.onLinkClickListener() {
            @Override
            public void onLinkClick(String url) {
                if (url == null) return;
                if (url.length() <= 7) {
                    url = "https://" + url;
                } else {
                    if (!"https://".equals(url.substring(0, 8))) {
                        if (!"http://".equals(url.substring(0, 7))) {
                            url = "https://" + url;
                        }
                    }
                }
                Intent intent = new Intent(ChatGroupActivity.this, WebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_WEB_URL", url);
                startActivity(intent);
            }
        });
        recycler.setAdapter(adapter);
        // Any touch on the list closes the keyboard and the panel; returning false lets scrolling
        // and item clicks continue normally.
        recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(@NonNull RecyclerView rv, @NonNull MotionEvent e) {
                if (isFaceOpen) {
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
        // Read receipts are batched per scroll: when the list comes to rest, whatever the adapter
        // gathered as unread is reported and its list cleared.
        recycler.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                switch (newState) {
                    case RecyclerView.SCROLL_STATE_IDLE:   // 滚动停止
                        //获取未读消息集合
                        List<Message> unreadMessageList = adapter.getUnreadMessageList();
                        //上报已读消息
                        setAsRead(unreadMessageList);
                        break;
                    case RecyclerView.SCROLL_STATE_DRAGGING:    // 手指拖动列表
                        break;
                    case RecyclerView.SCROLL_STATE_SETTLING:    // 手指抬起，滚动开始
                        break;
                }
            }
        });
    }


    /**
     * Pull-down loads the page older than the oldest loaded message; the short header and rebound
     * keep the indicator small.
     */
    private void initRefreshLayout() {
        refreshLayout.setDisableContentWhenRefresh(true);
        refreshLayout.setDragRate(1f);
        refreshLayout.setHeaderHeight(10f);
        refreshLayout.setReboundDuration(10);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshLayout) {
                presenter.loadBeforeMessage(receiverId, adapter.getOldestMsg().getTimestamp(), LIMIT);
            }
        });

        // Pull-up is off by default because a normal open already starts at the newest messages;
        // only the target-message mode can have newer messages left to load.
        refreshLayout.setEnableLoadMore(false);

        if (targetMsgId != null) {
            refreshLayout.setEnableLoadMore(true);
            refreshLayout.setDisableContentWhenLoading(true);
            refreshLayout.setFooterHeight(30f);
            refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
                @Override
                public void onLoadMore(RefreshLayout refreshLayout) {
                    presenter.loadAfterMessage(receiverId, adapter.getLatestMsg().getTimestamp(), LIMIT);
                }
            });
        }
    }

    /**
     * With a target message the first page is centered on its timestamp; otherwise it is the
     * newest page before the current time. The DB listener then feeds newMessageNotify and
     * removeMessageNotify.
     */
    @Override
    protected void initData() {
        if (targetMsgId != null) {
            Message msg = ChatHelper.findSingleByID(targetMsgId);
            presenter.loadTargetNearlyMessage(receiverId, msg.getTimestamp(), LIMIT);
        } else {
            presenter.loadBeforeMessage(receiverId, new Date(System.currentTimeMillis()), LIMIT);
        }
        presenter.initDBListener(receiverId);
        refreshGroupDetails(receiver);
    }

    /**
     * Runs on the UI thread so the presenter can call it from any thread. A non-null group
     * replaces receiver and updates the title; with null, only GroupHelper.findGroupById is called
     * and the title is left as is.
     */
    @Override
    public void refreshGroupDetails(final Group group) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (group != null) {
                    receiver = group;
                    tvName.setText(receiver.getName());
                } else {
                    GroupHelper.findGroupById(receiverId);
                }
            }
        });
    }

    /**
     * Scrolling to the last item on both keyboard show and hide keeps the newest message in view
     * while the visible area resizes.
     */
    private void setSoftKeyBoardListener() {
        SoftKeyBoardListener softKeyBoardListener = new SoftKeyBoardListener(this);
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

    /**
     * Every action first dismisses the popup, then acts on targetMessage as chosen in the
     * long-press handler.
     */
    private void handleLogic(View contentView) {
        View.OnClickListener clickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_copy:
                        ClipboardManager clipboard = (ClipboardManager) getSystemService(CLIPBOARD_SERVICE);
                        //拷贝文字到剪切板
                        if ("file".equals(targetMessage.getBodyType()) || "video".equals(targetMessage.getBodyType())) {
                            if (targetMessage.formFileMessageBody().getUrl() == null
                                    || targetMessage.formFileMessageBody().getUrl().equals("")) {
                            } else if (targetMessage.formFileMessageBody().getUrl().substring(0, 4).equals("http")) {
                                clipboard.setText(UnicodeConvertUtil.urlEncoding(targetMessage.formFileMessageBody().getUrl()));
                            } else {
                                clipboard.setText("https:" + UnicodeConvertUtil.urlEncoding(targetMessage.formFileMessageBody().getUrl()));
                            }
                        } else {
                            clipboard.setText(targetMessage.formTextMessageBody().getContent());
                        }

                        ToastUtil.showShortToast("复制成功");
                        break;
                    case R.id.tv_forward:
                        Intent forwardIntent = new Intent(ChatGroupActivity.this, ForwardActivity.class);
                        forwardIntent.putExtra("BUNDLE_KEY_FORWARD_MESSAGE_ID", targetMessage.getId());
                        startActivity(forwardIntent);
                        break;
                    case R.id.tv_save:
                        ImageUtil.savePhoto(ChatGroupActivity.this, targetMessage.formImgMessageBody().getUrl());
                        break;
                    case R.id.tv_scan:
                        // QR text containing Constant.URL opens in the in-app web view with a
                        // slide-up animation; any other text goes to an external viewer.
                        if (codeUrl.contains(Constant.URL)) {
                            Intent intent = new Intent(ChatGroupActivity.this, WebViewActivity.class);
                            intent.putExtra("BUNDLE_KEY_WEB_URL", codeUrl);
                            intent.putExtra("title", "示例应用");
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                        } else {
                            IntentUtil.startExternalViewer(ChatGroupActivity.this, codeUrl);
                        }
                        break;
                    case R.id.tv_withdraw:
                        presenter.withdrawMessage(targetMessage.getId());
                        break;
					default:
						break;
                }
            }
        };
        contentView.findViewById(R.id.tv_copy).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_save).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_forward).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_withdraw).setOnClickListener(clickListener);
        contentView.findViewById(R.id.tv_scan).setOnClickListener(clickListener);
    }

    //发送文件回调
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == FILE_REQUEST) {
                // The picker returns a content Uri, which FileOpenUtil turns into a File before
                // the presenter sends it.
                File file = FileOpenUtil.getFilePathByUri(this, data.getData());
                presenter.sendFile(file, receiverId);
            } else if (requestCode == CODE_PERSON) {
                String personId = data.getStringExtra("BUNDLE_KEY_GROUP_ID");
                String personName = data.getStringExtra("BUNDLE_KEY_GROUP_NAME");
                // Both the member id and name are required; without either, the typed at sign
                // stays as plain text.
                if (TextUtils.isEmpty(personId) || TextUtils.isEmpty(personName)) {
                    return;
                }
                // Removes the character just before the cursor, which is the at sign that opened
                // the picker, before inserting the member span; e.g. "hi @" with cursor 4 becomes
                // "hi " plus the span.
                int selectionStart = editContent.getSelectionStart();
                if (selectionStart >= 1) {
                    Editable eb = editContent.getText();
                    eb.replace(selectionStart - 1, selectionStart, "");
                }
                setImageSpan(personId, personName);
            }
        }
    }

    @OnClick(R.id.btn_back)
    public void onBackClicked(){
        onBackPressed();
    }

    @OnClick(2131296406)
    public void onChatSettingClicked(){
        Group group = GroupHelper.findFromLocalById(receiverId);
        if(group == null){
            ToastUtil.showShortToast("群已解散");
        }else {
            Intent intent = new Intent(this, ChatGroupSettingActivity.class);
            intent.putExtra("BUNDLE_KEY_GROUP_ID", receiverId);
            startActivity(intent);
        }
    }

    @OnClick(R.id.iv_voice)
    public void onVoiceClicked(){
        if(ivVoice.isActivated()){
            showSoftInput();
            hideVoiceView();
        }else {
            hideSoftInput();
            mPanelBoss.closePanel();
            showVoiceView();
        }
    }

    @OnLongClick(R.id.tv_voice)
    public void onVoiceRecordClicked(){
        String[] perms = {Manifest.permission.RECORD_AUDIO};
        if (EasyPermissions.hasPermissions(this, perms)) {
            viewVoiceRecord.startRecord();
            VoiceUtil.getInstance().stop();
        } else {
            new InfoHorizontalDialog(this)
                    .setPositiveButtonText("确定")
                    .setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            EasyPermissions.requestPermissions(ChatGroupActivity.this, "请求麦克风使用权限", RECORD_REQUEST, perms);
                        }
                    })
                    .setNegativeButtonText("取消")
                    .setNegativeButtonClick(new DialogNegativeButtonListener() {
                        @Override
                        public void onNegativeButtonClick() {

                        }
                    })
                    .setTitle("权限申请")
                    .setMessage("语音消息功能需要获取麦克风信息")
                    .setCancelable(true).show();
        }
    }

    /**
     * Restores text mode and recomputes the more/send swap, since the text watcher does not fire
     * when only visibility changes.
     */
    private void hideVoiceView(){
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

    /**
     * In voice mode the text box is hidden, so the send button is always replaced by the more
     * button.
     */
    private void showVoiceView(){
        btnMore.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        ivVoice.setActivated(true);
        tvVoice.setVisibility(View.VISIBLE);
        editContent.setVisibility(View.GONE);
    }

    @OnClick(R.id.iv_expression)
    public void onExpressionClicked(){
        hideVoiceView();
        if (!isFaceOpen) {
            mPanelBoss.openPanel();
            layoutMenu.setVisibility(View.GONE);
            chatFaceContainer.setVisibility(View.VISIBLE);
            isFaceOpen = true;
        }else {
            showSoftInput();
            isFaceOpen = false;
        }
    }

    @Override
    public void onBackPressed() {
        if(mPanelBoss.isOpen()){
            mPanelBoss.closePanel();
        }else {
            finish();
        }
    }

    @OnClick(R.id.tv_image)
    public void onSendImageClicked(){
        String perms = Manifest.permission.READ_EXTERNAL_STORAGE;
        if (ContextCompat.checkSelfPermission(this, perms) == PackageManager.PERMISSION_GRANTED) {
            openAlbum();
        }else {
            new InfoHorizontalDialog(this)
                    .setPositiveButtonText("确定")
                    .setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            openAlbum();
                        }
                    })
                    .setNegativeButtonText("取消")
                    .setNegativeButtonClick(new DialogNegativeButtonListener() {
                        @Override
                        public void onNegativeButtonClick() {

                        }
                    })
                    .setTitle("权限申请")
                    .setMessage("发送图片功能需要读取相册")
                    .setCancelable(true).show();
        }
    }

    private void openAlbum(){
        // Lets the user pick 1 to 6 images and sends each as a separate group image message in
        // selection order.
        PictureSelector.create(this)
                .openGallery(SelectMimeType.ofImage())
                .setImageEngine(GlideEngine.createGlideEngine())
                .setMinSelectNum(1)
                .setMaxSelectNum(6)
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file;
                            // Flyme ROMs use the plain path, other systems the real path, to build
                            // the File that is sent.
                            if (RomUtil.isFlyme()) {
                                file = new File(localMedia.getPath());
                            } else {
                                file = new File(localMedia.getRealPath());
                            }
                            SendHelper.getInstance().sendImage(file, receiverId, "group");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @OnClick(R.id.tv_camera)
    public void onCameraClicked(){
        String perms = Manifest.permission.CAMERA;
        if (ContextCompat.checkSelfPermission(this, perms) == PackageManager.PERMISSION_GRANTED) {
            openCamera();
        }else {
            new InfoHorizontalDialog(this)
                    .setPositiveButtonText("确定")
                    .setPositiveButtonClick(new DialogButtonListener() {
                        @Override
                        public void onButtonClick() {
                            openCamera();
                        }
                    })
                    .setNegativeButtonText("取消")
                    .setNegativeButtonClick(new DialogNegativeButtonListener() {
                        @Override
                        public void onNegativeButtonClick() {

                        }
                    })
                    .setTitle("权限申请")
                    .setMessage("拍摄功能需要获取相机信息")
                    .setCancelable(true).show();
        }
    }

    private void openCamera(){
        // Each captured photo is sent as a group image, using the same path choice as the album.
        PictureSelector.create(this)
                .openCamera(SelectMimeType.ofImage())
                .forResult(new OnResultCallbackListener<LocalMedia>() {
                    @Override
                    public void onResult(ArrayList<LocalMedia> result) {
                        for (LocalMedia localMedia : result) {
                            File file;
                            if (RomUtil.isFlyme()) {
                                file = new File(localMedia.getPath());
                            } else {
                                file = new File(localMedia.getRealPath());
                            }
                            SendHelper.getInstance().sendImage(file, receiverId, "group");
                        }
                    }

                    @Override
                    public void onCancel() {

                    }
                });
    }

    @OnClick(R.id.tv_file)
    public void onFileClicked(){
        openFileManager();
    }

    private void openFileManager() {
        // Asks for any openable file of any MIME type; the result comes back in onActivityResult
        // under FILE_REQUEST.
        Intent intent = new Intent(Intent.ACTION_GET_CONTENT);

        intent.addCategory(Intent.CATEGORY_OPENABLE);

        intent.setType("*/*");

        startActivityForResult(intent, FILE_REQUEST);
    }

    @OnClick(R.id.btn_more)
    public void onMoreClicked(){
        hideVoiceView();
        if (mPanelBoss.isOpen()) {
            if (isFaceOpen) {
                layoutMenu.setVisibility(View.VISIBLE);
                chatFaceContainer.setVisibility(View.GONE);
                isFaceOpen = false;
            } else {
                showSoftInput();
            }
        } else {
            mPanelBoss.openPanel();
            layoutMenu.setVisibility(View.VISIBLE);
            chatFaceContainer.setVisibility(View.GONE);
        }
    }

    @OnClick(R.id.tv_send)
    public void onSendClicked(){
        // The raw text is read and its @-mentions extracted before the field is cleared, since
        // clearing would empty both.
        String content = editContent.getText().toString();
        List<String> list = FaceUtil.getAtPerson(content);
        editContent.setText("");
        SendHelper.getInstance().sendTextLocal(list, content, receiverId, "group");
    }

    @OnClick(R.id.btn_face_delete)
    public void onFaceDeleteClicked(){
        if (editContent.getText().length() == 0) {
            return;
        }
        KeyEvent event = new KeyEvent(0, 0, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL, 0, 0, 0, 0, KeyEvent.FLAG_SOFT_KEYBOARD | KeyEvent.FLAG_KEEP_TOUCH_MODE);
        editContent.dispatchKeyEvent(event);
    }


    @Override
    public void loadBeforeMessageSuc(final List<Message> messages) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                if (messages != null && messages.size() > 0) {
                    adapter.addFirst(messages);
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
    public void loadAfterMessageSuc(final List<Message> messages) {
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
    public void loadTargetNearlyMessageSuc(List<Message> messages) {
        if (messages != null && messages.size() > 0) {
            adapter.add(messages);
            int i = adapter.indexOf(targetMsgId);
            if (i >= 0) {
                recycler.scrollToPosition(i);
            }
            isFirstLoad = false;
        }
    }

    @Override
    public synchronized void newMessageNotify(final Message message) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                int i = ChatGroupActivity.this.indexOf(message);
                if (i >= 0) {
                    adapter.replace(i, message);
                } else {
                    adapter.add(message);
                    //列表已在最底部时滚动到最新消息
                    if (!recycler.canScrollVertically(1)) {
                        recycler.scrollToPosition(adapter.getItemCount() - 1);
                    }
                }
            }
        });
    }

    @Override
    public void removeMessageNotify(final Message message) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                int index = indexOf(message);
                if (index >= 0) {
                    adapter.remove(index, message);
                }
            }
        });
    }

    /**
     * Linear scan over the adapter data using isSame; returns the first match position or -1.
     */
    private int indexOf(Message message) {
        int i = -1;
        for (Message msg : adapter.getData()) {
            i++;
            if (message.isSame(msg))
                return i;
        }
        return -1;
    }

    //进入页面时上报已读
    private void firstSetAsRead(List<Message> messages) {
        List<Message> unreadMsgList = new ArrayList<>();
        //需要从消息集合里面拿到收到的消息，如果是本人发送的不上报已读
        if(messages.size() > 10){
            for (int i = messages.size() - 1; i >= messages.size() - 6 ; i--) {
                if(!messages.get(i).isRead()){
                    if (!messages.get(i).getSenderId().equals(AccountUtil.getUserId()) &&
                            !messages.get(i).getBodyType().equals("message_update_action")) { //收到的消息才上报已读
                        unreadMsgList.add(messages.get(i));
                    }
                }
            }
            setAsRead(unreadMsgList);
        }else {
            setAsRead(messages);
        }
    }

    //上报已读操作
    private void setAsRead(List<Message> messages) {
        if(messages.size() == 0){
            return;
        }
        ArrayList<String> unreadList = new ArrayList<>();
        for (Message msg :messages) {
            if (!msg.isWithdrew() && !msg.getBodyType().equals("voice")) {//语音消息点击后再调用已读接口
                msg.readMessage();
                unreadList.add(msg.getId());
            }
        }
        IMHub.getInstance().readCount(unreadList);
        adapter.clearUnreadMessageList();
    }

    @Override
    protected void onStop() {
        super.onStop();
        if(SessionHelper.findFromLocal(receiverId) != null){
            SessionHelper.findFromLocal(receiverId).cleanUnReadAndAt();
        }
        VoiceUtil.getInstance().stop();
        viewVoiceRecord.stopRecord();
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_group;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }
}
