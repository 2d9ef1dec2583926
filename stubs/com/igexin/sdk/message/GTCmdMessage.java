// Stand-in for the Getui SDK (com.igexin.sdk.message): the result of a command sent to the push
// service; getAction() tells which (10010: bind alias, see BindAliasCmdMessage).
package com.igexin.sdk.message;

public class GTCmdMessage {
    private final int action;

    public GTCmdMessage(int action) {
        this.action = action;
    }

    public int getAction() {
        return action;
    }

    @Override
    public String toString() {
        return "GTCmdMessage{action=" + action + "}";
    }
}
