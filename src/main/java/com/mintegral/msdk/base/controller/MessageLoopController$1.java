package com.mintegral.msdk.base.controller;

import android.os.Looper;

final class MessageLoopController$1 implements Runnable {
    final MessageLoopController controller;

    MessageLoopController$1(MessageLoopController controller) {
        this.controller = controller;
    }

    // Sets up a Looper on this thread, handles the pending messages, then keeps looping.
    @Override
    public final void run() {
        // Must run first: without a Looper on this thread, prepareHandler would have none to use.
        Looper.prepare();
        controller.prepareHandler();
        controller.handleMessages(controller.pendingMessages);
        // Blocks until the Looper quits, so it must stay last.
        Looper.loop();
    }
}
