/*
 * Stand-in for the outside com.coding.rotate3d library, which no registry serves: a small
 * replacement written from this project's calls. It holds a front and a back view and turns
 * over to the other side on a horizontal swipe.
 */
package com.coding.rotate3d;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Camera;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

public class Rotate3DView extends FrameLayout {

	public enum RotatePivot {
		xPivot, yPivot
	}

	private RotatePivot pivot = RotatePivot.yPivot;
	private float depthZ = 0f;
	private long duration = 300L;
	private View frontView = null;
	private View backView = null;
	private boolean isFrontShown = true;
	/** Degrees turned in the running flip, 0 to 180. */
	private float angle = 0f;
	private final Camera camera = new Camera();
	private final Matrix matrix = new Matrix();
	private final GestureDetector detector;

	public Rotate3DView(Context context, AttributeSet attrs) {
		super(context, attrs);
		detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
			@Override
			public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
				if (Math.abs(velocityX) > Math.abs(velocityY)) {
					flip();
				}
				return true;
			}
		});
	}

	public void setFrontView(View view) {
		frontView = view;
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
	}

	public void setBackView(View view) {
		backView = view;
		addView(view, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		view.setVisibility(INVISIBLE);
	}

	public void setPivot(RotatePivot pivot) {
		this.pivot = pivot;
	}

	public void setDepthZ(float depthZ) {
		this.depthZ = depthZ;
	}

	public void setAnimationDuration(long duration) {
		this.duration = duration;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent event) {
		detector.onTouchEvent(event);
		super.dispatchTouchEvent(event);
		return true;
	}

	private void flip() {
		ValueAnimator turn = ValueAnimator.ofFloat(0f, 180f);
		turn.setDuration(duration);
		turn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float next = (Float) animation.getAnimatedValue();
				if (angle < 90f && next >= 90f) {
					// Half-way the turned view stands edge-on: the other side takes its place.
					isFrontShown = !isFrontShown;
					frontView.setVisibility(isFrontShown ? VISIBLE : INVISIBLE);
					backView.setVisibility(isFrontShown ? INVISIBLE : VISIBLE);
				}
				angle = next;
				invalidate();
			}
		});
		angle = 0f;
		turn.start();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// Past half-way the new side turns in from -90 degrees to face the viewer.
		float degrees = angle < 90f ? angle : angle - 180f;
		camera.save();
		camera.translate(0f, 0f, depthZ * (float) Math.sin(Math.toRadians(angle)));
		if (pivot == RotatePivot.yPivot) {
			camera.rotateY(degrees);
		} else {
			camera.rotateX(degrees);
		}
		camera.getMatrix(matrix);
		camera.restore();
		matrix.preTranslate(-getWidth() / 2f, -getHeight() / 2f);
		matrix.postTranslate(getWidth() / 2f, getHeight() / 2f);
		canvas.save();
		canvas.concat(matrix);
		super.dispatchDraw(canvas);
		canvas.restore();
	}
}
