/*
 * Robolectric tests that walk the account screens from StartActivity600 against the server that
 * Waits reaches over HTTP. They cover phone login, a login asked for with the weblogin extra,
 * third-party sign-in with results seeded through ShareSDK.setResult, registration plus tag
 * choice, and password reset. Phones come from Waits.register or Waits.newPhone, so each test has
 * its own user. Screen moves are checked with StartActivity600Test.follow and next, and state is
 * checked through WFSP values and the server's own login reply.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import java.time.Duration;
import java.util.Calendar;
import java.util.HashMap;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cn.sharesdk.framework.ShareSDK;

import com.evveria.app.R;
import com.evveria.app.Waits;

import whb.framework.util.WFSP;

/** Accounts: log in, third-party log in, register and the forgotten password, each from the app's start. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {

	@After
	public void settle() {
		// Waits until the net workers are idle, so a late reply from this test cannot reach the
		// next one.
		Waits.settle();
	}

	@Test
	public void logInFromTheStartReachesTheMainTabs() throws Exception {
		String phone = Waits.register("secret1");
		LoginActivity login = loginScreen();
		// A seven-digit phone and then a three-character password are refused by the screen. The
		// wrong password goes to the server, and the server's message is shown.
		logIn(login, "1380000", "secret1");
		Waits.dialog("请输入正确的账号");
		logIn(login, phone, "123");
		Waits.dialog("密码输入不正确,请输入6-16位密码");
		logIn(login, phone, "wrong12");
		Waits.dialog("用户名或密码错误");
		logIn(login, phone, "secret1");
		MainActivity main = StartActivity600Test.follow(login, MainActivity.class);
		assertTrue(main.findViewById(R.id.fl_mine).isShown());
		// After a phone login the saved ist value is "no", and the phone and password are kept;
		// the third-party tests below expect "yes".
		assertEquals("no", WFSP.get(app(), "ist"));
		assertEquals(phone, WFSP.get(app(), "username"));
		assertEquals("secret1", WFSP.get(app(), "password"));
		assertTrue(shadowOf(app()).getBroadcastIntents().stream().anyMatch(i -> "com.hms.login".equals(i.getAction())));
	}

	@Test
	public void aLoginAskedForByAWebPageReturnsToThePage() throws Exception {
		String phone = Waits.register("secret1");
		// The start path runs as in the other tests, but its login screen is left unused; a second
		// one is opened with weblogin set.
		loginScreen();
		Intent it = new Intent(app(), LoginActivity.class).putExtra("weblogin", "1");
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class, it).setup().get();
		logIn(login, phone, "secret1");
		assertTrue(Waits.until(login::isFinishing));
		assertEquals(Activity.RESULT_OK, shadowOf(login).getResultCode());
	}

	@Test
	public void aCancelledThirdPartySignInSaysSo() {
		LoginActivity login = loginScreen();
		// No ShareSDK result is seeded in this test, and the tap is expected to end in the
		// cancelled-authorization dialog.
		Waits.tap(login, R.id.wechat_login);
		Waits.dialog("您取消了授权");
	}

	@Test
	public void aWeChatUserWithTwoAccountsPicksOne() {
		LoginActivity login = loginScreen();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("unionid", "union-seed");
		// Seeds the result the next tap receives: a uid for which the list offers two accounts,
		// plus a unionid.
		ShareSDK.setResult("wx-seed-two-accounts", "微信用户", res);
		Waits.tap(login, R.id.wechat_login);
		RepeatListActivity pick = StartActivity600Test.follow(login, RepeatListActivity.class);
		// The third-party identity is saved before an account is picked, with thirdtype "1" for
		// the wechat_login button.
		assertEquals("1", WFSP.get(app(), "thirdtype"));
		assertEquals("wx-seed-two-accounts", WFSP.get(app(), "thirduid"));
		assertEquals("union-seed", WFSP.get(app(), "unionid"));
		ListView list = (ListView) pick.findViewById(R.id.repeat_order);
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertTrue(StartActivity600Test.hasText(row, "微信新账号"));
		list.performItemClick(row, 1, 1);
		StartActivity600Test.follow(pick, MainActivity.class);
		assertEquals("yes", WFSP.get(app(), "ist"));
		assertEquals("4", WFSP.get(app(), "limit"));
	}

	@Test
	public void aNewQQUserIsLoggedInAtOnce() {
		LoginActivity login = loginScreen();
		// A uid built from System.nanoTime is new to the server, so the sign-in goes straight to
		// TagListActivity with type 1, saving thirdtype "2" for qq_login.
		ShareSDK.setResult("qq-" + System.nanoTime(), "QQ用户", null);
		Waits.tap(login, R.id.qq_login);
		Intent tags = StartActivity600Test.next(login);
		assertEquals(TagListActivity.class.getName(), tags.getComponent().getClassName());
		assertEquals(1, tags.getIntExtra("type", 0));
		assertEquals("2", WFSP.get(app(), "thirdtype"));
		assertEquals("yes", WFSP.get(app(), "ist"));
	}

	@Test
	public void registerFromTheLoginScreenToTheMainTabs() throws Exception {
		String phone = Waits.newPhone();
		Register0Activity reg0 = registerScreen();
		// This phone is the one LoginServiceTest logs in with, so sending a code is refused before
		// sendCode uses a fresh phone.
		Waits.type(reg0, R.id.username, "13800000001");
		Waits.tap(reg0, R.id.sendcode);
		Waits.dialog("该手机号已注册");
		sendCode(reg0, phone);
		Waits.tap(reg0, R.id.areement);
		assertTrue(StartActivity600Test.next(reg0).getStringExtra("url").contains("help/reg_protocal"));
		Waits.type(reg0, R.id.code, Waits.sms(phone));
		// Submit stays disabled until the agreement box is checked.
		assertFalse(reg0.findViewById(R.id.submit_sure).isEnabled());
		((CheckBox) reg0.findViewById(R.id.checkbox)).setChecked(true);
		assertTrue(reg0.findViewById(R.id.submit_sure).isEnabled());
		Waits.tap(reg0, R.id.submit_sure);

		Register1Activity reg1 = StartActivity600Test.follow(reg0, Register1Activity.class);
		Waits.type(reg1, R.id.password, "secret1");
		Waits.type(reg1, R.id.repeat, "secret1");
		Waits.tap(reg1, R.id.next);

		Register2Activity reg2 = StartActivity600Test.follow(reg1, Register2Activity.class);
		Waits.tap(reg2, R.id.ll_nickname);
		Intent modify = StartActivity600Test.next(reg2);
		// The nickname screen is built from the intent that reg2 started, and giveBack hands its
		// result back to reg2.
		ContentModifyActivity name = Robolectric.buildActivity(ContentModifyActivity.class, modify).setup().get();
		Waits.type(name, R.id.edittext, "新朋友");
		Waits.tap(name, R.id.button_title_right);
		StartActivity600Test.giveBack(reg2, modify, name);
		Waits.tap(reg2, R.id.ll_sex);
		// Item 1 of the sex dialog; the server later reports "女".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Waits.tap(reg2, R.id.ll_birthday);
		Dialog birthday = ShadowDialog.getLatestDialog();
		DatePicker picker = (DatePicker) birthday.findViewById(R.id.datepicker);
		// A date next year is refused with a toast. The second try passes month 4, which
		// DatePicker counts from 0, so the server stores 1995-05-20.
		picker.updateDate(Calendar.getInstance().get(Calendar.YEAR) + 1, 0, 1);
		birthday.findViewById(R.id.confirm).performClick();
		assertEquals("日期大于当前日期,请重新选择", ShadowToast.getTextOfLatestToast());
		picker.updateDate(1995, 4, 20);
		birthday.findViewById(R.id.confirm).performClick();
		Waits.tap(reg2, R.id.rl_avatar);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		OrderPages.photoApp(reg2, null);
		OrderPages.photoApp(reg2, null);
		Waits.tap(reg2, R.id.submit_sure);

		TagListActivity tags = StartActivity600Test.follow(reg2, TagListActivity.class);
		GridView grid = (GridView) tags.findViewById(R.id.gridview);
		// The tag grid is filled by a request, so the test waits for a non-empty adapter.
		assertTrue(Waits.until(() -> grid.getAdapter() != null && !grid.getAdapter().isEmpty()));
		for (int i = 0; i < 4; i++) {
			grid.getAdapter().getView(i, null, grid).findViewById(R.id.fl_tag).performClick();
		}
		// Four tags are refused with a toast; after a fifth, the start button leads to
		// MainActivity.
		Waits.tap(tags, R.id.tagstart);
		assertEquals("至少选择5个标签哦~", ShadowToast.getTextOfLatestToast());
		grid.getAdapter().getView(4, null, grid).findViewById(R.id.fl_tag).performClick();
		Waits.tap(tags, R.id.tagstart);
		StartActivity600Test.follow(tags, MainActivity.class);

		JSONObject user = Waits.login(phone, "secret1").getJSONArray("infor").getJSONObject(0);
		assertEquals("新朋友", user.getString("nickname"));
		assertEquals("女", user.getString("sex"));
		assertEquals("1995-05-20", user.getString("birthday"));
		assertTrue(user.getString("avatar").contains("/upload/"));
		assertEquals("1", user.getString("lovetag_selected"));
	}

	@Test
	public void aWrongCodeIsRefused() throws Exception {
		String phone = Waits.newPhone();
		Register0Activity reg0 = registerScreen();
		sendCode(reg0, phone);
		// Types whichever of 000000 and 111111 differs from the code actually sent, so the code is
		// always wrong.
		Waits.type(reg0, R.id.code, "000000".equals(Waits.sms(phone)) ? "111111" : "000000");
		((CheckBox) reg0.findViewById(R.id.checkbox)).setChecked(true);
		Waits.tap(reg0, R.id.submit_sure);
		Waits.dialog("验证码错误");
	}

	@Test
	public void twoPasswordsThatDifferAreRefused() {
		// Register1Activity is opened directly with username, code and tempToken extras, skipping
		// the earlier screens.
		Intent it = new Intent(app(), Register1Activity.class).putExtra("username", Waits.newPhone())
				.putExtra("code", "").putExtra("tempToken", "temp");
		Register1Activity reg1 = Robolectric.buildActivity(Register1Activity.class, it).setup().get();
		Waits.type(reg1, R.id.password, "secret1");
		Waits.type(reg1, R.id.repeat, "secret2");
		Waits.tap(reg1, R.id.next);
		Waits.dialog("两次输入密码不一致");
		assertNull(shadowOf(reg1).getNextStartedActivity());
	}

	@Test
	public void aForgottenPasswordIsResetAndTheNewOneLogsIn() throws Exception {
		String phone = Waits.register("oldpass1");
		LoginActivity login = loginScreen();
		Waits.tap(login, R.id.forget);
		GetPassword0Activity get0 = StartActivity600Test.follow(login, GetPassword0Activity.class);
		Waits.type(get0, R.id.username, Waits.newPhone());
		Waits.tap(get0, R.id.sendcode);
		Waits.dialog("该手机号未注册");
		Waits.type(get0, R.id.username, phone);
		Waits.tap(get0, R.id.sendcode);
		// The toast masks digits 4 to 7: for 15012345678 the text ends in 150****5678.
		String masked = "验证码已发送到手机号" + phone.substring(0, 3) + "****" + phone.substring(7);
		assertTrue(Waits.until(() -> masked.equals(ShadowToast.getTextOfLatestToast())));
		Waits.type(get0, R.id.code, Waits.sms(phone));
		Waits.tap(get0, R.id.submit_sure);

		GetPassword1Activity get1 = StartActivity600Test.follow(get0, GetPassword1Activity.class);
		Waits.type(get1, R.id.password, "newpass1");
		Waits.type(get1, R.id.repeat, "newpass1");
		Waits.tap(get1, R.id.next);
		Waits.dialog("设置密码成功，请登录");
		// Two seconds of main-looper time let the reset screen close itself after the success
		// dialog.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
		assertTrue(get1.isFinishing());

		// Back on the first login screen, the old password now fails and the new one reaches
		// MainActivity.
		logIn(login, phone, "oldpass1");
		Waits.dialog("用户名或密码错误");
		logIn(login, phone, "newpass1");
		StartActivity600Test.follow(login, MainActivity.class);
	}

	// ---------------------------------------------------------------- the app's screens

	static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** The app from its start with no saved login: StartActivity600 opens the login screen. */
	static LoginActivity loginScreen() {
		StartActivity600Test.introductionSeen();
		Intent login = StartActivity600Test.start();
		// The start must end on LoginActivity, which is then built from that same intent.
		assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
		return Robolectric.buildActivity(LoginActivity.class, login).setup().get();
	}

	static Register0Activity registerScreen() {
		LoginActivity login = loginScreen();
		// The title bar's right button opens registration.
		Waits.tap(login, R.id.button_title_right);
		return StartActivity600Test.follow(login, Register0Activity.class);
	}

	static void logIn(LoginActivity login, String phone, String password) {
		Waits.type(login, R.id.username, phone);
		Waits.type(login, R.id.password, password);
		Waits.tap(login, R.id.login);
	}

	/** Types the phone and sends for a code: the server's code goes out and the 60 s countdown runs. */
	static void sendCode(Register0Activity reg0, String phone) {
		Waits.type(reg0, R.id.username, phone);
		Waits.tap(reg0, R.id.sendcode);
		// The send button hides once the request succeeds. The countdown text must then be one or
		// two digits with the first from 1 to 6, e.g. 60 or 59.
		assertTrue(Waits.until(() -> reg0.findViewById(R.id.sendcode).getVisibility() == View.GONE));
		assertTrue(((TextView) reg0.findViewById(R.id.second)).getText().toString().matches("[1-6]?\\d"));
	}
}
