/*
 * Tests the ad wrapper base class in two ways: as a subclass with all of its options turned off,
 * and through AdviewAdater used directly on a plain Activity. The first expects no banner, no
 * bottom room and no Airpush, including for an ACTION_VIEW Intent. The second expects the full
 * banner setup.
 */
package jason.advert.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.ViewGroup;
import android.widget.TextView;

import com.admogo.AdMogoLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class MogoAdManagerTest {
	/** A screen that turns every option of the ad wrapper off, as a subclass may. */
	public static class PlainActivity extends MogoAdManager {
		@Override
		protected void onCreate(Bundle savedInstanceState) {
			super.onCreate(savedInstanceState);
			// Options are turned off after the base setup and before the content is set.
			isAddadview(false);
			setYaSuo(false);
			hasLMMOB(false);
			setContentView(new TextView(this));
		}
	}

	@Test
	public void optionsLeaveOutBannerAndRoomAndAirpushStartsOnlyForActionMain() {
		PlainActivity activity = Robolectric.buildActivity(PlainActivity.class).setup().get();
		ViewGroup main = activity.findViewById(R.id.main_layout);
		assertTrue(main.getChildAt(0) instanceof TextView);
		assertNull(activity.findViewById(R.id.title));
		// With the banner off, no ad view is kept and the content view holds only the wrapper
		// layout, with no bottom padding.
		assertNull(activity.adview);
		assertEquals(1, ((ViewGroup) activity.findViewById(android.R.id.content)).getChildCount());
		assertEquals(0, main.getPaddingBottom());
		assertTrue(ShadowLog.getLogsForTag("Airpush").isEmpty());

		// A non-ACTION_MAIN Intent must not start Airpush either.
		Robolectric.buildActivity(PlainActivity.class, new Intent(Intent.ACTION_VIEW)).setup();
		assertTrue(ShadowLog.getLogsForTag("Airpush").isEmpty());
	}

	@Test
	public void showAllAdviewLaysBannerStartsAirpushAndRemovesTitle() {
		// A plain Activity with ACTION_MAIN, so showAllAdview can be tested on its own without the
		// wrapper's lifecycle.
		Activity activity = Robolectric.buildActivity(Activity.class, new Intent(Intent.ACTION_MAIN)).setup().get();
		MogoAdManager.AdviewAdater adviewAdater = new MogoAdManager.AdviewAdater(activity);
		adviewAdater.showAllAdview();

		ViewGroup content = activity.findViewById(android.R.id.content);
		assertTrue(content.getChildAt(content.getChildCount() - 1) instanceof AdMogoLayout);
		assertEquals(1, ShadowLog.getLogsForTag("Airpush").size());
		// The root layout has no title view, and its main_layout stays empty because no content
		// was set.
		assertNull(adviewAdater.getRootLayout().findViewById(R.id.title));
		assertEquals(0, ((ViewGroup) adviewAdater.getRootLayout().findViewById(R.id.main_layout)).getChildCount());
	}
}
