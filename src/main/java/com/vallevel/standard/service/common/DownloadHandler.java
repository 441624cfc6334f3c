/*
 * Fetches a session or course book as JSON from the cloud and stores its school, profiles,
 * languages, sessions, questions and student accounts in the local repositories. Each public
 * download runs fetch, then a save step, then finish. Fetch registers the handler in the static
 * running map under the time stamp, so findByTimeStamp and getProgress can reach the run, and
 * finish removes it again. The single progress record is rewritten and saved by report at each
 * step. stop() only sets a flag, which fetch and finish read after the request has returned.
 */
package com.vallevel.standard.service.common;

import android.text.TextUtils;

import app.annotation.UserDao;
import app.database.repository.CourseBookDao;
import app.database.repository.DownloadProgressRepository;
import app.database.repository.ProfileRepository;
import app.database.repository.QuestionRepository;
import app.database.repository.SchoolRepository;
import app.database.repository.SessionDao;
import app.database.repository.WebContentHolder;
import app.server.web.core.data.dao.AppLanguageResourceDao;

import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.DownloadProgressDetailBase.StepEnum;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.contract.AppLanguageResource;
import com.vallevel.standard.service.database.contract.CourseBookBundle;
import com.vallevel.standard.service.database.contract.CourseBookSummary;
import com.vallevel.standard.service.database.contract.CourseBookUnit;
import com.vallevel.standard.service.database.contract.Profile;
import com.vallevel.standard.service.database.contract.Question2;
import com.vallevel.standard.service.database.contract.School2;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.SessionStudent;
import com.vallevel.standard.service.database.contract.SyncData;
import com.vallevel.standard.service.database.contract.UserInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.SyncHttpClient;

import cz.msebera.android.httpclient.Header;

import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Downloads a session or a course book from the cloud (with the caller's access token) and stores
 * it, its questions, school, roster and accounts for offline use. Each run is known by the
 * client's time stamp while it lasts, and its progress is kept in the DownloadProgress table.
 */
public class DownloadHandler {
    /**
     * A ConcurrentHashMap lets getProgress and findByTimeStamp read entries while a download on
     * another thread adds or removes its own.
     */
    private static final Map<String, DownloadHandler> running = new ConcurrentHashMap<>();

    private final String accessToken;
    private final SyncHttpClient httpClient = new SyncHttpClient();
    /**
     * One record per handler: fetch gives it a fresh random id and its data id, and report saves
     * it after each step.
     */
    private final DownloadProgressBase progress = new DownloadProgressBase();
    /**
     * Volatile, so that a stop() called from another thread is seen by the thread running the
     * download.
     */
    private volatile boolean stopped;

    public DownloadHandler(String accessToken) {
        this.accessToken = accessToken;
    }

    public static DownloadHandler findByTimeStamp(String timeStamp) {
        // Runs without a time stamp are never registered, and ConcurrentHashMap.get throws on a
        // null key, so null is answered here.
        return timeStamp == null ? null : running.get(timeStamp);
    }

    /** The message of the run's current step, or "" when no such run is going on. */
    public static String getProgress(String timeStamp) {
        DownloadHandler handler = findByTimeStamp(timeStamp);
        // This is the message of the last report, for example "Saving data." once the response
        // body has arrived.
        return handler == null ? "" : handler.progress.message;
    }

    public void stop() {
        stopped = true;
    }

    /** Downloads a session (api/Session/download/{id}). */
    public boolean download(String sessionId, String teacherId, String timeStamp) {
        // Progress is kept under the session id, and the path becomes, for example,
        // "/api/Session/download/S1".
        String json = fetch(sessionId, DownloadProgressBase.DataTypeEnum.Session, timeStamp,
                "/api/Session/download/" + sessionId);
        // Null means fetch has already called finish(false), so it is not called a second time
        // here.
        if (json == null) return false;
        SyncData data = Utils.fromJson(json, SyncData.class);
        SessionResponse session = data == null ? null : data.getSession();
        // A body that does not parse, or has no session, is recorded as failed.
        if (session == null) return finish(false);
        // The id comes from the bundled school when there is one, and otherwise from the session's
        // own school id.
        String schoolId = data.getSchool() == null ? session.getSchoolId() : data.getSchool().getId();
        saveCommon(data.getSchool(), schoolId, data.getProfiles(), data.getLanguages());
        // When the session names no owner, the teacher passed in by the caller becomes the owner.
        saveSession(session, TextUtils.isEmpty(session.getOwnerId()) ? teacherId : session.getOwnerId(),
                data.getContents(), data.getStudents(), schoolId);
        return finish(true);
    }

    /** Downloads a course book, or one lesson of it, for the student. */
    public boolean download(String courseBookId, String studentId, String lessonId, String timeStamp) {
        return saveCourseBook(fetchCourseBook(courseBookId, studentId, lessonId, timeStamp), courseBookId, studentId);
    }

    /** Downloads a course book as download() does and also keeps it among the SD-card books. */
    public boolean downloadToSdCard(String courseBookId, String ownerId, String lessonId, String timeStamp) {
        String json = fetchCourseBook(courseBookId, ownerId, lessonId, timeStamp);
        // The raw JSON is kept on the SD card before it is parsed; a failed fetch skips this, and
        // saveCourseBook then returns false.
        if (json != null) {
            SdCardDataManager sdCard = new SdCardDataManager(Utils.context);
            sdCard.saveBundle(courseBookId, json);
            sdCard.close();
        }
        return saveCourseBook(json, courseBookId, ownerId);
    }

    /**
     * A null lessonId becomes an empty query value. For example, book B1, owner U and lesson L
     * give the data id "B1--L" and the path "/api/coursebook/B1/owner/U/download?lessonId=L".
     */
    private String fetchCourseBook(String courseBookId, String ownerId, String lessonId, String timeStamp) {
        // progress is kept under the id the clients poll: the book's, or "<book>--<lesson>" for one lesson
        return fetch(TextUtils.isEmpty(lessonId) ? courseBookId : courseBookId + "--" + lessonId, DownloadProgressBase.DataTypeEnum.CourseBook, timeStamp,
                String.format("/api/coursebook/%1$s/owner/%2$s/download?lessonId=%3$s", courseBookId, ownerId,
                        lessonId == null ? "" : lessonId));
    }

    private boolean saveCourseBook(String json, String courseBookId, String studentId) {
        // A null body means fetch has already finished the run as failed.
        if (json == null) return false;
        CourseBookBundle bundle = Utils.fromJson(json, CourseBookBundle.class);
        CourseBookSummary summary = bundle == null ? null : bundle.getCourseBook();
        if (summary == null) return finish(false);
        String schoolId = bundle.getSchool() == null ? summary.getSchoolId() : bundle.getSchool().getId();
        saveCommon(bundle.getSchool(), schoolId, bundle.getProfiles(), bundle.getLanguages());
        // Ids are lowercased; String.valueOf turns a null studentId into the text "null" before it
        // is lowercased.
        new CourseBookDao(Utils.context).saveCourseBook(new CourseBookBase(courseBookId.toLowerCase(), schoolId,
                summary.getOwnerId(), String.valueOf(studentId).toLowerCase(), Utils.toJson(summary)));
        // Tags are stored under studentId as it was given, not lowercased.
        if (summary.getTags() != null) new WebContentHolder(Utils.context).saveTags(studentId, summary.getTags());
        if (bundle.getItems() != null) {
            for (CourseBookUnit lesson : bundle.getItems()) {
                // Every lesson is saved as a session. It carries the lowercased book id and the
                // book's owner, and all lessons share the bundle's student roster.
                lesson.setCourseBookId(courseBookId.toLowerCase());
                saveSession(lesson, summary.getOwnerId(), lesson.getQuestions(), bundle.getStudents(), schoolId);
            }
        }
        return finish(true);
    }

    /** Requests the path from the cloud; the body, or null when it failed or the run was stopped. */
    private String fetch(String dataId, DownloadProgressBase.DataTypeEnum dataType, String timeStamp, String path) {
        progress.id = UUID.randomUUID().toString();
        progress.dataId = dataId;
        progress.dataType = dataType.value;
        progress.timeStamp = timeStamp;
        progress.dateAdded = new Date();
        // The run is registered before the request, so a poll already sees "Requesting data." at
        // 10 percent.
        if (timeStamp != null) running.put(timeStamp, this);
        report(StepEnum.RequestingData, 10, "Requesting data.");

        final String[] body = {null};
        // The caller's token is sent as a Bearer authorization header.
        httpClient.addHeader("Authorization", "Bearer " + accessToken);
        httpClient.addHeader("Origin", Utils.getOrigin());
        // SyncHttpClient runs the request on the calling thread and calls the handler before get
        // returns, so body[0] is set by the time it is read below. The array is a holder that the
        // anonymous class can write into.
        httpClient.get(Utils.context, Utils.getBaseUrl() + path, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                // The body is decoded with the platform's default charset.
                body[0] = new String(responseBody);
            }

            // A failure leaves body[0] null, which the check below records as a failed run.
            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });
        // A stop is only noticed here, after the request has completed. A stopped run returns null
        // even when a body arrived.
        if (body[0] == null || stopped) {
            finish(false);
            return null;
        }
        // Once the body is in hand, progress moves to 50 percent; the save steps add no further
        // reports.
        report(StepEnum.SavingData, 50, "Saving data.");
        return body[0];
    }

    private void saveCommon(School2 school, String schoolId, List<Profile> profiles, List<AppLanguageResource> languages) {
        if (school != null) {
            // The school record is saved whenever it is present, even when the profiles and
            // languages cannot be keyed.
            new SchoolRepository(Utils.context).saveSchool(new School(school.getId().toLowerCase(), Utils.toJson(school)));
        }
        // Profiles and languages are stored under the school id, so without one they are skipped.
        if (schoolId == null) return;
        if (profiles != null) new ProfileRepository(Utils.context).saveProfiles(schoolId.toLowerCase(), profiles);
        if (languages != null) new AppLanguageResourceDao(Utils.context).saveLanguages(schoolId.toLowerCase(), languages);
    }

    /** Stores the session, its questions, its roster and the roster's accounts. */
    private void saveSession(SessionResponse session, String ownerId, List<Question2> contents,
                             List<SessionStudent> students, String schoolId) {
        // Ids are stored lowercased, and getId() must not be null here.
        String sessionId = session.getId().toLowerCase();
        // A session that comes without a status is stored as Active.
        SessionResponse.SessionStatus status = session.getStatus() == null ? SessionResponse.SessionStatus.Active : session.getStatus();
        SessionDao sessionDao = new SessionDao(Utils.context);
        sessionDao.saveSession(new Session(sessionId, session.getCode() == null ? null : session.getCode().toLowerCase(),
                session.getTitle(), status.value, schoolId == null ? null : schoolId.toLowerCase(),
                ownerId == null ? null : ownerId.toLowerCase(), session.getCourseBookId(), Utils.toJson(session),
                Utils.toJson(contents)));
        // Top-level questions get a null parent; saveQuestions then descends into their children.
        if (contents != null) saveQuestions(new QuestionRepository(Utils.context), contents, null);
        if (students != null) {
            sessionDao.saveStudents(sessionId, students);
            UserDao userDao = new UserDao(Utils.context);
            for (SessionStudent student : students) {
                // Each roster entry is also saved as a user with the role "Student". Unlike the
                // session's school id, the school id passed here is not lowercased.
                userDao.saveUser(new UserInfo(student.getId().toLowerCase(), student.getUserName(), student.getName(),
                        student.getPhoto(), schoolId, "Student", student.getPasswordHash()));
            }
        }
    }

    private void saveQuestions(QuestionRepository repository, List<Question2> questions, String parentId) {
        for (Question2 question : questions) {
            // Each child is saved with its parent's lowercased id. For example, "Q1" with child
            // "Q2" stores "q1" with a null parent and "q2" with parent "q1".
            String id = question.getId().toLowerCase();
            repository.saveQuestionBase(new QuestionBase(id, parentId, question.getQuestionTypeId(), Utils.toJson(question)));
            if (question.getChildQuestions() != null) saveQuestions(repository, question.getChildQuestions(), id);
        }
    }

    private void report(StepEnum step, int percent, String message) {
        progress.step = step;
        progress.progress = percent;
        progress.message = message;
        // The whole record is overwritten and saved again, so only the latest step, percent and
        // message are kept.
        new DownloadProgressRepository(Utils.context).saveDownloadProgress(progress);
    }

    private boolean finish(boolean success) {
        // Stopped takes precedence over success. Stopped and Failed keep the last percent (for
        // example 50 after a failed save), while Completed sets 100.
        if (stopped) report(StepEnum.Stopped, progress.progress, "Download stopped.");
        else if (success) report(StepEnum.Completed, 100, "Download success.");
        else report(StepEnum.Failed, progress.progress, "Download failed.");
        // Once the entry is removed, getProgress for this time stamp returns "".
        if (progress.timeStamp != null) running.remove(progress.timeStamp);
        // A stopped run reports false even if its data was already saved.
        return success && !stopped;
    }
}
