/*
 * Runs as a single Robolectric test so the app can be started without a device. EarthService is
 * started with port 0 over the stub distributor file, and CommonFunctions.stringURL is pointed at
 * it before any activity exists, so requests from the first screen go there. setup() takes the
 * launcher activity through create, start and resume; then the action bar and content views are
 * printed in that order, and the service is stopped last.
 */
package com.renlevel.birdtap;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.renlevel.birdtap.Common.CommonFunctions;

import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import webservice.EarthService;

/**
 * Starts the app the way Android does, under Robolectric, against the stubs/ web service: plays
 * the host's part (the device's id and audio), resolves the launcher activity from the manifest,
 * starts it and prints what its screen shows. Run it with the README's start command.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

	@Test
	public void start() throws Exception {
		EarthService service = new EarthService(0, Paths.get("stubs/webservice/distributors.txt"));
		CommonFunctions.stringURL = service.url();
		Application app = RuntimeEnvironment.getApplication();
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		// Every data source gets empty media info, so sounds can be prepared without audio files.
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());

		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
				.setPackage(app.getPackageName());
		// Resolving the launcher from the manifest means the run follows whichever activity is
		// declared there rather than a fixed class.
		ActivityInfo info = app.getPackageManager().resolveActivity(launch, 0).activityInfo;
		Activity activity = Robolectric.buildActivity(
				Class.forName(info.name).asSubclass(Activity.class), launch).setup().get();

		System.out.println("== " + app.getString(R.string.app_name) + ": " + info.name);
		print(activity.getActionBar().getCustomView());
		print(activity.findViewById(android.R.id.content));
		service.stop();
	}

	/**
	 * Prints visible views depth-first, one line per leaf. EditText is tested before TextView
	 * because it is one; a hidden group stops its whole subtree; other leaf types print nothing.
	 */
	private static void print(View view) {
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		if (view instanceof EditText) {
			System.out.println("[" + ((EditText) view).getHint() + ": "
					+ ((EditText) view).getText() + "]");
		} else if (view instanceof TextView) {
			System.out.println(view.isClickable() ? "(" + ((TextView) view).getText() + ")"
					: ((TextView) view).getText());
		} else if (view instanceof ImageButton) {
			System.out.println("(" + view.getContentDescription() + ")");
		} else if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				print(((ViewGroup) view).getChildAt(i));
			}
		}
	}
}
