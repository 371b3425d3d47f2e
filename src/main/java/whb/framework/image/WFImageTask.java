package whb.framework.image;

import android.graphics.Bitmap;
import android.widget.ImageView;

import java.net.URL;

/**
 * 图片加载任务：把网络图片或本地图片加载到一个ImageView上，由{@link WFImageWorker}执行。
 * 子类可重写setBitmap、beforeload、failed定制显示。
 */
public class WFImageTask {

	protected ImageView imageView;
	/** 网络图片地址 */
	protected URL url;
	/** 本地图片路径 */
	protected String path;
	/** 发起任务的对象 */
	protected Object context;
	/** 目标尺寸，为null时按原图大小 */
	protected Size size;

	public WFImageTask(ImageView imageView, URL url, Object context) {
		this(imageView, url, context, null);
	}

	public WFImageTask(ImageView imageView, URL url, Object context, Size size) {
		this.imageView = imageView;
		this.url = url;
		this.context = context;
		this.size = size;
	}

	public WFImageTask(ImageView imageView, String path, Object context, Size size) {
		this.imageView = imageView;
		this.path = path;
		this.context = context;
		this.size = size;
	}

	/**
	 * 图片加载成功（主线程）
	 */
	public void setBitmap(Bitmap bitmap) {
		imageView.setImageBitmap(bitmap);
	}

	/**
	 * 开始加载前（主线程）
	 */
	public void beforeload() {
	}

	/**
	 * 加载失败（主线程）
	 */
	public void failed() {
	}

	/**
	 * 图片目标尺寸
	 */
	public static class Size {
		public int width;
		public int height;

		public Size(int width, int height) {
			this.width = width;
			this.height = height;
		}
	}
}
