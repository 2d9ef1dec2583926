/*
 * Fetches all image messages of a conversation through ChatRepository and hands them to the view;
 * unlike the file and history searches it takes no keyword.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatPhotoSearchContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.repository.ChatRepository;

import java.util.List;

/**
 * Loads every image message of one conversation: a group when chatType is "group", otherwise the
 * one-to-one chat with chatId.
 */
public class ChatPhotoSearchPresenter extends BasePresenter<ChatPhotoSearchContract.SearchPhotoView>
        implements ChatPhotoSearchContract.Presenter {
    private final ChatRepository chatRepository = new ChatRepository();

    public ChatPhotoSearchPresenter(ChatPhotoSearchContract.SearchPhotoView view) {
        super(view);
    }

    @Override
    public void searchChatPhoto(String chatId, String chatType) {
        // No keyword is captured, so searchSuccess gets only the list; a view issuing overlapping
        // loads cannot tell which one answered.
        QueryTransaction.QueryResultListCallback<Message> callback = new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> tResult) {
                // Skipped when no view is held.
                if (view != null) {
                    view.searchSuccess(tResult);
                }
            }
        };
        // Null or any value besides "group" selects searchUserAllPhoto.
        if ("group".equals(chatType)) {
            chatRepository.searchGroupAllPhoto(chatId, callback);
        } else {
            chatRepository.searchUserAllPhoto(chatId, callback);
        }
    }
}
