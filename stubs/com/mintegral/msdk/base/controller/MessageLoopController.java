/* Stand-in for the Mintegral SDK's MessageLoopController, not the real SDK: the members that
 * MessageLoopController$1 uses, a way to post a message and the start of the loop thread. It has
 * no anonymous class, as javac would name the first one MessageLoopController$1. */
package com.mintegral.msdk.base.controller;

import android.os.Handler;

import java.util.ArrayList;
import java.util.List;

public class MessageLoopController {
    // Messages posted before the loop thread has its handler.
    final List<Runnable> pendingMessages = new ArrayList<>();
    private Handler handler;

    /** Starts the loop thread, which runs MessageLoopController$1. */
    public void start() {
        Thread thread = new Thread(new MessageLoopController$1(this), "MessageLoopController");
        thread.setDaemon(true);
        thread.start();
    }

    /** Runs the message on the loop thread, after those posted before it. */
    public void post(Runnable message) {
        synchronized (pendingMessages) {
            if (handler == null) {
                pendingMessages.add(message);
                return;
            }
        }
        handler.post(message);
    }

    // Called on the loop thread once its Looper is prepared.
    void prepareHandler() {
        synchronized (pendingMessages) {
            handler = new Handler();
        }
    }

    // Runs the messages kept before the handler was ready; later ones queue behind them.
    void handleMessages(List<Runnable> messages) {
        List<Runnable> toRun;
        synchronized (pendingMessages) {
            toRun = new ArrayList<>(messages);
            messages.clear();
        }
        for (Runnable message : toRun) {
            message.run();
        }
    }
}
