/*
 * Turns system connectivity broadcasts into connected or disconnected callbacks for registered
 * observers. Screens call registerReceiver and unRegisterReceiver in pairs; a counter tied to the
 * application context makes the first register attach the receiver and the last unregister detach
 * it. Observers are added and removed on their own, whether or not the receiver is attached. On
 * each broadcast, onReceive reads the active network through getNetworkType and notifyObservers
 * calls every observer with the result.
 */
package com.zenverix.tgzw.netcheck;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives connectivity changes and tells the registered observers. One shared instance, held by
 * InstanceHolder, carries both the Android registration and the observer list.
 */
public class NetStateChangeReceiver extends BroadcastReceiver {

    /**
     * INSTANCE is built when this nested class is first touched, and class initialization makes
     * that happen once.
     */
    private static class InstanceHolder {
        private static final NetStateChangeReceiver INSTANCE = new NetStateChangeReceiver();
    }

    private List<NetStateChangeObserver> mObservers = new ArrayList<>();
    /**
     * Application context the receiver is attached to, or null after the last unregister.
     */
    private Context mRegisteredTo;
    /**
     * Register calls not yet matched by an unregister for mRegisteredTo; two screens registering
     * gives 2, one unregister leaves 1 and the receiver stays attached.
     */
    private int mRegistrations;

    /**
     * Callers register on every screen they create and unregister on every destroy, from activity
     * or application contexts: the receiver is registered once, with the application context, and
     * stays until the last matching unregister.
     */
    public static void registerReceiver(Context context) {
        NetStateChangeReceiver receiver = InstanceHolder.INSTANCE;
        Context app = context.getApplicationContext();
        synchronized (receiver) {
            if (receiver.mRegisteredTo != app) {
                receiver.mRegisteredTo = app;
                receiver.mRegistrations = 0;
            }
            // Post-increment compares the old count, so only the call that moves it from 0 to 1
            // attaches the receiver.
            if (receiver.mRegistrations++ == 0) {
                app.registerReceiver(receiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
            }
        }
    }

    public static void unRegisterReceiver(Context context) {
        NetStateChangeReceiver receiver = InstanceHolder.INSTANCE;
        synchronized (receiver) {
            // Does nothing for a different application context or when the count is already 0, so
            // an extra unregister cannot drive it negative.
            if (receiver.mRegisteredTo == context.getApplicationContext() && receiver.mRegistrations > 0
                    && --receiver.mRegistrations == 0) {
                receiver.mRegisteredTo.unregisterReceiver(receiver);
                receiver.mRegisteredTo = null;
            }
        }
    }

    public static void registerObserver(NetStateChangeObserver observer) {
        if (observer == null) return;
        if (!InstanceHolder.INSTANCE.mObservers.contains(observer)) {
            InstanceHolder.INSTANCE.mObservers.add(observer);
        }
    }

    public static void unRegisterObserver(NetStateChangeObserver observer) {
        if (observer == null) return;
        InstanceHolder.INSTANCE.mObservers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            notifyObservers(getNetworkType(context));
        }
    }

    private void notifyObservers(NetworkType networkType) {
        // Iterates a copy, so an observer that unregisters inside its callback does not change the
        // list being looped over.
        List<NetStateChangeObserver> observers = new ArrayList<>(mObservers);
        if (networkType == NetworkType.NETWORK_NO) {
            for (NetStateChangeObserver observer : observers) {
                observer.onNetDisconnected();
            }
        } else {
            for (NetStateChangeObserver observer : observers) {
                observer.onNetConnected(networkType);
            }
        }
    }

    private static NetworkType getNetworkType(Context context) {
        ConnectivityManager manager =
                (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A missing ConnectivityManager, no active network, or a network not yet connected all
        // count as NETWORK_NO.
        if (info == null || !info.isConnected()) {
            return NetworkType.NETWORK_NO;
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return NetworkType.NETWORK_WIFI;
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return NetworkType.NETWORK_MOBILE;
        }
        // Any other transport type, such as ethernet, is reported as NETWORK_UNKNOWN and still
        // goes to onNetConnected.
        return NetworkType.NETWORK_UNKNOWN;
    }
}
