/*
 * Drives the cart under Robolectric as a fresh user would. Each test starts from newUser() and
 * fills the cart with the statically imported Buyer helpers. It then ticks, recounts or removes
 * rows, checking the running total, the tab badge and the removal broadcasts that other screens
 * receive. Rows are found by product name. waitText and Waits.until poll rather than asserting at
 * once, and settle runs after every test.
 */
package com.evveria.app.activity;

import static com.evveria.app.activity.Buyer.*;
import static com.evveria.app.activity.StartActivity600Test.newUser;
import static com.evveria.app.activity.StartActivity600Test.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

import com.evveria.app.R;
import com.evveria.app.Waits;

/** The cart: its tab and its own screen, ticking and totals, counts, removal. */
@RunWith(RobolectricTestRunner.class)
public class CartTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/**
	 * The number on the cart tab, which in these tests tracks the summed quantity: three single
	 * items show 3, and one row raised to 4 shows 4.
	 */
	private static TextView badge(MainActivity home) {
		return (TextView) home.findViewById(R.id.count);
	}

	@Test
	public void theCartTabShowsTheShopsAndTotalsWhatIsTicked() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("1", "原味 200g", 2);
		addToCart("5", "50ml", 1);
		ListView list = cartTab(home);
		TextView total = (TextView) inCart(home, R.id.heji);
		row(list, "自营旗舰店");
		row(list, "海外直邮店");
		// Both shops' rows are listed but nothing is ticked yet, so the total starts at zero.
		assertEquals("￥0.00", total.getText().toString());

		((CheckBox) row(list, "进口夹心饼干").findViewById(R.id.checkbox)).performClick();
		// Ticking the biscuits at quantity 2 gives ￥59.80, so one costs ￥29.90. Select-all then
		// adds the cream's ￥199.00 for ￥258.80, and unticking all goes back to zero.
		waitText(total, "￥59.80");
		CheckBox all = (CheckBox) inCart(home, R.id.allCheckbox);
		all.performClick();
		waitText(total, "￥258.80");
		all.performClick();
		waitText(total, "￥0.00");

		// Tapping a row opens the product page with that product's id.
		row(list, "保湿修护面霜").performClick();
		Intent product = next(home);
		assertEquals(ProductDetail600Activity.class.getName(), product.getComponent().getClassName());
		assertEquals("5", product.getStringExtra("productId"));
	}

	@Test
	public void minusStopsAtOneAndPlusAtThePurchaseLimit() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("11", "标准装", 2);
		ListView list = cartTab(home);
		TextView total = (TextView) inCart(home, R.id.heji);

		row(list, "抹茶蛋卷").findViewById(R.id.fl_add).performClick();
		// Raising the egg rolls from 2 to 3 counts them into the total at ￥19.10 each, giving
		// ￥57.30, without any ticking. The next press hits the limit of 3, and the count stays at
		// 3.
		waitText(total, "￥57.30");
		row(list, "抹茶蛋卷").findViewById(R.id.fl_add).performClick();
		Waits.dialog("此产品限购3件");
		assertEquals("3", ((TextView) row(list, "抹茶蛋卷").findViewById(R.id.buycount)).getText().toString());

		// Each minus press takes off ￥19.10 until the count reaches 1. A further press only shows
		// the dialog, and the badge ends at 1.
		row(list, "抹茶蛋卷").findViewById(R.id.fl_jj).performClick();
		waitText(total, "￥38.20");
		row(list, "抹茶蛋卷").findViewById(R.id.fl_jj).performClick();
		waitText(total, "￥19.10");
		row(list, "抹茶蛋卷").findViewById(R.id.fl_jj).performClick();
		Waits.dialog("数量不能小于1");
		assertEquals("1", ((TextView) row(list, "抹茶蛋卷").findViewById(R.id.buycount)).getText().toString());
		waitText(badge(home), "1");
	}

	@Test
	public void tappingTheNumberOpensTheCountEditorWhoseConfirmSetsTheRow() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("1", "原味 200g", 1);
		ListView list = cartTab(home);

		// Tapping the count opens the editor, which receives the current count as a string extra.
		row(list, "进口夹心饼干").findViewById(R.id.buycount).performClick();
		Intent edit = next(home);
		assertEquals(BuycountModifyActivity.class.getName(), edit.getComponent().getClassName());
		assertEquals("1", edit.getStringExtra("buycount"));
		BuycountModifyActivity editor = open(BuycountModifyActivity.class, edit);
		// Typing 3 and pressing plus makes 4. After confirm the cart row shows 4 and the total
		// shows ￥119.60, that is 4 × ￥29.90.
		Waits.type(editor, R.id.buycount, "3");
		Waits.tap(editor, R.id.fl_add);
		Waits.tap(editor, R.id.confirm);

		waitText((TextView) inCart(home, R.id.heji), "￥119.60");
		assertEquals("4", ((TextView) row(list, "进口夹心饼干").findViewById(R.id.buycount)).getText().toString());
		waitText(badge(home), "4");
	}

	/** Records the goods ids that the cart tells the other screens it removed. */
	private static List<String> removedIds() {
		// The receiver is registered on the application and appends each removal broadcast's "ids"
		// extra as it arrives. The returned list therefore fills later, and it must be created
		// before the removal it should see.
		List<String> ids = new ArrayList<>();
		RuntimeEnvironment.getApplication().registerReceiver(new BroadcastReceiver() {
			@Override
			public void onReceive(Context context, Intent intent) {
				ids.add(intent.getStringExtra("ids"));
			}
		}, new IntentFilter("com.hms.cartremove"));
		return ids;
	}

	@Test
	public void itemsLeaveByEditModeOrByALongPressAndTheOtherScreensLearnWhich() throws Exception {
		newUser();
		MainActivity home = home();
		addToCart("1", "原味 200g", 1);
		addToCart("2", "30袋装", 1);
		addToCart("3", "40杯装", 1);
		ListView list = cartTab(home);
		List<String> removed = removedIds();
		waitText(badge(home), "3");

		// The title's right button switches to edit mode, which shows the bottom remove bar.
		inCart(home, R.id.button_title_right).performClick();
		assertTrue(inCart(home, R.id.bottomremove).isShown());
		((CheckBox) row(list, "进口夹心饼干").findViewById(R.id.checkbox)).performClick();
		inCart(home, R.id.remove).performClick();
		Waits.dialog("删除成功");
		assertTrue(Waits.until(() -> find(list, "进口夹心饼干") == null));
		assertEquals("1", removed.get(0));
		waitText(badge(home), "2");

		// A long press asks for confirmation, and android.R.id.button1 is the dialog's positive
		// button. The broadcast then carries id 2, while the coffee row stays.
		row(list, "每日坚果礼盒").findViewById(R.id.allitem).performLongClick();
		Waits.dialog("您确定要删除此产品吗？");
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertTrue(Waits.until(() -> find(list, "每日坚果礼盒") == null));
		assertEquals("2", removed.get(removed.size() - 1));
		waitText(badge(home), "1");
		row(list, "速溶黑咖啡");
	}

	@Test
	public void theCartScreenListsTheCartAndALongPressRemovesItsRow() throws Exception {
		newUser();
		addToCart("1", "原味 200g", 1);
		ProductDetail600Activity page = addToCart("5", "50ml", 1);
		List<String> removed = removedIds();
		Waits.tap(page, R.id.cart);
		ShopingCartActivity cart = StartActivity600Test.follow(page, ShopingCartActivity.class);
		// This is the stand-alone cart screen, reached from the product page's cart button.
		// Ticking only the cream gives its ￥199.00.
		ListView list = (ListView) cart.findViewById(R.id.listview);

		((CheckBox) row(list, "保湿修护面霜").findViewById(R.id.checkbox)).performClick();
		waitText((TextView) cart.findViewById(R.id.heji), "￥199.00");
		View biscuits = row(list, "进口夹心饼干");
		biscuits.findViewById(R.id.allitem).performLongClick();
		Waits.dialog("您确定要删除此产品吗？");
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		Waits.dialog("删除成功");
		assertTrue(Waits.until(() -> find(list, "进口夹心饼干") == null));
		assertEquals("1", removed.get(removed.size() - 1));
		row(list, "保湿修护面霜");
	}

	@Test
	public void theOtherCartScreenListsTheCart() throws Exception {
		newUser();
		addToCart("5", "50ml", 1);
		// A second cart screen class, built directly, must list the same cart.
		ShoppingCartActivity cart = Robolectric.buildActivity(ShoppingCartActivity.class).setup().get();
		row((ListView) cart.findViewById(R.id.listview), "保湿修护面霜");
	}
}
