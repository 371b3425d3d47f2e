package com.evveria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.robolectric.shadows.ShadowDialog;

import whb.framework.net.WFNetInterface;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;

/**
 * Test helpers: idling the main looper until a condition holds (in a short bounded poll), what a
 * worker hands its listener, a tap, dialogs, settling after a test, and the stand-in server.
 */
public final class Waits {
	private Waits() {
	}

	public static boolean until(BooleanSupplier condition) {
		// Bounded at 15 s, polling every 20 ms. Each poll idles the main looper first, so
		// callbacks posted by worker threads run before the condition is checked.
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				// An interrupt ends the wait as a failure rather than continuing.
				return false;
			}
		}
		return false;
	}

	/** Records what a worker hands its listener for one task. */
	public static class Recorder implements WFNetInterface {
		public Object result;
		public int failedType;
		public boolean after;

		public void onRequestBefore(WFNetWorker worker, WFNetTask task) {
		}

		public void onRequestSuccess(WFNetWorker worker, WFNetTask task, Object result) {
			this.result = result;
		}

		public void onRequestFailed(WFNetWorker worker, WFNetTask task, int type) {
			failedType = type;
		}

		public void onRequestAfter(WFNetWorker worker, WFNetTask task) {
			after = true;
		}

		/** Waits for the reply and returns it. */
		@SuppressWarnings("unchecked")
		public <T> T reply() {
			// This waits for onRequestAfter, not for success. On failure result stays null and
			// failedType holds the type.
			if (!until(() -> after)) {
				throw new AssertionError("no reply");
			}
			return (T) result;
		}
	}

	/** A fresh worker whose listener is the returned recorder. */
	public static Recorder listen(WFNetWorker worker) {
		Recorder recorder = new Recorder();
		// This replaces whatever listener the worker had, so a call to listen must come before the
		// request it records.
		worker.setTaskListener(recorder);
		return recorder;
	}

	/**
	 * A tap, then the main looper runs once: Butter Knife's click listeners drop every click until
	 * the main looper has run the post that takes clicks again.
	 */
	public static void tap(View view) {
		view.performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	public static void tap(Activity screen, int id) {
		tap(screen.findViewById(id));
	}

	public static void type(Activity screen, int field, String text) {
		((EditText) screen.findViewById(field)).setText(text);
	}

	/** The message of the dialog on screen (the latest shown, while it shows), or null. */
	public static String dialogText() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		// Only a dialog still showing counts. A dialog without an android.R.id.message view gives
		// null.
		View message = dialog == null || !dialog.isShowing() ? null : dialog.findViewById(android.R.id.message);
		return message instanceof TextView ? ((TextView) message).getText().toString() : null;
	}

	/** Waits for a dialog on screen with this message. */
	public static void dialog(String text) {
		if (!until(() -> text.equals(dialogText()))) {
			throw new AssertionError("no dialog: " + text + " (on screen: " + dialogText() + ")");
		}
	}

	/**
	 * Waits until the app's net workers have no thread left, and runs what they posted. Each test
	 * class calls it after each test (@After), so that no reply comes into the next test's start,
	 * and the main looper has run since the last click (Butter Knife takes a click only then).
	 */
	public static void settle() {
		if (!until(() -> {
			// Busy is checked before and after idling: replies run on the main looper may start
			// new requests.
			if (netBusy()) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle(); // what the last replies posted, which may ask again
			return !netBusy();
		})) {
			throw new AssertionError("the app's net workers are still busy");
		}
	}

	private static boolean netBusy() {
		// Worker threads are recognised by a class name nested in WFNetWorker; threads of other
		// classes do not count as busy.
		String worker = WFNetWorker.class.getName() + "$";
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().startsWith(worker));
	}

	// ---- the stand-in server, as a test reaches it

	/**
	 * Posts a form (names and values) to a service of the stand-in and returns the reply text. The
	 * service is relative to the init address: "client_login" beside init, "/test/sms" at the root.
	 */
	public static String post(String service, String... form) throws IOException {
		StringBuilder body = new StringBuilder();
		// form holds name/value pairs, so it must have even length. Only the values are
		// URL-encoded.
		for (int i = 0; i < form.length; i += 2) {
			body.append(i == 0 ? "" : "&").append(form[i]).append('=')
					.append(URLEncoder.encode(form[i + 1], StandardCharsets.UTF_8));
		}
		// The service is resolved against the hms.url.init system property. A bare name replaces
		// the last path segment; a leading "/" replaces the whole path.
		URL url = new URL(new URL(System.getProperty("hms.url.init")), service);
		HttpURLConnection c = (HttpURLConnection) url.openConnection();
		c.setDoOutput(true);
		try (OutputStream out = c.getOutputStream()) {
			out.write(body.toString().getBytes(StandardCharsets.UTF_8));
		}
		// getInputStream throws IOException on an HTTP error status, so such a reply reaches the
		// test as an exception.
		try (InputStream in = c.getInputStream()) {
			return new String(in.readAllBytes(), StandardCharsets.UTF_8);
		}
	}

	public static JSONObject call(String service, String... form) throws Exception {
		return new JSONObject(post(service, form));
	}

	/** The stand-in's client_login reply for this phone and password. */
	public static JSONObject login(String phone, String password) throws Exception {
		return call("client_login", "keytype", "1", "username", phone, "password", password);
	}

	/** Logs in over the stand-in's own API and returns the token. */
	public static String token(String phone, String password) throws Exception {
		JSONObject reply = login(phone, password);
		if (!reply.getBoolean("success")) {
			throw new AssertionError(reply.toString());
		}
		return reply.getJSONArray("infor").getJSONObject(0).getString("token");
	}

	/** A phone number no other test uses in this run. */
	public static String newPhone() {
		// "15" plus nine digits of the microsecond clock. For example, nanoTime 123456789012345 →
		// 123456789012 µs → 456789012 → "15456789012". The digits repeat every 1000 s.
		return String.format("15%09d", System.nanoTime() / 1000 % 1000000000L);
	}

	/** The code that the stand-in "texted" to the phone (its for-tests read of the SMS). */
	public static String sms(String phone) throws IOException {
		return post("/test/sms", "username", phone);
	}

	/**
	 * A user of the test's own, with this password: the registration chain with the code that the
	 * stand-in "texts", then the five interest tags that a new user picks. Returns the phone.
	 */
	public static String register(String password) throws Exception {
		String phone = newPhone();
		// A successful client_verify means the phone is not yet registered.
		if (!call("client_verify", "keytype", "1", "username", phone).getBoolean("success")) {
			throw new AssertionError("taken: " + phone);
		}
		call("code_get", "username", phone);
		// code_verify exchanges the texted code for the temp_token that client_add needs.
		String temp = call("code_verify", "username", phone, "code", sms(phone)).getJSONArray("infor")
				.getJSONObject(0).getString("temp_token");
		JSONObject added = call("client_add", "temp_token", temp, "username", phone, "password", password,
				"nickname", "新朋友", "sex", "男", "birthday", "1990-01-01", "from_id", "");
		if (!added.getBoolean("success")) {
			throw new AssertionError(added.toString());
		}
		// The tags are saved with the token of a fresh login of the new user.
		call("client_lovetag_save", "token", token(phone, password), "client_lovetag_list", "零食,咖啡,护肤,母婴,进口");
		return phone;
	}
}
