/*
 * Robolectric tests of the equalizer screen. Each test launches the screen as a launcher would and
 * reads the activity's private effect objects by reflection. The tests check labels, slider
 * positions, band levels, the saved preset, the switch, the flips between faces, the knobs, the
 * waveform drawing and closing. Touches are dispatched through the decor view so they pass the
 * whole window's dispatch, including the container that flips between faces. The saved preset
 * lives in the "settings" shared preferences, and a test may call start() again to check what a
 * fresh launch reads back.
 */
package com.zaldaro.equalizer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import com.zaldaro.custom.VerticalSeekBar;
import java.time.Duration;
import java.util.Arrays;
import mediam.music.player.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowVisualizer;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class EqualizerActivityTest {

	/**
	 * Ordered by band index 0 to 4, the same order as LABELS and as the EQValues arrays.
	 */
	private static final int[] SLIDERS = { R.id.eqSeekbar60, R.id.eqSeekbar230, R.id.eqSeekbar910,
			R.id.eqSeekbar36k, R.id.eqSeekbar14k };
	private static final int[] LABELS = { R.id.eq60Text, R.id.eq230Text, R.id.eq910Text, R.id.eq36kText,
			R.id.eq14kText };

	private EqualizerActivity activity;
	private Equalizer equalizer;
	private BassBoost bassBoost;
	private Virtualizer stereo;

	/** Starts the screen and takes hold of the effects that it made. */
	private void start() throws Exception {
		// launch() runs the launcher intent, sets the activity up and gives it window focus.
		activity = EqualizerStart.launch().get();
		// The field names must match the activity's fields, or these lookups fail.
		equalizer = ReflectionHelpers.getField(activity, "equalizer");
		bassBoost = ReflectionHelpers.getField(activity, "bassBoost");
		stereo = ReflectionHelpers.getField(activity, "stereo");
	}

	private static SharedPreferences settings() {
		return RuntimeEnvironment.getApplication().getSharedPreferences("settings", Context.MODE_PRIVATE);
	}

	private View view(int id) {
		return activity.findViewById(id);
	}

	private String text(int id) {
		return ((TextView) view(id)).getText().toString();
	}

	/** A finger pressed and lifted through the window, dx and dy pixels from the view's centre. */
	private void touch(View view, float dx, float dy) {
		// Window coordinates of the view's top-left, used to aim at its centre plus the offset.
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f + dx;
		float y = at[1] + view.getHeight() / 2f + dy;
		View window = activity.getWindow().getDecorView();
		// The up comes 10 ms after the down at the same spot, a tap rather than a drag.
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		window.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
	}

	/** A quick horizontal swipe across the foot of the screen, then the time of the turn. */
	private void fling() {
		View window = activity.getWindow().getDecorView();
		float y = window.getHeight() * 0.9f;
		window.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 250, y, 0));
		// Four moves and an up, 40 pixels left every 10 ms: 200 pixels in 50 ms with no vertical
		// motion, so the fling is horizontal.
		for (int step = 1; step <= 5; step++) {
			int action = step < 5 ? MotionEvent.ACTION_MOVE : MotionEvent.ACTION_UP;
			window.dispatchTouchEvent(MotionEvent.obtain(0, step * 10, action, 250 - step * 40, y, 0));
		}
		// Moves the paused main looper on by 400 ms so the flip animation runs.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}

	private void assertPreset(int preset) {
		int[][] levels = { EQValues.se60Hz, EQValues.se230Hz, EQValues.se910Hz, EQValues.se3600Hz,
				EQValues.se14000Hz };
		assertEquals(EQValues.soundEffect[preset], text(R.id.presetSoundEffectName));
		for (int band = 0; band < 5; band++) {
			int level = levels[band][preset];
			assertEquals(String.valueOf(level), text(LABELS[band]));
			// The slider maps level L to progress (15 - L) / 30: level 5 gives 1/3, and 15 gives
			// 0, the top. The band level is L times 100 millibels, within 1.
			assertEquals((15 - level) / 30f, ((VerticalSeekBar) view(SLIDERS[band])).getProgress(), 1e-4);
			assertEquals(level * 100, equalizer.getBandLevel((short) band), 1);
		}
	}

	@Test
	public void opensWithTheSavedPresetAndTheListHidden() throws Exception {
		// commit writes synchronously, so the value is stored before the screen reads it.
		settings().edit().putInt("preset", 3).commit();
		start();
		assertPreset(3);
		assertEquals(View.GONE, view(R.id.prsetEQList).getVisibility());
		assertEquals(View.GONE, view(R.id.mask).getVisibility());
	}

	@Test
	public void movingASliderSetsItsLabelAndBand() throws Exception {
		start();
		View slider = view(R.id.eqSeekbar230);
		// One pixel below the slider's top, inside the thumb's half-height inset, so progress
		// clamps to 0 and the level is 15.
		touch(slider, 0, -slider.getHeight() / 2f + 1);
		assertEquals("15", text(R.id.eq230Text));
		// A slider moved by hand shows the name Definition in place of a preset name.
		assertEquals("Definition", text(R.id.presetSoundEffectName));
		assertEquals(1500, equalizer.getBandLevel((short) 1));

		touch(slider, 0, slider.getHeight() / 2f - 1);
		assertEquals("-15", text(R.id.eq230Text));
		assertEquals(-1500, equalizer.getBandLevel((short) 1));
	}

	@Test
	public void choosingAPresetAppliesAndSavesIt() throws Exception {
		start();
		ListView list = (ListView) view(R.id.prsetEQList);
		view(R.id.prestSoundEffect).performClick();
		assertEquals(View.VISIBLE, list.getVisibility());
		// Position 4 in the adapter is preset 4.
		list.performItemClick(null, 4, 4);
		assertPreset(4);
		assertEquals(View.GONE, list.getVisibility());
		assertEquals(4, settings().getInt("preset", 0));

		view(R.id.prestSoundEffect).performClick();
		// A click on the mask closes the open list without choosing a preset.
		view(R.id.mask).performClick();
		assertEquals(View.GONE, list.getVisibility());

		// A fresh launch must read back the preset saved above.
		start();
		assertPreset(4);
	}

	@Test
	public void theToggleLocksTheBandsAndKnobsAndBringsThemBack() throws Exception {
		settings().edit().putInt("preset", 5).commit();
		start();
		// Turning the switch off shows the shadow cover, puts every band at 0 and disables all
		// three effects. The steps that follow check that the slider, the preset button and the
		// bass knob then change nothing.
		view(R.id.ivToggle).performClick();
		assertEquals(View.VISIBLE, view(R.id.shadow).getVisibility());
		assertEquals(R.drawable.eq_toggle_off,
				shadowOf(((android.widget.ImageView) view(R.id.ivToggle)).getDrawable()).getCreatedFromResId());
		for (int band = 0; band < 5; band++) {
			assertEquals(0, equalizer.getBandLevel((short) band));
		}
		assertFalse(equalizer.getEnabled());
		assertFalse(bassBoost.getEnabled());
		assertFalse(stereo.getEnabled());

		View slider = view(R.id.eqSeekbar60);
		touch(slider, 0, -slider.getHeight() / 2f + 1);
		// The label keeps preset 5's value although the finger went to the top.
		assertEquals(String.valueOf(EQValues.se60Hz[5]), text(R.id.eq60Text));
		view(R.id.prestSoundEffect).performClick();
		assertEquals(View.GONE, view(R.id.prsetEQList).getVisibility());
		fling();
		short bass = bassBoost.getRoundedStrength();
		touch(view(R.id.vbBass), 40, 0);
		assertEquals(bass, bassBoost.getRoundedStrength());

		view(R.id.ivToggle).performClick();
		assertEquals(View.GONE, view(R.id.shadow).getVisibility());
		assertTrue(equalizer.getEnabled() && bassBoost.getEnabled());
		// Turning the switch back on restores preset 5, not the zeros set while it was off.
		assertPreset(5);
	}

	@Test
	public void aSwipeTurnsToTheBackAndAnotherToTheFront() throws Exception {
		start();
		// Each face is found as the parent of a view known to lie on it.
		View front = (View) view(R.id.bands).getParent();
		View back = (View) view(R.id.volumnBar).getParent();
		fling();
		assertEquals(View.VISIBLE, back.getVisibility());
		assertEquals(View.INVISIBLE, front.getVisibility());
		fling();
		assertEquals(View.VISIBLE, front.getVisibility());
		assertEquals(View.INVISIBLE, back.getVisibility());
	}

	@Test
	public void theVolumeKnobSetsTheMusicVolume() throws Exception {
		start();
		fling();
		AudioManager audio = activity.getSystemService(AudioManager.class);
		int max = audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
		View knob = view(R.id.volumnBar);
		// Straight up is 140 of the 280 degrees from the start at 130.
		touch(knob, 0, -40);
		// Half the maximum volume, rounded, since the stream volume is a whole step.
		assertEquals(Math.round(max * 0.5f), audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// In the gap, 10 degrees past the end: the knob holds at the end.
		touch(knob, 20, 35);
		assertEquals(max, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
		// In the gap, 10 degrees before the start: the knob holds at the start.
		touch(knob, -20, 35);
		assertEquals(0, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
	}

	@Test
	public void theBassAndStereoKnobsSetTheirStrengths() throws Exception {
		start();
		assertTrue(bassBoost.getEnabled() && stereo.getEnabled());
		fling();
		// Straight up is 130 of the 260 degrees from the start at 140.
		touch(view(R.id.vbBass), 0, -40);
		touch(view(R.id.vbStereo), 0, -40);
		// Half of the effect's 0 to 1000 strength range, matching half of the sweep.
		assertEquals(500, bassBoost.getRoundedStrength());
		assertEquals(500, stereo.getRoundedStrength());
	}

	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void theCapturedWaveformIsDrawn() throws Exception {
		start();
		Visualizer visualizer = ReflectionHelpers.getField(activity, "visualizer");
		shadowOf(visualizer).setSource(new ShadowVisualizer.VisualizerSource() {
			@Override
			public int getWaveForm(byte[] waveform) {
				// A quarter of the full swing above silence.
				Arrays.fill(waveform, (byte) 192);
				return Visualizer.SUCCESS;
			}
		});
		shadowOf(visualizer).triggerDataCapture();

		View view = view(R.id.visualizerView);
		Bitmap picture = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
		view.draw(new Canvas(picture));
		// Sample 192 is 64 above 128, and 64 times height / 256 puts the line a quarter of the
		// height above the middle, at y = height / 4. The middle row stays empty.
		int lineColor = picture.getPixel(view.getWidth() / 2, view.getHeight() / 4);
		assertNotEquals(0, lineColor);
		assertEquals(0, picture.getPixel(view.getWidth() / 2, view.getHeight() / 2));
	}

	@Test
	public void backAndQuitCloseTheScreenAndALongPressOnQuitSavesPresetZero() throws Exception {
		ActivityController<EqualizerActivity> left = EqualizerStart.launch();
		activity = left.get();
		view(R.id.ivBack).performClick();
		assertTrue(activity.isFinishing());
		// After destroy, each released effect throws IllegalStateException when queried.
		left.pause().stop().destroy();
		for (String effect : new String[] { "visualizer", "equalizer", "bassBoost", "stereo" }) {
			Object released = ReflectionHelpers.getField(activity, effect);
			assertThrows(IllegalStateException.class, () -> ReflectionHelpers.callInstanceMethod(released, "getEnabled"));
		}
		start();
		view(R.id.ivQuit).performClick();
		assertTrue(activity.isFinishing());

		start();
		((ListView) view(R.id.prsetEQList)).performItemClick(null, 2, 2);
		SecurityManager before = System.getSecurityManager();
		// This security manager turns System.exit into an exception carrying the status. The empty
		// checkPermission lets the test install it and restore the previous manager.
		System.setSecurityManager(new SecurityManager() {
			@Override
			public void checkExit(int status) {
				throw new SecurityException("exit " + status);
			}

			@Override
			public void checkPermission(java.security.Permission permission) {
			}
		});
		try {
			view(R.id.ivQuit).performLongClick();
			fail("the process did not end");
		} catch (SecurityException exit) {
			assertEquals("exit 0", exit.getMessage());
		} finally {
			System.setSecurityManager(before);
		}
		// The default of -1 tells a missing key apart from a saved 0.
		assertEquals(0, settings().getInt("preset", -1));
	}
}
