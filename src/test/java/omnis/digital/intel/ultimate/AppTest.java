/*
 * Robolectric tests that drive the app through its screens. Each test opens Intel and clicks its
 * first menu item to reach Settings. It then reads or changes preferences in the settings fragment
 * and checks the effect in shared preferences, window flags, bar colours, dialogs, started
 * intents, toasts, notifications or log output. Started intents come from the application's
 * recorded queue, and each read takes the next one in order.
 */
package omnis.digital.intel.ultimate;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.preference.SwitchPreference;
import android.view.Menu;
import android.view.WindowManager;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class AppTest {
	private final Application app = RuntimeEnvironment.getApplication();

	/**
	 * Runs Intel through its full lifecycle and clicks its first options-menu item. It asserts
	 * that the recorded intent targets Settings, then builds Settings from that same intent.
	 */
	private Settings openSettings() {
		Intel intel = Robolectric.buildActivity(Intel.class).setup().get();
		Menu menu = shadowOf(intel).getOptionsMenu();
		shadowOf(intel).clickMenuItem(menu.getItem(0).getItemId());
		Intent next = shadowOf(app).getNextStartedActivity();
		assertEquals(Settings.class.getName(), next.getComponent().getClassName());
		return Robolectric.buildActivity(Settings.class, next).setup().get();
	}

	/**
	 * The cast assumes the fragment in R.id.fragment_one is a SettingsFragment and throws
	 * otherwise.
	 */
	private SettingsFragment fragment(Settings s) {
		return (SettingsFragment) s.getFragmentManager().findFragmentById(R.id.fragment_one);
	}

	/**
	 * Fails if the item is absent. It returns the most recent dialog Robolectric recorded, so if
	 * the click shows none, an earlier dialog comes back.
	 */
	private AlertDialog menuDialog(Settings s, int id) {
		assertNotNull(shadowOf(s).getOptionsMenu().findItem(id));
		shadowOf(s).clickMenuItem(id);
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	/**
	 * The navigation-bar colour comes from the window. The action-bar colour is read by reflection
	 * from private framework fields, so it depends on those field names and on the background
	 * being a ColorDrawable.
	 */
	private void assertBars(Activity a, String nav, String bar) {
		assertEquals(Color.parseColor(nav), a.getWindow().getNavigationBarColor());
		Object container = ReflectionHelpers.getField(a.getActionBar(), "mContainerView");
		assertEquals(Color.parseColor(bar), ((ColorDrawable) ReflectionHelpers.getField(container, "mBackground")).getColor());
	}

	/**
	 * Takes the next started activity intent, requires it to be a view action and returns its data
	 * URI.
	 */
	private String viewed() {
		Intent i = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, i.getAction());
		return i.getDataString();
	}

	@Test
	public void startOpensIntelAndItsMenuOpensSettings() {
		Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		assertEquals(Intel.class.getName(), app.getPackageManager().resolveActivity(main, 0).activityInfo.name);
		assertNotNull(fragment(openSettings()).findPreference("notification"));
	}

	@Test
	public void settingsBarsFollowSavedFaction() {
		// commit writes at once, so the value is stored before Settings is created.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putString("faction", "RESISTANACE").commit();
		Settings s = openSettings();
		assertBars(s, "#2196F3", "#2196F3");
		for (String key : new String[] {"agent_name", "faction", "fullscreen"})
			assertNotNull(key, fragment(s).findPreference(key));
	}

	@Test
	public void notificationSwitchPostsAndRemovesOngoingNotification() {
		Settings s = openSettings();
		SwitchPreference sw = (SwitchPreference) fragment(s).findPreference("notification");
		NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
		// The default passed to getBoolean is the opposite of the expected value, so a missing
		// "Noti" key fails the check.
		for (boolean on : new boolean[] {true, false}) {
			sw.setChecked(on);
			assertEquals(on, PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Noti", !on));
			assertEquals("Persistnent Notification Toggled", ShadowToast.getTextOfLatestToast());
			// The switch only queues a service start. The test runs Notifier itself with that
			// intent and then checks what it posted or cancelled.
			Intent svc = shadowOf(app).getNextStartedService();
			Robolectric.buildService(Notifier.class, svc).create().startCommand(0, 1);
			Notification n = shadowOf(nm).getNotification(Notifier.ID);
			// When the switch is off, a missing notification passes the check.
			assertEquals(on, n != null && (n.flags & Notification.FLAG_ONGOING_EVENT) != 0);
		}
	}

	@Test
	public void choosingFactionRecoloursBars() {
		Settings s = openSettings();
		ListPreference faction = (ListPreference) fragment(s).findPreference("faction");
		faction.setValue("Enlightened");
		assertBars(s, "#28f428", "#2eb82e");
		faction.setValue("Resistance");
		assertBars(s, "#1976D2", "#0066ff");
	}

	@Test
	public void fullscreenSwitchRecreatesIntel() {
		Settings s = openSettings();
		SwitchPreference sw = (SwitchPreference) fragment(s).findPreference("fullscreen");
		for (boolean on : new boolean[] {true, false}) {
			// Each new Intel overwrites fa in onCreate, so a different instance after idling shows
			// that Intel was recreated.
			Intel before = Intel.fa;
			sw.setChecked(on);
			// Recreation runs as posted main-looper work, so the looper must be idled before the
			// check.
			shadowOf(Looper.getMainLooper()).idle();
			assertNotSame(before, Intel.fa);
			assertEquals(on, (Intel.fa.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		}
	}

	@Test
	public void verifiedAgentHidesNameAndLocksFaction() {
		// The flag must be stored before Settings opens, because the check reads the fragment
		// right after it is built.
		PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("verified", true).commit();
		SettingsFragment f = fragment(openSettings());
		assertNull(f.findPreference("agent_name"));
		assertFalse(f.findPreference("faction").isEnabled());
	}

	@Test
	public void betaImageOpensBetaPageUnlessAdKeyIsOff() {
		Settings s = openSettings();
		menuDialog(s, R.id.Beta).findViewById(R.id.imageView1).performClick();
		assertEquals("https://play.google.com/apps/testing/omnis.digital.intel.ultimate", viewed());
		// AD_KEY lives in a separate named preferences file, not the default one, and a fresh
		// dialog is opened after changing it.
		app.getSharedPreferences("Omnis.Digital.Ult", Context.MODE_PRIVATE).edit().putBoolean("AD_KEY", false).commit();
		assertFalse(menuDialog(s, R.id.Beta).findViewById(R.id.imageView1).isClickable());
	}

	@Test
	public void aboutShowsNameVersionAndLinks() {
		AlertDialog d = menuDialog(openSettings(), R.id.about);
		assertEquals("Intel Ultimate", shadowOf(d).getTitle().toString());
		assertEquals("Version: 1.0", ((TextView) d.findViewById(R.id.textView3)).getText().toString());
		d.findViewById(R.id.textView1).performClick();
		assertEquals("http://acmeapps.example", viewed());
	}

	@Test
	public void emailOpensChooserForFeedback() {
		Settings s = openSettings();
		shadowOf(s).clickMenuItem(R.id.Email);
		Intent chooser = shadowOf(app).getNextStartedActivity();
		assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
		Intent mail = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, mail.getAction());
		assertArrayEquals(new String[] {"dev@acmeapps.example"}, mail.getStringArrayExtra(Intent.EXTRA_EMAIL));
		assertEquals("Intel Ultimate Feedback", mail.getStringExtra(Intent.EXTRA_SUBJECT));
	}

	@Test
	public void installedProKeyMakesUserPro() {
		PackageInfo key = new PackageInfo();
		key.packageName = "omnis.digital.prokey";
		// Registering the package with the shadow package manager makes it appear installed for
		// this test only.
		shadowOf(app.getPackageManager()).installPackage(key);
		AlertDialog d = menuDialog(openSettings(), R.id.about);
		assertEquals("Version: 1.0 PRO", ((TextView) d.findViewById(R.id.textView3)).getText().toString());
		assertTrue(PreferenceManager.getDefaultSharedPreferences(app).getBoolean("Ads", false));
	}

	@Test
	public void analyticsReachTheStandIn() {
		menuDialog(openSettings(), R.id.Beta);
		// The exact log line is matched, so the check depends on the event name, the bundle
		// contents and Bundle's toString format.
		assertTrue(ShadowLog.getLogsForTag("FirebaseAnalytics").stream().anyMatch(l -> l.msg.equals("event Beta_view Bundle[{View_Beta=view}]")));
	}
}
