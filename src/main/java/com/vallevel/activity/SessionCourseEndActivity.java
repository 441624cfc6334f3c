/*
 * Shows the result screen at the end of a course session. From four string extras it builds one
 * list row per content id in the session's deck, each labelled with its title and correctness, and
 * decides whether to show a certificate image. populateResult parses each input on its own, so a
 * missing or malformed part only leaves that part at its default, for example an empty title or a
 * hidden certificate. It then fills a CourseAnswerAdapter and the result heading, adding the
 * percentage to the heading when it is positive.
 */
package com.vallevel.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import app.adapter.CourseAnswerAdapter;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_course_end")
public class SessionCourseEndActivity extends BaseActivity {

    ImageLoader imageLoader;

    @Extra("answerString")
    String answerString;

    @Extra("sessionString")
    String sessionString;

    @Extra("percentageString")
    String percentageString;

    @Extra("contentsString")
    String contentsString;

    private ArrayList<HashMap<String, String>> items;

    @ViewById(resName = "mIVBackButton")
    ImageView backButton;

    @ViewById(resName = "answerList")
    ListView answerList;

    @ViewById(resName = "resultText")
    TextView resultText;

    @ViewById(resName = "certificateImage")
    ImageView certificateImage;

    @ViewById(resName = "certificateLayout")
    LinearLayout certificateLayout;

    @AfterInject
    void AddActivity()
    {
        // Runs once injection is done, registering this activity with the application instance
        // before InitImpl.
        EQLApplication.getInstance().addActivity(this);
    }

    @Override
    public void InitImpl() {

        // The certificate stays hidden unless populateResult decides to show it; items starts
        // empty so rows from an earlier run are not carried over.
        certificateLayout.setVisibility(View.GONE);
        items = new ArrayList<>();

        imageLoader = EQLApplication.getInstance().getImageLoader();

        populateResult();

    }

    @Click(resName = "mIVBackButton")
    void onBackClick() {
        finish();
    }

    @UiThread
    void populateResult() {

        JSONObject jsonSession = null;

        try {
            jsonSession = new JSONObject(sessionString);
        } catch (JSONException e) {
        }

        // -1 is a default meaning the session gave no completePercentage; it makes the certificate
        // threshold negative.
        double sessionPercentage = -1d;

        if (jsonSession != null) {
            try {
                sessionPercentage = jsonSession.getDouble("completePercentage");
            } catch (JSONException e) {
            }
        }

        String certiUrl = "";

        if (jsonSession != null) {
            try {
                certiUrl = jsonSession.getString("certificate");
            } catch (JSONException e) {
            }
        }

        String deckContents = "";

        if (jsonSession != null) {
            try {
                // contentIds holds a JSON array as a string; it is parsed below to fix the row
                // order.
                deckContents = jsonSession.getJSONObject("deck").getString("contentIds");
            } catch (JSONException e) {
            }
        }

        // -2 remains when percentageString is null or not numeric; any negative value fails the
        // first certificate check.
        double overridePercentage = -2;

        try {
            overridePercentage = Double.valueOf(this.percentageString);
        } catch (Exception ex) {
        }

        // Maps content id to title. A malformed element is skipped on its own; a string that is
        // not an array leaves the map empty.
        HashMap<String, String> contentDic = new HashMap<>();

        try {

            JSONArray jsonResults = new JSONArray(contentsString);

            for (int i = 0; i < jsonResults.length(); i++) {

                try {

                    JSONObject jsonObject = jsonResults.getJSONObject(i);

                    String qid = jsonObject.getString("id");
                    String title = jsonObject.getString("title");

                    contentDic.put(qid, title);
                } catch (JSONException e) {
                }

            }

        } catch (JSONException e) {
        }

        // Maps questionId to the isCorrect value kept as a string. A repeated id overwrites the
        // earlier entry.
        HashMap<String, String> answerDic = new HashMap<>();

        try {

            JSONArray jsonResults = new JSONArray(answerString);

            for (int i = 0; i < jsonResults.length(); i++) {

                try {

                    JSONObject jsonObject = jsonResults.getJSONObject(i);

                    String qid = jsonObject.getString("questionId");
                    String status = jsonObject.getString("isCorrect");

                    answerDic.put(qid, status);
                } catch (JSONException e) {
                }

            }

        } catch (JSONException e) {
        }

        try {

            // Rows follow deck order, and ids missing from either map get an empty status or
            // title. An exception partway through keeps the rows already added.
            JSONArray jsonResults = new JSONArray(deckContents);

            for (int i = 0; i < jsonResults.length(); i++) {

                String qid = jsonResults.getString(i);

                HashMap<String, String> map = new HashMap<>();

                if (answerDic.containsKey(qid)) {
                    map.put("status", answerDic.get(qid));
                } else {
                    map.put("status", "");
                }

                if (contentDic.containsKey(qid)) {
                    map.put("title", contentDic.get(qid));
                } else {
                    map.put("title", "");
                }


                items.add(map);
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }

        boolean showCerti = true;

        // The negated comparisons also reject NaN. Example: completePercentage 0.8 needs an
        // override of at least 80, so 85 passes and the URL check then decides. With no
        // completePercentage the threshold is -1 × 100 = -100, so any non-negative override
        // passes.
        if (!(overridePercentage >= 0)) {
            showCerti = false;
        } else if (!(overridePercentage >= sessionPercentage * 100)) {
            showCerti = false;
        } else if (certiUrl == null || certiUrl.equals("") || certiUrl.toLowerCase().equals("null")) {
            showCerti = false;
        }

        if (!showCerti) {
            certificateLayout.setVisibility(View.GONE);
        } else {
            certificateLayout.setVisibility(View.VISIBLE);
            imageLoader.displayImage(AppUtils.toAbsoluteUrl(certiUrl), certificateImage);
        }

        CourseAnswerAdapter answerAdatper = new CourseAnswerAdapter(SessionCourseEndActivity.this);
        answerList.setAdapter(answerAdatper);

        // Rows are added after the adapter is attached to the list.
        answerAdatper.addAnswers(items);

        String title = getResources().getString(ResourceIds.StringIds.result);

        // Zero or a negative value gives the plain heading. For 85.0 the %s formats the double as
        // "85.0", giving the result string followed by "(85.0%)".
        if (overridePercentage > 0) {
            title += String.format("(%1$s%%)", overridePercentage);
        }

        resultText.setText(title);
    }
}
