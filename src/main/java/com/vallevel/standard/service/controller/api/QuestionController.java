/*
 * Looks up one question by id through QuestionRepository and returns it as JSON.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.QuestionRepository;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.Question2;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class QuestionController extends Controller {
    @MethodTag
    @MethodNameAnnotation(value = "api/question/{questionId}")
    public JsonResponse GetSessionByCode(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        // The only path segment is the {questionId} placeholder.
        String questionId = pathParams.get(0);
        QuestionRepository repository = new QuestionRepository(Utils.context);
        Question2 question = repository.getQuestionContract(questionId);

        if (question == null) {
            // An unknown id gives BAD_REQUEST with an empty object "{}", not a NOT_FOUND status.
            return new JsonResponse(NanoHTTPD.Response.Status.BAD_REQUEST, "{}");
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson((Object) question));
    }
}
