/*
 * Writes chat messages to the local database on one background thread. batchImport saves a list in
 * a single call, skipping any model with no sender or recipient or whose id is already stored.
 * dispatch stores one message built with a request id, then looks up a stored message under that
 * request id and deletes it if one is found. Both jobs share one executor, so they run in
 * submission order.
 */
package com.zenverix.tgzw.data.center;

import android.text.TextUtils;

import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.model.MessageModel;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;
import java.util.concurrent.Executors;

public class MessageCenter {

    private final Executor executor = Executors.newSingleThreadExecutor();
    private static MessageCenter instance;

    public static MessageCenter instance() {
        if (instance == null) {
            synchronized (ContactCenter.class) {
                if (instance == null)
                    instance = new MessageCenter();
            }
        }
        return instance;
    }

    public void dispatch(MessageModel model, String messageId) {
        // Only a null model is rejected here. A missing sender or recipient is checked later,
        // inside the job.
        if (model == null) return;
        executor.execute(new MessageDispatchHandler(model, messageId));
    }

    public void batchImport(List<MessageModel> messages) {
        if (messages == null || messages.size() == 0)
            return;
        executor.execute(new MessageBatchImportHandler(messages));
    }

    /**
     * The handlers are static nested classes, so they hold no reference to the center.
     */
    private static class MessageBatchImportHandler implements Runnable {

        private final List<MessageModel> models;

        MessageBatchImportHandler(List<MessageModel> models) {
            this.models = models;
        }

        @Override
        public void run() {
            List<Message> messages = new ArrayList<>();
            for (MessageModel model : models) {
                // Each model costs one database lookup by id. For example, ten models with two ids
                // already stored and one missing a sender save seven.
                if (model == null || TextUtils.isEmpty(model.getFrom()) || TextUtils.isEmpty(model.getTo()) ||
                    ChatHelper.findSingleByID(model.getId()) != null) continue;
                messages.add(model.build());
            }
            // When every model is skipped, the save call is not made at all.
            if (messages.size() > 0)
                DbHelper.save(Message.class, messages.toArray(new Message[0]));
        }
    }

    private static class MessageDispatchHandler implements Runnable {

        private final MessageModel model;
        private final String requestId;

        MessageDispatchHandler(MessageModel model, String requestId) {
            this.model = model;
            this.requestId = requestId;
        }

        @Override
        public void run() {
            if (model == null || TextUtils.isEmpty(model.getFrom()) || TextUtils.isEmpty(model.getTo())) return;
            // The new message is saved before the lookup by requestId, so at no point are both the
            // new message and the request copy missing.
            DbHelper.save(Message.class, new Message[]{model.build(requestId)});
            // the locally stored request copy is replaced by the saved message
            if (requestId != null) {
                Message message = ChatHelper.findSingleByID(requestId);
                if (message != null) {
                    DbHelper.delete(Message.class, new Message[]{message});
                }
            }
        }
    }
}
