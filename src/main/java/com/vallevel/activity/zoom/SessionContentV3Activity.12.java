/*
 * Shows a question's answer image and reports whether an answer came with it, and sends a
 * StudentReceivedQuestion RPC over the socket. A single autoPlayAudio flag decides which pair is
 * used throughout: mainPaintBg with setMainPageIndex, or subPaintBg with setPendingMode.
 */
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




	/**
	 * Callback that receives a single boolean outcome.
	 */
	interface ResultListener {
		void onResult(boolean result);
	}


	/**
	 * 通过 WebSocket 通知服务端：学生已收到题目
	 * 
	 * @param url
	 */
	void sendQuestionReceived(String url) {
		// The null check and g() call are made on a local copy of the field.
		de.tavendo.autobahn.h socket = webSocket;
		if (socket != null && socket.g()) {
			RpcRequest request = new RpcRequest();
			request.setMethod("StudentReceivedQuestion");
			// Arguments go in the order session id, then url.
			request.setArguments(new String[] { mySessionId, url });
			// Any exception from serialising or sending is swallowed, so the caller never sees a
			// failed notification.
			try {
				webSocket.a(toJson(request).getBytes());
			} catch (Exception ex) {
			}
		}
	}








	int designWidth;
	boolean promptSolutionMode;
	private String savedText;
	private Object pendingState;







	/**
	 * The chosen side is set to index/mode 2 and then switched to 1 only when an answer exists.
	 * For example, a question with an answer ends at 1 and one without ends at 2.
	 */
	void showQuestionImage(final String scriptSource1) {
		if (this.autoPlayAudio) {
			// This reset runs before the null check, so it happens even when no question follows.
			this.imageLoader.displayImage("", this.mainPaintBg);
		} else {
			this.imageLoader.displayImage("", this.subPaintBg);
		}

		// A null question hides loading and returns without calling dispatchResult.
		if (this.currentQuestion == null) {
			this.getBaseHelper().hideLoading();
			return;
		}

		if (this.autoPlayAudio) {
			this.setMainPageIndex(2);
		} else {
			this.setPendingMode(2);
		}

		// The flag becomes true whenever getAnswer() is non-null; the answer's contents are not
		// checked.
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
				// Clears the state tied to the chosen side: mainAnswerState for the main page,
				// dataHandle for the pending one.
				this.setPaintMode2(false);
				if (this.autoPlayAudio) {
					this.setMainPageIndex(1);
					this.mainAnswerState = null;
				} else {
					this.setPendingMode(1);
					this.dataHandle = null;
				}
			}
			// If anything above throws, this call is skipped.
			this.dispatchResult(isAudioQuestion, null);
		} catch (Exception ex) {
			this.getBaseHelper().hideLoading();
		} finally {
			this.getBaseHelper().hideLoading();
		}
	}






















}
