/*
 * Builds the settings screen and hosts SettingsFragment inside it. The saved faction is read from
 * the default shared preferences, and a theme is chosen before the layout is inflated. On Lollipop
 * and later, the navigation bar and action bar are also tinted for the faction. Then the settings
 * layout is set and SettingsFragment is added into its fragment_one container. The four link
 * methods take a View, so layout click attributes can call them, and each one opens its address
 * with an ACTION_VIEW intent.
 */
package omnis.digital.intel.ultimate;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;

import com.google.firebase.analytics.FirebaseAnalytics;

public class Settings extends Activity {

	/**
	 * Default shared preferences, the same store that SettingsFragment reads and writes.
	 */
	SharedPreferences setPrefs;

	private FirebaseAnalytics mFirebaseAnalytics;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Obtain the FirebaseAnalytics instance.
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);
		setPrefs =  PreferenceManager.getDefaultSharedPreferences(this);
		// Themes only take effect if set before setContentView, so both setTheme calls come first;
		// on Lollipop and later the second call replaces this one.
		setTheme(R.style.Theme_OldSchool);
		// When no faction is stored, the empty default matches no case below, so the bars keep the
		// theme's colors.
		String fact = setPrefs.getString("faction", "");
		if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
		{
			setTheme(R.style.Theme_NewSnap);
			// String switch matching is exact and case-sensitive, so each faction is listed under
			// both spellings shown; any other value leaves the colors unchanged.
			switch(fact)
			{
				case "RESISTANACE": 
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
					{
						getWindow().setNavigationBarColor(Color.parseColor("#2196F3"));	
						getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2196F3")));
					}	
				break;
				case "Resistance": 
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
					{
						getWindow().setNavigationBarColor(Color.parseColor("#2196F3"));	
						getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2196F3")));
					}
				break;
				case "Enlightened": 
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
					{
						getWindow().setNavigationBarColor(getResources().getColor(R.color.Enl_primary));	
						getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2eb82e")));	
					}

				break;
				case "ENLIGHTENED": 
					if(Build.VERSION.SDK_INT>=Build.VERSION_CODES.LOLLIPOP)
					{
						getWindow().setNavigationBarColor(getResources().getColor(R.color.Enl_primary));	
						getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2eb82e")));

					}	
				break;
			}
		}
		// The layout must be inflated before the transaction below, because the fragment is placed
		// into the fragment_one view that this layout contains.
		setContentView(R.layout.settings);
		FragmentManager fm = getFragmentManager();
		FragmentTransaction ft = fm.beginTransaction();
		// commit() schedules the add rather than running it at once, so the fragment appears after
		// onCreate returns.
		ft.add(R.id.fragment_one, new SettingsFragment()).commit();
		}

			
	@Override
	public void onBackPressed() {
		super.onBackPressed();
	}

	/**
	 * Opens the testing page; the other three handlers below follow the same ACTION_VIEW pattern
	 * with their own addresses.
	 */
	public void onSettingsBetaLink(View v)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/apps/testing/omnis.digital.intel.ultimate"));
		startActivity(i);
	}
	public void onSettingsGooglePlusLink(View v)
	{
		Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/b/100000000000000000000/communities/100000000000000000001"));
		startActivity(i);
	}
	public void onSettingsOmnisLink(View v)
	{
	Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("http://acmeapps.example"));
	startActivity(i);
	}
	public void onSettingsFollow(View v)
		{
			Intent i = new Intent(Intent.ACTION_VIEW, Uri.parse("https://plus.google.com/u/0/b/100000000000000000000/+AcmeApps"));
			startActivity(i);
		}
}
