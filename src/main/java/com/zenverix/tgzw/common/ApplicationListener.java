/*
 * Follows every activity's lifecycle to tell when the app as a whole enters or leaves the
 * foreground. On entry it fetches new messages and starts the IM connection for a logged-in
 * account. On exit it stops that connection, saves the last message id and turns off push. While
 * an activity is resumed it also observes network changes, posting string events on EventBus and
 * restarting the IM connection when the network comes back.
 */
package com.zenverix.tgzw.common;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;

import com.igexin.sdk.PushManager;
import com.zenverix.tgzw.data.db.helper.ChatHelper;
import com.zenverix.tgzw.im.IMHub;
import com.zenverix.tgzw.netcheck.NetStateChangeObserver;
import com.zenverix.tgzw.netcheck.NetStateChangeReceiver;
import com.zenverix.tgzw.netcheck.NetworkType;
import com.zenverix.tgzw.utils.AccountUtil;

import org.greenrobot.eventbus.EventBus;

public class ApplicationListener
        implements Application.ActivityLifecycleCallbacks, NetStateChangeObserver {

    /**
     * Counts started but not yet stopped activities: 0 means background, and the step from 0 to 1
     * means foreground. Moving from activity A to B starts B before A stops, so the count goes 1,
     * 2, 1 and no false background switch is seen.
     */
    private int foregroundCount = 0;

    @Override public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        NetStateChangeReceiver.registerReceiver(Application.getInstance());
    }

    @Override public void onActivityDestroyed(Activity activity) {
        try {
            // Exceptions from unregistering are printed and swallowed, so a destroy callback never
            // crashes on them.
            NetStateChangeReceiver.unRegisterReceiver(Application.getInstance());
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override public void onActivityStarted(Activity activity) {
        foregroundCount++;
        if (foregroundCount == 1) {
            Log.d("signalrApp", "后台切换到前台");
            if (AccountUtil.isLogin()){
                ChatHelper.getNewMessageList();
                // IMHub.start runs on a new thread rather than inside the lifecycle callback on
                // the main thread.
                new Thread() {
                    @Override public void run() {
                        IMHub.getInstance().start();
                    }
                }.start();
            }
        }
    }

    @Override public void onActivityResumed(Activity activity) {
        // The observer is attached only while some activity is resumed and detached on pause, so
        // network events arrive only then.
        NetStateChangeReceiver.registerObserver(this);
    }

    @Override public void onActivityPaused(Activity activity) {
        NetStateChangeReceiver.unRegisterObserver(this);
    }

    @Override public void onActivityStopped(Activity activity) {
        foregroundCount--;
        if (foregroundCount == 0) {
            Log.d("signalrApp", "前台切换到后台");
            IMHub.getInstance().stop();
            AccountUtil.saveLastMessageId();
            PushManager.getInstance().turnOffPush(Application.getInstance());
        }
    }

    @Override public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override public void onNetDisconnected() {
        Log.e("net", "网络断开");
        EventBus.getDefault().post("network.off");
    }

    @Override public void onNetConnected(NetworkType networkType) {
        Log.e("net", "网络连接");
        EventBus.getDefault().post("network.on");
        new Thread() {
            @Override public void run() {
                IMHub.getInstance().start();
            }
        }.start();
    }
}
