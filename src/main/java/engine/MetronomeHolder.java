/*
 * Static slot for the metronome that is playing; null means there is nothing to stop.
 */
package engine;

/** Holds the metronome that is playing, or null; whoever starts playback sets it. */
public final class MetronomeHolder {

    public static Metronome current;
}
