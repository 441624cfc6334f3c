/*
 * Returns a school's information by choosing between the copy in the local database and the copy
 * on the SD card, by their timestamps. It then turns the logo into an absolute URL before
 * serializing the school.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.SchoolRepository;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.School2;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class SchoolController extends Controller {
    @MethodTag
    @MethodNameAnnotation(value = "api/school/{schoolId}")
    public JsonResponse GetSchoolInfo(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        String schoolId = pathParams.get(0);
        SchoolRepository schoolRepository = new SchoolRepository(Utils.context);
        School2 localSchool = schoolRepository.getSchoolContract(schoolId);
        SdCardDataManager sdcardManager = new SdCardDataManager(Utils.context);
        School2 sdcardSchool = sdcardManager.findSchool(schoolId);
        // The SD card manager is closed straight after its one lookup, before the two copies are
        // compared.
        sdcardManager.close();

        // 本地数据不旧于SD卡数据时使用本地数据
        School2 school = null;
        // Example: local timestamp 1000 ms and SD timestamp 900 ms give a difference of 100 >= 0,
        // so the local copy is used; equal times also pick local. If the local copy is null, the
        // SD copy is used even if it is null too.
        if ((localSchool != null && sdcardSchool == null) || (localSchool != null && localSchool.getTimeStamp().getTime() - sdcardSchool.getTimeStamp().getTime() >= 0)) {
            school = localSchool;
        } else {
            school = sdcardSchool;
        }
        if (school == null) {
            // When both sources are null the reply is "{}" with status OK.
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "{}");
        }

        // The chosen School2 object is changed in place: a logo L with base URL B becomes B
        // followed directly by L.
        school.setLogo(String.format("%1$s%2$s", Utils.getBaseUrl(), school.getLogo()));
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(school));
    }
}
