/*
 * HTTP handlers for student answers, annotated with their paths, each returning a JsonResponse.
 * GetAnswer loads one answer through StudentAnswerDao and returns it as JSON, or a 400 when it is
 * not found. PostUserAnswer parses the postData body as a BackupFile and saves it; when saving
 * yields a status, it notifies the answer's user if UserRegistry knows that user, then returns the
 * status. Every other outcome returns a 400 with a fixed message.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodFlag;
import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.StudentAnswerDao;
import app.server.web.core.response.JsonResponse;
import app.server.web.core.notify.AnswerNotifier;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.core.UserRegistry;
import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.ResponseBase;
import com.vallevel.standard.service.database.contract.StudentAnswer;
import fi.iki.elonen.NanoHTTPD;
import com.vallevel.standard.service.nanohttpd.User;

import java.util.List;
import java.util.Map;

@TypeMarker
public class AnswerController extends Controller {
	@MethodTag
    @MethodNameAnnotation("api/answer/{answerId}")
	public JsonResponse GetAnswer(List<String> args, Map<String, String> params, Map<String, String> files) {
		// args.get(0) is taken as the answer id, so args must not be empty.
		String answerId = args.get(0);
		StudentAnswer answer =
			new StudentAnswerDao(Utils.context).findAnswer(answerId);
		
		if (answer != null) {
			return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(answer));
		}
		return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, Utils.toMessageJson("Server Invalid"));
	}

	@MethodFlag
    @MethodNameAnnotation("api/answer")
	public JsonResponse PostUserAnswer(List<String> args, Map<String, String> params, Map<String, String> files) {		
		// The body is read from files under postData; without that entry the request falls through
		// to the 400 response.
		if (files.containsKey("postData")) {
		    String postData = files.get("postData");
		    StudentAnswerDao studentAnswerDao = 
                new StudentAnswerDao(Utils.context);
		    
		    BackupFile answerData = null;
	        try {
	            // A parse error is swallowed and leaves answerData null, which is then passed to
	            // saveAnswer.
	            answerData = Utils.fromJson(postData, BackupFile.class);
	        } catch (Exception ex) { }

	        ResponseBase status = 
	            studentAnswerDao.saveAnswer(answerData);

	        // A non-null status always gives 200; the notification is sent only when the answer's
	        // user id maps to a registered User.
	        if (status != null) {
	            User user = UserRegistry.getInstance().getUser(answerData.getUserId());
	            if (user != null) {
	                new AnswerNotifier(user).notifyAnswer(
	                    status.getType(), answerData.getLessonId(), answerData.getSessionId());
	            }
	            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(status));
	        }
		}
		
		return new JsonResponse(
		        NanoHTTPD.Response.Status.BAD_REQUEST, Utils.toMessageJson("Server Invalid"));
	}
}
