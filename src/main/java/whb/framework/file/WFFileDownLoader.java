package whb.framework.file;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import whb.framework.WFConfig;
import whb.framework.util.WFLog;

/**
 * 文件下载器：服务器支持断点（Range）时分多个线程下载，否则单线程下载。
 * 监听器的回调都在主线程执行。
 */
public class WFFileDownLoader {

	private static final String TAG = "WFFileDownLoader";
	/** 进度回调的最小间隔（毫秒） */
	private static final long LOADING_INTERVAL = 200;

	private Context context;
	private String url;
	private String savePath;
	private int threadCount = 1;
	private WFDownLoadListener wfDownLoadListener;
	private FileInfo fileInfo;
	private volatile boolean stopped;
	private long lastLoading;
	/** 分段下载中出错的异常，出错后其余分段停止 */
	private volatile IOException partError;
	private Handler handler = new Handler(Looper.getMainLooper());

	public WFFileDownLoader(Context context, String url, String savePath) {
		this.context = context;
		this.url = url;
		this.savePath = savePath;
	}

	public void setThreadCount(int threadCount) {
		this.threadCount = Math.max(1, threadCount);
	}

	public void setWfDownLoadListener(WFDownLoadListener wfDownLoadListener) {
		this.wfDownLoadListener = wfDownLoadListener;
	}

	/**
	 * 下载进度，开始连接前为null
	 */
	public FileInfo getFileInfo() {
		return fileInfo;
	}

	public void start() {
		stopped = false;
		partError = null;
		notifyListener(ON_START);
		new Thread("下载线程") {
			@Override
			public void run() {
				download();
			}
		}.start();
	}

	/**
	 * 停止下载，随后回调onStop
	 */
	public void stop() {
		stopped = true;
	}

	private void download() {
		File file = new File(savePath);
		File tmp = new File(savePath + ".tmp");
		try {
			file.getParentFile().mkdirs();
			HttpURLConnection conn = open();
			conn.setRequestProperty("Range", "bytes=0-");
			int code = conn.getResponseCode();
			if (code != HttpURLConnection.HTTP_OK && code != HttpURLConnection.HTTP_PARTIAL) {
				conn.disconnect();
				throw new IOException("HTTP " + code);
			}
			int length = conn.getContentLength();
			fileInfo = new FileInfo(length);
			if (code == HttpURLConnection.HTTP_PARTIAL && length > 0 && threadCount > 1) {
				conn.disconnect();
				downloadParts(tmp, length);
			} else {
				RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
				try {
					raf.setLength(0);
					copy(conn, raf);
				} finally {
					raf.close();
					conn.disconnect();
				}
			}
			if (stopped) {
				tmp.delete();
				notifyListener(ON_STOP);
				return;
			}
			file.delete();
			if (!tmp.renameTo(file)) {
				throw new IOException("无法保存文件 " + savePath);
			}
			notifyListener(ON_LOADING);
			notifyListener(ON_SUCCESS);
		} catch (IOException e) {
			WFLog.e(TAG, "下载失败：" + url + " " + e);
			tmp.delete();
			notifyListener(stopped ? ON_STOP : ON_FAILED);
		}
	}

	// 多线程分段下载到同一文件
	private void downloadParts(final File tmp, int length) throws IOException {
		RandomAccessFile raf = new RandomAccessFile(tmp, "rw");
		raf.setLength(length);
		raf.close();
		int block = length / threadCount;
		ArrayList<Thread> threads = new ArrayList<Thread>();
		for (int i = 0; i < threadCount; i++) {
			final long from = (long) i * block;
			final long to = i == threadCount - 1 ? length - 1 : from + block - 1;
			Thread t = new Thread("下载线程" + i) {
				@Override
				public void run() {
					try {
						HttpURLConnection conn = open();
						conn.setRequestProperty("Range", "bytes=" + from + "-" + to);
						if (conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
							conn.disconnect();
							throw new IOException("HTTP " + conn.getResponseCode());
						}
						RandomAccessFile part = new RandomAccessFile(tmp, "rw");
						try {
							part.seek(from);
							copy(conn, part);
						} finally {
							part.close();
							conn.disconnect();
						}
					} catch (IOException e) {
						partError = e;
					}
				}
			};
			threads.add(t);
			t.start();
		}
		for (Thread t : threads) {
			try {
				t.join();
			} catch (InterruptedException e) {
				stopped = true;
			}
		}
		if (partError != null) {
			throw partError;
		}
	}

	private HttpURLConnection open() throws IOException {
		HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
		conn.setConnectTimeout(WFConfig.TIMEOUT_CONNECT_FILE);
		conn.setReadTimeout(WFConfig.TIMEOUT_READ_FILE);
		return conn;
	}

	private void copy(HttpURLConnection conn, RandomAccessFile out) throws IOException {
		InputStream in = conn.getInputStream();
		try {
			byte[] buf = new byte[8192];
			int n;
			while (!stopped && partError == null && (n = in.read(buf)) != -1) {
				out.write(buf, 0, n);
				fileInfo.addCurrentLength(n);
				progress();
			}
		} finally {
			in.close();
		}
	}

	// 按间隔回调下载进度
	private synchronized void progress() {
		long now = System.currentTimeMillis();
		if (now - lastLoading >= LOADING_INTERVAL) {
			lastLoading = now;
			notifyListener(ON_LOADING);
		}
	}

	private static final int ON_START = 0, ON_LOADING = 1, ON_SUCCESS = 2, ON_FAILED = 3, ON_STOP = 4;

	private void notifyListener(final int what) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				WFDownLoadListener l = wfDownLoadListener;
				if (l == null) {
					return;
				}
				switch (what) {
				case ON_START:
					l.onStart(WFFileDownLoader.this);
					break;
				case ON_LOADING:
					l.onLoading(WFFileDownLoader.this);
					break;
				case ON_SUCCESS:
					l.onSuccess(WFFileDownLoader.this);
					break;
				case ON_FAILED:
					l.onFailed(WFFileDownLoader.this);
					break;
				default:
					l.onStop(WFFileDownLoader.this);
					break;
				}
			}
		});
	}

	/**
	 * 下载事件监听（主线程回调）
	 */
	public interface WFDownLoadListener {
		void onStart(WFFileDownLoader loader);

		void onLoading(WFFileDownLoader loader);

		void onSuccess(WFFileDownLoader loader);

		void onFailed(WFFileDownLoader loader);

		void onStop(WFFileDownLoader loader);
	}
}
