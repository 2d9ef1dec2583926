// Stand-in for the Getui SDK (com.igexin.sdk.message): result of binding an alias (action 10010).
package com.igexin.sdk.message;

public class BindAliasCmdMessage extends GTCmdMessage {
    public static final int ACTION_BIND_ALIAS = 10010;

    private final String sn;
    private final String code;

    public BindAliasCmdMessage(String sn, String code) {
        super(ACTION_BIND_ALIAS);
        this.sn = sn;
        this.code = code;
    }

    public String getSn() {
        return sn;
    }

    public String getCode() {
        return code;
    }

    @Override
    public String toString() {
        return "BindAliasCmdMessage{sn=" + sn + ", code=" + code + "}";
    }
}
