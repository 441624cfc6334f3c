/*
 * Serves session-related JSON endpoints for an embedded NanoHTTPD server, and each handler reads
 * path values from pathParas by position in the order of the placeholders in its annotation. Read
 * endpoints query local DAOs and repositories and serialise the result, turning a null list into
 * "[]" so clients still receive an array. Upload, link-check and online paging endpoints forward
 * to a remote server through the inherited httpClient. Before each of those calls they add a
 * bearer token taken from the local request's access_token header, plus an Origin header. Each
 * callback writes its outcome into a one-element array, which is read after the client call
 * returns. Uploads replay answers, then history, then recordings grouped by session, content,
 * student and type, and return at the first step not marked successful.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodFlag;
import app.annotation.MethodHint;
import app.annotation.MethodMarker;
import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.AnswerHistoryDao;
import app.database.repository.SessionDao;
import app.database.repository.SessionRecordingRepository;
import app.server.web.api.data.repository.SessionStudentRepository;
import app.database.repository.StudentAnswerDao;
import app.annotation.UserDao;

import app.server.web.core.response.JsonResponse;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.standard.service.common.DownloadHandler;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.controller.RequestContext;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionBase;
import com.vallevel.standard.service.database.bean.SessionRecordingBase;
import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.BackupData;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.SessionResponse;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import com.vallevel.standard.service.database.contract.Question2;
import com.vallevel.standard.service.database.contract.SyncData;
import com.vallevel.standard.service.database.contract.SessionPagingResponse;
import com.vallevel.standard.service.database.contract.RecordingFile;
import com.vallevel.standard.service.database.contract.SessionEvent;
import com.vallevel.standard.service.database.contract.RecordingData;
import com.vallevel.standard.service.database.enums.EnumType.EnumSessionRecordType;
import fi.iki.elonen.NanoHTTPD;
import com.vallevel.standard.activity.R;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import cz.msebera.android.httpclient.Header;
import cz.msebera.android.httpclient.entity.StringEntity;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.json.JSONObject;

/**
 * Controller to process sessions
 */

@TypeMarker
public class SessionController extends Controller {

    /**
     * Header name shared by SessionDownload and SessionProgress, so a progress query uses the same
     * key that the download was started with.
     */
    private static final String TIME_STAMP = "time_stamp";
    /**
     * Form field that carries the request payload: a RecordingData JSON string in
     * addSessionRecord, and raw media data in postSessionContentRecordByStudent.
     */
    private static final String POST_DATA = "postData";

    /**
     * Clears the stored answers for one session through SessionDao, then responds OK with a fixed
     * message once clearAnswers returns.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/clear/answers")
    public JsonResponse ClearSessionAnswers(
            List<String> pathParas,
            Map<String,String> queryParas,
            Map<String,String> formParas) {

        // The only path value is the session id.
        String sessionId = pathParas.get(0);

        SessionDao dao = new SessionDao(Utils.context);
        dao.clearAnswers(sessionId);

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Clear Success"));
    }

    /**
     * Returns all stored answers for one content item within a session, serialised as a JSON
     * array.
     */
    @MethodTag
    @MethodNameAnnotation("api/Session/{sessionId}/content/{contentId}/answer")
    public JsonResponse GetAnswerInASection(
            List<String> pathParas,
            Map<String, String> queryParas,
            Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        String contentId = pathParas.get(1);

        SessionDao dao = new SessionDao(Utils.context);
        List<StudentAnswer> studentAnswers = dao.getAnswers(sessionId, contentId);

        // A null list from the DAO becomes an empty JSON array, so callers get an array rather
        // than a null body.
        if(studentAnswers == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(studentAnswers));
    }

    /**
     * Alias route that delegates to GetContents with the same arguments, so the session id still
     * sits at index 0 of pathParas.
     */
    @MethodTag
    @MethodNameAnnotation("api/Session/{sessionId}/AppContents")
    public JsonResponse GetAppContents(List<String> pathParas,
                                       Map<String,String> queryParas,
                                       Map<String,String> formParas) {
        return GetContents(pathParas, queryParas, formParas);
    }

    /**
     * Lists the sessions linked to one student id taken from the path, returning "[]" when the DAO
     * yields null.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/student/{studentId}")
    public JsonResponse GetByStudentId(List<String> pathParas,
                                       Map<String,String> queryParas,
                                       Map<String,String> formParas) {
        String studentId = pathParas.get(0);

        SessionDao dao = new SessionDao(Utils.context);
        List<SessionResponse> sessionList = dao.getByStudentId(studentId);

        if(sessionList == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionList));
    }

    /**
     * Returns the content items of a session, filtered by both the session id and the caller's
     * user id from RequestContext.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/contents")
    public JsonResponse GetContents(List<String> pathParas,
                                    Map<String,String> queryParas,
                                    Map<String,String> formParas) {
        String sessionId = pathParas.get(0);

        SessionDao dao = new SessionDao(Utils.context);
        List<Question2> questionList = dao.getContents(sessionId, RequestContext().getUserId());

        if(questionList == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(questionList));
    }

    /**
     * Looks up a session by either a UUID id or a code. When a studentId query value is present,
     * it also requires that student to be linked to the session before returning it.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionCode}")
    public JsonResponse GetSessionByCode(List<String> pathParas,
                                         Map<String,String> queryParas,
                                         Map<String,String> formParas) {
        String sessionCode = pathParas.get(0);

        if(queryParas.containsKey("containsLabels"))
        {
            queryParas.get("containsLabels").equalsIgnoreCase("true");
        }

        // An empty default means the membership check further down is skipped when the query has
        // no studentId.
        String studentId = "";
        if(queryParas.containsKey("studentId"))
        {
            studentId = queryParas.get("studentId");
        }

        // isId becomes true only if the lowercased value parses as a UUID. For example,
        // 123e4567-e89b-12d3-a456-426614174000 is looked up with getById, while a short code such
        // as abc123 throws and falls back to getByCode.
        boolean isId = false;
        try {
            // Lowercasing happens before both lookups, so getByCode also receives the lowercased
            // code, and the not-found message shows the lowercased value.
            sessionCode = sessionCode.toLowerCase();
            UUID.fromString(sessionCode);
            isId = true;
        } catch (Exception e) {

        }

        SessionDao sessionDao = new SessionDao(Utils.context);

        // Typed as ResponseBase so it can hold the result of either lookup; only getId is needed
        // from it later.
        ResponseBase response = null;
        if(!isId) {
            response = sessionDao.getByCode(sessionCode);
        } else {
            response = sessionDao.getById(sessionCode);
        }

        // An unknown code or id yields BAD_REQUEST with a localised message formatted with the
        // searched value.
        if(response == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                    Utils.wrapMessage(String.format(Utils.context.getString(R.string.session_not_exist), sessionCode)));
        }

        // Defaults to true, so without a studentId any caller receives the session.
        boolean isAllow = true;
        if(!TextUtils.isEmpty(studentId))
        {
            SessionStudentRepository repo = new SessionStudentRepository(Utils.context);
            // Membership is checked against the resolved session id rather than the raw input, so
            // it also works when the session was found by code.
            isAllow = repo.containsStudent(response.getId(), studentId);
        }

        // A student who is not linked gets BAD_REQUEST with a localised message instead of the
        // session body.
        if (isAllow) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(response));
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,
                    Utils.wrapMessage(Utils.context.getString(R.string.session_student_not_in)));
        }
    }


    /**
     * Returns every answer of one student in a session, passing the caller's role from
     * getRoleIfSingle to the DAO along with both path ids.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/student/{studentId}/answer")
    public JsonResponse GetStudentAllContentAnswersInASection(
            List<String> pathParas,
            Map<String, String> queryParas,
            Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        String studentId = pathParas.get(1);

        SessionDao dao = new SessionDao(Utils.context);
        List<StudentAnswer> studentAnswers =  dao.getStudentAnswers(sessionId, studentId, RequestContext().getRoleIfSingle());

        if(studentAnswers == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(studentAnswers));
    }

    /**
     * Returns one student's answers for a single content item; the path supplies session, content
     * and student ids in that order.
     */
    @MethodTag
    @MethodNameAnnotation("api/Session/{sessionId}/content/{contentId}/student/{studentId}/answer")
    public JsonResponse GetStudentAnswerInASection(
            List<String> pathParas,
            Map<String, String> queryParas,
            Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        String contentId = pathParas.get(1);
        String studentId = pathParas.get(2);

        SessionDao dao = new SessionDao(Utils.context);
        List<StudentAnswer> studentAnswers =  dao.getStudentContentAnswers(sessionId, contentId, studentId, RequestContext().getRoleIfSingle());

        if(studentAnswers == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(studentAnswers));
    }

    /**
     * Fetches the session download payload from the remote server and reports whether any of its
     * contents passes Utils.isValidQuestion. The reply body is the bare text true or false, not a
     * wrapped message.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/checkHasLink")
    public JsonResponse SessionCheckHasLink( List<String> pathParas,
                                     Map<String,String> queryParas,
                                     Map<String,String> formParas) {

        // get sessionId;
        String sessionId = pathParas.get(0);
        // The caller's token is forwarded as a bearer credential on the remote request.
        String access_token = GetHeader("access_token");
        String path = String.format("/api/Session/download/%1$s", sessionId);
        // A one-element array lets the anonymous handler store the body, since it can only capture
        // effectively final locals.
        final String[] sessionJson = {null};
        // Both headers are set on the inherited client before the GET, so the request carries
        // them.
        httpClient.addHeader("Authorization", "Bearer " + access_token);
        httpClient.addHeader("Origin", Utils.getOrigin());

        // No query parameters are sent. The failure handler stores nothing, which leaves
        // sessionJson[0] null and the result false.
        httpClient.get(Utils.context, Utils.getBaseUrl() + path, null, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                sessionJson[0] = new String(responseBody);
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
            }
        });

        // Stays false when there is no body, when parsing throws, when contents are null, or when
        // no question is valid.
        boolean isHasLink = false;
        if(sessionJson[0] != null) {

            try
            {
                // Any exception from parsing or iterating is caught below, so a malformed payload
                // yields false rather than an error status.
                SyncData syncData = Utils.fromJson(sessionJson[0], SyncData.class);

                if(syncData.getContents() != null)
                {
                    for(Question2 question : syncData.getContents())
                    {
                        // Stops at the first valid question, since one is enough to answer true.
                        if(Utils.isValidQuestion(question)) {
                            isHasLink = true;
                            break;
                        }
                    }
                }
            } catch (Exception ex)
            {

            }

        }

        // String.valueOf produces the literal text true or false as the body.
        return new JsonResponse(NanoHTTPD.Response.Status.OK, String.valueOf(isHasLink));
    }

    /**
     * Adds a history entry for a session content item, tied to the caller's user id rather than to
     * any path value.
     */
    @MethodFlag
    @MethodNameAnnotation("api/Session/{sessionId}/content/{contentId}/history")
    public JsonResponse SessionContentHistory(
            List<String> pathParas,
            Map<String,String> queryParas,
            Map<String, String> formParas) {

        String sessionId = pathParas.get(0);
        String contentId = pathParas.get(1);
        // Taking the student id from RequestContext means each entry is recorded for the caller
        // itself.
        String studentId = RequestContext().getUserId();

        AnswerHistoryDao dao = new AnswerHistoryDao(Utils.context);
        // The boolean from addHistory maps directly to OK with Success, or BAD_REQUEST with
        // Failed.
        if(dao.addHistory(sessionId, contentId, studentId))
        {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Success"));
        }

        return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Failed"));
    }

    /**
     * Starts a session download through DownloadHandler with the forwarded token, keyed by the
     * time_stamp header so SessionProgress can report on it.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/teacher/{teacherId}/download")
    public JsonResponse SessionDownload( List<String> pathParas,
                                     Map<String,String> queryParas,
                                     Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        String teacherId = pathParas.get(1);

        // The same header value must be sent later to SessionProgress to read this download's
        // progress.
        String timeStamp = GetHeader(TIME_STAMP);


        String access_token = GetHeader("access_token");

        try {
            // A false result and a thrown exception both give BAD_REQUEST; in the exception case,
            // its message is wrapped as the reply text.
            boolean result = new DownloadHandler(access_token).download(sessionId, teacherId, timeStamp);
            if (result) {
                return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Download success."));
            } else {
                return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Download failed."));
            }

        }catch(Exception e){
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage(e.getMessage()));
        }

    }

    /**
     * Marks the local session as Completed through SessionDao, without any remote call, and
     * replies OK with an empty message.
     */
    @MethodHint
    @MethodNameAnnotation("api/session/{sessionId}/end")
    public JsonResponse SessionEnd(List<String> pathParas,
                                   Map<String,String> queryParas,
                                   Map<String,String> formParas) {
        String sessionId = pathParas.get(0);

        SessionDao sessionDao = new SessionDao(Utils.context);
        sessionDao.updateStatus(sessionId, SessionResponse.SessionStatus.Completed);

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage(""));
    }

    /**
     * Fixed offline variant of paging: the option path value at index 0 is passed on and isOffline
     * is forced to true.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/option/{option}/paging")
    public JsonResponse SessionOfflinePaging(List<String> pathParas,
                                             Map<String,String> queryParas,
                                             Map<String,String> formParas) {
        // doSessionPaging reads the option from pathParas index 0, which is the only path value on
        // this route.
        return doSessionPaging(pathParas, queryParas, formParas, true);
    }

    @MethodTag
    @MethodNameAnnotation("api/session/option/{option}/paging/isOffline/{isOffline}")
    public JsonResponse SessionPaging(List<String> pathParas,
                                      Map<String,String> queryParas,
                                      Map<String,String> formParas) {

        // The second path value decides the mode case-insensitively. For example, TRUE or True
        // gives offline, while yes or 1 gives online.
        boolean isOffline = "true".equals(pathParas.get(1).toLowerCase());

        return doSessionPaging(pathParas, queryParas, formParas, isOffline);
    }

    /**
     * Reports download progress for the download started with the same time_stamp header value,
     * wrapped as a message.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/download/progress")
    public JsonResponse SessionProgress( List<String> pathParas,
                                         Map<String,String> queryParas,
                                         Map<String,String> formParas){
        String timeStamp = GetHeader(TIME_STAMP);
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage(DownloadHandler.getProgress(timeStamp)));

    }


    @MethodFlag
    @MethodNameAnnotation("api/session/{sessionId}/student/{studentId}/end")
    public JsonResponse SessionStudentEnd(
            List<String> pathParas,
            Map<String,String> queryParas,
            Map<String,String> formParas) {

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage(""));
    }

    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/student/{studentId}/percentage")
    public JsonResponse SessionStudentPercentage(
            List<String> pathParas,
            Map<String,String> queryParas,
            Map<String,String> formParas) {

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage(""));
    }

    /**
     * Uploads one student's answers, history and recordings for a session to the remote server,
     * then marks that student's upload complete locally. Unlike SessionUpload, it changes no
     * remote status and deletes nothing locally.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/student/{studentId}/upload")
    public JsonResponse SessionStudentUpload(
            List<String> pathParas,
            Map<String,String> queryParas,
            Map<String,String> formParas) {

        // Headers are set once on the shared client and apply to every post made in the three
        // phases below.
        String access_token = GetHeader("access_token");
        httpClient.addHeader("Authorization", "Bearer " + access_token);
        httpClient.addHeader("Origin", Utils.getOrigin());

        String sessionId = pathParas.get(0);
        String studentId = pathParas.get(1);

        // upload answers
        StudentAnswerDao answerDao = new StudentAnswerDao(Utils.context);
        // getBySession returns answers from every student of the session; the loop filters to the
        // requested student.
        List<BackupFile> files = answerDao.getBySession(sessionId);
        for (BackupFile file : files) {

            // Answers from other students are skipped, not uploaded.
            if(!file.getStudentId().equals(studentId)) continue;


            // A fresh flag per answer; the success handler sets it and the check after the post
            // reads it.
            final boolean[] isSuccess = {false};
            // answerContent is sent as an empty string when null. isCorrect is included only when
            // getIsCorrect is non-null, so an unknown correctness sends no key rather than false.
            JSONObject postJson = new JSONObject();
            try {
                postJson.put("studentId", file.getStudentId());
                postJson.put("questionId", file.getQuestionId());
                postJson.put("sessionId", file.getSessionId());
                postJson.put("answerContent", file.getAnswerContent() == null ? "" : file.getAnswerContent());
                if (file.getIsCorrect() != null) {
                    postJson.put("isCorrect", file.isCorrect());
                }
                postJson.put("answerMedia", file.getAnswerMedia());
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringEntity entity = null;
            try {
                // The body is encoded as UTF-8 so non-ASCII answer text survives. If encoding
                // throws, the trace is printed and entity stays null.
                entity = new StringEntity(postJson.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Each answer is posted separately as JSON to /api/answer on the remote base URL.
            httpClient.post(Utils.context, Utils.getBaseUrl() + "/api/answer", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    try {
                        // A failure can arrive with a null body. new String then throws, and the
                        // catch logs the exception message or Server invalid instead.
                        Log.i("androidBox_upload", new String(responseBody));
                    } catch (Exception e) {
                        Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                    }
                    isSuccess[0] = false;
                }
            });
            // The first answer not marked successful ends the request with BAD_REQUEST, so
            // history, recordings and completeUpload are not reached.
            if (!isSuccess[0]) {
                return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
            }
        }

        // upload history
        AnswerHistoryDao historyDao = new AnswerHistoryDao(Utils.context);
        // History rows for the whole session, filtered to the requested student in the loop.
        List<BackupData> histories = historyDao.getBySession(sessionId);

        for(BackupData data : histories) {

            String historySessionId = data.getSessionId();
            String contentId = data.getContentId();
            String historyStudentId = data.getStudentId();

            // All three ids must be non-null and the student must match. The null check on
            // historyStudentId also guards the equals call on the same value.
            if (historySessionId != null && contentId != null && historyStudentId != null && data.getStudentId().equals(studentId)) {

                final boolean[] isSuccess = {false};

                // Indexed placeholders fill the path in order; for example session S1, content C2
                // and student U3 give /api/Session/S1/content/C2/student/U3/history.
                String path = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history", data.getSessionId(), data.getContentId(), data.getStudentId());

                // No body is sent; the ids travel only in the path.
                httpClient.post(Utils.context, Utils.getBaseUrl() + path, null, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        isSuccess[0] = true;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            Log.i("androidBox_upload_his", new String(responseBody));
                        } catch (Exception e) {
                            Log.i("androidBox_upload_his", e.getMessage() == null ? "Server invalid" : e.getMessage());
                        }
                        isSuccess[0] = false;
                    }
                });
                if (!isSuccess[0]) {
                    return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
                }
            }
        }

        // Recordings are uploaded last, after all answers and history have succeeded.
        SessionRecordingRepository sessionRecordingRepository = new SessionRecordingRepository(Utils.context);
        List<SessionRecordingBase> bases = sessionRecordingRepository.getBySession(sessionId);

        // group
        HashMap<String, List<SessionRecordingBase>> groups = new HashMap();
        // Records are grouped by a key of their ids and type joined with underscores; for example
        // session S1, content C2, student U3 and type t give S1_C2_U3_t.
        for(SessionRecordingBase base : bases) {
            String key = base.getSessionId() + "_" + base.getContentId() + "_" + base.getStudentId() + "_" + base.getType();
            List<SessionRecordingBase> groupBases;
            // Gets the existing list for the key, or creates and registers one, so each record
            // lands in exactly one group.
            if(groups.containsKey(key)) {
                groupBases = groups.get(key);
            } else {
                groupBases = new ArrayList<>();
                groups.put(key, groupBases);
            }

            groupBases.add(base);
        }

        // HashMap iteration order is unspecified, so groups are sent in no fixed order; records
        // within a group keep the repository's order.
        for(String key : groups.keySet()) {
            List<SessionRecordingBase> groupBases = groups.get(key);

            // Per-group flag for the clear step, set either by the handler or directly for types
            // that need no clearing.
            final boolean[] isClearSuccess = new boolean[]{false};
            if(groupBases.size() > 0) {
                // The first record stands for the whole group, since all records in it share
                // session, content, student and type.
                SessionRecordingBase base = groupBases.get(0);
                SessionEvent sevent = RecordMapper.toSessionEvent(base);
                // A group whose first record cannot be mapped to an event is skipped whole,
                // including its records.
                if(sevent == null) continue;

                // The student filter is applied per group, using the student id of the mapped
                // event.
                if(!sevent.getStudentId().equals(studentId)) {
                    continue;
                }

                // clear student records
                if(sevent.getType() == EnumSessionRecordType.Image || sevent.getType() == EnumSessionRecordType.Documentation) {
                    // Image and Documentation groups first post the event as JSON to the clear
                    // endpoint before their records are re-added; other types go straight to
                    // adding.
                    StringEntity entity = null;
                    try {
                        entity = new StringEntity(Utils.toJson(sevent), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Clearing is a separate POST to /api/Session/record/clear, carrying the
                    // serialised SessionEvent.
                    httpClient.post(Utils.context, Utils.getBaseUrl() + "/api/Session/record/clear", entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            isClearSuccess[0] = true;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            try {
                                Log.i("androidBox_upload", new String(responseBody));
                            } catch (Exception e) {
                                Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                            }
                            isClearSuccess[0] = false;
                        }
                    });
                } else {
                    // Types with no clear step are marked successful so the check below passes.
                    isClearSuccess[0] = true;
                }

                // A failed clear ends the request before any record of this group is sent.
                if(!isClearSuccess[0]) {
                    return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
                }

                // Each record of the group is mapped and posted on its own; records that map to
                // null are skipped individually.
                for(SessionRecordingBase base2: groupBases) {
                    final boolean[] isSuccess = {false};

                    RecordingData recordingData = RecordMapper.toRecordingData(base2);
                    if(recordingData == null) continue;

                    StringEntity entity = null;
                    try {
                        entity = new StringEntity(Utils.toJson(recordingData), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Records go to /api/Session/addRecord as serialised RecordingData JSON.
                    httpClient.post(Utils.context, Utils.getBaseUrl() + "/api/Session/addRecord", entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            isSuccess[0] = true;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            try {
                                Log.i("androidBox_upload", new String(responseBody));
                            } catch (Exception e) {
                                Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                            }
                            isSuccess[0] = false;
                        }
                    });
                    // The first record not marked successful ends the request with BAD_REQUEST.
                    if (!isSuccess[0]) {
                        return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
                    }
                }
            }
        }


        // Reached only when every answer, history and recording step passed. The boolean from
        // completeUpload decides the final status.
        SessionStudentRepository repository = new SessionStudentRepository(Utils.context);
        if(repository.completeUpload(sessionId, studentId)) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Upload success."));
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
        }
    }


    /**
     * Uploads every student's answers, history and recordings for a session, sets the remote
     * session status to Completed, and then deletes the session locally.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/upload")
    public JsonResponse SessionUpload(List<String> pathParas,
                                      Map<String,String> queryParas,
                                      Map<String,String> formParas) {

        // The token and Origin headers set here apply to all later posts and to the final PUT.
        String access_token = GetHeader("access_token");
        httpClient.addHeader("Authorization", "Bearer " + access_token);
        httpClient.addHeader("Origin", Utils.getOrigin());

        String sessionId = pathParas.get(0);

        // upload answers
        StudentAnswerDao answerDao = new StudentAnswerDao(Utils.context);
        // No student filter: every answer row of the session is uploaded.
        List<BackupFile> files = answerDao.getBySession(sessionId);

        for (BackupFile file : files) {

            // Same per-answer flow as the student upload: build the JSON, post it to /api/answer,
            // and return BAD_REQUEST at the first answer not marked successful.
            final boolean[] isSuccess = {false};
            JSONObject postJson = new JSONObject();
            try {
                postJson.put("studentId", file.getStudentId());
                postJson.put("questionId", file.getQuestionId());
                postJson.put("sessionId", file.getSessionId());
                postJson.put("answerContent", file.getAnswerContent() == null ? "" : file.getAnswerContent());
                if (file.getIsCorrect() != null) {
                    postJson.put("isCorrect", file.isCorrect());
                }
                postJson.put("answerMedia", file.getAnswerMedia());
            } catch (Exception e) {
                e.printStackTrace();
            }

            StringEntity entity = null;
            try {
                entity = new StringEntity(postJson.toString(), "UTF-8");
            } catch (Exception e) {
                e.printStackTrace();
            }

            httpClient.post(Utils.context, Utils.getBaseUrl() + "/api/answer", entity, "application/json", new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    isSuccess[0] = true;
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {

                    try {
                        Log.i("androidBox_upload", new String(responseBody));
                    } catch (Exception e) {
                        Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                    }
                    isSuccess[0] = false;
                }
            });
            if (!isSuccess[0]) {
                return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
            }
        }

        // upload history
        AnswerHistoryDao historyDao = new AnswerHistoryDao(Utils.context);
        List<BackupData> histories = historyDao.getBySession(sessionId);
        // History rows of every student are replayed; only the null checks on the three ids decide
        // whether a row is sent.
        for(BackupData data : histories) {

            String historySessionId = data.getSessionId();
            String contentId = data.getContentId();
            // This local studentId comes from the history row, not from the path.
            String studentId = data.getStudentId();

            if (historySessionId != null && contentId != null && studentId != null) {

                final boolean[] isSuccess = {false};

                String path = String.format("/api/Session/%1$s/content/%2$s/student/%3$s/history", data.getSessionId(), data.getContentId(), data.getStudentId());

                httpClient.post(Utils.context, Utils.getBaseUrl() + path, null, "application/json", new AsyncHttpResponseHandler() {
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                        isSuccess[0] = true;
                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                        try {
                            Log.i("androidBox_upload_his", new String(responseBody));
                        } catch (Exception e) {
                            Log.i("androidBox_upload_his", e.getMessage() == null ? "Server invalid" : e.getMessage());
                        }
                        isSuccess[0] = false;
                    }
                });
                if (!isSuccess[0]) {
                    return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
                }
            }
        }

        // Recordings use the same grouping and clear-then-add sequence as the per-student upload,
        // but with no student filter.
        SessionRecordingRepository sessionRecordingRepository = new SessionRecordingRepository(Utils.context);
        List<SessionRecordingBase> bases = sessionRecordingRepository.getBySession(sessionId);

        // group
        HashMap<String, List<SessionRecordingBase>> groups = new HashMap();
        // Grouping key joins session, content, student and type with underscores, so records
        // differing in any of these go to separate groups.
        for(SessionRecordingBase base : bases) {
            String key = base.getSessionId() + "_" + base.getContentId() + "_" + base.getStudentId() + "_" + base.getType();
            List<SessionRecordingBase> groupBases;
            if(groups.containsKey(key)) {
                groupBases = groups.get(key);
            } else {
                groupBases = new ArrayList<>();
                groups.put(key, groupBases);
            }

            groupBases.add(base);
        }

        // Groups are visited in HashMap order; a failed clear or add in any group ends the
        // request.
        for(String key : groups.keySet()) {
            List<SessionRecordingBase> groupBases = groups.get(key);

            // Set by the clear handler, or directly for types that are not cleared first.
            final boolean[] isClearSuccess = new boolean[]{false};
            if(groupBases.size() > 0) {
                SessionRecordingBase base = groupBases.get(0);
                SessionEvent sevent = RecordMapper.toSessionEvent(base);
                if(sevent == null) continue;

                // clear student records
                if(sevent.getType() == EnumSessionRecordType.Image || sevent.getType() == EnumSessionRecordType.Documentation) {
                    // Only Image and Documentation groups send their first record's event to the
                    // clear endpoint before adding.
                    StringEntity entity = null;
                    try {
                        entity = new StringEntity(Utils.toJson(sevent), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    httpClient.post(Utils.context, Utils.getBaseUrl() + "/api/Session/record/clear", entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            isClearSuccess[0] = true;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            try {
                                Log.i("androidBox_upload", new String(responseBody));
                            } catch (Exception e) {
                                Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                            }
                            isClearSuccess[0] = false;
                        }
                    });
                } else {
                    isClearSuccess[0] = true;
                }

                // A failed clear stops the upload before this group's records are sent.
                if(!isClearSuccess[0]) {
                    return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
                }

                // Each mapped record is posted to /api/Session/addRecord; null mappings are
                // skipped.
                for(SessionRecordingBase base2: groupBases) {
                    final boolean[] isSuccess = {false};

                    RecordingData recordingData = RecordMapper.toRecordingData(base2);
                    if(recordingData == null) continue;

                    StringEntity entity = null;
                    try {
                        entity = new StringEntity(Utils.toJson(recordingData), "UTF-8");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    httpClient.post(Utils.context, Utils.getBaseUrl() + "/api/Session/addRecord", entity, "application/json", new AsyncHttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                            isSuccess[0] = true;
                        }

                        @Override
                        public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                            try {
                                Log.i("androidBox_upload", new String(responseBody));
                            } catch (Exception e) {
                                Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                            }
                            isSuccess[0] = false;
                        }
                    });
                    if (!isSuccess[0]) {
                        return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
                    }
                }
            }
        }

        // Flag for the final status update, set by its handler.
        final boolean[] tempIsSuccess = {false};

        // update status
        RequestParams params = new RequestParams();
        // Sends sessionStatus=Completed as request parameters in a PUT to
        // /api/Session/{sessionId}/status.
        params.add("sessionStatus", "Completed");
        httpClient.put(Utils.context, Utils.getBaseUrl() + "/api/Session/" + sessionId + "/status", params, new AsyncHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                tempIsSuccess[0] = true;
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                try {
                    Log.i("androidBox_upload", new String(responseBody));
                } catch (Exception e) {
                    Log.i("androidBox_upload", e.getMessage() == null ? "Server invalid" : e.getMessage());
                }
                tempIsSuccess[0] = false;
            }
        });
        // If the status update is not marked successful, the method returns BAD_REQUEST before the
        // local delete, so local data stays in place.
        if (!tempIsSuccess[0]) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Upload failed."));
        }

        // The local delete, with flag true, runs only after every remote step passed; the reply
        // reports success once the call returns.
        SessionDao sessionDao = new SessionDao(Utils.context);
        sessionDao.deleteSession(sessionId, true);

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Upload success."));
    }

    /**
     * Parses the postData form field as RecordingData, stores it through the repository and
     * returns the mapped RecordingFile as JSON. A missing field, a parse error or a null mapping
     * gives BAD_REQUEST.
     */
    @MethodFlag
    @MethodNameAnnotation("api/Session/addRecord")
    public JsonResponse addSessionRecord(List<String> pathParas,
                                         Map<String,String> queryParas,
                                         Map<String,String> formParas) {
        RecordingFile result = null;
        if(formParas.containsKey(POST_DATA)) {
            String json = formParas.get(POST_DATA);
            RecordingData data = null;
            try
            {
                // Parse exceptions are caught here, leaving data null, so the request ends as
                // BAD_REQUEST.
                data = Utils.fromJson(json, RecordingData.class);
            }catch(Exception ex){}

            if(data != null) {
                SessionRecordingRepository recordingRepository = new SessionRecordingRepository(Utils.context);
                SessionRecordingBase base = recordingRepository.add(data);
                // A null result from the mapping also leads to BAD_REQUEST below.
                result = RecordMapper.toRecordingFile(base);
            }
        }

        if(result != null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK,  Utils.toJson(result));
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,  Utils.wrapMessage("Add Failed"));
        }
    }

    /**
     * Deletes a session through SessionDao with flag true; deleteStudentSessionById makes the same
     * call with false.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/delete")
    public JsonResponse deleteSessionById(List<String> pathParas,
                                          Map<String,String> queryParas,
                                          Map<String,String> formParas) {
        String sessionId = pathParas.get(0);

        SessionDao sessionDao = new SessionDao(Utils.context);
        if(sessionDao.deleteSession(sessionId, true)) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Delete success."));
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Delete failed."));
        }
    }

    /**
     * Deletes one recording by id. Success returns the bare text true rather than a wrapped
     * message.
     */
    @MethodMarker
    @MethodNameAnnotation("api/Session/record/{recordingId}/delete")
    public JsonResponse deleteSessionRecord(List<String> pathParas,
                                            Map<String,String> queryParas,
                                            Map<String,String> formParas) {
        String recordingId = pathParas.get(0);
        SessionRecordingRepository recordingRepository = new SessionRecordingRepository(Utils.context);
        if(recordingRepository.delete(recordingId)) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "true");
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,  Utils.wrapMessage("Delete Failed"));
        }
    }

    /**
     * Same as deleteSessionById but passes false as the second deleteSession argument; the boolean
     * result maps to OK or BAD_REQUEST.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/student/delete")
    public JsonResponse deleteStudentSessionById(List<String> pathParas,
                                                 Map<String,String> queryParas,
                                                 Map<String,String> formParas) {

        String sessionId = pathParas.get(0);

        SessionDao sessionDao = new SessionDao(Utils.context);
        if(sessionDao.deleteSession(sessionId, false)) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.wrapMessage("Delete success."));
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Delete failed."));
        }
    }


    /**
     * Serialises whatever getSummaries returns for the session, with no null-to-array handling.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/summaries")
    public JsonResponse getSessionSummaries(List<String> pathParas,
                                            Map<String,String> queryParas,
                                            Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        SessionDao sessionDao = new SessionDao(Utils.context);
        return  new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionDao.getSummaries(sessionId)));
    }

    /**
     * Serialises the session's students from SessionDao as returned, without a null check.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/students")
    public JsonResponse getSessionStudents(List<String> pathParas,
                                           Map<String,String> queryParas,
                                           Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        SessionDao sessionDao = new SessionDao(Utils.context);
        return  new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionDao.getStudents(sessionId)));
    }

    /**
     * Serialises every answer stored for the session, as returned by getAllAnswers.
     */
    @MethodTag
    @MethodNameAnnotation("api/session/{sessionId}/students/answers")
    public JsonResponse getStudentContentAllResponses(List<String> pathParas,
                                                      Map<String,String> queryParas,
                                                      Map<String,String> formParas) {

        String sessionId = pathParas.get(0);
        SessionDao sessionDao = new SessionDao(Utils.context);
        return  new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(sessionDao.getAllAnswers(sessionId)));
    }

    /**
     * Stores the postData field as the media of an Audio recording for the session, content and
     * student given in the path, and returns the stored file's content.
     */
    @MethodFlag
    @MethodNameAnnotation("api/Session/{sessionId}/content/{contentId}/student/{studentId}/record")
    public JsonResponse postSessionContentRecordByStudent(
            List<String> pathParas,
            Map<String,String> queryParas,
            Map<String,String> formParas) {

        RecordingFile result = null;
        if(formParas.containsKey(POST_DATA)) {
            String mediaData = formParas.get(POST_DATA);
            String sessionId = pathParas.get(0);
            String contentId = pathParas.get(1);
            String studentId = pathParas.get(2);
            RecordingData recordingData = new RecordingData();
            recordingData.setSessionId(sessionId);
            recordingData.setContentId(contentId);
            recordingData.setStudentId(studentId);
            recordingData.setMediaData(mediaData);
            // The type is fixed to Audio for every recording posted through this route.
            recordingData.setType(EnumSessionRecordType.Audio);

            SessionRecordingRepository recordingRepository = new SessionRecordingRepository(Utils.context);
            SessionRecordingBase base = recordingRepository.add(recordingData);
            result = RecordMapper.toRecordingFile(base);
        }

        if(result != null) {
            // The body is result.getContent() itself rather than the serialised RecordingFile that
            // addSessionRecord returns.
            return new JsonResponse(NanoHTTPD.Response.Status.OK,  result.getContent());
        } else {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST,  Utils.wrapMessage("Add Failed"));
        }
    }

    /**
     * Pages sessions either from local storage, when isOffline is true, or from the remote server.
     * The searchText query value and the option path value filter the results in both modes.
     */
    public JsonResponse doSessionPaging(List<String> pathParas, Map<String,String> queryParas, Map<String,String> formParas, boolean isOffline)
    {
        String searchText = null;
        if(queryParas.containsKey("searchText"))
        {
            searchText = queryParas.get("searchText");
        }

        // A missing searchText becomes empty, which disables title filtering below.
        if(searchText == null)
        {
            searchText = "";
        }

        // Trimmed and lowercased once, so both modes compare case-insensitively; for example "
        // Math " becomes math.
        searchText = searchText.trim().toLowerCase();

        String opt = pathParas.get(0);

        SessionResponse.SessionStatus sessionStatus = null;
        // Enum valueOf needs the exact constant name. An unknown option leaves sessionStatus null,
        // which in offline mode skips every session.
        try {
            sessionStatus = SessionResponse.SessionStatus.valueOf(opt);
        } catch (Exception ex) {

        }

        RequestContext requestUser = RequestContext();
        String requestUserId = requestUser.getUserId();

        // The caller's role as given by getRoleIfSingle; an empty value triggers the role lookup
        // below.
        String requestRole = requestUser.getRoleIfSingle();

        if(isOffline) {
            SessionPagingResponse pagingResponse = new SessionPagingResponse();

            List<SessionResponse> sessionList = new ArrayList<>();

            SessionDao sessionDao = new SessionDao(Utils.context);
            // Local sessions are loaded for the caller's id and role before filtering.
            List<Session> sessionBases = sessionDao.getSessions(requestUserId, requestRole);

            boolean isStudent;
            // Without a role in the request, the student check falls back to the stored roles for
            // the user; otherwise the given role is compared with Student ignoring case.
            if (TextUtils.isEmpty(requestRole)) {
                UserDao userDao = new UserDao(Utils.context);
                isStudent = userDao.hasRole(requestUserId, "Student");
            } else {
                isStudent = "Student".equalsIgnoreCase(requestRole);
            }

            Session sessionBase;
            for(int i = 0; i < sessionBases.size(); i++) {
                sessionBase = sessionBases.get(i);

                // Substring match on the lowercased title; for example search math keeps a title
                // such as Algebra MATH 1.
                if (!searchText.equals("") && sessionBase.getTitle().toLowerCase().indexOf(searchText) < 0)
                {
                    continue;
                }

                // With no parsed status, no session passes, giving an empty list with total 0.
                if (sessionStatus == null )
                {
                    continue;
                }

                // All accepts any status. Otherwise the enum's value must equal the stored status;
                // for example, option Active keeps only sessions whose status equals Active.value.
                if (sessionStatus.value != SessionResponse.SessionStatus.All.value && sessionStatus.value != sessionBase.getStatus())
                {
                    continue;
                }

                // Maps the stored session using the caller's id and the student flag computed
                // above.
                SessionResponse sessionBaseResponse = RecordMapper.toSessionResponse(sessionBase, true, requestUserId, isStudent, true);
                // Every offline entry is flagged as downloaded and not online, since it came from
                // local storage.
                sessionBaseResponse.setDownloaded(true);

                sessionBaseResponse.setOnline(false);

                sessionList.add(sessionBaseResponse);
            }

            pagingResponse.setItems(sessionList);
            // The total is the filtered count; no page slicing is done in offline mode.
            pagingResponse.setTotal(sessionList.size());

            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(pagingResponse));
        } else {

            // Online mode forwards the caller's token and Origin to the remote paging endpoint.
            String access_token = GetHeader("access_token");
            httpClient.addHeader("Authorization", "Bearer " + access_token);
            httpClient.addHeader("Origin", Utils.getOrigin());

            // Copies all query values except $filter and searchText, which are rebuilt into a
            // single combined filter.
            RequestParams params = new RequestParams();
            Set<String> paramsKeys = queryParas.keySet();
            for (String key : paramsKeys) {
                if (key.equals("$filter") || key.equals("searchText")) {
                    continue;
                }
                params.add(key, queryParas.get(key));
            }

            String filterParam = "";
            // The search clause starts with " and " because it is appended after the type and
            // course-book conditions.
            if (!searchText.equals("")) {
                // quotes are doubled so the search text stays inside the OData string literal
                filterParam = " and (indexof(tolower(Title),'" + searchText.replace("'", "''") + "') gt -1)";
            }

            // For example, a caller filter Status eq 'Active' with search math becomes (Status eq
            // 'Active') and (type conditions) and (CourseBookId eq null) and
            // (indexof(tolower(Title),'math') gt -1).
            if (queryParas.containsKey("$filter")) {
                filterParam = "(" + queryParas.get("$filter") + ") and (Type eq 'Interactive' or (Type eq 'SelfPaced' and (SessionVisibility eq 'Private' or SessionVisibility eq 'AllowReg'))) and (CourseBookId eq null)" + filterParam;
            } else {
                filterParam = "(Type eq 'Interactive' or (Type eq 'SelfPaced' and (SessionVisibility eq 'Private' or SessionVisibility eq 'AllowReg'))) and (CourseBookId eq null)" + filterParam;
            }
            params.add("$filter", filterParam);

            // Holds the response built inside the callback, because the handler cannot assign a
            // local directly.
            final JsonResponse[] respondObj = {null};

            // Final copies of the caller's id and role, captured by the handler for the local
            // lookup.
            final String finalRequestUserId = requestUserId;
            final String finalRequestRole = requestRole;
            // The remote path always uses the Active option, whatever option was requested.
            httpClient.get(Utils.context, Utils.getBaseUrl() + "/api/session/option/Active/paging", params, new AsyncHttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
                    String json = new String(responseBody);
                    // The remote page is parsed and then annotated with local download state
                    // before being returned.
                    SessionPagingResponse pagingResponse = Utils.fromJson(json, SessionPagingResponse.class);

                    // check to set has download
                    SessionDao sessionDao = new SessionDao(Utils.context);

                    // Local sessions are loaded once per response and reused for every remote
                    // item.
                    List<Session> bases = sessionDao.getSessions(finalRequestUserId, finalRequestRole);

                    for (SessionResponse sessionBaseResponse : pagingResponse.getItems()) {

                        SessionBase base = null;
                        boolean isExist = false;
                        boolean isDownload = false;
                        // Linear scan in which only local sessions with Active status count; a
                        // match is by equal id.
                        for (int i = 0; i < bases.size(); i++) {
                            base = bases.get(i);
                            if (base.getStatus() == SessionResponse.SessionStatus.Active.value) {

                                if (base.getId().equals(sessionBaseResponse.getId())) {
                                    isExist = true;
                                    isDownload = true;
                                    break;
                                }
                            }
                        }
                        // Every remote item is marked online, and as downloaded only when an
                        // Active local copy exists.
                        sessionBaseResponse.setDownloaded(isDownload);
                        sessionBaseResponse.setOnline(true);

                        // For a match, the local numeric status is converted back to the enum and
                        // set on the item, and canDownload is cleared since a copy already exists.
                        if (isExist) {
                            sessionBaseResponse.setStatus(SessionResponse.SessionStatus.valueOf(base.getStatus()));
                            sessionBaseResponse.setCanDownload(false);
                        }
                    }

                    respondObj[0] = new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(pagingResponse));
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
                    // A null failure body is logged as Server invalid; the client then gets
                    // BAD_REQUEST with a wrapped message.
                    Log.i("androidBox_paging", responseBody == null ? "Server invalid" : new String(responseBody));
                    respondObj[0] = new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.wrapMessage("Server invalid."));
                }
            });

            // Returns the JsonResponse that the callback stored in respondObj.
            return respondObj[0];

        }
    }
}
