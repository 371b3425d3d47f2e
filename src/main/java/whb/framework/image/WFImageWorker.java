package whb.framework.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ThreadFactory;

import whb.framework.WFConfig;
import whb.framework.util.WFLog;

/**
 * 图片加载工作者：在后台线程下载（先查本地缓存）并解码图片，回到主线程显示。
 */
public class WFImageWorker {

	private static final String TAG = "WFImageWorker";

	/** 所有工作者共用的加载线程 */
	private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(3,
			new ThreadFactory() {
				@Override
				public Thread newThread(Runnable r) {
					Thread t = new Thread(r, "图片线程");
					t.setDaemon(true);
					return t;
				}
			});

	private Handler handler = new Handler(Looper.getMainLooper());
	private WFImageCache cache;
	private ArrayList<Future<?>> futures = new ArrayList<Future<?>>();
	/** 每个ImageView最后一次加载的任务，旧任务的结果不再显示（列表行复用） */
	private Map<ImageView, WFImageTask> current = new WeakHashMap<ImageView, WFImageTask>();

	public WFImageWorker(Context context) {
		cache = WFImageCache.getInstance(context);
	}

	/**
	 * 加载图片（主线程调用）
	 */
	public void loadImage(final WFImageTask task) {
		current.put(task.imageView, task);
		task.beforeload();
		for (Iterator<Future<?>> it = futures.iterator(); it.hasNext();) {
			if (it.next().isDone()) {
				it.remove();
			}
		}
		futures.add(EXECUTOR.submit(new Runnable() {
			@Override
			public void run() {
				final Bitmap bitmap = load(task);
				handler.post(new Runnable() {
					@Override
					public void run() {
						if (current.get(task.imageView) != task) {
							return;
						}
						current.remove(task.imageView);
						if (bitmap != null) {
							task.setBitmap(bitmap);
						} else {
							task.failed();
						}
					}
				});
			}
		}));
	}

	/**
	 * 取消所有尚未开始的任务
	 */
	public void clearTasks() {
		for (Future<?> f : futures) {
			f.cancel(false);
		}
		futures.clear();
	}

	private Bitmap load(WFImageTask task) {
		try {
			String file = task.path != null ? task.path : download(task);
			return decode(file, task.size);
		} catch (IOException e) {
			WFLog.e(TAG, "图片加载失败：" + (task.url != null ? task.url : task.path) + " " + e);
			return null;
		}
	}

	// 下载到缓存文件，已缓存时直接返回
	private String download(WFImageTask task) throws IOException {
		String url = task.url.toString();
		File file = new File(cache.getPathAtLoacal(url));
		if (file.exists() && file.length() > 0) {
			return file.getPath();
		}
		file.getParentFile().mkdirs();
		IOException last = null;
		for (int i = 0; i < WFConfig.TRYTIMES_IMAGE; i++) {
			File tmp = new File(file.getPath() + "." + Thread.currentThread().getId() + ".tmp");
			HttpURLConnection conn = (HttpURLConnection) task.url.openConnection();
			try {
				conn.setConnectTimeout(WFConfig.TIMEOUT_CONNECT_IMAGE);
				conn.setReadTimeout(WFConfig.TIMEOUT_READ_IMAGE);
				if (conn.getResponseCode() != HttpURLConnection.HTTP_OK) {
					throw new IOException("HTTP " + conn.getResponseCode());
				}
				InputStream in = conn.getInputStream();
				OutputStream out = new FileOutputStream(tmp);
				try {
					byte[] buf = new byte[8192];
					int n;
					while ((n = in.read(buf)) != -1) {
						out.write(buf, 0, n);
					}
				} finally {
					out.close();
					in.close();
				}
				if (tmp.renameTo(file)) {
					return file.getPath();
				}
				throw new IOException("无法写入缓存 " + file);
			} catch (IOException e) {
				last = e;
				tmp.delete();
			} finally {
				conn.disconnect();
			}
		}
		throw last;
	}

	// 解码图片；给定尺寸时按不小于该尺寸的比例缩小采样
	private Bitmap decode(String file, WFImageTask.Size size) throws IOException {
		BitmapFactory.Options opts = new BitmapFactory.Options();
		if (size != null && size.width > 0 && size.height > 0) {
			opts.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(file, opts);
			int sample = 1;
			while (opts.outWidth / (sample * 2) >= size.width
					&& opts.outHeight / (sample * 2) >= size.height) {
				sample *= 2;
			}
			opts.inJustDecodeBounds = false;
			opts.inSampleSize = sample;
		}
		Bitmap bitmap = BitmapFactory.decodeFile(file, opts);
		if (bitmap == null) {
			throw new IOException("无法解码图片 " + file);
		}
		return bitmap;
	}
}
