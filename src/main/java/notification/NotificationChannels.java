/*
 * Supplies the id, channel and builder for the playback notification. prepare must run first,
 * because create and newBuilder read channelId, which is null until prepare sets it.
 */
package notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

/** The silent, low-importance channel of the playback notification (Android O and later). */
public final class NotificationChannels {

    private static String channelId;

    public static void prepare() {
        channelId = "metronome_playback";
    }

    public static NotificationChannel create(String name) {
        // IMPORTANCE_LOW shows the notification without making a sound.
        return new NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_LOW);
    }

    public static void configure(NotificationChannel channel) {
        // A null sound and null attributes make the channel silent.
        channel.setSound(null, null);
        channel.setShowBadge(false);
    }

    public static Notification.Builder newBuilder(Context context) {
        return new Notification.Builder(context, channelId);
    }
}
