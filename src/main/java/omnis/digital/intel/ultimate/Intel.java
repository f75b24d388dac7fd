/*
 * Main activity: in onCreate it stores itself in the static field and adds the full-screen window
 * flag when the saved "fullscreen" preference is true. Its options menu holds one item, which
 * opens Settings.
 */
package omnis.digital.intel.ultimate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.Menu;
import android.view.MenuItem;
import android.view.WindowManager;

public class Intel extends Activity {

	public static Intel fa;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		fa = this;
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("fullscreen", false))
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		menu.add(R.string.settings);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The menu holds only the one added entry, so the item is not checked.
		startActivity(new Intent(this, Settings.class));
		return true;
	}
}
