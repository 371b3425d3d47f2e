/*
 * Opens two product pages after a saved login and taps the share icon on each. With no result set
 * in ShareSDK, the dialog reports 取消分享; once a result is set with ShareSDK.setResult, the share
 * completes and the dialog reports 分享成功.
 */
package com.evveria.app.activity;

import java.util.HashMap;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import cn.sharesdk.framework.ShareSDK;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** The product page's share icon: ShareSDK's one-key share and its result. */
@RunWith(RobolectricTestRunner.class)
public class ShareTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void aShareReportsCancelUnlessItCompletes() {
		ProductSteps.start("13800000001", "123456");
		ProductDetail600Activity page = ProductSteps.open("1");
		Waits.tap(page, R.id.toshare);
		ProductSteps.dialogSays("取消分享");

		ProductDetail600Activity other = ProductSteps.open("5");
		// The result is set before the second tap, with an empty map.
		ShareSDK.setResult(null, null, new HashMap<String, Object>());
		Waits.tap(other, R.id.toshare);
		ProductSteps.dialogSays("分享成功");
	}
}
