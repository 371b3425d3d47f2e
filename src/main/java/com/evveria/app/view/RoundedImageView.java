/*
 * Rebuilds a rounded-rectangle clip from the current size on every draw and lets ImageView draw
 * inside it.
 */
package com.evveria.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆角图片（头像、商品图、分类图标）：绘制时把图片裁成圆角矩形。
 */
public class RoundedImageView extends ImageView {
	/** 圆角半径 */
	private float radius;
	private Path path = new Path();
	private RectF rect = new RectF();

	public RoundedImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		// The radius is 5 dp in pixels, for example 15 px at density 3.
		radius = 5 * context.getResources().getDisplayMetrics().density;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		rect.set(0, 0, getWidth(), getHeight());
		path.reset();
		path.addRoundRect(rect, radius, radius, Path.Direction.CW);
		// Saving and restoring keeps the clip from affecting anything drawn after the image.
		canvas.save();
		canvas.clipPath(path);
		super.onDraw(canvas);
		canvas.restore();
	}
}
