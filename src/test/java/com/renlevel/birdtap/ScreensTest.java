/*
 * Checks, under Robolectric, the screens that need no web service: what each shows on creation and
 * which activity a click starts. host() runs before every test and plays the device: it opens the
 * "EathSherf" store the activities share, sets a telephony device id and records each media data
 * source in played. Tests that need stored values commit them to prefs before building the
 * activity, because the screens read the store in onCreate. Shadow getNextStartedActivity removes
 * the intent it returns, so each check sees only activities started since the previous one.
 */
package com.renlevel.birdtap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class ScreensTest {

	Application app;
	SharedPreferences prefs;
	/**
	 * Every data source handed to a MediaPlayer, in order, filled by the provider set in host().
	 */
	List<Object> played = new ArrayList<>();

	@Before
	public void host() {
		app = RuntimeEnvironment.getApplication();
		// The same store name the activities use, so values seeded here are what they read.
		prefs = app.getSharedPreferences("EathSherf", Context.MODE_PRIVATE);
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setDeviceId("356938035643809");
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> {
			played.add(dataSource);
			return new ShadowMediaPlayer.MediaInfo();
		});
	}

	/**
	 * Reads the title each screen writes into the txtActivityName view of its custom action bar.
	 */
	static String title(Activity activity) {
		return ((TextView) activity.getActionBar().getCustomView()
				.findViewById(R.id.txtActivityName)).getText().toString();
	}

	/**
	 * Reports both mobile and Wi-Fi as available but DISCONNECTED, so any later check of either
	 * network sees no connection.
	 */
	static void offline(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		for (int type : new int[] { ConnectivityManager.TYPE_MOBILE, ConnectivityManager.TYPE_WIFI }) {
			shadowOf(cm).setNetworkInfo(type, ShadowNetworkInfo.newInstance(
					NetworkInfo.DetailedState.DISCONNECTED, type, 0, true,
					NetworkInfo.State.DISCONNECTED));
		}
	}

	@Test
	public void launcherOpensRegistrationWithItsTabMarkedAndSound() {
		// Taken from the manifest, so the next assertion proves Main is the declared launcher.
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		ActivityController<Main> screen = Robolectric.buildActivity(Main.class, launch).setup();
		Main main = screen.get();

		assertEquals(Main.class.getName(), launch.getComponent().getClassName());
		assertEquals("Registration", title(main));
		assertEquals(Color.WHITE, ((TextView) main.findViewById(R.id.menuText1)).getCurrentTextColor());
		// One data source means creating Main started exactly one sound; no started activity means
		// it stayed, as no UserID is stored.
		assertEquals(1, played.size());
		assertNull(shadowOf(main).getNextStartedActivity());

		// leaving the screen releases its player
		screen.pause().stop();
		// The private field player is read by reflection; state END means the player was released
		// once the screen was paused and stopped.
		assertEquals(ShadowMediaPlayer.State.END,
				shadowOf((MediaPlayer) ReflectionHelpers.getField(main, "player")).getState());
	}

	@Test
	public void storedUserOpensHomeInstead() {
		// Any stored UserID makes Main start Home and finish itself during setup.
		prefs.edit().putString("UserID", "5").commit();
		Main main = Robolectric.buildActivity(Main.class).setup().get();

		assertTrue(main.isFinishing());
		assertEquals(Home.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void confirmedDetailsAreStoredAndHandedToDistributors() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((EditText) main.findViewById(R.id.editTextName)).setText("Asha");
		((EditText) main.findViewById(R.id.editTextMobileNumber)).setText("9876543210");
		main.findViewById(R.id.btnSubmit).performClick();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		// The positive button's work may be posted to the main looper, so it is run before the
		// started intent is read.
		shadowOf(Looper.getMainLooper()).idle();

		Intent next = shadowOf(main).getNextStartedActivity();
		assertEquals(DistributionCenter.class.getName(), next.getComponent().getClassName());
		assertEquals("Asha", next.getStringExtra("Name"));
		// The IMEI extra carries the device id host() gave the telephony shadow.
		assertEquals("356938035643809", next.getStringExtra("IMEI"));
		assertEquals("9876543210", prefs.getString("Mobile", ""));

		// the saved name refills both fields next time
		Main again = Robolectric.buildActivity(Main.class).setup().get();
		// Only the mobile field is checked on the new screen.
		assertEquals("9876543210",
				((EditText) again.findViewById(R.id.editTextMobileNumber)).getText().toString());

		// a device without an id goes on with an empty one
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId(null);
		again.findViewById(R.id.btnSubmit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		// With a null device id the IMEI extra is an empty string rather than null.
		assertEquals("", shadowOf(again).getNextStartedActivity().getStringExtra("IMEI"));
	}

	@Test
	public void emptyFieldOrNoNetworkStoresNothing() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		((EditText) main.findViewById(R.id.editTextMobileNumber)).setText("98765");
		main.findViewById(R.id.btnSubmit).performClick();
		// Empty name with a five-digit mobile gives two toasts from one click, the fields message
		// first and the ten-digit one last, and no confirmation dialog.
		assertTrue(ShadowToast.showedToast("Please fill all the fields"));
		assertEquals("Please Enter 10 digit Mobile Number", ShadowToast.getTextOfLatestToast());
		assertNull(ShadowAlertDialog.getLatestAlertDialog());

		((EditText) main.findViewById(R.id.editTextName)).setText("Asha");
		((EditText) main.findViewById(R.id.editTextMobileNumber)).setText("9876543210");
		// Offline with valid fields the dialog still appears; only its positive button reports no
		// connection, and no Name is written and no screen started.
		offline(main);
		main.findViewById(R.id.btnSubmit).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Not connected to internet", ShadowToast.getTextOfLatestToast());
		assertEquals("", prefs.getString("Name", ""));
		assertNull(shadowOf(main).getNextStartedActivity());
	}

	@Test
	public void installDetailShowsTheHandedPotWithItsTabMarked() {
		prefs.edit().putString("PotID", "3").commit();
		InstallDetail handed = Robolectric.buildActivity(InstallDetail.class,
				new Intent(app, InstallDetail.class).putExtra("PotID", "7")).setup().get();
		assertEquals("Pot ID : 7", ((TextView) handed.findViewById(R.id.txtPotId)).getText().toString());
		assertEquals(Color.WHITE, ((TextView) handed.findViewById(R.id.menuText4)).getCurrentTextColor());

		InstallDetail stored = Robolectric.buildActivity(InstallDetail.class).setup().get();
		assertEquals("Pot ID : 3", ((TextView) stored.findViewById(R.id.txtPotId)).getText().toString());
		stored.findViewById(R.id.imageButtonMaintain).performClick();
		assertEquals(Maintenance.class.getName(),
				shadowOf(stored).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void aboutShowsTheGujaratiTextInTheAppFont() {
		AboutUs about = Robolectric.buildActivity(AboutUs.class).setup().get();
		TextView text = (TextView) about.findViewById(R.id.txtAboutGuj);

		assertEquals("About Us", title(about));
		// The phrase is only checked to be present; a typeface other than the default shows a
		// custom font was set on this view.
		assertTrue(text.getText().toString().contains("પક્ષી પરબ"));
		assertNotEquals(Typeface.DEFAULT, text.getTypeface());
	}

	@Test
	public void helpLoadsThePageOnlyWhenOnline() {
		Help help = Robolectric.buildActivity(Help.class).setup().get();
		WebView web = (WebView) help.findViewById(R.id.webView2);
		// With the default shadow network Help loads this page on creation.
		assertEquals("http://birdtap.seva-team.example/help.html", shadowOf(web).getLastLoadedUrl());
		// The WebViewClient callbacks are called by hand: page start shows a dialog and page
		// finish dismisses it.
		shadowOf(web).getWebViewClient().onPageStarted(web, shadowOf(web).getLastLoadedUrl(), null);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		shadowOf(web).getWebViewClient().onPageFinished(web, shadowOf(web).getLastLoadedUrl());
		assertFalse(ShadowDialog.getLatestDialog().isShowing());

		// a Wi-Fi-only device has no mobile network info
		ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
		shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
				NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true,
				NetworkInfo.State.CONNECTED));
		Help wifi = Robolectric.buildActivity(Help.class).setup().get();
		// The Wi-Fi-only screen loads the same page as the first one.
		assertEquals(shadowOf(web).getLastLoadedUrl(),
				shadowOf((WebView) wifi.findViewById(R.id.webView2)).getLastLoadedUrl());

		offline(app);
		Help offline = Robolectric.buildActivity(Help.class).setup().get();
		// Offline, no URL is loaded at all and a toast explains why.
		assertNull(shadowOf((WebView) offline.findViewById(R.id.webView2)).getLastLoadedUrl());
		assertEquals("Internet Connection is Unavailable.Please check Connection",
				ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void actionBarAndTabsOpenTheNamedScreensBehindTheUserGuard() {
		Main main = Robolectric.buildActivity(Main.class).setup().get();
		main.getActionBar().getCustomView().findViewById(R.id.imageButtonActionBarAbout).performClick();
		// The about button opens AboutUs, and the button with id imageButtonEditProfile opens
		// Help.
		assertEquals(AboutUs.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		main.getActionBar().getCustomView().findViewById(R.id.imageButtonEditProfile).performClick();
		assertEquals(Help.class.getName(),
				shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		// no user id yet: the token and install tabs stay put, and so does distributor without a name
		main.findViewById(R.id.imageButtonToken).performClick();
		main.findViewById(R.id.imageButtoninstall).performClick();
		main.findViewById(R.id.imageButtonDistributor).performClick();
		// One null check covers all three clicks, since none of them queued an intent.
		assertNull(shadowOf(main).getNextStartedActivity());
		main.getActionBar().getCustomView().findViewById(R.id.imageButtonExitApp).performClick();
		assertTrue(main.isFinishing());

		Maintenance maintenance = Robolectric.buildActivity(Maintenance.class).setup().get();
		// Maintenance opens Home and InstallDetail from its tabs even though no UserID is stored
		// in this test.
		maintenance.findViewById(R.id.imageButtonToken).performClick();
		assertEquals(Home.class.getName(),
				shadowOf(maintenance).getNextStartedActivity().getComponent().getClassName());
		maintenance.findViewById(R.id.imageButtoninstall).performClick();
		assertEquals(InstallDetail.class.getName(),
				shadowOf(maintenance).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void potsButtonOpensMyPotsWithTheStoredPot() {
		prefs.edit().putString("PotID", "12").commit();
		MainHome home = Robolectric.buildActivity(MainHome.class).setup().get();
		// On MainHome the button with id imageButtonDistributor opens MyPots, and the same intent
		// is used to build it.
		home.findViewById(R.id.imageButtonDistributor).performClick();
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(MyPots.class.getName(), next.getComponent().getClassName());

		MyPots pots = Robolectric.buildActivity(MyPots.class, next).setup().get();
		assertEquals("My Pots", title(pots));
		// MyPots shows the id stored before MainHome was built.
		assertEquals("Pot ID : 12", ((TextView) pots.findViewById(R.id.txtPotId)).getText().toString());
	}
}
