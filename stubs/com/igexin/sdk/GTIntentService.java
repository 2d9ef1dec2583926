// Stand-in for the Getui SDK (com.igexin.sdk.GTIntentService): the app's subclass, declared in the
// manifest with an intent-filter on ACTION_MESSAGE, receives the push events as Intents (on a worker
// thread) and gets the matching callback. PushManager.initialize sends the client id and the online
// state this way; any other sender (a test, adb) uses the same Intent:
//   action   ACTION_MESSAGE = "com.igexin.sdk.action.service.message"
//   extra    EXTRA_EVENT (String), one of:
//     EVENT_SERVICE_PID          + EXTRA_PID (int)               -> onReceiveServicePid
//     EVENT_CLIENT_ID            + EXTRA_CLIENT_ID (String)      -> onReceiveClientId
//     EVENT_MESSAGE_DATA         + EXTRA_PAYLOAD (byte[])        -> onReceiveMessageData (dropped while
//                                                                   push is turned off)
//     EVENT_ONLINE_STATE         + EXTRA_ONLINE (boolean)        -> onReceiveOnlineState
//     EVENT_COMMAND_RESULT       + EXTRA_CMD_ACTION (int); for 10010 also EXTRA_SN, EXTRA_CODE (String)
//                                                                -> onReceiveCommandResult
//     EVENT_NOTIFICATION_ARRIVED + EXTRA_TITLE, EXTRA_CONTENT (String) -> onNotificationMessageArrived
//     EVENT_NOTIFICATION_CLICKED + EXTRA_TITLE, EXTRA_CONTENT (String) -> onNotificationMessageClicked
package com.igexin.sdk;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends IntentService {
    public static final String TAG = "GTIntentService";

    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.service.message";
    public static final String EXTRA_EVENT = "gt_event";
    public static final String EVENT_SERVICE_PID = "service_pid";
    public static final String EVENT_CLIENT_ID = "client_id";
    public static final String EVENT_MESSAGE_DATA = "message_data";
    public static final String EVENT_ONLINE_STATE = "online_state";
    public static final String EVENT_COMMAND_RESULT = "command_result";
    public static final String EVENT_NOTIFICATION_ARRIVED = "notification_arrived";
    public static final String EVENT_NOTIFICATION_CLICKED = "notification_clicked";
    public static final String EXTRA_PID = "gt_pid";
    public static final String EXTRA_CLIENT_ID = "gt_client_id";
    public static final String EXTRA_PAYLOAD = "gt_payload";
    public static final String EXTRA_ONLINE = "gt_online";
    public static final String EXTRA_CMD_ACTION = "gt_cmd_action";
    public static final String EXTRA_SN = "gt_sn";
    public static final String EXTRA_CODE = "gt_code";
    public static final String EXTRA_TITLE = "gt_title";
    public static final String EXTRA_CONTENT = "gt_content";

    public GTIntentService() {
        super(TAG);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent == null || !ACTION_MESSAGE.equals(intent.getAction())) {
            return;
        }
        String event = intent.getStringExtra(EXTRA_EVENT);
        if (event == null) {
            return;
        }
        Context context = this;
        switch (event) {
            case EVENT_SERVICE_PID:
                onReceiveServicePid(context, intent.getIntExtra(EXTRA_PID, 0));
                break;
            case EVENT_CLIENT_ID:
                onReceiveClientId(context, intent.getStringExtra(EXTRA_CLIENT_ID));
                break;
            case EVENT_MESSAGE_DATA:
                if (!PushManager.getInstance().isPushTurnedOn(context)) {
                    Log.i(TAG, "push is turned off, message dropped");
                    break;
                }
                byte[] payload = intent.getByteArrayExtra(EXTRA_PAYLOAD);
                // If the payload extra is missing, the stub passes an empty array. The message
                // carries only the payload, unlike the Getui SDK's GTTransmitMessage, which also
                // carries task and message ids.
                onReceiveMessageData(context, new GTTransmitMessage(payload == null ? new byte[0] : payload));
                break;
            case EVENT_ONLINE_STATE:
                onReceiveOnlineState(context, intent.getBooleanExtra(EXTRA_ONLINE, false));
                break;
            case EVENT_COMMAND_RESULT:
                int action = intent.getIntExtra(EXTRA_CMD_ACTION, 0);
                // In this stub, only action 10010 gets a subclass. Every other action, such as
                // 10009 (set tag) or 10011 (unbind alias), arrives as a plain GTCmdMessage that
                // has only its action. The Getui SDK instead hands over its own result subclass
                // for those actions, with their sn and code.
                onReceiveCommandResult(context, action == BindAliasCmdMessage.ACTION_BIND_ALIAS
                        ? new BindAliasCmdMessage(intent.getStringExtra(EXTRA_SN), intent.getStringExtra(EXTRA_CODE))
                        : new GTCmdMessage(action));
                break;
            case EVENT_NOTIFICATION_ARRIVED:
                onNotificationMessageArrived(context, new GTNotificationMessage(
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
                break;
            case EVENT_NOTIFICATION_CLICKED:
                onNotificationMessageClicked(context, new GTNotificationMessage(
                        intent.getStringExtra(EXTRA_TITLE), intent.getStringExtra(EXTRA_CONTENT)));
                break;
            default:
                Log.w(TAG, "unknown event " + event);
        }
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientId);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
