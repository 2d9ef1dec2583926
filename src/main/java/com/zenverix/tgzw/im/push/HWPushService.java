/*
 * Receives HMS push token callbacks. Both onNewToken overloads log the token and store it through
 * AccountUtil.savePushToken only when RomUtil.isEmui() is true, so other ROMs keep whatever token
 * their own vendor registration saves.
 */
package com.zenverix.tgzw.im.push;

import android.os.Bundle;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RomUtil;

/**
 * 继承HmsMessageService：该类用于接收华为推送的消息等信息
 */

public class HWPushService extends HmsMessageService {
    @Override
    public void onNewToken(String token) {
        super.onNewToken(token);
        Log.i("HWPush", "token===" + token);
        if (RomUtil.isEmui()) {
            AccountUtil.savePushToken(token);
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        super.onNewToken(token, bundle);
        Log.i("HWPush", "token===" + token);
        if (RomUtil.isEmui()) {
            AccountUtil.savePushToken(token);
        }
    }

}
