/*
 * Stores question-grade links through an ORMLite DAO fetched from the shared DatabaseHelper.
 * Saving replaces any row with the same question and grade pair. Bulk removal deletes every grade
 * row for each question id and reports whether each id matched.
 */
package app.database.repository;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

public class QuestionGradeRepository {

    private DatabaseHelper database;
    /**
     * Stays null if getDao throws, because the constructor only prints the exception.
     */
    private Dao<QuestionGradeBase, Integer> questionGradeDao;
    private Context context;

    public QuestionGradeRepository(Context context) {
        this.context = context;
        try {
            // create instances of dao's
            database = DatabaseHelper.getInstance(context);
            questionGradeDao = database.getDao(QuestionGradeBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting first keeps at most one row per QuestionId and GradeId pair. A failed delete is
     * only logged and the insert still runs. Returns true only when create reports at least one
     * row.
     */
    public boolean saveQuestionGrade(QuestionGradeBase questionGradeBase) {
        boolean success = false;

        try {

            DeleteBuilder<QuestionGradeBase, Integer> deleteBuilder = questionGradeDao.deleteBuilder();
            deleteBuilder.where().eq("QuestionId", questionGradeBase.getQuestionId()).and().eq("GradeId", questionGradeBase.getGradeId());
            int r = deleteBuilder.delete();

            Log.d("delete", "QuestionGradeBase_" + String.valueOf(r));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (questionGradeDao.create(questionGradeBase) > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Returns true for an empty list. Returns false if any id matched no rows or threw; a repeated
     * id does this, because its second delete finds nothing. The remaining ids are still processed
     * after a failure.
     */
    public boolean deleteQuestionGradesByIds(List<String> ids) {
        boolean success = true;

        for (String id : ids) {
            boolean deleted = false;

            try {
                DeleteBuilder<QuestionGradeBase, Integer> grades = questionGradeDao.deleteBuilder();
                grades.where().eq("QuestionId", id);

                if (grades.delete() > 0) {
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
