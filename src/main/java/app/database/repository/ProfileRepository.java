/*
 * Stores Profile rows keyed by name and school, and reads one back. The DAO comes from the shared
 * DatabaseHelper; SQL errors are printed and end the call.
 */
package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.contract.Profile;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.List;

/**
 * Named school settings.
 */
public class ProfileRepository {

    private Dao<Profile, Integer> profileDao;

    public ProfileRepository(Context context) {
        try {
            profileDao = DatabaseHelper.getInstance(context).getDao(Profile.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the school's profiles of the same names. */
    public void saveProfiles(String schoolId, List<Profile> profiles) {
        try {
            // Profiles are replaced one at a time. An SQL error stops the loop, keeping the
            // profiles already saved and skipping the rest.
            for (Profile profile : profiles) {
                DeleteBuilder<Profile, Integer> deleteBuilder = profileDao.deleteBuilder();
                deleteBuilder.where().eq("Name", profile.getName()).and().eq("SchoolId", schoolId);
                deleteBuilder.delete();
                // The school id is set on the profile before the insert, overwriting whatever it
                // carried.
                profile.setSchoolId(schoolId);
                profileDao.create(profile);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public Profile findProfile(String name, String schoolId) {
        try {
            // Only the school id is lowercased; the name is compared as given.
            return profileDao.queryBuilder().where().eq("Name", name).and().eq("SchoolId", schoolId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }
}
