/*
 * Second registration step: the user picks an avatar, nickname, sex and birthday, then submits
 * them with the credentials carried in from the previous screen. Clicks arrive through
 * onViewClick, and results from other screens come back through onActivityResult (1 album, 2
 * camera, 3 crop, 4 nickname edit). Picked images are cropped into a temp file and shown rounded.
 * Network replies flow through the callBack methods, keyed by service name: client_add leads to
 * client_login, which stores the session and then either uploads the cropped avatar or opens the
 * tag list. tempPath is the state linking the crop step to that upload choice.
 */
package com.evveria.app.activity;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSImageWay;
import com.evveria.app.R;
import com.evveria.app.model.User;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;

import whb.framework.image.WFImageTask;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.util.WFSP;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;
import whb.framework.view.WFActivityManager;

public class Register2Activity extends BaseActivity {
	@Bind(R.id.rl_avatar)
	RelativeLayout rl_avatar;

	@Bind(R.id.sex)
	TextView sex;

	@Bind(R.id.submit_sure)
	Button submit_sure;

	@Bind(R.id.ll_nickname)
	LinearLayout ll_nickname;

	@Bind(R.id.ll_sex)
	LinearLayout ll_sex;

	@Bind(R.id.birthday)
	TextView birthday;

	@Bind(R.id.nickname)
	TextView nickname;

	@Bind(R.id.avatar)
	ImageView avatar;

	@Bind(R.id.ll_birthday)
	LinearLayout ll_birthday;

	/**
	 * Created on the first showBirthDayDialog call together with dialog, and reused afterwards.
	 */
	BirthdayViewholder holder;

	@OnClick({ R.id.submit_sure, R.id.ll_birthday, R.id.ll_nickname,
			R.id.ll_sex, R.id.rl_avatar })
	public void onViewClick(View view) {

		switch (view.getId()) {
		case R.id.rl_avatar:// 头像
			imageWay.show();
			break;
		case R.id.ll_nickname:
			Intent intent = new Intent(this, ContentModifyActivity.class);
			intent.putExtra("title", "昵称");
			intent.putExtra("data", nicknameStr);
			// Request code 4 is matched in onActivityResult, which reads the edited text back from
			// the "content" extra.
			startActivityForResult(intent, 4);
			break;
		case R.id.ll_sex:// 性别
			showSexDialog();
			break;
		case R.id.ll_birthday:// 生日
			showBirthDayDialog();
			break;

		case R.id.submit_sure:
			// The nickname is only set from the edit screen's result, so it starts empty and
			// blocks submit until edited; sex defaults to 男 and needs no check.
			if (isNull(nicknameStr)) {
				showTextDialog("请填写昵称");
				return;
			}
			// The birthday is read from the text view, which only the birthday dialog's confirm
			// fills, so empty text means no date was ever accepted.
			String content = birthday.getText().toString();
			if (isNull(content)) {
				showTextDialog("请选择出生日期");
				return;
			}
			// Sends the registration; the outcome arrives in the callBack methods under service
			// name client_add.
			BaseNetService.client_add(getNetWorker(), tempToken, username,
					password, code, nicknameStr, sexStr, content);

			break;
		default:
			break;
		}
	}

	private void showBirthDayDialog() {
		// dialog and holder are built once and reused; only the picker's starting date is reset on
		// each call.
		if (dialog == null) {
			dialog = new Dialog(mContext, R.style.dialog);
			View view = getLayoutInflater().inflate(R.layout.dialog_birthday,
					null);
			holder = new BirthdayViewholder(view);
			dialog.setContentView(view);
			holder.confirm.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// These fields are written before the check below, so even a rejected date
					// becomes the picker's start date the next time it opens.
					year = holder.datepicker.getYear();
					month = holder.datepicker.getMonth();
					day = holder.datepicker.getDayOfMonth();

					// Rejects a date after today by comparing year, then month, then day against
					// the values captured in setListener; today itself passes. For example, in the
					// current year with nowmonth 4 and nowday 10, picking month 4 day 11 fails at
					// the day test.
					if (year > nowyear) {
						WFToast.showShortToast(Register2Activity.this,
								"日期大于当前日期,请重新选择");
						return;
					} else if (year == nowyear) {
						if (month > nowmonth) {
							WFToast.showShortToast(Register2Activity.this,
									"日期大于当前日期,请重新选择");
							return;
						} else if (month == nowmonth) {
							if (day > nowday) {
								WFToast.showShortToast(Register2Activity.this,
										"日期大于当前日期,请重新选择");
								return;
							}
						}
					}
					dialog.cancel();
					// DatePicker months are zero-based, hence month + 1; month and day are both
					// zero-padded, so year 1990 with month 2 and day 5 is shown as 1990-03-05.
					birthday.setText(year + "-"
							+ (month + 1 < 10 ? "0" + (month + 1) : (month + 1)
									+ "") + "-"
							+ (day < 10 ? "0" + day : day + ""));
				}
			});
		}
		// Each showing starts the picker at the last stored date, or today before any confirm; the
		// change listener is empty, so nothing happens until confirm is pressed.
		holder.datepicker.init(year, month, day,
				new DatePicker.OnDateChangedListener() {
					public void onDateChanged(DatePicker view,
							int year, int monthOfYear, int dayOfMonth) {

					}
				});
		dialog.show();
	}

	class BirthdayViewholder extends BaseViewHolder {
		@Bind(R.id.datepicker)
		DatePicker datepicker;
		@Bind(R.id.confirm)
		TextView confirm;

		public BirthdayViewholder(View view) {
			super(view);
		}

	}

	// 提示层
	private Dialog dialog;
	private HMSImageWay imageWay;

	private String username;
	private String password;
	private String code;

	private String tempToken;
	/**
	 * Empty until the nickname editor returns a result; submit refuses an empty value.
	 */
	private String nicknameStr = "";
	/**
	 * The value sent when the sex dialog is never used.
	 */
	private String sexStr = "男";

	/**
	 * year, month and day hold the picker's working date with a zero-based month; the now fields
	 * hold today's date, the upper bound for a birthday.
	 */
	private int year, month, day, nowyear, nowmonth, nowday;
	private AlertDialog.Builder sexBuilder;
	/**
	 * Set by getTempFile to the crop output file; null means no avatar was cropped, and the login
	 * success handler then skips the upload.
	 */
	private String tempPath = null;
	private String imagePathCamera;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_register2);
		super.onCreate(savedInstanceState);
		if (savedInstanceState == null) {
			imageWay = new HMSImageWay(mContext, 1, 2);
		} else {
			// Restores the camera path saved in onSaveInstanceState, since the activity can be
			// recreated while the camera or crop screen is in front.
			imagePathCamera = savedInstanceState.getString("imagePathCamera");
			imageWay = new HMSImageWay(mContext, 1, 2);
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (imageWay != null) {
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Cancelled results are ignored, so backing out of the camera, album, crop or nickname
		// screens leaves earlier values untouched.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 2:
				camera();
				break;
			case 1:
				album(data);
				break;
			case 3:
				// Crop finished: the cropped file at tempPath is loaded into the avatar view at
				// 180x180.
				imageWorker.loadImage(new ImageTask(avatar, tempPath, mContext,
						new WFImageTask.Size(180, 180)));
				break;
			case 4:
				// Request 4 expects a non-null result intent carrying "content".
				nicknameStr = data.getStringExtra("content");
				nickname.setText(nicknameStr);
				break;
			default:
				break;
			}
		}
	}

	private void camera() {
		// Uses the path imageWay reports now and falls back to the saved one when that is empty,
		// which covers a recreated activity.
		String path = imageWay.getCameraImage();
		if (!WFFunc.isNull(path)) {
			imagePathCamera = path;
		}
		log("imagePathCamera=" + imagePathCamera);
		// Request code 3 routes the crop result to the case that loads tempPath.
		editImage(imagePathCamera, 3);
	}

	private void album(Intent data) {
		if (null != data) {

			Uri selectedImageUri = data.getData();
			// Asks the media store for the file-path column of the picked URI; the loader reports
			// back through the listener registered below.
			String[] proj = { MediaStore.Images.Media.DATA };
			/**
			 * 非主线程的CursorLoader
			 */
			final CursorLoader loader = new CursorLoader(mContext);
			loader.setUri(selectedImageUri);
			loader.setProjection(proj);
			loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
				@Override
				public void onLoadComplete(Loader<Cursor> loader, Cursor cursor) {
					if (cursor == null) {
						Toast.makeText(mContext, "抱歉,暂不支持该图片", Toast.LENGTH_LONG).show();
					} else {
						int column_index = cursor
								.getColumnIndex(MediaStore.Images.Media.DATA);
						String imagepath = null;
						// A missing column (index -1) or an empty cursor leaves imagepath null,
						// which is reported as unsupported instead of cropped.
						if (column_index >= 0 && cursor.moveToFirst()) {
							imagepath = cursor.getString(column_index);
						}
						loader.stopLoading();
						cursor.close();
						if (WFFunc.isNull(imagepath)) {
							Toast.makeText(mContext, "抱歉,暂不支持该图片", Toast.LENGTH_LONG).show();
						} else {
							editImage(imagepath, 3);
						}
					}

				}
			});
			loader.startLoading();
		}
	}

	private void editImage(String path, int requestCode) {
		File file = new File(path);
		startPhotoZoom(Uri.fromFile(file), requestCode);
	}

	private void startPhotoZoom(Uri uri, int requestCode) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		// The crop is written straight to a new temp file rather than returned in the intent
		// (return-data is false); getTempUri also updates tempPath as a side effect.
		intent.putExtra(MediaStore.EXTRA_OUTPUT, getTempUri());
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		// Equal aspect values give a square crop, with 1000x1000 output.
		intent.putExtra("aspectX", 1000);
		intent.putExtra("aspectY", 1000);
		intent.putExtra("outputX", 1000);
		intent.putExtra("outputY", 1000);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, requestCode);
	}

	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	private File getTempFile() {
		String savedir = WFFileUtil.getTempFileDir(mContext);
		File dir = new File(savedir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		// Names the file with WFFunc.getTimeStr2 and points tempPath at it, so tempPath always
		// refers to the most recent crop request.
		tempPath = savedir + WFFunc.getTimeStr2() + ".jpg";
		File file = new File(tempPath);
		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		return file;
	}

	public void showSexDialog() {
		// The builder is made once; each show call opens a dialog from it with the items of the
		// sex array.
		if (sexBuilder == null) {
			sexBuilder = new AlertDialog.Builder(mContext);
			sexBuilder.setTitle("请选择性别");
			sexBuilder.setItems(R.array.sex,
					new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int which) {
							// Items 0 and 1 map to 男 and 女; the shown label and the value sent on
							// submit change together.
							switch (which) {
							case 0:
								sexStr = "男";
								sex.setText(sexStr);
								break;
							case 1:
								sexStr = "女";
								sex.setText(sexStr);
								break;
							default:
								break;
							}
						}
					});
		}
		sexBuilder.show();
	}

	/**
	 * Used when the automatic login after registration fails, sending the user to the login
	 * screen.
	 */
	private void toLogin() {
		WFActivityManager.finishAll();
		Intent it = new Intent(mContext, LoginActivity.class);
		startActivity(it);
		finish();
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
	}

	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	@Override
	protected void getExras() {
		username = mIntent.getStringExtra("username");
		password = mIntent.getStringExtra("password");
		tempToken = mIntent.getStringExtra("tempToken");
		code = mIntent.getStringExtra("code");
	}

	@Override
	protected void setListener() {
		titleText.setText("完善资料");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);

		// Today's date seeds both the picker's start date and the upper bound used by the birthday
		// check; these must be set before showBirthDayDialog reads them.
		Calendar calendar = Calendar.getInstance();
		year = calendar.get(Calendar.YEAR);
		month = calendar.get(Calendar.MONTH);
		day = calendar.get(Calendar.DAY_OF_MONTH);
		// 设置当前的年份为选择截止年份
		nowyear = year;
		nowmonth = month;
		nowday = day;
		System.out.println(year + "--" + month + "--" + day);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Progress messages are chosen by service name; callBackAfter cancels the dialog for the
		// same three services.
		if ("client_add".equals(serviceName)) {// 注册
			showProgressDialog("正在保存注册信息");
		}
		if ("file_upload".equals(serviceName)) {// 上传头像
			showProgressDialog("正在上传头像");
		}

		if ("client_login".equals(serviceName)) {
			showProgressDialog("正在登录");
		}

	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();

		if ("client_add".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("file_upload".equals(serviceName)) {// 上传头像
			cancelProgressDialog();
		} else if ("client_login".equals(serviceName)) {
			cancelProgressDialog();
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		// Registration succeeded, so it logs in right away with the same username and password.
		if ("client_add".equals(serviceName)) {
			showTextDialog("注册成功");
			BaseNetService.client_login(mContext, getNetWorker(), username,
					password, "1", "0", "", "", "", "", "", "", "");
		}
		if ("file_upload".equals(serviceName)) {// 上传头像

			// Upload success and failure both end in toMain, so the avatar upload never stops the
			// user from going on.
			toMain();
		}

		if ("client_login".equals(serviceName)) {
			WFResponseList<User> uResult = (WFResponseList<User>) wfResp;
			// Takes the first user in the list response; the session id, username and password are
			// saved through WFSP.
			User user = uResult.getObjects().get(0);
			getApplicationContext().setUser(user);
			WFSP.set(mContext, "sid", user.getSid());
			WFSP.set(mContext, "username", username);
			WFSP.set(mContext, "password", password);
			// With no cropped avatar there is nothing to upload, so it goes straight to the tag
			// list.
			if (WFFunc.isNull(tempPath)) {// 无本地头像
				toMain();
			} else {
				BaseNetService.file_upload(getNetWorker(), "1", "0", "0", "0",
						"无", tempPath);
			}
		}
	}

	private void toMain() {
		WFActivityManager.finishAll();
		Intent it = new Intent(this, TagListActivity.class);
		it.putExtra("type", 1);
		startActivity(it);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if ("client_add".equals(serviceName)) {
			// Shows the server's message when present, or else a generic save-failed text; the
			// user stays here and can submit again.
			if (wfResp.getMsg() != null) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("保存注册信息失败");
			}
		}
		if ("file_upload".equals(serviceName)) {// 上传头像
			toMain();
		}

		// If login fails after a successful registration, the user is sent to the login screen
		// instead of retrying here.
		if ("client_login".equals(serviceName)) {
			toLogin();
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// Network-level failures are routed like server failures, except that client_add always
		// shows the generic message.
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if ("client_add".equals(serviceName)) {
			showTextDialog("保存注册信息失败");
		}
		if ("file_upload".equals(serviceName)) {// 上传头像
			toMain();
		}
		if ("client_login".equals(serviceName)) {
			toLogin();
		}
	}

	/**
	 * 
	 * @Description 加载图片
	 * 
	 */
	private class ImageTask extends WFImageTask {

		public ImageTask(ImageView imageview, String picPath, Object object,
				WFImageTask.Size size) {
			super(imageview, picPath, object, size);
		}

		@Override
		public void setBitmap(Bitmap bitmap) {
			// Each loaded bitmap goes through WFImageUtil.getRoundedCornerBitmap with radius 1000
			// before the base class shows it.
			super.setBitmap(WFImageUtil.getRoundedCornerBitmap(bitmap,
					1000.0F));
		}
	}
}
