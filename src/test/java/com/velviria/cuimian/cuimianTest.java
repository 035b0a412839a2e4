/*
 * Robolectric tests that drive the cuimian screen through an ActivityController and check what it
 * shows, plays and holds. Setup turns on clock-driven view animations and registers res/raw/bgm
 * with the shadow MediaPlayer. It catches the player the screen creates and makes calls in a wrong
 * state fail as on a device. Tests then click views, step the main looper by whole seconds, and
 * check the background picture and its fade, the music, the wake lock, the stored pause flag, key
 * handling and whether the process was killed.
 */
package com.velviria.cuimian;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Looper;
import android.os.PowerManager;
import android.os.Process;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.InvalidStateBehavior;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowView;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class cuimianTest {
	/**
	 * The order in which a session is expected to show its pictures, from a9 down to a1; the
	 * session test checks entries step-1 and step on either side of each picture change.
	 */
	private static final int[] PICTURES = {R.drawable.a9, R.drawable.a8, R.drawable.a7,
			R.drawable.a6, R.drawable.a5, R.drawable.a4, R.drawable.a3, R.drawable.a2, R.drawable.a1};

	private ActivityController<cuimian> controller;
	private cuimian activity;
	/**
	 * Set by the create listener, so it holds the player created last; after a second launch it
	 * refers to the new screen's player.
	 */
	private MediaPlayer player;

	@Before
	public void open() {
		// the fades run on the clock as on a device, not fast-forwarded to their end
		ShadowView.setUseRealViewAnimations(true);
		// describes res/raw/bgm to Robolectric's player, which answers create with null otherwise
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(RuntimeEnvironment.getApplication(),
				Uri.parse("android.resource://com.velviria.cuimian/" + R.raw.bgm)), new MediaInfo(60000, 0));
		// The listener must be registered before setup, since the screen creates its player during
		// setup; without it player stays null and shadowOf(player) below would fail.
		ShadowMediaPlayer.setCreateListener((created, shadow) -> player = created);
		controller = Robolectric.buildActivity(cuimian.class).setup();
		activity = controller.get();
		// a call in a wrong state puts the player in its error state, as on a device
		shadowOf(player).setInvalidStateBehavior(InvalidStateBehavior.EMULATE);
	}

	private int picture() {
		// getCreatedFromResId gives the drawable resource the bg background was loaded from, so it
		// can be compared with the R.drawable ids in PICTURES.
		return shadowOf(activity.findViewById(R.id.bg).getBackground()).getCreatedFromResId();
	}

	private Animation fade() {
		return activity.findViewById(R.id.bg).getAnimation();
	}

	/**
	 * idleFor moves the main looper's clock forward and runs every task that falls due in that
	 * time, so timed steps happen as they would on a device.
	 */
	private void idle(int seconds) {
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(seconds));
	}

	@Test
	public void opensFullscreenInsideAdWrapperWithMusicLoaded() {
		Window window = activity.getWindow();
		assertTrue(window.hasFeature(Window.FEATURE_NO_TITLE));
		assertTrue((window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
		// a1's parent being main_layout shows the screen's layout was placed inside the wrapper.
		assertEquals(activity.findViewById(R.id.main_layout), activity.findViewById(R.id.a1).getParent());
		assertNotNull(activity.findViewById(R.id.bg));
		assertEquals(View.VISIBLE, activity.findViewById(R.id.TV).getVisibility());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.start).getVisibility());
		assertNotNull(player);
		assertFalse(player.isPlaying());
	}

	@Test
	public void sessionPlaysMusicAndShowsPicturesA9DownToA1() {
		activity.findViewById(R.id.start).performClick();
		assertTrue(player.isLooping());
		assertTrue(player.isPlaying());
		assertEquals(View.GONE, activity.findViewById(R.id.start).getVisibility());
		assertEquals(View.GONE, activity.findViewById(R.id.TV).getVisibility());

		// Trace: at 1 s a9 shows with a 50000 ms fade; at 60 s it still shows a9 and at 61 s a8.
		// Each later step repeats this every 60 s, so a1 comes at 481 s.
		idle(1);
		assertEquals(R.drawable.a9, picture());
		assertEquals(50000, fade().getDuration());
		assertNull(activity.findViewById(R.id.a1).getBackground());
		for (int step = 1; step < PICTURES.length; step++) {
			idle(59);
			assertEquals(PICTURES[step - 1], picture());
			idle(1);
			assertEquals(PICTURES[step], picture());
		}
		// 0xff000000 is opaque black; a1 had no background at 1 s, so the session sets this colour
		// on it by its end.
		assertEquals(0xff000000, ((ColorDrawable) activity.findViewById(R.id.a1).getBackground()).getColor());
	}

	@Test
	public void timerCountsSecondsDownAndZeroEndsTheProcess() throws InterruptedException {
		// The counts are not driven by the main looper here, so the test polls the log in real
		// time, up to 40 times every 100 ms, about four seconds.
		activity.timer();
		for (int wait = 0; wait < 40 && ShadowLog.getLogsForTag("time").isEmpty(); wait++) {
			Thread.sleep(100);
		}
		// The first logged count is 899.
		assertEquals("899", ShadowLog.getLogsForTag("time").get(0).msg);

		// ShadowProcess records a kill instead of ending the test run, so both counts can be
		// checked in turn: 1 keeps the process and 0 ends it.
		activity.cheack(1);
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));
		activity.cheack(0);
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void pauseStoresFlagAndResumeRestartsMusic() {
		activity.findViewById(R.id.start).performClick();
		// Start acquires a wake lock, and getLatestWakeLock returns the most recently created one.
		PowerManager.WakeLock lock = ShadowPowerManager.getLatestWakeLock();
		assertTrue(lock.isHeld());

		controller.pause();
		// Mode 0 is MODE_PRIVATE; pausing while playing stores true under "pause" in the "cuimian"
		// preferences.
		assertTrue(activity.getSharedPreferences("cuimian", 0).getBoolean("pause", false));
		assertFalse(player.isPlaying());
		assertFalse(lock.isHeld());
		// a second pause in a row must not release the lock again, which would throw
		controller.pause();
		assertFalse(lock.isHeld());

		// Because the flag was stored, resume takes the lock again and restarts the music without
		// another Start click.
		controller.resume();
		assertTrue(lock.isHeld());
		assertTrue(player.isPlaying());
	}

	@Test
	public void musicWaitsForStartAfterPauseBeforeStartAndInNextLaunch() {
		// Pausing and resuming before Start leaves the music stopped; only the click starts it.
		controller.pause();
		controller.resume();
		assertFalse(player.isPlaying());
		activity.findViewById(R.id.start).performClick();
		assertTrue(player.isPlaying());

		// a session paused while playing leaves the flag set; the next launch must not play by it
		controller.pause();
		// The new launch creates a new player, which the create listener stores in player, so the
		// next line checks the new screen's music.
		Robolectric.buildActivity(cuimian.class).setup();
		assertFalse(player.isPlaying());
	}

	@Test
	public void backOpensMainScreenAndEndsProcessOtherKeysDoNot() {
		// A key other than Back starts no screen, does not finish the screen and keeps the
		// process.
		activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP));
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
		assertFalse(ShadowProcess.wasKilled(Process.myPid()));

		// Back opens zhujiemian, finishes this screen and kills the process.
		activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(zhujiemian.class.getName(), next.getComponent().getClassName());
		assertTrue(activity.isFinishing());
		assertTrue(ShadowProcess.wasKilled(Process.myPid()));
	}

	@Test
	public void jianbian2FadesPictureOut() {
		activity.jianbian2();
		Animation fade = fade();
		assertEquals(50000, fade.getDuration());
		Transformation end = new Transformation();
		// With the start time at 0, asking for time 50000 gives the state at the end of the 50000
		// ms fade; an alpha of 0 means the picture is fully faded out.
		fade.setStartTime(0);
		fade.getTransformation(50000, end);
		assertEquals(0f, end.getAlpha(), 0.001f);
	}
}
