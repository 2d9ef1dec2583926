/*
 * Sends image and text chat messages. Each send first builds a local Message with a generated id
 * and sets its attach state, then posts a NewSendRequest whose requestId is that id, so
 * MessageCenter can pair the server's returned message with the local one. Images take an extra
 * step: the file is uploaded first, and only the returned URL goes into the send request. Every
 * network call is asynchronous through BaseObserver callbacks. Failures set the local message to
 * state 5 for images and 7 for text, while success is handed to MessageCenter.
 */
package com.zenverix.tgzw.data.db.helper;

import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.model.MessageModel;
import com.zenverix.tgzw.data.model.MessageSendResponse;
import com.zenverix.tgzw.data.model.NewMessageModel;
import com.zenverix.tgzw.data.repository.ChatRepository;
import com.zenverix.tgzw.data.request.NewSendRequest;
import com.zenverix.tgzw.data.response.UploadResponse;
import com.zenverix.tgzw.rx.BaseObserver;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.FaceUtil;
import com.zenverix.tgzw.utils.NetworkUtils;
import com.zenverix.tgzw.utils.ToastUtil;

import java.io.File;
import java.util.Date;
import java.util.List;
import java.util.UUID;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class SendHelper {
    /**
     * Lazily created single instance; getInstance is synchronized so concurrent first calls create
     * only one.
     */
    private static SendHelper INSTANCE;

    public static synchronized SendHelper getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new SendHelper();
        }
        return INSTANCE;
    }

    public void sendImage(File file, String receiverId, String chatType) {
        final Message imgMsgLocal = createImageMsgLocal(file, receiverId, chatType);
        imgMsgLocal.changeAttachState(4);

        // The file is sent as a multipart part named "file", carrying the file's own name.
        RequestBody requestFile =
                RequestBody.create(MediaType.parse("application/x-www-form-urlencode"), file);
        MultipartBody.Part body =
                MultipartBody.Part.createFormData("file", file.getName(), requestFile);

        // The local message already exists in state 4 at this point, so an offline send stops here
        // with it in state 5 and no upload is attempted.
        if (!NetworkUtils.isNetWorkAvailable(Application.getInstance())) {
            imgMsgLocal.changeAttachState(5);
            return;
        }

        new ChatRepository().upload(body, new BaseObserver<UploadResponse>() {
            @Override
            public void onNext(UploadResponse uploadResponse) {
                // The upload counts as successful only on code 0; otherwise the server's msg is
                // shown as a toast and the message goes to state 5.
                if (uploadResponse.getCode() == 0) {
                    String urlSrc = null;
                    if (uploadResponse.getData().getSrc().substring(0, 4).equals("http")) {
                        urlSrc = uploadResponse.getData().getSrc();
                    } else {
                        urlSrc = "https:" + uploadResponse.getData().getSrc();
                    }

                    // The send request carries the uploaded URL, while the local message keeps the
                    // device file path in its body.
                    createImageMsgRequest(imgMsgLocal, urlSrc, receiverId, chatType);
                } else {
                    ToastUtil.showShortToast(uploadResponse.getMsg());
                    imgMsgLocal.changeAttachState(5);
                }
            }


            @Override
            public void onError(Throwable e) {
                // Transport errors go through BaseObserver's own handling first, then mark the
                // message state 5.
                super.onError(e);
                imgMsgLocal.changeAttachState(5);
            }
        });
    }


    /**
     * Builds the local text message. The ext JSON holds the @-mentions parsed from the content,
     * and hasAt is true when at least one mention is found.
     */
    private Message createTextMsgLocal(String content, String receiverId, String chatType) {
        List<Message.ExtBodyMessage.AtBean> list = FaceUtil.setAtPerson(content);
        String body = ChatHelper.createTextMessageBody(content);
        String ext = ChatHelper.createExtMessageBody(FaceUtil.setAtPerson(content));
        MessageModel model = new MessageModel();
        model.setBody(body);
        model.setType(chatType);
        model.setBodyType("text");
        model.setTo(receiverId);
        model.setFrom(AccountUtil.getUserId());
        model.setExt(ext);
        if (list.size() == 0) {
            model.setHasAt(false);
        } else {
            model.setHasAt(true);
        }
        final Message message = model.build();
        message.setTimestamp(new Date(System.currentTimeMillis()));
        // The id is the current millisecond count as text directly followed by a random UUID
        // string; it is reused as the requestId of the send.
        message.setId(System.currentTimeMillis() + UUID.randomUUID().toString());
        return message;
    }

    /**
     * Builds the server request for a text message. The body is made from the content passed in,
     * which for group chats has already been through FaceUtil.atHandler, and mentions are passed
     * through unchanged.
     */
    private void createTextMsgRequest(String chatType, Message message, List<String> mentions,
                                      String content, String receiverId) {
        String body = ChatHelper.createTextMessageBody(content);
        NewMessageModel model = new NewMessageModel();
        model.setBody(body);
        model.setTo(receiverId);
        model.setBodyType("text");
        // Any chat type other than "group" is sent as a non-group chat.
        if ("group".equals(chatType)) {
            model.setGroupChat(true);
        } else {
            model.setGroupChat(false);
        }
        model.setMentions(mentions);
        NewSendRequest newSendRequest = new NewSendRequest();
        newSendRequest.setData(model);
        // The local id becomes the request id, which the response echoes back for the
        // MessageCenter dispatch.
        newSendRequest.setRequestId(message.getId());
        sendText(newSendRequest, message);
    }

    /**
     * Local image messages put the file's device path in their body and set no ext or hasAt.
     */
    private Message createImageMsgLocal(File file, String receiverId, String chatType) {
        String body = ChatHelper.createImgMessageBody(file.getPath());
        MessageModel model = new MessageModel();
        model.setBody(body);
        model.setType(chatType);
        model.setBodyType("img");
        model.setTo(receiverId);
        model.setFrom(AccountUtil.getUserId());
        final Message message = model.build();
        message.setTimestamp(new Date(System.currentTimeMillis()));
        message.setId(System.currentTimeMillis() + UUID.randomUUID().toString());
        return message;
    }

    private void createImageMsgRequest(Message message, String src, String receiverId,
                                       String chatType) {
        String body = ChatHelper.createImgMessageBody(src);
        NewMessageModel model = new NewMessageModel();
        model.setBody(body);
        model.setTo(receiverId);
        model.setBodyType("img");

        // The group-chat flag is set here only for "group" and "friend".
        if ("group".equals(chatType)) {
            model.setGroupChat(true);
        } else if ("friend".equals(chatType)) {
            model.setGroupChat(false);
        }
        NewSendRequest newSendRequest = new NewSendRequest();
        newSendRequest.setData(model);
        newSendRequest.setRequestId(message.getId());
        sendImage(newSendRequest, message);
    }


    /**
     * Posts an image send request. On code 0 the server's message model goes to MessageCenter with
     * the echoed requestId; otherwise, and on errors, the local message goes to state 5.
     */
    private void sendImage(NewSendRequest newSendRequest, Message message) {
        new ChatRepository().sendMessage(newSendRequest, new BaseObserver<MessageSendResponse>() {
            @Override
            public void onNext(MessageSendResponse response) {
                if (response.getCode() == 0) {
                    MessageModel messageModel = response.getData().getMessageModel();
                    MessageCenter.instance().dispatch(messageModel,
                            response.getData().getRequestId());
                } else {
                    if (message != null) {
                        message.changeAttachState(5);
                    }
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (message != null) {
                    message.changeAttachState(5);
                }
            }
        });
    }

    /**
     * Entry point for text: the local message is built from the raw content and set to state 6,
     * then the request is built. Group chats send the content after FaceUtil.atHandler, and other
     * chats send it as typed.
     */
    public void sendTextLocal(List<String> mentions, String content, String receiverId,
                              String chatType) {
        Message msgLocal = createTextMsgLocal(content, receiverId, chatType);
        msgLocal.changeAttachState(6);
        if ("group".equals(chatType)) {
            createTextMsgRequest(chatType, msgLocal, mentions, FaceUtil.atHandler(content), receiverId);
        } else {
            createTextMsgRequest(chatType, msgLocal, mentions, content, receiverId);
        }
    }


    /**
     * Same flow as the image send, but failures and errors set the local message to state 7
     * instead of 5.
     */
    private void sendText(NewSendRequest newSendRequest, Message message) {
        new ChatRepository().sendMessage(newSendRequest, new BaseObserver<MessageSendResponse>() {
            @Override
            public void onNext(MessageSendResponse response) {
                if (response.getCode() == 0) {
                    MessageModel messageModel = response.getData().getMessageModel();
                    MessageCenter.instance().dispatch(messageModel,
                            response.getData().getRequestId());
                } else {
                    if (message != null) {
                        message.changeAttachState(7);
                    }
                    ToastUtil.showShortToast(response.getMsg());
                }
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
                if (message != null) {
                    message.changeAttachState(7);
                }
            }
        });
    }


}
