package com.evveria.app.activity;

import static com.evveria.app.activity.StartActivity600Test.giveBack;
import static com.evveria.app.activity.StartActivity600Test.hasText;
import static com.evveria.app.activity.StartActivity600Test.nextForResult;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.fragment.CartFragment;

/** Steps of the cart, checkout and address tests: the main tabs after the first login, adding from a product page, the cart tab, the address form. */
final class Buyer {
	private Buyer() {
	}

	/** The main screen, as the tag picker opens it after the first login. */
	static MainActivity home() {
		Intent main = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class);
		return Robolectric.buildActivity(MainActivity.class, main).setup().visible().get();
	}

	/**
	 * Adds a product from its page, as the user does: the page as the app opens it, an area to
	 * deliver to when no saved address shows there, 加入购物车, the spec and count in the sheet, 确定.
	 * Returns the page, still open.
	 */
	static ProductDetail600Activity addToCart(String productId, String spec, int count) {
		ProductDetail600Activity page = ProductSteps.open(productId);
		// The placeholder means no saved address applies, so an area must be picked before adding
		// is possible.
		if ("请选择配送地区".equals(StartActivity600Test.text(page, R.id.delivery_region))) {
			ProductSteps.pickArea(page, "浙江", "杭州市", "西湖区");
		}
		// Waits until the not-supported notice hides, meaning the product can be delivered to the
		// area.
		assertTrue(Waits.until(() -> page.findViewById(R.id.ll_notsupport).getVisibility() == View.GONE));
		Waits.tap(page, R.id.buying);
		Intent request = nextForResult(page, ProductRuleActivity.class, 1);
		ProductRuleActivity sheet = open(ProductRuleActivity.class, request);
		Waits.tap(ProductSteps.chip(sheet, spec));
		// The sheet starts at a count of 1, so count 2 takes one tap on plus.
		for (int i = 1; i < count; i++) {
			Waits.tap(sheet, R.id.fl_add);
		}
		Waits.tap(sheet, R.id.confirm);
		// The sheet's result goes back to the page under request code 1.
		ProductSteps.handBack(sheet, page, request);
		ProductSteps.dialogSays("加入购物车成功");
		return page;
	}

	/** Opens the cart tab and waits for its rows. */
	static ListView cartTab(MainActivity home) {
		home.findViewById(R.id.fl_cart).performClick();
		assertTrue(Waits.until(() -> inCart(home, R.id.listview) != null));
		ListView list = (ListView) inCart(home, R.id.listview);
		assertTrue(Waits.until(() -> list.getAdapter() != null && !list.getAdapter().isEmpty()));
		return list;
	}

	/** A view of the cart tab. */
	static View inCart(MainActivity home, int id) {
		// The fragment is looked up by its class-name tag and is null until the cart tab has been
		// added.
		CartFragment cart = (CartFragment) home.getSupportFragmentManager().findFragmentByTag(CartFragment.class.getName());
		return cart == null ? null : cart.findViewById(id);
	}

	/** A fresh view of the first row of the list that shows the text. */
	static View row(ListView list, String text) {
		// A one-element array lets the wait lambda pass out the row it found.
		View[] found = new View[1];
		assertTrue("no row with " + text, Waits.until(() -> (found[0] = find(list, text)) != null));
		return found[0];
	}

	static View find(ListView list, String text) {
		ListAdapter adapter = list.getAdapter();
		// The adapter is null before the first load, and an empty one may still report its
		// placeholder row.
		for (int i = 0; adapter != null && !adapter.isEmpty() && i < adapter.getCount(); i++) {
			View view = adapter.getView(i, null, list);
			if (hasText(view, text)) {
				return view;
			}
		}
		return null;
	}

	static <T extends Activity> T open(Class<T> screen, Intent intent) {
		// Unlike the tests' other screens, these are set up but not made visible.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	static void waitText(TextView view, String text) {
		assertTrue("wanted " + text + ", shows " + view.getText(),
				Waits.until(() -> text.equals(view.getText().toString())));
	}

	/** Picks a row of ItemSelectActivity, started by the address form for the given level. */
	static void pick(Activity form, int requestCode, String name) {
		Intent request = nextForResult(form, ItemSelectActivity.class, requestCode);
		ItemSelectActivity picker = open(ItemSelectActivity.class, request);
		row((ListView) picker.findViewById(R.id.listview), name).performClick();
		giveBack(form, request, picker);
	}

	/** Fills and saves the address form (EditAddressActivity as the address list opens it). */
	static EditAddressActivity newAddress(Intent form, String name, String phone, String detail) {
		EditAddressActivity edit = open(EditAddressActivity.class, form);
		Waits.type(edit, R.id.addressee, name);
		Waits.type(edit, R.id.bankuser, phone);
		edit.findViewById(R.id.bankcard).performClick();
		// Request codes 1, 2 and 3 are province, city and district, picked in that order because
		// each level opens only after the one above.
		pick(edit, 1, "北京");
		edit.findViewById(R.id.tvcity).performClick();
		pick(edit, 2, "北京城区");
		edit.findViewById(R.id.tvdistrict).performClick();
		pick(edit, 3, "东城区");
		Waits.type(edit, R.id.etdetail, detail);
		// The title bar's right button saves the form.
		edit.findViewById(R.id.button_title_right).performClick();
		Waits.dialog("保存成功");
		return edit;
	}

	static EditAddressActivity newAddress(String name, String phone, String detail) {
		return newAddress(new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class), name, phone, detail);
	}
}
