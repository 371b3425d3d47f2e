package whb.framework.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片处理工具
 */
public class WFImageUtil {

	/**
	 * 压缩图片：按比例缩小到不超过maxWidth×maxHeight，以JPEG格式保存到saveDir
	 * 
	 * @param quality JPEG质量（0-100）
	 * @return 压缩后的文件路径
	 */
	public static String compressPictureWithSaveDir(String srcPath, int maxWidth, int maxHeight,
			int quality, String saveDir, Context context) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		// Bounds-only decode: fills outWidth/outHeight without allocating pixels. A size of 0 or
		// less means the file could not be read as an image.
		opts.inJustDecodeBounds = true;
		BitmapFactory.decodeFile(srcPath, opts);
		if (opts.outWidth <= 0 || opts.outHeight <= 0) {
			throw new IOException("无法读取图片 " + srcPath);
		}
		// 先按2的幂采样，再精确缩放
		int sample = 1;
		// Doubles the sample while another halving would still leave a side at or above its
		// maximum. For 4000×3000 with max 800×800, the sample stops at 4 and decodes about
		// 1000×750.
		while (opts.outWidth / (sample * 2) >= maxWidth || opts.outHeight / (sample * 2) >= maxHeight) {
			sample *= 2;
		}
		opts.inJustDecodeBounds = false;
		opts.inSampleSize = sample;
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, opts);
		if (bitmap == null) {
			throw new IOException("无法读取图片 " + srcPath);
		}
		// Capped at 1, so a smaller image is never enlarged. For 1000×750 into 800×800, scale =
		// 0.8, giving 800×600.
		float scale = Math.min(1f, Math.min(maxWidth / (float) bitmap.getWidth(),
				maxHeight / (float) bitmap.getHeight()));
		if (scale < 1f) {
			// Each side is kept at least one pixel, so very thin images still scale.
			Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, (int) (bitmap.getWidth() * scale)),
					Math.max(1, (int) (bitmap.getHeight() * scale)), true);
			// The unscaled bitmap is recycled once the scaled copy exists; from here on only the
			// copy is used.
			bitmap.recycle();
			bitmap = scaled;
		}
		File dir = new File(saveDir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		File out = new File(dir, "compress_" + WFFunc.getTimeStr2() + ".jpg");
		FileOutputStream fos = new FileOutputStream(out);
		try {
			bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
			fos.flush();
		} finally {
			// Runs even when compress throws, so the stream is closed and the bitmap recycled on
			// every path.
			fos.close();
			bitmap.recycle();
		}
		return out.getAbsolutePath();
	}

	/**
	 * 圆角图片
	 * 
	 * @param radius 圆角半径（像素），大于边长一半时为圆形
	 */
	public static Bitmap getRoundedCornerBitmap(Bitmap bitmap, float radius) {
		Bitmap output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(output);
		Paint paint = new Paint();
		paint.setAntiAlias(true);
		Rect rect = new Rect(0, 0, bitmap.getWidth(), bitmap.getHeight());
		// The rounded shape is drawn first as a mask. SRC_IN then keeps the image's pixels only
		// where the mask is opaque, so swapping these steps loses the corners.
		canvas.drawRoundRect(new RectF(rect), radius, radius, paint);
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, rect, rect, paint);
		return output;
	}
}
