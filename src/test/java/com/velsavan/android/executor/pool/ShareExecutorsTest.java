/*
 * Checks, under Robolectric, that work sent to the shared pools and to Rx's io and computation
 * schedulers runs on threads whose names carry the matching pool prefix. It also checks that a
 * task throwing on the io pool does not stop the next task from running. With the hook switched
 * off, the compat io scheduler must fall back to Rx's own io threads. All tests share the
 * process-wide ShareExecutors state, so the test that switches it off switches it back on in a
 * finally block.
 */
package com.velsavan.android.executor.pool;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

import rx.Observable;
import rx.schedulers.Schedulers;

@RunWith(RobolectricTestRunner.class)
public class ShareExecutorsTest {

    @Test
    public void poolsAndHookedRxSchedulersRunWorkOnPoolThreads() throws Exception {
        // The app's start (ContainerApplication) has handed Rx's schedulers to the shared pools.

        String ioThread = Observable.just(1).subscribeOn(Schedulers.io())
                .map(i -> Thread.currentThread().getName()).toBlocking().single();
        assertTrue(ioThread, ioThread.startsWith("EPool - IO - "));
        String computationThread = Observable.just(1).subscribeOn(Schedulers.computation())
                .map(i -> Thread.currentThread().getName()).toBlocking().single();
        assertTrue(computationThread, computationThread.startsWith("EPool - COMPUTATION - "));

        // The latch lets the test wait up to five seconds for the pool task to run. The atomic
        // reference carries the worker's thread name back to the test thread.
        CountDownLatch done = new CountDownLatch(1);
        AtomicReference<String> name = new AtomicReference<>();
        ShareExecutors.ioWork().execute(() -> {
            name.set(Thread.currentThread().getName());
            done.countDown();
        });
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertTrue(name.get(), name.get().startsWith("EPool - IO - "));
    }

    @Test
    public void aThrowingIoTaskDoesNotStopTheNextOne() throws Exception {
        // The first task throws and the second only counts down the latch. The await returning
        // true shows the pool went on running tasks after the failure.
        ShareExecutors.io().execute(() -> {
            throw new IllegalStateException("fails");
        });
        CountDownLatch done = new CountDownLatch(1);
        ShareExecutors.io().execute(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
        assertEquals(0, done.getCount());
    }

    @Test
    public void switchingTheHookOffGivesRxItsOwnIoScheduler() {
        ShareExecutors.setEnabled(false);
        try {
            String thread = Observable.just(1).subscribeOn(com.velsavan.android.executor.pool.rx.SchedulerCompat.io())
                    .map(i -> Thread.currentThread().getName()).toBlocking().single();
            // A name starting with RxIoScheduler shows the compat io scheduler handed out Rx's own
            // thread rather than a pool thread.
            assertTrue(thread, thread.startsWith("RxIoScheduler"));
        } finally {
            // The switch is restored even when the assertion fails, so later tests still see Rx's
            // schedulers routed to the shared pools.
            ShareExecutors.setEnabled(true);
        }
    }
}
