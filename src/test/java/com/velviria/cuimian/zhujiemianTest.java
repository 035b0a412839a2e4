/*
 * Opens the main screen with the package's launch Intent, as a launcher would, and checks the ad
 * wrapper's layout and the Start button.
 */
package com.velviria.cuimian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.admogo.AdMogoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class zhujiemianTest {
	@Test
	public void launcherOpensMainScreenAndStartOpensCuimian() {
		// The launch Intent carries ACTION_MAIN, the action under which the wrapper starts
		// Airpush; the Airpush stub logs once for it.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.velviria.cuimian");
		zhujiemian activity = Robolectric.buildActivity(zhujiemian.class, launch).setup().get();

		ViewGroup main = activity.findViewById(R.id.main_layout);
		assertEquals(main, activity.findViewById(R.id.Start).getParent().getParent());
		assertNull(activity.findViewById(R.id.title));
		ViewGroup content = activity.findViewById(android.R.id.content);
		// The wrapper adds the banner as the last child of the content view, so it is drawn over
		// the bottom of the screen.
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdMogoLayout);
		// The 50 px bottom padding leaves room for that banner.
		assertEquals(50, main.getPaddingBottom());
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());

		activity.findViewById(R.id.Start).performClick();
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(cuimian.class.getName(), next.getComponent().getClassName());
	}
}
