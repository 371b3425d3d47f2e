/*
 * Activity for publishing a purchase request. On create it asks the server for a category list and
 * a channel list, shows the categories in a grid and puts the channels in a pick dialog. Up to
 * three images are chosen from the album or camera through HMSImageWay, cropped to 640x450 and
 * uploaded. The submit button checks every field and sends the form with the uploaded image URLs
 * through BaseNetService.addWant. The shared field position ties each pick, upload result and
 * delete to one of the three image slots, so it must not change while an upload is in flight.
 */
package com.evveria.app.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSImageWay;
import com.evveria.app.HMSUtil;
import com.evveria.app.R;
import com.evveria.app.adapter.FenleiAdapter;
import com.evveria.app.model.Dic;
import com.evveria.app.model.ImgList;
import com.evveria.app.model.ImgUrl;
import com.evveria.app.model.User;
import com.evveria.app.view.EVVERIAGridView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFSP;

public class AddBuyActivity extends BaseActivity {
	private ImageButton titleLeft;
	private Button titleRight;
	private TextView titleText;
	private ArrayList<Dic> types;
	private ArrayList<Dic> dics;
	private EVVERIAGridView grid_type;
	private FenleiAdapter adapter;
	private EditText et_title;
	private EditText et_miaoshu;
	private EditText et_pinpai;
	private EditText et_guige;
	private EditText et_shuliang;
	private EditText et_laiyuan;
	private EditText et_baojia;
	private ImageView delete_1;
	private ImageView delete_2;
	private ImageView delete_3;
	private ImageView img_reply_1;
	private ImageView img_reply_2;
	private ImageView img_reply_3;
	private Button btn;
	private TextView textView;
	/**
	 * Name of the chosen category, set by setSize; submit is refused while it is null.
	 */
	private String fenlei;
	/**
	 * Name of the chosen channel; the first channel is filled in by default when the channel list
	 * arrives.
	 */
	private String reason;
	/**
	 * Image slot (1 to 3) last tapped; read later by loadReplyImage when the upload response comes
	 * back.
	 */
	private int position;
	/**
	 * Stays null until the channel request succeeds, so tapping the channel field before then
	 * shows an error dialog instead.
	 */
	private AlertDialog.Builder typeBuilder;
	/**
	 * Upload results for the three slots; null means the slot is empty.
	 */
	private ImgUrl url1;
	private ImgUrl url2;
	private ImgUrl url3;
	private HMSImageWay imageWay;
	/**
	 * Path of the file to upload; editImage sets it to the source image, then getTempFile replaces
	 * it with the crop output file.
	 */
	private String tempPath;
	/**
	 * Camera image path restored from saved state, used when a recreated imageWay no longer knows
	 * it.
	 */
	private String cameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_addbuy);
		super.onCreate(savedInstanceState);
		getType();
		getQudao();
		imageWay = new HMSImageWay(mContext, 1, 2);
		// After the activity is recreated, the new imageWay has no camera path, so the saved one
		// is kept as a fallback for camera().
		if (savedInstanceState != null) {
			cameraPath = savedInstanceState.getString("imagePathCamera");
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState){
		if (imageWay!=null) {
			// Saves the pending camera image path so a camera result still works if the activity
			// is destroyed while the camera app is open.
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		grid_type = (EVVERIAGridView) findViewById(R.id.gridview);
		et_title = (EditText) findViewById(R.id.et_biaoti);
		et_miaoshu = (EditText) findViewById(R.id.et_miaosu);
		et_pinpai = (EditText) findViewById(R.id.et_pinpai);
		et_guige = (EditText) findViewById(R.id.et_guige);
		et_shuliang = (EditText) findViewById(R.id.et_shuliang);
		et_laiyuan = (EditText) findViewById(R.id.et_laiyuan);
		et_baojia = (EditText) findViewById(R.id.et_baojia);
		img_reply_1 = (ImageView) findViewById(R.id.img_reply_1);
		delete_1 = (ImageView) findViewById(R.id.delete_1);
		img_reply_2 = (ImageView) findViewById(R.id.img_reply_2);
		delete_2 = (ImageView) findViewById(R.id.delete_2);
		img_reply_3 = (ImageView) findViewById(R.id.img_reply_3);
		delete_3 = (ImageView) findViewById(R.id.delete_3);
		btn = (Button) findViewById(R.id.button);
		textView = (TextView) findViewById(R.id.textview);

	}

	@Override
	protected void setListener() {
		titleText.setText("发布");
		titleLeft.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		titleRight.setVisibility(View.GONE);
		OnTextChangeListener l = new OnTextChangeListener();
		et_miaoshu.addTextChangedListener(l);

		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Checks run in form order, and the first empty one shows its prompt and stops the
				// submit, so at most one dialog appears per tap.
				if (WFFunc.isNull(fenlei)) {
					showTextDialog("请选择分类");
					return;
				}
				String title = et_title.getText().toString();
				if (WFFunc.isNull(title)) {
					showTextDialog("请填写产品名称");
					return;
				}
				String miaoshu = et_miaoshu.getText().toString();
				if (WFFunc.isNull(miaoshu)) {
					showTextDialog("请填写描述");
					return;
				}
				String pinpai = et_pinpai.getText().toString();
				if (WFFunc.isNull(pinpai)) {
					showTextDialog("请填写产品品牌");
					return;
				}
				String guige = et_guige.getText().toString();
				if (WFFunc.isNull(guige)) {
					showTextDialog("请填写产品规格");
					return;
				}
				String shuliang = et_shuliang.getText().toString();
				if (WFFunc.isNull(shuliang)) {
					showTextDialog("请填写购买数量");
					return;
				}
				if (WFFunc.isNull(reason) ) {
					showTextDialog("请选择渠道来源");
					return;
				}
				String jiage = et_baojia.getText().toString();
				if (WFFunc.isNull(jiage)) {
					showTextDialog("请填写渠道报价");
					return;
				}
				// Only filled slots are collected, so the list holds 0 to 3 entries in slot order.
				ArrayList<ImgUrl> urls = new ArrayList<ImgUrl>();
				if (url1 != null) {
					urls.add(url1);
				}
				if (url2 != null) {
					urls.add(url2);
				}
				if (url3 != null) {
					urls.add(url3);
				}
				if (urls.size() <= 0) {
					showTextDialog("至少添加一张图片");
					return;
				} else {
					String imgurl0big = "";
					String imgurl1big = "";
					String imgurl2big = "";
					// Packs the collected images into the three parameters in order, closing gaps:
					// with slot 1 empty and slots 2 and 3 filled, the first parameter gets slot
					// 2's small URL, the second gets slot 3's, and the third stays "".
					for (int i = 0; i < urls.size(); i++) {
						if (WFFunc.isNull(imgurl0big)) {
							imgurl0big = urls.get(i).getImgurlsmall();
						} else {
							if (WFFunc.isNull(imgurl1big)) { 
								imgurl1big = urls.get(i).getImgurlsmall();
							} else {
								if (WFFunc.isNull(imgurl2big)) {
									imgurl2big = urls.get(i).getImgurlsmall();
								}
							}
						}
					}
					BaseNetService.addWant(netWorker, title, miaoshu, fenlei,
							pinpai, guige, reason, jiage, shuliang,
							imgurl0big, imgurl1big, imgurl2big);
				}
			}
		});
		img_reply_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position = 1;
				showImageWay();
			}
		});
		img_reply_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position = 2;
				showImageWay();
			}
		});
		img_reply_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position = 3;
				showImageWay();
			}
		});
		delete_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position = 1;
				deleteImage();
			}
		});
		delete_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position = 2;
				deleteImage();
			}
		});
		delete_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				position = 3;
				deleteImage();
			}
		});
		et_laiyuan.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				if(typeBuilder==null){
					showTextDialog("获取来源渠道信息失败!");
				}else{
					typeBuilder.show();
				}
			}
		});
	}

	/**
	 * Stores the uploaded image in the slot named by position and shows the delete icon; if
	 * position is not 1 to 3, the image is loaded into a detached ImageView and nothing is stored.
	 */
	private void loadReplyImage(ImgUrl url) {
		ImageView view = new ImageView(mContext);
		if (position == 1) {
			url1 = url;
			view = img_reply_1;
			delete_1.setVisibility(View.VISIBLE);
		} else if (position == 2) {
			url2 = url;
			view = img_reply_2;
			delete_2.setVisibility(View.VISIBLE);
		} else if (position == 3) {
			url3 = url;
			view = img_reply_3;
			delete_3.setVisibility(View.VISIBLE);
		}
		// Shows the small image URL in the slot, with the add-image drawable as the loader option
		// for that view.
		ImageLoader.getInstance().displayImage(url.getImgurlsmall(), view,
				HMSApplication.getInstance().getOptions(R.drawable.addtupian));
	}

	/**
	 * Clears the slot named by position: drops its URL so submit skips it, hides its delete icon
	 * and removes the shown image.
	 */
	private void deleteImage() {
		ImageView view = new ImageView(mContext);
		if (position == 1) {
			view = img_reply_1;
			url1 = null;
			delete_1.setVisibility(View.GONE);
		} else if (position == 2) {
			url2 = null;
			view = img_reply_2;
			delete_2.setVisibility(View.GONE);
		} else if (position == 3) {
			url3 = null;
			view = img_reply_3;
			delete_3.setVisibility(View.GONE);
		}
		view.setImageDrawable(null);
	}

	private void getType() {
		BaseNetService.getWantTypet(getNetWorker());
	}

	private void getQudao() {
		BaseNetService.getWantchannel(getNetWorker());
	}

	public void showImageWay() {
		imageWay.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The album and camera branches both lead to a crop started with request code 3. When that
		// crop returns, the file at tempPath is uploaded, and by then it is the crop output file.
		if (resultCode == RESULT_OK) {
			// 1: album, 2: camera, 3: crop result
			if (1 == requestCode) {
				album(data);
			}
			if (2 == requestCode) {
				camera();
			}
			if (3 == requestCode) {
				BaseNetService.img_upload(getNetWorker(), tempPath, "1");
			}
		}
	}

	private void camera() {
		// Prefers the path held by imageWay and falls back to the one restored from saved state.
		String imagepath = imageWay.getCameraImage();
		if (imagepath == null) {
			imagepath = cameraPath;
		}
		editImage(imagepath, 3);
	}

	private void album(Intent data) {
		if (data != null) {
			Uri selectedImageUri = data.getData();
			String[] proj = { MediaStore.Images.Media.DATA };
			// Resolves the picked content Uri to a file path by asynchronously querying its DATA
			// column.
			final CursorLoader loader = new CursorLoader(mContext);
			loader.setUri(selectedImageUri);
			loader.setProjection(proj);
			loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {
				@Override
				public void onLoadComplete(Loader<Cursor> arg0, Cursor cursor) {
					int column_index = cursor
							.getColumnIndex(MediaStore.Images.Media.DATA);
					// The path is null if the provider has no DATA column or the cursor is empty;
					// that case shows the unsupported-image dialog instead of cropping.
					String imagepath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;
					// Stops the loader and closes the cursor before going on, so this one-shot
					// query does not deliver again.
					loader.stopLoading();
					cursor.close();
					if (WFFunc.isNull(imagepath)) {
						showTextDialog("抱歉,暂不支持该图片");
					} else {
						editImage(imagepath, 3);
					}
				}
			});
			loader.startLoading();
		}
	}

	private void editImage(String path, int requestCode) {
		File file = new File(path);
		// This value is replaced almost at once, because startPhotoZoom calls getTempUri, which
		// resets tempPath to the crop output file.
		tempPath = path;
		startPhotoZoom(Uri.fromFile(file), requestCode);
	}

	private void startPhotoZoom(Uri uri, int requestCode) {
		// Asks a crop activity to write a 640x450 JPEG into a fresh temp file. Because return-data
		// is false, the image comes back only through the EXTRA_OUTPUT file, not in the result
		// intent.
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.putExtra(MediaStore.EXTRA_OUTPUT, this.getTempUri());
		intent.putExtra("outputFormat",
				Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", false);
		intent.putExtra("scale", true);
		intent.putExtra("scaleUpIfNeeded", true);
		intent.setDataAndType(uri, "image/*");
		intent.putExtra("crop", "true");
		intent.putExtra("aspectX", 640);
		intent.putExtra("aspectY", 450);
		intent.putExtra("outputX", 640);
		intent.putExtra("outputY", 450);
		intent.putExtra("return-data", false);
		startActivityForResult(intent, requestCode);
	}

	private Uri getTempUri() {
		return Uri.fromFile(getTempFile());
	}

	/**
	 * Each call makes a new file named from the current time string in the temp directory and
	 * records its path in tempPath. Creating the directory and file beforehand lets the crop
	 * activity write to it; an IOException from createNewFile is ignored and the File is still
	 * returned.
	 */
	private File getTempFile() {
		String savedir = WFFileUtil.getTempFileDir(mContext);
		File dir = new File(savedir);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		tempPath = savedir + WFFunc.getTimeStr2() + ".jpg";
		File file = new File(tempPath);
		try {
			file.createNewFile();
		} catch (IOException e) {
		}
		return file;
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String servcie = task.getServiceName();
		if ("img_upload".equals(servcie)) {
			showProgressDialog("正在上传图片");
		} else if ("wanttype".equals(servcie)||"wantchannel".equals(servcie)) {
			showProgressDialog("正在加载");
		}else if ("want_add".equals(servcie)) {
			showProgressDialog("正在处理");
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String servcie = task.getServiceName();
		if ("img_upload".equals(servcie) || "wanttype".equals(servcie)
				|| "wantchannel".equals(servcie)||"want_add".equals(servcie)) {
			cancelProgressDialog();
		}
	}

	/**
	 * Updates the counter for the description field after each change: 12 characters show
	 * "12/140". It only displays the count and does not stop longer input.
	 */
	private class OnTextChangeListener implements TextWatcher {

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,
				int after) {
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before,
				int count) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			textView.setText(s.toString().length() + "/" + 140);
		}
	}

	/**
	 * Records the category at the given grid index as fenlei, which unblocks the submit check,
	 * then marks it as the selected entry.
	 */
	public void setSize(int position) {
		fenlei = types.get(position).getName();
		CheckChanged(types.get(position));
	}

	/**
	 * Marks only the entry whose id matches as checked and redraws the grid; with a single
	 * category it returns at once without changing any flag or redrawing.
	 */
	private void CheckChanged(Dic size) {
		if (types.size() == 1) {
			return;
		}
		for (Dic blogSize : types) {
			if (blogSize.getId().equals(size.getId())) {
				blogSize.setChecked(true);
			} else {
				blogSize.setChecked(false);
			}
		}
		refreshSizeView();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		String serviceName = task.getServiceName();
		// The category grid is built or refreshed only when the list is non-empty; otherwise types
		// may be left null or empty.
		if ("wanttype".equals(serviceName)) {
			WFResponseList<Dic> kindResult = (WFResponseList<Dic>) wfResp;
			types = kindResult.getObjects();
			if (types != null && types.size() > 0) {
				refreshSizeView();
			}
		} else if ("img_upload".equals(serviceName)) {
			// The upload result lands in whichever slot position names at the time the response
			// arrives.
			ImgUrl imgUrl = (ImgUrl) wfResp;
			ImgList list = new ImgList();
			list.setImgs(imgUrl);
			list.setPosition(position);
			loadReplyImage(imgUrl);
		}else if ("wantchannel".equals(serviceName)) {
			// Builds the channel dialog items in list order, so a dialog index maps straight back
			// to dics; the dialog is created even when the list is empty.
			WFResponseList<Dic> kindResult = (WFResponseList<Dic>) wfResp;
			dics = kindResult.getObjects();
			if (dics != null) {
				final int size = dics.size();
				String[] strs = new String[size];

				for (int i = 0; i < size; i++) {
					strs[i] = dics.get(i).getName();
				}
				if (size > 0) {
					et_laiyuan.setText(dics.get(0).getName());
					reason = dics.get(0).getName();
				}
				typeBuilder = new AlertDialog.Builder(mContext);
				typeBuilder.setTitle("请选择渠道来源");
				typeBuilder.setCancelable(true);
				typeBuilder.setItems(strs, new OnItemClickListener(dics));
			}
		}else if ("want_add".equals(serviceName)) {
			// After a successful publish, sets the application refresh flag, shows the server
			// message or a default text, returns result code 99 and closes the screen after 1000
			// ms so the message can be seen.
			HMSApplication.getInstance().setRefresh(true);
			if(WFFunc.isNull(wfResp.getMsg())){
				showTextDialog("发布成功");
			}else{
				showTextDialog(wfResp.getMsg());
			}
			setResult(99);
		   titleText.postDelayed(new Runnable() {
				@Override
				public void run() {
					finish();
				}
			}, 1000);
		}else if ("client_login".equals(serviceName)) {
			// Result of an automatic re-login: stores the first returned user and sets the "ist"
			// preference to "yes" only when the request's keytype was "2".
			WFResponseList<User> response = (WFResponseList<User>) wfResp;
			if (response != null && response.getObjects() != null) {
				User user = response.getObjects().get(0);
				HMSApplication.getInstance().setUser(user);
				String type = (String) task.getParams().get("keytype");
				if("2".equals(type)){
					WFSP.set(this, "ist", "yes");
				}else{
					WFSP.set(this,"ist","no");
				}
			}
		}
	}

	/**
	 * Creates the adapter once, over the types list current at that moment; later calls only
	 * notify it of changes.
	 */
	private void refreshSizeView() {
		if (adapter == null) {
			adapter = new FenleiAdapter(mContext, types);
			grid_type.setAdapter(adapter);
		} else {
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		  // Error code 99 is checked first: it starts an automatic login and shows a retry
		  // message, so the publish or upload messages below are not shown in that case.
		  if(99==wfResp.getError_code()){// 错误码 99 时自动重新登录
			HMSUtil.autoLogin(mContext, netWorker);
			showTextDialog("网络错误，请重试。");
		} else if ("want_add".equals(serviceName)) {
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}else{
				showTextDialog("发布失败");
			}
		}else if ("img_upload".equals(serviceName)){
			if(!WFFunc.isNull(wfResp.getMsg())){
				showTextDialog(wfResp.getMsg());
			}else{
				showTextDialog("图片上传失败");
			}
 		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		super.callBackFailed(task, failedType);
	}
			
	 /**
	  * Handles a channel pick: the tapped index selects the entry from the same list the dialog
	  * labels were built from, and it becomes both the field text and reason.
	  */
	 private class OnItemClickListener implements DialogInterface.OnClickListener {
	        ArrayList<Dic> mKinds ;
	        public OnItemClickListener(ArrayList<Dic> dics) {
	        	mKinds = dics;
	        }

	        @Override
	        public void onClick(DialogInterface dialog, int which) {
	            Dic kind = mKinds.get(which);
	            et_laiyuan.setText(kind.getName());
	            reason=kind.getName();
	        }

	    }
}
