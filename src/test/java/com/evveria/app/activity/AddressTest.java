/*
 * Robolectric tests of checkout's address list and form, using a fresh user from newUser and the
 * Buyer helpers newAddress, open, row and find. The first test adds two addresses, then changes
 * the default, deletes one and edits the other. After each step it waits for the list to show the
 * server's answer. The second test checks the form's phone validation.
 */
package com.evveria.app.activity;

import static com.evveria.app.activity.Buyer.*;
import static com.evveria.app.activity.StartActivity600Test.hasText;
import static com.evveria.app.activity.StartActivity600Test.newUser;
import static com.evveria.app.activity.StartActivity600Test.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.Address;

/** The address list of checkout: default, delete, edit; the address form's checks. */
@RunWith(RobolectricTestRunner.class)
public class AddressTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/**
	 * Text of a row's default badge: "默认地址" on the default address, "设为默认" on the others.
	 */
	private static String label(View row) {
		return ((TextView) row.findViewById(R.id.textview_default)).getText().toString();
	}

	@Test
	public void theListSetsTheDefaultDeletesAndEditsAddresses() {
		newUser();
		newAddress("李四", "13900000000", "长安街1号");
		newAddress("王五", "13900000001", "王府井2号");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), NewAddressListActivity.class).putExtra("type", "1");
		NewAddressListActivity addresses = open(NewAddressListActivity.class, intent);
		ListView list = (ListView) addresses.findViewById(R.id.listview);
		// The first address added is the default.
		assertEquals("默认地址", label(row(list, "长安街1号")));
		assertEquals("设为默认", label(row(list, "王府井2号")));

		row(list, "王府井2号").findViewById(R.id.ll_default).performClick();
		// The list reloads after the change, so the test waits; the new default then comes first.
		assertTrue(Waits.until(() -> "默认地址".equals(label(find(list, "王府井2号")))));
		assertTrue(hasText(list.getAdapter().getView(0, null, list), "王五"));
		assertEquals("设为默认", label(row(list, "长安街1号")));

		row(list, "长安街1号").findViewById(R.id.address_delete).performClick();
		Waits.dialog("确定要删除当前地址么？");
		// button1 is the dialog's positive button, which confirms the delete.
		ShadowDialog.getLatestDialog().findViewById(android.R.id.button1).performClick();
		assertTrue(Waits.until(() -> find(list, "长安街1号") == null));

		row(list, "王府井2号").findViewById(R.id.address_edit).performClick();
		Intent form = next(addresses);
		assertEquals("王五", ((Address) form.getSerializableExtra("address")).getName());
		EditAddressActivity edit = open(EditAddressActivity.class, form);
		// Saving before any change is refused with a dialog.
		edit.findViewById(R.id.button_title_right).performClick();
		Waits.dialog("没有任何修改");
		edit.findViewById(R.id.typename).performClick();
		// Picks item 1 of the type dialog and a new detail line. The saved row then shows the type
		// in brackets, then the region, then the detail.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Waits.type(edit, R.id.etdetail, "王府井3号");
		edit.findViewById(R.id.button_title_right).performClick();
		Waits.dialog("保存成功");
		assertTrue(Waits.until(() -> find(list, "[公司]北京北京城区东城区王府井3号") != null));
	}

	@Test
	public void theAddressFormRefusesABadPhoneNumber() {
		newUser();
		EditAddressActivity edit = open(EditAddressActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), EditAddressActivity.class));
		Waits.type(edit, R.id.addressee, "李四");
		// A seven-digit number is refused by the form.
		Waits.type(edit, R.id.bankuser, "1390000");
		edit.findViewById(R.id.button_title_right).performClick();
		Waits.dialog("请输入正确的电话号码");
	}
}
