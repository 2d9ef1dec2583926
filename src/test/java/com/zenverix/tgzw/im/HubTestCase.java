package com.zenverix.tgzw.im;

import com.zenverix.tgzw.BackendTestCase;

import org.junit.After;
import org.junit.Before;

/** What every test of the hub needs besides the stand-in: the app's Retrofit on each test's Application, the hub stopped after. */
public abstract class HubTestCase extends BackendTestCase {

    /** Each test has a new Application: the app's one Retrofit must take its cookie store. */
    @Before
    public void freshApplication() throws Exception {
        offline(false);
    }

    /** As when the app goes to the background: the hub stopped. */
    @After
    public void disconnect() {
        IMHubTest.processInForeground(false);
        IMHub.getInstance().stop();
    }
}
