/*
 * Stores question-topic links through an ORMLite DAO from the shared DatabaseHelper. A save
 * replaces any row with the same question and topic pair. Bulk removal clears all topic rows of
 * each question id and reports whether every id matched.
 */
package app.database.repository;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class QuestionTopicRepository {

    private DatabaseHelper database;
    /**
     * Stays null if getDao throws, since the constructor only prints the exception.
     */
    private Dao<QuestionTopicBase, Integer> questionTopicDao;
    private Context context;

    public QuestionTopicRepository(Context context) {
        this.context = context;
        try {
            // create instances of dao's
            database = DatabaseHelper.getInstance(context);
            questionTopicDao = database.getDao(QuestionTopicBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * The preceding delete on QuestionId and TopicId keeps at most one row per pair. If that
     * delete fails, it is only logged and create still runs. The result is true only when a row is
     * inserted.
     */
    public boolean saveQuestionTopic(QuestionTopicBase questionTopicBase) {
        boolean success = false;

        try {

            DeleteBuilder<QuestionTopicBase, Integer> deleteBuilder = questionTopicDao.deleteBuilder();
            deleteBuilder.where().eq("QuestionId", questionTopicBase.getQuestionId()).and()
                    .eq("TopicId", questionTopicBase.getTopicId());
            int r = deleteBuilder.delete();

            Log.d("delete", "QuestionTopicBase_" + String.valueOf(r));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (questionTopicDao.create(questionTopicBase) > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * An empty list yields true. Any id that deletes nothing or throws makes the result false; for
     * example, a duplicate id finds no rows on its second pass. Later ids are still tried.
     */
    public boolean deleteQuestionTopicsByIds(List<String> ids) {
        boolean success = true;

        for (String id : ids) {
            boolean deleted = false;

            try {
                DeleteBuilder<QuestionTopicBase, Integer> topics = questionTopicDao.deleteBuilder();
                topics.where().eq("QuestionId", id);

                if (topics.delete() > 0) {
                    deleted = true;
                }

            } catch (Exception ignored) {
            }

            if (deleted == false) {
                success = false;
            }
        }

        return success;
    }
}
