/*
 * Sends BOOT_COMPLETED to the app and checks that the receiver declared in the manifest starts
 * Airpush, seen through the stub's log line with the package name.
 */
package jason.advert.airpush;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class BootReceiverTest {
	@Test
	public void bootStartsAirpushThroughTheManifestReceiver() {
		RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
		// Broadcasts are delivered on the main looper, so it must be idled before the log is read.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Airpush started for com.velviria.cuimian",
				ShadowLog.getLogsForTag("Airpush").get(0).msg);
	}
}
