/*
 * A vertical slider view that draws a track drawable and a thumb, and turns touches into a
 * progress value. A touch down or move sets progress from the finger's y, clamps it to [0, 1] and
 * reports it to the listener. setProgress changes the value without calling the listener. onDraw
 * picks the disabled, pressed or normal thumb by state. The track inset and thumb height always
 * come from the normal thumb, even when another thumb is shown.
 */
package com.zaldaro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A vertical slider whose progress runs from 0 at the top to 1 at the bottom.
 */
public class VerticalSeekBar extends View {

	public interface OnVSeekBarChangeListener {
		void onProgressChange(float progress);
	}

	private Drawable seekBarBg;
	private Drawable thumb;
	private Drawable thumbPressed;
	private Drawable thumbDisabled;
	/**
	 * Starts half-way, so the thumb sits mid-track until progress is set or touched.
	 */
	private float progress = 0.5f;
	/**
	 * True only from a down or move until the next other action, such as up or cancel.
	 */
	private boolean isPressed = false;
	private boolean isEnable = true;
	private OnVSeekBarChangeListener listener = null;

	public VerticalSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setSeekBarBgRes(int res) {
		seekBarBg = getContext().getDrawable(res);
		invalidate();
	}

	public void setThumbRes(int res) {
		thumb = getContext().getDrawable(res);
		invalidate();
	}

	/**
	 * No invalidate here, so the new drawable shows from the next redraw on.
	 */
	public void setThumbPressedRes(int res) {
		thumbPressed = getContext().getDrawable(res);
	}

	public void setThumbDisabledRes(int res) {
		thumbDisabled = getContext().getDrawable(res);
	}

	public void setOnVSeekBarChangeListener(OnVSeekBarChangeListener listener) {
		this.listener = listener;
	}

	/**
	 * Neither clamped nor reported to the listener; values outside [0, 1] draw the thumb past the
	 * track's ends.
	 */
	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public float getProgress() {
		return progress;
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
		// Clears a press that was in progress, so that a re-enabled bar does not come back showing
		// the pressed thumb.
		isPressed = false;
		invalidate();
	}

	/** The thumb's height: the track runs between half of it from the top and from the bottom. */
	private int thumbHeight() {
		return thumb == null ? 0 : thumb.getIntrinsicHeight();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int centerX = getWidth() / 2;
		int half = thumbHeight() / 2;
		if (seekBarBg != null) {
			int bgHalfWidth = seekBarBg.getIntrinsicWidth() / 2;
			seekBarBg.setBounds(centerX - bgHalfWidth, half, centerX + bgHalfWidth, getHeight() - half);
			seekBarBg.draw(canvas);
		}
		// Disabled wins over pressed; if the chosen drawable was never set, no thumb is drawn at
		// all.
		Drawable shown = !isEnable ? thumbDisabled : isPressed ? thumbPressed : thumb;
		if (shown != null) {
			// For example, with height 200 and a 40-pixel thumb, half is 20 and the travel is 160;
			// progress 0.5 gives top 80, so the thumb spans 80 to 120 and centres on 100.
			int top = (int) (progress * (getHeight() - 2 * half));
			int thumbHalfWidth = shown.getIntrinsicWidth() / 2;
			shown.setBounds(centerX - thumbHalfWidth, top, centerX + thumbHalfWidth, top + 2 * half);
			shown.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// Returning false leaves the whole gesture to other views.
		if (!isEnable) {
			return false;
		}
		int action = event.getActionMasked();
		isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		if (isPressed) {
			int half = thumbHeight() / 2;
			// Inverse of the drawing formula: with the same 200 and 40, a finger at y 100 gives
			// (100 - 20) / 160 = 0.5. A finger above 20 gives a negative value, which the next
			// line clamps to 0.
			float place = (event.getY() - half) / (getHeight() - 2 * half);
			progress = Math.max(0f, Math.min(1f, place));
			if (listener != null) {
				listener.onProgressChange(progress);
			}
		}
		invalidate();
		// Returning true for every action keeps the moves and the up of this gesture coming to
		// this view.
		return true;
	}
}
