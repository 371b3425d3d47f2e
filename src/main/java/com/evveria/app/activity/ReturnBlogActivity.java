/*
 * Activity that collects and submits an after-sales refund or return request for one order. On
 * creation it requests the order (bill_get) and the reason dictionary (dic_list). The server
 * callbacks fill in the shop name, the product list adapter and a reason dialog that defaults to
 * its first entry. Up to four photos, each taken from the album or the camera, are compressed in
 * the background and uploaded, and the returned small and big URLs are stored in url1 to url4. The
 * shared field position decides which slot an upload result fills, so a slot click must set it
 * before the image is picked. Submitting checks the selected items, the reason and the text, then
 * sends reject_add with all four URL pairs.
 */
package com.evveria.app.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.BaseNetService;
import com.evveria.app.HMSApplication;
import com.evveria.app.HMSImageWay;
import com.evveria.app.R;
import com.evveria.app.adapter.ReturnAdapter;
import com.evveria.app.imageloader.HmsImageLoader;
import com.evveria.app.model.Bill;
import com.evveria.app.model.Dic;
import com.evveria.app.model.ImgList;
import com.evveria.app.model.ImgUrl;
import com.evveria.app.view.ListViewForScrollView;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import whb.framework.net.WFNetTask;
import whb.framework.net.WFResponse;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFImageUtil;
import whb.framework.view.WFActivityManager;

/**
 * 退款/退货申请
 */
public class ReturnBlogActivity extends BaseActivity {
	private TextView titleText;
	private ImageButton titleLeft;
	private Button titleRight;

	private CheckBox checkall;
	private TextView shopname;
	private TextView reason_title;
	private TextView tv_reason;
	private EditText editText;
	private Button button;
	private ListViewForScrollView listview;

	private Bill bill;
	private ArrayList<Dic> dics;
	private ReturnAdapter adapter;
	private String reason;
	private String keytype;
	private String bill_id;

	private LinearLayout ll_reason;
	private AlertDialog.Builder typeBuilder;

	// 晒单图片的显示和删除
	private ImageView img_reply_1, img_reply_2, img_reply_3, img_reply_4;
	private ImageView delete_1, delete_2, delete_3, delete_4;

	private ImgUrl url1, url2, url3, url4;
	private int position;
	private LinearLayout layout_jine;
	private TextView tv_jine;

	private ArrayList<String> images = new ArrayList<>();
	private HMSImageWay imageWay;
	private String savedCameraPath;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_returnblog);
		super.onCreate(savedInstanceState);
		imageWay = new HMSImageWay(mContext, 1, 2);
		// After the activity is recreated, for example while the camera app was in front, imageWay
		// no longer knows the camera file, so the path saved in onSaveInstanceState is kept for
		// camera() to fall back on.
		if (savedInstanceState != null) {
			savedCameraPath = savedInstanceState.getString("imagePathCamera");
		}
		// Uses bill_id, so getExras must already have read the intent extras; both replies arrive
		// later through the callBack methods.
		billGet();
		kindList();
	}

	// 获取订单信息
	private void billGet() {
		// The reply is handled in callBackServerSuccess under the service name "bill_get".
		BaseNetService.bill_get(getNetWorker(), bill_id);
	}

	// 获取退款原因列表
	private void kindList() {
		// The dictionary key asked for is "dic_reject", but the reply comes back under the service
		// name "dic_list".
		BaseNetService.getDicList(getNetWorker(), "dic_reject");
	}

	public void goPhoto() {
		imageWay.show();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		if (imageWay != null) {
			// Pairs with the restore in onCreate, so the camera target path survives recreation.
			outState.putString("imagePathCamera", imageWay.getCameraImage());
		}
		super.onSaveInstanceState(outState);
	}

	// 选择图片
	public void showImageWay() {
		imageWay.show();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled or failed pick is ignored, so nothing is compressed or uploaded.
		if (resultCode == RESULT_OK) {
			// Request code 1 is treated as an album return and 2 as a camera return.
			switch (requestCode) {
				case 1:
					// 从相册返回
					album(data);
					break;
				case 2:
					// 从相机返回
					camera();
					break;
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	private void deleteCompressPics(){
		// Deletes each file whose path is in images; the boolean result of delete is not checked.
		for (String path : images) {
			File file = new File(path);
			file.delete();
		}
	}

	@Override
	protected void onDestroy() {
		deleteCompressPics();
		super.onDestroy();
	}

	@Override
	protected void getExras() {
		bill_id = getIntent().getStringExtra("bill_id");
		// keytype hides the amount row when it is "3" and is passed unchanged to rejectAdd.
		keytype = mIntent.getStringExtra("keytype");
	}

	@Override
	protected void findView() {
		titleText = (TextView) findViewById(R.id.text_title);
		titleLeft = (ImageButton) findViewById(R.id.button_title_left);
		titleRight = (Button) findViewById(R.id.button_title_right);
		checkall = (CheckBox) findViewById(R.id.all_check);
		shopname = (TextView) findViewById(R.id.brand_name);
		ll_reason = (LinearLayout) findViewById(R.id.ll_reason);
		reason_title = (TextView) findViewById(R.id.reason_title);
		tv_reason = (TextView) findViewById(R.id.tv_reason);
		editText = (EditText) findViewById(R.id.edittext);
		button = (Button) findViewById(R.id.button);
		listview = (ListViewForScrollView) findViewById(R.id.listview);

		img_reply_1 = (ImageView) findViewById(R.id.img_reply_1);
		delete_1 = (ImageView) findViewById(R.id.delete_1);
		img_reply_2 = (ImageView) findViewById(R.id.img_reply_2);
		delete_2 = (ImageView) findViewById(R.id.delete_2);
		img_reply_3 = (ImageView) findViewById(R.id.img_reply_3);
		delete_3 = (ImageView) findViewById(R.id.delete_3);
		img_reply_4 = (ImageView) findViewById(R.id.img_reply_4);
		delete_4 = (ImageView) findViewById(R.id.delete_4);

		layout_jine = (LinearLayout) findViewById(R.id.layout_jine);
		tv_jine = (TextView) findViewById(R.id.tv_jine);
	}

	@Override
	protected void setListener() {
		titleText.setText("申请售后");
		if ("3".equals(keytype)) {
			layout_jine.setVisibility(View.GONE);
		}
		titleLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ReturnBlogActivity.this.finish();
			}
		});
		titleRight.setVisibility(View.GONE);

		button.setOnClickListener(new SendListener());

		// 图片点击事件
		img_reply_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 1;
				showImageWay();
			}
		});

		img_reply_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 2;
				showImageWay();
			}
		});

		img_reply_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 3;
				showImageWay();
			}
		});

		img_reply_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 4;
				showImageWay();
			}
		});

		// 图片删除事件
		delete_1.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 1;
				deleteImage();
			}
		});

		delete_2.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 2;
				deleteImage();
			}
		});

		delete_3.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 3;
				deleteImage();
			}
		});

		delete_4.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				position = 4;
				deleteImage();
			}
		});

		ll_reason.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// typeBuilder stays null until a dic_list reply with a non-null list arrives, so a
				// tap before that, or after a failure, shows an error instead.
				if (typeBuilder == null) {
					showTextDialog("获取原因信息失败!");
				} else {
					typeBuilder.show();
				}
			}
		});

		// 全选/全不选
		checkall.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// adapter is null until bill_get returns an order, so a tap before then does
				// nothing.
				if (adapter != null) {
					adapter.setAll(checkall.isChecked());
				}
			}
		});
		// The placeholder reason text set here is replaced with the first reason once the
		// dictionary reply arrives.
		initPage();
	}

	private void refreshData() {
		if (bill != null) {
			shopname.setText(bill.getShopuser());
			// Each call builds a new adapter over the order's child items, dropping any earlier
			// selection state.
			adapter = new ReturnAdapter(this, bill.getChildItems());
			listview.setAdapter(adapter);
		}
	}

	// 供adapter每项选择change事件调用
	public void setCheck(boolean check) {
		// setChecked does not fire the click listener, so syncing the box here does not call
		// adapter.setAll back.
		checkall.setChecked(check);
	}

	// 供adapter每项数量change事件调用
	public void setJine(String jine) {
		tv_jine.setText(jine);
	}

	@Override
	public void callBackBefore(WFNetTask task) {
		super.callBackBefore(task);
		String serviceName = task.getServiceName();
		// Submit and upload show a progress dialog that callBackAfter dismisses; bill_get shows
		// none.
		if ("reject_add".equals(serviceName)) {
			showProgressDialog("正在处理");
		} else if ("img_upload".equals(serviceName)) {
			showProgressDialog("正在上传图片");
		} else if ("bill_get".equals(serviceName)) {
		}
	}

	@Override
	public void callBackAfter(WFNetTask task) {
		super.callBackAfter(task);
		String serviceName = task.getServiceName();
		if ("reject_add".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("img_upload".equals(serviceName)) {
			cancelProgressDialog();
		} else if ("bill_get".equals(serviceName)) {
		}
	}

	@Override
	public void callBackServerSuccess(WFNetTask task, WFResponse wfResp) {
		super.callBackServerSuccess(task, wfResp);
		String serviceName = task.getServiceName();
		if ("dic_list".equals(serviceName)) {
			/* 字典列表 */
			@SuppressWarnings("unchecked")
			WFResponseList<Dic> kindResult = (WFResponseList<Dic>) wfResp;
			dics = kindResult.getObjects();
			if (dics != null) {
				int size = dics.size();
				// The dialog items are built in the same order as dics, so the index the dialog
				// reports maps straight to dics.get(which).
				String[] strs = new String[size];
				for (int i = 0; i < size; i++) {
					strs[i] = dics.get(i).getName();
				}

				// 默认选择第一条
				if (size > 0) {
					tv_reason.setText(dics.get(0).getName());
					reason = dics.get(0).getName();
				}

				typeBuilder = new AlertDialog.Builder(mContext);
				typeBuilder.setTitle("请选择原因");
				typeBuilder.setCancelable(true);
				typeBuilder.setItems(strs, new OnItemClickListener(dics));
			}
		} else if ("reject_add".equals(serviceName)) {
			/* 退货申请 */
			HMSApplication.getInstance().setRefresh(true);
			if (WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog("申请成功,等待客服审核");
			} else {
				showTextDialog(wfResp.getMsg());
			}

			// Runs one second later: it finishes any open WebViewActivity, finishes this activity,
			// then opens the order list in a new WebViewActivity.
			titleText.postDelayed(new Runnable() {

				@Override
				public void run() {
					Activity activity = WFActivityManager.getOneByClass(WebViewActivity.class);
					//如果仍然存在,则结束它
					if(activity != null){
						activity.finish();
					}
					ReturnBlogActivity.this.finish();
					Intent orderIntent = new Intent(ReturnBlogActivity.this, WebViewActivity.class);
					orderIntent.putExtra("title", "我的订单");
					orderIntent.putExtra("url", "http://www.shop.example/index.php/websmall/Bill/bill_list?appflag=1");
					startActivity(orderIntent);
				}
			}, 1000);

		} else if ("img_upload".equals(serviceName)) {
			/* 上传图片 */
			ImgUrl imgUrl = (ImgUrl) wfResp;
			ImgList list = new ImgList();
			list.setImgs(imgUrl);
			list.setPosition(position);
			loadReplyImage(imgUrl);
		} else if ("bill_get".equals(serviceName)) {
			@SuppressWarnings("unchecked")
			WFResponseList<Bill> bResult = (WFResponseList<Bill>) wfResp;
			if (bResult != null) {
				// Only the first returned order is used; the submit button is made visible only
				// once an order has been loaded.
				if (bResult.getObjects().size() > 0) {
					bill = bResult.getObjects().get(0);
					button.setVisibility(View.VISIBLE);
					refreshData();
				} else {
					showTextDialog("获取订单信息失败");
				}
			} else {
				showTextDialog("获取订单信息失败");
			}
		}
	}

	// 加载图片
	private void loadReplyImage(ImgUrl url) {
		// The new ImageView is a fallback target. If position is not 1 to 4, for example 0 before
		// any slot click, no slot URL is stored and the image is loaded into this unattached view.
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
		} else if (position == 4) {
			url4 = url;
			view = img_reply_4;
			delete_4.setVisibility(View.VISIBLE);
		}

		// The small URL is shown, with default_image_s as the placeholder image.
		ImageLoader.getInstance().displayImage(url.getImgurlsmall(), view, HmsImageLoader.getOptions(R.drawable.default_image_s));
	}

	// 删除图片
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
		} else if (position == 4) {
			url4 = null;
			view = img_reply_4;
			delete_4.setVisibility(View.GONE);
		}
		// Clearing the drawable empties the chosen slot; its URL was set to null above, so submit
		// sends empty strings for it.
		view.setImageDrawable(null);
	}

	@Override
	public void callBackServerFailed(WFNetTask task, WFResponse wfResp) {
		super.callBackServerFailed(task, wfResp);
		String serviceName = task.getServiceName();
		if ("reject_add".equals(serviceName)) {
			// A message from the server is preferred, and the generic text is used only when it is
			// empty.
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("提交失败");
			}
		} else if ("img_upload".equals(serviceName)) {
			if (!WFFunc.isNull(wfResp.getMsg())) {
				showTextDialog(wfResp.getMsg());
			} else {
				showTextDialog("图片上传失败");
			}
		}
	}

	@Override
	public void callBackFailed(WFNetTask task, int failedType) {
		// Network-level failures, as opposed to server error replies, get fixed messages per
		// service.
		super.callBackFailed(task, failedType);
		String serviceName = task.getServiceName();
		if ("reject_add".equals(serviceName)) {
			showTextDialog("提交失败");
		} else if ("img_upload".equals(serviceName)) {
			showTextDialog("上传图片失败");
		}
	}

	// 提交申请
	private class SendListener implements View.OnClickListener {
		public void onClick(View v) {
			// getAllChecked returns the selected item ids as one string; an empty value means
			// nothing is selected.
			String ids = adapter.getAllChecked();
			if (WFFunc.isNull(ids)) {
				showTextDialog("请选择产品!");
			} else {
				// Every pair starts as an empty string, so all four pairs are always sent. Slot N
				// fills imgurl(N-1); for example, with only slot 3 filled, imgurl2 and imgurl2big
				// are set and the rest stay "".
				String imgurl0 = "";
				String imgurl0big = "";
				String imgurl1 = "";
				String imgurl1big = "";
				String imgurl2 = "";
				String imgurl2big = "";
				String imgurl3 = "";
				String imgurl3big = "";
				if (url1 != null) {
					imgurl0 = url1.getImgurlsmall();
					imgurl0big = url1.getImgurlbig();
				}
				if (url2 != null) {
					imgurl1 = url2.getImgurlsmall();
					imgurl1big = url2.getImgurlbig();
				}
				if (url3 != null) {
					imgurl2 = url3.getImgurlsmall();
					imgurl2big = url3.getImgurlbig();
				}
				if (url4 != null) {
					imgurl3 = url4.getImgurlsmall();
					imgurl3big = url4.getImgurlbig();
				}
				
				// reason comes from the first dictionary entry or the dialog choice; it is still
				// null if no list has arrived.
				if (WFFunc.isNull(reason)) {
					showTextDialog("请选择原因");
				} else {
					String content = editText.getText().toString();
					if (WFFunc.isNull(content)) {
						showTextDialog("请填写申请理由");
					} else {
						// The order id and code come from the loaded bill, and ids lists the
						// selected children.
						BaseNetService.rejectAdd(getNetWorker(), bill.getId(), bill.getBillcode(), keytype, reason, content, ids, imgurl0, imgurl0big, imgurl1, imgurl1big, imgurl2, imgurl2big, imgurl3, imgurl3big);
					}
				}
			}
		}
	}

	private class OnItemClickListener implements DialogInterface.OnClickListener {
		ArrayList<Dic> mKinds;

		public OnItemClickListener(ArrayList<Dic> mKinds) {
			this.mKinds = mKinds;
		}

		public void onClick(DialogInterface dialog, int which) {
			// which is the tapped row's index, valid for mKinds because the dialog items were
			// built from the same list.
			Dic kind = mKinds.get(which);
			tv_reason.setText(kind.getName());
			reason = kind.getName();
		}
	}

	private void initPage() {
		reason_title.setText("选择原因:");
		tv_reason.setText("请选择退换货原因");
		editText.setHint("请填写您要申请退换货的理由");
	}

	/**
	 * 图片压缩
	 */
	private class CompressPicTask extends AsyncTask<String, Void, Integer> {

		/**
		 * Written in doInBackground and read in onPostExecute, which the AsyncTask runs on the UI
		 * thread after the background work finishes.
		 */
		String compressPath;

		@Override
		protected Integer doInBackground(String... params) {
			int result = 0;
			try {
				String path = params[0];
				String savedir = WFFileUtil.getTempFileDir(mContext);
				// Writes a compressed copy of the picked image into the temp directory and keeps
				// the new file's path for upload.
				compressPath = WFImageUtil.compressPictureWithSaveDir(path, 500, 600, 100, savedir, mContext);
				result = 0;
			} catch (IOException e) {
				// An IOException maps to result 1, which onPostExecute reports as a compression
				// failure.
				result = 1;
			}
			return result;
		}

		@Override
		protected void onPreExecute() {
			showProgressDialog("正在压缩图片");
		}

		@Override
		protected void onPostExecute(Integer result) {
			cancelProgressDialog();
			switch (result) {
				case 0:
					// Uploads the compressed copy; the reply arrives as "img_upload" in
					// callBackServerSuccess.
					BaseNetService.img_upload(getNetWorker(), compressPath, "");
					break;
				case 1:
					showTextDialog("图片压缩失败");
					break;
			}
		}
	}

	private void camera() {
		String imagepath = imageWay.getCameraImage();
		// An empty path means the activity was recreated, so the path restored in onCreate is used
		// instead.
		if (WFFunc.isNull(imagepath)) {
			imagepath = savedCameraPath;
		}
		new CompressPicTask().execute(imagepath);

	}

	private void album(Intent data) {
		if (data != null) {
			// 得到图片的全路径
			Uri selectedImageUri = data.getData();
			// Queries the DATA column of the picked URI to get a file path, because compression
			// works on paths.
			String[] proj = { MediaStore.Images.Media.DATA };
			CursorLoader loader = new CursorLoader(mContext);
			loader.setUri(selectedImageUri);
			loader.setProjection(proj);
			loader.registerListener(0, new Loader.OnLoadCompleteListener<Cursor>() {

				@Override
				public void onLoadComplete(Loader<Cursor> completedloader, Cursor cursor) {
					int column_index = cursor.getColumnIndex(MediaStore.Images.Media.DATA);
					// Yields null when the column is missing (index -1) or the cursor has no row,
					// and the user is then told the image is unsupported.
					String imagepath = column_index >= 0 && cursor.moveToFirst() ? cursor.getString(column_index) : null;

					// The loader is stopped and the cursor closed before compression starts, so
					// neither stays open.
					loader.stopLoading();
					cursor.close();
					if (WFFunc.isNull(imagepath)) {
						showTextDialog("抱歉,暂不支持该图片");
					} else {
						new CompressPicTask().execute(imagepath);
					}
				}
			});
			// Loading runs asynchronously; onLoadComplete later gets the cursor.
			loader.startLoading();

		}
	}

	/**
	 * 获取临时文件目录
	 */
	public static final String getTempFileDir(Context context) {
		// Uses the app's external files directory when storage is mounted and the internal files
		// directory otherwise, appends "/temp/" and creates it if needed. The returned path always
		// ends with a slash.
		String cacheDir;
		if (isExternalMemoryAvailable()) {
			cacheDir = new StringBuilder().append(context.getExternalFilesDir(null).getPath()).append("/temp/").toString();
		} else {
			cacheDir = new StringBuilder().append(context.getFilesDir().getPath()).append("/temp/").toString();
		}
		File file = new File(cacheDir);
		if (!file.exists()) {
			file.mkdirs();
		}
		return cacheDir;
	}

	/**
	 * 判断外部文件系统是否可用
	 */
	public static final boolean isExternalMemoryAvailable() {
		// Only MEDIA_MOUNTED counts as available, so read-only media returns false.
		return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
	}

}
