package com.zaldaro.equalizer;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;
import java.io.FileOutputStream;
import mediam.music.player.R;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the equalizer screen inside Robolectric, the host, as a launcher would, prints what the
 * front shows and writes a picture of the screen to target/equalizer.png. Run it with
 * {@code mvn -q test -Dtest=EqualizerStart}.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class EqualizerStart {

	/** The launcher's part: the manifest's launcher intent, then the first window focus. */
	@SuppressWarnings("unchecked")
	static ActivityController<EqualizerActivity> launch() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		// The manifest's launcher activity; with none the intent is null and the next line throws.
		Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The cast is unchecked: another launcher activity fails only where it is used as
		// EqualizerActivity.
		Class<EqualizerActivity> activity = (Class<EqualizerActivity>) Class.forName(intent.getComponent().getClassName());
		// setup() takes the activity through create, start, resume and onto the screen.
		ActivityController<EqualizerActivity> controller = Robolectric.buildActivity(activity, intent).setup();
		// setup() does not give the window focus; this delivers it as a device would.
		controller.windowFocusChanged(true);
		return controller;
	}

	@Test
	public void start() throws Exception {
		EqualizerActivity activity = launch().get();
		StringBuilder state = new StringBuilder("Preset: ")
				.append(((TextView) activity.findViewById(R.id.presetSoundEffectName)).getText()).append("\nBands:");
		for (int label : new int[] { R.id.eq60Text, R.id.eq230Text, R.id.eq910Text, R.id.eq36kText, R.id.eq14kText }) {
			state.append(' ').append(((TextView) activity.findViewById(label)).getText());
		}
		System.out.println(state);

		View screen = activity.getWindow().getDecorView();
		// The decor view must already be laid out; a zero width or height makes createBitmap
		// throw.
		Bitmap picture = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(picture));
		// Relative to the working directory; the target folder must exist or the stream throws.
		try (FileOutputStream out = new FileOutputStream("target/equalizer.png")) {
			picture.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		System.out.println("Picture: target/equalizer.png");
	}
}
