/*
 * Gives an activity, or a fragment through its activity, one toolkit for dialogs, toasts, screen
 * orientation, HTTP client setup, broadcast receivers and session start-up. Most dialog and toast
 * calls wrap their work in runnables posted to a Handler on the main looper. They can be called
 * from any thread, and the work runs later on the UI thread. The direct methods, such as
 * showProgressDialog, dismissProgress and showSessionFinishDialog, run on the calling thread, so
 * they belong on the UI thread. checkSessionAndInit either sends the user to login, or loads the
 * title, registers the network, logout and offline-store receivers and then calls the host's
 * InitImpl; releaseProgress and unregisterReceivers undo that registration. A progress dialog
 * locks the orientation to the current screen orientation, and dismissing it restores the saved
 * default.
 */
package com.vallevel.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.BroadcastReceiver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Point;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.vallevel.api.EQLHelper;
import com.vallevel.core.cache.CertificateCache;
import com.vallevel.domain.OfflineCapableActivity;
import com.vallevel.standard.activity.R;
import com.loopj.android.http.PersistentCookieStore;
import com.loopj.android.http.RequestHandle;

import java.util.HashMap;

import org.androidannotations.api.builder.ActivityIntentBuilder;

public class ActivityHelper {

    /**
     * Static, so one map is shared by every helper in the process; hideEmptyTip reads the entry
     * keyed by the text of Toast.LENGTH_SHORT.
     */
    public static HashMap<String, Toast> toastCache = new HashMap<String, Toast>();
    /**
     * The indeterminate waiting dialog. A non-null value is what isProgressShowing reports, and
     * dismissProgress clears it after dismissing.
     */
    public ProgressDialog progressDialog;
    public Dialog dialog;
    public String title;
    /**
     * Set only in the logged-in branch of checkSessionAndInit, so it is null before that call or
     * after the user was sent to login.
     */
    public EQLApplication app;
    /**
     * The same ClickGuard instance as clickGuard and clickTracker, created in checkSessionAndInit.
     */
    public ClickGuard session;
    /** The names callers use for session (the click guard) and for title (the API root). */
    public ClickGuard clickGuard, clickTracker;
    /**
     * All four take the value of title each time loadTitle runs and are null before the first
     * call.
     */
    public String baseUrl, serverUrl, apiBaseUrl, courseBookLogoUrl;
    /** The application's switches (isNeedCheckSDCard, shouldFinishOnDismiss...). */
    public EQLApplication settings = EQLApplication.getInstance(), userState = settings;
    public String serverVersion = "";
    /**
     * Created lazily by getOfflineStore; read it through that getter, since the field may still be
     * null.
     */
    protected CertificateCache offlineStore;
    /**
     * Each of these three dialog fields is cleared by its dismiss method after dismissing.
     */
    AlertDialog warningDialog;
    AlertDialog errorDialog;
    AlertDialog infoDialog;
    Activity activity;
    private Fragment fragment;
    /**
     * Bound to the main looper, so every runnable posted through it runs on the UI thread in
     * posting order.
     */
    private Handler handler;
    /**
     * The horizontal 0 to 100 progress bar from showProgress(cancelListener), kept apart from
     * progressDialog.
     */
    private ProgressDialog busyDialog;

    /**
     * When positive, createHttpClient passes it to the client's setTimeout. It is set through
     * setRequestRetries or setTimeout, and zero leaves the client's default.
     */
    private int retryCount = 0;
    public RequestHandle requestHandle = null;
    /**
     * The orientation dismissProgress restores. Only activity helpers keep it; fragment helpers
     * read their activity's helper instead.
     */
    private int defaultOrientation = 0;
    protected int userOrientation = 0;
    protected int dialogStyle = 1;
    /**
     * Null means not registered. registerReceivers and unregisterReceivers test this so a receiver
     * is not registered or unregistered twice.
     */
    BroadcastReceiver netStateReceiver, broadcastReceiver;

    /**
     * The activity's main looper backs the handler, so posted UI work runs on the UI thread
     * whatever thread calls the helper.
     */
    public ActivityHelper(Activity activity) {
        this.activity = activity;
        handler = new Handler(this.activity.getMainLooper());
    }

    /**
     * The fragment must already be attached; if getActivity() returns null, creating the handler
     * throws a NullPointerException.
     */
    public ActivityHelper(Fragment fragment) {
        this.fragment = fragment;
        this.activity = fragment.getActivity();
        handler = new Handler(activity.getMainLooper());
    }

    /**
     * A fragment helper returns the fragment only if it implements the callbacks and never falls
     * back to the activity. A null result makes every host query below use its default instead.
     */
    final BaseActivityCallbacks getHost() {
        if (fragment != null) {
            if (fragment instanceof BaseActivityCallbacks) {
                return (BaseActivityCallbacks) fragment;
            }
        } else {
            if (activity != null && activity instanceof BaseActivityCallbacks) {
                return (BaseActivityCallbacks) activity;
            }
        }
        return null;
    }

    public int getDisplayMode() {
        return AppUtils.getDisplayMode(activity);
    }

    /**
     * Builds a new client on each call. A positive retryCount becomes its timeout, and a null
     * store leaves cookie handling at the client's default.
     */
    public ApiClient2 createHttpClient(PersistentCookieStore store) {

        ApiClient2 httpClient = new ApiClient2(activity);

        if (retryCount > 0) {
            httpClient.setTimeout(retryCount);
        }

        if (store != null) {
            httpClient.setCookieStore(store);
        }
        return httpClient;
    }

    /**
     * true attaches the application's shared cookie store so requests carry the logged-in session;
     * false passes null, and no store is set.
     */
    public ApiClient2 createClient(boolean b) {
        PersistentCookieStore store = b ? EQLApplication.getInstance().getCookieStore() : null;
        return createHttpClient(store);
    }

    //region Dialog methods
    public void setOrientation(int orientation) {
        // Comparing first means an unchanged value sends no new orientation request to the
        // activity.
        if (orientation != activity.getRequestedOrientation()) {
            activity.setRequestedOrientation(orientation);
        }
    }

    /**
     * Status 0 or 408 counts as a timeout: silent mode throws so the caller can react, otherwise a
     * warning with request_error1 is posted. Any other code, for example 500 or -1, posts
     * request_error2 and never throws.
     */
    public void showNetworkError(int errorCode, boolean silent) throws NetworkNotStableException {

        if (errorCode == 0 || errorCode == 408) {
            //time out
            if (silent) {
                throw new NetworkNotStableException();
            }
            showDialogPost(activity.getResources().getString(R.string.dialog_warning), activity.getResources().getString(R.string.request_error1));
        } else {
            showDialogPost(activity.getResources().getString(R.string.dialog_warning), activity.getResources().getString(R.string.request_error2));
        }
    }

    public void showProgress(DialogInterface.OnCancelListener cancelListener) {

        // Any previous busy dialog is dropped first, so at most one exists.
        dismissBusyDialog();

        try {
            // A finishing activity cannot show a dialog, so nothing is created.
            if (activity.isFinishing()) return;

            busyDialog = new ProgressDialog(activity);

            if (!activity.isFinishing()) {
                // Determinate horizontal style starting at 0; setProgressValue moves it later.
                busyDialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
                busyDialog.setProgress(0);
                busyDialog.setIndeterminate(false);
                busyDialog.setCancelable(true);
                // The back key cancels the dialog and calls cancelListener, but touches outside it
                // do not.
                busyDialog.setCanceledOnTouchOutside(false);
                busyDialog.setOnCancelListener(cancelListener);
                // The immersive helpers run in order around show(): prepare before it, then apply
                // and complete on the now-visible window.
                AppUtils.prepareImmersive(busyDialog.getWindow());
                busyDialog.show();
                AppUtils.applyImmersive(busyDialog.getWindow());
                AppUtils.completeImmersive(busyDialog.getWindow());
            }
        } catch (Exception e) {

        }
    }

    /**
     * RetryDialogRunnable builds and shows the dialog later on the UI thread, so this returns
     * before anything appears.
     */
    public void showRetryDialog(final DialogInterface.OnClickListener onClickListener) {
        handler.post(new RetryDialogRunnable(this, onClickListener));
    }

    public void showConfirmDialog(final DialogInterface.OnClickListener yesListener, final DialogInterface.OnClickListener noListener) {
        // Like showRetryDialog, the confirm dialog is built later on the UI thread, here by
        // ConfirmDialogTask.
        handler.post(new ConfirmDialogTask(this, yesListener, noListener));
    }

    /**
     * Uses the orientation saved under "defaultOrientation" when present. Without it, the
     * activity's currently requested orientation becomes the default.
     */
    public void restoreSavedOrientation(Bundle savedInstanceState) {
        if (!tryRestoreOrientation(savedInstanceState)) {
            setDefaultOrientation(activity.getRequestedOrientation());
        }
    }

    /**
     * Places the image by matrix inside the share of screen height that its LinearLayout weight
     * gives it, assuming the full screen width. The parent must be a LinearLayout whose children
     * all use LinearLayout params. Any exception, such as a null drawable, falls back to
     * CENTER_INSIDE with no matrix.
     */
    public void scaleImageToFit(ImageView imageView) {

        if (imageView != null) {
            try {
                Drawable drawable = imageView.getDrawable();
                int imgWidth = drawable.getIntrinsicWidth();
                int imgHeight = drawable.getIntrinsicHeight();

                float weight = 0, totalWeight = 0;
                LinearLayout layout = (LinearLayout) imageView.getParent();
                // Sums every sibling's weight and takes this view's own by matching id; if
                // siblings share the id, the last match wins.
                for (int q = 0; q < layout.getChildCount(); q++) {
                    View v = layout.getChildAt(q);
                    LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) v.getLayoutParams();
                    totalWeight += params.weight;
                    if (v.getId() == imageView.getId()) {
                        weight = params.weight;
                    }
                }

                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                int displayWidth = metrics.widthPixels;
                int displayHeight = metrics.heightPixels;

                int availWidth = displayWidth - imageView.getPaddingLeft() - imageView.getPaddingRight();
                // Example: a 1920 px high display, weight 1 of a total of 2 and no padding gives
                // availHeight = 960.
                int availHeight = (int) (weight / totalWeight * displayHeight) - imageView.getPaddingTop() - imageView.getPaddingBottom();

                float scale;
                float dx = 0, dy = 0;

                // An image shorter than its slot keeps its natural size and is centred both ways.
                // Otherwise it is scaled to the slot height, centred horizontally and top-aligned,
                // because dy stays 0.
                if (availHeight > imgHeight) {
                    scale = 1;
                    dx = (availWidth - imgWidth) * 0.5f;
                    dy = (availHeight - imgHeight) * 0.5f;
                } else {
                    // Example: an 800x1200 image in a 1080x960 slot gives scale 0.8 and dx = (1080
                    // - 640) / 2 = 220.
                    scale = (float) availHeight / imgHeight;
                    dx = (availWidth - scale * imgWidth) * 0.5f;
                }

                // shifts the image left by 4% of its scaled width
                float dst = scale * imgWidth * 0.04f;
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);
                // Adding 0.5 before the int cast rounds non-negative values to the nearest pixel.
                // In the example, dst = 0.8 * 800 * 0.04 = 25.6, so bias = (int)(220.5 - 25.6) =
                // 194 and y = 0.
                int bias = (int) (0.5f + dx - dst);
                int y = (int) (0.5f + dy);
                matrix.postTranslate(bias, y);
                imageView.setImageMatrix(matrix);
                imageView.setScaleType(ImageView.ScaleType.MATRIX);
            } catch (Exception e) {
                imageView.setImageMatrix(null);
                imageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            }
        }
    }

    public void scheduleEnd(final EndListener listener) {
        // EndRunnable calls the listener one second (1000 ms) after this call.
        handler.postDelayed(new EndRunnable(this, listener), 1000);
    }

    public void showToast(final String message) {
        handler.post(new ToastRunnable(this, message));
    }

    /**
     * Uses the same toast runnable, with the int passed along with the message.
     */
    public void showMessageWithCode(final String str, final int i) {
        handler.post(new ToastRunnable(this, str, i));
    }

    public void showAlert(final String title, final String message) {
        // The message dialog is built later on the UI thread by MessageDialogTask.
        handler.post(new MessageDialogTask(this, title, message));

    }

    /**
     * Shows the non-cancelable waiting dialog, not an alert; it stays until dismissProgress runs.
     */
    public void showMessage(final String title, final String message) {

        showProgressDialog(title, message, false);
    }

    public void showStyledDialog(String title, String msg, int backgroundId, int menuId, boolean flag) {

        // Reloads the title and the URL fields it sets once the styled dialog has been requested.
        AppUtils.showStyledDialog(title, msg, backgroundId, menuId, flag, activity);
        loadTitle();
    }

    public void showOptionDialog(final String message, final String btnText, final DialogInterface.OnClickListener onClickListener) {
        handler.post(new OptionDialogRunnable(this, message, btnText, onClickListener));
    }

    /**
     * Mind the order: the "no" text and listener come before the "yes" ones.
     */
    public void showTwoButtonDialog(final String title, final String message, final String no, final String yes, final DialogInterface.OnClickListener noListener, final DialogInterface.OnClickListener yesListener) {
        handler.post(new TwoButtonDialogRunnable(this, title, message, no, yes, noListener, yesListener));
    }

    public void showCancelableTwoButtonDialog(final String title, final String message, final String btn1Text, final String btn2Text,
                                              final DialogInterface.OnClickListener btn1Listener, final DialogInterface.OnClickListener btn2Listener,
                                              final boolean cancelable) {
        // The cancelable flag travels with the texts and listeners into the posted runnable.
        handler.post(new CancelableTwoButtonDialogRunnable(this, title, cancelable, message, btn1Text, btn1Listener, btn2Text, btn2Listener));
    }

    public void showInfoDialog(String message, String btnMsg, String title, String btn2Msg, boolean cancelable) {
        // Unlike the posted dialogs, this calls AppUtils.showInfoDialog at once on the calling
        // thread.
        AppUtils.showInfoDialog(message, btnMsg, title, btn2Msg, cancelable, activity);
    }

    /**
     * Runs on the calling thread. It first dismisses any current dialog, so the usual path builds
     * a fresh one. The else branch runs only when that dismiss threw before clearing the field.
     */
    public void showProgressDialog(String title, String message, boolean cancelable) {
        dismissProgress();
        try {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(activity);
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setIndeterminate(true);
                progressDialog.setCancelable(cancelable);
                // The real cancel listener is installed only after show() below.
                progressDialog.setOnCancelListener(null);
                if (isNavigationBarHidden()) {
                    AppUtils.prepareImmersive(progressDialog.getWindow());
                }
                // Shown before setContentView, because AlertDialog-based dialogs install their own
                // layout when first shown and would replace a layout set earlier.
                progressDialog.show();
                progressDialog.getWindow().setBackgroundDrawable(
                        new ColorDrawable(Color.TRANSPARENT));
                // The custom layout replaces the standard progress views, so the message is
                // written into progressText below rather than through setMessage.
                progressDialog.setContentView(R.layout.progressdialog);
                // CancelRequestListener handles cancelling, which is only possible when cancelable
                // is true.
                progressDialog.setOnCancelListener(new CancelRequestListener(this));
            } else {
                progressDialog.setTitle(title);
                progressDialog.setMessage(message);
                progressDialog.setCancelable(cancelable);
                if (isNavigationBarHidden()) {
                    AppUtils.prepareImmersive(progressDialog.getWindow());
                }
                progressDialog.show();
            }
            if (isNavigationBarHidden()) {
                AppUtils.applyImmersive(progressDialog.getWindow());
                AppUtils.completeImmersive(progressDialog.getWindow());
            }
            TextView txtMsg = (TextView) progressDialog.getWindow().findViewById(R.id.progressText);
            // A null or empty message hides the text view so no blank row remains.
            if (message != null && !message.equals("")) {
                txtMsg.setText(message);
                txtMsg.setVisibility(View.VISIBLE);
            } else {
                txtMsg.setText("");
                txtMsg.setVisibility(View.GONE);
            }
            // Locks the orientation to the screen's current one while the dialog shows;
            // dismissProgress restores the saved default.
            setOrientation(AppUtils.getScreenOrientation(this.activity));
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void scheduleProgress(String title, String message, boolean cancelable, final boolean isHorizontal, final ViewGroup.LayoutParams layoutParam, final int progressWidth, final EndListener endListener) {
        // Posts LoadingDialogTask, given isHorizontal and endListener, after a 500 ms delay.
        handler.postDelayed(new LoadingDialogTask(this, isHorizontal, endListener), 500);
    }

    /**
     * Shows a full-screen end-of-session dialog. Any waiting dialog is dismissed first, nothing is
     * shown for a finishing activity, and any exception is printed and swallowed.
     */
    public void showSessionFinishDialog(final boolean isHorizontal, final boolean isPortrait, final ViewGroup.LayoutParams layoutParam, final int progressWidth, final boolean showReviewBtn, final boolean showExportBtn, final View.OnClickListener endListener) {
        dismissProgress();
        try {

            if (activity.isFinishing()) {
                return;
            }
            // Shown before setContentView for the same reason as in showProgressDialog; the
            // transparent window background lets the layout's own background show.
            final Dialog mDialog = new AlertDialog.Builder(activity, R.style.Dialog_NotTitle).create();
            final Window mWindow = mDialog.getWindow();
            AppUtils.prepareImmersive(mWindow);
            mWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            mDialog.show();
            AppUtils.applyImmersive(mWindow);
            AppUtils.completeImmersive(mWindow);

            mDialog.setCancelable(true);
            mDialog.setCanceledOnTouchOutside(false);

            // isPortrait picks the layout, and layoutParam is then applied to that layout's
            // mainLayout view.
            if (!isPortrait) {
                mDialog.setContentView(R.layout.progress_dialog_lesson_finish_horizontal_v4);
            } else {
                mDialog.setContentView(R.layout.progress_dialog_lesson_finish_portrait_v3);
            }
            mWindow.findViewById(R.id.mainLayout).setLayoutParams(layoutParam);

            TextView txtSessionFinish = (TextView) mWindow.findViewById(R.id.mTextSessionFinish);
            txtSessionFinish.setText(AppUtils.getString(R.string.session_finish_title, activity));

            Button btnContents = (Button) mWindow.findViewById(R.id.mBtnContents);
            Button btnExit = (Button) mWindow.findViewById(R.id.mBtnExit);
            Button btnReview = (Button) mWindow.findViewById(R.id.mBtnResult);
            Button btnExportAns = (Button) mWindow.findViewById(R.id.mBtnExportAnswer);
            Typeface tfContext = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoHeavy.ttf");
            Typeface tfButtons = Typeface.createFromAsset(activity.getAssets(), "fonts/LatoSemibold.ttf");
            btnContents.setTypeface(tfButtons);
            btnExit.setTypeface(tfButtons);
            btnReview.setTypeface(tfButtons);
            btnExportAns.setTypeface(tfButtons);
            txtSessionFinish.setTypeface(tfContext);

            // Each button gets its own FinishDialogClickListener, bound to the same dialog and
            // endListener.
            btnContents.setOnClickListener(new FinishDialogClickListener(this, mDialog, endListener));
            btnExit.setOnClickListener(new FinishDialogClickListener(this, mDialog, endListener));

            mWindow.findViewById(R.id.mResultBtnLayout).setVisibility(showReviewBtn ? View.VISIBLE : View.GONE);
            btnReview.setOnClickListener(new FinishDialogClickListener(this, mDialog, endListener));

            // The export row shows only when it is requested and the review row is hidden, so the
            // two rows are never visible together.
            mWindow.findViewById(R.id.mResultExportAnswerLayout).setVisibility((showExportBtn && !showReviewBtn) ? View.VISIBLE : View.GONE);
            btnExportAns.setOnClickListener(new FinishDialogClickListener(this, mDialog, endListener));

            WindowManager.LayoutParams params = mDialog.getWindow().getAttributes();
            Point size = AppUtils.getScreenSize(activity);
            // Sizes the window to the whole screen for the chosen orientation. Example: a
            // 1080x1920 screen gives 1920 wide by 1080 high in landscape, and 1080 by 1920 in
            // portrait.
            if (!isPortrait) {
                params.width = Math.max(size.x, size.y);
                params.height = Math.min(size.x, size.y);
            } else {
                params.height = Math.max(size.x, size.y);
                params.width = Math.min(size.x, size.y);
            }
            mDialog.getWindow().setAttributes(params);
            setOrientation(AppUtils.getScreenOrientation(this.activity));

        } catch (Exception ex) {

            ex.printStackTrace();
        }
    }

    /**
     * Passes silent=false, so showNetworkError takes a dialog branch and never throws here; the
     * catch only satisfies the checked exception.
     */
    public void showNetworkErrorSilently(int statusCode) {
        try {
            showNetworkError(statusCode, false);
        } catch (NetworkNotStableException e) {

        }
    }

    /**
     * Changes only the text row of an existing waiting dialog and does nothing when there is none.
     * A null or empty message hides the row.
     */
    public void updateProgressMessage(String message) {
        try {
            if (progressDialog != null) {
                TextView txtMsg = (TextView) progressDialog.getWindow().findViewById(R.id.progressText);
                int visibility;
                if (TextUtils.isEmpty(message)) {
                    txtMsg.setText("");
                    visibility = View.GONE;
                } else {
                    txtMsg.setText(message);
                    visibility = View.VISIBLE;
                }
                txtMsg.setVisibility(visibility);
            }
        } catch (Exception ex) {
        }
    }

    /**
     * Same posting path as showAlert: the message dialog is built later on the UI thread.
     */
    public void showDialogPost(final String title, final String message) {
        handler.post(new MessageDialogTask(this, title, message));
    }

    public interface EndListener {
        void end();
    }

    protected boolean isImmersiveAllowed() {
        return true;
    }

    /**
     * Returns false when there is no bundle or no saved key and leaves the default untouched, so
     * the caller can pick a fallback.
     */
    public boolean tryRestoreOrientation(Bundle savedInstanceState) {
        if (savedInstanceState == null || !savedInstanceState.containsKey("defaultOrientation")) {
            return false;
        }
        int savedOrientation = savedInstanceState.getInt("defaultOrientation");
        setDefaultOrientation(savedOrientation);
        return true;
    }

    /**
     * In the business edition, looks for a string resource named like the given one plus
     * "_business", for example hello becomes hello_business, and returns its id if it exists.
     * getIdentifier returns 0 when nothing is found; then, and outside the business edition, the
     * original id is returned.
     */
    public int resolveBusinessString(int stringId) {
        if (EQLApplication.getInstance().isBusinessEdition()) {
            Resources rs = activity.getResources();
            String label = rs.getResourceName(stringId);
            String businessName = label + "_business";
            int businessLabel = rs.getIdentifier(businessName, "string", activity.getPackageName());
            if (businessLabel != 0) {
                return businessLabel;
            }
        }
        return stringId;
    }

    /**
     * Writes the value that tryRestoreOrientation reads back under the same key.
     */
    public void saveOrientation(Bundle outState) {
        outState.putInt("defaultOrientation", getCurrentOrientation());
    }
    //endregion

    protected boolean isNavigationBarHidden() {
        // Without a host, the navigation bar counts as visible, so the immersive calls in
        // showProgressDialog are skipped.
        if (getHost() != null) {
            return getHost().canHideNavigationBar();
        }
        return false;
    }

    public void hideSoftInput() {
        AppUtils.hideSoftInput(activity);
    }

    /**
     * Stores the value createHttpClient passes to setTimeout for clients built afterwards; clients
     * already built keep theirs.
     */
    public void setRequestRetries(int i) {
        retryCount = i;
    }

    public void onBaseReady() {

    }

    public void closeAll() {
        // Closing happens later on the UI thread inside CloseAllRunnable.
        handler.post(new CloseAllRunnable(this));
    }

    public void dismissBusyDialog() {
        try {
            if (busyDialog != null) {
                // Resets the bar to 0 before dismissing. Clearing the field afterwards lets the
                // next showProgress create a new dialog.
                busyDialog.setProgress(0);
                busyDialog.dismiss();
                busyDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public void setDefaultOrientation(int orientation) {

        // Ignored for fragment helpers, since getCurrentOrientation delegates to the activity's
        // helper for them.
        if (fragment == null) {
            defaultOrientation = orientation;
        }
    }

    public void hideLoading() {
        // Posted, unlike dismissDialog, which runs the same runnable directly on the caller's
        // thread.
        handler.post(new DismissDialogRunnable(this));
    }

    public void setProgressValue(int value) {
        try {
            if (busyDialog != null) {
                // Values over 100 are clamped to 100, the bar's maximum; any other value goes to
                // setProgress as it is.
                if (value > 100) {
                    busyDialog.setProgress(100);
                } else {
                    busyDialog.setProgress(value);
                }
            }
        } catch (Exception e) {

        }
    }

    public void dismissErrorDialog() {
        try {
            if (errorDialog != null) {
                errorDialog.dismiss();
                errorDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public void dismissWarningDialog() {
        try {
            if (warningDialog != null) {
                warningDialog.dismiss();
                warningDialog = null;
            }
        } catch (Exception e) {

        }
    }

    public void resetView() {
        // Posts ResetViewRunnable; reset, resetViews and resetState all end here.
        handler.post(new ResetViewRunnable(this));
    }

    public void dismissProgress() {
        try {
            if (progressDialog != null) {
                // Restores the default orientation that showProgressDialog overrode. The field is
                // cleared only after dismiss succeeds.
                setOrientation(getCurrentOrientation());
                progressDialog.dismiss();
                progressDialog = null;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    public void dismissInfoDialog() {
        try {
            if (infoDialog != null) {
                infoDialog.dismiss();
                infoDialog = null;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Created on first use; later calls return the same instance.
     */
    CertificateCache getOfflineStore() {

        if (offlineStore == null) {
            offlineStore = new CertificateCache(activity);
        }
        return offlineStore;
    }

    public int getCurrentOrientation() {
        if (fragment == null) {
            return defaultOrientation;
        }

        // A fragment helper reads its activity's helper, so the activity must be an
        // OfflineCapableActivity or this cast throws ClassCastException.
        return ((OfflineCapableActivity) activity).getHelper().getCurrentOrientation();
    }

    protected void loadTitle() {
        // Every URL field gets the same string as title.
        title = EQLApplication.getInstance().getAppTitle(this.activity);
        baseUrl = serverUrl = apiBaseUrl = courseBookLogoUrl = title;
    }

    public boolean isProgressShowing(){
        // Reports the field only, not whether the dialog is on screen. releaseProgress leaves the
        // field set, so this still returns true after that call.
        return progressDialog != null;
    }

    /**
     * Dismisses the waiting dialog without clearing progressDialog, then unregisters the receivers
     * and releases the offline store.
     */
    public void releaseProgress(){
        try {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        } catch (Exception ex) {
        }

        this.unregisterReceivers();
    }

    public void goOffline() {
        EQLApplication.getInstance().enterOfflineMode(activity);
        // Without a host, the offline service check defaults to true.
        AppUtils.startOfflineMode(activity, getHost() != null ? getHost().canCheckOfflineService() : true);
    }

    protected void registerReceivers() {

        // Each receiver is created and registered only while its field is null, so repeated calls
        // do not register a second copy.
        if (netStateReceiver == null) {

            netStateReceiver = new NetStateChangeReceiver(this);

            // The action strings come from NetStateReceiver and AppUtils for this activity, so
            // senders must build them the same way.
            IntentFilter intentFilter = new IntentFilter(NetStateReceiver.getOfflineAction(activity));
            activity.registerReceiver(netStateReceiver, intentFilter);
        }

        if (broadcastReceiver == null) {

            broadcastReceiver = new LogoutReceiver(this);

            IntentFilter logoutFilter = new IntentFilter(AppUtils.getLogoutAction(activity));
            activity.registerReceiver(broadcastReceiver, logoutFilter);
        }

        // Sets the callback only when none is set, so a callback installed earlier is kept.
        if (getOfflineStore().callback == null) {
            getOfflineStore().setCallback(new OfflineStoreCallback(this));
        }
    }

    public void reloadTitle() {
        loadTitle();
    }

    /**
     * Uses the same action that registerReceivers listens for, so every registered LogoutReceiver,
     * this helper's included, gets it.
     */
    protected void sendLogoutBroadcast(){

        Intent intent = new Intent(AppUtils.getLogoutAction(activity));
        activity.sendBroadcast(intent);
    }

    public void scheduleFinish() {
        // Posts the OfflineDialog runnable to run on the UI thread.
        handler.post(new OfflineDialog(this));
    }

    public void scheduleRefresh() {
        handler.post(new RefreshRunnable(this));
    }

    /**
     * Must run before the methods that need app, session or title. The cookie check applies when
     * the host asks for it or there is no host. A missing cookie store then means no login: the
     * login screen starts with CLEAR_TOP, and this activity finishes.
     */
    public void checkSessionAndInit() {

        boolean checkCookie = getHost() != null ? getHost().NeedCheckCookie() : true;
        if (checkCookie && EQLApplication.getInstance().getCookieStore() == null) {
            ActivityIntentBuilder builder = ((EQLApplication) activity.getApplication()).getLoginIntentBuilder(activity);
            builder.flags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            builder.start();
            activity.finish();
        } else {
            EQLHelper.attachBaseContext(activity);
            // One ClickGuard object backs all three fields.
            session = clickGuard = clickTracker = new ClickGuard();
            app = (EQLApplication) activity.getApplicationContext();
            loadTitle();
            // Asks the window to keep the soft keyboard hidden.
            activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
            registerReceivers();

            // Host initialisation runs last, after the title, receivers and offline callback are
            // in place.
            if (getHost() != null) {
                getHost().InitImpl();
            }
        }
    }

    /**
     * The receiver fields are cleared, so a second call skips them and a later
     * registerReceivers registers them again.
     */
    protected void unregisterReceivers() {
        if (netStateReceiver != null) {
            activity.unregisterReceiver(netStateReceiver);
            netStateReceiver = null;
        }

        if (broadcastReceiver != null) {
            activity.unregisterReceiver(broadcastReceiver);
            broadcastReceiver = null;
        }

        // Runs even when no receiver was registered; getOfflineStore first creates the store if
        // needed.
        getOfflineStore().release();
    }

    //region other names callers use for the members above
    public ApiClient2 createApiClient(boolean keepCookie) { return createClient(keepCookie); }
    /**
     * These aliases forward unchanged: store forms go through createHttpClient, boolean forms
     * through createClient.
     */
    public ApiClient2 createRequest(PersistentCookieStore store) { return createHttpClient(store); }
    public ApiClient2 getApiClient(PersistentCookieStore store) { return createHttpClient(store); }
    public ApiClient2 getApiClient(boolean keepCookie) { return createClient(keepCookie); }
    public ApiClient2 client(PersistentCookieStore store) { return createHttpClient(store); }
    public ApiClient2 getHttpClient(PersistentCookieStore store) { return createHttpClient(store); }
    public ApiClient2 getHttpClient(boolean keepCookie) { return createClient(keepCookie); }
    public void hideSoftKeyboard() { hideSoftInput(); }

    /** Logging out: the login and its cookies are dropped. */
    public void clearSession() { EQLApplication.getInstance().resetLoginState(activity); }
    /**
     * Runs the given runnable later on the UI thread through the main-looper handler.
     */
    public void post(Runnable runnable) { handler.post(runnable); }
    public void showToast(String message, int duration) { handler.post(new ToastRunnable(this, message, duration)); }
    public void showAlertDialog(String title, String message) { showAlert(title, message); }

    public void showAlertDialogWithOkCancel(String title, String message, String okText, String cancelText,
                                            DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        showCancelableTwoButtonDialog(title, message, okText, cancelText, okListener, cancelListener, cancelable);
    }

    public void showConfirmDialog(String title, String message, String okText, String cancelText,
                                  DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener) {
        // The arguments are reordered because showTwoButtonDialog takes the negative text and
        // listener first.
        showTwoButtonDialog(title, message, cancelText, okText, cancelListener, okListener);
    }

    public void showProgressDialog(String title, String message) { showProgressDialog(title, message, false); }
    public void showProgress(String title, String message) { showProgressDialog(title, message, false); }
    /**
     * Empty title and message, so the text row is hidden.
     */
    public void showProgress() { showProgressDialog("", "", false); }
    public void showLoading() { showProgressDialog("", "", false); }
    public void showLoading(String title, String message) { showProgressDialog(title, message, false); }
    public void showWaiting(String title, String message) { showProgressDialog(title, message, false); }
    public void hideProgress() { dismissProgress(); }
    public void dismissLoading() { dismissProgress(); }
    public void finishLoading() { dismissProgress(); }
    public void stopLoading() { dismissProgress(); }
    public void finishRefresh() { dismissProgress(); }
    public void dismissProgressDialog() { dismissProgress(); }
    public void dismissWaiting() { dismissProgress(); }
    public void hideLoadingView() { dismissProgress(); }
    public void dismissProgressNoUi() { dismissProgress(); }
    public void dismissDownloadProgress() { dismissBusyDialog(); }
    /**
     * Runs DismissDialogRunnable at once on the calling thread instead of posting it.
     */
    public void dismissDialog() { new DismissDialogRunnable(this).run(); }
    public void reset() { resetView(); }
    public void handleStatusCode(int statusCode) { showNetworkErrorSilently(statusCode); }
    public void showHttpError(int statusCode) { showNetworkErrorSilently(statusCode); }
    public void showStatusError(int statusCode) { showNetworkErrorSilently(statusCode); }
    public void showDialog(String title, String message) { showAlert(title, message); }
    public void showMessageDialog(String title, String message) { showAlert(title, message); }
    /**
     * Returns the business-edition variant of the string where one exists, otherwise the string
     * itself.
     */
    public String getLocalString(int stringId) { return activity.getString(resolveBusinessString(stringId)); }
    public String getLocalizedString(int stringId) { return getLocalString(stringId); }
    public int getOrientation() { return getCurrentOrientation(); }
    public int getScreenRatio() { return getDisplayMode(); }
    public void goBack() { activity.finish(); }
    public void updateOfflineState() { reloadTitle(); }
    /**
     * The value is stored through setRequestRetries and becomes the client timeout.
     */
    public void setTimeout(int millis) { setRequestRetries(millis); }
    public void showWaitingDialog(String title, String message) { showProgressDialog(title, message, false); }
    public void showProgress(String title, String message, boolean cancelable) { showProgressDialog(title, message, cancelable); }
    public void showBusy() { showProgress(); }
    public void hideWaiting() { dismissProgress(); }
    /**
     * Posts an alert with the generic internal-error texts.
     */
    public void showErrorDialog() { showAlert(activity.getString(R.string.error_dialog), activity.getString(R.string.error_app_internal)); }
    public ApiClient2 getClient(boolean keepCookie) { return createClient(keepCookie); }
    /**
     * Shows a single-button dialog with the OK text, built by OptionDialogRunnable.
     */
    public void showMessageDialog(String title, String message, DialogInterface.OnClickListener listener) {
        showOptionDialog(message, activity.getString(R.string.operation_ok), listener);
    }
    public void dismissWaitingDialog() { dismissProgress(); }
    public void showError(int statusCode) { showNetworkErrorSilently(statusCode); }
    /**
     * -1 is neither 0 nor 408, so this posts request_error2.
     */
    public void showError() { showNetworkErrorSilently(-1); }
    public void hideEmptyView() { hideEmptyTip(); }
    public void showOfflineView() { AppUtils.showOfflineToast(activity); }
    public void resetViews() { resetView(); }
    public void resetState() { resetView(); }
    public void closeProgress() { dismissProgress(); }
    public void hideKeyboard() { hideSoftInput(); }
    public void handleHttpError(int statusCode) { showNetworkErrorSilently(statusCode); }
    public void showErrorMessage(String title, String message) { showAlert(title, message); }
    public void showConfirm(String title, String message, String no, String yes,
                            DialogInterface.OnClickListener noListener, DialogInterface.OnClickListener yesListener) {
        showTwoButtonDialog(title, message, no, yes, noListener, yesListener);
    }
    public void showDialog(String title, String message, String btn1Text, String btn2Text,
                           DialogInterface.OnClickListener btn1Listener, DialogInterface.OnClickListener btn2Listener) {
        showTwoButtonDialog(title, message, btn1Text, btn2Text, btn1Listener, btn2Listener);
    }
    public void showDialog(String title, String message, String btn1Text, String btn2Text,
                           DialogInterface.OnClickListener btn1Listener, DialogInterface.OnClickListener btn2Listener, boolean cancelable) {
        showCancelableTwoButtonDialog(title, message, btn1Text, btn2Text, btn1Listener, btn2Listener, cancelable);
    }
    /**
     * The cancelable version of the confirm dialog; its arguments pass through in the same order.
     */
    public void showConfirmDialog(String title, String message, String okText, String cancelText,
                                  DialogInterface.OnClickListener okListener, DialogInterface.OnClickListener cancelListener, boolean cancelable) {
        showCancelableTwoButtonDialog(title, message, okText, cancelText, okListener, cancelListener, cancelable);
    }

    /** Title and message of the waiting dialog. */
    public void setTitles(String title, String message) {
        // Only the title needs this null check; updateProgressMessage does its own.
        if (progressDialog != null) {
            progressDialog.setTitle(title);
        }
        updateProgressMessage(message);
    }

    /** Remembers the position reached on an e-book page. */
    public void savePage(String page, int position) {
        // Stored in the private "PageRecord" preferences, keyed by page. apply() writes
        // asynchronously, and a later call for the same page overwrites the value.
        activity.getSharedPreferences("PageRecord", Activity.MODE_PRIVATE).edit().putInt(page, position).apply();
    }

    /**
     * A posted toast, as with showToast.
     */
    public void showEmptyTip() { showToast(activity.getString(R.string.message_loading_empty)); }

    public void hideEmptyTip() {
        // Cancels the toast cached under that key, if there is one; with no entry, nothing
        // happens.
        Toast toast = toastCache.get(Integer.toString(Toast.LENGTH_SHORT));
        if (toast != null) {
            toast.cancel();
        }
    }

    /** Asks before downloading content with internet links; continuing runs the listener. */
    public void showDialog(DialogInterface.OnClickListener listener) {
        // Calls dismissDialog first, then shows the prompt on the calling thread; nothing is shown
        // for a finishing activity.
        dismissDialog();
        if (activity.isFinishing()) {
            return;
        }
        // Cancel has no listener, so it only closes the dialog; the dialog that is shown is stored
        // in the dialog field.
        dialog = new AlertDialog.Builder(activity).setTitle(R.string.dialog_prompt)
                .setMessage(R.string.download_internet_link_info)
                .setPositiveButton(R.string.operation_continue, listener)
                .setNegativeButton(R.string.operation_cancel, null).show();
    }

    /**
     * An alias that shows the same download prompt.
     */
    public void requestLogin(DialogInterface.OnClickListener listener) { showDialog(listener); }
    //endregion
}
