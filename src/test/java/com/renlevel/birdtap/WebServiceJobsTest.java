/*
 * Drives the screens that call the web service against a local EarthService over the stub
 * distributor file: started before each test with port 0, with CommonFunctions.stringURL pointed
 * at it, and stopped after. The app's requests come back on their own threads, so the helpers wait
 * with await while running the main looper. The helpers build on each other: distributors() opens
 * the list, register() picks a distributor and waits for a user id, and home() opens Home and
 * waits for its token. Expected names, ids and counts are those the stub file and service give.
 */
package com.renlevel.birdtap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.renlevel.birdtap.Common.CommonFunctions;
import com.renlevel.birdtap.Service.MyRemind;

import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import webservice.EarthService;

/** Jobs 3 to 8, against the stubs/ web service on this machine. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceJobsTest {

	Application app = RuntimeEnvironment.getApplication();
	SharedPreferences prefs = app.getSharedPreferences("EathSherf", Context.MODE_PRIVATE);
	EarthService service;

	@Before
	public void startService() throws Exception {
		service = new EarthService(0, Paths.get("stubs/webservice/distributors.txt"));
		CommonFunctions.stringURL = service.url();
	}

	@After
	public void stopService() {
		service.stop();
	}

	/** Lets the app's requests come back, for five seconds at most. */
	static void await(BooleanSupplier done) throws InterruptedException {
		// At most 100 rounds of 50 ms, five seconds; it returns early once done holds and never
		// fails by itself, leaving that to the caller's assertions.
		for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
			Thread.sleep(50);
			// Each round runs what the response posted to the main thread, which is where the
			// screens update their views.
			shadowOf(Looper.getMainLooper()).idle();
		}
	}

	static String text(View view) {
		return ((TextView) view).getText().toString();
	}

	DistributionCenter distributors() throws Exception {
		DistributionCenter center = Robolectric.buildActivity(DistributionCenter.class,
				new Intent(app, DistributionCenter.class).putExtra("Name", "Asha")
						.putExtra("Mobile", "9876543210").putExtra("IMEI", "356938035643809"))
				.setup().get();
		ListView list = (ListView) center.findViewById(R.id.lstDistrinutors);
		// The adapter is only set once the distributor list has arrived.
		await(() -> list.getAdapter() != null);
		return center;
	}

	/** Chooses the second distributor, as job 4 does. */
	DistributionCenter register() throws Exception {
		DistributionCenter center = distributors();
		ListView list = (ListView) center.findViewById(R.id.lstDistrinutors);
		// getView(1, null, list) builds a fresh row for the second distributor, passed with
		// position 1 and id 1.
		list.performItemClick(list.getAdapter().getView(1, null, list), 1, 1);
		// UserID reads as the default "0" until registration has stored one.
		await(() -> !prefs.getString("UserID", "0").equals("0"));
		return center;
	}

	Home home() throws Exception {
		Home home = Robolectric.buildActivity(Home.class).setup().get();
		// The token text stays empty until the token response arrives.
		await(() -> !text(home.findViewById(R.id.txtTokenNo)).isEmpty());
		return home;
	}

	@Test
	public void distributorsAreListed() throws Exception {
		ListView list = (ListView) distributors().findViewById(R.id.lstDistrinutors);
		assertEquals(3, list.getAdapter().getCount());
		View row = list.getAdapter().getView(0, null, list);
		assertEquals("Green Nursery", text(row.findViewById(R.id.txtName)));
		assertEquals("Athwa Gate, Surat", text(row.findViewById(R.id.txtAddress)));
		assertEquals("9 AM to 6 PM", text(row.findViewById(R.id.txtTiming)));
	}

	@Test
	public void noDistributorsOrNoServiceIsToldToTheUser() throws Exception {
		// An empty temp file gives a service with no distributors; stopping it while stringURL
		// still points there makes the next request fail. ShadowToast.reset keeps await from
		// seeing the first toast.
		Path none = Files.createTempFile("distributors", ".txt");
		EarthService empty = new EarthService(0, none);
		CommonFunctions.stringURL = empty.url();
		Robolectric.buildActivity(DistributionCenter.class).setup();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("No Distributors Found", ShadowToast.getTextOfLatestToast());

		empty.stop();
		ShadowToast.reset();
		Robolectric.buildActivity(DistributionCenter.class).setup();
		await(() -> ShadowToast.getLatestToast() != null);
		assertEquals("Something went wrong", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void choosingADistributorRegistersAndOpensHome() throws Exception {
		DistributionCenter center = register();
		// The first registration on a fresh service is user "1"; it starts the MyRemind service
		// and then Home.
		assertEquals("1", prefs.getString("UserID", "0"));
		assertEquals(MyRemind.class.getName(),
				shadowOf(app).getNextStartedService().getComponent().getClassName());
		assertEquals(Home.class.getName(),
				shadowOf(center).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void tokenShowsTheDistributorAndLocksTabsUntilDelivery() throws Exception {
		register();
		Home home = home();
		assertEquals("1", text(home.findViewById(R.id.txtTokenNo)));
		assertEquals("Clay Art Centre", text(home.findViewById(R.id.txtDistributorDetail)));
		assertTrue(text(home.findViewById(R.id.txtDistributorOtherDetail)).endsWith("Contact : Meena Shah"));
		assertEquals("1", prefs.getString("PotID", "0"));
		// Before the pot is received the install and maintain tabs are locked and registration
		// stays open.
		assertFalse(home.findViewById(R.id.imageButtoninstall).isClickable());
		assertFalse(home.findViewById(R.id.imageButtonMaintain).isClickable());
		assertTrue(home.findViewById(R.id.imageButtonRegister).isClickable());
	}

	@Test
	public void receivedPotOpensInstallDetailAndIsDelivered() throws Exception {
		register();
		Home home = home();
		home.findViewById(R.id.btndreceivepot).performClick();
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE)
				.performClick();
		// Home finishes only after the delivery reply, then starts InstallDetail with the pot id.
		await(home::isFinishing);
		Intent next = shadowOf(home).getNextStartedActivity();
		assertEquals(InstallDetail.class.getName(), next.getComponent().getClassName());
		assertEquals("1", next.getStringExtra("PotID"));

		Home again = home();
		// After delivery the receive button is gone and the tab locks are reversed.
		assertEquals(View.GONE, again.findViewById(R.id.btndreceivepot).getVisibility());
		assertFalse(again.findViewById(R.id.imageButtonRegister).isClickable());
		assertTrue(again.findViewById(R.id.imageButtonMaintain).isClickable());
	}

	@Test
	public void fillingCountsUpToThreeADay() throws Exception {
		register();
		home();
		Maintenance maintenance = Robolectric.buildActivity(Maintenance.class).setup().get();
		View fill = maintenance.findViewById(R.id.btn1);
		for (int i = 1; i <= 3; i++) {
			// Reset each round so await and the assertion see only this click's toast; Count goes
			// 1, 2, 3.
			ShadowToast.reset();
			fill.performClick();
			await(() -> ShadowToast.showedToast("Successfully Filled"));
			assertTrue(ShadowToast.showedToast("Successfully Filled"));
			assertEquals(String.valueOf(i), prefs.getString("Count", ""));
		}
		// After the third fill the button hides, and a new Maintenance screen keeps it hidden.
		assertEquals(View.GONE, fill.getVisibility());
		assertEquals(View.GONE, Robolectric.buildActivity(Maintenance.class).setup().get()
				.findViewById(R.id.btn1).getVisibility());

		// a new day starts the count again
		prefs.edit().putString("Date", "01-Jan-20").commit();
		Maintenance nextDay = Robolectric.buildActivity(Maintenance.class).setup().get();
		// A stored Date other than today's makes a new screen show the button again with Count
		// back at "0".
		assertEquals(View.VISIBLE, nextDay.findViewById(R.id.btn1).getVisibility());
		assertEquals("0", prefs.getString("Count", ""));
	}

	@Test
	public void fillingAnUnknownPotOrWithoutServiceIsNotConfirmed() throws Exception {
		prefs.edit().putString("PotID", "99").commit();
		Robolectric.buildActivity(Maintenance.class).setup().get().findViewById(R.id.btn1).performClick();
		// Pot 99 is unknown to the stub, so the dialog closes without a success toast.
		await(() -> !ShadowDialog.getLatestDialog().isShowing());
		assertFalse(ShadowToast.showedToast("Successfully Filled"));

		// With the service stopped the same click ends in the generic error toast.
		service.stop();
		Robolectric.buildActivity(Maintenance.class).setup().get().findViewById(R.id.btn1).performClick();
		await(() -> ShadowToast.showedToast("Something went wrong"));
		assertTrue(ShadowToast.showedToast("Something went wrong"));
	}
}
