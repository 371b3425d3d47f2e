/*
 * Checks the product page's tax row and the checkout postage sheet. ProductSteps opens product
 * pages backed by server data. taxSheet taps the tax row and builds the started TaxSendActivity
 * from the captured intent. closes advances the main looper past the sheet's exit before checking
 * that it is finishing. Products 5 and 1 have different send ways, and each must pass its own type
 * (1 or 2) to the sheet.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** The tax and delivery-mode sheet of the product page, and the postage sheet of checkout. */
@RunWith(RobolectricTestRunner.class)
public class TaxPostageTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void theTaxRowOpensTheSheetOfItsSendWay() {
		ProductSteps.start(null, null);
		ProductDetail600Activity direct = ProductSteps.open("5");
		assertEquals("海外直邮", StartActivity600Test.text(direct, R.id.sendway));
		assertEquals("进口税预估:￥17.90", StartActivity600Test.text(direct, R.id.iotax));
		TaxSendActivity sheet = taxSheet(direct, 1);
		// With type 1 only image2 is shown; type 2 shows image1 instead.
		assertEquals(View.VISIBLE, sheet.findViewById(R.id.image2).getVisibility());
		assertEquals(View.GONE, sheet.findViewById(R.id.image1).getVisibility());
		Waits.tap(sheet, R.id.close);
		closes(sheet);

		ProductDetail600Activity bonded = ProductSteps.open("1");
		assertEquals("保税区发货", StartActivity600Test.text(bonded, R.id.sendway));
		TaxSendActivity other = taxSheet(bonded, 2);
		assertEquals(View.VISIBLE, other.findViewById(R.id.image1).getVisibility());
		assertEquals(View.GONE, other.findViewById(R.id.image2).getVisibility());
	}

	@Test
	public void thePostageSheetShowsTheServersPostageRules() {
		ProductSteps.start(null, null);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PostageInfoActivity.class);
		PostageInfoActivity sheet = Robolectric.buildActivity(PostageInfoActivity.class, intent).setup().get();
		// The text comes from the server's postage rule, so this checks that the sheet shows it
		// word for word.
		assertEquals("单笔订单满99元包邮，不满99元收取运费10元。", StartActivity600Test.text(sheet, R.id.postinfo));
		Waits.tap(sheet, R.id.fl_cancel);
		closes(sheet);
	}

	/**
	 * Robolectric records started activities without launching them, so the sheet is built from
	 * the recorded intent. A missing "type" extra reads as 0 and fails the check against 1 or 2.
	 */
	private static TaxSendActivity taxSheet(ProductDetail600Activity page, int type) {
		Waits.tap(page, R.id.ll_taxsend);
		Intent intent = StartActivity600Test.next(page);
		assertEquals(TaxSendActivity.class.getName(), intent.getComponent().getClassName());
		assertEquals(type, intent.getIntExtra("type", 0));
		return Robolectric.buildActivity(TaxSendActivity.class, intent).setup().get();
	}

	/** The sheet slides away, then closes. */
	private static void closes(Activity sheet) {
		// The finish follows the slide-out, so the looper is advanced 300 ms before isFinishing is
		// checked.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
		assertTrue(sheet.isFinishing());
	}
}
