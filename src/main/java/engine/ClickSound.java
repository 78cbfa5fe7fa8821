/*
 * One shared tone generator that plays on the music stream at full volume, and whose stop silences
 * any tone it is playing.
 */
package engine;

import android.media.AudioManager;
import android.media.ToneGenerator;

/** The metronome's click, a tone on the music stream. */
public enum ClickSound {
    INSTANCE;

    /**
     * Created once, when the enum is first used.
     */
    private final ToneGenerator tone = new ToneGenerator(AudioManager.STREAM_MUSIC, ToneGenerator.MAX_VOLUME);

    public void stop() {
        tone.stopTone();
    }
}
