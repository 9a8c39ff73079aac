/*
 * Builds the My Pots screen in onCreate: the shared custom action bar, whose About and Help
 * buttons start those screens and whose Exit button finishes and moves the task back, then the pot
 * id line.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

/**
 * Shows the user's pot id, as stored under "PotID" in the "EathSherf" preferences.
 */
public class MyPots extends Activity {

	TextView txtpotid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_pots);

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.txtActivityName);
		mTitleTextView.setText("My Pots");

		ImageButton imageButtonAboutApp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonActionBarAbout);
		imageButtonAboutApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyPots.this, AboutUs.class));
			}
		});

		ImageButton btnExit = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonExitApp);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				moveTaskToBack(true);
			}
		});

		ImageButton imageButtonHelp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonEditProfile);
		imageButtonHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(MyPots.this, Help.class));
			}
		});
		// Title display was disabled above, so the custom view carries the screen's name.
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		SharedPreferences sharedPref = getSharedPreferences("EathSherf",
				Context.MODE_PRIVATE);
		txtpotid = (TextView) findViewById(R.id.txtPotId);
		// Read once at creation from the shared store, with "0" when no id was saved; unlike
		// InstallDetail this screen ignores any PotID extra, so stored "12" shows "Pot ID : 12"
		// whatever intent opened it.
		txtpotid.setText("Pot ID : " + sharedPref.getString("PotID", "0"));
	}
}
