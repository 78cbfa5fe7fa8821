/*
 * Robolectric tests that call onStartCommand on MetronomePlaybackService directly and read its
 * foreground notification through ShadowService. They check the notification's texts and Stop
 * action, and that firing Stop notifies the listener, cancels pending beats and stops the service.
 */
package com.dradalix.practicesuite.metronome;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.content.Intent;
import android.os.Looper;
import engine.*;
import java.util.concurrent.atomic.AtomicInteger;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.ShadowService;

@RunWith(RobolectricTestRunner.class)
public class MetronomePlaybackServiceTest {

    private final MetronomePlaybackService service = Robolectric.setupService(MetronomePlaybackService.class);
    private final ShadowService shadow = shadowOf(service);

    private Notification start(Intent intent) {
        service.onStartCommand(intent, MetronomePlaybackService.NO_FLAGS, 1);
        return shadow.getLastForegroundNotification();
    }

    private void stop() {
        // Starts once to get the notification, then replays the intent saved in its Stop action's
        // PendingIntent as the next start command.
        service.onStartCommand(shadowOf(start(null).actions[0].actionIntent).getSavedIntent(), MetronomePlaybackService.NO_FLAGS, 2);
    }

    @Test
    public void startsWithTextAndStop() {
        Notification n = start(new Intent().putExtra("text", "120 BPM"));
        assertEquals("Practice Suite", n.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("120 BPM", n.extras.getString(Notification.EXTRA_TEXT));
        assertEquals("Stop", n.actions[0].title);
        assertNull(service.onBind(null));
        assertEquals("Metronome", start(null).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void stopActionStopsAll() {
        AtomicInteger heard = new AtomicInteger(), beats = new AtomicInteger();
        MainThread.listener = heard::incrementAndGet;
        MetronomeHolder.current = new Metronome();
        // The beat uses the metronome as its token, so only Metronome.stop can remove it before
        // the idle call runs it.
        MainThread.handler.postAtTime(beats::incrementAndGet, MetronomeHolder.current, 0);
        stop();
        // Runs everything posted, so the listener fires and any beat that survived would be
        // counted.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, heard.get());
        assertEquals(0, beats.get());
        assertTrue(shadow.getNotificationShouldRemoved() && shadow.isStoppedBySelf());
        MainThread.listener = null;
        // With no listener set, stopping must post nothing to the main looper.
        stop();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }
}
