/*
 * initPush starts all vendor push SDKs in one call. The order is: Getui with a debug logger, then
 * Xiaomi registration, then an HMS token request on a background thread. Next come vivo init and
 * turnOnPush, and finally Heytap init, a notification-permission request and registration if
 * supported. In this file only the Heytap onRegister callback stores a token, and only on an OPPO
 * ROM.
 */
package com.zenverix.tgzw.im.push;

import android.content.Context;
import android.util.Log;

import com.heytap.msp.push.HeytapPushManager;
import com.heytap.msp.push.callback.ICallBackResultService;
import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.igexin.sdk.IUserLoggerInterface;
import com.zenverix.tgzw.utils.AccountUtil;
import com.zenverix.tgzw.utils.RomUtil;
import com.vivo.push.IPushActionListener;
import com.vivo.push.PushClient;
import com.xiaomi.mipush.sdk.MiPushClient;

public class PushManager {

    static public void initPush(Context context) {
        com.igexin.sdk.PushManager.getInstance().initialize(context);
        // Getui's internal log lines go to logcat under PUSH_LOG, the same tag GTService uses, so
        // both appear in one filter.
        com.igexin.sdk.PushManager.getInstance().setDebugLogger(context, new IUserLoggerInterface() {
            @Override
            public void log(String s) {
                Log.i("PUSH_LOG", s);
            }
        });
        // Registers with the Xiaomi SDK using the MI_APP_ID and MI_APP_KEY constants declared at
        // the bottom of the class.
        MiPushClient.registerPush(context, MI_APP_ID, MI_APP_KEY);
        // HmsInstanceId.getToken blocks, so it runs on its own thread instead of the caller's. The
        // token is only logged here, and an ApiException is logged and dropped.
        new Thread() {
            @Override
            public void run() {
                try {
                    //从agconnect-services.json文件中读取appId
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    String token = HmsInstanceId.getInstance(context).getToken(appId, "HCM");
                    Log.i("pushToken", "get token: " + token);
                } catch (ApiException e) {
                    Log.e("pushToken", "get token failed, " + e);
                }
            }
        }.start();
        PushClient.getInstance(context).initialize();
        // The listener logs the current regId on every state change, without checking the state
        // value.
        PushClient.getInstance(context).turnOnPush(new IPushActionListener() {
            @Override
            public void onStateChanged(int state) {
                Log.i("vivo","onRegId===" + PushClient.getInstance(context).getRegId());
            }
        });
        HeytapPushManager.init(context, true);
        //请求通知权限
        HeytapPushManager.requestNotificationPermission();
        if (HeytapPushManager.isSupportPush()) {
            // Registration is attempted only when isSupportPush is true. onRegister saves the
            // registerId on an OPPO ROM whatever the result code is.
            HeytapPushManager.register(context, OPPO_APP_KEY, OPPO_APP_SECRET, new ICallBackResultService() {
                @Override
                public void onRegister(int code, String registerId) {
                    Log.i("oppo","onRegister===" + registerId);
                    if (RomUtil.isOppo()) {
                        AccountUtil.savePushToken(registerId);
                    }

                }

                // The unregister, push-time, push-status and notification-status callbacks only
                // log their codes.
                @Override
                public void onUnRegister(int code) {
                    Log.i("oppo","onUnRegister===" + code);

                }

                @Override
                public void onSetPushTime(int code, String result) {
                    Log.d("oppo", "SetPushTime，code=" + code + ",result:" + result);
                }


                @Override
                public void onGetPushStatus(int code, int status) {
                    Log.d("oppo", "Push状态，code=" + code + ",status=" + status);
                }

                @Override
                public void onGetNotificationStatus(int code, int status) {
                    Log.d("oppo", "通知状态，code=" + code + ",status=" + status);

                }
            });
        }
    }


    /* Android集成厂商SDK的APP推送平台中申请的AppID  和  APP Key*/
    public static final String MI_APP_ID = "YOUR_MI_APP_ID";
    /**
     * Passed with MI_APP_ID to MiPushClient.registerPush.
     */
    public static final String MI_APP_KEY = "YOUR_MI_APP_KEY";

    /* OPPO推送的AppKey  和  AppSecret*/
    public static final String OPPO_APP_KEY = "YOUR_OPPO_APP_KEY";
    /**
     * Passed with OPPO_APP_KEY to HeytapPushManager.register.
     */
    public static final String OPPO_APP_SECRET = "YOUR_OPPO_APP_SECRET";

}
