package com.vallevel.activity;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Handler;
import android.view.GestureDetector;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.webkit.JavascriptInterface;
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
import com.vallevel.activity.view.roundedimage.RoundedImageView;
import com.vallevel.core.ApiClient;
import com.vallevel.core.AppUtils;
import com.vallevel.core.KeyboardResizer;
import com.vallevel.core.SessionBaseActivity;
import com.vallevel.core.SessionResultDialog;
import com.vallevel.domain.ContentItem;
import com.vallevel.domain.Question2;
import com.vallevel.domain.RpcRequest;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.paint.EQ_PaintView;
import com.vallevel.standard.SoundRecorder;
import com.vallevel.standard.activity.ResourceIds;
import com.vallevel.standard.service.api.EQLServiceUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import microsoft.aspnet.signalr.client.hubs.HubProxy;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.ViewById;

@EActivity
public class SessionContentV3Activity extends SessionBaseActivity implements KeyboardResizer.ResizeHost
{

    private final class JsBridge extends BaseWebBridge
    {

        @JavascriptInterface
        public int audioPlayHandler()
        {
            // Returns 1 only when audio isn't blocked, the web view is ready, the sub content is
            // showing and the sound recorder is hidden. Every other case returns 0.
            return audioBlocked || !isWebViewReady(webView) || isMainContent ? 0 : isSoundRecordHidden() ? 1 : 0;
        }

        @JavascriptInterface
        public void loadUrl(String s)
        {
            if (!isWebViewReady(webView))
            {
                return;
            } else
            {
                // Loads into subWebView whichever bridge instance is calling, so pages in the
                // auxiliary view also navigate the sub view.
                loadUrlAsync(subWebView, null, s, true, false);
                return;
            }
        }

        JsBridge(WebView webview)
        {
            super(webview);
        }
    }


    @Click(resName = {
        "mContentLeft"
    })
    void onContentLeftClick()
    {
        scheduleDelayedTask();
    }

    /**
     * The empty handler still makes the body clickable, so taps on it are consumed and don't reach
     * the views behind it.
     */
    @Click(resName = {
        "mBodyLayout"
    })
    void onBodyLayoutClick()
    {
    }

    @Click(resName = {
        "mIVPaintAnswer_S"
    })
    void onPaintAnswerSelected()
    {
        applyPaintTypeLayout(true);
    }

    @Click(resName = {
        "mIVPaintAnswer_L"
    })
    void onPaintAnswerHidden()
    {
        applyPaintTypeLayout(false);
    }

    // Returns false when the current paint view is empty or has no background image;
    // otherwise clears the background image if the paint view asks for it.
    boolean checkPaintBackground()
    {
        if (isMainContent)
        {
            if (mainPaintView.isEmpty() || mainPaintBg.getDrawable() == null)
            {
                return false;
            }
            if (mainPaintView.resetBackground)
            {
                imageLoader.displayImage("", mainPaintBg);
            }
        } else
        {
            if (subPaintView.isEmpty() || subPaintBg.getDrawable() == null)
            {
                return false;
            }
            if (subPaintView.resetBackground)
            {
                imageLoader.displayImage("", subPaintBg);
            }
        }
        return true;
    }

    /**
     * The list is built once and cached. Later changes to getQuestionTypes() are not picked up,
     * and the fixed names are appended after the base types.
     */
    List<String> getAnswerableQuestionTypes()
    {
        if (questionTypeNames == null)
        {
            questionTypeNames = new ArrayList<>();
            questionTypeNames.addAll(getQuestionTypes());
            questionTypeNames.add(QuestionType.OpenEnded.name());
            questionTypeNames.add("questionTypeDrawing");
            questionTypeNames.add("questionTypeRecording");
            questionTypeNames.add("questionTypePage");
            questionTypeNames.add(QuestionType.Video.name());
            questionTypeNames.add(QuestionType.Game.name());
        }
        return questionTypeNames;
    }

    void sendStudentLogin()
    {
        if (hubConnection == null || hubProxy == null)
        {
            return;
        }
        // The check of studentLoggedIn and the send run under loginLock, so two concurrent calls
        // cannot both send StudentLogin.
        synchronized (loginLock)
        {
            if (!studentLoggedIn)
            {
                hubProxy.invoke("StudentLogin", new Object[] {
                    sessionId
                }).done(new SessionContentV3ActionRunnable(this)).onError(new SessionContentV3ErrorCallback(this));
            }
        }
    }

    void sendStudentLoginMessage()
    {
        // Does nothing unless the socket exists and g() reports true.
        if (webSocket == null || !webSocket.g())
        {
            return;
        }
        synchronized (loginLock)
        {
            if (!studentLoggedIn)
            {
                RpcRequest rpcrequest = new RpcRequest();
                rpcrequest.setMethod("StudentLogin");
                rpcrequest.setParams(new String[] {
                    sessionId
                });
                // studentLoggedIn is set only after the write returns. A failed write is swallowed
                // and leaves the flag false, so a later call retries.
                try
                {
                    webSocket.a(toPrettyJson(rpcrequest).getBytes());
                    studentLoggedIn = true;
                }
                catch (Exception exception) { }
            }
        }
    }

    void sendStudentLogout()
    {
        if (hubConnection == null || hubProxy == null)
        {
            return;
        } else
        {
            hubProxy.invoke("StudentLogout", new Object[] {
                sessionId
            }).done(new StudentLogoutDoneCallback(this)).onError(new StudentLogoutErrorCallback(this));
            return;
        }
    }

    void sendStudentLogoutMessage()
    {
        if (webSocket == null || !webSocket.g())
        {
            return;
        }
        RpcRequest rpcrequest = new RpcRequest();
        rpcrequest.setMethod("StudentLogout");
        rpcrequest.setParams(new String[] {
            sessionId
        });
        try
        {
            // The flag is cleared only if the logout frame was written. On failure it stays true.
            webSocket.a(toPrettyJson(rpcrequest).getBytes());
            studentLoggedIn = false;
        }
        catch (Exception exception) { }
    }

    /**
     * ebookIndex stays within 0 to size - 1. At either end, a toast is shown instead (duration 0
     * is the short length).
     */
    void nextEbookImage()
    {
        if (ebookIndex.intValue() + 1 < contentItems.size())
        {
            ebookIndex = Integer.valueOf(ebookIndex.intValue() + 1);
            showEbookImage();
            return;
        } else
        {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_last), 0);
            return;
        }
    }

    void prevEbookImage()
    {
        if (ebookIndex.intValue() > 0)
        {
            ebookIndex = Integer.valueOf(ebookIndex.intValue() - 1);
            showEbookImage();
            return;
        } else
        {
            getBaseHelper().showToast(getString(ResourceIds.StringIds.ebook_first), 0);
            return;
        }
    }

    /**
     * The image is loaded only when the main content is active, although the index still moves
     * when it is not.
     */
    void showEbookImage()
    {
        if (isMainContent.booleanValue())
        {
            imageLoader.displayImage(AppUtils.getImageUrl(contentItems.get(ebookIndex.intValue()).getPath()), ebookImageView, ebookLoadingListener);
        }
    }

    void clearPendingStudents()
    {
        // Locks on the list itself, the same monitor isQueueNotFull uses, so clearing and size
        // checks don't interleave.
        synchronized (pendingFiles)
        {
            pendingFiles.clear();
        }
    }

    boolean isQueueNotFull()
    {
        synchronized (pendingFiles)
        {
            // Returns true while the queue holds 0 to 3 entries, so a fourth entry can still be
            // added before it counts as full.
            return pendingFiles.size() <= 3;
        }
    }

    /**
     * Resets each question and only one level of sub-questions, then clears student status and
     * jumps to the first page that findNextIndex finds starting from -1.
     */
    void resetSessionState()
    {
        if (questionList != null)
        {
            for (Iterator<Question2> iterator = questionList.iterator(); iterator.hasNext();)
            {
                Question2 question2 = iterator.next();
                resetQuestion(question2);
                List<Question2> list = question2.getSubQuestions();
                if (list != null)
                {
                    Iterator<Question2> iterator1 = list.iterator();
                    while (iterator1.hasNext()) 
                    {
                        Question2 question2_1 = iterator1.next();
                        resetQuestion(question2_1);
                    }
                }
            }

        }
        sessionExtend.clearSessionStudentStatus();
        if (interactiveList != null && interactiveList.getCount() > 0)
        {
            showPage(findNextIndex(-1));
        }
    }

    /**
     * These getters create their helper on first use and reuse it after that. They are not
     * synchronized.
     */
    public EQLServiceUtils getServiceUtils()
    {
        if (serviceUtils == null)
        {
            serviceUtils = new EQLServiceUtils(this);
        }
        return serviceUtils;
    }

    ApiClient getSessionHelper()
    {
        if (downloader == null)
        {
            downloader = new ApiClient(this);
        }
        return downloader;
    }

    public SessionResultDialog getSessionManager()
    {
        if (resultDialog == null)
        {
            resultDialog = new SessionResultDialog(this, getBaseHelper(), settings, new SessionContentV3ResultListener(this));
        }
        return resultDialog;
    }

    /**
     * Always ends with "_". For example, session "abc" with question 12 gives "abc_12_", and with
     * no current question gives "abc_".
     */
    public String buildSessionKey()
    {
        StringBuilder stringbuilder;
        if (currentQuestion != null)
        {
            stringbuilder = new StringBuilder();
            stringbuilder.append(sessionId).append("_").append(currentQuestion.getId());
        } else
        {
            stringbuilder = new StringBuilder();
            stringbuilder.append(sessionId);
        }
        return stringbuilder.append("_").toString();
    }

    /**
     * True only when an answer can be submitted and editing after submit is allowed.
     */
    boolean isSessionEnabled()
    {
        boolean flag;
        if (!canSubmitAnswer())
        {
            flag = false;
        } else
        {
            flag = allowEditAfterSubmit;
        }
        return flag;
    }

    void setupViews()
    {
        String s;
        TextView textview;
        if (offlineSession)
        {
            s = getString(ResourceIds.StringIds.Status_Offline);
        } else
        {
            s = String.format("(%1$s)", new Object[] {
                ipAddress
            });
        }
        menuIpView.setText(s);
        updateWebLayout(audioBlocked, false);
        textview = sessionTitleText;
        if (textview != null)
        {
            textview.setText(sessionTitle);
        }
        textview = sessionTitleView;
        if (textview != null)
        {
            textview.setText(sessionTitle);
        }
        // The numbers are View visibilities: 0 VISIBLE, 4 INVISIBLE, 8 GONE. The welcome text
        // appears only for "Interactive" sessions, and sessionType must be non-null.
        s = sessionType;
        int k1;
        if (s.equals("Interactive"))
        {
            k1 = 0;
        } else
        {
            k1 = 8;
        }
        welcomeInfo.setVisibility(k1);
        // Tools start invisible rather than gone, so they keep their layout space for when they
        // are revealed later.
        submitTool.setVisibility(4);
        menuContentTool.setVisibility(4);
        if (exitTool != null)
        {
            exitTool.setVisibility(4);
        }
        if (sessionTitleView != null)
        {
            sessionTitleView.setAlpha(0.0F);
        }
        questionIndexLayout.setAlpha(0.0F);
        sketchToolView.setVisibility(4);
        preTool.setVisibility(4);
        s = settings.getFullName();
        menuUserName.setText(s);
        if (menuUserName2 != null)
        {
            menuUserName2.setText(s);
        }
        sessionContentList.setLayoutManager(new LinearLayoutManager(this));
        sessionContentList.setAdapter(interactiveList);
        interactiveList.setOnPageSelectListener(new SessionContentV3PageSelectListener(this));
        scaleOutInAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.scale_out_in);
        slideInAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_in);
        // The slide-in and back-in animations react when they start, while slide-out, back-out and
        // begin react when they end.
        slideInAnimation.setAnimationListener(new AnimationCallbacks(new SessionContentStartListener(this), null, null));
        slideOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_out);
        slideOutAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionEndListener(this), null));
        backInAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_top_in);
        backInAnimation.setAnimationListener(new AnimationCallbacks(new SessionStartCallback(this), null, null));
        backOutAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.slide_bottom_out);
        backOutAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionContentEndListener(this), null));
        beginAnimation = AnimationUtils.loadAnimation(this, ResourceIds.AnimIds.begin_hide);
        beginAnimation.setAnimationListener(new AnimationCallbacks(null, new SessionContentV3EndListener(this), null));
        applyContentBackground();
        applyPaintColor();
        setToolsVisible(false);
        showAnswerStatus(false, null);
        setContentVisible(true);
        initReopenViews();
        registerDialogReceiver();
        initDefaults();
        setupDrawer();
        boolean flag = isFlagSet;
        welcomeInfo.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.session_content_welcome_info, this));
        studentMenuTitle.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_menu, this));
        studentMenuTitle.setVisibility(4);
        updateStatusIcon(false, null);
        setScrollListeners();
        updateQuestionCounter();
        bindMenuListeners();
    }

    /**
     * Only when the content is a PDF with neither panel visible, or when checkForeground is set,
     * does this query running processes. Otherwise it returns true without checking.
     */
    public boolean isAppInForeground()
    {
        if (!isNonPdfDocument() && !isPrimaryPanelVisible() && !isSecondaryPanelVisible() || checkForeground)
        {
            ActivityManager activitymanager = (ActivityManager)getSystemService("activity");
            String s = getPackageName();
            // getRunningAppProcesses can return null on some devices, which would throw here.
            for (Iterator<ActivityManager.RunningAppProcessInfo> iterator = activitymanager.getRunningAppProcesses().iterator(); iterator.hasNext();)
            {
                ActivityManager.RunningAppProcessInfo runningappprocessinfo = iterator.next();
                // 100 is RunningAppProcessInfo.IMPORTANCE_FOREGROUND. A process matches if any
                // package in it equals this app's package.
                if (runningappprocessinfo.importance == 100)
                {
                    String as[] = runningappprocessinfo.pkgList;
                    int j1 = as.length;
                    for (int i1 = 0; i1 < j1; i1++)
                    {
                        if (as[i1].equals(s))
                        {
                            return true;
                        }
                    }
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public void InitImpl()
    {
        setBeginViewVisible(true);
        // The waiting dialog appears only in landscape rotation with session params present. It
        // gets a square flag when screenRatio is 1.
        if (isLandscapeRotation() && sessionParams != null)
        {
            waitingShown = true;
            boolean flag;
            if (screenRatio == 1)
            {
                flag = true;
            } else
            {
                flag = false;
            }
            getBaseHelper().showWaitingDialog("", getString(ResourceIds.StringIds.action_waiting), flag, isPortrait, mainScreenMainLayout.getLayoutParams(), 0, new SessionWaitingCallback(this));
        }
    }

    /**
     * The menu is placed below the top bar's height, or at 0 when there is no top bar.
     */
    void refreshLayoutState()
    {
        boolean flag;
        if (screenRatio == 1)
        {
            flag = true;
        } else
        {
            flag = false;
        }
        int k1;
        if (mainScreenTop != null)
        {
            k1 = mainScreenTop.getLayoutParams().height;
        } else
        {
            k1 = 0;
        }
        getBaseHelper().showSessionMenu(flag, isPortrait, mainScreenMainLayout.getLayoutParams(), k1, canShowResultButton(), isSdCardAvailableForExport(), new SessionRefreshCallback(this));
    }

    void refreshSession()
    {
        if (!isPortrait)
        {
            applyLayoutMargins();
        } else
        {
            adjustLayoutMargins();
        }
        updateLayout();
    }

    void setupWebViews()
    {
        // 0x1000000 is WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED, set for this window
        // before the web views are created.
        getWindow().setFlags(0x1000000, 0x1000000);
        mainWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        mainWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(true));
        mainWebClient = createWebView(mainWebView, mainWebViewLayout, new ContentJsBridge(mainWebView), "main", mainWebProgress);
        // The extra and auxiliary web views are created here and share their primary's layout
        // params. Their tag_status is false, while the primary views are true.
        extraWebView = new WebView(this);
        extraWebView.setId(ResourceIds.ViewIds.web_view1);
        extraWebView.setLayoutParams(mainWebView.getLayoutParams());
        extraWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        extraWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(false));
        mainBottomWebViewLayout.addView(extraWebView);
        mainWebClient2 = createWebView(extraWebView, mainBottomWebViewLayout, new ContentJsBridge(extraWebView), "main", mainWebProgress);
        subWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        subWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(true));
        subWebClient = createWebView(subWebView, subWebViewLayout, new JsBridge(subWebView), "sub", subWebProgress);
        auxWebView = new WebView(this);
        auxWebView.setId(ResourceIds.ViewIds.web_view2);
        auxWebView.setTag(ResourceIds.ViewIds.tag_color, Integer.valueOf(0));
        auxWebView.setTag(ResourceIds.ViewIds.tag_status, Boolean.valueOf(false));
        auxWebView.setLayoutParams(subWebView.getLayoutParams());
        subBottomWebViewLayout.addView(auxWebView);
        subWebClient2 = createWebView(auxWebView, subBottomWebViewLayout, new JsBridge(auxWebView), "sub", subWebProgress);
        mainWebView.setOnTouchListener(touchListener);
        extraWebView.setOnTouchListener(touchListener);
        subWebView.setOnTouchListener(touchListener);
        auxWebView.setOnTouchListener(touchListener);
        // The scale is stored as a percentage. For example, 1.5 becomes 150.
        initialScale = (int)(mainWebView.getScale() * 100F);
        // setWebContentsDebuggingEnabled exists only from API 19 onward.
        if (Build.VERSION.SDK_INT >= 19)
        {
            WebView.setWebContentsDebuggingEnabled(AppUtils.isDebugEnabled(this));
        }
    }

    // Lazily builds a 200-digit zero-padded number ("000...001").
    String getPaddedSessionId()
    {
        if (paddedText == null || paddedText.equals(""))
        {
            paddedText = String.format("%0200d", new Object[] {
                Integer.valueOf(1)
            });
        }
        return paddedText;
    }

    void showSessionResultDialog()
    {
        // Any exception here is swallowed, so a failure partway leaves the dialog shown but only
        // partly set up.
        try
        {
            getBaseHelper().hideLoading();
            // Nothing is shown if the activity is already finishing, so no dialog is attached to a
            // window that is going away.
            if (isFinishing())
            {
                return;
            }
            final AlertDialog mDialog = new AlertDialog.Builder(this, ResourceIds.StyleIds.Dialog_NotTitle).create();
            Window window = mDialog.getWindow();
            AppUtils.prepareWindow(window);
            window.setBackgroundDrawable(new ColorDrawable(0));
            // The dialog is shown before setContentView, so the custom layout replaces the content
            // the AlertDialog builds when it first shows. Every findViewById below depends on this
            // order.
            mDialog.show();
            AppUtils.adjustWindow(window);
            AppUtils.finishWindow(window);
            // Non-cancelable and no outside-touch dismissal, so the dialog closes only through its
            // own buttons.
            mDialog.setCancelable(false);
            mDialog.setCanceledOnTouchOutside(false);
            mDialog.setContentView(ResourceIds.LayoutIds.dialog_session_content_result);
            TextView textview = (TextView)window.findViewById(ResourceIds.ViewIds.mTitle);
            textview.setTypeface(italicTypeface);
            textview = (TextView)window.findViewById(ResourceIds.ViewIds.mTitle);
            textview.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_summary, this));
            window.findViewById(ResourceIds.ViewIds.mBtnClose).setOnClickListener(new SessionResultCloseListener(this, mDialog));
            TextView textview1 = (TextView)window.findViewById(ResourceIds.ViewIds.mBtnExit);
            textview1.setText(AppUtils.getLocalizedString(ResourceIds.StringIds.activity_session_content_v3_session_exit, this));
            textview1.setTypeface(italicTypeface);
            textview1.setOnClickListener(new SessionContentDialogConfirmListener(this, mDialog));
            boolean flag = isSdCardAvailableForExport();
            View view = window.findViewById(ResourceIds.ViewIds.mBtnResultLayout);
            int k1;
            if (canShowResultButton())
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            // The export row shows only when export is possible and the result button is hidden,
            // so the two rows never appear together.
            view = window.findViewById(ResourceIds.ViewIds.mBtnExportAnswerLayout);
            if (flag && !canShowResultButton())
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            // The result divider, text and second divider show whenever either action is
            // available.
            view = window.findViewById(ResourceIds.ViewIds.mBtnResultView1);
            if (canShowResultButton() || flag)
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            view = window.findViewById(ResourceIds.ViewIds.mBtnResultText);
            if (canShowResultButton() || flag)
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            view = window.findViewById(ResourceIds.ViewIds.mBtnResultView2);
            if (canShowResultButton() || flag)
            {
                k1 = 0;
            } else
            {
                k1 = 8;
            }
            view.setVisibility(k1);
            textview1 = (TextView)window.findViewById(ResourceIds.ViewIds.mBtnResult);
            textview1.setTypeface(italicTypeface);
            textview1.setOnClickListener(new SessionContentV3CancelConfirmListener(this, mDialog));
            textview1 = (TextView)window.findViewById(ResourceIds.ViewIds.mBtnExportAnswer);
            textview1.setTypeface(italicTypeface);
            textview1.setOnClickListener(new SessionContentV3PauseListener(this, mDialog));
            RecyclerView recyclerview = (RecyclerView)window.findViewById(ResourceIds.ViewIds.sessionContentResultList);
            // Three grid columns in landscape, two in portrait.
            k1 = 3;
            if (isPortrait)
            {
                k1 = 2;
            }
            recyclerview.setLayoutManager(new GridLayoutManager(this, k1));
            ResultAdapter resultAdapter = new ResultAdapter(this);
            recyclerview.setAdapter(resultAdapter);
            resultAdapter.addAll(buildQuestionStats());
            recyclerview.setFocusable(false);
            WindowManager.LayoutParams attributes = mDialog.getWindow().getAttributes();
            Point point = AppUtils.getScreenSize(this);
            attributes.width = point.x;
            attributes.height = point.y;
            mDialog.getWindow().setAttributes(attributes);
            // measure(0, 0) uses an UNSPECIFIED spec, so these heights are the views' natural
            // sizes, taken before any layout pass.
            window.findViewById(ResourceIds.ViewIds.mTitleLayout).measure(0, 0);
            int i1 = window.findViewById(ResourceIds.ViewIds.mTitleLayout).getMeasuredHeight();
            int j1 = getResources().getDimensionPixelSize(ResourceIds.DimenIds.session_content_result_padding2_v3);
            window.findViewById(ResourceIds.ViewIds.mBtnLayout).measure(0, 0);
            k1 = window.findViewById(ResourceIds.ViewIds.mBtnLayout).getMeasuredHeight();
            View bodyLayout = window.findViewById(ResourceIds.ViewIds.mBodyLayout);
            float f;
            // The weights differ by orientation: a wide window gives the body 920 parts, a tall
            // one 300, with 40 parts on each side in both cases.
            if (attributes.width > attributes.height)
            {
                f = 920F;
            } else
            {
                f = 300F;
            }
            bodyLayout.setLayoutParams(new LinearLayout.LayoutParams(-1, 0, f));
            // The body has layout weight f out of a total of f + 80 (40 above and 40 below), so
            // its share of the window height is f / (f + 80), minus the measured title, the
            // padding and the button row. For example, in landscape f = 920 gives 920/1000; with a
            // 1000 px height, a 100 px title, 20 px padding and 80 px buttons, the minimum content
            // height is 920 - 200 = 720.
            j1 = (int)Math.floor((float)attributes.height * (f / (40F + (f + 40F))) - (float)i1 - (float)j1 - (float)k1);
            window.findViewById(ResourceIds.ViewIds.mContentLayout).setMinimumHeight(j1);
        }
        catch (Exception exception) { }
    }

    String answerText = "";
    boolean audioBlocked;
    boolean audioRecording;
    String answerPath;
    String ipAddress;
    PageWebClient mainWebClient;
    PageWebClient subWebClient;
    PageWebClient subWebClient2;
    PageWebClient mainWebClient2;
    int countPageView;
    WebView extraWebView;
    WebView auxWebView;
    ItemListAdapter interactiveList;
    GestureDetector gestureDetector;
    Animation beginAnimation;
    Animation backInAnimation;
    Animation backOutAnimation;
    Animation scaleOutInAnimation;
    Animation slideInAnimation;
    Animation slideOutAnimation;
    List<String> questionTypeNames;
    Integer ebookIndex;
    View.OnTouchListener touchListener;
    ImageLoadingListener ebookLoadingListener;
    Boolean isMainContent = true;
    Object extraData;
    List<ContentItem> contentItems;
    private final Handler handler = new Handler();
    int initialScale;
    int answerCount;
    int answerCount2;
    ImageLoader imageLoader;

    @ViewById(resName = "mainWebProgress")
    ProgressBar mainWebProgress;
    @ViewById(resName = "mWVMainContent")
    WebView mainWebView;
    @ViewById(resName = "mMainWebViewLayout")
    RelativeLayout mainWebViewLayout;
    @ViewById(resName = "mMenuContentTool")
    View menuContentTool;
    @ViewById(resName = "mIVMainEbook")
    ImageView ebookImageView;
    @ViewById(resName = "mSketchTool")
    View sketchToolView;
    @ViewById(resName = "welcomeInfo")
    TextView welcomeInfo;
    @ViewById(resName = "questionIndexLayout")
    View questionIndexLayout;
    @ViewById(resName = "mSlideHeadImg")
    RoundedImageView slideHeadImage;
    @ViewById(resName = "sessionTitleText")
    TextView sessionTitleText;
    @ViewById(resName = "sessionTitleTopText")
    TextView sessionTitleView;
    @ViewById(resName = "questionIndexSplit")
    TextView questionIndexSplit;
    @ViewById(resName = "studentMenuTitle")
    TextView studentMenuTitle;
    @ViewById(resName = "mPVMainPaintBg")
    ImageView mainPaintBg;
    @ViewById(resName = "mPVMainPaint")
    EQ_PaintView mainPaintView;
    @ViewById(resName = "mMainBottomWebViewLayout")
    RelativeLayout mainBottomWebViewLayout;
    @ViewById(resName = "sessionContentList")
    RecyclerView sessionContentList;
    @ViewById(resName = "mMenuIP")
    TextView menuIpView;
    @ViewById(resName = "mMenuUserName2")
    TextView menuUserName2;
    @ViewById(resName = "mMenuUserName")
    TextView menuUserName;
    @ViewById(resName = "mSubmitTool")
    View submitTool;
    @ViewById(resName = "mExitTool")
    View exitTool;
    @ViewById(resName = "subWebProgress")
    ProgressBar subWebProgress;
    @ViewById(resName = "mPVSubPaintBg")
    ImageView subPaintBg;
    @ViewById(resName = "mPVSubPaint")
    EQ_PaintView subPaintView;
    @ViewById(resName = "mSubWebViewLayout")
    RelativeLayout subWebViewLayout;
    @ViewById(resName = "mSubBottomWebViewLayout")
    RelativeLayout subBottomWebViewLayout;
    @ViewById(resName = "soundRecordPlayStopBtn")
    View soundRecordPlayStopButton;
    @ViewById(resName = "imgUploadLibBtn")
    ViewGroup imgUploadLibButton;
    @ViewById(resName = "mWVSubContent")
    WebView subWebView;
    @ViewById(resName = "mPreTool")
    View preTool;
    @ViewById(resName = "fileUploadSubmitBtn")
    ViewGroup fileUploadSubmitButton;

    /**
     * state starts at 1 for each new holder.
     */
    public static class RecorderHolder
    {

        public int state;
        public SoundRecorder.SoundRecorderController recorder;

        public RecorderHolder(SoundRecorder.SoundRecorderController soundrecordercontroller)
        {
            recorder = soundrecordercontroller;
            state = 1;
        }
    }

    public class AnimationCallbacks
        implements Animation.AnimationListener
    {

        /**
         * Missing listeners are skipped. End receives hasEnded(), or false for a null animation.
         */
        @Override
        public void onAnimationEnd(Animation animation)
        {
            if (endListener != null)
            {
                OnEndListener onendlistener = endListener;
                boolean flag;
                if (animation == null)
                {
                    flag = false;
                } else
                {
                    flag = animation.hasEnded();
                }
                onendlistener.End(flag);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation)
        {
            if (repeatListener != null)
            {
                repeatListener.onRepeat();
            }
        }

        @Override
        public void onAnimationStart(Animation animation)
        {
            if (startListener != null)
            {
                startListener.Start();
            }
        }

        private OnEndListener endListener;
        private AnimationRepeatListener repeatListener;
        private OnStartListener startListener;

        public AnimationCallbacks(OnStartListener onstartlistener, OnEndListener onendlistener, AnimationRepeatListener animationrepeatlistener)
        {
            startListener = onstartlistener;
            endListener = onendlistener;
            repeatListener = animationrepeatlistener;
        }
    }


    public interface OnEndListener
    {

        void End(boolean flag);
    }


    public interface OnStartListener
    {

        void Start();
    }

}
