/*
 * Opens the single SQLite database that every DAO here draws from, creating all entity tables when
 * the database is first created. Callers go through getInstance, which caches one helper bound to
 * the application context. They then ask that helper for ORMLite DAOs per entity class.
 */
package app.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.vallevel.standard.service.database.bean.CourseBookBase;
import com.vallevel.standard.service.database.bean.DownloadProgressBase;
import com.vallevel.standard.service.database.bean.Question;
import com.vallevel.standard.service.database.bean.QuestionGradeBase;
import com.vallevel.standard.service.database.bean.QuestionTopicBase;
import com.vallevel.standard.service.database.bean.Role;
import com.vallevel.standard.service.database.bean.School;
import com.vallevel.standard.service.database.bean.Session;
import com.vallevel.standard.service.database.bean.SessionContent;
import com.vallevel.standard.service.database.bean.SessionRecordingBase;
import com.vallevel.standard.service.database.contract.AppLanguageResource;
import com.vallevel.standard.service.database.contract.BackupData;
import com.vallevel.standard.service.database.contract.BackupFile;
import com.vallevel.standard.service.database.contract.Profile;
import com.vallevel.standard.service.database.contract.SessionStudent;
import com.vallevel.standard.service.database.contract.TagResponse;
import com.vallevel.standard.service.database.contract.UserInfo;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.sql.SQLException;

/**
 * The on-device service's SQLite database, shared by all repositories and DAOs.
 */
public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    private static final String DATABASE_NAME = "service.db";
    private static final int DATABASE_VERSION = 1;
    /**
     * Every entity class whose table onCreate creates, in this order. An entity missing from this
     * list gets no table.
     */
    private static final Class<?>[] TABLES = {
            Session.class, Question.class, School.class, SessionRecordingBase.class, CourseBookBase.class,
            DownloadProgressBase.class, BackupFile.class, BackupData.class, SessionStudent.class,
            UserInfo.class, Profile.class, AppLanguageResource.class, TagResponse.class,
            Role.class, SessionContent.class, QuestionGradeBase.class, QuestionTopicBase.class};

    private static DatabaseHelper instance;
    /**
     * Always the application context, which getInstance compares by identity to decide whether the
     * cached helper still fits.
     */
    private final Context context;

    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        this.context = context;
    }

    /** One helper per application object (a new application, as in a fresh test run, gets its own). */
    public static synchronized DatabaseHelper getInstance(Context context) {
        // synchronized keeps two threads from each building a helper. Storing the application
        // context means the static instance does not hold an activity.
        if (instance == null || instance.context != context.getApplicationContext()) {
            instance = new DatabaseHelper(context.getApplicationContext());
        }
        return instance;
    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
        try {
            for (Class<?> table : TABLES) {
                TableUtils.createTableIfNotExists(connectionSource, table);
            }
        } catch (SQLException e) {
            // onCreate cannot throw the checked SQLException, so a failed table creation is
            // rethrown unchecked. This lets the failure reach whoever opened the database instead
            // of only being printed.
            throw new IllegalStateException(e);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
    }
}
