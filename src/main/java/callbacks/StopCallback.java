/*
 * Runs the stop listener held in MainThread.listener, read when the callback runs rather than when
 * it is created.
 */
package callbacks;

import engine.MainThread;

/** Posted on the main thread when playback stops; it runs the registered stop listener. */
public final class StopCallback implements Runnable {

    @Override
    public void run() {
        MainThread.listener.run();
    }
}
