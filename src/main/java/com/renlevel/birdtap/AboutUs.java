/*
 * Shows a fixed "About Us" screen. The custom action bar carries a title and an exit button, plus
 * a second button that opens Help. Below it, a text view shows a Gujarati description in a
 * typeface loaded from the app's assets.
 */
package com.renlevel.birdtap;

import android.app.ActionBar;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

public class AboutUs extends Activity {
	/**
	 * Created once in onCreate from the bundled font file and used only to style txtabout.
	 */
	private Typeface myFont;
	TextView txtabout;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		ActionBar mActionBar = getActionBar();

		// The platform title is hidden so that only the title text inside the custom view appears.
		mActionBar.setDisplayShowHomeEnabled(true);
		mActionBar.setDisplayShowTitleEnabled(false);

		// The bar layout is inflated with no parent, so it gets no container layout params; it is
		// attached later through setCustomView.
		View mCustomView = LayoutInflater.from(this).inflate(
				R.layout.custom_actionbar, null);
		TextView mTitleTextView = (TextView) mCustomView
				.findViewById(R.id.txtActivityName);
		mTitleTextView.setText("About Us");

		ImageButton btnExit = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonExitApp);
		btnExit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Finishing first and then moving the task back closes this screen and sends the
				// whole task to the background instead of returning to the previous screen.
				finish();
				moveTaskToBack(true);
				
			}
		});
		// The view with the edit-profile id is used here as the Help button, so its id and its
		// behaviour differ.
		ImageButton imageButtonHelp = (ImageButton) mCustomView
				.findViewById(R.id.imageButtonEditProfile);

		imageButtonHelp.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(AboutUs.this, Help.class));
			}
		});
		mActionBar.setCustomView(mCustomView);
		// Without this flag, the custom view set just above would stay hidden.
		mActionBar.setDisplayShowCustomEnabled(true);

		txtabout = (TextView) findViewById(R.id.txtAboutGuj);

		// createFromAsset throws if the font file is not in assets, so onCreate fails at this
		// point if the file is missing.
		myFont = Typeface.createFromAsset(getAssets(), "shrutib.ttf");
		txtabout.setTypeface(myFont);
		// The description is a literal in code, so changing it needs a rebuild; the typeface is
		// applied before the text is set.
		txtabout.setText("“Bird Tap” – “પક્ષી પરબ” એ સુરત શહેર અને આસપાસ લાખો પક્ષીઓ "
				+ "તરસ્યા ન રહી જાય તેની કાળજી માટેનો એક સુંદર ઉપાય છે. આ અનન્ય એપ્લિકેશન તમને એક "
				+ "માટીનું કુંડુ નિશુલ્ક મેળવી, એને ભરી અને ફોટા સાથેની વિગતો આપવા માટે સુવિધા આપે છે. "
				+ "જયારે કુંડુ ફરી ખાલી થઈ જાય, ત્યારે આ એપ્લિકેશન તમને કુંડામાં ફરી પાણી ભરવા માટે "
				+ "યાદ અપાવેછે. તો તમે શેની રાહ જોઈરહ્યા છે? માત્ર તમારુંનામ, અને ફોન નંબર સાથે અહીં રજીસ્ટર કરો. આ એપ્લિકેશનને મહતમ લોકોસુધી પહોચાડવા વિનંતી. તો આ ઉનાળામાં એક પણ પક્ષી તરસ્યું ન રહી જાય તેવા લક્ષ્ય સાથે આગળ વધીએ.    \n"
				+"ટીમસેવા (www.seva-team.example) અને એ.બી.સી. ફાઉન્ડેશન (www.abc-foundation.example) દ્વારા તમને પ્રસ્તુત.\n"+
						"માહિતી અને મદદ: info@seva-team.example\n");
	}

}
