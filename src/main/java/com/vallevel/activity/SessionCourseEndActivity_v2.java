/*
 * Shows the end-of-course result screen: a list of answered questions with a score, or an
 * empty-state panel when results are hidden or no question qualifies. InitImpl sets the back
 * labels, the font and the image loader, then calls showResults, which parses the session, answer
 * and contents JSON extras. The answers become a map from question id to correctness text, and
 * parseQuestion turns each top-level question and each child question into a row map with a
 * status, a recording, a title and a dotted index. The rows feed CourseAnswerAdapter and the text
 * for the correct count and the rounded percentage. Both clickable areas close the screen.
 */
package com.vallevel.activity;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.core.AppUtils;
import com.vallevel.core.BaseActivity;
import com.vallevel.core.EQLApplication;
import com.vallevel.myEnum.QuestionType;
import com.vallevel.standard.activity.ResourceIds;
import com.nostra13.universalimageloader.core.ImageLoader;

import app.adapter.CourseAnswerAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.androidannotations.annotations.AfterInject;
import org.androidannotations.annotations.Click;
import org.androidannotations.annotations.EActivity;
import org.androidannotations.annotations.Extra;
import org.androidannotations.annotations.UiThread;
import org.androidannotations.annotations.ViewById;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@EActivity(resName = "activity_session_course_end_v2")
public class SessionCourseEndActivity_v2 extends BaseActivity {
    @ViewById(resName = "course_end_empty")
    LinearLayout emptyLayout;

    @ViewById(resName = "submit_results_to_lib")
    LinearLayout submitResultsLayout;

    @ViewById(resName = "emptyLessonBtn")
    Button emptyLessonButton;

    @ViewById(resName = "certificateImage")
    ImageView certificateImage;

    @ViewById(resName = "answerList")
    ListView answerList;

    @ViewById(resName = "backText")
    TextView backText;

    @ViewById(resName = "scoreText")
    TextView scoreText;

    @ViewById(resName = "resultText")
    TextView resultText;

    @Extra("answerString")
    String answerString;

    @Extra("sessionString")
	String sessionString;

    @Extra("percentageString")
	String percentageString;

    @Extra("contentsString")
	String contentsString;
    
    @Extra("sessionContentGoBackType")
    int sessionContentGoBackType;

    @Extra("clientShowResult")
    boolean clientShowResult;

    /**
     * Rows shown in the list; each map holds the keys status, recording, title and index built by
     * parseQuestion.
     */
    private ArrayList<HashMap<String, String>> resultItems;

    ImageLoader imageLoader;

    /**
     * Only these four question types can produce a row; any other type makes parseQuestion return
     * null.
     */
    List<QuestionType> questionTypes;
    
    @AfterInject
	void AddActivity() {
    	EQLApplication.getInstance().addActivity(this);
	}
    
    @Override
    public void InitImpl () {
        // The panel is hidden first; showResults makes it visible again when results are turned
        // off or when no row qualifies.
        emptyLayout.setVisibility(View.GONE);

        questionTypes = new ArrayList<QuestionType>();
        questionTypes.add(QuestionType.FillBlank);
        questionTypes.add(QuestionType.OpenEnded);
        questionTypes.add(QuestionType.SingleChoice);
        questionTypes.add(QuestionType.MultipleChoice);

        // The extra selects the wording: 1 uses the student strings, 2 uses the library strings
        // from the helper's localized lookup, and any other value, including 0 when the extra is
        // absent, uses the course-book strings.
        if (sessionContentGoBackType == 1)
        {
            backText.setText(AppUtils.getString(ResourceIds.StringIds.session_course_end_back, (Context) this));
            emptyLessonButton.setText(AppUtils.getString(ResourceIds.StringIds.session_course_end_empty_back_to_student, (Context) this));
        }
        else if (sessionContentGoBackType == 2)
        {
            backText.setText(getBaseHelper().getLocalizedString(ResourceIds.StringIds.session_course_end_back_to_library));
            emptyLessonButton.setText(getBaseHelper().getLocalizedString(ResourceIds.StringIds.session_course_end_empty_back_to_library));
        }
        else
        {
            backText.setText(AppUtils.getString(ResourceIds.StringIds.session_course_end_back_to_course_book, (Context) this));
            emptyLessonButton.setText(AppUtils.getString(ResourceIds.StringIds.session_course_end_empty_back_to_course_book, (Context) this));
        }

        // The font is read from the app assets at fonts/LatoMedium.ttf and applied only to the
        // back label.
        Typeface blodface = Typeface.createFromAsset(getAssets(),"fonts/LatoMedium.ttf");
        backText.setTypeface(blodface);
        
        // The list must exist before showResults runs, because showResults appends rows to it.
        resultItems = new ArrayList<HashMap<String, String>>();
        imageLoader = EQLApplication.getInstance().getImageLoader();
        showResults();
    }
    
    /**
     * Returns a row for the question, or null when the question is skipped. i is the position
     * among its siblings, and parenti is the parent's number, or a negative value for a top-level
     * question.
     */
    HashMap<String, String> parseQuestion(JSONObject q, int i, int parenti, HashMap<String, String> answerHash)
    {
        HashMap<String, String> result = null;

        try {

            QuestionType type = null;
            String id = "";
            String title = "";
            boolean norightansflag = false;

            // A missing field stops the reads that follow it: if title is absent, type and id are
            // kept but title stays empty.
            try {
                // A questionTypeId that names no constant throws IllegalArgumentException, which
                // the outer catch turns into a null result.
                type = Enum.valueOf(QuestionType.class, q.getString("questionTypeId"));
                id = q.getString("id");
                title = q.getString("title");
            	if (q.has("noRightAnswerFlag"))
            	{
                    norightansflag = q.getBoolean("noRightAnswerFlag");
            	}
            } catch (JSONException e1) {
            }

            if (questionTypes.contains(type)) {
                result = new HashMap<String, String>();
                boolean hascorrect = false;
                String correcttag = "false";

                // When an answer is present, its isCorrect text becomes the status, and the row is
                // kept unless that text is "null" in any case. When there is no answer, the status
                // stays "false" and the row is kept only if noRightAnswerFlag is false.
                if (answerHash.containsKey(id)) {
                    correcttag = answerHash.get(id);
                    if (correcttag != null && !"null".equals(correcttag.toLowerCase())) {
                        hascorrect = true;
                    }
                } else if (!norightansflag) {
                    hascorrect = true;
                }

                String recording = "";
                try {
                	if (q.has("recording"))
                	{
                		recording = q.getString("recording");
                	}
                } catch (JSONException e1) {
                }

                result.put("status", correcttag);
                result.put("recording", recording);

                if (hascorrect)
                {
                    result.put("title", title);
                    // For example, a top-level question with i of 3 gets "3.", and a child with
                    // parenti of 2 and i of 1 gets "2.1.".
                    if (parenti < 0)
                    {
                        result.put("index", String.valueOf(i) + ".");
                    }
                    else
                    {
                        result.put("index", String.valueOf(parenti) + "."+String.valueOf(i) + ".");
                    }                	
                }
                else
                {
                    result = null;
                }
            }

        } catch (Exception e) {
            result = null;
        }

        return result;
    }

    @Click(resName = "submit_results_to_lib")
    void onSubmitResultsClicked () {
    	finish();
    }

    @Click(resName = "emptyLessonBtn")
    void onEmptyLessonClicked () {
    	finish();
    }

    @UiThread
    void showResults () {
        int score = 0;
        // With results turned off, only the empty panel is shown and no JSON is parsed.
        if (!clientShowResult)
        {
            emptyLayout.setVisibility(View.VISIBLE);
            return;
        }

    	JSONObject session = null;
    	// These values are kept when parsing fails: -1 for the pass share, an empty certificate,
    	// and -2 for the percentage, which fails any test of percentage >= 0.
    	double passpercentage = -1;
    	String certificate = "";
    	double percentage = -2;

        try {
            session = new JSONObject(sessionString);
        } catch (JSONException e1) {
        }
        
        if (session != null)
        {
        	try {
				passpercentage = session.getDouble("completePercentage");
			} catch (JSONException e) {
			}
        }
        
        if (session != null)
        {
            try {
            	certificate = session.getString("certificate");        	}
            catch (JSONException e1) {
	    	}
        }
        
        try {
        	percentage = Double.valueOf(percentageString);
        }
        catch (Exception e) {
        }
        
        // Maps each questionId to its isCorrect text. Entries missing either key are skipped, and
        // a repeated questionId keeps the last entry.
        HashMap <String, String> answerHash = new HashMap <String, String>();
		JSONArray answers = null;
        try {
            answers = new JSONArray(answerString);
            for (int i = 0; i < answers.length(); i++) {
            	try {
            		JSONObject a = answers.getJSONObject(i);
            		answerHash.put(a.getString("questionId"), a.getString("isCorrect"));
            	}
            	catch (JSONException e) {
    			}
            }
        } catch (JSONException e1) {
        }

		JSONArray contents = null;
        try {
            contents = new JSONArray(contentsString);
            // j numbers the top-level questions. It advances when the question itself became a
            // row, or when any child object was read, even a dropped one. For example, q1 kept,
            // then q2 dropped with child c1 kept and child c2 dropped, gives rows "1." and "2.1.",
            // and j ends at 3.
            int j = 1;
            for (int i = 0; i < contents.length(); i++) {
            		try {
            			boolean pushed = false;
            			JSONObject q = contents.getJSONObject(i);
		        		HashMap<String, String> one = parseQuestion(q, j, -1, answerHash);
		        		if (one != null)
		        		{
		        			resultItems.add(one);
		            		pushed = true;
		        		}
		    		try {
		        		if (q.has("childQuestions"))
	        			{
	        				JSONArray child = q.getJSONArray("childQuestions");
	
	        				if (child != null && child.length() > 0)
	        				{
	            				// k numbers the children and advances only for kept children, so
	            				// child indices have no gaps.
	            				int k = 1;
	        					for (int l = 0; l < child.length(); l++)
			            		{
			            			try {
			            				JSONObject cq = child.getJSONObject(l);
	        							one = parseQuestion(cq, k, j, answerHash);
			            				if (one != null)
			            				{
			            					resultItems.add(one);
			            					k++;
			            				}
			            				pushed = true;
			            			}
			            			catch (Exception e) {
			            			}
			            		}
	        				}
	        			}
		    		}
		    		catch (Exception e) {
					}
            			if (pushed)
	        			{
	        				j++;
	        			}
        		}
        		catch (Exception e) {
				}
            }
        } catch (JSONException e) {
        }

        // An empty list shows the empty panel, so below this point all_count is at least 1.
        if (resultItems == null || resultItems.size() == 0)
        {
            emptyLayout.setVisibility(View.VISIBLE);
        	return;
        }

        if (percentage >= 0 && percentage >= (passpercentage * 100) && certificate!= null && !certificate.equals("") && !certificate.toLowerCase().equals("null")) {
        }

        CourseAnswerAdapter answerAdapter = new CourseAnswerAdapter(this);
        answerList.setAdapter(answerAdapter);
        answerAdapter.addAnswers(resultItems);
        int correct_count = 0;

        // The status is compared with "true" ignoring case; any other text, including "false" from
        // an unanswered question, counts as wrong.
        for (HashMap<String, String> item : resultItems)
        {
            if (item.get("status").toLowerCase().equals("true"))
            {
            	correct_count++;
            }
        }

        int all_count = resultItems.size();

        String scoreStr = "0";

        if (all_count != 0) {
            // This is a rounded percentage: 2 correct out of 3 gives 66.67, shown as 67.
            score = (int) Math.round(correct_count * 100.0/all_count);
        }

        scoreStr = String.valueOf(score);

        scoreStr = String.format(getResources().getString(ResourceIds.StringIds.session_course_end_score), scoreStr);
        // The plural format is used for more than one row and the single format for exactly one;
        // both receive the correct count and the total count.
        String resultStr = String.format(getResources().getString((all_count>1)?ResourceIds.StringIds.session_course_end_correct:ResourceIds.StringIds.session_course_end_correct_single), String.valueOf(correct_count), String.valueOf(all_count));

		scoreText.setText(scoreStr);
		resultText.setText(resultStr);
    }
}
