package com.zenverix.tgzw.im.push;

import com.vivo.push.sdk.OpenClientPushMessageReceiver;

/**
 * 继承OpenClientPushMessageReceiver：该类用于接收vivo推送的消息
 */

public class VIVOPushReceiver extends OpenClientPushMessageReceiver {
}
