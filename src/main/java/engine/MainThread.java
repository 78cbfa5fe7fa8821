/*
 * Holds a shared handler on the main looper and a mutable stop listener; whatever is posted to it
 * runs on the UI thread.
 */
package engine;

import android.os.Handler;
import android.os.Looper;

/** The main thread's handler, and the listener that the app's screen registers to hear that playback stopped. */
public final class MainThread {

    public static final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * May be null; this field has no synchronization.
     */
    public static Runnable listener;
}
