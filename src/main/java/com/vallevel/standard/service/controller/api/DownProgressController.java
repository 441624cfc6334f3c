/*
 * Exposes JSON endpoints for download progress. Each handler reads its arguments from pathParms in
 * the order of the placeholders in its route, builds a new DownloadProgressRepository over
 * Utils.context and serializes what it finds with Utils.toJson. A lookup that returns null is
 * answered with status OK and the body "[]", not with an error status. The stop endpoint does not
 * touch stored records: it acts on a live DownloadHandler found by its timestamp.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.DownloadProgressRepository;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.DownloadHandler;
import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.contract.DownloadProgress;
import com.vallevel.standard.service.database.contract.DownloadProgressQuery;
import com.vallevel.standard.service.database.contract.DownloadRecord;
import fi.iki.elonen.NanoHTTPD;

import java.util.List;
import java.util.Map;

@TypeMarker
public class DownProgressController extends Controller {
    @MethodTag
    @MethodNameAnnotation(value = "api/download/data/{dataId}")
    public JsonResponse GetDownloadProgressByDataId(List<String> pathParms, Map<String, String> params, Map<String, String> files) {
        // Index 0 is the single {dataId} segment of the route.
        String dataId = pathParms.get(0);
        DownloadProgressRepository downloadProgressRepository = new DownloadProgressRepository(Utils.context);
        DownloadProgress downloadProgress = downloadProgressRepository.findDownloadProgress(dataId);
        if (downloadProgress == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(downloadProgress));
    }

    @MethodTag
    @MethodNameAnnotation(value = "api/download/data/{dataId}/type/{dataType}/timestamp/{timeStamp}")
    public JsonResponse GetDownloadProgressByDataIdAnd(List<String> pathParms, Map<String, String> params, Map<String, String> files) {
        String dataId = pathParms.get(0);
        String dataType = pathParms.get(1);
        String timeStamp = pathParms.get(2);

        // valueOf needs the exact constant name of DataTypeEnum and throws
        // IllegalArgumentException otherwise, so a bad dataType fails before any query runs. The
        // query stores the enum's value field, and the constructor takes dataId, timeStamp, type,
        // which is not the path order of dataId, type, timeStamp.
        DownloadProgressQuery query = new DownloadProgressQuery(dataId, timeStamp, DownloadProgressBase.DataTypeEnum.valueOf(dataType).value);

        DownloadProgressRepository downloadProgressRepository = new DownloadProgressRepository(Utils.context);
        DownloadRecord downloadRecord = downloadProgressRepository.findDownloadRecord(query);
        if (downloadRecord == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(downloadRecord));
    }

    @MethodTag
    @MethodNameAnnotation(value = "api/download/list")
    public JsonResponse GetDownloadProgressList(List<String> pathParms, Map<String, String> params, Map<String, String> files) {
        DownloadProgressRepository downloadProgressRepository = new DownloadProgressRepository(Utils.context);
        List<DownloadProgress> downloadProgressList = downloadProgressRepository.findAllDownloadProgress();
        // Only a null list takes this branch; an empty list is passed on to Utils.toJson.
        if (downloadProgressList == null) {
            return new JsonResponse(NanoHTTPD.Response.Status.OK, "[]");
        }
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(downloadProgressList));
    }

    @MethodTag
    @MethodNameAnnotation(value = "api/download/stop/timestamp/{timeStamp}")
    public JsonResponse StopDownload(List<String> pathParms, Map<String, String> params, Map<String, String> files) {
        // A missing handler is not treated as an error: both cases answer OK with an empty body,
        // so the caller cannot tell whether a download was stopped.
        DownloadHandler handler = DownloadHandler.findByTimeStamp(pathParms.get(0));
        if (handler != null) {
            handler.stop();
        }
        return new JsonResponse(NanoHTTPD.Response.Status.OK, "");
    }
}
