/*
 * A rotary knob drawn as layers: the unfilled track, the filled track clipped to a wedge from the
 * start angle, a button at three quarters of the radius, and an indicator rotated to the current
 * angle. A touch down or move turns the finger's angle around the centre into progress relative to
 * the start angle. Positions in the gap beyond the sweep snap to the nearer end, and the result
 * goes to the listener. The drawable and angle setters do not invalidate, so their changes show
 * from the next redraw on. setProgress redraws but does not call the listener.
 */
package com.zaldaro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A rotary knob. Angles are counted as Canvas counts them: 0 at three o'clock, clockwise. The knob
 * turns from the start angle over at most the maximum sweep; progress 0 to 1 is the part of that
 * sweep that it has turned.
 */
public class VolumnBar extends View {

	public interface OnVolumnBarRotatedListener {
		void onVolumnUpdate(float progress);
	}

	private Drawable invalidateProgress;
	private Drawable validateProgress;
	private Drawable normalButton;
	private Drawable pressedButton;
	private Drawable indicator;
	private Drawable invalidateIndicator;
	/**
	 * Degrees, in the Canvas convention given above.
	 */
	private int startAngle = 0;
	private int maxSweepAngle = 360;
	/**
	 * Not clamped by setProgress; only touches keep it in [0, 1].
	 */
	private float progress = 0f;
	private boolean isPressed = false;
	private boolean isEnable = true;
	private OnVolumnBarRotatedListener listener = null;
	/**
	 * Reused on each draw, so drawing allocates no new path or rectangle.
	 */
	private final Path sweep = new Path();
	private final RectF ring = new RectF();

	public VolumnBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setInvalidateProgressRes(int res) {
		invalidateProgress = getContext().getDrawable(res);
	}

	public void setValidateProgressRes(int res) {
		validateProgress = getContext().getDrawable(res);
	}

	public void setNormalButtonRes(int res) {
		normalButton = getContext().getDrawable(res);
	}

	public void setPressedButtonRes(int res) {
		pressedButton = getContext().getDrawable(res);
	}

	public void setIndicatorRes(int res) {
		indicator = getContext().getDrawable(res);
	}

	public void setInvalidateIndicatorRes(int res) {
		invalidateIndicator = getContext().getDrawable(res);
	}

	public void setStartAngle(int startAngle) {
		this.startAngle = startAngle;
	}

	public void setMaxSweepAngle(int maxSweepAngle) {
		this.maxSweepAngle = maxSweepAngle;
	}

	public void setProgress(float progress) {
		this.progress = progress;
		invalidate();
	}

	public void setEnable(boolean isEnable) {
		this.isEnable = isEnable;
		isPressed = false;
		invalidate();
	}

	public void setOnVolumnBarRotatedListener(OnVolumnBarRotatedListener listener) {
		this.listener = listener;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		int cx = getWidth() / 2;
		int cy = getHeight() / 2;
		// Half the shorter side, so every layer is a square that fits the view, centred.
		int r = Math.min(cx, cy);
		ring.set(cx - r, cy - r, cx + r, cy + r);
		draw(canvas, invalidateProgress, cx, cy, r);

		// The filled part of the track: the progress drawable seen through a wedge of the sweep.
		sweep.reset();
		sweep.moveTo(cx, cy);
		// A positive sweep runs clockwise from the start. Progress 0 gives an empty wedge, so none
		// of the filled track shows.
		sweep.arcTo(ring, startAngle, progress * maxSweepAngle);
		sweep.close();
		// The save and restore keep the clip from cutting off the button and the indicator drawn
		// after it.
		canvas.save();
		canvas.clipPath(sweep);
		draw(canvas, validateProgress, cx, cy, r);
		canvas.restore();

		// The button covers the inner three quarters, leaving the outer ring of the track visible.
		draw(canvas, isPressed ? pressedButton : normalButton, cx, cy, r * 3 / 4);

		// The disabled indicator is used only if one was set; otherwise a disabled knob keeps the
		// normal indicator.
		Drawable mark = isEnable || invalidateIndicator == null ? indicator : invalidateIndicator;
		if (mark != null) {
			canvas.save();
			// The indicator is laid out along the positive x axis, which is angle 0. Rotating by
			// start plus progress times sweep points it at the knob's current angle, the same
			// angle where the wedge ends.
			canvas.rotate(startAngle + progress * maxSweepAngle, cx, cy);
			int halfHeight = mark.getIntrinsicHeight() / 2;
			// It spans a third to two thirds of the radius, centred on the ray.
			mark.setBounds(cx + r / 3, cy - halfHeight, cx + r * 2 / 3, cy + halfHeight);
			mark.draw(canvas);
			canvas.restore();
		}
	}

	/**
	 * A static helper with its own parameters, not View's draw(Canvas). It centres a drawable in a
	 * square of half-side r and skips null drawables.
	 */
	private static void draw(Canvas canvas, Drawable drawable, int cx, int cy, int r) {
		if (drawable != null) {
			drawable.setBounds(cx - r, cy - r, cx + r, cy + r);
			drawable.draw(canvas);
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (!isEnable) {
			return false;
		}
		int action = event.getActionMasked();
		isPressed = action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE;
		if (isPressed) {
			// With y growing downwards, atan2 of (dy, dx) gives degrees in (-180, 180] measured
			// clockwise from three o'clock, the same as Canvas.
			double angle = Math.toDegrees(Math.atan2(event.getY() - getHeight() / 2f,
					event.getX() - getWidth() / 2f));
			// Java's % keeps the dividend's sign, hence the add of 360 and the second %. For
			// example, start 130 and a finger straight up (-90) give -220 % 360 = -220, then 140,
			// then 140 degrees turned.
			float turned = (float) (((angle - startAngle) % 360 + 360) % 360);
			// Example with sweep 280: 290 turned is 10 past the end and 70 before the start, so it
			// becomes 280; 350 turned is 70 and 10, so it becomes 0.
			if (turned > maxSweepAngle) {
				// In the gap past the sweep the knob holds at the nearer end.
				turned = turned - maxSweepAngle < 360 - turned ? maxSweepAngle : 0;
			}
			progress = turned / maxSweepAngle;
			if (listener != null) {
				listener.onVolumnUpdate(progress);
			}
		}
		invalidate();
		return true;
	}
}
