/*
 * Shows a full-screen dialog that cannot be cancelled, summarizing a student's session test. While
 * the result is neither passed nor failed it shows a waiting message; otherwise it shows a title,
 * date, score and pass standard. The buttons close the dialog or, through SessionResultListener,
 * lead to feedback or a retry. A result button with no tag instead clears the student's answers on
 * the server through ApiClient2. postResult and postCallback run ShowResultTask or
 * AnswerSubmitTask on the main looper. Only one dialog is held at a time, because showResult
 * dismisses any earlier one first.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.vallevel.domain.SessionTestResult;
import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;

import java.util.Date;

public class SessionResultDialog {
    ActivityHelper apiHelper;
    SessionResultListener listener;
    /**
     * When true, showResult applies AppUtils window styling around show().
     */
    boolean useWindowStyle = true;
    Activity activity;
    Handler mainHandler;

    UserInfo2 student;
    Typeface italicFont, boldFont;


    public SessionResultDialog(Activity activity, ActivityHelper apiHelper, UserInfo2 student, SessionResultListener listener) {
        this.activity = activity;
        this.apiHelper = apiHelper;
        this.listener = listener;
        // Handler on the activity's main looper, used by postResult and postCallback.
        this.mainHandler = new Handler(activity.getMainLooper());
        this.student = student;

        this.italicFont = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoItalic.ttf");
        this.boldFont = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoBold.ttf");
    }

    /**
     * The dialog currently shown, or null; it is cleared by dismissDialog and by the dismiss
     * listener.
     */
    AlertDialog dialog;

    /**
     * Can be called when nothing is showing; exceptions from dismiss are swallowed.
     */
    public void dismissDialog() {
        try {
            if (dialog != null) {
                dialog.dismiss();
                dialog = null;
            }
        } catch (Exception e) {
        }
    }

    public void showResult(final SessionTestResult result, final String sessionId, final String lessonTitle) {
        // Any exception while building the dialog is swallowed by the outer catch, so a failure
        // shows nothing instead of crashing.
        try {
            // Dismisses the old dialog and resets apiHelper's view before the finishing and null
            // checks, so even an early return leaves no stale dialog.
            dismissDialog();
            apiHelper.resetView();
            if (activity.isFinishing() || result == null)
                return;
            dialog = new AlertDialog.Builder(activity, ResourceIds.StyleIds.Dialog_NotTitle).create();
            Window dialogWindow = dialog.getWindow();
            // prepareWindow runs before show(), while applyWindowStyle and finishWindowStyle run
            // after it; useWindowStyle gates both halves.
            if (getUseWindowStyle()) {
                AppUtils.prepareWindow(dialogWindow);
            }
            dialogWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            dialog.show();

            if (getUseWindowStyle()) {
                AppUtils.applyWindowStyle(dialogWindow);
                AppUtils.finishWindowStyle(dialogWindow);
            }

            // Back presses and outside taps cannot close the dialog, so only its buttons do.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            // The content layout is set after show(), and the views below are looked up through
            // the dialog window.
            dialog.setContentView(ResourceIds.LayoutIds.dialog_session_content_certificate_result);
            // Clearing the field on every dismissal path keeps dismissDialog from acting on an
            // already dismissed dialog.
            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    SessionResultDialog.this.dialog = null;
                }
            });

            ((TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mTitle)).setTypeface(italicFont);
            ((TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mTitle)).setText(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_summary, (Context) activity));
            dialogWindow.findViewById(ResourceIds.ViewIds.mBtnClose).setOnClickListener(new DismissClickListener(this));

            final TextView mBtnExit = (TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mBtnExit);
            final View mBtnExitLayout = dialogWindow.findViewById(ResourceIds.ViewIds.mBtnExitLayout);
            final TextView mBtnResult = (TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mBtnResult);
            final View mBtnResultLayout = dialogWindow.findViewById(ResourceIds.ViewIds.mBtnResultLayout);
            final View mBtnResultView1 = dialogWindow.findViewById(ResourceIds.ViewIds.mBtnResultView1);

            final TextView mInfoText = (TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mInfoText);
            final TextView mDateText = (TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mDateText);
            final TextView mScoreText = (TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mScoreText);
            final TextView mPassText = (TextView) dialogWindow.findViewById(ResourceIds.ViewIds.mPassText);

            mBtnExit.setText(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_back_lesson, (Context) activity));
            mBtnExit.setTypeface(italicFont);
            // Exit closes the dialog first, then tells the listener. Exceptions, such as from a
            // null listener, are swallowed.
            mBtnExitLayout.setOnClickListener((View v) -> {
                try {
                    dismissDialog();
                    listener.onClose();
                } catch (Exception ee1) {
                }
            });

            // Starts from the waiting layout, with only the info text shown and no result action;
            // the branches below reveal the rest.
            mInfoText.setVisibility(View.VISIBLE);
            mDateText.setVisibility(View.GONE);
            mScoreText.setVisibility(View.GONE);
            mPassText.setVisibility(View.GONE);
            mBtnResultLayout.setVisibility(View.GONE);
            mBtnResultView1.setVisibility(View.GONE);
            mBtnResult.setTag(null);

            // True only when the result is neither passed nor failed, which selects the waiting
            // message.
            boolean isResultValid = !(result.isPassed() || result.isFailed());
            if (isResultValid) {
                mInfoText.setText(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_waiting_score, (Context) activity));
                mDateText.setText("");
                mScoreText.setText("");
                mPassText.setText("");
            } else {
                mDateText.setVisibility(View.VISIBLE);
                mScoreText.setVisibility(View.VISIBLE);
                mPassText.setVisibility(View.VISIBLE);

                // A passed result gets a title filled with the student's full name and the lesson
                // title; otherwise a fixed title is shown.
                mInfoText.setText(result.isPassed() ? String.format(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_pass_title, (Context) activity), student.getFullName(), lessonTitle) : AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_no_pass_title, (Context) activity));
                mDateText.setText(String.format(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_pass_date, (Context) activity), AppUtils.formatDate(new Date())));
                mScoreText.setText(String.format(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_pass_score, (Context) activity), AppUtils.valueOrDefault(result.getScore(), "0"), AppUtils.valueOrDefault(result.getTotalScore(), "0")));
                // "%" is appended to whatever valueOrDefault returns, so a standard of 60 appears
                // as "60%".
                mPassText.setText(String.format(AppUtils.getString(ResourceIds.StringIds.activity_session_content_v3_session_pass_standard, (Context) activity), AppUtils.valueOrDefault(result.getPassStandard(), "0") + "%"));

                if (result.isPassed()) {
                    // Tag 1 routes the result button to feedback.
                    mBtnResult.setTag(1);
                    mBtnResult.setText(ResourceIds.StringIds.activity_session_content_v3_session_complete_results);
                    mBtnResultLayout.setVisibility(View.VISIBLE);
                    mBtnResultView1.setVisibility(View.VISIBLE);
                } else {
                    mBtnResult.setText(ResourceIds.StringIds.activity_session_content_v3_session_test_again);
                    // A failed result offers a retry (tag 2) only when canRetry() is true;
                    // otherwise the button stays hidden and its tag stays null.
                    if (result.canRetry()) {
                        mBtnResult.setTag(2);
                        mBtnResultLayout.setVisibility(View.VISIBLE);
                        mBtnResultView1.setVisibility(View.VISIBLE);
                    }
                }
            }

            mBtnResult.setTypeface(italicFont);
            mBtnResultLayout.setOnClickListener((View v1) -> {
                try {
                    // A null tag clears the answers on the server without closing the dialog. Tags
                    // 1 and 2 close it and call onFeedback or onRetry with the session id.
                    if (null == mBtnResult.getTag()) {
                        clearAnswers(sessionId);
                    } else {
                        dismissDialog();
                        switch ((int) mBtnResult.getTag()) {
                            case 1:
                                listener.onFeedback(sessionId);
                                break;
                            case 2:
                                listener.onRetry(sessionId);
                                break;
                        }
                    }
                } catch (Exception ee) {
                }
            });

            // Sizing runs last because it measures the title and button bars, which need the
            // content in place.
            adjustDialogSize();
        } catch (Exception ee2) {
        }
    }

    void clearAnswers(final String sessionId) {
        // The URL is apiHelper.title followed by the session and student ids, as in
        // api/Session/{session}/student/{student}/clearanswers.
        final String fullUrl = String.format(apiHelper.title + "api/Session/%1$s/student/%2$s/clearanswers", sessionId, student.getId());
        apiHelper.showMessage("", "");
        // An activity that provides a CookieStore gets a client built on that store; otherwise
        // createClient(false) is used.
        ApiClient2 client = ((activity instanceof CookieStoreProvider) ? apiHelper.createHttpClient(((CookieStoreProvider) activity).getCookieStore()) : apiHelper.createClient(false));
        // SubmitResponseHandler receives the outcome together with this dialog and the session id.
        client.postParams(fullUrl, null, new SubmitResponseHandler(this, sessionId));
    }

    public void sendFeedback(final String sessionId, final String content) {
        final String fullUrl = String.format(apiHelper.title + "api/Session/%1$s/student/%2$s/feedback", sessionId, student.getId());
        ApiClient2 client = ((activity instanceof CookieStoreProvider) ? apiHelper.createHttpClient(((CookieStoreProvider) activity).getCookieStore()) : apiHelper.createClient(false));
        // Sends an HTTP DELETE to the feedback URL. FeedbackResponseHandler receives the session
        // id and the content.
        client.delete(fullUrl, new FeedbackResponseHandler(this, sessionId, content));
    }

    public void setUseWindowStyle(boolean value) {
        this.useWindowStyle = value;
    }

    void postResult(final boolean isDeleted, final String sessionId, final SessionTestResult result, final String lessonTitle, final String certificateContent) {
        // Posting to mainHandler lets callers on any thread hand over a result, and ShowResultTask
        // then runs on the main thread.
        mainHandler.post(new ShowResultTask(this, isDeleted, result, lessonTitle, certificateContent, sessionId));
    }

    void postCallback(final boolean isDeleted, final String sessionId, final String certificateContent) {
        mainHandler.post(new AnswerSubmitTask(this, isDeleted, certificateContent, sessionId));
    }

    public boolean getUseWindowStyle() {
        return useWindowStyle;
    }

    /**
     * Stretches the dialog to the full screen size, then gives the body a minimum height that
     * fills the space left between the title bar and the button bar.
     */
    public void adjustDialogSize() {
        try {
            if (dialog != null) {
                Window dialogWindow = dialog.getWindow();
                WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
                Point size = AppUtils.getScreenSize(activity);
                params.width = size.x;
                params.height = size.y;

                dialog.getWindow().setAttributes(params);

                // measure(0, 0) uses UNSPECIFIED specs, so the measured height is the view's
                // natural height.
                dialogWindow.findViewById(ResourceIds.ViewIds.mTitleLayout).measure(0, 0);
                int headHeight = dialogWindow.findViewById(ResourceIds.ViewIds.mTitleLayout).getMeasuredHeight();
                headHeight += activity.getResources().getDimensionPixelSize(ResourceIds.DimenIds.session_content_result_padding2_v3);

                dialogWindow.findViewById(ResourceIds.ViewIds.mBtnLayout).measure(0, 0);
                int btnHeight = dialogWindow.findViewById(ResourceIds.ViewIds.mBtnLayout).getMeasuredHeight();

                View contentLayout = dialogWindow.findViewById(ResourceIds.ViewIds.mBodyLayout);
                float offSet = 40;
                float weightSum = 0;
                // body weight depends on orientation
                if (params.width > params.height) {
                    // Landscape uses weight 920 and portrait 300. The value becomes the body's
                    // layout weight and feeds the height formula below with the two 40 offsets.
                    weightSum = 320 + 600;
                } else {
                    weightSum = 100 + 200;
                }
                LinearLayout.LayoutParams lParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, weightSum);
                contentLayout.setLayoutParams(lParams);
                // The body gets weightSum/(weightSum + 80) of the screen height, minus the bars. A
                // landscape height of 1000 gives 1000*920/1000 = 920, and a portrait height of
                // 1900 gives 1900*300/380 = 1500, each before subtracting the head and button
                // heights.
                int contentHeight = (int) Math.floor(params.height * (weightSum / (weightSum + offSet + offSet)) - headHeight - btnHeight);
                dialogWindow.findViewById(ResourceIds.ViewIds.mContentLayout).setMinimumHeight(contentHeight);
            }
        } catch (Exception ee2) {
        }
    }

    public interface SessionResultListener {
        void onClose();

        void onRetry(String sessionId);

        void onFeedback(String sessionId);
    }
}
