/*
 * Runs an audio-effects screen that drives global Equalizer, BassBoost and Virtualizer effects and
 * the music stream volume, and draws the live output waveform from a Visualizer. onCreate creates
 * the effect objects first, then wires the custom knobs and vertical sliders, whose listeners turn
 * each control's progress in [0,1] into a strength, a band level or a volume index. Band levels
 * use a display scale of -15 to 15, which the caculate helpers map to slider progress and to the
 * equalizer's millibel range. The chosen preset index is kept in the "settings" preferences,
 * applied again on the first window focus and rewritten by setPreset. onDestroy releases all four
 * effect objects.
 */
package com.zaldaro.equalizer;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.media.audiofx.BassBoost;
import android.media.audiofx.Equalizer;
import android.media.audiofx.Virtualizer;
import android.media.audiofx.Visualizer;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zaldaro.custom.VerticalSeekBar;
import com.zaldaro.custom.VisualizerView;
import com.zaldaro.custom.VolumnBar;
import com.coding.rotate3d.Rotate3DView;

import mediam.music.player.R;

/**
 * Listeners and helpers read these fields without null checks, so they rely on initViews having
 * run, and setPreset also relies on settings having been assigned.
 */
public class EqualizerActivity extends Activity {

	/**
	 * True until the window first gains focus; onWindowFocusChanged uses it so the stored preset
	 * is applied once rather than on every focus change.
	 */
	private boolean isFirstStart = true;

	private LinearLayout virtualizerContainer = null;
	private RelativeLayout equalizerContainer = null;

	private VolumnBar volumnBar = null;
	private VolumnBar vbBass = null;
	private VolumnBar vbStereo = null;
	private VerticalSeekBar eq60Hz = null;
	private VerticalSeekBar eq230Hz = null;
	private VerticalSeekBar eq910Hz = null;
	private VerticalSeekBar eq3600Hz = null;
	private VerticalSeekBar eq14000Hz = null;
	private TextView eq60HzText = null;
	private TextView eq230HzText = null;
	private TextView eq910HzText = null;
	private TextView eq3600HzText = null;
	private TextView eq14000HzText = null;
	private VisualizerView visualizerView = null;
	private Visualizer visualizer = null;
	private AudioManager audioMananger = null;
	private Equalizer equalizer = null;
	private boolean flipAnimationEnable = true;

	private TextView presetSoundEffectName = null;
	private ListView presetEQList = null;
	private ImageView mask = null;
	private ImageView shadow = null;

	private SharedPreferences settings;

	/**
	 * Mirrors whether the effects are enabled; onEqualizerClick ignores preset-list clicks while
	 * it is false.
	 */
	private boolean isEqualizerEnable = true;
	private ImageView ivToggle = null;

	private BassBoost bassBoost = null;
	private Virtualizer stereo = null;
	private int maxVolumn;
	private int curVolumn;
	/**
	 * Lower and upper band levels in millibels, read once from getBandLevelRange; every conversion
	 * between slider progress and band level scales into this range.
	 */
	private short minEQLevel;
	private short maxEQLevel;

	private ImageView ivQuit = null;
	private Rotate3DView rotate3dView = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.equalizer_main_activity);
		initViews(this);
	}

	/**
	 * The effects and volume values are obtained before the control setup methods run, because
	 * those read the current strengths, the stream volume and the band level range to place their
	 * controls.
	 */
	private void initViews(final Context context) {
		rotate3dView = (Rotate3DView) findViewById(R.id.rotate3dView);

		final View virtualizerContainer = getLayoutInflater().inflate(
				R.layout.equalizer_layout_virtualizer, null);
		final View equalizerContainer = getLayoutInflater().inflate(
				R.layout.equalizer_layout, null);

		// The equalizer layout is the front face and the virtualizer layout the back face of the
		// rotating container; both are inflated without a parent and handed to it.
		rotate3dView.setFrontView(equalizerContainer);
		rotate3dView.setBackView(virtualizerContainer);

		rotate3dView.setPivot(Rotate3DView.RotatePivot.yPivot);
		rotate3dView.setDepthZ(500.0F);
		rotate3dView.setAnimationDuration(300L);

		audioMananger = (AudioManager) getSystemService(AUDIO_SERVICE);

		// Priority 0 on audio session 0 attaches the effect to the global output mix, so band
		// changes affect all playback rather than one player; BassBoost, Virtualizer and
		// Visualizer below use the same session.
		equalizer = new Equalizer(0, 0);
		equalizer.setEnabled(true);

		minEQLevel = equalizer.getBandLevelRange()[0];
		maxEQLevel = equalizer.getBandLevelRange()[1];

		// Volume values are stream indices from 0 to maxVolumn, not decibels; the knob stores
		// their ratio as progress.
		maxVolumn = audioMananger.getStreamMaxVolume(AudioManager.STREAM_MUSIC);

		curVolumn = audioMananger.getStreamVolume(AudioManager.STREAM_MUSIC);

		bassBoost = new BassBoost(0, 0);
		bassBoost.setEnabled(true);
		// Only when strength control is supported is the current rounded strength written back;
		// the knob setup repeats this check and shows 0 otherwise.
		if (bassBoost.getStrengthSupported()) {
			short strength = bassBoost.getRoundedStrength();
			bassBoost.setStrength(strength);
		}

		stereo = new Virtualizer(0, 0);
		stereo.setEnabled(true);
		if (stereo.getStrengthSupported()) {
			short strength = stereo.getRoundedStrength();
			stereo.setStrength(strength);
		}

		initSoundEffectViews(context);
		initVisualizerView(context);
		initEqualizerViews(context);

		ivQuit = (ImageView) findViewById(R.id.ivQuit);
		ivQuit.setOnLongClickListener(new OnQuitLongClickListener());
	}

	private class OnQuitLongClickListener implements View.OnLongClickListener {

		@Override
		public boolean onLongClick(View v) {

			// Resets the bands to preset 0 and commits index 0 before the process ends, so the
			// next start loads the default; commit is synchronous, so the write finishes before
			// System.exit.
			setPreset(0);
			System.exit(0);
			return true;
		}

	}

	private void initSoundEffectViews(final Context context) {

		volumnBar = (VolumnBar) findViewById(R.id.volumnBar);
		vbBass = (VolumnBar) findViewById(R.id.vbBass);
		vbStereo = (VolumnBar) findViewById(R.id.vbStereo);

		volumnBar.setInvalidateProgressRes(R.drawable.eq_vl_seekbar_volume_bg);
		volumnBar
				.setValidateProgressRes(R.drawable.eq_vl_seekbar_volume_progress);
		volumnBar.setNormalButtonRes(R.drawable.eq_vl_seekbar_volume);
		volumnBar
				.setPressedButtonRes(R.drawable.eq_vl_seekbar_volume_pressed);
		volumnBar.setIndicatorRes(R.drawable.eq_vl_seekbar_volume_indicator);

		volumnBar.setStartAngle(130);
		volumnBar.setMaxSweepAngle(280);
		// The knob starts at the current volume ratio, for example 5 of 15 gives 0.333.
		volumnBar.setProgress((float) curVolumn / maxVolumn);
		volumnBar.setEnable(true);
		volumnBar.setOnVolumnBarRotatedListener(new OnVolumnChangeListener());

		vbBass.setInvalidateProgressRes(R.drawable.eq_vb_bg);
		vbBass.setValidateProgressRes(R.drawable.eq_vb_progress);
		vbBass.setNormalButtonRes(R.drawable.eq_vb_button);
		vbBass.setPressedButtonRes(R.drawable.eq_vb_button_pressed);
		vbBass.setIndicatorRes(R.drawable.eq_vb_indicator);
		vbBass.setInvalidateIndicatorRes(R.drawable.eq_vb_indicator_disable);

		vbBass.setStartAngle(140);
		vbBass.setMaxSweepAngle(260);
		float bassProgress = 0f;
		if (bassBoost.getStrengthSupported()) {
			// BassBoost and Virtualizer strengths run from 0 to 1000, so dividing by 1000 gives
			// knob progress; a strength of 600 starts the knob at 0.6.
			bassProgress = bassBoost.getRoundedStrength() / 1000f;
		}
		vbBass.setProgress(bassProgress);
		vbBass.setEnable(true);
		vbBass.setOnVolumnBarRotatedListener(new OnBassBootChangeListener());

		vbStereo.setInvalidateProgressRes(R.drawable.eq_vb_bg);
		vbStereo.setValidateProgressRes(R.drawable.eq_vb_progress);
		vbStereo.setNormalButtonRes(R.drawable.eq_vb_button);
		vbStereo.setPressedButtonRes(R.drawable.eq_vb_button_pressed);
		vbStereo.setIndicatorRes(R.drawable.eq_vb_indicator);
		vbStereo.setInvalidateIndicatorRes(R.drawable.eq_vb_indicator_disable);

		vbStereo.setStartAngle(140);
		vbStereo.setMaxSweepAngle(260);
		float stereoProgress = 0f;
		if (stereo.getStrengthSupported()) {
			stereoProgress = stereo.getRoundedStrength() / 1000f;
		}
		vbStereo.setProgress(stereoProgress);
		vbStereo.setEnable(true);
		vbStereo.setOnVolumnBarRotatedListener(new OnStereoChangeListener());
	}

	private void initVisualizerView(final Context context) {
		visualizerView = (VisualizerView) findViewById(R.id.visualizerView);

		visualizer = new Visualizer(0);
		// The capture size can only be changed while the Visualizer is disabled, so it is switched
		// off first and enabled again only after the listener is registered.
		visualizer.setEnabled(false);
		visualizer.setCaptureSize(Visualizer.getCaptureSizeRange()[1]);
		// Captures arrive at half the maximum capture rate; the waveform flag is true and the FFT
		// flag false, so only onWaveFormDataCapture receives data, and each buffer goes straight
		// to the view.
		visualizer.setDataCaptureListener(new Visualizer.OnDataCaptureListener() {
			@Override
			public void onWaveFormDataCapture(Visualizer visualizer,
					byte[] bytes, int samplingRate) {
				visualizerView.updateVisualizer(bytes);
			}

			@Override
			public void onFftDataCapture(Visualizer visualizer, byte[] bytes,
					int samplingRate) {

			}
		}, Visualizer.getMaxCaptureRate() / 2, true, false);
		visualizer.setEnabled(true);
	}

	private void initEqualizerViews(final Context context) {
		presetEQList = (ListView) findViewById(R.id.prsetEQList);
		// List positions are used directly as indices into the EQValues arrays, so the adapter's
		// order must match them.
		presetEQList.setAdapter(new PresetEQAdapter(context));
		presetEQList.setOnItemClickListener(new OnPresetListItemClickListener());

		mask = (ImageView) findViewById(R.id.mask);
		shadow = (ImageView) findViewById(R.id.shadow);
		ivToggle = (ImageView) findViewById(R.id.ivToggle);

		presetSoundEffectName = (TextView) findViewById(R.id.presetSoundEffectName);

		// The preset list and its mask start hidden.
		showPresetList(false);

		/***********************************
		 * 
		 * 均衡调节
		 * 
		 ***********************************/
		eq60Hz = (VerticalSeekBar) findViewById(R.id.eqSeekbar60);
		eq60Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq60Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq60Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq60Hz.setThumbRes(R.drawable.eq_seekbar);
		// The index given to each listener is passed unchanged to Equalizer.setBandLevel, so the
		// sliders map to bands 0 to 4 in order and the device equalizer needs at least five bands.
		eq60Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(0));

		eq230Hz = (VerticalSeekBar) findViewById(R.id.eqSeekbar230);
		eq230Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq230Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq230Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq230Hz.setThumbRes(R.drawable.eq_seekbar);
		eq230Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(1));

		eq910Hz = (VerticalSeekBar) findViewById(R.id.eqSeekbar910);
		eq910Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq910Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq910Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq910Hz.setThumbRes(R.drawable.eq_seekbar);
		eq910Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(2));

		eq3600Hz = (VerticalSeekBar) findViewById(R.id.eqSeekbar36k);
		eq3600Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq3600Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq3600Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq3600Hz.setThumbRes(R.drawable.eq_seekbar);
		eq3600Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(3));

		eq14000Hz = (VerticalSeekBar) findViewById(R.id.eqSeekbar14k);
		eq14000Hz.setSeekBarBgRes(R.drawable.eq_progress);
		eq14000Hz.setThumbDisabledRes(R.drawable.eq_seekbar_disabled);
		eq14000Hz.setThumbPressedRes(R.drawable.eq_seekbar_pressed);
		eq14000Hz.setThumbRes(R.drawable.eq_seekbar);
		eq14000Hz.setOnVSeekBarChangeListener(new OnEQLevelChangeListener(4));

		eq60HzText = (TextView) findViewById(R.id.eq60Text);
		eq230HzText = (TextView) findViewById(R.id.eq230Text);
		eq910HzText = (TextView) findViewById(R.id.eq910Text);
		eq3600HzText = (TextView) findViewById(R.id.eq36kText);
		eq14000HzText = (TextView) findViewById(R.id.eq14kText);

	}

	private class OnVolumnChangeListener implements
			VolumnBar.OnVolumnBarRotatedListener {

		@Override
		public void onVolumnUpdate(float progress) {
			// Scales progress back to a stream index and clamps it; with maxVolumn 15, progress
			// 0.5 rounds 7.5 up to 8.
			int value = Math.round(maxVolumn * progress);
			if (value > maxVolumn) {
				value = maxVolumn;
			}

			// Flags 0 changes the volume without showing the system volume panel or playing a
			// sound.
			audioMananger.setStreamVolume(AudioManager.STREAM_MUSIC, value, 0);
		}
	}

	private class OnBassBootChangeListener implements
			VolumnBar.OnVolumnBarRotatedListener {

		@Override
		public void onVolumnUpdate(float progress) {
			if (bassBoost.getStrengthSupported()) {
				// Progress 0.5 becomes strength 500; the cast truncates, so progress just below 1
				// gives 999.
				bassBoost.setStrength((short) (1000 * progress));
			}
		}
	}

	private class OnStereoChangeListener implements VolumnBar.OnVolumnBarRotatedListener {

		@Override
		public void onVolumnUpdate(float progress) {
			if (stereo.getStrengthSupported()) {
				// Same 0 to 1000 scaling as the bass knob, applied to the Virtualizer strength; on
				// devices without strength support the knob has no effect.
				stereo.setStrength((short) (1000 * progress));
			}
		}

	}

	private class OnEQLevelChangeListener implements
			VerticalSeekBar.OnVSeekBarChangeListener {
		private int band;

		public OnEQLevelChangeListener(int band) {
			this.band = band;
		}

		@Override
		public void onProgressChange(float progress) {
			Log.i("lbo", "progress:" + progress);
			// The label shows the display level from caculateLevelByProgress, where progress 0
			// reads 15, 0.5 reads 0 and 1 reads -15.
			switch (band) {
			case 0:
				eq60HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 1:
				eq230HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 2:
				eq910HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 3:
				eq3600HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 4:
				eq14000HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			case 5:
				eq60HzText.setText(caculateLevelByProgress(progress) + "");
				break;
			}

			// After a manual slider change the bands no longer match a named preset, so the shown
			// name becomes "Definition".
			if (presetSoundEffectName.getText() != "Definition") {
				presetSoundEffectName.setText("Definition");
			}

			// progress 取值范围在[0,1]之间
			float eqLevel = (maxEQLevel - minEQLevel) * progress + minEQLevel;
			// The level is negated because progress 0 matches the top label of 15; with a range of
			// -1500 to 1500, progress 0 gives eqLevel -1500, sent as 1500, and progress 0.5 gives
			// 0.
			equalizer.setBandLevel((short) band, (short) -eqLevel);

		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reread on every resume so that changes made on other screens take effect.
		settings = getSharedPreferences("settings", MODE_PRIVATE);
		flipAnimationEnable = settings.getBoolean("flipAnimation", true);
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Each effect holds native resources on the shared session; after release the objects
		// cannot be used, so nothing may touch them once the activity is destroyed.
		visualizer.release();
		equalizer.release();
		bassBoost.release();
		stereo.release();
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		// Loads the stored preset index, 0 if none was saved, only on the first focus gain; later
		// focus changes leave the current slider positions alone.
		if (hasFocus && isFirstStart) {
			settings = getSharedPreferences("settings", MODE_PRIVATE);
			int preset = settings.getInt("preset", 0);
			setPreset(preset);
			isFirstStart = false;
		}
	}

	/**
	 * Public and taking a View so it can serve as a click handler; only the quit view finishes the
	 * activity here.
	 */
	public void onVirtualizerClick(View v) {
		switch (v.getId()) {
		case R.id.ivQuit:
			finish();
			break;
		}
	}

	/**
	 * Dispatches by view id: back finishes, the toggle flips all effects, and the preset name and
	 * mask open or close the preset list only while the effects are enabled.
	 */
	public void onEqualizerClick(View v) {
		switch (v.getId()) {
		case R.id.ivBack:
			finish();
			break;
		case R.id.ivToggle:
			setEqualizerEnable(!isEqualizerEnable);
			break;
		case R.id.prestSoundEffect:
			if (isEqualizerEnable)
				showPresetList(true);
			break;
		case R.id.mask:
			if (isEqualizerEnable)
				showPresetList(false);
			break;
		}
	}

	private class OnPresetListItemClickListener implements
			AdapterView.OnItemClickListener {

		@Override
		public void onItemClick(AdapterView<?> parent, View view, int position,
				long id) {
			// The name is set from the clicked position before the list closes; setPreset then
			// applies that position's band levels and sets the same name again.
			presetSoundEffectName.setText(EQValues.soundEffect[position]);
			showPresetList(false);
			setPreset(position);
		}

	}

	private void showPresetList(boolean isShow) {
		if (isShow) {
			mask.setVisibility(View.VISIBLE);
			presetEQList.setVisibility(View.VISIBLE);
		} else {
			mask.setVisibility(View.GONE);
			presetEQList.setVisibility(View.GONE);
		}
	}

	/**
	 * For each of the five bands, moves the slider, writes the display label and sends the band
	 * level; preset must be a valid index into every EQValues array. For a stored level of 6 the
	 * slider goes to (6 - 15) / -30 = 0.3 and, with a range of -1500 to 1500, the band is set to
	 * -1500 + 21/30 × 3000 = 600.
	 */
	private void setPreset(int preset) {
		eq60Hz.setProgress(caculateVSeekProgress(EQValues.se60Hz[preset]));
		eq60HzText.setText("" + EQValues.se60Hz[preset]);
		equalizer.setBandLevel((short) 0,
				caculateEQLevel(EQValues.se60Hz[preset]));

		eq230Hz.setProgress(caculateVSeekProgress(EQValues.se230Hz[preset]));
		eq230HzText.setText("" + EQValues.se230Hz[preset]);
		equalizer.setBandLevel((short) 1,
				caculateEQLevel(EQValues.se230Hz[preset]));

		eq910Hz.setProgress(caculateVSeekProgress(EQValues.se910Hz[preset]));
		eq910HzText.setText("" + EQValues.se910Hz[preset]);
		equalizer.setBandLevel((short) 2,
				caculateEQLevel(EQValues.se910Hz[preset]));

		eq3600Hz.setProgress(caculateVSeekProgress(EQValues.se3600Hz[preset]));
		eq3600HzText.setText("" + EQValues.se3600Hz[preset]);
		equalizer.setBandLevel((short) 3,
				caculateEQLevel(EQValues.se3600Hz[preset]));

		eq14000Hz.setProgress(caculateVSeekProgress(EQValues.se14000Hz[preset]));
		eq14000HzText.setText("" + EQValues.se14000Hz[preset]);
		equalizer.setBandLevel((short) 4,
				caculateEQLevel(EQValues.se14000Hz[preset]));

		presetSoundEffectName.setText(EQValues.soundEffect[preset]);

		// settings is only assigned in onResume and onWindowFocusChanged, so this call needs one
		// of them to have run first.
		SharedPreferences.Editor editor = settings.edit();
		editor.putInt("preset", preset);
		editor.commit();
	}

	private float caculateVSeekProgress(int level) {
		// Maps a display level to slider progress, the inverse of caculateLevelByProgress: 15
		// gives 0, 0 gives 0.5 and -15 gives 1.
		return (float) (level - 15) / -30;
	}

	private int caculateLevelByProgress(float progress) {
		// Math.round rounds halves upward, so progress 0.25 gives 15 + round(-7.5) = 15 - 7 = 8.
		return 15 + Math.round(progress * -30);
	}

	/**
	 * 由EQ效果值转换成EQ调节档值
	 * 效果值范围[-15,15] -> [minEQLevel,maxEQLevel]
	 */
	private short caculateEQLevel(int level) {
		// Level 0 lands at the middle of the range and the cast to short truncates; level 1 with a
		// range of -1500 to 1500 gives -1500 + 16/30 × 3000 = 100.
		int eqRange = maxEQLevel - minEQLevel;
		return (short) (minEQLevel + (level + 15) / 30f * eqRange);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return true;
	}

	/**
	 * Enabling sends levels again from the current slider positions; disabling sends preset 0
	 * levels while leaving sliders, labels and the stored preset untouched, so a later enable
	 * returns to what the sliders show.
	 */
	private void setEqualizerEnable(boolean isEnabled) {
		if (isEnabled) {
			shadow.setVisibility(View.GONE);
			ivToggle.setImageResource(R.drawable.eq_toggle_on);
			restorePreset();
		} else {
			shadow.setVisibility(View.VISIBLE);
			ivToggle.setImageResource(R.drawable.eq_toggle_off);
			restoreDefaultPrest();
		}

		eq60Hz.setEnable(isEnabled);
		eq230Hz.setEnable(isEnabled);
		eq910Hz.setEnable(isEnabled);
		eq3600Hz.setEnable(isEnabled);
		eq14000Hz.setEnable(isEnabled);
		vbBass.setEnable(isEnabled);
		vbStereo.setEnable(isEnabled);
		// The effects are switched after the levels are written, and isEqualizerEnable is updated
		// last so onEqualizerClick sees the new state.
		equalizer.setEnabled(isEnabled);
		bassBoost.setEnabled(isEnabled);
		stereo.setEnabled(isEnabled);

		isEqualizerEnable = isEnabled;
	}

	/**
	 * 恢复上次均衡效果
	 */
	private void restorePreset() {
		// Uses the same negated scaling as OnEQLevelChangeListener, so a slider at progress 0
		// sends -minEQLevel.
		float eq60 = eq60Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 0, (short) -eq60);

		float eq230 = eq230Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 1, (short) -eq230);

		float eq910 = eq910Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 2, (short) -eq910);

		float eq3600 = eq3600Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 3, (short) -eq3600);

		float eq14000 = eq14000Hz.getProgress() * (maxEQLevel - minEQLevel)
				+ minEQLevel;
		equalizer.setBandLevel((short) 4, (short) -eq14000);
	}

	/**
	 * 恢复默认EQ效果
	 */
	private void restoreDefaultPrest() {

		// Sends preset 0 levels to the equalizer only; the sliders and their labels keep showing
		// the previous settings.
		equalizer.setBandLevel((short) 0, caculateEQLevel(EQValues.se60Hz[0]));
		equalizer.setBandLevel((short) 1, caculateEQLevel(EQValues.se230Hz[0]));
		equalizer.setBandLevel((short) 2, caculateEQLevel(EQValues.se910Hz[0]));
		equalizer.setBandLevel((short) 3, caculateEQLevel(EQValues.se3600Hz[0]));
		equalizer.setBandLevel((short) 4,
				caculateEQLevel(EQValues.se14000Hz[0]));

	}

}
