/*
 * Serves app data over HTTP. GetAppContents returns a session's questions, filtered by the
 * requesting user's id and single role from RequestContext. GetAppLanguage returns a school's App
 * language resources, falling back from the database DAO to SdCardDataManager when the database
 * gives null or an empty list. Both return 200 with "[]" when no list is found.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodTag;
import app.annotation.MethodNameAnnotation;
import app.annotation.TypeMarker;
import app.server.web.core.data.dao.AppLanguageResourceDao;
import app.database.repository.SessionDao;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.AppLanguageResource;
import com.vallevel.standard.service.database.contract.QuestionDetail;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class AppController extends Controller {

	@MethodTag
    @MethodNameAnnotation("api/app/session/{sessionId}/contents")
	public JsonResponse GetAppContents(List<String> args, Map<String, String> params, Map<String, String> files) { 
		String sessionId = args.get(0);		
		SessionDao sessionDao = new SessionDao(Utils.context);
		List<QuestionDetail> activityQuestions = 
				sessionDao.getSessionContents(sessionId, RequestContext()
						.getUserId(), RequestContext().getRoleIfSingle());
		// A null list becomes an empty JSON array with status 200 rather than an error.
		if (activityQuestions == null)
			return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
		return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(activityQuestions));
	}

	@MethodTag
    @MethodNameAnnotation("api/resource/group/App")
	public JsonResponse GetAppLanguage(List<String> args, Map<String, String> params, Map<String, String> files) {
		// The school id comes from the lowercase schoolid query parameter and is null when that
		// parameter is absent.
		String schoolId = params.get("schoolid");

		AppLanguageResourceDao dao = new AppLanguageResourceDao(Utils.context);
		
		List<AppLanguageResource> result = 
			dao.getLanguagesBySchool(schoolId);
		if (result == null || result.size() == 0) {
		    // A new manager is opened for this request only and closed once the list is loaded.
		    SdCardDataManager sdcardDao = new SdCardDataManager(Utils.context);
		    result = sdcardDao.loadLanguages(schoolId);
		    sdcardDao.close();
		}
		
		// A non-null empty list skips this check and is serialized as an empty array.
		if (result == null)
			return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
		return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(result));
	}
}
