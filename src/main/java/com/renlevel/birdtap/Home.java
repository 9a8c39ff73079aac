/*
 * Shows the signed-in user's token and distribution center details, fetched from the server, and
 * lets the user confirm that a pot was received. onCreate builds a custom action bar and wires the
 * navigation buttons. It then reads UserID from shared preferences and, if a network is available,
 * shows a progress dialog and calls getToken. AQuery calls TokenDetail by name with the reply,
 * which fills the views, sets PotId and DistId, saves PotID and enables or disables menu buttons
 * by delivery state. Confirming receipt runs AcceptToken, and then AcceptedToken opens
 * InstallDetail when the server reports success.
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

import org.json.JSONArray;
import org.json.JSONObject;

public class Home extends Activity {
	
	ImageButton btnRegister,btnDistribute,btnToken,btninstall,btnmainten;
	TextView txttoken,txtdDetails,txtotherdetails,menu3;
	Button btnreceived,btncenteres;
	  
	LinearLayout linearthird;
	
	/**
	 * Used as the Context for toasts, dialogs and preferences, including inside the anonymous
	 * listeners and the AQuery callbacks.
	 */
	Context con = this;
	/**
	 * One dialog is shared by both requests; each one assigns a new dialog here, and its callback
	 * dismisses it on both the null and non-null reply paths.
	 */
	ProgressDialog pd;
	/**
	 * Both stay null until TokenDetail parses a reply. The confirm dialog checks them before it
	 * sends anything.
	 */
	String PotId,DistId;
	 
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_home);
        
        
		ActionBar mActionBar = getActionBar();
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		LayoutInflater mInflater = LayoutInflater.from(this);

		View mCustomView = mInflater.inflate(
				R.layout.custom_actionbar, null);
		TextView txttitle = (TextView) mCustomView
				.findViewById(R.id.txtActivityName);
		txttitle.setText("My Token");
		ImageButton imageButtonAboutApp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonActionBarAbout);
		imageButtonAboutApp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this, AboutUs.class));
			}
		});

		ImageButton btnExit = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonExitApp);
		btnExit.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				// The activity is finished first, and then its task is sent to the background, so
				// the app leaves the screen instead of returning to an earlier activity.
				finish();
				moveTaskToBack(true);
			}
		});

		ImageButton imageButtonHelp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonEditProfile);
		imageButtonHelp.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this, Help.class));
			}
		});

		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);
        
		txttoken  = (TextView) findViewById(R.id.txtTokenNo);
		txtdDetails  = (TextView) findViewById(R.id.txtDistributorDetail);
		txtotherdetails  = (TextView) findViewById(R.id.txtDistributorOtherDetail);
		 
		btnreceived = (Button) findViewById(R.id.btndreceivepot);
		
		linearthird = (LinearLayout) findViewById(R.id.linearToken);
		menu3 =  (TextView) findViewById(R.id.menuText3);
		
		btnRegister=(ImageButton) findViewById(R.id.imageButtonRegister);
		btnDistribute=(ImageButton) findViewById(R.id.imageButtonDistributor);		
		btnToken=(ImageButton) findViewById(R.id.imageButtonToken);
		btninstall=(ImageButton) findViewById(R.id.imageButtoninstall);
		btnmainten =(ImageButton) findViewById(R.id.imageButtonMaintain);
		
		
		// Marks the token tab as the current screen by giving its icon, label and row the active
		// styling.
		btnToken.setBackgroundResource(R.drawable.icn_token_active);
		menu3.setTextColor(Color.WHITE);
		linearthird.setBackgroundResource(R.drawable.menu_select_bg);
		
		btnRegister.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this,Main.class));
			}
		});
		
		btnDistribute.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this,DistributionCenter.class));
			}
		});
		
		
		btninstall.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this,InstallDetail.class));
			}
		});
		
		btnmainten.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Home.this,Maintenance.class));
			}
		});

		SharedPreferences sharedPref = getSharedPreferences("EathSherf",
				Context.MODE_PRIVATE);
		// If no UserID was ever saved, the default "0" is sent as the UserID query value.
		String userid=sharedPref.getString("UserID", "0");
		
		//  progress bar implemented here.
		
		if(CommonFunctions.isNetworkAvailable(con)){
    		pd = ProgressDialog.show(con,"Getting Details","Please wait",true);
    		getToken(userid);        		
    		
    	}else{
    		// Offline, no request is made, so the views keep their layout defaults and PotId and
    		// DistId stay null.
    		Toast.makeText(con, "Not connected to internet", Toast.LENGTH_LONG).show();
    	}
		
		btnreceived.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				 AlertDialog.Builder alertDialog = new AlertDialog.Builder(Home.this);  
					alertDialog.setTitle("Bird Tap");  
					alertDialog.setMessage("Once used it can't generate a second token...\n Are you Sure ?");  
					           
					alertDialog.setPositiveButton("Yes",new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog,int which) {
						// A null value here means TokenDetail has not yet stored a usable reply,
						// for example when the app was offline or the request failed.
						if(PotId==null || DistId==null){
						Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
					}else if(CommonFunctions.isNetworkAvailable(con)){
				    		pd = ProgressDialog.show(con,"Updating Details","Please wait",true);
				    		AcceptToken(PotId,DistId);        		
				    		
				    	}else{
				    		Toast.makeText(con, "Not connected to internet", Toast.LENGTH_LONG).show();
				    	}
				       
					} });  
					           
					alertDialog.setNegativeButton("No", new DialogInterface.OnClickListener() {  
					public void onClick(DialogInterface dialog, int which) {  
					    dialog.cancel();  
					} });  
					           
					alertDialog.show();
			}
		});
        
    }
   
    
    /**
     * AQuery fetches the URL asynchronously and then calls the method named "TokenDetail" on this
     * activity with the URL, the parsed JSONObject and the AjaxStatus. ID is appended to the query
     * string as it is.
     */
    public void getToken(String ID){
    	AQuery aq = new AQuery(this);
    	aq.ajax(CommonFunctions.stringURL+"getToken?UserID="+ID, JSONObject.class, this,
    	        "TokenDetail");
    	
    }
    
    
    /**
     * json is null when the request failed or the body could not be parsed as a JSON object; both
     * cases show the same toast.
     */
    public void TokenDetail(String url,JSONObject json,AjaxStatus status){
    	
    	 if(json != null){
    		 // The dialog is dismissed before parsing, so it closes even when a missing key throws
    		 // into the catch below.
    		 pd.dismiss();
    		 	
			          try {
				 	  // Getting Array named "TokenDetail" from Main JSON Object
			        	  JSONArray jArr = json.getJSONArray("TokenDetail");
			               	        	  
			        	  
			        	  // The toast does not return, so an empty array goes on to
			        	  // getJSONObject(0). That throws, and the catch below leaves the views as
			        	  // they were and says something went wrong.
			        	  if(jArr.length()==0){
			        		  Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
			        	  }
			        	  
			        	  JSONObject jChild = jArr.getJSONObject(0);
			        	  
			        	  txtdDetails.setText(jChild.getString("Name"));
			        	  // getString throws if any of these keys is missing, so a partial object
			        	  // leaves Name set but nothing after it.
			        	  txtotherdetails.setText("Address : "+jChild.getString("Address")+"\n"
			        	  			+"Timing : "+jChild.getString("Timing")+"\n"
			        	  			+"Contact : "+jChild.getString("ContactName"));
			        	  
			        	  txttoken.setText(jChild.getString("Token"));
			        	 
			        	// storing the pot id in sharepreference
			      		SharedPreferences sharedPref = con.getSharedPreferences("EathSherf",
			      				Context.MODE_PRIVATE);
			      		
			      		
			        	  // PotId and DistId are set only here. Until this response arrives they
			        	  // are null, and the confirm button sends nothing.
			        	  PotId=jChild.getString("PotID");
			        	  DistId =jChild.getString("ID");
			        	  SharedPreferences.Editor editor = sharedPref
				      			  .edit();
				      		// Only PotID is saved to preferences; DistId lives only in the field
				      		// and is lost when the activity is recreated.
				      		editor.putString("PotID",PotId);
				      		editor.commit();
			        	     			        	  
			        	  
			        	  // Any value other than the exact string "false" counts as delivered. In
			        	  // that case the confirm button is hidden and Register and Distribute
			        	  // stop responding; otherwise Install and Maintenance are disabled. This
			        	  // works because the listeners were set earlier in onCreate, and
			        	  // setClickable(false) here overrides the clickable state they turned on.
			        	  if(!(jChild.getString("isDelivered").equals("false"))){
			        		  btnreceived.setVisibility(View.GONE);	  
			        		  btnDistribute.setClickable(false);
			        		  btnRegister.setClickable(false);
			        	  }else{
			        		  btninstall.setClickable(false);
			        		  btnmainten.setClickable(false);
			        	  }
			        	  
			        

			          } 
			          
			          catch (Exception e) {
			        	  Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
			          }
     }
     else{
    	 
    	 pd.dismiss();
    	 Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
     }

    
    }
    
    /**
     * Sends the pot and distributor IDs as query parameters; the reply goes to AcceptedToken
     * through AQuery's callback by name.
     */
    public void AcceptToken(String PotID,String Did){
    	 AQuery aq = new AQuery(this);
      	aq.ajax(CommonFunctions.stringURL+"ReceivePot?PotID="+PotID+"&Did="+Did, JSONObject.class, this,
      	        "AcceptedToken");
    }
    
    public void AcceptedToken(String url,JSONObject json,AjaxStatus status){
    	
   	 if(json != null){
   		 pd.dismiss();
   		 	
			          try {
				 	  // Getting Array named "Received" from Main JSON Object
			        	  JSONArray jArr = json.getJSONArray("Received");
			               	        	  
			        	  
			        	  if(jArr.length()==0){
			        		  Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG).show();
			        	  }
			        	  
			        	  JSONObject jChild = jArr.getJSONObject(0);
			        	  
			        	  // Only the exact string "true" moves on. Any other value dismisses the
			        	  // dialog and leaves the screen as it is, without a message.
			        	  if(jChild.getString("Success").equals("true")){
			        		  
			        		  finish();
			        		  // The PotId field is passed on, which holds the same value
			        		  // TokenDetail stored and AcceptToken sent. The activity is finished
			        		  // first, so Back from InstallDetail does not return here.
			        		  startActivity(new Intent(this,InstallDetail.class).putExtra("PotID", PotId));
			        	  }
			        	  
			        

			          } 
			          
			          catch (Exception e) {
			        	  Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
			          }
    }
    else{
   	 
   	 pd.dismiss();
   	 Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
    }


   
   }
    
    
  
}
