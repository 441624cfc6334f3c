/*
 * Downloads an APK update in the background while a progress dialog is shown, then hands the file
 * to the system installer. startUpdate takes a screen wake lock, opens the dialog and starts a
 * thread that runs StringPairTask with the URL and version. downloadApk names the file after the
 * version and passes it to ApiClient with a FileDownloadHandler. Status and progress changes are
 * posted through a main-looper Handler, so the dialog views are touched only on the UI thread.
 * installApk must run after downloadApk on the same instance, because both resolve the file from
 * the shared fileName field.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.vallevel.standard.activity.ResourceIds;

import java.io.File;

public class ApkUpdater {
	
	TextView averageSpeedView;
	TextView remainingTimeView;
	TextView fractionView;
	TextView percentView;
	TextView statusView;
	Button closeButton;
	ProgressBar progressBar;
	AlertDialog dialog;
	long startTime;
	Activity activity;
	Handler handler;
	Thread downloadThread;
	
	/**
	 * Default name, which downloadApk replaces with "update(X).apk" for version X; installApk then
	 * reopens that same name.
	 */
	String fileName = "update.apk";
	
	/**
	 * Resolves the name against the app storage path, and calls mkdirs on that path itself when
	 * nothing exists there before returning the File.
	 */
	private File getDownloadFile(String downloadedPdfPath)
	{
		String path = AppUtils.getStoragePath(activity) + File.separator + downloadedPdfPath;
		File downloadFile = new File(path);
		
		if (!downloadFile.exists()) {
			downloadFile.mkdirs();
		}
		
		return downloadFile;
	}
	
	void postStatus(int status)
	{
		handler.post(new DownloadStateUpdater(this, status));
	}
	
	final void downloadApk(String filePath, String version)
	{		
		// A null or empty URL ends the call before any status is posted or any file is touched.
		if (filePath == null || filePath.equals(""))
			return;
		
		postStatus(1);
		
		fileName = "update(" + version + ").apk";
		
		File downloadFile = getDownloadFile(fileName);
		if (downloadFile == null) {
			postStatus(0);
			return;
		}
		
		// An existing file at the target is removed so the download starts from an empty target.
		if (downloadFile.exists())
		{
			downloadFile.delete();
		}
		else
		{
			File dir = downloadFile.getParentFile();
			if (!dir.exists())
				dir.mkdirs();
		}
		
		startTime = System.currentTimeMillis();
		long lastUpdateTime = System.currentTimeMillis();
		
		ApiClient client = new ApiClient(activity);
		client.downloadFile(filePath, downloadFile, true, new FileDownloadHandler(this, downloadFile, lastUpdateTime));
	}
	
	void installApk()
	{		
		releaseWakeLock();
		
		File downloadFile = getDownloadFile(fileName);
		if (downloadFile != null)
		{
			Intent intent = new Intent();
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
			intent.setAction(Intent.ACTION_VIEW);
			Uri data;
			if (AppUtils.isScopedStorage()) {
				data = DownloadFileHelper.copyFileToPublicStorage(activity, downloadFile.getPath(), AppUtils.getStoragePath(), true);
			} else if (Build.VERSION.SDK_INT >= 24) {
				data = FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider", downloadFile);
				intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
			} else {
				data = Uri.fromFile(downloadFile);
			}
			
			intent.setDataAndType(data, "application/vnd.android.package-archive");
			activity.startActivity(intent);
		}
		
		if (dialog != null)
			dialog.dismiss();
	}
	
	PowerManager.WakeLock wakeLock = null;
	
	public ApkUpdater(Activity activity) {
		this.activity = activity;
		handler = new Handler(activity.getMainLooper());
	}
	
	void postProgress(UpdateProgressInfo progressInfo)
	{
		handler.post(new ProgressUpdateTask(this, progressInfo));
	}
	
	public void startUpdate(final String url, final String version)
	{
		PowerManager pm = (PowerManager)activity.getSystemService(Context.POWER_SERVICE);
        // SCREEN_BRIGHT_WAKE_LOCK keeps the screen on during the download, and installApk releases
        // it.
        wakeLock = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE, "Vallevel:DownloadApk");
        wakeLock.acquire();
		
		showDownloadDialog();
		postStatus(0);
		
		downloadThread = new Thread(new StringPairTask(this, url, version));
		downloadThread.start();
	}
	
	void showDownloadDialog()
	{
		try {
			// show() comes before setContentView and the findViewById calls. Any exception here
			// leaves the view fields null for later showProgress calls.
			dialog = new AlertDialog.Builder(activity, ResourceIds.StyleIds.Dialog_NotTitle_With_Bg)
					.create();
			dialog.show();
			dialog.setCancelable(false);
			Window window = dialog.getWindow();
			dialog.setContentView(ResourceIds.LayoutIds.download_apk);
			
			View downloadClose = window.findViewById(ResourceIds.ViewIds.downloadClose);
			downloadClose.setOnClickListener(new DismissClickListener2(this));
	
			progressBar = (ProgressBar)window.findViewById(ResourceIds.ViewIds.progressBar);
			averageSpeedView = (TextView)window.findViewById(ResourceIds.ViewIds.progressAverageSpeed);
			remainingTimeView = (TextView)window.findViewById(ResourceIds.ViewIds.progressTimeRemaining);
	
			percentView = (TextView)window.findViewById(ResourceIds.ViewIds.progressAsPercentage);
			fractionView = (TextView)window.findViewById(ResourceIds.ViewIds.progressAsFraction);
			statusView = (TextView)window.findViewById(ResourceIds.ViewIds.statusText);
			statusView.setVisibility(View.GONE);
	
			closeButton =(Button)window.findViewById(ResourceIds.ViewIds.downloadClose);
			postStatus(-1);
		} catch (Exception ex) {}
	}
	
	void showProgress(UpdateProgressInfo progressInfo)
	{
		averageSpeedView.setText(activity.getString(ResourceIds.StringIds.kilobytes_per_second, UpdateProgressInfo.format(progressInfo.averageSpeed)));
		remainingTimeView.setText(UpdateProgressInfo.format(progressInfo.remainingTime));


		// Multiplying before dividing keeps integer precision: 3,500,000 of 7,000,000 bytes gives
		// 350,000,000 / 7,000,000 = 50, shown as "50%". A totalBytes of zero throws
		// ArithmeticException.
		percentView.setText(Long.toString((progressInfo.downloadedBytes * 100L) / progressInfo.totalBytes) + "%");
		fractionView.setText(UpdateProgressInfo.formatFraction(progressInfo.downloadedBytes, progressInfo.totalBytes));
	}
	
	void releaseWakeLock()
	{
		// Nulling the field makes later calls do nothing, so WakeLock.release is never reached
		// twice.
		if (wakeLock != null)
		{
			wakeLock.release();
			wakeLock = null;
		}
	}
}
