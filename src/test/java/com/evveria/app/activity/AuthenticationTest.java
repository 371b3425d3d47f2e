/*
 * Covers uploading identity-card photos from the order list page's client_authcode_img link for id
 * 2. A freshly registered user is asked for the front photo first. The test sends the front from
 * the album and the back from the camera, and waits each time until the upload progress dialog has
 * been dismissed. After confirming, the test reopens the page and finds the confirm button hidden
 * behind an under-review notice. It then asks the server directly whether both saved paths lie
 * under /upload/.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import com.google.gson.Gson;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HmsNetWorker;
import com.evveria.app.R;
import com.evveria.app.Waits;
import com.evveria.app.model.AuthInfo;

import whb.framework.net.WFResponse;

/** Identity photos: the order list page's client_authcode_img link → AuthenticationActivity. */
@RunWith(RobolectricTestRunner.class)
public class AuthenticationTest {

	@After
	public void settle() {
		Waits.settle();
	}

	/**
	 * Treats the page as loaded once its progress overlay is gone.
	 */
	private static AuthenticationActivity open(WebViewActivity list) {
		Intent it = OrderPages.link(list, WebPageTest.PAGES + "Websmall/client/client_authcode_img?id=2");
		assertEquals(AuthenticationActivity.class.getName(), it.getComponent().getClassName());
		AuthenticationActivity auth = Robolectric.buildActivity(AuthenticationActivity.class, it).setup().visible().get();
		assertTrue(Waits.until(() -> auth.findViewById(R.id.fl_progressbar).getVisibility() == View.GONE));
		return auth;
	}

	/** The album or camera sheet of HMSImageWay: taps its item. */
	private static void way(AuthenticationActivity auth, int slot, int item) {
		// The slot is the view id of the front or back photo. Item 0 of the sheet takes the album
		// path and item 1 the camera path, as the intents checked in the test show.
		Waits.tap(auth, slot);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
	}

	/** The photo was compressed and img_upload has answered. */
	private static boolean uploaded() {
		// Looks through every dialog shown so far. The upload counts as finished when a progress
		// dialog labelled 正在上传 exists and is no longer showing.
		for (Dialog d : ShadowDialog.getShownDialogs()) {
			TextView text = d.findViewById(R.id.textview);
			if (d.findViewById(R.id.myProgress) != null && !d.isShowing() && "正在上传".equals(text.getText().toString()))
				return true;
		}
		return false;
	}

	@Test
	public void twoPhotosAreUploadedAndSavedForReview() throws Exception {
		OrderPages.Album album = OrderPages.album("DCIM/Camera/front.jpg");
		// A fresh user has no photos on record, so the page offers confirm and asks for the front
		// first.
		String phone = Waits.register("secret1");
		Intent orders = WebPageTest.mine(StartActivity600Test.mainTabs(phone, "secret1").get(), R.id.ll_all);
		WebViewActivity list = Robolectric.buildActivity(WebViewActivity.class, orders).setup().visible().get();
		AuthenticationActivity auth = open(list);
		assertTrue(auth.findViewById(R.id.confirm).isShown());
		Waits.tap(auth, R.id.confirm);
		// Confirming with no photos asks for the front photo.
		OrderPages.showsText("请上传身份证正面照片");

		way(auth, R.id.idcard_zheng, 0);
		Intent pick = StartActivity600Test.next(auth);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		shadowOf(auth).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album.uri(0)));
		assertTrue(Waits.until(AuthenticationTest::uploaded));

		way(auth, R.id.idcard_fan, 1);
		// The camera path starts an image-capture intent, which the shared helper answers.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, OrderPages.photoApp(auth, null).getAction());
		assertTrue(Waits.until(AuthenticationTest::uploaded));

		Waits.tap(auth, R.id.confirm);
		OrderPages.showsText("身份证上传成功，请等待审核");
		OrderPages.reopensTheOrderList(auth, list, Duration.ofSeconds(1));
		// The album picture file is still on disk after it was compressed and uploaded.
		assertTrue(album.files.get(0).exists());

		AuthenticationActivity again = open(list);
		// Once the photos are under review the confirm button is hidden and the notice text says
		// so.
		assertFalse(again.findViewById(R.id.confirm).isShown());
		assertEquals("身份证信息正在审核中，请耐心等待。", ((TextView) again.findViewById(R.id.notice)).getText().toString());
		// A separate worker and recorder read the saved record straight from the server,
		// independent of the screen.
		HmsNetWorker worker = new HmsNetWorker(HMSApplication.getInstance());
		Waits.Recorder recorder = Waits.listen(worker);
		BaseNetService.clientAuthcodeImg(worker, "2");
		AuthInfo info = new Gson().fromJson(((WFResponse) recorder.reply()).getInfor(), AuthInfo.class);
		assertTrue(info.getAuthfront().contains("/upload/"));
		assertTrue(info.getAuthback().contains("/upload/"));
	}
}
