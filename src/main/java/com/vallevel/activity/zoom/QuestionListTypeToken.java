package com.vallevel.activity.zoom;

import com.google.gson.reflect.TypeToken;
import com.vallevel.domain.Question2;

import java.util.List;

/**
 * Gson type of the session's contents: a list of questions.
 */
class QuestionListTypeToken extends TypeToken<List<Question2>> {
}
