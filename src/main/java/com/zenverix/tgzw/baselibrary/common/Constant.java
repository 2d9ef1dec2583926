package com.zenverix.tgzw.baselibrary.common;

public class Constant {
    /**
     * Base address of the server; the system property tgzw.url points it elsewhere.
     */
    public static final String URL = System.getProperty("tgzw.url", "https://www.workplace.example/");

    public static final int INTENT_EXTRA_KEY_QR_SCAN = 0x101;
}
