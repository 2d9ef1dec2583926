/*
 * Shows the message list of a system conversation and a long-press menu for each message. initArgs
 * reads the receiver id and name from the launch bundle, initWidget sets the title and wires the
 * list, and initData asks the presenter to load messages; these come back through
 * loadMessageSuccess, which replaces the adapter contents on the UI thread. One menu view is
 * inflated once and reused. Each long press stores the pressed message in targetMessage (and, for
 * images, a decoded QR text in codeUrl), sets which menu items are visible and shows a popup, and
 * the shared click listener from handleLogic later reads those fields. Stopping the screen clears
 * the session's unread and mention markers.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.android.material.appbar.AppBarLayout;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.common.Constant;
import com.zenverix.tgzw.contract.ChatSystemContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.SessionHelper;
import com.zenverix.tgzw.presenter.ChatSystemPresenter;
import com.zenverix.tgzw.ui.adapter.ChatAdapter;
import com.zenverix.tgzw.ui.widget.CustomPopWindow;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.DateTimeUtil;
import com.zenverix.tgzw.utils.ImageUtil;
import com.zenverix.tgzw.utils.IntentUtil;
import com.zenverix.tgzw.utils.QRCodeUtil;
import com.zenverix.tgzw.utils.ToastUtil;
import com.zenverix.tgzw.utils.UnicodeConvertUtil;

import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

public class ChatSystemActivity extends ChatBaseActivity<ChatSystemContract.Presenter> implements ChatSystemContract.MessageSystemView {

    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.recycler)
    RecyclerView recycler;

    /**
     * Required conversation id: initArgs fails when it is empty, and it is used for loading
     * messages, opening the settings screen and the session lookup in onStop.
     */
    protected String receiverId;
    protected String receiverName;
    private ChatAdapter adapter;
    /**
     * Set only by a long press on an image message, to the QR text found in it or an empty string;
     * the scan menu action reads it.
     */
    private String codeUrl;
    /**
     * Message most recently long-pressed; every menu action works on this message, so it must be
     * set before the popup is shown.
     */
    private Message targetMessage;
    /**
     * Rebuilt on each long press around the same contentView; the menu click listener dismisses it
     * before acting.
     */
    private CustomPopWindow mCustomPopWindow;

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_system;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ChatSystemPresenter(this);
    }

    @Override
    protected boolean initArgs(Bundle bundle) {

        // A missing bundle, or an empty or absent receiver id, makes initArgs return false.
        if (bundle == null)
            return false;
        this.receiverId = bundle.getString("BUNDLE_KEY_RECEIVER_ID");
        this.receiverName = bundle.getString("BUNDLE_KEY_RECEIVER_NAME");

        return !TextUtils.isEmpty(receiverId);
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        // receiverName is null when the bundle lacks it.
        tvName.setText(receiverName);
        initRecyclerView();
    }

    @Override
    protected void initData() {
        // The loaded list comes back through loadMessageSuccess.
        presenter.loadMessage(receiverId);
    }

    private void initRecyclerView() {
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        recycler.setLayoutManager(layoutManager);
        adapter = new ChatAdapter(this);
        recycler.setAdapter(adapter);

        adapter.setOnContentClickListener(new ChatAdapter.OnContentClickListener() {
            @Override
            public void onContentClick(View view, Message message, int position) {
                // The click action depends on the body type string; types with no case here ignore
                // the click.
                switch (message.getBodyType()) {
                    case "img":
                        String url = message.formImgMessageBody().getUrl();
                        Intent intentImage = new Intent(ChatSystemActivity.this, PhotoActivity.class);
                        intentImage.putExtra("BUNDLE_KEY_IMAGE_URL", url);
                        startActivity(intentImage);
                        break;

                    case "file":
                    case "video":

                        // Attachment statuses 2 and 3 only show a toast. Any other status opens
                        // the details screen, which gets only the message id.
                        if (message.getAttachStatus() == 2) {
                            ToastUtil.showLongToast("文件上传中");
                        } else if (message.getAttachStatus() == 3)
                            ToastUtil.showLongToast("文件上传失败");
                        else {
                            Intent intent = new Intent(ChatSystemActivity.this, FileDetailsActivity.class);
                            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
                            startActivity(intent);
                        }
                        break;
                }
            }
        });


        //长点击监听



        View contentView = LayoutInflater.from(this).inflate(R.layout.pop_chat_menu, null);
        TextView tvCopy = contentView.findViewById(R.id.tv_copy);
        TextView tvSave = contentView.findViewById(R.id.tv_save);
        TextView tvScan = contentView.findViewById(R.id.tv_scan);
        TextView tvWithdraw = contentView.findViewById(R.id.tv_withdraw);
        FrameLayout flTop = contentView.findViewById(R.id.fl_top);
        // Measuring with zero (unspecified) specs gives the menu view a measured size before any
        // popup is built from it.
        contentView.measure(0, 0);
        // Listeners are attached once here; because the same contentView is reused for every
        // popup, they stay in place for later long presses.
        handleLogic(contentView);

        adapter.setOnContentLongClickListener(new ChatAdapter.OnContentLongClickListener() {
            @Override
            public void onContentLongClick(View view, Message message, int position,boolean displayTime) {
                ImageView ivContent = view.findViewById(R.id.iv_content);
                // Messages with attachment status 2 or 3 get no menu at all.
                if (message.getAttachStatus() == 3||message.getAttachStatus()==2) {
                    return;
                }

                // Withdraw is offered only when the sender is the current user and
                // DateTimeUtil.is2Hour accepts the message timestamp.
                if (message.getSenderId().equals(AccountUtil.getUserId()) && DateTimeUtil.is2Hour(message.getTimestamp())){
                    tvWithdraw.setVisibility(View.VISIBLE);
                }else {
                    tvWithdraw.setVisibility(View.GONE);
                }

                targetMessage=message;
                switch (message.getBodyType()) {
                    case "file":
                    case "video":
                        tvCopy.setVisibility(View.VISIBLE);
                        tvSave.setVisibility(View.GONE);
                        tvScan.setVisibility(View.GONE);
                        break;
                    case "img":
                        tvCopy.setVisibility(View.GONE);
                        tvSave.setVisibility(View.VISIBLE);
                        // The QR check reads the image view of the pressed item; an empty result
                        // hides the scan item.
                        codeUrl = QRCodeUtil.checkQRCode(ivContent);
                        if (!codeUrl.equals("")){
                            tvScan.setVisibility(View.VISIBLE);
                        } else {
                            tvScan.setVisibility(View.GONE);
                        }
                        break;
                    case "text":
                    case "markdown":
                        tvCopy.setVisibility(View.VISIBLE);
                        tvSave.setVisibility(View.GONE);
                        tvScan.setVisibility(View.GONE);
                        break;

                }
                mCustomPopWindow = new CustomPopWindow.PopupWindowBuilder(ChatSystemActivity.this)
                        .setView(contentView)
                        .setFocusable(true)
                        .setOutsideTouchable(true)
                        .create();
                // Centres the popup over the item, e.g. an item 600 px wide and a popup 200 px
                // wide give 300 - 100 = 200.
                int xPos = (view.getRight() - view.getLeft()) / 2 - mCustomPopWindow.getWidth() / 2;
                // When the item is at or above the first fully visible position, the popup uses
                // the downward arrow and an offset built from the item's top. Otherwise it is
                // moved up by the item height plus the popup height, e.g. 200 + 120 gives -320.
                if (position - layoutManager.findFirstCompletelyVisibleItemPosition() < 1) {
                    flTop.setBackgroundResource(R.mipmap.ic_tips_down);

                    if (displayTime){
                        // With the item top at 40 and a popup 120 high, the offset is -110 here,
                        // -10 for the user's own messages and -50 for other messages.
                        mCustomPopWindow.showAsDropDown(view, xPos, view.getBottom() - view.getHeight() - mCustomPopWindow.getHeight()-30);
                    }else if (message.getSenderId().equals(AccountUtil.getUserId())){
                        mCustomPopWindow.showAsDropDown(view, xPos, view.getBottom() - view.getHeight() - mCustomPopWindow.getHeight()+70);
                    }else {
                        mCustomPopWindow.showAsDropDown(view, xPos, view.getBottom() - view.getHeight() - mCustomPopWindow.getHeight()+30);
                    }
                } else {
                    flTop.setBackgroundResource(R.mipmap.ic_tips);
                    mCustomPopWindow.showAsDropDown(view, xPos, -(view.getHeight() + mCustomPopWindow.getHeight()));
                }
            }
        });


        adapter.setOnLinkClickListener(new ChatAdapter.onLinkClickListener() {
            @Override
            public void onLinkClick(String s) {
                if (TextUtils.isEmpty(s)) return;
                if (!s.substring(0, 4).equals("http")) {
                    s = "https:" + s;
                }
                Intent intent = new Intent(ChatSystemActivity.this, WebViewActivity.class);
                intent.putExtra("BUNDLE_KEY_WEB_URL", s);
                startActivity(intent);
            }
        });


        recycler.setAdapter(adapter);

        // The listener does nothing; onInterceptTouchEvent returns false, so touches still reach
        // the list items.
        recycler.addOnItemTouchListener(new RecyclerView.OnItemTouchListener() {
            @Override
            public boolean onInterceptTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
                return false;
            }

            @Override
            public void onTouchEvent(RecyclerView recyclerView, MotionEvent motionEvent) {
            }

            @Override
            public void onRequestDisallowInterceptTouchEvent(boolean b) {
            }
        });


    }

    @OnClick(R.id.btn_back)
    public void onBackClicked() {
        onBackPressed();
    }

    @OnClick(R.id.btn_chat_setting)
    public void onChatSettingClicked() {
        Intent intent = new Intent(this, ChatUserSettingActivity.class);
        // The settings screen gets the receiver id together with the receiver type "system".
        intent.putExtra("BUNDLE_KEY_USER_ID", receiverId);
        intent.putExtra("BUNDLE_KEY_RECEIVER_TYPE", "system");
        startActivity(intent);
    }

    @Override
    public void loadMessageSuccess(final List<Message> messages) {

        // Run.onUiAsync posts the adapter update to the UI thread, because views may only be
        // changed there.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                adapter.replace(messages);
                // Scrolls to the last item once the new list is in place.
                recycler.scrollToPosition(adapter.getItemCount() - 1);
            }
        });

    }

    //点击事件绑定

    private void handleLogic(View contentView) {

        // One listener serves all menu items: it dismisses the popup first, then branches on the
        // clicked view id.
        View.OnClickListener menuItemOnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (mCustomPopWindow != null) {
                    mCustomPopWindow.dissmiss();
                }
                switch (v.getId()) {
                    case R.id.tv_copy:
                        ClipboardManager cmb = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                        // Any other body type copies the text body content. Images never reach
                        // this branch, because the copy item is hidden for them.
                        if ("file".equals(targetMessage.getBodyType()) || "video".equals(targetMessage.getBodyType())) {
                            // A file or video URL is copied only when it is non-empty. A relative one
                            // gets "https:" prepended, and both forms are URL-encoded first.
                            if (targetMessage.formFileMessageBody().getUrl()!=null && !targetMessage.formFileMessageBody().getUrl().equals("")) {
                                if ((targetMessage.formFileMessageBody().getUrl()).substring(0, 4).equals("http")) {
                                    cmb.setText(UnicodeConvertUtil.urlEncoding(targetMessage.formFileMessageBody().getUrl()));
                                } else {
                                    cmb.setText("https:" + UnicodeConvertUtil.urlEncoding(targetMessage.formFileMessageBody().getUrl()));
                                }
                            }
                        } else {
                            cmb.setText(targetMessage.formTextMessageBody().getContent());
                        }
                        ToastUtil.showShortToast("复制成功");
                        break;
                    case R.id.tv_save:
                        // Saves the image from the URL in the message's image body.
                        ImageUtil.savePhoto(ChatSystemActivity.this, targetMessage.formImgMessageBody().getUrl());
                        break;
                    case R.id.tv_scan:

                        // QR texts containing Constant.URL open in the in-app web view with a
                        // bottom slide-in animation; any other text goes to
                        // IntentUtil.startExternalViewer.
                        if (codeUrl.contains(Constant.URL)) {
                            Intent intent = new Intent(ChatSystemActivity.this, WebViewActivity.class);
                            intent.putExtra("BUNDLE_KEY_WEB_URL", codeUrl);
                            intent.putExtra("title", "天工造物");
                            startActivity(intent);
                            overridePendingTransition(R.anim.bottom_in, R.anim.bottom_silent);
                        } else {
                            IntentUtil.startExternalViewer(ChatSystemActivity.this, codeUrl);
                        }

                        break;
                    case R.id.tv_forward:
                        // Forwarding passes only the message id to the forward screen.
                        Intent i = new Intent(ChatSystemActivity.this, ForwardActivity.class);
                        i.putExtra("BUNDLE_KEY_FORWARD_MESSAGE_ID", targetMessage.getId());
                        startActivity(i);
                        break;

                }


            }
        };
        contentView.findViewById(R.id.tv_copy).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.tv_save).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.tv_forward).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.tv_withdraw).setOnClickListener(menuItemOnClickListener);
        contentView.findViewById(R.id.tv_scan).setOnClickListener(menuItemOnClickListener);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Runs on each stop, so leaving the chat marks the session as read when a local session
        // exists for this receiver.
        if (SessionHelper.findFromLocal(receiverId) != null) {
            SessionHelper.findFromLocal(receiverId).cleanUnReadAndAt();//清空聊天红点
        }
    }


}
