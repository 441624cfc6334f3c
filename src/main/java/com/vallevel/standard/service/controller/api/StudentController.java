/*
 * Serves student-session membership as JSON. One endpoint lists the sessions of a student through
 * SessionMembershipDao. The other lists the students of a session through HttpResponseHandler.
 * Both build their helper over Utils.context.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.HttpResponseHandler;
import app.annotation.SessionMembershipDao;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.SessionStudent;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class StudentController extends Controller {
    @MethodTag
    @MethodNameAnnotation(value = "api/student/{studentId}/sessions")
    public JsonResponse GetSessionStudentList(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        String studentId = pathParams.get(0);
        // The DAO result goes straight to Utils.toJson with status OK; this handler has no null
        // check, unlike GetStudentsBySessionId.
        SessionMembershipDao dao = new SessionMembershipDao(Utils.context);
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(dao.getSessionsByStudentId(studentId)));
    }

    @MethodTag
    @MethodNameAnnotation(value = "api/student/session/{sessionId}")
    public JsonResponse GetStudentsBySessionId(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        String sessionId = pathParams.get(0);

        HttpResponseHandler handler = new HttpResponseHandler(Utils.context);
        List<SessionStudent> contracts = handler.getSessionStudents(sessionId);
        // Only null gives BAD_REQUEST with an empty error message; an empty list is still returned
        // with OK.
        if (contracts == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.errorJson(""));
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(contracts));
    }
}
