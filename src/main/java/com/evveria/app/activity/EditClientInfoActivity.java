/*
 * Profile editor: the avatar, nickname, sex and birthday rows each start their own flow, and every
 * change is sent to the server, with the screen updated only when the reply succeeds. Request
 * codes link the steps. Codes 1 and 2 are the gallery and camera results from HMSImageWay, 3 is
 * the square crop written to tempPath and then uploaded, and 4 is the nickname from
 * ContentModifyActivity. Network callbacks branch on the service name, client_save or file_upload,
 * for progress, messages and updates.
 */
package com.evveria.app.activity;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSImageWay;
import com.evveria.app.R;
import com.evveria.app.model.User;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.util.WFFunc;

/**
 * 个人资料：头像（相册/拍照 → 裁剪 → file_upload）、昵称（ContentModifyActivity）、性别、生日，
 * 各项用 client_save 保存并更新本地用户。
 */
public class EditClientInfoActivity extends BaseActivity implements View.OnClickListener {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;
	private ImageView avatar;
	private TextView nickname;
	private TextView sex;
	private TextView birthday;

	private User user;
	private HMSImageWay imageWay;
	private String tempPath;
	private String imagePathCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_editclientinfo);
		super.onCreate(savedInstanceState);
		// Codes 1 and 2 must match the album and camera cases in onActivityResult.
		imageWay = new HMSImageWay(mContext, 1, 2);
		if (savedInstanceState != null) {
			// After recreation, imageWay is new and has no camera path, so the path saved in
			// onSaveInstanceState is kept here for case 2.
			imagePathCamera = savedInstanceState.getString("imagePathCamera");
		}
		// Expects a logged-in user, since user is dereferenced at once.
		user = HMSApplication.getInstance().getUser_2();
		ImageLoader.getInstance().displayImage(user.getAvatar(), avatar,
				HMSApplication.getInstance().getOptions(R.drawable.moreny));
		nickname.setText(user.getNickname());
		sex.setText(user.getSex());
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (imageWay != null) {
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		avatar = (ImageView) findViewById(R.id.avatar);
		nickname = (TextView) findViewById(R.id.nickname);
		sex = (TextView) findViewById(R.id.sex);
		birthday = (TextView) findViewById(R.id.birthday);
	}

	@Override
	protected void setListener() {
		titleText.setText("个人资料");
		titleRight.setVisibility(View.GONE);
		titleLeft.setOnClickListener(this);
		findViewById(R.id.rl_avatar).setOnClickListener(this);
		findViewById(R.id.ll_nickname).setOnClickListener(this);
		findViewById(R.id.ll_sex).setOnClickListener(this);
		findViewById(R.id.ll_birthday).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_title_left:
			finish();
			break;
		case R.id.rl_avatar:
			imageWay.show();
			break;
		case R.id.ll_nickname:
			Intent intent = new Intent(this, ContentModifyActivity.class);
			intent.putExtra("title", "昵称");
			intent.putExtra("data", user.getNickname());
			startActivityForResult(intent, 4);
			break;
		case R.id.ll_sex:
			new AlertDialog.Builder(this).setTitle("请选择性别")
					.setItems(R.array.sex, new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Item 0 of R.array.sex maps to 男 and any other item to 女; the current
							// age is sent along unchanged.
							BaseNetService.client_save(getNetWorker(), which == 0 ? "男" : "女", user.getAge());
						}
					}).show();
			break;
		case R.id.ll_birthday:
			Calendar c = Calendar.getInstance();
			DatePickerDialog dialog = new DatePickerDialog(this, new DatePickerDialog.OnDateSetListener() {
				public void onDateSet(DatePicker view, int year, int month, int day) {
					// The picker's month is zero-based, so it is shifted by one, and both parts
					// are padded to two digits: month index 2 and day 5 give -03-05.
					String date = year + "-" + (month + 1 < 10 ? "0" : "") + (month + 1)
							+ "-" + (day < 10 ? "0" : "") + day;
					BaseNetService.client_save(getNetWorker(), date, 0);
				}
			}, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH));
			// 生日不能晚于今天
			dialog.getDatePicker().setMaxDate(c.getTimeInMillis());
			dialog.show();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored at every step, including a cancelled crop, so no upload
		// starts.
		if (resultCode != RESULT_OK) {
			return;
		}
		switch (requestCode) {
		case 1:// 相册
			if (data != null && data.getData() != null) {
				// Reads the file path from the DATA column of the picked item; a null cursor or
				// one with no row shows the unsupported-image message.
				Cursor cursor = getContentResolver().query(data.getData(),
						new String[] { MediaStore.Images.Media.DATA }, null, null, null);
				if (cursor != null && cursor.moveToFirst()) {
					startPhotoZoom(cursor.getString(0));
				} else {
					showTextDialog("抱歉,暂不支持该图片");
				}
				if (cursor != null) {
					cursor.close();
				}
			}
			break;
		case 2:// 拍照
			// Prefers the path held by imageWay and falls back to the one restored from saved
			// state.
			startPhotoZoom(imageWay.getCameraImage() != null ? imageWay.getCameraImage() : imagePathCamera);
			break;
		case 3:// 裁剪完成，上传头像
			// Uploads the cropped file; startPhotoZoom set tempPath just before the crop started.
			BaseNetService.file_upload(getNetWorker(), "1", "0", "0", "0", "无", tempPath);
			break;
		case 4:// 昵称
			// data is present here because ContentModifyActivity returns RESULT_OK only with a
			// content extra.
			BaseNetService.client_save(getNetWorker(), data.getStringExtra("content"));
			break;
		}
	}

	// 裁剪成正方形，存到临时文件 tempPath
	private void startPhotoZoom(String path) {
		String savedir = WFFunc.getTempFileDir(mContext);
		// The folder and an empty output file are created first so the crop activity has a target
		// to write to; a failed createNewFile is ignored.
		new File(savedir).mkdirs();
		tempPath = savedir + WFFunc.getTimeStr2() + ".jpg";
		try {
			new File(tempPath).createNewFile();
		} catch (IOException e) {
		}
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(Uri.fromFile(new File(path)), "image/*");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(new File(tempPath)));
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("crop", "true");
		// Equal aspect values give a square crop with a 1000 by 1000 pixel output, and return-data
		// false makes the result arrive in the EXTRA_OUTPUT file instead of the intent.
		intent.putExtra("aspectX", 1000);
		intent.putExtra("aspectY", 1000);
		intent.putExtra("outputX", 1000);
		intent.putExtra("outputY", 1000);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, 3);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("client_save".equals(serviceName)) {
			// Each service shows its own progress text, and callBackAfter closes it for both.
			showProgressDialog("正在保存资料");
		} else if ("file_upload".equals(serviceName)) {
			showProgressDialog("正在上传头像");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		String serviceName = task.getServiceName();
		if ("client_save".equals(serviceName) || "file_upload".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		// The user is updated from the parameters that were sent, not from the reply; a parameter
		// that was not sent reads as null and leaves that field as it was.
		if ("client_save".equals(serviceName)) {
			// 保存成功后按提交的值更新本地用户
			String nick = (String) task.getParams().get("nickname");
			String sexStr = (String) task.getParams().get("sex");
			String birth = (String) task.getParams().get("birthday");
			if (nick != null) {
				user.setNickname(nick);
				nickname.setText(nick);
			}
			if (sexStr != null) {
				user.setSex(sexStr);
				sex.setText(sexStr);
			}
			if (birth != null) {
				// The birthday is only shown on screen; no User field is set for it here.
				birthday.setText(birth);
			}
			// Writes the updated user back to the database through HMSApplication.
			HMSApplication.getInstance().setUser(user);
			showTextDialog(wfResp.getMsg());
		} else if ("file_upload".equals(serviceName)) {
			// Shows the local cropped file, not a server address, as the new avatar.
			ImageLoader.getInstance().displayImage(Uri.fromFile(new File(tempPath)).toString(), avatar);
			showTextDialog("头像上传成功");
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		if ("client_save".equals(serviceName) || "file_upload".equals(serviceName)) {
			showTextDialog(wfResp.getMsg());
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		String serviceName = task.getServiceName();
		if ("client_save".equals(serviceName)) {
			// Transport failures get fixed texts, while server failures show the server's own
			// message.
			showTextDialog("保存用户资料失败");
		} else if ("file_upload".equals(serviceName)) {
			showTextDialog("上传头像失败");
		}
	}
}
