/*
 * Gathers the targets a message can be forwarded to, and sends text, image or file messages to a
 * chosen target. Contacts come from the local contact store as User objects. Groups are also
 * turned into User objects, so the view can show both kinds of target the same way. Each send
 * method builds a body with ChatHelper and wraps it in a NewMessageModel and a NewSendRequest. The
 * request then goes through send, which hands a successful result to MessageCenter and shows a
 * toast on failure.
 */
package com.zenverix.tgzw.presenter;

import com.raizlabs.android.dbflow.structure.database.transaction.QueryTransaction;
import com.zenverix.tgzw.baselibrary.base.BasePresenter;
import com.zenverix.tgzw.contract.ForwardContract;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.Group;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.User;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.model.MessageModel;
import com.zenverix.tgzw.data.model.MessageSendResponse;
import com.zenverix.tgzw.data.model.NewMessageModel;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.repository.ContactRepository;
import com.zenverix.tgzw.data.request.NewSendRequest;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.FileUploadUtil;
import com.zenverix.tgzw.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class ForwardPresenter extends BasePresenter<ForwardContract.ForwardView> implements ForwardContract.Presenter {
    /**
     * Holds the contacts from the last load. It is cleared at the start of each loadContact, and
     * the view receives this same list instance.
     */
    private List<User> users = new ArrayList<>();
    /**
     * Holds the group targets, each built as a User with the group's name, id and avatar, so the
     * view can list them like contacts.
     */
    private List<User> groups = new ArrayList<>();
    private final ContactRepository repository = new ContactRepository();

    private final ChatRepository chatRepository = new ChatRepository();

    public ForwardPresenter(ForwardContract.ForwardView view) {
        super(view);
    }

    @Override
    public void loadContact() {
        // The list is cleared before the query so that a repeated load does not add the same
        // contacts twice.
        users.clear();
        repository.loadAllContact(new QueryTransaction.QueryResultListCallback<User>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<User> tResult) {
                users.addAll(tResult);
                view.loadContactSuccess(users);
            }
        });
    }

    /**
     * The message may be null, and the three send paths in this class always pass null. In that
     * case a failure only shows a toast or the observer's default error handling. When a message
     * is given, a failure also sets its attach state to 3 and removes its upload task by message
     * id.
     */
    private void send(NewSendRequest request, Message message) {
        chatRepository.sendMessage(request, new BaseObserver<MessageSendResponse>() {
            @Override
            public void onNext(MessageSendResponse response) {
                if (response.getCode() == 0){
                    MessageModel messageModel = response.getData().getMessageModel();
                    // A successful reply carries the stored message model and the request id, and
                    // both go to MessageCenter for dispatch.
                    MessageCenter.instance().dispatch(messageModel,response.getData().getRequestId());
                }else{
                    if (message != null) {
                        message.changeAttachState(3);
                        FileUploadUtil.removeTask(message.getId());
                    }
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (message != null) {
                    message.changeAttachState(3);
                    FileUploadUtil.removeTask(message.getId());
                }
            }
        });
    }

    @Override
    public void sendText(String content, String to, String chatType) {
        createTextMsgRequest(content,to,chatType);
    }

    private void createTextMsgRequest(String content, String to, String chatType) {
        String body = ChatHelper.createTextMessageBody(content);
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(body);
        messageModel.setTo(to);
        messageModel.setBodyType("text");
        // Only the exact string "group" marks a group chat, and any other value is sent as
        // one-to-one. A null chatType throws a NullPointerException here.
        messageModel.setGroupChat(chatType.equals("group"));
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        send(request,null);
    }

    @Override
    public void sendImage(String url, String to, String chatType) {
        createImageMsgRequest(url,to,chatType);
    }

    private void createImageMsgRequest(String url, String to, String chatType) {
        String body = ChatHelper.createImgMessageBody(url);
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(body);
        messageModel.setTo(to);
        messageModel.setBodyType("img");
        messageModel.setGroupChat(chatType.equals("group"));
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        send(request,null);
    }

    @Override
    public void sendFile(Message.FileMessageBody fileMessageBody, String to, String chatType) {
        // The file body is rebuilt from the given body's url, name and size, so no upload happens
        // here.
        String body = ChatHelper.createFileMessageBody(fileMessageBody.getUrl(), fileMessageBody.getName(), fileMessageBody.getSize());
        NewMessageModel messageModel = new NewMessageModel();
        messageModel.setBody(body);
        messageModel.setTo(to);
        messageModel.setBodyType("file");
        messageModel.setGroupChat(chatType.equals("group"));
        NewSendRequest request = new NewSendRequest();
        request.setData(messageModel);
        send(request,null);
    }

    @Override
    public void getGroups() {
        // Cleared for the same reason as users, so that a repeated getGroups does not add
        // duplicates.
        groups.clear();
        repository.loadAllGroups(new QueryTransaction.QueryResultListCallback<Group>() {
            @Override
            public void onListQueryResult(QueryTransaction transaction, List<Group> tResult) {
                for (Group group : tResult) {
                    User user = new User();
                    user.setName(group.getName());
                    user.setId(group.getId());
                    if (group.getAvatar().startsWith("http")){
                        user.setAvatar(group.getAvatar());
                    }else{
                        user.setAvatar("https:" + group.getAvatar());
                    }
                    groups.add(user);
                }

                view.loadGroupSuccess(groups);
            }
        });
    }
}
