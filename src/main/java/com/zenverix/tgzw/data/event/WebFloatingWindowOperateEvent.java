package com.zenverix.tgzw.data.event;

/**
 * Asks MainActivity for the floating web window: state 1 shows it, 2 hides it.
 */
public class WebFloatingWindowOperateEvent {
    private int state;

    public WebFloatingWindowOperateEvent(int state) {
        this.state = state;
    }

    public int getState() {
        return state;
    }
}
