package com.zaldaro.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

/**
 * Draws the last captured waveform as a line across the view. Each byte is an unsigned 8-bit
 * sample; 128 is silence and lies along the middle.
 */
public class VisualizerView extends View {

	private byte[] bytes = null;
	private final Paint paint = new Paint();

	public VisualizerView(Context context, AttributeSet attrs) {
		super(context, attrs);
		paint.setColor(Color.rgb(0, 230, 118));
		paint.setStrokeWidth(2f);
	}

	public void updateVisualizer(byte[] bytes) {
		this.bytes = bytes;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Fewer than two samples make no segment, and x() divides by length - 1.
		if (bytes == null || bytes.length < 2) {
			return;
		}
		// One segment per pair of neighbouring samples, four floats each (x0, y0, x1, y1): n
		// samples give n - 1 segments.
		float[] points = new float[(bytes.length - 1) * 4];
		for (int i = 0; i < bytes.length - 1; i++) {
			points[i * 4] = x(i);
			points[i * 4 + 1] = y(bytes[i]);
			points[i * 4 + 2] = x(i + 1);
			points[i * 4 + 3] = y(bytes[i + 1]);
		}
		canvas.drawLines(points, paint);
	}

	private float x(int index) {
		return getWidth() * index / (float) (bytes.length - 1);
	}

	private float y(byte sample) {
		// Sample 192 is 64 above silence and lies a quarter of the height from the top; 0 lies on
		// the bottom edge.
		return getHeight() / 2f - ((sample & 0xFF) - 128) * getHeight() / 256f;
	}
}
