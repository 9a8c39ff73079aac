/*
 * Lists distributors fetched from the server and registers the user with the one they tap.
 * onCreate builds the shared action bar and highlights the distributor tab. It then takes the
 * user's name, mobile and IMEI from the launching intent or from saved preferences, and starts an
 * AQuery request whose reply arrives in getDistributorList. Tapping a row sends RegisterUser with
 * that row's id, and RegisterResult saves the returned UserID, starts MyRemind and opens Home. The
 * stored UserID also gates the token and install tabs, where the string "0" means not registered.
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
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.androidquery.AQuery;
import com.androidquery.callback.AjaxStatus;
import com.renlevel.birdtap.Common.CommonFunctions;
import com.renlevel.birdtap.CustomList.CustomAdapter;
import com.renlevel.birdtap.CustomList.RowItem;
import com.renlevel.birdtap.Service.MyRemind;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class DistributionCenter extends Activity implements AdapterView.OnItemClickListener {

	/**
	 * Filled in server order by getDistributorList and handed to the adapter, so a list position
	 * equals the index used in onItemClick.
	 */
	List<RowItem> rowItems;
	/**
	 * Created only when the network check passes; both AQuery callbacks dismiss it.
	 */
	ProgressDialog pd;
	ListView mylistview;
	Context con = this;

	ImageButton btnDistributor, btnToken, btninstall, btnRegister,btnmainten;
	LinearLayout linearsecond;
	TextView menu2;
	/**
	 * userid is read from preferences once in onCreate, so a registration made in this screen does
	 * not update it here.
	 */
	String Name, Mobile, IMEI, userid;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_distribution_center);
		ActionBar mActionBar = getActionBar();

		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.txtActivityName);
		mTitleTextView.setText("Distributors");

		ImageButton imageButtonAboutApp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonActionBarAbout);
		imageButtonAboutApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DistributionCenter.this, AboutUs.class));
			}
		});

		ImageButton btnExit = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonExitApp);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
				moveTaskToBack(true);
			}
		});

		ImageButton imageButtonHelp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonEditProfile);

		imageButtonHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DistributionCenter.this, Help.class));
			}
		});
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		linearsecond = (LinearLayout) findViewById(R.id.linearDistributor);
		menu2 = (TextView) findViewById(R.id.menuText2);
		btnDistributor = (ImageButton) findViewById(R.id.imageButtonDistributor);
		btnToken = (ImageButton) findViewById(R.id.imageButtonToken);
		btninstall = (ImageButton) findViewById(R.id.imageButtoninstall);
		btnmainten=(ImageButton)findViewById(R.id.imageButtonMaintain);
		btnRegister = (ImageButton) findViewById(R.id.imageButtonRegister);

		btnDistributor.setBackgroundResource(R.drawable.icn_distributor_active);
		menu2.setTextColor(Color.WHITE);
		linearsecond.setBackgroundResource(R.drawable.menu_select_bg);

		Intent in = getIntent();

		// Intent extras are used when the key Name is present; otherwise all three values come
		// from the EathSherf preferences, each defaulting to an empty string.
		if (in != null) {
			if (in.hasExtra("Name")) {
				Name = in.getStringExtra("Name");
				Mobile = in.getStringExtra("Mobile");
				IMEI = in.getStringExtra("IMEI");

			} else {
				SharedPreferences sharedPref = getSharedPreferences("EathSherf",
						Context.MODE_PRIVATE);
				Name = sharedPref.getString("Name", "");
				Mobile = sharedPref.getString("Mobile", "");
				IMEI = sharedPref.getString("IMEI", "");
			}
		} else {
			SharedPreferences sharedPref = getSharedPreferences("EathSherf",
					Context.MODE_PRIVATE);
			Name = sharedPref.getString("Name", "");
			Mobile = sharedPref.getString("Mobile", "");
			IMEI = sharedPref.getString("IMEI", "");
		}

		rowItems = new ArrayList<RowItem>();
		mylistview = (ListView) findViewById(R.id.lstDistrinutors);

		// When offline, no dialog is shown and no request starts, so the list stays empty.
		if (CommonFunctions.isNetworkAvailable(con)) {
			pd = ProgressDialog.show(con, "Loading Distributors", "Please wait",
					true);
			// Company id "1" is the same value onItemClick later sends as CompanyID when
			// registering.
			get_Distributors("1");
		} else {
			Toast.makeText(getApplicationContext(), "Something went wrong",
					Toast.LENGTH_SHORT).show();
		}

		mylistview.setOnItemClickListener(this);

		SharedPreferences sharedPref = getSharedPreferences("EathSherf",
				Context.MODE_PRIVATE);
		// The default "0" also serves as the not-registered marker checked by the tab buttons
		// below.
		userid = sharedPref.getString("UserID", "0");

		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				startActivity(new Intent(con, Main.class));
			}
		});

		btnToken.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The Token screen opens only for a registered user; for "0" the tap does nothing.
				if (!userid.equals("0")) {
					startActivity(new Intent(con, Home.class));
				}
			}
		});

		btninstall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!userid.equals("0")) {
					startActivity(new Intent(con, InstallDetail.class));
				}
			}
		});

		
		btnmainten.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(!userid.equals("0"))
				{
				}
				
			}
		});
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		String did = rowItems.get(position).getDid();

		// Name, Mobile and IMEI are the values resolved in onCreate, either from the intent or
		// from preferences.
		getRegister("1", Name, Mobile, IMEI, did);
	}

	public void get_Distributors(String CompanyID) {

		// AQuery calls back the method named by the string on this object, so renaming
		// getDistributorList breaks the call without a compile error.
		AQuery aq = new AQuery(con);
		aq.ajax(CommonFunctions.stringURL + "getDistributors?CompanyID="
				+ CompanyID, JSONObject.class, this, "getDistributorList");

	}

	public void getDistributorList(String url, JSONObject json, AjaxStatus status) {

		// AQuery passes a null json when the request or parse fails; status holds the details but
		// is not read.
		if (json != null) {
			JSONArray jArr;
			try {
				// The dialog is dismissed before parsing, so it closes even when parsing throws
				// into the catch below.
				pd.dismiss();
				jArr = json.getJSONArray("Distributors");
				if (jArr.length() == 0) {
					Toast.makeText(con, "No Distributors Found",
							Toast.LENGTH_SHORT).show();

				} else {

					JSONObject jsonChildNode;

					for (int i = 0; i < jArr.length(); i++) {

						jsonChildNode = jArr.getJSONObject(i);

						// Each row needs the keys ID, Name, Address and Timing. A missing key
						// throws, so the catch shows a generic toast and the adapter is never set,
						// leaving the list empty.
						RowItem item = new RowItem(jsonChildNode.getString("ID"),
								jsonChildNode.getString("Name"),
								jsonChildNode.getString("Address"),
								jsonChildNode.getString("Timing"));

						rowItems.add(item);
					}

					CustomAdapter adapter = new CustomAdapter(con,
							R.layout.list_item, rowItems);

					mylistview.setAdapter(adapter);
				}

			} catch (Exception e) {
				Toast.makeText(con, "Something went wrong", Toast.LENGTH_SHORT).show();
			}
		} else {
			pd.dismiss();
			Toast.makeText(con, "Something went wrong", Toast.LENGTH_SHORT)
					.show();
		}
	}

	public void getRegister(String ID, String Name, String Mobile, String IMEI,
			String Did) {

		AQuery aq = new AQuery(this);
		// Name, mobile and IMEI go through encode; the distributor id from the server and the
		// stored userid ("0" for a first registration) are appended as they are.
		aq.ajax(CommonFunctions.stringURL + "RegisterUser?CompanyID=" + ID
				+ "&Name=" + encode(Name) + "&MobileNo=" + encode(Mobile) + "&IMEINO=" + encode(IMEI)
				+ "&Distid=" + Did+"&UID="+userid, JSONObject.class, this, "RegisterResult");

	}

	// Encodes a user-supplied value for use as a query parameter
	private static String encode(String value) {
		// String.valueOf turns null into the text "null" before encoding; UTF-8 is a charset every
		// Java platform must support, so the catch branch is not expected to run.
		try {
			return URLEncoder.encode(String.valueOf(value), "UTF-8");
		} catch (UnsupportedEncodingException e) {
			return String.valueOf(value);
		}
	}

	public void RegisterResult(String url, JSONObject json, AjaxStatus status) {

		if (json != null) {
			pd.dismiss();
			JSONArray jArr;
			try {
				jArr = json.getJSONArray("Register");
				if (jArr.length() == 0) {
					Toast.makeText(con, "No Data Found", Toast.LENGTH_LONG)
							.show();
				}

				JSONObject jsonChildNode = jArr.getJSONObject(0);

				// UserId arrives as a string; "0" means the server did not register the user, in
				// which case nothing is saved and this screen stays open.
				String UserID = jsonChildNode.getString("UserId");

				if (!UserID.equals("0")) {

					SharedPreferences sharedPref = getSharedPreferences(
							"EathSherf", Context.MODE_PRIVATE);
					SharedPreferences.Editor editor = sharedPref.edit();
					editor.putString("UserID", UserID);
					// commit writes synchronously, so the id is stored before the reminder service
					// and Home start.
					editor.commit();

					startService(new Intent(this, MyRemind.class));

					// finish removes this screen from the back stack, so pressing Back in Home
					// does not return to the distributor list.
					finish();
					startActivity(new Intent(this, Home.class));

				}
			} catch (Exception e) {
				Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG).show();
			}

		} else {
			pd.dismiss();
			Toast.makeText(con, "Something went wrong", Toast.LENGTH_LONG)
					.show();
		}

	}
}
