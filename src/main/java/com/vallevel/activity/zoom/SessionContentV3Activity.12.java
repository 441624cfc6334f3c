package com.vallevel.activity.zoom;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.PowerManager;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.core.widget.NestedScrollView;
import com.vallevel.activity.EPubActivity_;
import com.vallevel.activity.view.OverlayView;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;
import cz.msebera.android.httpclient.entity.StringEntity;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

import microsoft.aspnet.signalr.client.Connection;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements
		KeyboardResizer.ResizeHost {




	interface ResultListener {
		void onResult(boolean result);
	}

	/**
	 * 通知服务端：学生已收到题目
	 * 
	 * @param url
	 */
	void notifyQuestionReceived(String url) {
		// The call is made only when both the hub connection and the proxy exist. A missing proxy
		// sends nothing.
		if (hubConnection != null) {
			HubProxy proxy = this.hubProxy;
			if (proxy != null) {
				proxy.invoke("StudentReceivedQuestion", mySessionId, url)
						.done(new QuestionReceivedAction(this))
						.onError(new QuestionReceivedErrorCallback(this));
			}
		}
	}

	/**
	 * 通过 WebSocket 通知服务端：学生已收到题目
	 * 
	 * @param url
	 */
	void sendQuestionReceived(String url) {
		de.tavendo.autobahn.h socket = webSocket;
		// The message is sent only when the socket exists and g() is true. Send failures are
		// ignored.
		if (socket != null && socket.g()) {
			RpcRequest request = new RpcRequest();
			request.setMethod("StudentReceivedQuestion");
			request.setArguments(new String[] { mySessionId, url });
			try {
				webSocket.a(toJson2(request).getBytes());
			} catch (Exception ex) {
			}
		}
	}








	int designWidth;
	boolean promptSolutionMode;
	private String savedText;
	private Object pendingState;
	Dialog imageDialog;







	void showQuestionImage(final String scriptSource1) {
		if (this.autoPlayAudio) {
			this.imageLoader.displayImage("", this.mainPaintBg);
		} else {
			this.imageLoader.displayImage("", this.subPaintBg);
		}

		if (this.currentQuestion == null) {
			this.getBaseHelper().hideLoading();
			return;
		}

		// When there is no current question, the page index is left unchanged. When the question
		// has an Answer, its image is shown and the page moves to 1 instead of 2.
		if (this.autoPlayAudio) {
			this.setMainPageIndex(2);
		} else {
			this.setPendingMode(2);
		}

		boolean isAudioQuestion = false;
		try {
			Answer currentAnswer = this.currentQuestion.getAnswer();
			if (currentAnswer != null) {
				isAudioQuestion = true;
				if (this.autoPlayAudio) {
					this.imageLoader.displayImage(
							AppUtils.toImageUrl(currentAnswer.getImagePath()), this.mainPaintBg);
				} else {
					this.imageLoader.displayImage(
							AppUtils.toImageUrl(currentAnswer.getImagePath()), this.subPaintBg);
				}
				this.setPaintMode2(false);
				if (this.autoPlayAudio) {
					this.setMainPageIndex(1);
					this.mainAnswerState = null;
				} else {
					this.setPendingMode(1);
					this.dataHandle = null;
				}
			}
			this.dispatchResult(isAudioQuestion, null);
		} catch (Exception ex) {
			this.getBaseHelper().hideLoading();
		} finally {
			// hideLoading runs in finally, so it is called whether or not an exception occurs. On
			// an exception it is called twice.
			this.getBaseHelper().hideLoading();
		}
	}




	void initImageSlots() {
		Question2.imageSlotCount = imgUploadImgLayout.getChildCount();
		imgUploadImgLayout.setOnClickListener(new ImageLayoutClickListener(this));
		for (int i = 0; i < imgUploadImgLayout.getChildCount(); i++) {
			View child = imgUploadImgLayout.getChildAt(i);
			child.findViewById(ResourceIds.ViewIds.imgClose).setOnClickListener(
					new ImageCloseClickListener(this, i));
			child.findViewById(ResourceIds.ViewIds.imgBody).setOnClickListener(
					new ImageBodyClickListener(this, i));
		}
		refreshImageSlots();
	}

	void showImageDialog(int index) {
		if (index >= 0 && index < imgUploadImgLayout.getChildCount()) {
			Object tag = imgUploadImgLayout.getChildAt(index).getTag();
			if (!isTagEmpty(tag)) {
				try {
					// Only one image dialog is open at a time, so the previous one is dismissed
					// before a new one is created.
					if (imageDialog != null) {
						imageDialog.dismiss();
					}
					imageDialog = new AlertDialog.Builder(this,
							ResourceIds.StyleIds.Dialog_NotTitle).create();
					Window window = imageDialog.getWindow();
					AppUtils.setupWindow(window);
					window.setBackgroundDrawable(new ColorDrawable(0));
					window.getAttributes().windowAnimations = ResourceIds.StyleIds.Dialog_NotTitle;
					imageDialog.show();
					AppUtils.coverStatusBar(window);
					AppUtils.adjustWindow(window);
					imageDialog.setCancelable(true);
					imageDialog.setCanceledOnTouchOutside(false);
					imageDialog.setOnCancelListener(new ImageDialogCancelListener(this));
					imageDialog.setOnDismissListener(new ImageDialogDismissListener(this));
					imageDialog.setContentView(ResourceIds.LayoutIds.img_show);
					window.findViewById(ResourceIds.ViewIds.closeBtn).setOnClickListener(
							new ImageDialogCloseListener(this));
					WindowManager.LayoutParams attributes = window.getAttributes();
					Point pt = AppUtils.getScreenSize(this);
					// The dialog fills the whole screen along the current orientation. Its long
					// side follows the larger screen dimension, whatever getScreenSize reports
					// first.
					if (!this.portrait) {
						attributes.width = Math.max(pt.x, pt.y);
						attributes.height = Math.min(pt.x, pt.y);
					} else {
						attributes.height = Math.max(pt.x, pt.y);
						attributes.width = Math.min(pt.x, pt.y);
					}
					loadThumbnail((Recording) tag,
							(ImageView) window.findViewById(ResourceIds.ViewIds.imgBody),
							Math.max(attributes.width, attributes.height), -1,
							new ImageDialogLoadListener(this));
					// The attributes are applied after show() and setContentView. The size
					// computed above therefore replaces whatever the dialog layout set.
					imageDialog.getWindow().setAttributes(attributes);
				} catch (Exception ex) {
					ex.printStackTrace();
				}
			}
		}
	}


	void initPaintColors() {
		mainPaintView.setColor(Color.parseColor("#FF3D00"));
		subPaintView.setColor(Color.parseColor("#FF3D00"));
		sketchPaintView.setColor(Color.parseColor("#FF3D00"));
	}









	void setPendingMode(int mode) {
		// When the answer cannot be submitted, the pending page is forced to 1 no matter which
		// mode was requested.
		if (!this.checkCanSubmit()) {
			mode = 1;
		}
		pageIndex = mode;
	}

	void runScript(String jsCode) {
		runOnUiThread(new ErrorDialogTask(this, jsCode));
	}





}
