/*
 * Drives the change-login-password screen of a newly registered user through three submissions: a
 * wrong old password, a repeat that does not match, and a valid change. fill sets all three fields
 * before tapping next, so each attempt replaces every field instead of editing the last one. After
 * the change succeeds, the test checks the stored password, that the screen closes after a delay,
 * that the server refuses the old password, and that it gives a token for the new one.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.R;
import com.evveria.app.Waits;

import whb.framework.util.WFSP;

/** Login password (设置 → 账户安全 → PasswordSaveActivity). */
@RunWith(RobolectricTestRunner.class)
public class PasswordSaveTest {

	@After
	public void settle() {
		Waits.settle();
	}

	static void fill(PasswordSaveActivity screen, String old, String password, String repeat) {
		((EditText) screen.findViewById(R.id.old)).setText(old);
		((EditText) screen.findViewById(R.id.password)).setText(password);
		((EditText) screen.findViewById(R.id.repeat)).setText(repeat);
		Waits.tap(screen, R.id.next);
	}

	@Test
	public void theLoginPasswordIsChangedAfterTheOldOneIsChecked() throws Exception {
		String phone = Waits.register(MineTabTest.PASSWORD);
		SetActivity set = SettingsTest.openSettings(StartActivity600Test.mainTabs(phone, MineTabTest.PASSWORD).get());
		Intent it = MineTabTest.open(set, set.findViewById(R.id.account_safe));
		PasswordSaveActivity screen = Robolectric.buildActivity(PasswordSaveActivity.class, it).setup().visible().get();

		// The old password differs from the registered one, so the old-password check must reject
		// this attempt before the two new fields are compared.
		fill(screen, "000000", "abc12345", "abc12345");
		Waits.dialog("原密码错误");
		fill(screen, MineTabTest.PASSWORD, "abc12345", "abc12346");
		assertEquals("两次输入的密码不一致", Waits.dialogText());

		fill(screen, MineTabTest.PASSWORD, "abc12345", "abc12345");
		Waits.dialog("密码修改成功");
		assertEquals("abc12345", WFSP.get(screen, "password"));
		assertFalse(screen.isFinishing());
		// The screen is still open right after the success dialog and finishes only once the main
		// looper advances a second, so its close is posted with a delay.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
		assertTrue(screen.isFinishing());

		// The old password must now fail to log in, and a token must be obtainable with the new
		// one.
		assertFalse(Waits.login(phone, MineTabTest.PASSWORD).getBoolean("success"));
		Waits.token(phone, "abc12345");
	}
}
