package com.zenverix.tgzw.data.event;

/**
 * An action on the page of WebInternalFragment: 1 reload, 2 back (or close), 3 copy the URL,
 * 4 open in the browser.
 */
public class WebViewOperateEvent {
    private int operate;

    public WebViewOperateEvent(int operate) {
        this.operate = operate;
    }

    public int getOperate() {
        return operate;
    }
}
