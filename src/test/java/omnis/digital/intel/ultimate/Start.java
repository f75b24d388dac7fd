/*
 * Smoke run that gets the launcher activity from the package manager instead of naming it and runs
 * it through its lifecycle. It prints the action-bar title, the full-screen state and each
 * options-menu title to standard output.
 */
package omnis.digital.intel.ultimate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.Menu;
import android.view.WindowManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Starts the app from its launcher activity, as a device's launcher would, and prints its screen. */
@RunWith(RobolectricTestRunner.class)
public class Start {
	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// asSubclass throws if the launch component is not an Activity. A null launch intent would
		// fail earlier, at getComponent.
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
		Activity a = Robolectric.buildActivity(main, launch).setup().get();
		System.out.println("Started " + main.getSimpleName() + ": action bar \"" + a.getActionBar().getTitle() + "\""
				+ ", fullscreen " + ((a.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0));
		Menu menu = shadowOf(a).getOptionsMenu();
		// Titles print in menu order. Nothing is asserted, so the test fails only on an exception.
		for (int i = 0; i < menu.size(); i++)
			System.out.println("  menu: " + menu.getItem(i).getTitle());
	}
}
