package com.zenverix.tgzw;

import org.junit.BeforeClass;

/** A test against the backend stand-in, started before the app's code reads the settings that point at it. */
public abstract class BackendTestCase {

    @BeforeClass
    public static void server() {
        TestBackend.url();
    }
}
