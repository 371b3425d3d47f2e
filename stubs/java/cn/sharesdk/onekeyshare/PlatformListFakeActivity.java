package cn.sharesdk.onekeyshare;

import java.util.List;

import android.view.View;

/** Stand-in for ShareSDK's platform list page: only its share-button callback. */
public class PlatformListFakeActivity {
	public interface OnShareButtonClickListener {
		void onClick(View v, List<Object> checkPlatforms);
	}
}
