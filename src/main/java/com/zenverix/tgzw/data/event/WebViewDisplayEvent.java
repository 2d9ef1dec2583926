package com.zenverix.tgzw.data.event;

/**
 * Asks WebViewActivity for an orientation: 1 landscape, 2 portrait.
 */
public class WebViewDisplayEvent {
    private int display;

    public WebViewDisplayEvent(int display) {
        this.display = display;
    }

    public int getDisplay() {
        return display;
    }
}
