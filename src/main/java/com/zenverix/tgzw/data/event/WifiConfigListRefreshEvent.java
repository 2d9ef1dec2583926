/*
 * Fieldless marker type whose only information is its class itself.
 */
package com.zenverix.tgzw.data.event;

public class WifiConfigListRefreshEvent {
}
