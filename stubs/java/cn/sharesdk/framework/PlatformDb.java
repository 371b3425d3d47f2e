package cn.sharesdk.framework;

/** Stand-in for ShareSDK's PlatformDb: the signed-in user of a platform (set by a test's result). */
public class PlatformDb {
	private String userId, userName;

	void set(String userId, String userName) {
		this.userId = userId;
		this.userName = userName;
	}

	public String getUserId() {
		return userId;
	}

	public String getUserName() {
		return userName;
	}

	/**
	 * Always "" here; ShareSDK gives the signed-in user's avatar address.
	 */
	public String getUserIcon() {
		return "";
	}

	public String getUserGender() {
		return "";
	}
}
