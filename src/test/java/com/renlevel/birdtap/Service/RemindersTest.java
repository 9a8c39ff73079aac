/*
 * Checks the three reminder paths under Robolectric: the minute check run by MyRemind's timer
 * task, the broadcast that makes MyReceiver start RemindService, and the clean-pot notice of
 * ReminderServiceSecond. Each test reads the posted notifications from the shadow
 * NotificationManager and checks that tapping one opens Maintenance. Time is moved through the
 * default time zone, not the clock, and zone and locale are put back in finally.
 */
package com.renlevel.birdtap.Service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.renlevel.birdtap.Maintenance;

import java.util.List;
import java.util.Locale;
import java.util.SimpleTimeZone;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class RemindersTest {

	Application app = RuntimeEnvironment.getApplication();

	List<Notification> posted() {
		return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE))
				.getAllNotifications();
	}

	static void opensMaintenance(Notification notification) {
		assertEquals(Maintenance.class.getName(), shadowOf(notification.contentIntent)
				.getSavedIntent().getComponent().getClassName());
	}

	/** Makes the local clock read the given minute of the day, in a zone made for the test. */
	static void clockAt(int minuteOfDay) throws InterruptedException {
		// Within the last five seconds of a minute it waits six, so the minute cannot roll over
		// between choosing the zone and the task reading the clock.
		if (System.currentTimeMillis() % 60000 > 55000) {
			Thread.sleep(6000);
		}
		long utcMinute = System.currentTimeMillis() / 60000 % 1440;
		// Java's % keeps the sign, so 1440 is added before wrapping into -720..719 minutes. At UTC
		// minute 1430 for target 541: (-889+2160)%1440-720 = 551, and 1430+551 wraps to 541.
		long offset = ((minuteOfDay - utcMinute) % 1440 + 1440 + 720) % 1440 - 720;
		TimeZone.setDefault(new SimpleTimeZone((int) offset * 60000, "Test"));
	}

	@Test
	public void minuteCheckRemindsOnlyAtTheMorningHour() throws Exception {
		TimeZone zone = TimeZone.getDefault();
		Locale locale = Locale.getDefault();
		Locale.setDefault(Locale.US);
		try {
			ServiceController<MyRemind> service = Robolectric.buildService(MyRemind.class).create();
			MyRemind remind = service.get();
			clockAt(9 * 60 + 1);
			// run() is called directly instead of waiting on the Timer, and the idle delivers
			// anything it posted to the main thread.
			remind.new TimeDisplayTimerTask().run();
			shadowOf(Looper.getMainLooper()).idle();
			// One minute past nine posts nothing; nine exactly posts one reminder.
			assertEquals(0, posted().size());

			clockAt(9 * 60);
			remind.new TimeDisplayTimerTask().run();
			shadowOf(Looper.getMainLooper()).idle();
			assertEquals(1, posted().size());
			assertEquals("Good Morning Please Don't forget to fill the water..!",
					shadowOf(posted().get(0)).getContentText());
			opensMaintenance(posted().get(0));

			// a destroyed service stops its minute check
			service.destroy();
			// Timer.schedule throws IllegalStateException once the timer is cancelled, so this
			// proves destroy cancelled mTimer.
			Timer timer = ReflectionHelpers.getField(remind, "mTimer");
			assertThrows(IllegalStateException.class, () -> timer.schedule(new TimerTask() {
				public void run() {
				}
			}, MyRemind.NOTIFY_INTERVAL));
		} finally {
			TimeZone.setDefault(zone);
			Locale.setDefault(locale);
		}
	}

	@Test
	public void broadcastStartsTheMorningReminder() {
		app.sendBroadcast(new Intent(app, MyReceiver.class));
		shadowOf(Looper.getMainLooper()).idle();
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(RemindService.class.getName(), started.getComponent().getClassName());

		// startCommand(0, 1) runs onStartCommand with no flags and start id 1 on the intent the
		// receiver started the service with.
		Robolectric.buildService(RemindService.class, started).create().startCommand(0, 1);
		Notification notification = posted().get(0);
		assertEquals("Good Morning. Please Don't forget to fill the water..! ",
				shadowOf(notification).getContentText());
		assertEquals("View", notification.actions[0].title);
		opensMaintenance(notification);
	}

	@Test
	public void cleanPotReminderOffersViewAndRemind() {
		Robolectric.buildService(ReminderServiceSecond.class).create().startCommand(0, 1);
		Notification notification = posted().get(0);
		assertEquals("Time for Clean Pot", shadowOf(notification).getContentText());
		assertEquals("View", notification.actions[0].title);
		assertEquals("Remind", notification.actions[1].title);
		opensMaintenance(notification);
	}
}
