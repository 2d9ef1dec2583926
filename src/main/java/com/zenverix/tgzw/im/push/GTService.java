/*
 * Handles Getui intent-service callbacks. Each transmitted payload is parsed as a JSON
 * MessageModel. Read and withdraw update actions change the locally stored Message and return.
 * Other body types are handed to MessageCenter.dispatch. After that, a chat notification may be
 * posted. Online-state changes either save the last message id or request the new message list,
 * and the remaining callbacks only log.
 */
package com.zenverix.tgzw.im.push;

import android.content.Context;
import android.util.Log;

import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.microsoft.signalr.HubConnectionState;
import com.zenverix.tgzw.common.Application;
import com.zenverix.tgzw.data.center.MessageCenter;
import com.zenverix.tgzw.data.db.Message;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.data.db.helper.DbHelper;
import com.zenverix.tgzw.data.db.helper.GroupHelper;
import com.zenverix.tgzw.data.db.helper.MessageHelper;
import com.zenverix.tgzw.data.db.helper.SystemHelper;
import com.zenverix.tgzw.data.db.helper.UserHelper;
import com.zenverix.tgzw.data.model.MessageModel;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.im.NotificationUtil;
import com.zenverix.tgzw.ui.activity.MainActivity;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.CheckUtils;
import com.zenverix.tgzw.utils.GsonUtil;

public class GTService extends GTIntentService {
    /**
     * Passed as the notification id to sendChatMsg and post-incremented, so successive
     * notifications from this service instance get 1, 2, 3 and so on.
     */
    private int nid = 1;

    public GTService() {
    }

    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveClientId(Context context, String clientId) {
        Log.i("PUSH_LOG", "onReceiveClientId:   " +  clientId);
    }

    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {
        // new String(byte[]) decodes with the platform default charset; the payload is decoded the
        // same way again for parsing below.
        Log.i("PUSH_LOG", "onReceiveMessageData" +  new String(msg.getPayload()));
        NotificationUtil notificationUtil=new NotificationUtil(context);
        String pushMessage=new String(msg.getPayload());
        MessageModel messageModel = null;
        try {
            // Malformed JSON, or a null body type hitting equals, throws inside the try and goes
            // to the catch, which returns.
            messageModel= GsonUtil.getGson().fromJson(pushMessage, MessageModel.class);
            if (messageModel.getBodyType().equals("message_update_action")){
                Message.UpdateActionMessage actionMessage= GsonUtil.getGson().fromJson(messageModel.getBody(), Message.UpdateActionMessage.class);
                if (actionMessage.getAction().equals("read")){
                    Message message= MessageHelper.findFromLocal(actionMessage.getTarget());
                    if (message!=null){
                        // && binds tighter than ||, so this reads (readCount > count && readCount
                        // > 0) || count == 0. The stored count can only drop or be reset to zero.
                        // With 5 stored, an update of 3 is saved, an update of 7 is ignored, and
                        // an update of 0 is always saved.
                        if (message.getReadCount()>actionMessage.getCount()&&message.getReadCount()>0 || actionMessage.getCount()==0){
                            message.setReadCount(actionMessage.getCount());
                            DbHelper.save(Message.class, message);
                        }
                    }
                    // Read updates end here and never notify; so do withdraw updates below.
                    return;
                }else if (actionMessage.getAction().equals("withdraw")){
                    // A target id with no local message is ignored. Otherwise the change is left
                    // to withdrewMessage.
                    Message message= MessageHelper.findFromLocal(actionMessage.getTarget());
                    if (message!=null){
                        message.withdrewMessage();
                    }
                    return;
                }
            }else {
                //收到新消息
                MessageCenter.instance().dispatch(messageModel, null);
            }

        } catch (Exception e) {
            // A payload that failed to apply raises no notification.
            Log.e("PUSH_LOG", "onReceiveMessageData", e);
            return;
        }
        // Notifies only if the payload was applied, the app is in the background and the hub
        // reports CONNECTED.
        if (messageModel != null && CheckUtils.isBackground(Application.getInstance())&& HubConnectionState.CONNECTED.toString().equals(IMHub.getInstance().getConnectionState())) {
            // Reached by dispatched new messages and by update actions other than read or
            // withdraw. The body is read as a TextMessageBody only to get its content for the
            // notification text.
            Message.TextMessageBody textMessageBody = GsonUtil.getGson().fromJson(messageModel.getBody(), Message.TextMessageBody.class);
            // Messages whose sender equals the current user id never produce a notification.
            if(AccountUtil.getUserId().equals(messageModel.getFrom())){
                return;
            }

            // The type picks the title. For group it is the group's name, with "sender：content" as
            // the text. For friend it is the sender's name, and for system it is the system
            // entry's name. Each needs isNotify true on that local record, and any other type
            // posts nothing.
            if (messageModel.getType().equals("group")&& GroupHelper.findFromLocalById(messageModel.getTo()).isNotify()){
                notificationUtil.sendChatMsg(nid++,GroupHelper.findFromLocalById(messageModel.getTo()).getName(), UserHelper.findFromLocalById(messageModel.getFrom()).getName()+"："+textMessageBody.getContent(), MainActivity.class);
            }else if (messageModel.getType().equals("friend")&&UserHelper.findFromLocalById(messageModel.getFrom()).isNotify()){
                notificationUtil.sendChatMsg(nid++,UserHelper.findFromLocalById(messageModel.getFrom()).getName(), textMessageBody.getContent(), MainActivity.class);
            }else if (messageModel.getType().equals("system")&& SystemHelper.findFromLocal(messageModel.getFrom()).isNotify()){
                notificationUtil.sendChatMsg(nid++,SystemHelper.findFromLocal(messageModel.getFrom()).getName(), textMessageBody.getContent(), MainActivity.class);
            }
        }
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        // Going offline calls saveLastMessageId; coming back online calls
        // ChatHelper.getNewMessageList.
        if (!online){
            AccountUtil.saveLastMessageId();
        }else {
            ChatHelper.getNewMessageList();
        }
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        Log.i("PUSH_LOG", "onReceiveCommandResult");

        Log.d(TAG, "onReceiveCommandResult -> " + cmdMessage);

        int action = cmdMessage.getAction();

        // 10010：绑定别名结果
        if (action == 10010) {
            // The cast assumes action 10010 arrives as a BindAliasCmdMessage; any other subclass
            // would throw ClassCastException. Only sn and code are used, and only for logging.
            BindAliasCmdMessage bindAliasCmdMessage = (BindAliasCmdMessage) cmdMessage;
            String sn = bindAliasCmdMessage.getSn();
            String code = bindAliasCmdMessage.getCode();

            Log.d(TAG, "bind alias result sn = " + sn + ", code = " + code);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage gtNotificationMessage) {
        // Notification arrival and click callbacks only log; clicks start no navigation here.
        Log.i("PUSH_LOG", "onNotificationMessageArrived" + gtNotificationMessage);
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage gtNotificationMessage) {
        Log.i("PUSH_LOG", "onNotificationMessageClicked");
    }
}
