/*
 * Each start, which MyReceiver triggers on every broadcast it receives, builds one reminder
 * notification with the default notification sound and posts it. Tapping the notification or its
 * "View" action opens Maintenance through the same PendingIntent.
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

public class RemindService extends Service {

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
        // FLAG_UPDATE_CURRENT reuses any existing PendingIntent for this request code and intent,
        // refreshing its extras instead of creating a second one.
        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

        String Message = "Good Morning. "+"Please Don't forget to fill the water..! ";

        Notification notification;

        notification = new Notification.Builder(this).setContentTitle("Bird Tap").setContentText(
                        Message)

                .setSmallIcon(R.mipmap.ic_launcher).setContentIntent(pendingNotificationIntent).setSound(notifySound).addAction(0, "View", pendingNotificationIntent).build();

        notification.flags |= Notification.FLAG_AUTO_CANCEL;

        // ReminderServiceSecond also uses id 0, so a new post from either service replaces the
        // other's notification while it is showing.
        mManager.notify(0, notification);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}
