/*
 * Starts a thread that runs an Android Looper and exposes a Handler that posts to it. The handler
 * field is written on that thread, so callers acquire ready before reading it; the single permit
 * is released only after the handler exists.
 */
package controller;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.Semaphore;

public class LooperThread {
    public Handler handler = null;

    public class PendingTask {

        public Runnable current;
        public Runnable next;
        /**
         * Guards the hand-off of next into current.
         */
        public final Object lock;

        private PendingTask() {
            lock = new Object();
            // runs the current task and reposts itself while a next task is queued
            new Runnable() {
                @Override
                public void run() {
                    current.run();
                    synchronized (lock) {
                        current = next;
                        if (current != null) {
                            handler.post(this);
                        }
                        next = null;
                    }
                }
            };
            current = null;
            next = null;
        }
    }


    /**
     * Starts with no permits; the looper thread releases exactly one.
     */
    public final Semaphore ready = new Semaphore(0);

    public final Thread thread;


    public LooperThread() {

        new PendingTask();
        thread = new Thread() {
            @Override
            public void run() {
                // prepare must precede new Handler() so the handler binds to this thread's looper;
                // loop then blocks for the thread's lifetime.
                Looper.prepare();
                handler = new Handler();
                ready.release();
                Looper.loop();
            }
        };
        thread.start();
    }
}
