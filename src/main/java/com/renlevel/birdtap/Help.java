/*
 * Shows the online help page in a WebView under the same custom action bar as the other screens.
 * When the network check passes, it loads the page with JavaScript enabled and installs
 * WebClientClass. That client shows a progress dialog for each page load and closes it when the
 * load finishes. When offline, the screen only shows a toast and the WebView stays blank.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.renlevel.birdtap.Common.CommonFunctions;

public class Help extends Activity {
	Context con=this;
	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_help);
		ActionBar mActionBar = getActionBar();

		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.txtActivityName);
		mTitleTextView.setText("Help");
		ImageButton imageButtonAboutApp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonActionBarAbout);
		imageButtonAboutApp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Help.this, AboutUs.class));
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
		mActionBar.setCustomView(mCustomView);
		mActionBar.setDisplayShowCustomEnabled(true);

		webView = (WebView) findViewById(R.id.webView2);

		// JavaScript and plugins are turned on for the help page; file URLs are disabled inside
		// this WebView.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setClickable(true);
		webView.setFocusableInTouchMode(true);
		webView.getSettings().setPluginState(WebSettings.PluginState.ON);
		webView.getSettings().setAllowFileAccess(false);
		// A plain client keeps link navigation inside the WebView; when online it is replaced
		// below by WebClientClass.
		webView.setWebViewClient(new WebViewClient());
		if (CommonFunctions.isNetworkAvailable(con)) {
			
		
		webView.loadUrl("http://birdtap.seva-team.example/help.html");
		// Replacing the plain client means every later page load, including links tapped inside
		// the help page, goes through the progress dialog logic.
		WebClientClass webViewClient = new WebClientClass();
		webView.setWebViewClient(webViewClient);
		WebChromeClient webChromeClient = new WebChromeClient();
		webView.setWebChromeClient(webChromeClient);
	}
		else
		{
			Toast.makeText(con, "Internet Connection is Unavailable.Please check Connection", Toast.LENGTH_LONG).show();
			
		}
	}

	public class WebClientClass extends WebViewClient {
		/**
		 * One dialog per client. If a new page starts before the last one finished, as with
		 * redirects or quick link taps, the old dialog is dismissed first so only one stays on
		 * screen.
		 */
		ProgressDialog pd = null;

		@Override
		public void onPageStarted(WebView view, String url, Bitmap favicon) {
			super.onPageStarted(view, url, favicon);
			if (pd != null)
				pd.dismiss();
			pd = new ProgressDialog(Help.this);
			pd.setTitle("Please wait..");
			pd.setMessage("Page is loading..");
			pd.show();

		}

		@Override
		public void onPageFinished(WebView view, String url) {
			super.onPageFinished(view, url);
			// Relies on onPageStarted having run for this load, because that is where pd is
			// created.
			pd.dismiss();
		}

	}

	public class WebChromeClass extends WebChromeClient {

	}

}
