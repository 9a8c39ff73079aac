/*
 * Builds the install screen entirely in onCreate: first the custom action bar with its title and
 * its About, Help and Exit buttons, then the bottom tabs with install marked as current, then the
 * pot id line. The token and maintenance tabs start Home and Maintenance without finishing this
 * screen, so Back returns here. PotId is resolved once at creation, so a later change to the
 * stored id is not shown until the screen is created again.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Install screen. It shows the pot handed over in the "PotID" extra, else the one stored in the
 * "EathSherf" preferences.
 */
public class InstallDetail extends Activity {

	ImageButton btnToken, btninstall, btnmainten;
	LinearLayout linearfour;
	TextView txtpotid, menu4;
	String PotId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_install_detail);

		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.txtActivityName);
		mTitleTextView.setText("Install Detail");

		ImageButton imageButtonAboutApp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonActionBarAbout);
		imageButtonAboutApp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InstallDetail.this, AboutUs.class));
			}
		});

		ImageButton btnExit = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonExitApp);
		btnExit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				// finish ends this screen and moveTaskToBack sends the whole task behind other
				// apps, so the screens beneath it stay in the task instead of appearing.
				moveTaskToBack(true);
			}
		});

		ImageButton imageButtonHelp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonEditProfile);
		imageButtonHelp.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InstallDetail.this, Help.class));
			}
		});
		mActionBar.setCustomView(mCustomView);
		// The custom view only shows once custom display is on; the default title was turned off
		// above so only the custom one appears.
		mActionBar.setDisplayShowCustomEnabled(true);

		linearfour = (LinearLayout) findViewById(R.id.linearInstall);
		menu4 = (TextView) findViewById(R.id.menuText4);
		btnToken = (ImageButton) findViewById(R.id.imageButtonToken);
		btninstall = (ImageButton) findViewById(R.id.imageButtoninstall);
		btnmainten = (ImageButton) findViewById(R.id.imageButtonMaintain);

		btninstall.setBackgroundResource(R.drawable.icn_install_active);
		menu4.setTextColor(Color.WHITE);
		linearfour.setBackgroundResource(R.drawable.menu_select_bg);

		PotId = getIntent().getStringExtra("PotID");
		// Only a missing extra falls back to the stored id, which defaults to "0"; an empty extra
		// is shown as it is. With extra "7" and stored "3" the line reads "Pot ID : 7".
		if (PotId == null) {
			SharedPreferences sharedPref = getSharedPreferences("EathSherf",
					Context.MODE_PRIVATE);
			PotId = sharedPref.getString("PotID", "0");
		}
		txtpotid = (TextView) findViewById(R.id.txtPotId);
		txtpotid.setText("Pot ID : " + PotId);

		btnToken.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InstallDetail.this, Home.class));
			}
		});

		btnmainten.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(InstallDetail.this, Maintenance.class));
			}
		});
	}
}
