/*
 * Checks that MessageLoopController runs posted Runnables on its own thread, named
 * MessageLoopController, in posting order, whether they were posted before start or after the loop
 * is running.
 */
package com.mintegral.msdk.base.controller;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MessageLoopControllerTest {
    /**
     * Synchronized because the messages add to it from the loop thread while the test thread reads
     * it.
     */
    private final List<String> ran = Collections.synchronizedList(new ArrayList<>());

    private Runnable message(String name, CountDownLatch done) {
        return () -> {
            ran.add(name + " on " + Thread.currentThread().getName());
            done.countDown();
        };
    }

    @Test
    public void messagesPostedBeforeAndAfterTheLoopIsReadyRunOnItInOrder() throws Exception {
        MessageLoopController controller = new MessageLoopController();
        CountDownLatch pending = new CountDownLatch(2);
        // Posted before start, so they must wait and then run first, in this order.
        controller.post(message("first", pending));
        controller.post(message("second", pending));
        controller.start();
        // Waits up to 5 s for both; a timeout fails the test.
        assertTrue(pending.await(5, TimeUnit.SECONDS));

        CountDownLatch later = new CountDownLatch(1);
        controller.post(message("third", later));
        assertTrue(later.await(5, TimeUnit.SECONDS));

        assertEquals(Arrays.asList("first on MessageLoopController", "second on MessageLoopController",
                "third on MessageLoopController"), ran);
    }
}
