/*
 * Searches the message history of one conversation through ChatRepository and passes the matched
 * messages and the searched keyword to the view.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatHistorySearchContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.repository.ChatRepository;

import java.util.List;

/**
 * Searches the messages of one conversation: a group when chatType is "group", otherwise the
 * one-to-one chat with chatId.
 */
public class ChatHistorySearchPresenter extends BasePresenter<ChatHistorySearchContract.SearchHistoryView>
        implements ChatHistorySearchContract.Presenter {
    private final ChatRepository chatRepository = new ChatRepository();

    public ChatHistorySearchPresenter(ChatHistorySearchContract.SearchHistoryView view) {
        super(view);
    }

    @Override
    public void searchChatHistory(String chatId, String chatType, final String keyword) {
        // The callback captures keyword so each result list is reported with the query that
        // produced it.
        QueryTransaction.QueryResultListCallback<Message> callback = new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> tResult) {
                // When the presenter holds no view at result time, delivery is skipped.
                if (view != null) {
                    view.searchSuccess(keyword, tResult);
                }
            }
        };
        // Any chatType other than exactly "group", including null, runs the one-to-one search.
        if ("group".equals(chatType)) {
            chatRepository.searchGroupMessageByKeyword(chatId, keyword, callback);
        } else {
            chatRepository.searchUserMessageByKeyword(chatId, keyword, callback);
        }
    }
}
