// Stand-in for the Airpush ad SDK, which no registry serves: it only logs that Airpush started,
// with the context's package name, so that a run can see it was started. It shows no ads.
package com.airpush.android;

import android.content.Context;
import android.util.Log;

public class Airpush {
	public Airpush(Context context, String appId, String apiKey, boolean test, boolean enableSdk,
			boolean enableIcon) {
		Log.i("Airpush", "Airpush started for " + context.getPackageName());
	}
}
