/*
 * Drives a group chat screen. It forwards database changes for one group's messages and details to
 * the view, pages message history before, after or around a target time, and sends text, file and
 * voice messages. Text goes straight to send, while files and voice first get a local placeholder
 * Message, are uploaded and copied into the local cache under the uploaded name, and are only then
 * sent with the placeholder's id as request ID. initDBListener must run before destroy, which
 * unregisters both listeners it added.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ChatGroupContract;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Message;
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
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

/**
 * @Describe 群聊会话界面逻辑
 */
public class ChatGroupPresenter extends BasePresenter<ChatGroupContract.MessageGroupView> implements ChatGroupContract.Presenter {
    /**
     * Both listeners are kept so destroy can remove the same instances registered in
     * initDBListener.
     */
    private DbHelper.ChangedListener<Message> messageChangedListener;
    private final ChatRepository chatRepository;
    private DbHelper.ChangedListener<Group> groupChangedListener;

    public ChatGroupPresenter(ChatGroupContract.MessageGroupView view) {
        super(view);
        chatRepository = new ChatRepository();
    }


    @Override
    public void initDBListener(final String receiverId) {
        // 监听聊天消息
        messageChangedListener = new DbHelper.ChangedListener<Message>() {
            @Override
            public void onDataSave(Message... list) {
                // Saved or deleted messages reach the view only when they belong to receiverId and
                // are not update actions, as judged by messageChangeIsRequired.
                for (Message msg : list) {
                    if (messageChangeIsRequired(receiverId, msg)) {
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
        groupChangedListener = new DbHelper.ChangedListener<Group>() {
            @Override
            public void onDataSave(Group... list) {
                // Group ids are compared case-sensitively here, unlike message group ids, and
                // group deletions are ignored.
                for (Group group : list) {
                    //判断这是这个群的信息更新
                    if (group.getId().equals(receiverId)) {
                        view.refreshGroupDetails(group);
                    }
                }
            }

            @Override
            public void onDataDelete(Group... list) {

            }
        };
        DbHelper.addChangedListener(Group.class, groupChangedListener);
    }

    @Override
    public void loadBeforeMessage(String id, Date date, int limit) {
        chatRepository.loadGroupMessageBeforeTarget(id, date, limit, new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> results) {
                // Reverses the query's result order in place before handing it over;
                // loadAfterMessage passes its results unchanged.
                Collections.reverse(results);
                view.loadBeforeMessageSuc(results);

            }
        });

    }

    @Override
    public void loadAfterMessage(String id, Date date, int limit) {
        chatRepository.loadGroupMessageAfterTarget(id, date, limit, new QueryTransaction.QueryResultListCallback<Message>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Message> results) {
                view.loadAfterMessageSuc(results);

            }
        });
    }

    /**
     * 查询聊天记录定位消息附近消息
     */
    @Override
    public void loadTargetNearlyMessage(String id, Date date, int limit) {
        chatRepository.loadGroupMessageNearlyTarget(id, date, limit, new BaseObserver<List<Message>>() {
            @Override
            public void onNext(List<Message> results) {
                view.loadTargetNearlyMessageSuc(results);
            }

        });
    }

    /**
     * True only for a non-null target equal, ignoring case, to the message's group id and a body
     * type other than message_update_action; a null target filters everything out.
     */
    private boolean messageChangeIsRequired(String target, Message msg) {
        return target != null
                && target.equalsIgnoreCase(msg.getGroupId())
                && !msg.getBodyType().equals("message_update_action");
    }


    /**
     * Shared final step of every send. Success hands the server's message model and its request ID
     * to MessageCenter, while a rejection or transport error marks msg with attach state 3 and
     * drops its upload task. Text sends pass null here, so for them a rejection only shows a
     * toast.
     */
    private void send(NewSendRequest request, final Message msg) {
        chatRepository.sendMessage(request, new BaseObserver<MessageSendResponse>() {
            @Override
            public void onNext(MessageSendResponse messageSendResponse) {
                if (messageSendResponse.getCode() == 0) {
                    MessageModel messageModel = messageSendResponse.getData().getMessageModel();
                    MessageCenter.instance().dispatch(messageModel, messageSendResponse.getData().getRequestId());
                } else {//发送失败
                    if (msg != null) {
                        msg.changeAttachState(3);
                        FileUploadUtil.removeTask(msg.getId());
                    }
                    ToastUtil.showShortToast(messageSendResponse.getMsg());

                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (msg != null) {
                    msg.changeAttachState(3);
                    FileUploadUtil.removeTask(msg.getId());
                }
            }
        });
    }

    @Override
    public void sendText(List<String> at, String text, String to) {
        createTextMsgRequest(at, text, to);
    }

    /**
     * Text messages carry the mention list and no request ID, and pass no placeholder to send.
     */
    private void createTextMsgRequest(List<String> at, String text, String to) {
        String textMB = ChatHelper.createTextMessageBody(text);
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(textMB);
        messageModel.setTo(to);
        messageModel.setBodyType("text");
        messageModel.setGroupChat(true);
        messageModel.setMentions(at);
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        send(request, null);
    }


    /**
     * The placeholder gets attach state 2 and an upload task keyed by its id before uploading;
     * every failure path below sets state 3, and both callbacks remove that task.
     */
    @Override
    public void sendFile(final File file, final String to) {
        final Message fileMsgLocal = createFileMsgLocal(file.getName(), file.length(), to);
        fileMsgLocal.changeAttachState(2);
        FileUploadUtil.addTask(fileMsgLocal.getId());

        // The file is sent as multipart form field "file" under its own name.
        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencode"), file);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        chatRepository.upload(part, new BaseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                if (uploadResponse.getCode() == 0) {
                    String path;
                    // A src already starting with "http" is kept; otherwise "https:" is prefixed,
                    // which turns a scheme-relative "//host/path" into an absolute one.
                    if (uploadResponse.getData().getSrc().substring(0, 4).equals("http")) {
                        path = uploadResponse.getData().getSrc();
                    } else {
                        path = "https:" + uploadResponse.getData().getSrc();
                    }
                    // The name keeps its leading slash, e.g. a path ending in "/a.pdf" gives
                    // "/a.pdf", so it appends directly to the cache directory.
                    String name = path.substring(path.lastIndexOf("/"));
                    String cacheName = FileDownloadUtilNew.FILE_CACHE_PATH + name;
                    // The local file is copied into FileDownloadUtilNew's file cache under the
                    // uploaded name before sending; if the copy fails the message is marked with
                    // state 3 and never sent.
                    if (FileOperateUtil.copy(file, new File(cacheName))) {
                        createFileMsgRequest(fileMsgLocal, path, to);
                    } else {
                        fileMsgLocal.changeAttachState(3);
                    }
                } else {
                    ToastUtil.showShortToast(uploadResponse.getMsg());
                    fileMsgLocal.changeAttachState(3);

                }
                // This runs as soon as send is started, not when it completes. send marks the
                // placeholder failed if the server rejects the message or the request fails.
                FileUploadUtil.removeTask(fileMsgLocal.getId());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                fileMsgLocal.changeAttachState(3);
                FileUploadUtil.removeTask(fileMsgLocal.getId());
            }
        });


    }

    @Override
    public void sendImage(File file, String to) {

    }

    /**
     * Same upload, copy and send flow as sendFile, but the placeholder records the voice duration
     * and the cache copy goes under VOICE_CACHE_PATH plus the group id, e.g. group g1 and name
     * "/v.amr" give VOICE_CACHE_PATH + "g1/v.amr".
     */
    @Override
    public void sendVoice(final File file, final long voiceTime, final String to) {
        final Message voiceMsgLocal = createVoiceMsgLocal(to, voiceTime);
        voiceMsgLocal.changeAttachState(2);
        FileUploadUtil.addTask(voiceMsgLocal.getId());

        final RequestBody requestBody = RequestBody.create(MediaType.parse("application/x-www-form-urlencode"), file);
        final MultipartBody.Part part = MultipartBody.Part.createFormData("file", file.getName(), requestBody);
        chatRepository.upload(part, new BaseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                if (uploadResponse.getCode() == 0) {
                    String path;
                    if (uploadResponse.getData().getSrc().substring(0, 4).equals("http")) {
                        path = uploadResponse.getData().getSrc();
                    } else {
                        path = "https:" + uploadResponse.getData().getSrc();
                    }
                    String name = path.substring(path.lastIndexOf("/"));
                    String cacheName = FileDownloadUtilNew.VOICE_CACHE_PATH + to + name;
                    if (FileOperateUtil.copy(file, new File(cacheName))) {
                        createVoiceMsgRequest(voiceMsgLocal, path, to);
                    } else {
                        voiceMsgLocal.changeAttachState(3);
                    }
                } else {
                    ToastUtil.showShortToast(uploadResponse.getMsg());
                    voiceMsgLocal.changeAttachState(3);

                }
                FileUploadUtil.removeTask(voiceMsgLocal.getId());
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                voiceMsgLocal.changeAttachState(3);
                FileUploadUtil.removeTask(voiceMsgLocal.getId());
            }
        });
    }


    /**
     * Builds the voice placeholder: a body with no source yet and the given duration, type group,
     * the current user as sender, timestamp now and attach state 2.
     */
    private Message createVoiceMsgLocal(String to, long voiceTime) {
        //封装消息实体
        String voiceMB = ChatHelper.createVoiceMessageBody(null, voiceTime);
        MessageModel messageModel = new MessageModel();
        messageModel.setBody(voiceMB);
        messageModel.setType("group");
        messageModel.setBodyType("voice");
        messageModel.setTo(to);
        messageModel.setFrom(AccountUtil.getUserId());
        Message message = messageModel.build();
        message.setTimestamp(new Date(System.currentTimeMillis()));
        message.setAttachStatus(2);
        // The id is "local-" plus the current millisecond and serves as both the upload task key
        // and the send request ID.
        message.setId("local-" + System.currentTimeMillis());
        return message;
    }

    /**
     * Rebuilds the voice body with the uploaded src, reading the duration back from the
     * placeholder's body so it matches what was recorded locally.
     */
    private void createVoiceMsgRequest(Message message, String src, String to) {
        String voiceMB = ChatHelper.createVoiceMessageBody(src, message.formVoiceMessageBody().getTime());
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(voiceMB);
        messageModel.setTo(to);
        messageModel.setBodyType("voice");
        messageModel.setGroupChat(true);
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        // Setting the placeholder id as request ID and passing the placeholder lets send mark this
        // message failed on rejection or error.
        request.setRequestId(message.getId());
        send(request, message);
    }

    @Override
    public void withdrawMessage(final String target) {
        chatRepository.withdrawMessage(target, new BaseObserver<WithdrawMessageResponse>() {
            @Override
            public void onNext(WithdrawMessageResponse withdrawMessageResponse) {
                if (withdrawMessageResponse.getCode() == 0) {
                    // On success the local copy of the target message is looked up by id and
                    // marked withdrawn; failures show the server message.
                    ChatHelper.findSingleByID(target).withdrewMessage();
                } else {
                    ToastUtil.showLongToast(withdrawMessageResponse.getMsg());
                }
            }
        });
    }

    /**
     * Removes both listeners after the base teardown so later database changes stop reaching this
     * presenter.
     */
    @Override
    public void destroy() {
        super.destroy();

        DbHelper.removeChangedListener(Message.class, messageChangedListener);
        DbHelper.removeChangedListener(Group.class, groupChangedListener);
    }

    private Message createFileMsgLocal(String name, long size, String to) {
        //封装消息实体
        String fileMB = ChatHelper.createFileMessageBody(null, name, size);
        MessageModel messageModel = new MessageModel();
        messageModel.setBody(fileMB);
        messageModel.setType("group");
        messageModel.setBodyType("file");
        messageModel.setTo(to);
        messageModel.setFrom(AccountUtil.getUserId());
        Message message = messageModel.build();
        message.setTimestamp(new Date(System.currentTimeMillis()));
        message.setAttachStatus(2);
        // File placeholders use "test" plus the current millisecond as id, which serves as the
        // upload task key and request ID.
        message.setId("test" + System.currentTimeMillis());
        return message;
    }

    private void createFileMsgRequest(Message message, String src, String to) {
        // Name and size are read back from the placeholder's body and combined with the uploaded
        // src.
        Message.FileMessageBody body = message.formFileMessageBody();
        String fileMB = ChatHelper.createFileMessageBody(src, body.getName(), body.getSize());
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(fileMB);
        messageModel.setTo(to);
        messageModel.setBodyType("file");
        messageModel.setGroupChat(true);
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        request.setRequestId(message.getId());
        send(request, message);
    }

}
