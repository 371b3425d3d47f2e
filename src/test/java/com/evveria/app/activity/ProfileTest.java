/*
 * Edits a newly registered user's profile and checks the result both on screen and on the server.
 * The first test opens the edit screen from the Mine tab's header with the main activity paused.
 * It changes the nickname through ContentModifyActivity, sets sex and birthday through their
 * dialogs, and replaces the avatar with an album photo that is cropped and uploaded. Resuming the
 * main activity must then show the new name and an uploaded avatar. The second test takes the
 * avatar from the camera. Results from other activities are handed back by hand through giveBack,
 * receiveResult and OrderPages.photoApp.
 */
package com.evveria.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import com.evveria.app.HMSApplication;
import com.evveria.app.R;
import com.evveria.app.Waits;

/** Profile (the Mine tab's header → EditClientInfoActivity): nickname, sex, birthday and avatar. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

	@After
	public void settle() {
		Waits.settle();
	}

	@Test
	public void theProfileIsSavedAndShownOnTheMineTab() throws Exception {
		String phone = Waits.register(MineTabTest.PASSWORD);
		ActivityController<MainActivity> main = StartActivity600Test.mainTabs(phone, MineTabTest.PASSWORD);
		View tab = MineTabTest.mineTab(main.get());
		Intent it = MineTabTest.open(main.get(), tab.findViewById(R.id.fl_login));
		// The main activity is paused while the edit screen is in front and resumed later, so the
		// Mine tab's update is seen only on return.
		main.pause();
		EditClientInfoActivity edit = Robolectric.buildActivity(EditClientInfoActivity.class, it).setup().visible().get();
		assertEquals("新朋友", StartActivity600Test.text(edit, R.id.nickname));

		// nickname, through ContentModifyActivity: empty is refused there, a new one is saved
		Intent modify = MineTabTest.open(edit, edit.findViewById(R.id.ll_nickname));
		assertEquals("昵称", modify.getStringExtra("title"));
		ContentModifyActivity nick = Robolectric.buildActivity(ContentModifyActivity.class, modify).setup().get();
		EditText field = (EditText) nick.findViewById(R.id.edittext);
		assertEquals("新朋友", field.getText().toString());
		// A single space is refused like an empty name.
		field.setText(" ");
		nick.findViewById(R.id.button_title_right).performClick();
		assertEquals("请输入昵称", Waits.dialogText());
		field.setText("小明");
		nick.findViewById(R.id.button_title_right).performClick();
		assertTrue(nick.isFinishing());
		// The nickname screen's result is handed to the edit screen, which saves it and shows the
		// confirmation.
		StartActivity600Test.giveBack(edit, modify, nick);
		Waits.dialog("保存成功");
		assertEquals("小明", StartActivity600Test.text(edit, R.id.nickname));

		// sex and birthday
		edit.findViewById(R.id.ll_sex).performClick();
		// Item 1 of the list is chosen; the label must then read the same value the server reports
		// at the end.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		assertTrue(Waits.until(() -> StartActivity600Test.text(edit, R.id.sex).equals("女")));
		edit.findViewById(R.id.ll_birthday).performClick();
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		// DatePicker months count from 0, so month 4 is May and the screen shows 1992-05-06.
		date.updateDate(1992, 4, 6);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		assertTrue(Waits.until(() -> StartActivity600Test.text(edit, R.id.birthday).equals("1992-05-06")));

		// avatar from the album: picked, cropped, uploaded
		OrderPages.Album album = OrderPages.album("DCIM/photo.jpg");
		edit.findViewById(R.id.rl_avatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent pick = StartActivity600Test.next(edit);
		assertEquals(Intent.ACTION_PICK, pick.getAction());
		// The pick result is delivered by hand with the album's first image. The screen then asks
		// for a crop, which photoApp answers with an empty intent.
		shadowOf(edit).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(album.uri(0)));
		assertEquals("com.android.camera.action.CROP", OrderPages.photoApp(edit, new Intent()).getAction());
		Waits.dialog("头像上传成功");

		// back on the Mine tab: the saved name, and the avatar the server now serves
		edit.finish();
		main.resume();
		assertTrue(Waits.until(() -> StartActivity600Test.text(tab, R.id.nickname).equals("小明")
				&& HMSApplication.getInstance().getUser_2().getAvatar().contains("/upload/")));
		// The server's copy is read with a new token, so the three fields must have been saved
		// remotely and not only on screen.
		JSONObject user = Waits.call("client_get", "token", Waits.token(phone, MineTabTest.PASSWORD))
				.getJSONArray("infor").getJSONObject(0);
		assertEquals("小明", user.getString("nickname"));
		assertEquals("女", user.getString("sex"));
		assertEquals("1992-05-06", user.getString("birthday"));
	}

	@Test
	public void aCameraPhotoIsCroppedAndUploadedAsTheAvatar() throws Exception {
		String phone = Waits.register(MineTabTest.PASSWORD);
		ActivityController<MainActivity> main = StartActivity600Test.mainTabs(phone, MineTabTest.PASSWORD);
		Intent it = MineTabTest.open(main.get(), MineTabTest.mineTab(main.get()).findViewById(R.id.fl_login));
		EditClientInfoActivity edit = Robolectric.buildActivity(EditClientInfoActivity.class, it).setup().visible().get();
		edit.findViewById(R.id.rl_avatar).performClick();
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		// The first photoApp call answers the capture request, and the second answers the crop
		// that follows it, after which the upload runs.
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, OrderPages.photoApp(edit, null).getAction());
		assertEquals("com.android.camera.action.CROP", OrderPages.photoApp(edit, new Intent()).getAction());
		Waits.dialog("头像上传成功");
		String avatar = Waits.call("client_get", "token", Waits.token(phone, MineTabTest.PASSWORD))
				.getJSONArray("infor").getJSONObject(0).getString("avatar");
		assertTrue(avatar, avatar.contains("/upload/"));
	}
}
