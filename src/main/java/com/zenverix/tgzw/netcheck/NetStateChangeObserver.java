/*
 * Callback pair notified when network connectivity is lost or regained, with its type.
 */
package com.zenverix.tgzw.netcheck;

public interface NetStateChangeObserver {
    void onNetDisconnected();

    void onNetConnected(NetworkType networkType);
}
