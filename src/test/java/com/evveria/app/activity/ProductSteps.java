package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.GoodsSize;

/** Steps the product page tests share: start the app logged in, open a product, pick an area. */
final class ProductSteps {
	private ProductSteps() {
	}

	/** Starts the app with this saved login (none: logged out) and waits for the launcher to move on. */
	static void start(String username, String password) {
		// A saved login, or else the introduction marked as seen, so the launcher moves on without
		// showing it.
		if (username != null) {
			StartActivity600Test.savedLogin(username, password);
		} else {
			StartActivity600Test.introductionSeen();
		}
		StartActivity600Test.start();
		// A user is present exactly when a login was given.
		assertEquals(username != null, HMSApplication.getInstance().getUser_2() != null);
	}

	static ProductDetail600Activity open(String productId) {
		return open(new Intent(RuntimeEnvironment.getApplication(), ProductDetail600Activity.class)
				.putExtra("productId", productId));
	}

	/** The product page as the app starts it, once goods_get and img_list have filled it. */
	static ProductDetail600Activity open(Intent intent) {
		ProductDetail600Activity page = Robolectric.buildActivity(ProductDetail600Activity.class, intent).setup().get();
		ViewGroup pager = page.findViewById(R.id.viewpager);
		// goods_get and img_list reply separately: the progress bar hides with one, and pager
		// pages come with the other.
		assertTrue(Waits.until(() -> page.findViewById(R.id.fl_progressbar).getVisibility() == View.GONE
				&& pager.getChildCount() > 0));
		return page;
	}

	/** Waits for a dialog that shows this text, then closes it (so that a later one with the same text is waited for). */
	static void dialogSays(String text) {
		Waits.dialog(text);
		// Without the dismiss, a later wait for the same text could match this old dialog.
		ShadowDialog.getLatestDialog().dismiss();
	}

	/** Taps the row of a list that shows this text. */
	static void tapRow(ListView list, String text) {
		assertTrue(text, Waits.until(() -> list.getAdapter() != null && list.getAdapter().getCount() > 0));
		View row = StartActivity600Test.row(list, R.id.textview, text);
		View label = row.findViewById(R.id.textview);
		// Taps the label if it has its own listener; otherwise the row takes the click.
		Waits.tap(label.hasOnClickListeners() ? label : row);
	}

	/** The spec sheet's chip of this spec. */
	static View chip(ProductRuleActivity sheet, String ruledesc) {
		ViewGroup chips = sheet.findViewById(R.id.flowlayout);
		for (int i = 0; i < chips.getChildCount(); i++) {
			if (ruledesc.equals(((TextView) chips.getChildAt(i)).getText().toString())) {
				return chips.getChildAt(i);
			}
		}
		// The failure names the spec that was missing.
		throw new AssertionError("no spec " + ruledesc);
	}

	/** The sheet closes (after its slide-out) and the page gets its result as the request it made. */
	static void handBack(ProductRuleActivity sheet, Activity page, Intent request) {
		StartActivity600Test.giveBack(page, request, sheet);
		// The sheet must hand back OK with a GoodsSize under "rule".
		assertEquals(Activity.RESULT_OK, shadowOf(sheet).getResultCode());
		assertTrue(shadowOf(sheet).getResultIntent().getSerializableExtra("rule") instanceof GoodsSize);
	}

	/** From the page's 配送至 row with no saved address: province, city and district in the district picker. */
	static void pickArea(ProductDetail600Activity page, String province, String city, String district) {
		Waits.tap(page, R.id.ll_delivery);
		pickIn(page, page, province, city, district);
	}

	/** The district picker that from started: province, city, district; the page then shows the area. */
	static void pickIn(Activity from, ProductDetail600Activity page, String province, String city, String district) {
		DeliveryAddressActivity picker = StartActivity600Test.follow(from, DeliveryAddressActivity.class);
		ListView list = picker.findViewById(R.id.listview);
		tapRow(list, province);
		// The title changes as each level loads. The levels use different lists, so the shown one
		// is looked up each time.
		Waits.until(() -> "选择城市".equals(StartActivity600Test.text(picker, R.id.text_title)));
		tapRow(visibleList(picker), city);
		Waits.until(() -> "选择区县".equals(StartActivity600Test.text(picker, R.id.text_title)));
		tapRow(visibleList(picker), district);
		assertTrue(Waits.until(() -> picker.isFinishing()
				&& StartActivity600Test.text(page, R.id.delivery_region).equals(province + " " + city + " " + district)));
	}

	private static ListView visibleList(Activity picker) {
		ListView[] shown = new ListView[1];
		// The assignment inside the condition keeps the list that made the wait succeed.
		Waits.until(() -> (shown[0] = shownList(picker.findViewById(R.id.fl_content))) != null);
		return shown[0];
	}

	private static ListView shownList(View v) {
		// Hidden subtrees are skipped, so only a list on screen is returned: the first found,
		// depth-first.
		if (!v.isShown()) {
			return null;
		}
		if (v instanceof ListView) {
			return (ListView) v;
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				ListView found = shownList(((ViewGroup) v).getChildAt(i));
				if (found != null) {
					return found;
				}
			}
		}
		return null;
	}
}
