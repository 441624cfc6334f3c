/*
 * Maintains links between sessions and content items through an ORMLite DAO on the shared
 * DatabaseHelper. A save replaces any row with the same session and content pair, and a delete
 * clears every link of one session. A raw SQL query finds the content that only the given session
 * uses.
 */
package app.database.repository;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionContentBase;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.dao.GenericRawResults;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SessionContentRepository {

    private DatabaseHelper database;
    private Dao<SessionContent, Integer> sessionContentDao;
    /**
     * Every method below goes through this base DAO. It stays null if getDao throws.
     */
    private Dao<SessionContentBase, Integer> sessionContentBaseDao;
    private Context context;

    public SessionContentRepository(Context context) {
        this.context = context;
        try {
            // create instances of dao's
            database = DatabaseHelper.getInstance(context);
            sessionContentDao = database.getDao(SessionContent.class);
            sessionContentBaseDao = database.getDao(SessionContentBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Deleting the matching SessionId and ContentId row first keeps one row per pair. The insert
     * runs even if that delete failed, and true means a row was created.
     */
    public boolean saveSessionContent(SessionContentBase sessionContentBase) {
        boolean success = false;

        try {

            DeleteBuilder<SessionContentBase, Integer> deleteBuilder = sessionContentBaseDao.deleteBuilder();
            deleteBuilder.where().eq("SessionId", sessionContentBase.getSessionId()).and()
                    .eq("ContentId", sessionContentBase.getContentId());
            int r = deleteBuilder.delete();

            Log.d("delete", "SessionContentBase_" + String.valueOf(r));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (sessionContentBaseDao.create(sessionContentBase) > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
    }

    /**
     * Returns false for a null id, when no rows match the lower-cased id, or when the delete
     * throws.
     */
    public boolean deleteSessionContentsBySessionId(String sessionId) {
        boolean success = false;

        if (sessionId != null) {
            try {
                DeleteBuilder<SessionContentBase, Integer> deleteBuilder = sessionContentBaseDao.deleteBuilder();
                deleteBuilder.where().eq("SessionId", sessionId.toLowerCase());

                if (deleteBuilder.delete() > 0) {
                    success = true;
                }
            } catch (Exception ignored) {
            }
        }

        return success;
    }

    public List<String> getContentIdsUniqueToSession(String sessionId) {

        List<String> contentIds = new ArrayList<>();

        if (sessionId != null) {

            // Selects the content ids linked to this session whose row count across all sessions
            // is exactly one. Example: session A links c1 and c2, and session B links c2. Then c2
            // counts two, so only c1 is returned.
            String query = String.format("select contentId from SessionContent where contentId in (select contentId from SessionContent where sessionId = '%1$s') group by contentId having count(*) = 1",
                    Utils.escapeSqlString(sessionId));

            try {
                GenericRawResults<String[]> sessionContentString = sessionContentBaseDao.queryRaw(query);

                // Each raw result row is a string array whose column 0 holds the content id. On
                // failure the error is printed and whatever was already collected is returned.
                for (String[] contentIdString : sessionContentString.getResults()) {
                    contentIds.add(contentIdString[0]);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return contentIds;
    }
}
