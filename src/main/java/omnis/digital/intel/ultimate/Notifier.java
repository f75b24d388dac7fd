/*
 * Short-lived started service that matches one ongoing notification to the "Noti" preference. It
 * posts the notification under ID when the preference is true and cancels it when false, then
 * stops itself.
 */
package omnis.digital.intel.ultimate;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.preference.PreferenceManager;

public class Notifier extends Service {

	static final int ID = 1;

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		NotificationManager nm = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
		if (PreferenceManager.getDefaultSharedPreferences(this).getBoolean("Noti", false)) {
			Notification n = new Notification.Builder(this)
					.setSmallIcon(R.drawable.ic_launcher)
					.setContentTitle(getString(R.string.app_name))
					.setContentIntent(PendingIntent.getActivity(this, 0, new Intent(this, Intel.class), 0))
					.setOngoing(true)
					.build();
			nm.notify(ID, n);
		} else {
			nm.cancel(ID);
		}
		// The startId stops the service only if no later start request has come in.
		// START_NOT_STICKY means the system does not restart it after it is killed.
		stopSelf(startId);
		return START_NOT_STICKY;
	}

	@Override
	public IBinder onBind(Intent intent) {
		return null;
	}
}
