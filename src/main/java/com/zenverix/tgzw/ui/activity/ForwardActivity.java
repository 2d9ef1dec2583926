/*
 * Forwards one stored message, loaded once in initArgs. The presenter is asked for groups and
 * contacts; each result is copied on the UI thread and the whole list is rebuilt, so whichever
 * arrives second completes it. Picking a row opens a confirm dialog with a preview, and confirming
 * calls forward, which sends through the presenter according to the body type and then closes. A
 * user returned by the search screen skips the dialog and is sent to straight away as a friend
 * chat.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.Theme;
import com.bumptech.glide.Glide;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ForwardContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.presenter.ForwardPresenter;
import com.zenverix.tgzw.ui.adapter.SearchResultAdapter;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * Forwards one stored message (BUNDLE_KEY_FORWARD_MESSAGE_ID) to a group or a contact picked from
 * the lists, or to a contact found through ContactSearchActivity in forward mode (result 501 with
 * the user id under "user"). Text, images and files can be forwarded; the message is sent again
 * with the same content and the screen closes.
 */
public class ForwardActivity extends MVPActivity<ForwardContract.Presenter> implements ForwardContract.ForwardView {
    /**
     * Request code for the contact search, checked in onActivityResult.
     */
    private static final int REQUEST_SEARCH = 1;
    /**
     * Result code the search screen returns together with a chosen user id.
     */
    static final int RESULT_SEARCH_USER = 501;

    private String messageId;
    private Message message;
    private SearchResultAdapter adapter;
    /**
     * Both lists start empty so showTargets works before either result arrives; each result
     * replaces the list rather than adding to it.
     */
    private List<User> groups = new ArrayList<>();
    private List<User> contacts = new ArrayList<>();

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) return false;
        messageId = bundle.getString("BUNDLE_KEY_FORWARD_MESSAGE_ID");
        if (TextUtils.isEmpty(messageId)) return false;
        message = MessageHelper.findFromLocal(messageId);
        return message != null;
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ForwardPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_forward;
    }

    @Override
    protected boolean setBarColor() {
        return true;
    }

    @Override
    protected void initWidget() {
        super.initWidget();
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.ll_search).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ForwardActivity.this, ContactSearchActivity.class);
                // The message id is passed on so the search screen runs in forward mode.
                intent.putExtra("BUNDLE_KEY_FORWARD_MESSAGE_ID", messageId);
                startActivityForResult(intent, REQUEST_SEARCH);
            }
        });
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new SearchResultAdapter();
        adapter.setOnItemClickListener(new SearchResultAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(Object data) {
                User target = (User) data;
                // A row counts as a group when the groups list contains it (by equals); anything
                // else is sent as a friend chat.
                confirm(target, groups.contains(target) ? "group" : "friend");
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        presenter.getGroups();
        presenter.loadContact();
    }

    @Override
    public void loadContactSuccess(final List<User> users) {
        // Switches to the UI thread before touching the list and the adapter, and copies the given
        // list into a new one.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                contacts = new ArrayList<>(users);
                showTargets();
            }
        });
    }

    @Override
    public void loadGroupSuccess(final List<User> users) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                groups = new ArrayList<>(users);
                showTargets();
            }
        });
    }

    private void showTargets() {
        // Rebuilt from both lists each time, e.g. 2 groups and 3 contacts give title, 2 rows,
        // title, 3 rows = 7 rows; an empty section gets no title.
        List<SearchResultAdapter.Row> rows = new ArrayList<>();
        if (!groups.isEmpty()) {
            rows.add(SearchResultAdapter.Row.title("群聊"));
            for (User group : groups) {
                // Group rows carry no description line.
                rows.add(SearchResultAdapter.Row.item(group.getName(), group.getAvatar(), null, group));
            }
        }
        if (!contacts.isEmpty()) {
            rows.add(SearchResultAdapter.Row.title("联系人"));
            for (User user : contacts) {
                rows.add(SearchResultAdapter.Row.item(user.getName(), user.getAvatar(), user.getDesc(), user));
            }
        }
        adapter.replace(rows);
    }

    /**
     * Shows the target and a preview of the message; confirming forwards it.
     */
    private void confirm(final User target, final String chatType) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_forward, null);
        ((TextView) view.findViewById(R.id.tv_name)).setText(target.getName());
        Glide.with(this).load(target.getAvatar()).into((ImageView) view.findViewById(R.id.iv_avatar));
        TextView tvContent = view.findViewById(R.id.tv_content);
        ImageView ivContent = view.findViewById(R.id.iv_content);
        // Only text, images and files get a preview; other types leave the content empty, and
        // forward then rejects them.
        switch (message.getBodyType()) {
            case "text":
                tvContent.setText(message.formTextMessageBody().getContent());
                break;
            case "img":
                String url = message.formImgMessageBody().getUrl();
                // The "https:" prefix is added only for display; forward sends the stored address
                // unchanged.
                Glide.with(this).load(url.startsWith("http") ? url : "https:" + url).into(ivContent);
                break;
            case "file":
                tvContent.setText("[文件]" + message.formFileMessageBody().getName());
                break;
        }
        new MaterialDialog.Builder(this)
                .theme(Theme.LIGHT)
                .customView(view, false)
                .negativeText("取消")
                .positiveText("确认")
                .canceledOnTouchOutside(true)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Dismissed first, since forward may finish the activity.
                        dialog.dismiss();
                        forward(target.getId(), chatType);
                    }
                })
                .show();
    }

    /**
     * Sends the message again to "to" (a user id for "friend", a group id for "group"). The
     * presenter takes (content, to, chatType).
     */
    private void forward(String to, String chatType) {
        // Text is sent as its content, an image as its stored address and a file as its whole
        // body.
        switch (message.getBodyType()) {
            case "text":
                presenter.sendText(message.formTextMessageBody().getContent(), to, chatType);
                break;
            case "img":
                presenter.sendImage(message.formImgMessageBody().getUrl(), to, chatType);
                break;
            case "file":
                presenter.sendFile(message.formFileMessageBody(), to, chatType);
                break;
            default:
                // Unsupported types show a toast and return without finishing, so the screen stays
                // open.
                ToastUtil.showShortToast("该消息不支持转发");
                return;
        }
        // Shown as soon as the presenter call returns, not after any reply from the server.
        ToastUtil.showShortToast("已转发");
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelling or any other result code leaves the screen as it is.
        if (requestCode == REQUEST_SEARCH && resultCode == RESULT_SEARCH_USER && data != null) {
            String userId = data.getStringExtra("user");
            if (!TextUtils.isEmpty(userId)) {
                // Search results are always sent as a friend chat, without the confirm dialog.
                forward(userId, "friend");
            }
        }
    }
}
