/*
 * Loads the sessions a school has under a given tag and turns them into Session objects for a
 * callback. GetSessionByTag adds the application's request header and fetches
 * api/Session/school/{schoolId}/tag/{tag}. Gson reads only @Expose fields into Session2 items, and
 * a set of fields is copied into each Session. A parse or copy exception gives onFailure(-1,
 * exception message). An HTTP failure passes on the raw status and the body's "message".
 */
package com.vallevel.api;

import android.content.Context;

import com.vallevel.api.domain.Session;
import com.vallevel.core.ApiClient2;
import com.vallevel.core.EQLApplication;
import com.vallevel.core.HttpResponseHandler;
import com.vallevel.domain.Session2;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class SessionHelper
{
    public interface GetSessionByTagCallBack
    {
        void onSuccess(int statusCode, List<Session> response);

        void onFailure(int i, String message);
    }

    public static void GetSessionByTag(String sessionTag, String schoolId, final GetSessionByTagCallBack callBack, Context context)
    {
        ApiClient2 apiClient = new ApiClient2(context);

        apiClient.addHeader(EQLApplication.getInstance().getRequestHeader());
        // The base URL is joined to the pattern before formatting; %1$s receives schoolId and %2$s
        // receives sessionTag.
        apiClient.fetch(String.format(EQLApplication.getInstance().getBaseUrl(context) + "api/Session/school/%1$s/tag/%2$s", schoolId, sessionTag), new HttpResponseHandler() {
            @Override
            public void onSuccess(int i, Header[] headers, byte[] bytes)
            {
                try
                {
                    String responseJson = new String(bytes);
                    final GsonBuilder builder = new GsonBuilder();
                    // Fields without an @Expose annotation are ignored while parsing.
                    builder.excludeFieldsWithoutExposeAnnotation();
                    final Gson gson = builder.create();
                    List<Session2> session2List = gson.fromJson(responseJson, new TypeToken<List<Session2>>()
                    {
                    }.getType());

                    List<Session> sessionList = new ArrayList<>();
                    // An empty body or a JSON null parses to null; the loop then throws, and the
                    // catch reports onFailure(-1, ...).
                    for (Session2 session2 : session2List)
                    {
                        Session session = new Session();
                        // The session id is taken from getId2 of the parsed item.
                        session.setSessionId(session2.getId2());
                        session.setSessionType(session2.getType());
                        session.setSchoolId(session2.getSchoolId());
                        session.setSessionVisibility(session2.getSessionVisibility());
                        session.setAllowEditAfterSubmit(session2.isAllowEditAfterSubmit());
                        session.setClientShowIsCorrect(session2.isClientShowIsCorrect());
                        session.setClientShowResult(session2.getClientShowResult());
                        sessionList.add(session);
                    }

                    if (callBack != null)
                    {
                        callBack.onSuccess(i, sessionList);
                    }
                }
                catch (Exception ex)
                {
                    if (callBack != null)
                    {
                        callBack.onFailure(-1, ex.getMessage());
                    }
                }
            }

            @Override
            public void onFailure(int i, Header[] headers, byte[] bytes, Throwable throwable)
            {
                String message = "";
                try
                {
                    String response = new String(bytes);
                    JSONObject json = new JSONObject(response);
                    // Falls back to an empty message when the body is not JSON or has no "message"
                    // field.
                    message = json.getString("message");
                }
                catch (Exception ex)
                {

                }
                if (callBack != null)
                {
                    // The HTTP status is passed on unchanged, with no mapping to app codes.
                    callBack.onFailure(i, message);
                }
            }
        });
    }
}
