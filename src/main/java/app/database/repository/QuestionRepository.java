/*
 * Reads and writes question rows through two ORMLite DAOs on the shared DatabaseHelper. One DAO
 * serves lookups of full Question records, and the other saves and deletes QuestionBase rows.
 * Lookups lower-case the id before matching, and both the contract and type accessors build on
 * that single lookup. Deletion removes the listed questions and then any rows that name them as
 * parent.
 */
package app.database.repository;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.QuestionBase;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.vallevel.standard.service.database.contract.QuestionContract;
import com.vallevel.standard.service.database.enums.EnumType.EnumQuestionType;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class QuestionRepository {

    private DatabaseHelper database;
    /**
     * Both DAO fields stay null if getDao throws, since the exception is only printed.
     */
    private Dao<Question, Integer> questionDao;
    private Dao<QuestionBase, Integer> questionBaseDao;
    private Context context;

    public QuestionRepository(Context context) {
        this.context = context;
        try {
            // create instances of dao's
            database = DatabaseHelper.getInstance(context);
            questionDao = database.getDao(Question.class);
            questionBaseDao = database.getDao(QuestionBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Lower-cases a non-null id before querying. Returns the first matching row, or null when none
     * matches or the query throws SQLException.
     */
    public Question findQuestion(String questionId) {
        Question question = null;

        if (questionId != null) {
            questionId = questionId.toLowerCase();
        }

        try {
            question =
                    questionDao.queryBuilder().where().eq("Id", questionId).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return question;
    }

    /**
     * Replaces by Id: rows with this id are deleted first, and a failed delete is only logged. The
     * result is true only when create inserts a row.
     */
    public boolean saveQuestionBase(QuestionBase questionBase) {
        boolean success = false;

        try {

            DeleteBuilder<QuestionBase, Integer> deleteBuilder = questionBaseDao.deleteBuilder();
            deleteBuilder.where().eq("Id", questionBase.getId());
            int r = deleteBuilder.delete();

            Log.d("delete", "QuestionBase_" + String.valueOf(r));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (questionBaseDao.create(questionBase) > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * In the first pass, each id must delete at least one row. An id that matches nothing, such as
     * a repeated id, sets the result to false, but the loop carries on with the rest. An empty
     * list returns true.
     */
    public boolean deleteQuestionBasesByIds(List<String> ids) {
        boolean success = true;

        for (String id : ids) {
            boolean deleted = false;

            try {
                DeleteBuilder<QuestionBase, Integer> questionBaseDeleteBuilder = questionBaseDao.deleteBuilder();
                questionBaseDeleteBuilder.where().eq("Id", id);

                if (questionBaseDeleteBuilder.delete() > 0) {
                    deleted = true;
                }
            } catch (Exception ignored) {
            }

            if (deleted == false) {
                success = false;
            }
        }

        // Second pass removes rows whose ParentQuestionId is one of the ids; a question without
        // children has none to remove, so only an exception reports false.
        for (String id : ids) {
            boolean deleted = false;

            try {
                DeleteBuilder<QuestionBase, Integer> questionBaseDeleteBuilder = questionBaseDao.deleteBuilder();
                questionBaseDeleteBuilder.where().eq("ParentQuestionId", id);

                questionBaseDeleteBuilder.delete();
                deleted = true;
            } catch (Exception ignored) {
            }

            if (deleted == false) {
                success = false;
            }
        }

        return success;
    }

    /**
     * Returns null without calling the mapper when no question matches.
     */
    public QuestionContract getQuestionContract(String questionId) {
        Question question = findQuestion(questionId);

        QuestionContract questionContract = null;

        if (question != null) {
            questionContract = RecordMapper.toQuestionContract(question);
        }

        return questionContract;
    }

    public EnumQuestionType getQuestionType(String questionId) {
        // Assigning the result to QuestionBase compiles because Question is a subtype of it.
        QuestionBase question = findQuestion(questionId);

        // Stays null when no row matches the id.
        EnumQuestionType questionType = null;

        if (question != null) {
            questionType = EnumQuestionType.valueOf(question.getQuestionTypeId());
        }

        return questionType;
    }
}
