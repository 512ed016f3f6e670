/*
 * Stand-in for a phone's audio effects, for runs inside Robolectric, whose own effects can't
 * start the equalizer screen. Each shadow answers only what a phone answers; the values that the
 * app sets are kept by Robolectric's ShadowAudioEffect and read back through the real getters.
 */
package com.zaldaro.stubs;

import android.media.audiofx.AudioEffect;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import java.nio.ByteBuffer;
import java.util.Optional;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAudioEffect;

public class PhoneAudioEffects {

	private static boolean isParameter(ByteBuffer parameter, int id) {
		return parameter.equals(ByteBuffer.wrap(AudioEffect.intToByteArray(id)));
	}

	/** Capture sizes of 128 to 1024 samples, at up to 20 captures a second (in mHz). */
	@Implements(Visualizer.class)
	public static class ShadowVisualizer extends org.robolectric.shadows.ShadowVisualizer {

		@Implementation
		protected static int[] getCaptureSizeRange() {
			// A fixed range here; on a device Visualizer reports the range that its audio hardware
			// supports.
			return new int[] { 128, 1024 };
		}

		@Implementation
		protected static int getMaxCaptureRate() {
			return 20000;
		}
	}

	/** Band levels from -1500 to 1500 millibels. */
	@Implements(Equalizer.class)
	public static class ShadowEqualizer extends org.robolectric.shadows.ShadowEqualizer {

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			if (isParameter(parameter, Equalizer.PARAM_LEVEL_RANGE)) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.concatArrays(
						AudioEffect.shortToByteArray((short) -1500), AudioEffect.shortToByteArray((short) 1500))));
			}
			return super.getDefaultParameter(parameter);
		}
	}

	/** Strength is supported, and starts at 0 until the app sets it. */
	@Implements(BassBoost.class)
	public static class ShadowBassBoost extends ShadowAudioEffect {

		@Override
		protected Optional<ByteBuffer> getDefaultParameter(ByteBuffer parameter) {
			if (isParameter(parameter, BassBoost.PARAM_STRENGTH_SUPPORTED)) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.intToByteArray(1)));
			}
			if (isParameter(parameter, BassBoost.PARAM_STRENGTH)) {
				return Optional.of(ByteBuffer.wrap(AudioEffect.shortToByteArray((short) 0)));
			}
			return super.getDefaultParameter(parameter);
		}
	}

	/** The virtualizer's strength parameters have the same numbers as the bass boost's. */
	@Implements(Virtualizer.class)
	public static class ShadowVirtualizer extends ShadowBassBoost {
	}
}
