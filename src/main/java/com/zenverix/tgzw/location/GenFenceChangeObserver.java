/*
 * Callback for fence enter and exit events from GeoFenceReceiver's observer list.
 */
package com.zenverix.tgzw.location;

public interface GenFenceChangeObserver {

    void onEnterFence();

    void onExitFence();

}
