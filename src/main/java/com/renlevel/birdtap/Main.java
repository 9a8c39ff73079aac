/*
 * Shows the registration screen: a custom action bar with about, help and exit buttons, a name and
 * mobile-number form, and a row of menu image buttons. On create it reads the "EathSherf"
 * preferences. A stored UserID other than "0" sends the user straight to Home, and a stored Name
 * refills the form. Submitting opens a confirmation dialog. On Yes with a network connection it
 * saves Name, Mobile and IMEI to the same preferences, passes them to DistributionCenter as
 * extras, and finishes. A sound from soundfile1 plays each time the screen starts.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.renlevel.birdtap.Common.CommonFunctions;

public class Main extends Activity {

	Context con = this;
	Button btnSubmit;
	EditText txtName, txtMobileNo;
	String IMEINO = "";
	LinearLayout linearfirst;
	TextView  menu1;
	ImageButton btnRegister;
	ImageButton btnDistribute;
	ImageButton btnToken;
	ImageButton btninstall;
	ImageButton btnmainten;
	/**
	 * Read once in onCreate from "UserID". "0" means not registered, and the menu listeners below
	 * compare against this value rather than rereading preferences.
	 */
	String userid;
	ProgressDialog pd;
	private MediaPlayer player;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);

		ActionBar mActionBar = getActionBar();
		
		mActionBar.setDisplayShowHomeEnabled(true);
	      mActionBar.setDisplayShowTitleEnabled(false);
	     
	      LayoutInflater mInflater = LayoutInflater.from(this);

	      // The inflated view stands in for the title. Disabling the default title above keeps it
	      // from showing beside this view.
	      View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
	      TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.txtActivityName);
	      
	      mTitleTextView.setText("Registration");
	      ImageButton imageButtonAboutApp = (ImageButton) mCustomView.findViewById(R.id.imageButtonActionBarAbout);
	      imageButtonAboutApp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Main.this,AboutUs.class);
				startActivity(intent);
				
			}
		});
	      
	     ImageButton btnExit = (ImageButton) mCustomView.findViewById(R.id.imageButtonExitApp);
	     btnExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Main.this.finish();
				// finish ends this activity and moveTaskToBack sends the whole task behind other
				// apps, so the user leaves the app instead of seeing an earlier screen of it.
				Main.this.moveTaskToBack(true);
			}
		});
	      
	     ImageButton imageButtonHelp = (ImageButton) mCustomView.findViewById(R.id.imageButtonEditProfile);
	     imageButtonHelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Main.this,Help.class);
				startActivity(intent);
				
			}
		});
	      mActionBar.setCustomView(mCustomView);
	      mActionBar.setDisplayShowCustomEnabled(true);
	      
	      // A user whose stored UserID is not "0" skips this form and goes to Home. finish() does
	      // not return from onCreate, so the view setup below still runs before the activity
	      // closes.
	      SharedPreferences sharedPref = getSharedPreferences("EathSherf",Context.MODE_PRIVATE);
	   	   userid = sharedPref.getString("UserID", "0");
			if(!userid.equals("0")){
				finish();
	    	   startActivity(new Intent(Main.this,Home.class));
			}
			

		btnSubmit = (Button) findViewById(R.id.btnSubmit);
		txtName = (EditText) findViewById(R.id.editTextName);
		txtMobileNo = (EditText) findViewById(R.id.editTextMobileNumber);
		linearfirst=(LinearLayout)findViewById(R.id.linearRegister);

		menu1=(TextView)findViewById(R.id.menuText1);

		btnRegister=(ImageButton)findViewById(R.id.imageButtonRegister);
		btnDistribute=(ImageButton)findViewById(R.id.imageButtonDistributor);
		btnToken=(ImageButton)findViewById(R.id.imageButtonToken);
		btninstall = (ImageButton)findViewById(R.id.imageButtoninstall);
		btnmainten = (ImageButton)findViewById(R.id.imageButtonMaintain);
		SharedPreferences sharedPref1 = this.con.getSharedPreferences("EathSherf",Context.MODE_PRIVATE); 
		// The form is refilled only when a name was saved by an earlier confirmed submit. Mobile
		// is written in the same commit as Name, so they are restored together.
		if(! (sharedPref1.getString("Name", "").equals("")))
		{
		txtName.setText(sharedPref1.getString("Name", ""));
		txtMobileNo.setText(sharedPref1.getString("Mobile", ""));
		}
		
		// Marks Register as the current menu item.
		btnRegister.setBackgroundResource(R.drawable.icn_nominee_active);
		menu1.setTextColor(Color.WHITE);
	
		linearfirst.setBackgroundResource(R.drawable.menu_select_bg);

		btnDistribute.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Opens DistributionCenter only for a user who has confirmed the form (a Name is
				// saved) but has no UserID; otherwise the tap does nothing. Preferences are reread
				// here so that a name saved after onCreate counts, while userid is still the value
				// read in onCreate.
				if(! (con.getSharedPreferences("EathSherf",Context.MODE_PRIVATE).
						getString("Name", "").equals("")))
			if(userid.equals("0"))
					startActivity(new Intent(Main.this,DistributionCenter.class));
			}
		});


		btnToken.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Home and InstallDetail open only for a registered user, the opposite of the
				// distributor button's test.
				if(!userid.equals("0"))
					startActivity(new Intent(Main.this,Home.class));
			}
		});
	btninstall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!userid.equals("0"))
					startActivity(new Intent(Main.this,InstallDetail.class));
			}
		});
		btnmainten.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!userid.equals("0")){
				}
			}
		});


		btnSubmit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The name must be non-empty, and the mobile number 10 digits long, before the
				// confirmation dialog is shown.
				if (!txtName.getText().toString().isEmpty()
						&& txtMobileNo.getText().toString().length() == 10) {

					AlertDialog.Builder alertDialog = new AlertDialog.Builder(Main.this);
					alertDialog.setTitle("Bird Tap");
					alertDialog.setMessage("Name " + txtName.getText().toString() + "\n Mobile No."
							+ txtMobileNo.getText().toString() + " ?");
					alertDialog.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Without a network nothing is saved and only a toast appears. The
							// dialog is dismissed, so the user must tap Submit again.
							if (CommonFunctions.isNetworkAvailable(con)) {
								SharedPreferences sharedPref = con.getSharedPreferences("EathSherf",
										Context.MODE_PRIVATE);
								SharedPreferences.Editor editor = sharedPref.edit();
								editor.putString("Name", txtName.getText().toString());
								editor.putString("Mobile", txtMobileNo.getText().toString());
								// getIMEI is called here and again for the extra. When the device
								// gives no id, both calls return whatever IMEINO already holds.
								editor.putString("IMEI", getIMEI());
								editor.commit();

								Intent in = new Intent(Main.this, DistributionCenter.class);
								in.putExtra("Name", txtName.getText().toString());
								in.putExtra("Mobile", txtMobileNo.getText().toString());
								in.putExtra("IMEI", getIMEI());
								// This screen finishes before DistributionCenter starts, so Back
								// from there does not return to the form.
								Main.this.finish();
								startActivity(in);
	
							} else {
								Toast.makeText(con, "Not connected to internet", Toast.LENGTH_LONG).show();
							}
						}
					});

					// Setting Negative "NO" Button
					alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});

					alertDialog.show();

				} else {
					// Both toasts can show. An empty name with a 10-digit number shows only the
					// first. A 9-digit number adds the second after the first, whatever the name.
					Toast.makeText(con, "Please fill all the fields", Toast.LENGTH_LONG).show();
					if (!(txtMobileNo.getText().toString().length() == 10)) {
						Toast.makeText(con, "Please Enter 10 digit Mobile Number", Toast.LENGTH_LONG).show();

					}
				}

			}
		});

	}
	/**
	 * Reads the device id from TelephonyManager and also caches it in IMEINO. A device without one
	 * keeps IMEINO empty.
	 */
	public String getIMEI() {
		TelephonyManager tel = (TelephonyManager) this
				.getSystemService(Context.TELEPHONY_SERVICE);
		String deviceId = tel.getDeviceId();
		if (deviceId != null)
			IMEINO = deviceId;
		return IMEINO;

	}
	@Override
	protected void onStart() {
		super.onStart();
		setVolumeControlStream(AudioManager.STREAM_MUSIC);
		// A new player is created and started each time the screen becomes visible again, and
		// released in onStop.
		player= MediaPlayer.create(this, R.raw.soundfile1);
		player.start();
	}
	@Override
	protected void onStop() {
		super.onStop();
		// Pairs with the create in onStart; each start makes a new player, so each stop must
		// release the one it made.
		player.release();
	}
}
