/*
 * Puts a service in the foreground with the given notification, typed as media playback, using the
 * three-argument startForeground call.
 */
package compat;

import android.app.Notification;
import android.app.Service;
import android.content.pm.ServiceInfo;

/** Starts the playback service in the foreground as media playback (Android Q and later). */
public final class ForegroundStarter {

    /**
     * A fixed id means repeated starts replace the same notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 2104;

    public static void start(Service service, Notification notification) {
        service.startForeground(NOTIFICATION_ID, notification, ServiceInfo.FOREGROUND_SERVICE_TYPE_MEDIA_PLAYBACK);
    }
}
