package app.database.repository;

import android.content.Context;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.contract.DownloadProgress;
import com.vallevel.standard.service.database.contract.DownloadProgressQuery;
import com.vallevel.standard.service.database.contract.DownloadRecord;
import com.vallevel.standard.service.database.contract.RecordMapper;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * Progress of download runs, one row per run.
 */
public class DownloadProgressRepository {

    private Dao<DownloadProgressBase, Integer> progressDao;

    public DownloadProgressRepository(Context context) {
        try {
            progressDao = DatabaseHelper.getInstance(context).getDao(DownloadProgressBase.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the row of the same run. */
    public void saveDownloadProgress(DownloadProgressBase progress) {
        try {
            DeleteBuilder<DownloadProgressBase, Integer> deleteBuilder = progressDao.deleteBuilder();
            // Uses the public id field of the progress. The old row is deleted before the insert,
            // so one row per id remains.
            deleteBuilder.where().eq("Id", progress.id);
            deleteBuilder.delete();
            progressDao.create(progress);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** The latest run for the data item, or null. */
    public DownloadProgress findDownloadProgress(String dataId) {
        try {
            // Sorted newest first by DateAdded, so queryForFirst picks the latest of several runs
            // for the same data id.
            DownloadProgressBase base = progressDao.queryBuilder().orderBy("DateAdded", false).where()
                    .eq("DataId", dataId).queryForFirst();
            return base == null ? null : RecordMapper.toDownloadRecord(base, new DownloadProgress());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public DownloadRecord findDownloadRecord(DownloadProgressQuery query) {
        try {
            // All three fields must match. A record with the same data id but a different time
            // stamp or type is not found.
            DownloadProgressBase base = progressDao.queryBuilder().where().eq("DataId", query.getDataId()).and()
                    .eq("TimeStamp", query.getTimeStamp()).and().eq("DataType", query.getDataType()).queryForFirst();
            return base == null ? null : RecordMapper.toDownloadRecord(base, new DownloadRecord());
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    public List<DownloadProgress> findAllDownloadProgress() {
        List<DownloadProgress> list = new ArrayList<>();
        try {
            // Rows come oldest first, and each one is mapped into a fresh DownloadProgress.
            for (DownloadProgressBase base : progressDao.queryBuilder().orderBy("DateAdded", true).query()) {
                list.add(RecordMapper.toDownloadRecord(base, new DownloadProgress()));
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return list;
    }
}
