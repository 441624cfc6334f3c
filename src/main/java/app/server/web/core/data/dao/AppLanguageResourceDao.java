/*
 * Stores AppLanguageResource rows per school. saveLanguages deletes all of a school's rows and
 * then inserts the given list, each stamped with that school id. getLanguagesBySchool reads the
 * rows back, and SQL errors are printed rather than thrown.
 */
package app.server.web.core.data.dao;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.contract.AppLanguageResource;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * A school's localized app texts.
 */
public class AppLanguageResourceDao {

    private Dao<AppLanguageResource, Integer> resourceDao;

    public AppLanguageResourceDao(Context context) {
        try {
            resourceDao = DatabaseHelper.getInstance(context).getDao(AppLanguageResource.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the school's texts. */
    public void saveLanguages(String schoolId, List<AppLanguageResource> resources) {
        try {
            DeleteBuilder<AppLanguageResource, Integer> deleteBuilder = resourceDao.deleteBuilder();
            // The delete runs before any insert, so if an insert fails the school keeps only the
            // rows created so far.
            deleteBuilder.where().eq("SchoolId", schoolId);
            deleteBuilder.delete();
            for (AppLanguageResource resource : resources) {
                resource.setSchoolId(schoolId);
                resourceDao.create(resource);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<AppLanguageResource> getLanguagesBySchool(String schoolId) {
        try {
            // String.valueOf turns a null id into the text "null" instead of throwing, and the id
            // is lowered before matching.
            return resourceDao.queryBuilder().where().eq("SchoolId", String.valueOf(schoolId).toLowerCase()).query();
        } catch (SQLException e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }
}
