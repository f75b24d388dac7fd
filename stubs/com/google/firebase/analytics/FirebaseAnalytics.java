// Stand-in for Firebase Analytics, an outside service that no registry here serves:
// only the members the app calls; each event and user property is written to the Android log.
package com.google.firebase.analytics;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;

public final class FirebaseAnalytics {
	public static final class Event {
		public static final String ECOMMERCE_PURCHASE = "ecommerce_purchase";
	}

	public static final class Param {
		public static final String CONTENT_TYPE = "content_type";
	}

	private static final String TAG = "FirebaseAnalytics";
	private static final FirebaseAnalytics instance = new FirebaseAnalytics();

	public static FirebaseAnalytics getInstance(Context context) {
		return instance;
	}

	public void logEvent(String name, Bundle params) {
		Log.i(TAG, "event " + name + " " + params);
	}

	public void setUserProperty(String name, String value) {
		Log.i(TAG, "user property " + name + "=" + value);
	}
}
