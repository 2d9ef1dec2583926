/*
 * Searches the messages of one conversation as the user types. initArgs requires the chat id and
 * type; initWidget sets up the results list and a text watcher that sends every change to search.
 * search either clears the list or asks the presenter, whose answer arrives in searchSuccess and
 * is shown only if it still matches the typed text. The static openChatAt is shared with the photo
 * search screen for opening a hit.
 */
package com.zenverix.tgzw.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.zenverix.tgzw.R;
import com.zenverix.tgzw.baselibrary.base.BaseContract;
import com.zenverix.tgzw.baselibrary.base.MVPActivity;
import com.zenverix.tgzw.contract.ChatHistorySearchContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.presenter.ChatHistorySearchPresenter;
import com.zenverix.tgzw.ui.adapter.ChatHistorySearchAdapter;

import java.util.ArrayList;
import java.util.List;

import net.qiujuer.genius.kit.handler.Run;
import net.qiujuer.genius.kit.handler.runable.Action;

/**
 * Searches the messages of one conversation (BUNDLE_KEY_RECEIVER_ID, BUNDLE_KEY_RECEIVER_TYPE
 * "group", "friend" or "system") as the keyword is typed; BUNDLE_KEY_SEARCH_KEYWORD may preset
 * it. Tapping a hit opens the conversation at that message.
 */
public class ChatHistorySearchActivity extends MVPActivity<ChatHistorySearchContract.Presenter>
        implements ChatHistorySearchContract.SearchHistoryView {
    private String chatId;
    private String chatType;
    private String presetKeyword;
    private EditText etSearch;
    private ChatHistorySearchAdapter adapter;

    @Override
    protected boolean initArgs(Bundle bundle) {
        if (bundle == null) return false;
        chatId = bundle.getString("BUNDLE_KEY_RECEIVER_ID");
        chatType = bundle.getString("BUNDLE_KEY_RECEIVER_TYPE");
        presetKeyword = bundle.getString("BUNDLE_KEY_SEARCH_KEYWORD");
        // The id and type are required; the preset keyword is optional.
        return !TextUtils.isEmpty(chatId) && !TextUtils.isEmpty(chatType);
    }

    @Override
    protected BaseContract.Presenter initPresenter() {
        return new ChatHistorySearchPresenter(this);
    }

    @Override
    protected int getContentLayoutId() {
        return R.layout.activity_chat_history_search;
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
        RecyclerView recycler = findViewById(R.id.recycler);
        recycler.setLayoutManager(new LinearLayoutManager(this));
        adapter = new ChatHistorySearchAdapter(this);
        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter<?, ?> a, View view, int position) {
                // The position indexes the adapter's current data, which holds the last list it
                // was given.
                openChatAt(ChatHistorySearchActivity.this, chatId, chatType, adapter.getData().get(position));
            }
        });
        recycler.setAdapter(adapter);
        etSearch = findViewById(R.id.et_search);
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Trimming means whitespace-only input counts as empty and clears the hits.
                search(s.toString().trim());
            }
        });
    }

    @Override
    protected void initData() {
        super.initData();
        if (!TextUtils.isEmpty(presetKeyword)) {
            // setText triggers afterTextChanged, so the preset keyword runs through the same
            // search path. This relies on etSearch having been found in initWidget.
            etSearch.setText(presetKeyword);
        }
    }

    private void search(String keyword) {
        if (keyword.isEmpty()) {
            // An empty keyword clears the list locally without querying.
            adapter.setList(keyword, new ArrayList<Message>());
        } else {
            presenter.searchChatHistory(chatId, chatType, keyword);
        }
    }

    @Override
    public void searchSuccess(final String keyword, final List<Message> messages) {
        // Answers can arrive out of order. If the user types "ab" and then "abc", a late answer
        // for "ab" no longer equals the field's text and is discarded.
        Run.onUiAsync(new Action() {
            @Override
            public void call() {
                // Hits of a keyword that is no longer typed are dropped.
                if (keyword.equals(etSearch.getText().toString().trim())) {
                    adapter.setList(keyword, messages);
                }
            }
        });
    }

    /**
     * Opens the conversation positioned at a message. A chat already open underneath is replaced.
     * System conversations open at their end.
     */
    static void openChatAt(Context context, String chatId, String chatType, Message message) {
        // Any type other than "group" or "system", including "friend", opens ChatUserActivity.
        Class<?> target;
        if ("group".equals(chatType)) {
            target = ChatGroupActivity.class;
        } else if ("system".equals(chatType)) {
            target = ChatSystemActivity.class;
        } else {
            target = ChatUserActivity.class;
        }
        Intent intent = new Intent(context, target);
        intent.putExtra("BUNDLE_KEY_RECEIVER_ID", chatId);
        if (!"system".equals(chatType)) {
            intent.putExtra("BUNDLE_KEY_MESSAGE_ID", message.getId());
        }
        // With CLEAR_TOP, if the target chat is already in the task, the activities above it are
        // cleared so this intent's extras reach that chat.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }
}
