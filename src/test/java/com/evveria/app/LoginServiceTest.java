/*
 * Robolectric tests that drive BaseNetService calls through a real HmsNetWorker and check the
 * parsed replies for login and for a bad token. Each request is preceded by Waits.listen, which
 * makes a new recorder the worker's listener. It is followed by recorder.reply(), which idles the
 * main looper until onRequestAfter has run.
 */
package com.evveria.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import com.evveria.app.model.SysInitInfo;
import com.evveria.app.model.User;

import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;

/** Login through BaseNetService and HmsNetWorker, as LoginActivity calls it. */
@RunWith(RobolectricTestRunner.class)
public class LoginServiceTest {
	private HMSApplication app;
	private HmsNetWorker worker;

	@Before
	public void init() {
		app = HMSApplication.getInstance();
		worker = new HmsNetWorker(app);
		// Listening before init lets the recorder catch the init reply; its first object is stored
		// as the app's SysInitInfo before any test runs.
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.init(app, worker);
		WFResponseList<SysInitInfo> reply = recorder.reply();
		app.setSysInitInfo(reply.getObjects().get(0));
	}

	private WFResponse login(String username, String password) {
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.client_login(app, worker, username, password, "1", "0", "", "", "", "", "", "", "");
		return recorder.reply();
	}

	@Test
	public void loginGivesTheUserWithItsToken() {
		// A successful login reply is a WFResponseList. The token is read statically from User,
		// not from the returned user object.
		WFResponseList<User> reply = (WFResponseList<User>) login("13800000001", "123456");
		assertTrue(reply.getMsg(), reply.getSuccess());
		User user = reply.getObjects().get(0);
		assertEquals("test", user.getNickname());
		assertFalse(User.getToken() == null || User.getToken().isEmpty());
	}

	@Test
	public void aWrongPasswordGetsTheServersMessage() {
		WFResponse reply = login("13800000001", "wrong");
		assertFalse(reply.getSuccess());
		assertEquals("用户名或密码错误", reply.getMsg());
	}

	@Test
	public void anUnknownTokenGetsError99() {
		User.setToken("not-a-token");
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.client_get(worker, "1");
		WFResponse reply = recorder.reply();
		assertFalse(reply.getSuccess());
		assertEquals(99, reply.getError_code());
	}
}
