package cn.sharesdk.onekeyshare;

/** Stand-in for ShareSDK's share sheet themes (the stand-in sheet draws nothing). */
public enum OnekeyShareTheme {
	CLASSIC
}
