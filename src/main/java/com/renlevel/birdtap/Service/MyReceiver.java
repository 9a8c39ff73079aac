/*
 * On each broadcast it receives, logs the current time in milliseconds and starts RemindService,
 * which posts the water reminder notification.
 */
package com.renlevel.birdtap.Service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import java.util.Calendar;

public class MyReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {

        Log.e("Wake UP", "" + Calendar.getInstance().getTimeInMillis());
        Intent service = new Intent(context, RemindService.class);
        context.startService(service);
    }
}
