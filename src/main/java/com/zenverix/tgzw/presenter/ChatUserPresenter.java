/*
 * Runs a one-to-one chat with a single receiver id. initDBListener subscribes to Message and User
 * changes in DbHelper and forwards each matching record to the view one at a time; the load
 * methods page history around a timestamp. Text is sent directly. A file or voice message first
 * builds a local placeholder Message in attach state 2 and registers an upload task under its id.
 * It then uploads the file and copies it into a local cache named after the uploaded URL. Finally
 * it sends a message request whose requestId is the placeholder id. A successful send is handed to
 * MessageCenter.dispatch with that requestId; any failure sets the placeholder to state 3 and
 * removes its upload task. destroy unregisters both listeners.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatUserContract;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.model.MessageModel;
import com.zenverix.tgzw.data.model.MessageSendResponse;
import com.zenverix.tgzw.data.model.NewMessageModel;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.request.NewSendRequest;
import com.zenverix.tgzw.data.response.UploadResponse;
import com.zenverix.tgzw.data.response.WithdrawMessageResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.FileDownloadUtilNew;
import com.zenverix.tgzw.utils.FileOperateUtil;
import com.zenverix.tgzw.utils.FileUploadUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class ChatUserPresenter extends BasePresenter<ChatUserContract.ChatUserView> implements ChatUserContract.Presenter {

    private LinkedList<Message> messages = new LinkedList<>();
    /**
     * Stored so destroy can remove the same instances. They stay null until initDBListener runs.
     */
    DbHelper.ChangedListener<Message> messageChangedListener;
    DbHelper.ChangedListener<User> userChangedListener;
    private final ChatRepository chatRepository = new ChatRepository();

    public ChatUserPresenter(ChatUserContract.ChatUserView view) {
        super(view);
    }

    @Override
    public void initDBListener(final String receiverId) {
        messageChangedListener = new DbHelper.ChangedListener<Message>() {
            @Override
            public void onDataSave(Message... list) {
                for (Message msg : list) {
                    if (messageChangeIsRequired(receiverId, msg)) {
                        // Each matching message is forwarded individually; no list is kept here.
                        view.newMessageNotify(msg);
                    }
                }
            }

            @Override
            public void onDataDelete(Message... list) {
                for (Message msg : list) {
                    if (messageChangeIsRequired(receiverId, msg)) {
                        view.removeMessageNotify(msg);
                    }
                }
            }
        };
        DbHelper.addChangedListener(Message.class, messageChangedListener);

        userChangedListener = new DbHelper.ChangedListener<User>() {
            @Override
            public void onDataSave(User... list) {
                for (User user : list) {
                    // Compares user ids exactly and case-sensitively, unlike the case-insensitive
                    // message filter. Every saved User is assumed to have a non-null id.
                    if (user.getId().equals(receiverId)) {
                        view.refreshUserDetails(user);
                    }
                }
            }

            // User deletions are ignored.
            @Override
            public void onDataDelete(User... list) {
            }
        };
        DbHelper.addChangedListener(User.class, userChangedListener);
    }

    @Override
    public void loadBeforeMessage(final String receiverId, Date time, int count) {

        chatRepository.loadUserMessageBeforeTarget(receiverId, time, count, new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> tResult) {
                // The earlier page is reversed before it reaches the view, while loadAfterMessage
                // passes its page in query order.
                Collections.reverse(tResult);
                view.loadBeforeMessageSuc(tResult);
            }
        });
    }

    @Override
    public void loadAfterMessage(String receiverId, Date time, int count) {
        chatRepository.loadUserMessageAfterTarget(receiverId, time, count, new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> tResult) {
                view.loadAfterMessageSuc(tResult);
            }
        });
    }

    @Override
    public void loadTargetNearlyMessage(String receiverId, Date time, int count) {
        // Unlike the other loads, this uses an Rx observer rather than a database callback. Only
        // onNext is overridden, so errors fall to BaseObserver's default handling.
        chatRepository.loadUserMessageNearlyTarget(receiverId, time, count, new BaseObserver<List<Message>>() {
            @Override
            public void onNext(List<Message> messages) {
                view.loadTargetNearlyMessageSuc(messages);
            }
        });
    }

    private boolean messageChangeIsRequired(String receiverId, Message message) {
        // A message belongs to this chat if receiverId sent it outside any group, or if it is
        // addressed to receiverId; both checks ignore case. A message from receiverId with a group
        // id "g1" and no receiver id is rejected. receiverId must not be null.
        return (receiverId.equalsIgnoreCase(message.getSenderId())
                && message.getGroupId() == null)
                || (message.getReceiverId() != null
                && receiverId.equalsIgnoreCase(message.getReceiverId()));
    }

    /**
     * localMessage is null for text and is the placeholder for file and voice. On code 0, the
     * server's MessageModel and its echoed requestId go to MessageCenter.dispatch. On a non-zero
     * code or an error, the placeholder is set to state 3 and its upload task is removed.
     */
    private void send(NewSendRequest request, final Message localMessage) {
        chatRepository.sendMessage(request, new BaseObserver<MessageSendResponse>() {
            @Override
            public void onNext(MessageSendResponse messageSendResponse) {
                if (messageSendResponse.getCode() == 0) {
                    MessageModel messageModel = messageSendResponse.getData().getMessageModel();
                    MessageCenter.instance().dispatch(messageModel, messageSendResponse.getData().getRequestId());

                } else {
                    // Text has no placeholder, so a failed text send only shows the toast.
                    if (localMessage != null) {
                        localMessage.changeAttachState(3);
                        FileUploadUtil.removeTask(localMessage.getId());
                    }
                    ToastUtil.showShortToast(messageSendResponse.getMsg());
                }
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                if (localMessage != null) {
                    localMessage.changeAttachState(3);
                    FileUploadUtil.removeTask(localMessage.getId());
                }
            }
        });
    }

    @Override
    public void sendText(String content, String receiverId) {
        // Text needs no upload or placeholder; the request is built and sent at once.
        createTextMsgRequest(content, receiverId);
    }

    @Override
    public void sendImage(File file, String receiverId) {
    }

    @Override
    public void sendFile(final File file, final String receiverId) {
        // The placeholder is created before uploading and set to state 2. Its id is registered
        // with FileUploadUtil and is used later as the requestId.
        final Message localMessage = createFileMsgLocal(file.getName(), file.length(), receiverId);
        localMessage.changeAttachState(2);
        FileUploadUtil.addTask(localMessage.getId());
        RequestBody fileBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencode"), file);
        // The file goes as a multipart form field named "file", using its original name.
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        chatRepository.upload(part, new BaseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                if (uploadResponse.getCode() == 0) {
                    String netUrl = null;
                    if (uploadResponse.getData().getSrc().substring(0, 4).equals("http")) {
                        netUrl = uploadResponse.getData().getSrc();
                    } else {
                        netUrl = "https:" + uploadResponse.getData().getSrc();
                    }
                    String name = netUrl.substring(netUrl.lastIndexOf("/"));
                    String pathUrl = FileDownloadUtilNew.FILE_CACHE_PATH + name;
                    // The message request is sent only after the copy succeeds. A failed copy
                    // marks the placeholder state 3 and sends nothing.
                    if (FileOperateUtil.copy(file, new File(pathUrl))) {
                        createFileMsgRequest(localMessage, netUrl, receiverId);
                    } else {
                        localMessage.changeAttachState(3);
                    }
                } else {
                    ToastUtil.showShortToast(uploadResponse.getMsg());
                    localMessage.changeAttachState(3);
                }
                // Removes the upload task on every onNext path, before the follow-up send
                // completes. send itself removes the task again only on failure.
                FileUploadUtil.removeTask(localMessage.getId());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                localMessage.changeAttachState(3);
                FileUploadUtil.removeTask(localMessage.getId());
            }
        });
    }

    @Override
    public void sendVoice(final File file, long time, final String receiverId) {
        // time is stored in the placeholder's voice body and later read back from it for the real
        // request.
        final Message localMessage = createVoiceMsgLocal(receiverId, time);
        localMessage.changeAttachState(2);

        FileUploadUtil.addTask(localMessage.getId());
        RequestBody voiceBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencode"), file);
        MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), voiceBody);
        chatRepository.upload(part, new BaseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                if (uploadResponse.getCode() == 0) {
                    String netUrl = null;
                    if (uploadResponse.getData().getSrc().substring(0, 4).equals("http")) {
                        netUrl = uploadResponse.getData().getSrc();
                    } else {
                        netUrl = "https:" + uploadResponse.getData().getSrc();
                    }
                    String name = netUrl.substring(netUrl.lastIndexOf("/"));
                    // Voice files are cached under a per-receiver path: VOICE_CACHE_PATH +
                    // receiverId + "/name".
                    String pathUrl = FileDownloadUtilNew.VOICE_CACHE_PATH + receiverId + name;
                    if (FileOperateUtil.copy(file, new File(pathUrl))) {
                        createVoiceMsgRequest(localMessage, netUrl, receiverId);
                    } else {
                        localMessage.changeAttachState(3);
                    }
                } else {
                    ToastUtil.showShortToast(uploadResponse.getMsg());
                    localMessage.changeAttachState(3);
                }

                FileUploadUtil.removeTask(localMessage.getId());
            }

            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                localMessage.changeAttachState(3);
                FileUploadUtil.removeTask(localMessage.getId());
            }
        });
    }

    @Override
    public void withdrawMessage(final String messageId) {
        chatRepository.withdrawMessage(messageId, new BaseObserver<WithdrawMessageResponse>() {
            @Override
            public void onNext(WithdrawMessageResponse withdrawMessageResponse) {
                if (withdrawMessageResponse.getCode() == 0) {
                    // On success, the local message with this id is looked up and marked as
                    // withdrawn.
                    ChatHelper.findSingleByID(messageId).withdrewMessage();
                } else {
                    // Failure shows a fixed long toast rather than the server's message.
                    ToastUtil.showLongToast("消息撤回失败");
                }
            }
        });
    }

    private void createTextMsgRequest(String text, String receiverId) {
        // 请求
        String body = ChatHelper.createTextMessageBody(text);
        // The text request sets no requestId, unlike the file and voice requests.
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(body);
        messageModel.setTo(receiverId);
        messageModel.setBodyType("text");
        messageModel.setGroupChat(false);
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        send(request, null);
    }

    private Message createFileMsgLocal(String fileName, long fileSize, String receiverId) {
        // 显示
        Message message;
        // The placeholder body has a null URL, because nothing has been uploaded yet.
        String body = ChatHelper.createFileMessageBody(null, fileName, fileSize);
        MessageModel messageModel = new MessageModel();
        messageModel.setBody(body);
        messageModel.setType("friend");
        messageModel.setBodyType("file");
        messageModel.setTo(receiverId);
        messageModel.setFrom(AccountUtil.getUserId());
        message = messageModel.build();
        message.setTimestamp(new Date(System.currentTimeMillis()));
        message.setAttachStatus(2);
        // The id is "test" plus the current milliseconds. It keys the upload task and becomes the
        // requestId.
        message.setId("test" + System.currentTimeMillis());
        return message;
    }

    private Message createVoiceMsgLocal(String receiverId, long time) {
        // 显示
        Message message;
        String body = ChatHelper.createVoiceMessageBody(null, time);
        MessageModel messageModel = new MessageModel();
        messageModel.setBody(body);
        messageModel.setType("friend");
        messageModel.setBodyType("voice");
        messageModel.setTo(receiverId);
        messageModel.setFrom(AccountUtil.getUserId());
        message = messageModel.build();
        message.setTimestamp(new Date(System.currentTimeMillis()));
        message.setAttachStatus(2);
        // Voice placeholders use a "local-" prefix on the current milliseconds.
        message.setId("local-" + System.currentTimeMillis());
        return message;
    }

    private void createFileMsgRequest(Message message, String netUrl, String receiverId) {
        Message.FileMessageBody fileMessageBody = message.formFileMessageBody();
        // Rebuilds the body from the placeholder's parsed name and size together with the real
        // URL.
        String body = ChatHelper.createFileMessageBody(netUrl, fileMessageBody.getName(), fileMessageBody.getSize());
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(body);
        messageModel.setTo(receiverId);
        messageModel.setBodyType("file");
        messageModel.setGroupChat(false);
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        // Carries the placeholder id, so send passes the response's requestId to
        // MessageCenter.dispatch.
        request.setRequestId(message.getId());
        send(request, message);
    }

    private void createVoiceMsgRequest(Message message, String netUrl, String receiverId) {
        // The duration comes back out of the placeholder's voice body, paired with the uploaded
        // URL.
        String body = ChatHelper.createVoiceMessageBody(netUrl, message.formVoiceMessageBody().getTime());
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(body);
        messageModel.setTo(receiverId);
        messageModel.setBodyType("voice");
        messageModel.setGroupChat(false);
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        request.setRequestId(message.getId());
        send(request, message);
    }

    @Override
    public void destroy() {
        super.destroy();
        // Removes both listeners registered by initDBListener.
        DbHelper.removeChangedListener(Message.class, messageChangedListener);
        DbHelper.removeChangedListener(User.class, userChangedListener);
    }
}
