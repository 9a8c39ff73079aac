/*
 * Each start posts one "Time for Clean Pot" notification with the default notification sound. The
 * notification body and both its "View" and "Remind" actions use one PendingIntent, so any of them
 * opens Maintenance.
 */
package com.renlevel.birdtap.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.IBinder;

import com.renlevel.birdtap.Maintenance;
import com.renlevel.birdtap.R;

public class ReminderServiceSecond extends Service {

    private NotificationManager mManager;

    @Override
    public IBinder onBind(Intent arg0) {

        return null;
    }

    @SuppressWarnings("static-access")
    @Override
    public void onCreate() {
        super.onCreate();

    }

    @SuppressWarnings("static-access")
    @Override
    public void onStart(Intent intent, int startId) {
        super.onStart(intent, startId);

        Uri notifySound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        mManager = (NotificationManager) getApplicationContext().getSystemService(getApplicationContext().NOTIFICATION_SERVICE);

        Intent notificationIntent = new Intent(getApplicationContext(), Maintenance.class);
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String Message = "Time for Clean Pot";

        Notification notification;

        // Unlike RemindService, no FLAG_AUTO_CANCEL is set here, so tapping the notification
        // leaves it showing until it is swiped away or replaced.
        notification = new Notification.Builder(this).setContentTitle("Bird Tap").setContentText(
                        Message)
                .setSmallIcon(R.mipmap.ic_launcher)
                .setContentIntent(pendingNotificationIntent).setSound(notifySound)
                .addAction(R.mipmap.ic_launcher,
                        "View", pendingNotificationIntent)
                .addAction(0,
                        "Remind", pendingNotificationIntent).build();

        // Shares id 0 with RemindService; whichever service posts last is the one shown.
        mManager.notify(0, notification);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
