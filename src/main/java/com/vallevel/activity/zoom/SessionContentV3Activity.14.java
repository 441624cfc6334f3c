/*
 * Manages a session screen: it resets the paint and image view state, locks the side drawer,
 * closes the progress dialog, loads the school logo and sets fonts on the header and menu views.
 * It also starts a background thread that runs a StatePollingTask. startInitThread is
 * synchronized, so only one call at a time on this activity can check or replace backgroundThread.
 * While isSubmitting is set, it waits for the old thread to end and clears the shared flags before
 * it starts a new one.
 */
package com.vallevel.activity.zoom;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Build;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.FileProvider;
import app.adapter.ItemListAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.DownloadFileHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Question;
import com.vallevel.domain.Question2;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.ColorPickerDialog;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.activity.ResourceIds;

import java.io.File;
import microsoft.aspnet.signalr.client.InvalidStateException;
import microsoft.aspnet.signalr.client.Platform;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.android.AndroidPlatformComponent;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {
	
	




	
	

	

	
	

	

	


	
	



	


	




	
	
	

	
	

	

	

	
	
	
	

	

	
	
	
	
	
	
	
	


	private Object lockObject;
	


	
	

	

	
	void resetViewState() {
		// Turns paint mode off first, then calls compressImageAt with index 0.
		setPaintMode2(false);
		compressImageAt(0);
	}
	
	


	
	
	

	//=============================================================================================
	
	void lockDrawer() {
		// The casts below rely on this check, so lock mode 1 and the DrawerStateListener are
		// applied only when isDrawerLayout reports true.
		if (isDrawerLayout()) {
			((FullDrawerLayout)slidingLayout).setDrawerLockMode(1);
			((FullDrawerLayout)slidingLayout).setDrawerListener(new DrawerStateListener(this));
		}
	}
	
	
	
	
	//---------------------------------------------------------------------------------------------

	public void dismissProgress() {
		progressDialog.cancel();
		// Progress goes back to 0 after cancel, so the next time the dialog is shown it starts
		// from empty.
		progressDialog.setProgress(0);
	}
	
	

	
	boolean canProceed() {
		// Returns true only while isRunning is false.
		return isRunning ? false : true;
	}

	
	
	
	
	
	
	//---------------------------------------------------------------------------------------------
	
	public synchronized void startInitThread() {

		Log.d("session_content", "init thread");

		if (isSubmitting) {

			Log.d("session_content", "Thread restart waiting...");

			// Checks once a second until the old thread is null or has ended; an interrupt is only
			// printed and the wait goes on.
			while (backgroundThread != null && backgroundThread.isAlive()) {
				try {
					Thread.sleep(1000);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}			
			}
			
			// Clearing the field is what lets the null check below start a fresh thread; the flags
			// are reset before that thread runs.
			backgroundThread = null;
			dataReady = true;
			fileListDirty = false;

			isWebSocketOpen = false;
			isSubmitting = false;
			
			Log.d("session_content", "Thread restart begin");
		}

		// If a thread already exists and no submit is pending, nothing new starts, so repeated
		// calls don't create duplicate polling threads.
		if (backgroundThread == null) {
			Log.d("session_content", "Thread new start");
			backgroundThread = new Thread(new StatePollingTask(this));
			backgroundThread.start();
		}
	}
	
	//=============================================================================================
	
	void loadHeadImage() {
		// The logo is hidden before the early returns, so it stays hidden when the school has no
		// logo or the URL is null or empty.
		schoolLogo2.setVisibility(View.INVISIBLE);
		
		if (!schoolInfo.hasSchoolLogo()) {
			return;
		}
		
		String url = schoolLogo;
		
		if (url == null || url.equals("")) {
			return;
		}

		// The URL goes through AppUtils.getImageUrl, and HeadImageLoadingListener receives the
		// loading callbacks.
		imageLoader.displayImage(
				AppUtils.getImageUrl(url),
				schoolLogo2,
				new HeadImageLoadingListener(this));
		
	}
	
	
	
	
	//=============================================================================================
	
	void applyFonts() {
		// Both typefaces are loaded from assets on every call: the italic face is for buttons,
		// user names and the IP text, the bold face for titles and question counters.
		titleTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoItalic.ttf");
		bodyTypeface = Typeface.createFromAsset(getAssets(), "fonts/LatoBold.ttf");
		
		menuTitle.setTypeface(bodyTypeface);
		
		// The second title, user name and sign-out views are null-checked, so they may be missing;
		// the other views are used without checks.
		if (sessionTitleText2 != null) {
			sessionTitleText2.setTypeface(bodyTypeface);
		}
		
		if (sessionTitleText != null) {
			sessionTitleText.setTypeface(bodyTypeface);
		}
		
		questionCurIndex.setTypeface(bodyTypeface);
		questionIndexSplit.setTypeface(bodyTypeface);
		questionTotalCount.setTypeface(bodyTypeface);
		
		backButton.setTypeface(titleTypeface);
		signOutButton.setTypeface(titleTypeface);
		menuUserName.setTypeface(titleTypeface);
		
		if (menuUserName2 != null) {
			menuUserName2.setTypeface(titleTypeface);
		}
		
		if (signOutButton2 != null) {
			signOutButton2.setTypeface(titleTypeface);
		}
		
		menuIpText.setTypeface(titleTypeface);
	}

	//=============================================================================================

}
