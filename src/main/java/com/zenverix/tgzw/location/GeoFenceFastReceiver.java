/*
 * A single receiver instance, with static methods to register or unregister it on a Context. It
 * listens for connectivity changes and the "normal.clock.fast.broadcast" action. It also keeps an
 * observer list of GenFenceChangeFastObserver. notifyObservers calls either onEnterFence or
 * onExitFence on each observer, in the order they were added.
 */
package com.zenverix.tgzw.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceFastReceiver extends BroadcastReceiver {

    /**
     * INSTANCE is built once, when InstanceHolder is first touched by any static method.
     */
    private static class InstanceHolder {
        private static final GeoFenceFastReceiver INSTANCE = new GeoFenceFastReceiver();
    }

    /**
     * 地理围栏接收者，需要在application ， activity 生命周期中注册接收者
     * @param context
     */
    public static void registerReceiver(Context context) {
        // The filter matches both CONNECTIVITY_ACTION and the custom action, so either one reaches
        // this instance.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        String geoFenceAction = "normal.clock.fast.broadcast";
        filter.addAction(geoFenceAction);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }

    public static void unRegisterReceiver(Context context) {
        // Android throws IllegalArgumentException if this instance is not registered with that
        // context, so calls must pair with registerReceiver.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    private List<GenFenceChangeFastObserver> mObservers = new ArrayList<>();

    /**
     * Null is ignored, and contains uses equals, so an observer already in the list is not added
     * twice.
     */
    public static void registerObserver(GenFenceChangeFastObserver observer) {
        if (observer == null) return;
        //判断一下，预防重复添加
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    /**
     * Removal uses equals; an observer not in the list leaves it unchanged.
     */
    public static void unRegisterObserver(GenFenceChangeFastObserver observer) {
        if (observer == null) return;
        if (InstanceHolder.INSTANCE.mObservers == null) return;
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    /**
     * 进入围栏和离开围栏两种工作
     * @param geoFenceType
     */
    private void notifyObservers(GenFenceType geoFenceType) {
        // A null or unmatched type notifies nobody.
        if (geoFenceType == GenFenceType.GEN_FENCE_ENTER) {
            for (GenFenceChangeFastObserver observer : mObservers) {
                observer.onEnterFence();
            }
        } else if (geoFenceType == GenFenceType.GEN_FENCE_EXIT) {
            for (GenFenceChangeFastObserver observer : mObservers) {
                observer.onExitFence();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
