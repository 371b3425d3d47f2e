/*
 * Draws a grey ring each frame with either a spinning quarter arc, which schedules its own next
 * frame, or a clockwise progress arc with centred text. Because setProgress clamps its value, the
 * view leaves spinning mode once a progress is set and never returns to it.
 */
package com.evveria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * 圆形进度条：灰色圆环上画出进度弧，中间写文字（未给文字时写百分比）。
 * 还没有设置过进度时是一段不停旋转的弧，用作“加载中”。
 */
public class CircleProgressBar extends View {
	private static final int COLOR_RING = 0xffdddddd;
	private static final int COLOR_PROGRESS = 0xffe4393c;

	private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private RectF oval = new RectF();
	/** 进度 0~100，-1 表示还没有设置进度（旋转） */
	private int progress = -1;
	private String text;
	/** 旋转时弧的起始角度 */
	private int startAngle;

	public CircleProgressBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * @param progress 百分比 0~100
	 * @param text 中间显示的文字，为 null 时显示百分比
	 */
	public void setProgress(int progress, String text) {
		// Values are clamped, so 150 shows as 100 and -5 shows as 0.
		this.progress = Math.max(0, Math.min(100, progress));
		this.text = text;
		invalidate();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// The stroke is a twelfth of the shorter side, so 120 px gives 10 px; insetting the oval
		// by half of it keeps the stroke inside the view.
		float stroke = Math.min(getWidth(), getHeight()) / 12f;
		float half = stroke / 2;
		oval.set(getPaddingLeft() + half, getPaddingTop() + half, getWidth() - getPaddingRight() - half,
				getHeight() - getPaddingBottom() - half);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(stroke);
		paint.setColor(COLOR_RING);
		canvas.drawArc(oval, 0, 360, false, paint);
		paint.setColor(COLOR_PROGRESS);
		if (progress < 0) {
			canvas.drawArc(oval, startAngle, 90, false, paint);
			// Advancing 10 degrees every 30 ms turns the arc once in 36 frames, about 1.08 s.
			startAngle = (startAngle + 10) % 360;
			postInvalidateDelayed(30);
			return;
		}
		// The arc starts at the top (-90 degrees); progress 25 sweeps 90 degrees.
		canvas.drawArc(oval, -90, 360 * progress / 100f, false, paint);
		String label = text != null ? text : progress + "%";
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(Color.DKGRAY);
		paint.setTextAlign(Paint.Align.CENTER);
		paint.setTextSize(oval.height() / 4);
		Paint.FontMetrics fm = paint.getFontMetrics();
		// Shifting the baseline by half of ascent plus descent centres the text vertically on the
		// ring.
		canvas.drawText(label, oval.centerX(), oval.centerY() - (fm.ascent + fm.descent) / 2, paint);
	}
}
