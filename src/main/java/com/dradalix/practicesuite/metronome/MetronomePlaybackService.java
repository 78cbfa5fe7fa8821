/*
 * Runs metronome playback as a foreground service with an ongoing notification showing the app
 * label, text from the start intent, and a Stop action. Each start command takes one of two paths.
 * The stop path halts the click sound and the current metronome, posts a stop callback to the main
 * handler when a listener is set, and removes the notification. The other path builds and posts
 * the notification. The Stop action is a PendingIntent that sends ACTION_STOP back to this
 * service, so both paths pass through onStartCommand and share state only through static holders.
 */
package com.dradalix.practicesuite.metronome;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.graphics.drawable.Icon;
import android.os.Build;
import android.os.IBinder;

import callbacks.StopCallback;

import compat.ForegroundStarter;

import engine.ClickSound;
import engine.MainThread;
import engine.Metronome;
import engine.MetronomeHolder;

import notification.NotificationChannels;

public final class MetronomePlaybackService extends Service {

    public static final int NO_FLAGS = 0;

    private static final String ACTION_STOP = "com.dradalix.practicesuite.metronome.action.STOP";
    /**
     * Notification id passed to startForeground on the pre-Q path only.
     */
    private static final int NOTIFICATION_ID = 2104;

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind, so the service is driven only through start
        // intents.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stop action sent from the notification: halt playback and tear the service down.
        if (intent != null && ACTION_STOP.equals(intent.getAction())) {
            ClickSound.INSTANCE.stop();
            Metronome metronome = MetronomeHolder.current;
            if (metronome != null) {
                metronome.stop();
            }
            // The stop callback runs on the main handler's thread, and it is skipped when no
            // listener is registered.
            if (MainThread.listener != null) {
                MainThread.handler.post(new StopCallback());
            }
            // Removing the notification before stopSelf leaves no ongoing notification behind
            // after stopping.
            stopForeground(STOP_FOREGROUND_REMOVE);
            stopSelf();
            return START_NOT_STICKY;
        }

        // A null intent or a missing "text" extra falls back to the fixed text "Metronome".
        String bpmText = intent != null ? intent.getStringExtra("text") : null;
        if (bpmText == null) {
            bpmText = "Metronome";
        }
        // Notification channels exist only on API 26 and later, so the channel is named after the
        // app label and registered before the builder is created.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
            NotificationChannels.prepare();
            NotificationChannel channel = NotificationChannels.create(getApplicationInfo().loadLabel(getPackageManager()).toString());
            NotificationChannels.configure(channel);
            manager.createNotificationChannel(channel);
        }

        Notification.Builder builder = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                ? NotificationChannels.newBuilder(this)
                : new Notification.Builder(this);

        Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
        // With no launch intent for the package, the notification gets no tap action.
        PendingIntent contentIntent = launchIntent == null ? null : PendingIntent.getActivity(
                this,
                0,
                launchIntent,
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        builder
                .setContentTitle(getApplicationInfo().loadLabel(getPackageManager()).toString())
                .setContentText(bpmText)
                .setSmallIcon(getApplicationInfo().icon)
                .setOngoing(true)
                .setContentIntent(contentIntent);

        Icon stopIcon = Icon.createWithResource(this, android.R.drawable.ic_media_pause);
        // Request code 1 keeps this PendingIntent separate from the content intent's code 0, so
        // the two do not replace each other.
        PendingIntent stopPendingIntent = PendingIntent.getService(
                this,
                1,
                new Intent(this, MetronomePlaybackService.class).setAction(ACTION_STOP),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE
        );
        builder.addAction(new Notification.Action.Builder(
                stopIcon,
                "Stop",
                stopPendingIntent
        ).build());
        Notification notification = builder.build();

        // On API 29 and later the foreground start goes through ForegroundStarter, and earlier
        // versions call startForeground with NOTIFICATION_ID directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            ForegroundStarter.start(this, notification);
        } else {
            startForeground(NOTIFICATION_ID, notification);
        }
        return START_NOT_STICKY;
    }
}
