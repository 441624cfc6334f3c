/*
 * Returns a user's tags wrapped in a TagPage whose total is the number of tags in the list. By
 * default they come from the database through WebContentHolder. When the isSDCard query parameter
 * is true, they come from the SD card through SdCardDataManager. Both paths take the user id from
 * the userId request header, not from the query parameters.
 */
package com.vallevel.standard.service.controller.api;

import app.annotation.MethodNameAnnotation;
import app.annotation.MethodTag;
import app.annotation.TypeMarker;
import app.database.repository.WebContentHolder;
import app.server.web.core.response.JsonResponse;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.common.sdcard.SdCardDataManager;
import com.vallevel.standard.service.controller.Controller;
import com.vallevel.standard.service.database.contract.TagPage;
import com.vallevel.standard.service.database.contract.TagResponse;
import fi.iki.elonen.NanoHTTPD;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * (TagController)控制器
 *
 */
@TypeMarker
public class TagController extends Controller {
    /**
     * 获取标签列表，isSDCard为true时从SD卡读取
     *
     * @return 标签列表
     */
    @MethodTag
    @MethodNameAnnotation(value = "api/tag/paging")
    public JsonResponse GetTagList(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        // A missing parameter becomes "", which fails the check below; the comparison ignores
        // case, so "TRUE" also selects the SD card.
        String isSDCard = params.containsKey("isSDCard") ? params.get("isSDCard") : "";
        if ("true".equalsIgnoreCase(isSDCard)) {
            // The same arguments are passed on, and the SD path reads the userId header again for
            // itself.
            return GetTagListFromSDCard(pathParams, params, files);
        }

        String userId = GetHeader("userId");

        WebContentHolder webContentHolder = new WebContentHolder(Utils.context);
        List<TagResponse> tags = webContentHolder.getTagsByUserId(userId);
        // A null result becomes an empty list, so size() and serialization give a page with total
        // 0 rather than failing.
        if (tags == null) {
            tags = new ArrayList<>();
        }
        TagPage tagPage = new TagPage();
        tagPage.setTags(tags);
        // The page holds the whole list, so five tags give a total of 5.
        tagPage.setTotal(tags.size());
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(tagPage));
    }

    /**
     * This method has no route annotation of its own; in this code it is reached from GetTagList.
     */
    public JsonResponse GetTagListFromSDCard(List<String> pathParams, Map<String, String> params, Map<String, String> files) {
        String userId = GetHeader("userId");

        SdCardDataManager sdManager = new SdCardDataManager(Utils.context);
        List<TagResponse> tags = sdManager.getTagsByUserId(userId);
        // The manager is closed right after the lookup, before the result is checked.
        sdManager.close();

        if (tags == null) {
            tags = new ArrayList<>();
        }
        TagPage tagPage = new TagPage();
        tagPage.setTags(tags);
        tagPage.setTotal(tags.size());
        return new JsonResponse(NanoHTTPD.Response.Status.OK, Utils.toJson(tagPage));
    }
}
