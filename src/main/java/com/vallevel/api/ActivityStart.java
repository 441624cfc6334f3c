package com.vallevel.api;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.CalendarContract;

import com.vallevel.activity.LiveSessionContentActivity_;
import com.vallevel.activity.LiveMeetingStartActivity;
import com.vallevel.activity.MainActivityV4_;
import com.vallevel.activity.SessionContentV3Activity_;
import com.vallevel.activity.SessionCourseEndActivity_v2_;
import com.vallevel.activity.StudentListActivity_v2_;
import com.vallevel.activity.StudentRegisterActivity_;
import com.vallevel.activity.zoom.SessionContentWithZoomStartActivity;
import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.vallevel.domain.PersonalFile;
import com.vallevel.domain.ScreenConfig;
import com.vallevel.domain.UserInfo2;
import com.vallevel.domain.ZoomSession;

/**
 * Opens the screens that several flows share, each with the extras it reads. Screens that are not
 * built with the app's sources yet are started by class name.
 */
public class ActivityStart {

    /**
     * Names given to screen are relative to this package, e.g. "zoom.SessionContentV3Activity_"
     * resolves to com.vallevel.activity.zoom.SessionContentV3Activity_.
     */
    static final String PACKAGE = "com.vallevel.activity.";

    /**
     * Started by name, so a wrong or missing class shows up only when the intent is started, not
     * when the app is built.
     */
    static Intent screen(Context context, String className) {
        return new Intent().setClassName(context, PACKAGE + className);
    }

    /** The session's own extras, as the student list and registration read them. */
    static Intent withSession(Intent intent, Session session) {
        // Keys must match what the receiving screens read; isOfflineSession carries
        // isLocalSession() and mRealSessionType carries getRealType(), not getSessionType().
        return intent.putExtra("mySessionId", session.getSessionId())
                .putExtra("mySessionCode", session.getSessionCode())
                .putExtra("mySessionType", session.getSessionType())
                .putExtra("schoolId", session.getSchoolId())
                .putExtra("sessionVisibility", session.getSessionVisibility())
                .putExtra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
                .putExtra("clientShowResult", session.getClientShowResult())
                .putExtra("isOfflineSession", session.isLocalSession())
                .putExtra("mSessionTitle", session.getTitle())
                .putExtra("mSessionAnim", session.getSessionAnim())
                .putExtra("mSessionIsPortrait", session.isPortrait())
                .putExtra("mSessionExtend", session.getSessionExtend())
                .putExtra("mIsLive", session.isLive())
                .putExtra("liveUrl", session.getLiveUrl())
                .putExtra("mSessionDesc", session.getDescription())
                .putExtra("liveMeetingId", session.getMeetingId())
                .putExtra("mRealSessionType", session.getRealType());
    }

    /**
     * Opens the lesson player for a session; goBackType tells the player where it was opened
     * from (it picks the back label and what happens at the end).
     */
    public static void StartSessionContentActivity(Activity activity, Session session, int goBackType) {
        // A smaller set than withSession: the player gets no school, visibility or live extras,
        // but it does get the go-back type.
        SessionContentV3Activity_.intent(activity)
                .extra("mySessionId", session.getSessionId())
                .extra("mySessionType", session.getSessionType())
                .extra("sessionContentGoBackType", goBackType)
                .extra("isAllowEditAfterSubmit", session.isAllowEditAfterSubmit())
                .extra("clientShowResult", session.getClientShowResult())
                .extra("isOfflineSession", session.isLocalSession())
                .extra("mSessionTitle", session.getTitle())
                .extra("mSessionAnim", session.getSessionAnim())
                .extra("mSessionIsPortrait", session.isPortrait())
                .extra("mSessionExtend", session.getSessionExtend())
                .start();
    }

    /** A user who only has course books: the main screen, where the course book list lives. */
    public static void StartCourseBookListActivityForResult(Activity activity, String userName, String password, String schoolId,
                                                            String role, boolean onlyCourseBook, String userId, int listType, int requestCode) {
        MainActivityV4_.intent(activity).extra("myStudentId", userId).extra("listType", listType)
                .extra("loginUserName", userName).extra("loginPassword", password)
                .extra("loginSchool", schoolId).extra("loginRole", role).startForResult(requestCode);
    }

    /** The session's class roster, to pick yourself and sign in. */
    public static void StartStudentListActivity(Activity activity, Session session) {
        // The fresh Intent only collects the session extras, which are then handed to the screen's
        // builder.
        StudentListActivity_v2_.intent(activity).extras(withSession(new Intent(), session)).start();
    }

    /** Registering inside a session; regType 1 comes from a login screen. */
    public static void StartStudentRegisterActivity(Activity activity, Session session, int regType, int requestCode) {
        // mRegType is added after the session extras, so it stays beside them in the same intent.
        StudentRegisterActivity_.intent(activity).extras(withSession(new Intent(), session)).extra("mRegType", regType)
                .startForResult(requestCode);
    }

    /** Joins the session's live (Zoom) meeting. */
    public static void StartLiveMeetingActivity(Activity activity, String meetingId, String meetingPwd, String sessionId,
                                                String title, String description) {
        // These keys are the same names withSession uses for the meeting id, session id, title and
        // description.
        activity.startActivity(new Intent(activity, LiveMeetingStartActivity.class).putExtra("liveMeetingId", meetingId)
                .putExtra("liveMeetingPwd", meetingPwd).putExtra("mySessionId", sessionId)
                .putExtra("mSessionTitle", title).putExtra("mSessionDesc", description));
    }

    /** A live session shown as a web stream with questions and answers. */
    public static void StartLiveSessionContentActivity(Activity activity, String liveUrl, String sessionId, String title,
                                                       String description) {
        LiveSessionContentActivity_.intent(activity).extra("liveUrl", liveUrl).extra("mySessionId", sessionId)
                .extra("mSessionTitle", title).extra("mSessionDesc", description).start();
    }

    /** A session with its content next to a Zoom meeting. */
    public static void StartSessionContentWithZoomStartActivity(Activity activity, String meetingId, String meetingPwd,
                                                                ZoomSession zoomSession) {
        // ZoomSession goes in as an extra, so it must be Parcelable or Serializable for putExtra
        // to accept it.
        activity.startActivity(new Intent(activity, SessionContentWithZoomStartActivity.class).putExtra("liveMeetingId", meetingId)
                .putExtra("liveMeetingPwd", meetingPwd).putExtra("zoomSession", zoomSession));
    }

    /**
     * From the Zoom meeting: the lesson player beside the meeting, in the session's orientation
     * (the screen set-up goes as JSON in the intent's data).
     */
    public static void StartSessionContentWithZoomActivity(Activity activity, int screenRatio, boolean portrait,
                                                           Intent meetingIntent) {
        ScreenConfig config = new ScreenConfig();
        config.setScreenRatio(screenRatio);
        config.setPortrait(portrait);
        // All extras of the meeting intent are copied along. Uri.parse does no encoding, so the
        // JSON of the config is used as the data string as it is, e.g. ratio 2 with portrait true.
        activity.startActivity(screen(activity, "zoom.SessionContentV3Activity_").putExtras(meetingIntent)
                .setData(Uri.parse(AppUtils.toJson(config))));
    }

    /**
     * The student's results of a finished session. The callers hold only ids, so the session's
     * contents are loaded (each question carries the student's answer as its response) and the
     * screen gets them with those answers as JSON; without them it shows its empty view.
     */
    public static void StartSessionResultsActivity(Context context, String sessionId, String studentId, boolean portrait) {
        ApiClient2 client = new ApiClient2(context);
        // The app's cookie store is set so the request carries the logged-in user's cookies.
        client.setCookieStore(EQLApplication.getInstance().getCookieStore());
        // E.g. session id 42 gives the API base followed by "api/app/session/42/Contents".
        client.get(EQLApplication.getInstance().getApiUrl(context) + "api/app/session/" + sessionId + "/Contents",
                new SessionResultsCallback(context));
    }

    /**
     * Called from SessionResultsCallback with the raw contents and the collected answers, both
     * possibly empty.
     */
    static void StartSessionResultsActivity(Context context, String contents, String answers) {
        // Without FLAG_ACTIVITY_NEW_TASK, Android refuses to start an activity from a context that
        // is not an Activity, such as the application.
        SessionCourseEndActivity_v2_.intent(context).extra("clientShowResult", true).extra("sessionString", "")
                .extra("answerString", answers).extra("contentsString", contents)
                .flags(context instanceof Activity ? 0 : Intent.FLAG_ACTIVITY_NEW_TASK).start();
    }

    /**
     * A personal file that is neither PDF nor EPUB: the device's viewer for its type is given the
     * file's address (with the user's token, as the app's own downloads add it).
     */
    public static void StartPreviewFileActivity(Activity activity, String fileUrl, PersonalFile file) {
        UserInfo2 user = EQLApplication.getInstance().getCurrentUser();
        // The token is appended directly to fileUrl, so the URL must already end where the token
        // belongs; with no user or no token nothing is appended.
        Intent intent = new Intent(Intent.ACTION_VIEW).setDataAndType(
                Uri.parse(fileUrl + (user != null && user.getEqlToken() != null ? user.getEqlToken() : "")),
                AppUtils.getMimeType(file.getFileName()));
        // With no viewer for the type, startActivity throws; the exception is caught, so nothing
        // opens and nothing is reported.
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
        }
    }

    /** The device's calendar, where the session events were added. */
    public static void StartCalendarActivity(Activity activity) {
        // Opens CalendarContract.CONTENT_URI plus "/time", the calendar app's time view.
        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                CalendarContract.CONTENT_URI.buildUpon().appendPath("time").build()));
    }
}
