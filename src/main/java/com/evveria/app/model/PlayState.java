package com.evveria.app.model;

/**
 * 视频播放进度: the video url and how far it was played, in percent (PlayDBHelper).
 */
public class PlayState {
	/**
	 * The url has no setter. Only percent can change after construction.
	 */
	private String url;
	private int percent;

	public PlayState(String url, int percent) {
		this.url = url;
		this.percent = percent;
	}

	public String getUrl() {
		return url;
	}

	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}
}
