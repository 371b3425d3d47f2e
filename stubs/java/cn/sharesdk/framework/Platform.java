package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform (one sign-in/share platform). authorize and showUser end in
 * onCancel unless a test set a result with ShareSDK.setResult; see ShareSDK.
 */
public class Platform {
	public static final int ACTION_AUTHORIZING = 1;
	public static final int ACTION_USER_INFOR = 8;
	public static final int SHARE = 9;

	private final String name;
	private final PlatformDb db = new PlatformDb();
	private PlatformActionListener listener;

	Platform(String name) {
		this.name = name;
	}

	/**
	 * Ignored here; in ShareSDK, true turns off sign-in through the platform's own app.
	 */
	public void SSOSetting(boolean disabled) {
	}

	public boolean isValid() {
		return db.getUserId() != null;
	}

	public void removeAccount() {
		db.set(null, null);
	}

	public void setPlatformActionListener(PlatformActionListener l) {
		listener = l;
	}

	public void authorize() {
		ShareSDK.report(this, listener, ACTION_AUTHORIZING);
	}

	public void showUser(String account) {
		ShareSDK.report(this, listener, ACTION_USER_INFOR);
	}

	public String getName() {
		return name;
	}

	public PlatformDb getDb() {
		return db;
	}
}
