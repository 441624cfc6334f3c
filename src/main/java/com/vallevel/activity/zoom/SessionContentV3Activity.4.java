package com.vallevel.activity.zoom;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import app.adapter.ItemListAdapter;
import app.adapter.ResultAdapter;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.core.zoom.SessionZoomBaseActivity;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder.SoundRecorderController;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import java.util.ArrayList;
import java.util.List;
import microsoft.aspnet.signalr.client.SignalRFuture;
import microsoft.aspnet.signalr.client.http.CookieCredentials;
import microsoft.aspnet.signalr.client.hubs.HubConnection;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionZoomBaseActivity implements KeyboardResizer.ResizeHost {

    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleTextV3;


    View.OnTouchListener touchListener;



    boolean isViewAnswer;








    boolean isNotReady;


    void initViews() {
        // Offline sessions show a status label in place of the upload label.
        if (offlineSession) {
            menuIpText.setText(getString(ResourceIds.StringIds.Status_Offline));
        } else {
            menuIpText.setText(String.format("(%1$s)", fileUploadLabel));
        }
        updateMainScreen(audioPlaying, false);

        if (sessionTitleText != null) {
            sessionTitleText.setText(sessionTitle);
        }
        if (sessionTitleTextV3 != null) {
            sessionTitleTextV3.setText(sessionTitle);
        }

        // The welcome text is shown only for the "Interactive" session type.
        welcomeInfo.setVisibility(mySessionType.equals("Interactive") ? View.VISIBLE : View.GONE);
        submitTool.setVisibility(View.INVISIBLE);
        menuContentTool.setVisibility(View.INVISIBLE);
        if (exitTool != null) {
            exitTool.setVisibility(View.INVISIBLE);
        }
        // The title and question index start fully transparent, presumably so later animations can
        // fade them in.
        if (sessionTitleTextV3 != null) {
            sessionTitleTextV3.setAlpha(0.0f);
        }
        questionIndexLayout.setAlpha(0.0f);
        sketchTool.setVisibility(View.INVISIBLE);
        preTool.setVisibility(View.INVISIBLE);

        String fullName = userInfo.getFullName();
        menuUserName.setText(fullName);
        if (menuUserName2 != null) {
            menuUserName2.setText(fullName);
        }
        sessionContentList.setLayoutManager(new LinearLayoutManager(this));
        sessionContentList.setAdapter(answerAdapter);
        answerAdapter.setOnItemClickListener(new ItemClickListener(this));

        // Animations are loaded once here and reused; each listener is bound to a single
        // animation.
        fileUploadBtnLayoutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.scale_out_in);

        inAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_in);
        inAnimation.setAnimationListener(new ChainedAnimationListener(new SlideInStartListener(this), null, null));

        contentLeftAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_out);
        contentLeftAnimation.setAnimationListener(new ChainedAnimationListener(null, new SlideTopOutEndListener(this), null));

        fadeAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_in);
        fadeAnimation.setAnimationListener(new ChainedAnimationListener(new StartListener(this), null, null));

        backOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_out);
        backOutAnimation.setAnimationListener(new ChainedAnimationListener(null, new SlideBottomOutEndListener(this), null));

        animation2 = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.begin_hide);
        animation2.setAnimationListener(new ChainedAnimationListener(null, new BeginHideEndListener(this), null));

        applyContentBackgrounds();
        setPaintColors();

        setToolbarVisible2(false);
        applyContentState(false, null);
        showMainSlide(true);
        initReopenViews();
        registerDialogReceiver();
        initSoundRecorder();
        lockDrawer();
        welcomeInfo.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.session_content_welcome_info, this));
        studentMenuTitle.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_menu, this));
        studentMenuTitle.setVisibility(View.INVISIBLE);
        updateSubmitVisibility(false, null);
        bindListeners();
        updateQuestionIndex();
        bindDragListeners();
    }

    void goToNextItem() {
        // cachedScale is used as the index into contentItems here; it is unboxed, so it must be
        // set before navigation or this throws.
        if (cachedScale + 1 < contentItems.size()) {
            cachedScale = cachedScale + 1;
            displayImage();
        } else {
            // At the last item the index is left unchanged and only a toast is shown.
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_last), 0);
        }
    }

    void goToPreviousItem() {
        // Index 0 is the lower bound; moving back from the first item only shows a toast.
        if (cachedScale > 0) {
            cachedScale = cachedScale - 1;
            displayImage();
        } else {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_first), 0);
        }
    }



    /**
     * Each visible WebView gets a hidden twin added behind it in the matching bottom layout,
     * sharing layout params and progress bar; tag_status marks which of the pair is shown.
     */
    void setupWebViews() {
        // Hardware acceleration is forced on the window before any WebView is configured.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED);
        mainWebView.setTag(ResourceIds.ViewIds.tag_color, 0);
        mainWebView.setTag(ResourceIds.ViewIds.tag_status, true);
        mainWebClient = setupWebView(mainWebView, mainWebLayout, new MainContentJsBridge(mainWebView), "main", mainWebProgress);
        hiddenMainWeb = new WebView(this);
        hiddenMainWeb.setId(ResourceIds.ViewIds.web_view1);
        hiddenMainWeb.setLayoutParams(mainWebView.getLayoutParams());
        hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_color, 0);
        hiddenMainWeb.setTag(ResourceIds.ViewIds.tag_status, false);
        mainBottomWebViewLayout.addView(hiddenMainWeb);
        leftWebClient = setupWebView(hiddenMainWeb, mainBottomWebViewLayout, new MainContentJsBridge(hiddenMainWeb), "main", mainWebProgress);
        subWebView.setTag(ResourceIds.ViewIds.tag_color, 0);
        subWebView.setTag(ResourceIds.ViewIds.tag_status, true);
        subWebClient = setupWebView(subWebView, subWebLayout, new SubContentJsBridge(subWebView), "sub", subWebProgress);
        answerWebView = new WebView(this);
        answerWebView.setId(ResourceIds.ViewIds.web_view2);
        answerWebView.setTag(ResourceIds.ViewIds.tag_color, 0);
        answerWebView.setTag(ResourceIds.ViewIds.tag_status, false);
        answerWebView.setLayoutParams(subWebView.getLayoutParams());
        subBottomWebViewLayout.addView(answerWebView);

        jsBridge = setupWebView(answerWebView, subBottomWebViewLayout, new SubContentJsBridge(answerWebView), "sub", subWebProgress);
        mainWebView.setOnTouchListener(touchListener);
        hiddenMainWeb.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        answerWebView.setOnTouchListener(touchListener);
        // Stores the initial scale as a percentage, e.g. a scale of 1.5 gives 150.
        actionIndex = (int) (mainWebView.getScale() * 100);
        // Web contents debugging only exists from KitKat on, and it follows the app's debuggable
        // flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebuggable(this));
        }
    }










    void clearSessionData() {
        if (questionList != null) {
            for (Question2 question : questionList) {
                resetItem(question);
                List<Question2> subQuestions = question.getSubQuestions();
                if (subQuestions != null) {
                    for (Question2 subItem : subQuestions) {
                        resetItem(subItem);
                    }
                }
            }
        }

        // After resetting every question and sub-question, the view moves to the first valid page,
        // searched from -1, only when the adapter has data.
        AnswerValidator.clearSessionStudentStatus();
        if (answerAdapter != null && answerAdapter.getDataCount() > 0) {
            int pageIndex = findNextValidIndex(-1);
            showPageAt(pageIndex);
        }
    }



    void applyLayoutMetrics() {
        boolean isPortraitOrientation = orientation == 1;
        // Without a top screen view its height counts as zero in the toolbar layout.
        int topHeight = mainScreenTop != null ? mainScreenTop.getLayoutParams().height : 0;
        getBaseHelper().layoutToolbarButtons(isPortraitOrientation, portrait, mainScreenLayout2.getLayoutParams(), topHeight,
                canShowResultButton(), shouldExportToSdCard(), new ToolbarButtonClickListener(this));
    }










}
