/*
 * Grid of every image in one conversation. initArgs requires the chat id and type, and initData
 * issues a single presenter query. searchSuccess fills the grid and shows the empty view when
 * nothing is found. Tapping an image reuses ChatHistorySearchActivity.openChatAt, so photos open
 * the chat exactly as text hits do.
 */
package com.zenverix.tgzw.ui.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ChatPhotoSearchContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.presenter.ChatPhotoSearchPresenter;
import com.zenverix.tgzw.ui.adapter.ChatPhotoSearchAdapter;

import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * All images of one conversation (BUNDLE_KEY_RECEIVER_ID, BUNDLE_KEY_RECEIVER_TYPE "group",
 * "friend" or "system"), newest first, four to a row. Tapping one opens the conversation at that
 * message.
 */
public class ChatPhotoSearchActivity extends MVPActivity<ChatPhotoSearchContract.Presenter>
        implements ChatPhotoSearchContract.SearchPhotoView {
    /**
     * Used both as the grid's column count and as the divisor for each cell's size, so the two
     * stay consistent.
     */
    private static final int SPAN_COUNT = 4;

    private String chatId;
    private String chatType;
    private ChatPhotoSearchAdapter adapter;
    private View empty;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) return false;
        chatId = bundle.getString("BUNDLE_KEY_RECEIVER_ID");
        chatType = bundle.getString("BUNDLE_KEY_RECEIVER_TYPE");
        return !TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(chatType);
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ChatPhotoSearchPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_photo_search;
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
        // Empty-state view, toggled by each result.
        empty = findViewById(R.id.tv_empty);
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new GridLayoutManager(this, SPAN_COUNT));
        // The cell size is the screen width divided by the column count, using integer division.
        // For example, 1080 px / 4 gives 270 px cells; for 1082 px the 2 px remainder is dropped.
        adapter = new ChatPhotoSearchAdapter(this, getResources().getDisplayMetrics().widthPixels / SPAN_COUNT);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                ChatHistorySearchActivity.openChatAt(ChatPhotoSearchActivity.this, chatId, chatType, adapter.getData().get(position));
            }
        });
        recycler.setAdapter(adapter);
    }

    @Override
    protected void initData() {
        super.initData();
        // One query per screen opening; nothing here refreshes the grid afterwards.
        presenter.searchChatPhoto(chatId, chatType);
    }

    @Override
    public void searchSuccess(final List<Message> messages) {
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                adapter.setList(messages);
                // Visibility follows each result, so an empty answer shows the empty view and a
                // non-empty one hides it.
                empty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
            }
        });
    }
}
