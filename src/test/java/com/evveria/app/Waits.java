package com.evveria.app;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import java.util.function.BooleanSupplier;

import whb.framework.net.WFNetInterface;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;

/** Test helper: idles the main looper until the condition holds, in a short bounded poll. */
public final class Waits {
	private Waits() {
	}

	public static boolean until(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 15000;
		while (System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return true;
			}
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return false;
			}
		}
		return false;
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

	/**
	 * Waits until the app's net workers have no thread left, and runs what they posted. Each test
	 * class calls it after each test (@After), so that no reply comes into the next test's start,
	 * and the main looper has run since the last click (Butter Knife takes a click only then).
	 */
	public static void settle() {
		if (!until(() -> {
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
		String worker = WFNetWorker.class.getName() + "$";
		return Thread.getAllStackTraces().keySet().stream().anyMatch(t -> t.getClass().getName().startsWith(worker));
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
			if (!until(() -> after)) {
				throw new AssertionError("no reply");
			}
			return (T) result;
		}
	}

	/** A fresh worker whose listener is the returned recorder. */
	public static Recorder listen(WFNetWorker worker) {
		Recorder recorder = new Recorder();
		worker.setTaskListener(recorder);
		return recorder;
	}
}
