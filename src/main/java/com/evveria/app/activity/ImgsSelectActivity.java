/*
 * Lets the user pick images from device storage and returns their absolute paths to the caller.
 * onCreate starts a background scan that asks the media store for JPEG and PNG rows, groups them
 * by parent folder, counts the matching files in each folder and keeps the largest as mImgDir; a
 * main-thread handler then fills the grid. Tapping the title opens a popup of the scanned folders,
 * and picking one reloads the grid. Grid taps select images by type, and confirming, or a camera
 * shot with type 1, finishes with an "imgs" list.
 */
package com.evveria.app.activity;

import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.evveria.app.BaseActivity;
import com.evveria.app.HmsAdapter;
import com.evveria.app.R;
import com.evveria.app.model.ImageFloder;
import com.evveria.app.model.ImgSearch;

import java.io.File;
import java.io.FilenameFilter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;
import whb.framework.view.BaseViewHolder;

@SuppressLint({ "ViewTag", "InflateParams", "HandlerLeak" })
public class ImgsSelectActivity extends BaseActivity {

	// Request code for startCapture; onActivityResult matches it to know the photo was saved to
	// clip_temp.jpg.
	private final int CAMERA_WITH_DATA = 2;
	// Read from the launching intent in getExras, both defaulting to 0. type picks single (0) or
	// multiple (1) selection and limitcount caps multiple selection, so with a limit of 0 no image
	// can be picked in type 1.
	private int type, limitcount;
	@Bind(R.id.fl_camera)
	FrameLayout fl_camera;
	@Bind(R.id.gridview)
	GridView gridview;
	@Bind(R.id.title_text)
	TextView title_text;
	@Bind(R.id.title_left)
	ImageButton title_left;
	@Bind(R.id.title_right)
	TextView title_right;

	private ImgAdapter imgAdapter;
	// Folder whose files fill the grid; grid cells and getSelectImgs rebuild full paths by joining
	// it with each file name, so it must match the current contents of imgs.
	private File mImgDir;
	// Largest per-folder count seen during the scan; a folder replaces mImgDir only with strictly
	// more files, so on a tie the earlier folder wins.
	private int mPicsSize;
	// Folders already counted during the scan, so each folder is listed once however many media
	// rows it has.
	private HashSet<String> mDirPaths = new HashSet<String>();
	int totalCount = 0;
	private List<ImageFloder> mImageFloders = new ArrayList<ImageFloder>();
	private ArrayList<ImgSearch> imgs = new ArrayList<ImgSearch>();
	PopupWindow dirPop;
	DirsViewHolder dirsHolder;
	DirAdapter dirAdapter;
	String imagePathByCamera;
	
	@OnClick({ R.id.title_left, R.id.title_text, R.id.title_right, R.id.fl_camera })
	public void onViewClick(View view) {
		switch (view.getId()) {
		case R.id.title_left:
			finish();
			break;
		case R.id.title_text:
			// Opens the folder popup only once the scan has counted at least one matching file.
			if (totalCount != 0) {
				showDirsPop();
			}
			break;
		case R.id.title_right:
			ArrayList<String> imgs = getSelectImgs();
			if (imgs.size() == 0) {
				showTextDialog("请选择图片");
			} else {
				Intent it = getIntent();
				it.putExtra("imgs", imgs);
				setResult(RESULT_OK, it);
				finish();
			}
			break;
		case R.id.fl_camera:
			startCapture();
			break;
		}
	}

	private ArrayList<String> getSelectImgs() {
		ArrayList<String> images = new ArrayList<String>();
		for (ImgSearch is : imgs) {
			if (is.isSelect()) {
				// Paths are rebuilt from mImgDir, and imgs is cleared on a folder switch, so the
				// result only holds images of the folder shown.
				images.add(mImgDir.getAbsolutePath() + "/" + is.getPath());
			}
		}
		return images;
	}

	//调用照相机
	private void startCapture() {
        // The camera writes the photo to clip_temp.jpg in the external storage root;
        // onActivityResult reads back that same fixed path.
        Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT,
				Uri.fromFile(new File(Environment.getExternalStorageDirectory(), "clip_temp.jpg")));
        startActivityForResult(cameraIntent, CAMERA_WITH_DATA);
	}
	
	/*
	 * 使用相机拍照
	 */
	public void camera() {
		String imageName = WFFunc.getTimeStr2();
		Intent it = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String imageDir = WFFunc.getTempFileDir(this);
		// 保存本次截图临时文件名字
		imagePathByCamera = imageDir + imageName;
		File dir = new File(imageDir);
		if (!dir.exists()) {
			dir.mkdir();
		}
		File out = new File(dir, imageName);
		Uri uri = Uri.fromFile(out);
		it.putExtra(MediaStore.EXTRA_OUTPUT, uri);
		startActivityForResult(it, 1);
	}

	private void showDirsPop() {
		title_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_up1, 0);
		// The popup, its holder and its adapter are built on the first call only; later calls just
		// show the same popup again.
		if (dirPop == null) {
			dirPop = new PopupWindow(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
			View view = getLayoutInflater().inflate(R.layout.pop_imgsdirs, null);
			dirsHolder = new DirsViewHolder(view);

			if (dirAdapter == null) {
				dirAdapter = new DirAdapter(this);
				dirsHolder.listview.setAdapter(dirAdapter);
			} else {
				dirAdapter.notifyDataSetChanged();
			}

			dirPop.setContentView(view);
			dirPop.setFocusable(true);
			// A background drawable combined with focusable and outside-touchable lets a touch
			// outside or the back key dismiss the popup, and the dismiss listener turns the arrow
			// back down.
			dirPop.setBackgroundDrawable(new BitmapDrawable());
			dirPop.setOutsideTouchable(true);
			dirPop.setOnDismissListener(new PopupWindow.OnDismissListener() {
				@Override
				public void onDismiss() {
					title_text.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.arrow_down1, 0);
				}
			});
		}
		dirPop.showAsDropDown(title_text);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_imgssearch);
		super.onCreate(savedInstanceState);
		getImages();
	}

	@Override
	protected void getExras() {
		type = getIntent().getIntExtra("type", 0);
		limitcount = getIntent().getIntExtra("limitcount", 0);
	}

	/**
	 * 利用ContentProvider扫描手机中的图片，此方法在运行在子线程中 完成图片的扫描，最终获得jpg最多的那个文件夹
	 */
	private void getImages() {
		// Without mounted external storage no scan runs, so mImgDir stays null and the grid stays
		// empty.
		if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			Toast.makeText(this, "暂无外部存储", Toast.LENGTH_SHORT).show();
			return;
		}

		showProgressDialog("正在加载...");
		// The media query and directory listing run off the main thread; results go into fields
		// that the handler reads only after the message is sent.
		new Thread(new Runnable() {
			@Override
			public void run() {
				String firstImage = null;

				Uri mImageUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				ContentResolver mContentResolver = getContentResolver();

				// 只查询jpeg和png的图片
				Cursor mCursor = mContentResolver.query(mImageUri, null,
						MediaStore.Images.Media.MIME_TYPE + "=? or " + MediaStore.Images.Media.MIME_TYPE + "=?",
						new String[] { "image/jpeg", "image/png" }, MediaStore.Images.Media.DATE_MODIFIED);

				// The sort order has no direction, so rows come by DATE_MODIFIED ascending.
				// Example: rows /a/1.jpg, /a/2.jpg, /b/3.png, with /a holding 2 matching files and
				// /b 1. Each folder is counted once, totalCount becomes 3, and mImgDir ends as /a
				// because 2 > 0 and then 1 is not > 2.
				while (mCursor.moveToNext()) {
					// 获取图片的路径
					String path = mCursor.getString(mCursor.getColumnIndex(MediaStore.Images.Media.DATA));
					if (firstImage == null) {
						firstImage = path;
					}
					// 获取该图片的父路径名
					File parentFile = new File(path).getParentFile();
					if (parentFile != null) {
						String dirPath = parentFile.getAbsolutePath();
						if (mDirPaths.contains(dirPath)) {
							continue;
						}
						mDirPaths.add(dirPath);
						// 初始化imageFloder
						ImageFloder imageFloder = new ImageFloder();
						imageFloder.setDir(dirPath);
						imageFloder.setFirstImagePath(path);

						// The count comes from listing the folder on disk, not from media rows,
						// and endsWith is case-sensitive, so a name ending in .JPG is not counted.
						String[] picFiles = parentFile.list(new FilenameFilter() {
							@Override
							public boolean accept(File dir, String filename) {
								if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
									return true;
								} else {
									return false;
								}
							}
						});
						int picSize = picFiles == null ? 0 : picFiles.length;
						totalCount += picSize;
						imageFloder.setCount(picSize);
						mImageFloders.add(imageFloder);

						if (picSize > mPicsSize) {
							mPicsSize = picSize;
							mImgDir = parentFile;
						}
					}
				}
				mCursor.close();
				mDirPaths = null;

				mHandler.sendEmptyMessage(0x110);

			}
		}).start();

	}

	// Created on the main thread along with the activity, so handleMessage runs there and may
	// touch views.
	private Handler mHandler = new Handler() {
		public void handleMessage(Message msg) {
			cancelProgressDialog();
			data2View();
		}
	};

	private void data2View() {
		// mImgDir is set only for a folder with more than 0 matching files, so null here means the
		// scan listed none.
		if (mImgDir == null) {
			Toast.makeText(getApplicationContext(), "没扫描到图片", Toast.LENGTH_SHORT).show();
			return;
		}

		List<String> mImgs = Arrays.asList(mImgDir.list(new FilenameFilter() {
			public boolean accept(File dir, String filename) {
				if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
					return true;
				}
				return false;
			}
		}));
		imgs.clear();
		for (String path : mImgs) {
			imgs.add(new ImgSearch(path));
		}
		refreshData();
	}

	private void refreshData() {
		// The adapter reads imgs and mImgDir on every getView, so after the first call notifying
		// it is enough to redraw.
		if (imgAdapter == null) {
			imgAdapter = new ImgAdapter(this);
			gridview.setAdapter(imgAdapter);
		} else {

			imgAdapter.notifyDataSetChanged();
		}
	}

	private int getSelectCount() {
		int count = 0;
		for (ImgSearch is : imgs) {
			if (is.isSelect()) {
				count++;
			}
		}
		return count;
	}

	public void getImgsByDir(ImageFloder floder) {
		// Switching folders clears imgs, so any selection made in the previous folder is dropped.
		mImgDir = new File(floder.getDir());
		String[] names = mImgDir.list(new FilenameFilter() {
			public boolean accept(File dir, String filename) {
				if (filename.endsWith(".jpg") || filename.endsWith(".png") || filename.endsWith(".jpeg")) {
					return true;
				}
				return false;
			}
		});
		List<String> mImgs = names == null ? new ArrayList<String>() : Arrays.asList(names);
		imgs.clear();
		for (String path : mImgs) {
			imgs.add(new ImgSearch(path));
		}
		title_text.setText(floder.getName().replace("/", ""));
		refreshData();
	}



	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (resultCode != RESULT_OK) {
			return;
		}

		switch (requestCode) {
        case CAMERA_WITH_DATA:
            // Only the camera request is handled, and the photo path is the same fixed file that
            // startCapture passed to the camera.
            startCropImageActivity(Environment.getExternalStorageDirectory()+ "/clip_temp.jpg");//拍照后
        	break;
		default:
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	/**
	 * 返回拍照所得的图片
	 */
	
	private void startCropImageActivity(String path) {
		// Only type 1 returns the photo as a one-item "imgs" list and finishes; for any other type
		// the activity stays open.
		switch (type) {
		case 1:
			ArrayList<String> iss = new ArrayList<String>();
			iss.add(path);
			Intent it = getIntent();
			it.putExtra("imgs", iss);
			setResult(RESULT_OK, it);
			finish();
			break;
		default:
			break;
		}
	}



	public static final String TMP_PATH = "clip_temp.jpg";

	private class DirAdapter extends HmsAdapter {

		public DirAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			return mImageFloders.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			DirItemViewHolder holder = null;
			
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.listitem_imgdirs, null);
				holder = new DirItemViewHolder(convertView);
				// The holder goes under a keyed tag so the plain tag stays free for the bound
				// folder, which the click listener reads back.
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (DirItemViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}

			ImageFloder ifloder = mImageFloders.get(position);
			ImageLoader.getInstance().displayImage("file://" + ifloder.getFirstImagePath(), holder.imageview);
			holder.dirname.setText(ifloder.getName());
			holder.dircount.setText(ifloder.getCount() + "张");

			// Re-set on every bind, so a recycled row opens the folder now shown in it, not the
			// one it was inflated for.
			convertView.setTag(ifloder);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ImageFloder ifloder = (ImageFloder) v.getTag();
					getImgsByDir(ifloder);
					if (dirPop != null) {
						dirPop.dismiss();
					}
				}
			});

			return convertView;
		}

	}

	class DirsViewHolder extends BaseViewHolder {
		@Bind(R.id.listview)
		ListView listview;

		public DirsViewHolder(View view) {
			super(view);
		}
	}

	class DirItemViewHolder extends BaseViewHolder {
		@Bind(R.id.dircount)
		TextView dircount;
		@Bind(R.id.imageview)
		ImageView imageview;
		@Bind(R.id.dirname)
		TextView dirname;

		public DirItemViewHolder(View view) {
			super(view);
		}
	}

	class ImgViewHolder extends BaseViewHolder {
		@Bind(R.id.checkbox)
		CheckBox checkbox;
		@Bind(R.id.imageview)
		ImageView imageview;

		public ImgViewHolder(View view) {
			super(view);
		}
	}

	private class ImgAdapter extends HmsAdapter {
		public ImgAdapter(Context mContext) {
			super(mContext);
		}

		@Override
		public int getCount() {
			return imgs.size();
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ImgViewHolder holder = null;
			if (convertView == null) {
				convertView = getLayoutInflater().inflate(R.layout.griditem_imgsearch, null);
				holder = new ImgViewHolder(convertView);
				convertView.setTag(R.id.TAG_VIEWHOLDER, holder);
			} else {
				holder = (ImgViewHolder) convertView.getTag(R.id.TAG_VIEWHOLDER);
			}

			ImgSearch img = imgs.get(position);
			ImageLoader.getInstance().displayImage(
					"file://" + mImgDir.getAbsolutePath() + "/" + img.getPath(),
					holder.imageview);
			// The checkbox only mirrors the selected flag; selection changes go through the cell
			// click listener below, then refreshData redraws every cell.
			holder.checkbox.setChecked(img.isSelect());
			convertView.setTag(img);
			convertView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view) {
					ImgSearch img = (ImgSearch) view.getTag();
					switch (type) {
					case 0://单选
						// Single select: tapping an unselected image clears all others and selects
						// it. Tapping the selected one returns early, so it cannot be deselected
						// and nothing redraws.
						if (!img.isSelect()) {
							for (ImgSearch is : imgs) {
								is.setSelect(false);
							}
							img.setSelect(true);
						}else{
							return;
						}
						break;
					case 1://多选
						// Multiple select: the limit is checked only when adding, so deselecting
						// always works. Example with limitcount 3: with two selected a third tap
						// is allowed (2 < 3); with three selected a fourth tap shows the toast and
						// returns.
						if (!img.isSelect()) {
							int selectcount = getSelectCount();
							if (selectcount >= limitcount) {
								WFToast.showShortToast(ImgsSelectActivity.this, "最多只能选择" + limitcount+ "张");
								return;
							}
						}
						img.setSelect(!img.isSelect());
						break;
					}
					refreshData();
				}
			});
			return convertView;
		}
	}
}
