// Stand-in for vivo push (com.vivo.push.IPushActionListener): result of a push client request.
package com.vivo.push;

public interface IPushActionListener {
    /**
     * state: 0 when the request was accepted.
     */
    void onStateChanged(int state);
}
