package cn.sharesdk.onekeyshare;

import java.util.ArrayList;
import java.util.List;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * Stand-in for ShareSDK's one-key share sheet. show() picks no platform and reports onCancel,
 * unless a test set a result with ShareSDK.setResult: then the share button is "clicked" for
 * WeChat and the share completes.
 */
public class OnekeyShare {
	private PlatformActionListener callback;
	private PlatformListFakeActivity.OnShareButtonClickListener buttonListener;

	public void setTitle(String title) {
	}

	public void setTitleUrl(String titleUrl) {
	}

	public void setText(String text) {
	}

	public void setImageUrl(String imageUrl) {
	}

	public void setImagePath(String imagePath) {
	}

	public void setUrl(String url) {
	}

	public void setComment(String comment) {
	}

	public void setTheme(OnekeyShareTheme theme) {
	}

	public void setDialogMode() {
	}

	public void setCallback(PlatformActionListener callback) {
		this.callback = callback;
	}

	public void setCustomerLogo(Bitmap enableLogo, Bitmap disableLogo, String label, View.OnClickListener ocl) {
	}

	public void setOnShareButtonClickListener(PlatformListFakeActivity.OnShareButtonClickListener l) {
		buttonListener = l;
	}

	public void show(Context context) {
		Platform p = ShareSDK.getPlatform(context, Wechat.NAME);
		if (ShareSDK.report(p, callback, Platform.SHARE) && buttonListener != null) {
			List<Object> checked = new ArrayList<Object>();
			checked.add(p);
			// v is null here, though the share sheet's own call passes the button view.
			buttonListener.onClick(null, checked);
		}
	}
}
