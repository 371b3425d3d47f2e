/*
 * Robolectric tests of the product page's delivery area. In one test, a saved address that the
 * server will not deliver to blocks buying. In both tests, areas picked through the province, city
 * and district picker switch the not-supported notice on or off.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** 配送至: the first saved address or a picked area, checked by goods_forbidden_area_check. */
@RunWith(RobolectricTestRunner.class)
public class DeliveryAreaTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void aForbiddenSavedAddressBlocksAddingUntilAnotherAreaIsPicked() {
		ProductSteps.start("13800000001", "123456");
		ProductDetail600Activity page = ProductSteps.open("3");
		// The logged-in user's saved address fills the region before anything is tapped.
		assertTrue(Waits.until(() -> StartActivity600Test.text(page, R.id.delivery_region).equals("广东深圳市南山区科技园路1号")));
		Waits.tap(page, R.id.buying);
		ProductSteps.dialogSays("该商品不支持该配送地址，请重新选择");

		// 选择其他地区 in the saved addresses sheet: the district picker closes the sheet too
		Waits.tap(page, R.id.ll_delivery);
		DeliverySelectActivity sheet = StartActivity600Test.follow(page, DeliverySelectActivity.class);
		Waits.tap(sheet, R.id.otherdistrict);
		ProductSteps.pickIn(sheet, page, "浙江", "杭州市", "西湖区");
		assertTrue(sheet.isFinishing());
		// ll_notsupport going GONE means the picked area is accepted for this product.
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.GONE));

		// back to the saved address, which the server does not deliver this product to
		Waits.tap(page, R.id.reselect);
		DeliverySelectActivity again = StartActivity600Test.follow(page, DeliverySelectActivity.class);
		ProductSteps.tapRow(again.findViewById(R.id.listview), "广东深圳市南山区科技园路1号");
		// Advances the main looper's clock by 300 ms before the sheet is checked to be finishing.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(again.isFinishing());
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.VISIBLE));
		// The region shows the saved address again, even though that address is not supported.
		assertEquals("广东深圳市南山区科技园路1号", StartActivity600Test.text(page, R.id.delivery_region));
	}

	@Test
	public void withNoSavedAddressTheDistrictPickerGivesTheArea() {
		// Here the area comes from the district picker, through pickArea, instead of from a saved
		// address.
		StartActivity600Test.newUser();
		ProductDetail600Activity page = ProductSteps.open("2");
		ProductSteps.pickArea(page, "上海", "上海城区", "徐汇区");
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.GONE));
		// The 上海 district is accepted and the 北京 one is not; the notice follows each pick.
		ProductSteps.pickArea(page, "北京", "北京城区", "海淀区");
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.VISIBLE));
		// The shopping button is blocked by the same dialog as buying.
		Waits.tap(page, R.id.shopping);
		ProductSteps.dialogSays("该商品不支持该配送地址，请重新选择");
	}
}
