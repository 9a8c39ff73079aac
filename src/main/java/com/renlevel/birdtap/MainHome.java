/*
 * Shows the home screen with the shared custom action bar titled "Home" and one menu button that
 * opens MyPots. Each action bar button is made visible before its listener is attached. Exit
 * finishes the activity and moves the task to the back, and about opens AboutUs.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageButton;
import android.widget.TextView;

public class MainHome extends Activity {
	
	ImageButton btnmypot;

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main_home);
		
		// The my-pots button uses the imageButtonDistributor id from activity_main_home, and its
		// listener below starts MyPots.
		btnmypot=(ImageButton)findViewById(R.id.imageButtonDistributor);

		ActionBar mActionBar = getActionBar();
		

		mActionBar.setDisplayShowHomeEnabled(true);
	      mActionBar.setDisplayShowTitleEnabled(false);
	      LayoutInflater mInflater = LayoutInflater.from(this);

	      View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
	      TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.txtActivityName);
	      
	      mTitleTextView.setText("Home");
	      
	      ImageButton btnExit = (ImageButton) mCustomView.findViewById(R.id.imageButtonExitApp);
	      btnExit.setVisibility(View.VISIBLE);
	      btnExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				MainHome.this.finish();
				// Finishing and then moving the task back leaves the app rather than revealing
				// another of its screens.
				MainHome.this.moveTaskToBack(true);
			}
		});
	      
	   
	     ImageButton btnAboutApp = (ImageButton) mCustomView.findViewById(R.id.imageButtonActionBarAbout);
	     btnAboutApp.setVisibility(View.VISIBLE);
	     btnAboutApp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				Intent intent =new Intent(MainHome.this,AboutUs.class);
				startActivity(intent);
				
			}
		});
	     
	     ImageButton btnhelpout = (ImageButton) mCustomView.findViewById(R.id.imageButtonEditProfile);
	     btnhelpout.setVisibility(View.VISIBLE);
	     btnhelpout.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			}
		});
	     
	      mActionBar.setCustomView(mCustomView);
	      mActionBar.setDisplayShowCustomEnabled(true);
	      
         
	      btnmypot.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// MyPots is started on top of this activity, which stays in the task, so Back
				// returns here.
				startActivity(new Intent(MainHome.this,MyPots.class));
			}
		});
	      
	}
}
