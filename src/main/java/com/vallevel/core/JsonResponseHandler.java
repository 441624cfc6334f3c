/*
 * HTTP response callback for SessionManager2's certificate request. On success it parses the body
 * with Gson, keeping only @Expose fields, into target.certificateStudents as a list of
 * CertificateStudentResponse. Both success and failure end the same way: with retryOnFailure set
 * they call target.fetchFromServer, otherwise target.deliverSessions with the status code.
 */
package com.vallevel.core;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import cz.msebera.android.httpclient.Header;

class JsonResponseHandler implements ResponseCallback
{
    final SessionManager2 target;
    final boolean retryOnFailure;

    JsonResponseHandler(SessionManager2 target, boolean retryOnFailure)
    {
        this.target = target;
        this.retryOnFailure = retryOnFailure;
    }

    @Override
    public void onFailure(int statusCode, cz.msebera.android.httpclient.Header[] headers,
                          byte[] responseBody, Throwable error)
    {
        String json = "";

        try
        {
            // new String on a null body throws, and the catch leaves json empty.
            json = new String(responseBody);
        }
        catch (Exception ignored) { }

        if(this.retryOnFailure)
        {
            this.target.fetchFromServer();
        }
        else
        {
            this.target.deliverSessions(statusCode, json);
        }
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody)
    {
        String json;
        GsonBuilder builder;
        Gson gson;

        try
        {
            json = new String(responseBody);

            builder = new GsonBuilder();
            builder.excludeFieldsWithoutExposeAnnotation();
            gson = builder.create();

            // A parse failure is swallowed and leaves certificateStudents as it was.
            this.target.certificateStudents = gson.fromJson(
                    json,
                    new CertificateListTypeToken(this).getType());
        }
        catch (Exception ignored)
        {
        }
        finally
        {
            // Runs once whether parsing succeeded or not
            if(this.retryOnFailure)
            {
                this.target.fetchFromServer();
            }
            else
            {
                // On success the body itself is not passed on; deliverSessions receives an empty
                // string.
                this.target.deliverSessions(statusCode, "");
            }
        }

    }
}
