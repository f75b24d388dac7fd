/*
 * Preference screen that loads R.xml.prefs and reacts to preference changes only while it is
 * resumed, registering in onResume and unregistering in onPause. A change to "notification" is
 * copied into the separate "Noti" key and starts Notifier. A change to "faction" retints the host
 * activity's bars, and a change to "fullscreen" recreates the activity held in Intel.fa. Building
 * the options menu also reads the app version and checks for the pro-key package, which sets PRO.
 * about() later reads both values. The menu items open a beta dialog, an about dialog or an email
 * chooser, and each logs an analytics event first.
 */
package omnis.digital.intel.ultimate;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceManager;
import android.preference.PreferenceScreen;
import android.preference.SwitchPreference;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.List;

public class SettingsFragment extends PreferenceFragment implements SharedPreferences.OnSharedPreferenceChangeListener
{
 	PreferenceScreen screen;
	SharedPreferences appPref;
	SharedPreferences.Editor editor;
	/**
	 * Set to true only in onCreateOptionsMenu when the key package is found, and never reset
	 * afterwards in the same instance.
	 */
	boolean PRO;
	
	SwitchPreference cp;
	String version;
	/**
	 * Static, so its value is shared by every instance; this class only ever assigns false to it.
	 */
	public static boolean showads;
	
	private FirebaseAnalytics mFirebaseAnalytics;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		cp = (SwitchPreference) getPreferenceManager().findPreference("notification");

		mFirebaseAnalytics=FirebaseAnalytics.getInstance(getActivity());
		// The preferences come from this XML, so the findPreference calls below depend on it
		// running first.
		addPreferencesFromResource(R.xml.prefs);
		setHasOptionsMenu(true);
		
		appPref = PreferenceManager.getDefaultSharedPreferences(getActivity());
		boolean ver = appPref.getBoolean("verified", false);
		// "Noti" is a separate key from the switch's own "notification" key, and the switch is set
		// from it, so the shown state follows "Noti".
		boolean noti = appPref.getBoolean("Noti", false);
		SwitchPreference pv = (SwitchPreference) getPreferenceManager().findPreference("notification");
		pv.setChecked(noti);
		// A verified user loses the agent name row and can no longer edit the faction.
		if(ver)
			{
				screen = getPreferenceScreen();
				Preference p = getPreferenceManager().findPreference("agent_name");
				screen.removePreference(p);
				p.setEnabled(false);
				getPreferenceScreen().getPreferenceManager().findPreference("faction").setEnabled(false);
			}

	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences prefs, String key) 
	{
		// Looked up again on every change so that cp refers to the switch on the current screen.
		cp = (SwitchPreference) getPreferenceManager().findPreference("notification");

		 editor = prefs.edit();
		 Bundle bundle = new Bundle();
		switch (key) {
			
			case "notification":
				// The switch state is copied into "Noti". That write fires this listener again
				// with key "Noti", which matches no case, so there is no loop.
				if (cp.isChecked()) {
					editor.putBoolean("Noti", true).commit();
				}
				else {
					editor.putBoolean("Noti", false).commit();
				}
						bundle.putString("Notification_toggled", "Toggled");
                	mFirebaseAnalytics.logEvent("Notification", bundle);
				Toast.makeText(getActivity(), "Persistnent Notification Toggled", Toast.LENGTH_LONG).show();
				// Notifier is started whether the switch was turned on or off.
				getActivity().startService(new Intent(getActivity(), Notifier.class));
				break;
			case "faction":
				// Only the exact values "Resistance" and "Enlightened" retint the bars; any other
				// value leaves them as they are.
				if(prefs.getString("faction", "").equals("Resistance"))
				{
//					set blue values
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getActivity().getWindow().setNavigationBarColor(Color.parseColor("#1976D2"));
						getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#0066ff")));
					}
				}
				if(prefs.getString("faction", "").equals("Enlightened"))
				{
//					set green values
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
						getActivity().getWindow().setNavigationBarColor(Color.parseColor("#28f428"));
						getActivity().getActionBar().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#2eb82e")));
					}	
				}
				break;
			case "fullscreen":
				bundle.putString("Fullscreen_setting", "Toggled");
					mFirebaseAnalytics.logEvent("Fullscreen_Setting", bundle);
		// recreate() restarts the activity held in Intel.fa and runs its onCreate again with the
		// new fullscreen value.
		Intel.fa.recreate();
				break;
		}
	}
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
		View v = super.onCreateView(inflater, container, savedInstanceState);
		// Gives the preference list a white background whatever the activity theme is.
		v.setBackgroundColor(Color.parseColor("#ffffff"));
		return v;
	}
	@Override
	public void onResume() {
		super.onResume();
		// Paired with the unregister in onPause, so changes are handled only while this screen is
		// in the foreground.
		getPreferenceScreen().getSharedPreferences().registerOnSharedPreferenceChangeListener(this);
	}
	@Override
	public void onPause() {
		super.onPause();
		getPreferenceScreen().getSharedPreferences().unregisterOnSharedPreferenceChangeListener(this);
	}
	/**
	 * Tests whether the package named by uri is installed. createPackageContext throws
	 * NameNotFoundException when it is missing, which returns false. When the package is found,
	 * the method sets "Ads" to true, logs a purchase event and sets the PRO user property, and it
	 * does this on every call.
	 */
	private boolean proUser(String uri)
		{
			try
			{
				getActivity().createPackageContext(uri, Context.CONTEXT_IGNORE_SECURITY);
			}
			catch (PackageManager.NameNotFoundException e)
			{
				return false;
			}
			appPref.edit().putBoolean("Ads", true).commit();
			Bundle b = new Bundle();
			b.putString(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, "1.99");
				b.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "Pro-Key");
			mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.ECOMMERCE_PURCHASE, b);
			mFirebaseAnalytics.setUserProperty("PRO", "PRO");
			return true;
		}
		@Override
	public void onCreateOptionsMenu(Menu menu, MenuInflater inflater)
	{
		super.onCreateOptionsMenu(menu, inflater);

	
			getActivity().getMenuInflater().inflate(R.menu.settings_menu, menu);

		try
		{
			// If this lookup fails, version stays null and the about dialog shows "Version: null".
			version = getActivity().getPackageManager().getPackageInfo(
					getActivity().getPackageName(), 0).versionName;
		}
		catch (PackageManager.NameNotFoundException e)
		{
			e.printStackTrace();
		}

		// Runs each time the options menu is created, so PRO can change from false to true but not
		// back.
		if(proUser("omnis.digital.prokey"))
			{
				PRO = true;
				showads = false;
			}
	}
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
	// The Beta, about and Email items log an event and then act. The data item returns true and
	// does nothing. The home item collects the top activity names of up to 10 running tasks into a
	// local list, then falls through to the superclass.
	switch (item.getItemId())
		{
			
			case R.id.Beta:
				Bundle b = new Bundle();
				b.putString("View_Beta", "view");
						mFirebaseAnalytics.logEvent("Beta_view", b);
				Beta(getView());
				return true;
			case R.id.about:
				b = new Bundle();
				b.putString("View_about", "view");
					mFirebaseAnalytics.logEvent("About_view", b);
				about();
				return true;
			case R.id.Email:
				b = new Bundle();
				b.putString("Email_send", "Email");
					mFirebaseAnalytics.logEvent("Send_email", b);
				email();
				return true;
			case R.id.data:
                    return true;
			case android.R.id.home:
		            ActivityManager am = (ActivityManager)getActivity().getSystemService(Context.ACTIVITY_SERVICE);
		            List < ActivityManager.RunningTaskInfo > taskInfo = am.getRunningTasks(10);
		            List < String > listOfActivities = new ArrayList < String >();
		            for (ActivityManager.RunningTaskInfo task: taskInfo) 
					{       
						listOfActivities.add(task.topActivity.getShortClassName().trim());
					}
                break;
		}
		
		return super.onOptionsItemSelected(item);
	}
	private boolean email()
	{
			Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
			// EXTRA_EMAIL takes an array of addresses, and the chooser lets the user pick which
			// app sends the message.
			emailIntent.setType("text/email");
			emailIntent.putExtra(android.content.Intent.EXTRA_EMAIL, new String[] {"dev@acmeapps.example"});
			emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Intel Ultimate Feedback");
			emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, "Dear Acme Apps,");
			startActivity(Intent.createChooser(emailIntent, "Email Us:"));
			return true;
	}
	
	private void Beta(View view)
	{
		AlertDialog.Builder build = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(),R.style.Theme_Dialog_Translucent) );
		build.setIcon(R.drawable.ic_launcher);
		View v = getActivity().getLayoutInflater().inflate(R.layout.beta, null);
		build.setView(v);
		{
			// This reads a separate private preferences file, not the default one; a missing
			// "AD_KEY" counts as true, which keeps the image clickable.
			SharedPreferences pre = getActivity().getSharedPreferences("Omnis.Digital.Ult", Context.MODE_PRIVATE);
			boolean k = pre.getBoolean("AD_KEY", true);
			
			// Image is not clickable when the ad key is off
			if(!k)
				v.findViewById(R.id.imageView1).setClickable(false);
		}
		build.setPositiveButton("OK", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}

				});
	    build.show();
	}
	private void about()
	{
		AlertDialog.Builder build = new AlertDialog.Builder(getActivity());
		build.setTitle(getString(R.string.app_name));
		build.setIcon(R.drawable.ic_launcher);

		View v = getActivity().getLayoutInflater().inflate(R.layout.about, null);
		TextView abt = v.findViewById(R.id.textView3);
		// PRO and version are set in onCreateOptionsMenu, which runs before any menu item can open
		// this dialog.
		if(PRO)
			abt.setText("Version: " + version + " PRO");
		else
			abt.setText("Version: " + version);

		build.setView(v);
		build.setPositiveButton("OK", new DialogInterface.OnClickListener() {

				@Override
				public void onClick(DialogInterface dialog, int which) {
					dialog.dismiss();
				}

			});
		build.show();
	
	}
	}
