/*
 * Callback for fence enter and exit events from GeoFenceFastReceiver's observer list.
 */
package com.zenverix.tgzw.location;

public interface GenFenceChangeFastObserver {

    void onEnterFence();

    void onExitFence();

}
