/*
 * Lets a metronome cancel its own beats that are still pending on the shared main handler.
 */
package engine;

/** A metronome whose beats are posted on the main thread with itself as token. */
public final class Metronome {

    /** Drops the beats that are still pending. */
    public void stop() {
        MainThread.handler.removeCallbacksAndMessages(this);
    }
}
