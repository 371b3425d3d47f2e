/*
 * Exercises the update check at start. version posts to the test server which version it announces
 * and whether that version is a must. start marks the introduction as seen and launches
 * StartActivity600. upgrade waits for the update dialog, taps its button and returns the progress
 * dialog that follows. Each test resets the announced version to 6.5.3, the app's own, in a
 * finally block, so later starts are not met with an update.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.KeyEvent;
import android.widget.TextView;

import java.io.File;
import java.io.IOException;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import com.evveria.app.R;
import com.evveria.app.Waits;

import whb.framework.util.WFFileUtil;

/** The upgrade at start: the stand-in announces a newer version than the app's 6.5.3. */
@RunWith(RobolectricTestRunner.class)
public class UpgradeTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/** The version that the stand-in announces, and whether it is a must. */
	static void version(String last, String must) throws IOException {
		// The arguments after the path are key and value pairs.
		Waits.post("/test/version", "android_last_version", last, "android_must_update", must);
	}

	/** Starts the app to its update dialog and taps 升级; returns the download's progress dialog. */
	private static Dialog upgrade(StartActivity600 start) {
		// The update dialog appears only after an asynchronous version check, so the test polls
		// for it.
		assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
		Dialog update = ShadowDialog.getLatestDialog();
		update.findViewById(R.id.toupdate).performClick();
		// The progress dialog is recognised as a newer latest dialog than the update dialog.
		assertTrue(Waits.until(() -> ShadowDialog.getLatestDialog() != update));
		Dialog progress = ShadowDialog.getLatestDialog();
		assertTrue(progress.isShowing());
		return progress;
	}

	private static StartActivity600 start() {
		StartActivity600Test.introductionSeen();
		return Robolectric.buildActivity(StartActivity600.class).setup().get();
	}

	@Test
	public void aPackageThatIsNotThisAppIsDownloadedThenDeleted() throws IOException {
		version("6.6.0", "0");
		try {
			StartActivity600 start = start();
			Dialog progress = upgrade(start);
			// The downloaded package is not this app, so installing fails with a toast even though
			// the progress text already reads as complete.
			assertTrue(Waits.until(() -> "下载失败了".equals(ShadowToast.getTextOfLatestToast())));
			assertEquals("下载完成，准备安装", ((TextView) progress.findViewById(R.id.textview)).getText().toString());
			assertFalse(progress.isShowing());
			// The package, saved under apps as demo_ plus the version, is deleted, and no
			// installer activity is started.
			assertFalse(new File(WFFileUtil.getFileDir(start) + "/apps/demo_6.6.0.apk").exists());
			assertNull(shadowOf(start).getNextStartedActivity());
		} finally {
			version("6.5.3", "0");
		}
	}

	@Test
	public void cancellingAForcedUpdatesDownloadEndsTheApp() throws IOException {
		version("6.6.0", "1");
		try {
			StartActivity600 start = start();
			Dialog progress = upgrade(start);
			// Back on the progress dialog cancels the download, and because this update is a must,
			// the start activity finishes.
			progress.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			assertTrue(Waits.until(() -> "下载停止".equals(ShadowToast.getTextOfLatestToast())));
			assertTrue(start.isFinishing());
		} finally {
			version("6.5.3", "0");
		}
	}
}
