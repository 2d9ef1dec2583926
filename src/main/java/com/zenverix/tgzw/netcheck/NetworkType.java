package com.zenverix.tgzw.netcheck;

/**
 * Kind of network reported by NetStateChangeReceiver; NETWORK_NO means no connection.
 */
public enum NetworkType {
    NETWORK_WIFI,
    NETWORK_MOBILE,
    NETWORK_UNKNOWN,
    NETWORK_NO
}
