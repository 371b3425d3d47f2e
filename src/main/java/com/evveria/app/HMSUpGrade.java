/*
 * Runs the app's self-update flow. check() starts an init request on this class's worker at most
 * once per 24 hours. TaskExecuteListener takes a successful reply, stores sysInitInfo and
 * checkTime, compares versions and offers an upgrade dialog. Confirming downloads the APK, and
 * DownLoadListener shows progress. Once the download ends, it installs only if the package name
 * and signatures match the running app; otherwise it deletes the file. When the application's
 * SysInitInfo marks the update as forced, cancelling the dialog or stopping the download exits the
 * app.
 */
package com.evveria.app;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.view.KeyEvent;

import com.evveria.app.dialog.WFButtonDialog;
import com.evveria.app.dialog.WFProgressbaDialog;
import com.evveria.app.model.SysInitInfo;

import java.io.File;
import java.util.Arrays;
import java.util.HashSet;

import whb.framework.file.FileInfo;
import whb.framework.file.WFFileDownLoader;
import whb.framework.net.WFNetInterface;
import whb.framework.net.WFNetTask;
import whb.framework.net.WFNetWorker;
import whb.framework.net.WFResponseList;
import whb.framework.util.WFFileUtil;
import whb.framework.util.WFFunc;
import whb.framework.util.WFToast;

/**
 * 升级工具类
 */
public class HMSUpGrade {
	private Context mContext;
	/**
	 * 网络访问Woker
	 */
	private WFNetWorker netWorker;

	/**
	 * 按钮对话框
	 */
	private WFButtonDialog buttonDialog;

	/**
	 * 系统初始化信息
	 */
	private SysInitInfo sysInitInfo;

	/**
	 * 最后检查的时间
	 */
	private long checkTime = 0;

	/**
	 * 构造
	 * 
	 * @param ctx
	 */
	public HMSUpGrade(Context ctx) {
		mContext = ctx;
		netWorker = new WFNetWorker(ctx);
		// Replies to requests run on this worker come back through TaskExecuteListener, which is
		// where sysInitInfo and checkTime get set.
		netWorker.setTaskListener(new TaskExecuteListener());
	}

	/**
	 * 检查升级
	 */
	public void check() {
		boolean isUp = false; // 是否需要升级检查
		// checkTime changes only on a successful reply, so a failed request leaves it as before
		// and the next call tries again. For example, with a last check at 1,000 ms the next
		// request is allowed once curr exceeds 86,401,000.
		long curr = System.currentTimeMillis();
		// 24小时检查一次
		if (checkTime == 0 || curr - checkTime > 86400000) {
			isUp = true;
		}

		if (isUp) {
			// Hands over this class's netWorker, whose listener is TaskExecuteListener.
			BaseNetService.init(mContext, netWorker);
		}
	}

	/**
	 * 是否强制要求升级
	 * 
	 * @return
	 */
	private boolean isMust() {
		// Reads the flag from the application-wide SysInitInfo, not the sysInitInfo field. Only
		// the exact string "1" counts as forced; null or any other value means optional.
		String aUpdate = HMSApplication.getInstance().getSysInitInfo()
				.getAndroid_must_update();
		boolean isMust = false;
		if ("1".equals(aUpdate)) {
			isMust = true;
		}
		return isMust;
	}

	/**
	 * 按钮数据对话框
	 * 
	 * @param curr
	 * @param last
	 */
	private void showButtonDialog(String curr, String last) {
		String text = "当前客户端版本是" + curr + ",服务器最新版本是" + last + ",确定要升级吗？";
		// The dialog is built once and reused, so later calls only replace the version text.
		if (buttonDialog == null) {
			buttonDialog = new WFButtonDialog(mContext);
			buttonDialog.setText(text);
			buttonDialog.setLeftButtonText("取消");
			buttonDialog.setRightButtonTextColor(mContext.getResources()
					.getColor(R.color.t_a));
			buttonDialog.setRightButtonText("确定");
		} else {
			buttonDialog.setText(text);
		}

		// A fresh listener is set on every show, replacing the previous one.
		buttonDialog.setButtonListener(new ButtonListener());
		buttonDialog.show();
	}

	/**
	 * 按钮监听器
	 */
	private class ButtonListener implements WFButtonDialog.OnButtonListener {

		@Override
		public void onLeftButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			if (isMust()) {
				// 退出应用
				HMSUtil.exit(mContext);
			}
		}

		@Override
		public void onRightButtonClick(WFButtonDialog dialog) {
			dialog.cancel();
			// Uses the sysInitInfo stored by the latest successful reply.
			upGrade(sysInitInfo);
		}
	}

	/**
	 * 开始升级
	 * @param sysInitInfo
	 */
	public void upGrade(SysInitInfo sysInitInfo) {
		String downPath = sysInitInfo.getAndroid_update_url();
		// savePath is kept as a field so that the download listener checks and installs the same
		// file. A last version of "2.1" gives .../apps/demo_2.1.apk.
		savePath = WFFileUtil.getFileDir(mContext) + "/apps/demo_"
				+ sysInitInfo.getAndroid_last_version()
				+ ".apk";
		WFFileDownLoader downLoader = new WFFileDownLoader(mContext, downPath, savePath);
		downLoader.setThreadCount(3);
		downLoader.setWfDownLoadListener(new DownLoadListener());
		downLoader.start();
	}
	
	private String savePath;

	/**
	 * 下载的安装包是否与当前应用包名及签名一致
	 */
	private boolean isSameSigner(String apkPath) {
		PackageManager pm = mContext.getPackageManager();
		PackageInfo archive = pm.getPackageArchiveInfo(apkPath,
				PackageManager.GET_SIGNATURES);
		// Rejects an archive that can't be read, has no signatures, or has a different package
		// name from the running app.
		if (archive == null || archive.signatures == null
				|| archive.signatures.length == 0
				|| !mContext.getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(
					mContext.getPackageName(), PackageManager.GET_SIGNATURES);
			if (installed.signatures == null) {
				return false;
			}
			// Compares the signatures as sets, so order and duplicates don't matter. The APK must
			// carry exactly the installed app's set of signatures.
			return new HashSet<Signature>(Arrays.asList(installed.signatures))
					.equals(new HashSet<Signature>(Arrays.asList(archive.signatures)));
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * 下载监听器
	 */
	private class DownLoadListener implements WFFileDownLoader.WFDownLoadListener {
		WFProgressbaDialog pBar;

		@Override
		public void onStart(final WFFileDownLoader loader) {
			pBar = new WFProgressbaDialog(mContext);
			DialogInterface.OnKeyListener listener = new DialogInterface.OnKeyListener() {
				@Override
				public boolean onKey(DialogInterface dialog, int keyCode,
						KeyEvent event) {
					// Only the first back press (repeat count 0) stops the loader and closes the
					// dialog; returning true consumes the event.
					boolean isConsume = false;
					// 点击的是后退键
					if (keyCode == KeyEvent.KEYCODE_BACK
							&& event.getRepeatCount() == 0) {
						loader.stop();
						pBar.cancel();
						isConsume = true;
					}
					return isConsume;
				}
			};

			pBar.getmDialog().setOnKeyListener(listener);
			// The dialog can't be dismissed directly, so back goes only through the key listener
			// above, which also stops the download.
			pBar.setCancelable(false);
			pBar.show();
		}

		@Override
		public void onSuccess(WFFileDownLoader loader) {
			if (pBar != null) {
				pBar.cancel();
			}
			// If the check fails, the file is deleted and the same toast as a failed download is
			// shown.
			if (isSameSigner(savePath)) {
				// 启动安装
				install();
			} else {
				new File(savePath).delete();
				WFToast.showShortToast(mContext, "下载失败了");
			}
		}

		void install() {
			Intent intent = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK lets startActivity work when mContext is not an Activity.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setDataAndType(Uri.fromFile(new File(savePath)),
					"application/vnd.android.package-archive");
			mContext.startActivity(intent);
		}

		@Override
		public void onFailed(WFFileDownLoader loader) {
			if (pBar != null) {
				pBar.cancel();
			}
			WFToast.showShortToast(mContext, "下载失败了");
		}

		@Override
		public void onLoading(WFFileDownLoader loader) {
			FileInfo fInfo = loader.getFileInfo();
			int curr = fInfo.getCurrentLength();
			int cont = fInfo.getContentLength();
			// The float division keeps fractions, so 512 of 2048 bytes gives 25 instead of 0. With
			// cont 0, the result is 0 when curr is 0 and Integer.MAX_VALUE otherwise.
			int per = (int) ((curr / (float) cont) * 100);
			if (pBar != null) {
				pBar.setProgress(per);
				if (per == 100) {
					pBar.setText("下载完成，准备安装");
				}
			}

		}

		@Override
		public void onStop(WFFileDownLoader loader) {
			if (pBar != null) {
				pBar.cancel();
			}
			WFToast.showShortToast(mContext, "下载停止");
			if (isMust()) {
				HMSUtil.exit(mContext);
			}
		}
	}

	/**
	 * 任务执行事件监听器
	 */
	private class TaskExecuteListener implements WFNetInterface {
		@Override
		public void onRequestBefore(WFNetWorker netWorker, WFNetTask netTask) {
		}

		@Override
		public void onRequestAfter(WFNetWorker netWorker, WFNetTask netTask) {
		}

		@Override
		public void onRequestSuccess(WFNetWorker netWorker, WFNetTask netTask,
				Object objResp) {
			// 取得返回信息列表(根据具体的请求进行相应的转换)
			WFResponseList<SysInitInfo> respList = (WFResponseList<SysInitInfo>) objResp;
			// Only a successful reply records checkTime and takes the first object; an empty list
			// throws at get(0).
			if (respList.getSuccess()) { // 如果返回成功标记
				checkTime = System.currentTimeMillis();
				sysInitInfo = respList.getObjects().get(0);
				String aNew = sysInitInfo.getAndroid_last_version();
				String curr = null;
				try {
					// If the version name can't be read, curr stays null and is still passed on.
					curr = WFFunc.getAppVersionName(mContext);
				} catch (PackageManager.NameNotFoundException e) {
					e.printStackTrace();
				}
				if (HMSUtil.isNeedUpDate(curr, aNew)) { // 如果需要更新
					showButtonDialog(curr, aNew); // 显示信息
				}
			}
		}

		/**
		 * Failures are ignored, which leaves checkTime unchanged so the next check() retries.
		 */
		@Override
		public void onRequestFailed(WFNetWorker netWorker, WFNetTask netTask,
				int failedType) {
		}
	}
}
