/*
 * Serves stored profile values by name through ProfileRepository over Utils.context. One endpoint
 * looks up a single name under a fixed school id. The other looks up a comma-separated list of
 * names within the school given in the path. The name InteractStudentCapacity is answered from
 * code with a constant, without calling the repository.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.ProfileRepository;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.Profile;
import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

@TypeMarker
public class ProfileController extends Controller {
    @MethodTag
    @MethodNameAnnotation(value = "api/profile/{name}")
    public JsonResponse GetSchoolProfile(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        String name = pathParams.get(0);
        String schoolId = "00000000-0000-0000-0000-000000000000";

        // The match ignores case, so "interactstudentcapacity" also skips the repository; the
        // reply is {"value":1000}.
        if ("InteractStudentCapacity".equalsIgnoreCase(name)) {
            JSONObject jsonObject = new JSONObject();
            // JSONObject.put declares the checked JSONException, so the call has to sit inside a
            // try.
            try {
                jsonObject.put("value", 1000);
            } catch (Exception e) {

            }
            return new JsonResponse(NanoHTTPD.Response.Status.OK, jsonObject.toString());
        }

        ProfileRepository repository = new ProfileRepository(Utils.context);
        Profile profile = repository.findProfile(name,schoolId);

        if (profile == null) {
            // The error text includes both the requested name and the school id that was searched.
            return new JsonResponse(NanoHTTPD.Response.Status.NOT_FOUND, Utils.errorJson(String.format("Not find profile of name %1$s in school %2$s", name, schoolId)));
        }

        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(profile));
    }

    @MethodTag
    @MethodNameAnnotation(value = "api/profile/school/{schoolId}/names/{names}")
    public JsonResponse GetSchoolProfileByNames(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        String schoolId = pathParams.get(0);
        String nameString = pathParams.get(1);
        try {
            // Names are not trimmed or deduplicated. For example, "a,a, b" makes three lookups:
            // "a" twice and " b" with its leading space. A found profile is added once per
            // occurrence, and names with no match are simply left out.
            String[] names = nameString.split(",");
            List<Profile> profiles = new ArrayList<>();
            ProfileRepository repository = new ProfileRepository(Utils.context);
            for (String name : names) {
                Profile profile = repository.findProfile(name,schoolId);
                if (profile != null) {
                    profiles.add(profile);
                }
            }
            return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(profiles));
        } catch (Exception e) {
            // Any exception from splitting, lookup or serialization becomes NOT_FOUND with a
            // generic message, and profiles already collected are dropped.
            return new JsonResponse(NanoHTTPD.Response.Status.NOT_FOUND, Utils.errorJson(String.format("Not find profile")));
        }
    }
}
