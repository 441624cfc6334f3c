/*
 * Keeps TagResponse rows per user in the shared ORMLite database. saveTags stamps each tag with
 * the user id and replaces any row with the same tag id for that user, and getTagsByUserId reads
 * the rows back. SQL errors are printed, not thrown.
 */
package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.contract.TagResponse;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Tags of the course books users downloaded.
 */
public class WebContentHolder {

    private Dao<TagResponse, Integer> tagDao;

    public WebContentHolder(Context context) {
        try {
            tagDao = DatabaseHelper.getInstance(context).getDao(TagResponse.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Adds the tags to the user's, replacing any with the same id. */
    public void saveTags(String userId, List<TagResponse> tags) {
        try {
            for (TagResponse tag : tags) {
                DeleteBuilder<TagResponse, Integer> deleteBuilder = tagDao.deleteBuilder();
                // Delete and create run for each tag in turn, so the same tag id saved under
                // another user is left alone. An error stops the loop, so earlier tags stay saved
                // and later ones are skipped.
                deleteBuilder.where().eq("Id", tag.getId()).and().eq("UserId", userId);
                deleteBuilder.delete();
                tag.setUserId(userId);
                tagDao.create(tag);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public List<TagResponse> getTagsByUserId(String userId) {
        try {
            return tagDao.queryBuilder().where().eq("UserId", userId).query();
        } catch (SQLException e) {
            e.printStackTrace();
            // Returns an empty list on failure, so callers need no null check.
            return new ArrayList<>();
        }
    }
}
