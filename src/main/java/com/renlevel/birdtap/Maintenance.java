/*
 * Shows the maintenance screen, where a pot can be filled up to three times a day. A per-day
 * counter is kept in the "EathSherf" preferences as the strings "Date" (formatted dd-MMM-yy) and
 * "Count", and it resets to zero when the stored date is not today. Each tap on the fill button
 * increments and saves the count, shows a progress dialog and calls getFill. getFill sends the
 * date and the stored PotID to the fillPot endpoint through AQuery. The response arrives in
 * getMain, which dismisses that dialog and reports the result.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.renlevel.birdtap.Common.CommonFunctions;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class Maintenance extends Activity {
TextView txtmsg;
	Button fillButtonOne;
	Button fillButtonTwo;
	Button fillButtonThree;

	ProgressDialog pd;
	/**
	 * PotId, Dt and Count1 come from preferences in onCreate, and dt2 is today's date. Dt keeps
	 * the "0" default only when no Date was stored, which getFill checks.
	 */
	String PotId,Dt,Count1,dt2;
	/**
	 * In-memory copy of the stored Count. The fill button increments it and writes it back, so it
	 * must start from the value read in onCreate.
	 */
	int count=0;
	
		LinearLayout linearfive;
	TextView filldateone, menu5;
	
	ImageButton btnDistributor;
	ImageButton btnToken;
	ImageButton btninstall;
	ImageButton btnmainten;
	ImageButton btnRegister;
	Context con = this;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_maintenance);
	
	
		ActionBar mActionBar = getActionBar();
	      mActionBar.setDisplayShowHomeEnabled(true);
	      mActionBar.setDisplayShowTitleEnabled(false);
	      LayoutInflater mInflater = LayoutInflater.from(this);

	      View mCustomView = mInflater.inflate(R.layout.custom_actionbar, null);
	      TextView mTitleTextView = (TextView) mCustomView.findViewById(R.id.txtActivityName);
	      
	      mTitleTextView.setText("Maintenance");
	      ImageButton imageButtonAboutApp = (ImageButton) mCustomView.findViewById(R.id.imageButtonActionBarAbout);
	      imageButtonAboutApp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Maintenance.this,AboutUs.class);
				startActivity(intent);
				
			}
		});
	      
	     ImageButton btnExit = (ImageButton) mCustomView.findViewById(R.id.imageButtonExitApp);
	     btnExit.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// go to the home screen
				Intent intent = new Intent(Intent.ACTION_MAIN);
				intent.addCategory(Intent.CATEGORY_HOME);
				// Unlike the exit button in Main, this leaves the activity alive in its task and
				// only brings the home screen forward.
				intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(intent);
			}
		});
	     ImageButton imageButtonHelp = (ImageButton) mCustomView.findViewById(R.id.imageButtonEditProfile);
	     imageButtonHelp.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent =new Intent(Maintenance.this,Help.class);
				startActivity(intent);
				
			}
		});
	      mActionBar.setCustomView(mCustomView);
	      mActionBar.setDisplayShowCustomEnabled(true);
	      
		// linearlayout for menu
		linearfive = (LinearLayout) findViewById(R.id.linearMaintenance);

		menu5=(TextView)findViewById(R.id.menuText5);

		 btnRegister = (ImageButton) findViewById(R.id.imageButtonRegister);
		 btnDistributor = (ImageButton) findViewById(R.id.imageButtonDistributor);
		 btnToken = (ImageButton) findViewById(R.id.imageButtonToken);
		 btninstall = (ImageButton) findViewById(R.id.imageButtoninstall);
		 btnmainten=(ImageButton)findViewById(R.id.imageButtonMaintain);

		// end menu nav


		
		
		// maintain buttons
	 filldateone=(TextView)findViewById(R.id.fillDate1);
	 txtmsg=(TextView)findViewById(R.id.txtfill);
		fillButtonOne=(Button)findViewById(R.id.btn1);
		fillButtonTwo=(Button)findViewById(R.id.btn2);
		fillButtonThree=(Button)findViewById(R.id.btn3);
		Date d1 = new Date();
	    // The stored Date is compared as text with this formatted string, so changing the pattern
	    // would make every stored date differ from today and reset the count on the next open.
	    SimpleDateFormat postFormater1 = new SimpleDateFormat("dd-MMM-yy");
        String newDateStr1 = postFormater1.format(d1);
        SharedPreferences sharedPref1 = con.getSharedPreferences(
				"EathSherf", Context.MODE_PRIVATE);
		PotId=sharedPref1.getString("PotID", "0");
		dt2=newDateStr1;
		Dt = sharedPref1.getString("Date","0");
		Count1 = sharedPref1.getString("Count","0");
		// When Count has never been saved, the default "0" parses to 0.
		count=Integer.parseInt(Count1);
		
		// First use stores today's date and a zero count. Dt itself stays "0" here, which makes
		// getFill send dt2 instead.
		if (Dt.equals("0")) {
			SharedPreferences sharedPref = con.getSharedPreferences(
					"EathSherf", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("Date", newDateStr1);
			editor.putString("Count", "0");	
			editor.commit(); 
		}
		else if(!Dt.equals(newDateStr1)){
			// a new day resets the fill count
			SharedPreferences sharedPref = con.getSharedPreferences(
					"EathSherf", Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPref.edit();
			editor.putString("Date", newDateStr1);
			// The fields are reset along with the preferences, because the fill button and getFill
			// use count and Dt later.
			Dt=newDateStr1;
			editor.putString("Count", "0");	
			Count1="0";
			count=0;
			editor.commit();
		}

		// Only the first fill button is shown on this screen; it alone updates the count field.
		fillButtonTwo.setVisibility(View.GONE);
		fillButtonThree.setVisibility(View.GONE);
		
		// Three fills today hides the button and its message at once. A count saved on another day
		// was already reset to 0 above, so it never hides them.
		if(count==3)
		{
			fillButtonOne.setVisibility(View.GONE);
			txtmsg.setVisibility(View.GONE);
		}
		
		fillButtonOne.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SharedPreferences sharedPref = con.getSharedPreferences("EathSherf",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				// Trace: count 2 becomes 3, Count1 "3" is saved and toasted, and the button is
				// hidden, yet this third fill is still sent below.
				count=count+1;				
				Count1=String.valueOf(count);
				editor.putString("Count", Count1);	
				editor.commit();
				Toast.makeText(con, Count1, Toast.LENGTH_LONG).show();
				if(count==3)
				{
					fillButtonOne.setVisibility(View.GONE);
					txtmsg.setVisibility(View.GONE);
				}
				
				// pd must be assigned before getFill, because getMain dismisses it when the
				// response arrives.
				pd = ProgressDialog.show(con, "Filling",
						"Please Wait", true);
				
				getFill();
			}
		});

		fillButtonTwo.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				SharedPreferences sharedPref = con.getSharedPreferences("EathSherf",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				// Stores a fixed Count of "2" and leaves the count field unchanged. This button is
				// hidden in onCreate.
				editor.putString("Count", "2");	
				editor.commit();
				
				pd = ProgressDialog.show(con, "Filling",
						"Please Wait", true);
				getFill();
				
				fillButtonTwo.setEnabled(false);
			}
		});

		fillButtonThree.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
		
				SharedPreferences sharedPref = con.getSharedPreferences("EathSherf",Context.MODE_PRIVATE);
				SharedPreferences.Editor editor = sharedPref.edit();
				// Stores a fixed Count of "3" without touching the count field, like the second
				// button.
				editor.putString("Count", "3");	
				editor.commit();
				
				pd = ProgressDialog.show(con, "Filling",
						"Please Wait", true);
				getFill();
				fillButtonThree.setEnabled(false);
			}
		});

//set today's date on maintain box
		Date d = new Date();
		SimpleDateFormat sdf = new SimpleDateFormat("dd-MMM-yy");
		String newDateStr = sdf.format(d);
		// Shows today's date in the same format that the daily reset compares.
		filldateone.setText("Date : "+newDateStr);
			
		// Marks Maintenance as the current menu item.
		btnmainten.setBackgroundResource(R.drawable.icn_maintain_active);
		menu5.setTextColor(Color.WHITE);
		
		linearfive.setBackgroundResource(R.drawable.menu_select_bg);

			btninstall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
			
					// Unlike Main, these menu buttons open their screens without checking UserID.
					startActivity(new Intent(Maintenance.this,InstallDetail.class));
			}
		});
			
			btnToken.setOnClickListener(new OnClickListener() {
			
				@Override
				public void onClick(View v) {
					startActivity(new Intent(Maintenance.this,Home.class));
			}
		});
	
	}
	
	public void getFill(){
		AQuery aq = new AQuery(getApplicationContext());
		
		// Dt is "0" only when onCreate found no stored Date, and then today's dt2 is sent.
		// Otherwise onCreate has already set Dt to today, so both branches send the same date
		// unless the day changes while the screen is open.
		if(Dt.equals("0")){
			// AQuery calls back the method named "getMain" on this activity with a URL, a
			// JSONObject and an AjaxStatus. Renaming getMain or changing its parameters therefore
			// breaks the callback.
			aq.ajax(CommonFunctions.stringURL + "fillPot"
					  +"?Datetime="+dt2+"&PotID="+PotId,
				     JSONObject.class, this, "getMain");
			}else{
			aq.ajax(CommonFunctions.stringURL + "fillPot"
					  +"?Datetime="+Dt+"&PotID="+PotId,
				     JSONObject.class, this, "getMain");
			}
	
	}

	public void getMain(String url,JSONObject json,AjaxStatus status){
		
		// AQuery passes a null json when the request fails or the body is not a JSON object. Both
		// branches dismiss the progress dialog before any toast.
		if(json!=null){
			pd.dismiss();
			
			try {
				// Expects {"Maintain":[{"Success":"true"}]} and reads only the first element. A
				// parse error says something went wrong; any other value shows no message.
				JSONArray MainArray=json.getJSONArray("Maintain");
				JSONObject obj=MainArray.getJSONObject(0);
				if(obj.getString("Success").equals("true"))
				{
					
					Toast.makeText(con, "Successfully Filled", Toast.LENGTH_LONG).show();
					
					
					}
				
			} catch (Exception e) {
				Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
			}
		}else
		{
			pd.dismiss();
			Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
		}
		
	}
}
