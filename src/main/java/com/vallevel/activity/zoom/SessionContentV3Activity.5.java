/*
 * Sends start and stop commands to a background recorder service, saves the paint canvas to a file
 * for answer submission, and builds a numbered list of pending questions for paging. The shared
 * contentReady flag is cleared by startRecorderService and set again by stopRecorderService.
 * collectNumberedQuestions labels questions and sub-questions, and refreshAnswerList either opens
 * a page from the answer adapter or dismisses the progress dialog.
 */
package com.vallevel.activity.zoom;

import android.app.ActivityManager;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import com.vallevel.activity.view.FullDrawerLayout;
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.ApiClient;
import com.vallevel.core.FeatureConfig;
import com.vallevel.core.FilePickerLegacyHelper;
import com.vallevel.core.ImagePickerHelper;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.Answer;
import com.vallevel.domain.Question2;
import com.vallevel.domain.Recording;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.RecorderService;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.github.barteksc.pdfviewer.PDFView;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.concurrent.ScheduledFuture;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;

import org.androidannotations.annotations.Background;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONObject;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity
		implements KeyboardResizer.ResizeHost {














    String currentContentId;
    int designWidth;







    boolean fileUploadLayouted;





















    /**
     * contentReady is set before the check, so it changes even when no recorder runs; action_type
     * 3 is sent only to a running service.
     */
    void stopRecorderService() {
        contentReady = true;
        if (RecorderService.isRunning()) {
            Intent startIntent = new Intent(this, RecorderService.class);
            startIntent.putExtra("action_type", 3);
            startService(startIntent);
        }
    }


    /**
     * Runs on a background thread because writing the canvas to a file can be slow; the file path
     * is stored in answerMedia before submitAnswer(true) is called.
     */
    @Background
    void captureContentAlt() {
        String paintFilepath = mainPaintView.captureToFile(null, mainPaintBg);
        answerMedia = paintFilepath;

        submitAnswer(true);
    }


    /**
     * Registers the recorder broadcast receiver on every call, clears contentReady and refreshes
     * the recording UI before action_type 4 is sent, and only to a running service.
     */
    void startRecorderService() {
        IntentFilter mIntentFilter = new IntentFilter();
        mIntentFilter.addAction(RecorderService.getBroadcastAction(this));
        registerReceiver(getRecorderReceiver(), mIntentFilter);

        contentReady = false;

        updateRecordingUi();

        if (RecorderService.isRunning()) {
            Intent startIntent = new Intent(this, RecorderService.class);
            startIntent.putExtra("action_type", 4);
            startService(startIntent);
        }
    }






    /**
     * Walks the top-level questions and one level of sub-questions, keeping those that
     * isPendingQuestion accepts for the allowed types. Top-level labels are 1-based, so index 2
     * becomes "3". The second sub-question of that question becomes "3.2". Both kinds store the
     * parent index i. A null questionList gives an empty list.
     */
    List<Question2> collectNumberedQuestions() {
        List<Question2> contents = new ArrayList<>();
        if (questionList != null) {

            List<String> supportedTypes = getAllowedTypeNames();

            for (int i = 0; i < questionList.size(); i++) {
                Question2 k = questionList.get(i);

                if (isPendingQuestion(k, supportedTypes)) {
                    k.setNumberLabel(String.valueOf(i + 1));
                    k.setQuestionIndex(i);

                    contents.add(k);
                }

                // Sub-questions are checked even when their parent was not added, and
                // getSubQuestions must not return null here.
                List<Question2> contentSubs = k.getSubQuestions();
                if (contentSubs.size() > 0) {
                    for (int j = 0; j < contentSubs.size(); j++) {
                        Question2 k2 = contentSubs.get(j);

                        if (isPendingQuestion(k2, supportedTypes)) {
                            k2.setNumberLabel((i + 1) + "." + (j + 1));
                            k2.setQuestionIndex(i);

                            contents.add(k2);
                        }
                    }
                }
            }
        }
        return contents;
    }

    /**
     * Navigation is hidden first. With a non-empty adapter, the page at findNextValidIndex(-1) is
     * shown; otherwise only the progress dialog is dismissed.
     */
    void refreshAnswerList() {
        setNavigationVisible(false);

        if (answerAdapter != null && answerAdapter.getCount() > 0) {
            showPageAt(findNextValidIndex(-1));
        } else {
            getBaseHelper().dismissProgress();
        }
    }





















    /**
     * Always returns false here.
     */
    boolean canStartRecording() {
        return false;
    }









}
