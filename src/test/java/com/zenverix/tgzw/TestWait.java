package com.zenverix.tgzw;

import android.os.Looper;
import android.view.View;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.zenverix.tgzw.data.db.AppDatabase;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Waits for work the app hands to its background threads (database queue, network) while running the main
 * looper, where their results are posted.
 */
public final class TestWait {

    private TestWait() {
    }

    /**
     * A click as a phone delivers it: ButterKnife takes a click only once the main looper has run since the last
     * one, and what the click posts runs before this returns.
     */
    public static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Holds the database queue, so the queries a screen starts wait, until the returned latch counts down. */
    public static CountDownLatch holdDatabase() {
        CountDownLatch held = new CountDownLatch(1);
        FlowManager.getDatabase(AppDatabase.class).beginTransactionAsync(database -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }).build().execute();
        return held;
    }

    public static void until(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for: " + what);
    }
}
