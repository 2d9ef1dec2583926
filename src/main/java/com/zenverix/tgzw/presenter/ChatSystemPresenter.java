/*
 * Keeps an in-memory, ordered list of system messages for one receiver id and pushes the whole
 * list to the view on every change. loadMessage seeds the list from a database query and registers
 * a DbHelper listener for Message saves and deletes. That listener filters by systemId and edits
 * the same list, then notifies the view once per batch. destroy unregisters the listener held in
 * the field.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatSystemContract;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.repository.ChatRepository;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class ChatSystemPresenter extends BasePresenter<ChatSystemContract.MessageSystemView> implements ChatSystemContract.Presenter {

    /**
     * Shared state, written by both the query callback and the change listener. The view always
     * receives this same list instance, not a copy.
     */
    private LinkedList<Message> messages = new LinkedList<>();
    private final ChatRepository chatRepository = new ChatRepository();
    DbHelper.ChangedListener<Message> messageChangedListener;

    public ChatSystemPresenter(ChatSystemContract.MessageSystemView view) {
        super(view);
    }


    @Override
    public void loadMessage(final String receiverId) {
        chatRepository.loadSystemMessage(receiverId, new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> tResult) {
                // Reverses the query result in place, so the list holds messages in the opposite
                // order to the query. Messages that arrive later through the listener are appended
                // at the end.
                Collections.reverse(tResult);
                // An empty result clears the list and notifies through messageNotifyDataChange,
                // which checks the view for null. A non-empty result is appended to whatever the
                // list already holds.
                if (tResult.size() == 0) {
                    messages.clear();
                    messageNotifyDataChange(messages);
                } else {
                    messages.addAll(tResult);
                    view.loadMessageSuccess(messages);
                }
            }
        });
        // The listener captures receiverId and is registered whether or not the query has
        // returned.
        messageChangedListener = new DbHelper.ChangedListener<Message>() {
            @Override
            public void onDataSave(Message... list) {
                // The flag collects matches across the batch. The view is then notified at most
                // once per callback, and only if at least one message belonged to this receiver.
                boolean somethingChanged = false;
                for (Message msg : list) {
                    if (messageChangeIsRequired(receiverId, msg)) {
                        insertOrUpdate(msg);
                        somethingChanged = true;
                    }
                }
                if (somethingChanged) {
                    messageNotifyDataChange(messages);
                }
            }

            @Override
            public void onDataDelete(Message... list) {
                boolean somethingChanged = false;
                for (Message msg : list) {
                    if (messageChangeIsRequired(receiverId, msg)) {
                        // Removal uses Message.equals on the list, while saves match entries with
                        // isSame. A deleted message is dropped only if equals finds it.
                        messages.remove(msg);
                        somethingChanged = true;
                    }
                }
                if (somethingChanged) {
                    messageNotifyDataChange(messages);
                }
            }
        };
        DbHelper.addChangedListener(Message.class, messageChangedListener);
    }


    private boolean messageChangeIsRequired(String receiverId, Message message) {
        // Matches systemId ignoring case. A null receiverId matches nothing, so no message changes
        // the list.
        return (receiverId != null) && receiverId.equalsIgnoreCase(message.getSystemId());
    }

    /**
     * A message that isSame as an existing entry replaces it at the same position. Any other
     * message is appended, so each save keeps one entry per matching message.
     */
    private void insertOrUpdate(Message message) {
        int index = indexOf(message);
        if (index >= 0) {
            replace(index, message);
        } else {
            insert(message);
        }
    }

    /**
     * Linear scan. The index is incremented before each comparison, so the first element is 0; a
     * match on the third element returns 2. A return of -1 means there was no match.
     */
    private int indexOf(Message insert) {
        int index = -1;
        for (Message message : messages) {
            index++;
            if (insert.isSame(message)) {
                return index;
            }
        }
        return -1;
    }

    /**
     * Remove followed by add at the same index keeps the element's position. For example,
     * replacing index 1 in [a,b,c] gives [a,b',c].
     */
    private void replace(int index, Message message) {
        messages.remove(index);
        messages.add(index, message);
    }

    private void insert(Message message) {
        messages.add(message);
    }

    /**
     * Does nothing once the view is null, so listener callbacks arriving after the view is gone do
     * not reach it.
     */
    public void messageNotifyDataChange(List<Message> listMsg) {
        if (view == null) {
            return;
        }
        view.loadMessageSuccess(listMsg);
    }


    @Override
    public void destroy() {
        super.destroy();
        // Unregisters the exact listener instance stored by loadMessage.
        DbHelper.removeChangedListener(Message.class, messageChangedListener);
    }
}
