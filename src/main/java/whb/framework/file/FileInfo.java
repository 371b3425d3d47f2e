package whb.framework.file;

/**
 * 下载文件的进度信息
 */
public class FileInfo {

	private int contentLength;
	private int currentLength;

	FileInfo(int contentLength) {
		this.contentLength = contentLength;
	}

	/**
	 * 文件总长度（字节），未知时为-1
	 */
	public int getContentLength() {
		return contentLength;
	}

	/**
	 * 已下载长度（字节）
	 */
	public synchronized int getCurrentLength() {
		return currentLength;
	}

	synchronized void addCurrentLength(int length) {
		currentLength += length;
	}
}
