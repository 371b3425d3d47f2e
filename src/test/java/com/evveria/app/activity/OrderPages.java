package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.webkit.WebView;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;

import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.dialog.WFTextDialog;

/** The seed user's order list page, reached from the app's start, and the host's photo album, camera and crop apps. */
final class OrderPages {
	/** The page that the Mine tab's 全部订单 opens. */
	static final String LIST = "http://www.shop.example/index.php/websmall/Bill/bill_list?appflag=1";
	/** Where the page's links point (paths of init's url_keylist). */
	static final String LINKS = "http://www.shop.example/index.php/Websmall/Bill/";

	/**
	 * Holds only static helpers; it is never instantiated.
	 */
	private OrderPages() {
	}

	/** Launcher with the saved login of 13800000001 → home → Mine tab → 全部订单: the order list page. */
	static WebViewActivity orderList() {
		MainActivity main = StartActivity600Test.mainTabs("13800000001", "123456").get();
		main.findViewById(R.id.fl_mine).performClick();
		// The Mine tab fills in after the click, so this waits for 全部订单 to exist and be shown
		// before tapping it.
		assertTrue(Waits.until(() -> main.findViewById(R.id.ll_all) != null && main.findViewById(R.id.ll_all).isShown()));
		main.findViewById(R.id.ll_all).performClick();
		Intent list = StartActivity600Test.next(main);
		assertEquals(WebViewActivity.class.getName(), list.getComponent().getClassName());
		assertEquals(LIST, list.getStringExtra("url"));
		// The page is built from the exact intent the tab sent, so it sees the same "url" extra
		// that was checked above.
		return Robolectric.buildActivity(WebViewActivity.class, list).setup().visible().get();
	}

	/** A link of the page, run through the screen's own WebViewClient: the screen it opens. */
	static Intent link(WebViewActivity page, String url) {
		WebView web = page.findViewById(R.id.webview);
		// This calls the screen's client directly instead of loading the address, so no page has
		// to load. The test then sees only what the client started.
		shadowOf(web).getWebViewClient().shouldOverrideUrlLoading(web, url);
		return StartActivity600Test.next(page);
	}

	/** After the screen's delay, the order list page opens again in place of the old one. */
	static void reopensTheOrderList(Activity form, WebViewActivity oldList, Duration delay) {
		// The reopen is posted on the main looper with this delay. Idling for less time leaves
		// nothing started.
		shadowOf(Looper.getMainLooper()).idleFor(delay);
		Intent again = StartActivity600Test.next(form);
		assertEquals(WebViewActivity.class.getName(), again.getComponent().getClassName());
		// Only the path is checked, so the query part of the address may differ from LIST.
		assertTrue(again.getStringExtra("url").contains("/Bill/bill_list"));
		assertTrue(form.isFinishing());
		assertTrue(oldList.isFinishing());
	}

	/** Waits for the text dialog (WFTextDialog) with this message. */
	static void showsText(String text) {
		Waits.dialog(text);
		assertTrue(ShadowDialog.getLatestDialog() instanceof WFTextDialog);
	}

	/** Writes a small PNG picture at that path. */
	static File picture(File file) {
		try {
			// Creates missing folders such as DCIM/Camera. It returns false when they already
			// exist, and that is fine.
			file.getParentFile().mkdirs();
			// Always PNG data, even for a name like "a.jpg". A new 64×48 RGB image is all black.
			ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "png", file);
		} catch (IOException e) {
			// A failed write fails the test instead of leaving a missing file.
			throw new AssertionError(e);
		}
		return file;
	}

	/**
	 * The host's camera or crop app, for the request the app started last: writes a picture where
	 * the app asked (EXTRA_OUTPUT) and hands back OK with this data. Returns the request.
	 */
	static Intent photoApp(Activity caller, Intent data) {
		Intent request = StartActivity600Test.next(caller);
		// The request must carry EXTRA_OUTPUT as a file Uri, because its path is used as the file
		// path. Without the extra, the cast gives null and this line throws.
		picture(new File(((Uri) request.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()));
		// The data arrives in the caller's onActivityResult with the request's own request code.
		shadowOf(caller).receiveResult(request, Activity.RESULT_OK, data);
		return request;
	}

	/** The host's album with pictures written under external storage, e.g. "DCIM/Camera/a.jpg". */
	static Album album(String... paths) {
		// Storage must be mounted before the pictures are written under the external storage
		// directory.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		// Registered under MediaStore's authority, so the app's MediaStore queries reach this
		// table.
		Album album = Robolectric.setupContentProvider(Album.class, MediaStore.AUTHORITY);
		for (String path : paths)
			album.files.add(picture(new File(Environment.getExternalStorageDirectory(), path)));
		return album;
	}

	/** MediaStore's images table over the test's files (the host's part). */
	public static class Album extends ContentProvider {
		final List<File> files = new ArrayList<>();

		/** The content address of one picture, as the system's picker hands it back. */
		Uri uri(int index) {
			// Ids are 1-based, so index 0 becomes …/images/media/1, the same _ID that query gives
			// that file.
			return ContentUris.withAppendedId(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, index + 1);
		}

		@Override
		public boolean onCreate() {
			return true;
		}

		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor c = new MatrixCursor(new String[] { MediaStore.Images.Media._ID, MediaStore.Images.Media.DATA,
					MediaStore.Images.Media.MIME_TYPE, MediaStore.Images.Media.DATE_MODIFIED });
			// The table address lists every file. Any other address selects by its last segment.
			String one = uri.equals(MediaStore.Images.Media.EXTERNAL_CONTENT_URI) ? null : uri.getLastPathSegment();
			for (int i = 0; i < files.size(); i++) {
				File f = files.get(i);
				// Ids are compared as strings, so a segment like "01" or a non-number matches no
				// row.
				if (one == null || one.equals("" + (i + 1)))
					c.addRow(new Object[] { i + 1, f.getAbsolutePath(), "image/png", f.lastModified() / 1000 });
			}
			return c;
		}

		@Override
		public String getType(Uri uri) {
			return "image/png";
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			// Writes are not supported: insert returns null, and delete and update change 0 rows.
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}
}
