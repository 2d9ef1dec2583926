/*
 * The non-fast twin of GeoFenceFastReceiver: one shared receiver instance registered through
 * static methods. It listens for connectivity changes and the "normal.clock.in.broadcast" action.
 * It holds its own GenFenceChangeObserver list, separate from the fast receiver's. notifyObservers
 * sends enter or exit to every observer, in order of registration.
 */
package com.zenverix.tgzw.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;

import java.util.ArrayList;
import java.util.List;

public class GeoFenceReceiver extends BroadcastReceiver {

    private static class InstanceHolder {
        /**
         * Created once, the first time InstanceHolder is referenced.
         */
        private static final GeoFenceReceiver INSTANCE = new GeoFenceReceiver();
    }

    /**
     * 地理围栏接收者，需要在application ， activity 生命周期中注册接收者
     * @param context
     */
    public static void registerReceiver(Context context) {
        // Both the connectivity action and the clock-in action are delivered to the same
        // singleton.
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        String geoFenceAction = "normal.clock.in.broadcast";
        filter.addAction(geoFenceAction);
        context.registerReceiver(InstanceHolder.INSTANCE, filter);
    }

    public static void unRegisterReceiver(Context context) {
        // Throws IllegalArgumentException when this instance was never registered on the given
        // context.
        context.unregisterReceiver(InstanceHolder.INSTANCE);
    }

    private List<GenFenceChangeObserver> mObservers = new ArrayList<>();

    /**
     * Nulls are dropped, and an equal observer already present is not added again.
     */
    public static void registerObserver(GenFenceChangeObserver observer) {
        if (observer == null) return;
        //判断一下，预防重复添加
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    /**
     * Removes the first equal observer; absent or null observers leave the list as it is.
     */
    public static void unRegisterObserver(GenFenceChangeObserver observer) {
        if (observer == null) return;
        if (InstanceHolder.INSTANCE.mObservers == null) return;
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    /**
     * 进入围栏和离开围栏两种工作
     * @param geoFenceType
     */
    private void notifyObservers(GenFenceType geoFenceType) {
        // Only ENTER and EXIT dispatch; null notifies no observer.
        if (geoFenceType == GenFenceType.GEN_FENCE_ENTER) {
            for (GenFenceChangeObserver observer : mObservers) {
                observer.onEnterFence();
            }
        } else if (geoFenceType == GenFenceType.GEN_FENCE_EXIT) {
            for (GenFenceChangeObserver observer : mObservers) {
                observer.onExitFence();
            }
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
