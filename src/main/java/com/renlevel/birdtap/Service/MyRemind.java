/*
 * Background service that checks the clock once a minute and posts a water reminder at set times
 * of day. onCreate starts a Timer whose task runs on the timer thread and posts to mHandler, so
 * the clock check and getNotify run on the thread that created the service. getNotify needs nm,
 * which onCreate sets before the first tick; onDestroy cancels the timer. MessageData is text
 * shared with showNotification and is cleared after each notification is built.
 */
package com.renlevel.birdtap.Service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.androidquery.AQuery;
import com.renlevel.birdtap.Common.CommonFunctions;
import com.renlevel.birdtap.Maintenance;
import com.renlevel.birdtap.R;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;

public class MyRemind  extends Service {

	/**
	 * Used as both the first delay and the period of the timer, in milliseconds: 1 × 60 × 1000 =
	 * 60000.
	 */
	public static final long NOTIFY_INTERVAL = 1 * 60 * 1000; // 1 minute
	private NotificationManager nm;
	private Timer mTimer = null;
	AQuery aq = new AQuery(this);
	String MessageData="";
 String testData="";
	  Context con=this;
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }


    @Override
    public void onCreate() {
         
    	// A freshly created instance has mTimer null, so this path creates the timer that the
    	// schedule call below uses.
    	if (mTimer != null)
			mTimer.cancel();
		else
			mTimer = new Timer();

		nm = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);

		// schedule task
		mTimer.scheduleAtFixedRate(new TimeDisplayTimerTask(), NOTIFY_INTERVAL, NOTIFY_INTERVAL);
	     
    }

    @Override
    public void onDestroy() {
    	mTimer.cancel();
    	super.onDestroy();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        Log.i("LocalService", "Received start id " + startId + ": " + intent);
        // START_STICKY asks the system to recreate the service if its process is killed, which
        // reruns onCreate and restarts the timer.
        return START_STICKY;
    }

   
    
    private Handler mHandler = new Handler();

    /**
     * Returns today as a two-digit day, two-digit month and four-digit year joined by dashes.
     */
    public String getDateTime() {
        // get date time in custom format
        SimpleDateFormat sdf = new SimpleDateFormat("dd-MM-yyyy");
       
        return sdf.format(new Date());
    }
    class TimeDisplayTimerTask extends TimerTask {
		@Override
		public void run() {

			mHandler.post(new Runnable() {

		
				@Override
				public void run() {
					
					 
					Log.i("NETWORK is AVAILABLE ",""+ CommonFunctions.isNetworkAvailable(con));
					Date date = new Date();
					// HH is the 0–23 hour and a is the AM/PM marker of the default locale, so
					// 15:00 formats as "15:00 PM" and 09:00 as "09:00 AM"; a match needs a tick to
					// land inside that exact minute.
					String strDateFormat = "HH:mm a";
					SimpleDateFormat sdf = new SimpleDateFormat(strDateFormat);
					if (  sdf.format(date).equals(  "09:00 AM" ) )
					{
						System.out.println(sdf.format(date));
						getNotify("Good Morning ");
					}

					else if (  sdf.format(date).equals(  "12:00 PM" ) )
					{
						System.out.println(sdf.format(date));
						getNotify("Good Afternoon ");
					}

					else if (  sdf.format(date).equals(  "15:00 PM" ) )
					{
						System.out.println(sdf.format(date));
						getNotify("Good Evening ");
					}


					System.out.println(sdf.format(date));
					

					    }

			});
		}
	
	}





	
	@SuppressWarnings("deprecation")
	private void showNotification(int counter) {
		// Does nothing for a counter of zero or less; any positive count builds the same
		// notification, which opens Maintenance and shows MessageData as its text.
		if (counter > 0) {
			
			Notification notification = new Notification(R.mipmap.ic_launcher, getResources().getString(R.string.app_name), System.currentTimeMillis());

			// The PendingIntent to launch our activity if the user selects this
			// notification
			PendingIntent contentIntent = null;

			if (counter == 1) {
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Maintenance.class), 0);
				notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), MessageData, contentIntent);
			} else if (counter > 1) {
				contentIntent = PendingIntent.getActivity(this, 0, new Intent(this, Maintenance.class), 0);
				notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), MessageData,
						contentIntent);
			}
			
			
			notification.flags |= Notification.FLAG_AUTO_CANCEL;
			
			// Strings are immutable, so clearing the field leaves the text already set on the
			// notification intact and starts the next message empty.
			MessageData="";

			try {
				Uri notifySound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
				Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notifySound);
				r.play();
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
			

			// Send the notification.
			nm.notify(R.string.app_name, notification);
		}

	}
	

	  @SuppressWarnings("deprecation")
	public void getNotify(String Msg) {

	        Intent notificationIntent = new Intent(getApplicationContext(), Maintenance.class);
	        PendingIntent pendingNotificationIntent = PendingIntent.getActivity(getApplicationContext(), 0, notificationIntent, PendingIntent.FLAG_UPDATE_CURRENT);

	        // For example "Good Morning " gives "Good Morning Please Don't forget to fill the
	        // water..!"; the caller's trailing space separates the two parts.
	        String Message = Msg+ "Please Don't forget to fill the water..!";
	         
	        Notification notification = new Notification(R.mipmap.ic_launcher, getResources().getString(R.string.app_name),
	                System.currentTimeMillis());
	         

	 

	        notification.setLatestEventInfo(this, getResources().getString(R.string.app_name), Message,
	                pendingNotificationIntent);
	 
	        notification.flags |= Notification.FLAG_AUTO_CANCEL;
	         
	        MessageData = "";

	  
	        // If getting or playing the default sound fails, the error is printed and the
	        // notification is still posted below.
	        try {
	            Uri notifySound = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);
	            Ringtone r = RingtoneManager.getRingtone(getApplicationContext(), notifySound);
	            r.play();
	        } catch (Exception e) {
	            e.printStackTrace();
	        }

	     

	        // Because R.string.app_name is the id, each new reminder replaces an earlier one that
	        // is still showing.
	        nm.notify(R.string.app_name, notification);
	    }

}
