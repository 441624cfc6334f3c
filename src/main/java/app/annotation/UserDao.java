/*
 * Reads and writes UserInfo rows through an ORMLite DAO taken from the shared DatabaseHelper. It
 * also checks login credentials and comma-separated role lists against those rows. SQL errors are
 * printed and turned into null or false results rather than thrown.
 */
package app.annotation;

import android.content.Context;
import android.text.TextUtils;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.common.Utils;
import com.vallevel.standard.service.database.contract.UserInfo;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.Arrays;

/**
 * Accounts that may log in to the service.
 */
public class UserDao {

    private Dao<UserInfo, Integer> userDao;

    public UserDao(Context context) {
        try {
            userDao = DatabaseHelper.getInstance(context).getDao(UserInfo.class);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /** Replaces the account with the same id. */
    public void saveUser(UserInfo user) {
        try {
            // Any row with the same Id is deleted before the insert, so saving the same account
            // twice leaves one row.
            DeleteBuilder<UserInfo, Integer> deleteBuilder = userDao.deleteBuilder();
            deleteBuilder.where().eq("Id", user.getId());
            deleteBuilder.delete();
            userDao.create(user);
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    public UserInfo findUser(String userId) {
        try {
            // The id is lowercased before the lookup, so userId must not be null.
            return userDao.queryBuilder().where().eq("Id", userId.toLowerCase()).queryForFirst();
        } catch (SQLException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * The account whose user name and password match, or null. A school id or role,
     * when given, must match too.
     */
    public UserInfo login(String userName, String password, String schoolId, String role) {
        try {
            // Every row with exactly this UserName is tried in query order, and the first one that
            // passes all checks is returned.
            for (UserInfo user : userDao.queryBuilder().where().eq("UserName", userName).query()) {
                // The stored hash is compared with Utils.sha256 of the password, ignoring case. An
                // empty stored hash never matches.
                if (!TextUtils.isEmpty(user.getPasswordHash()) && user.getPasswordHash().equalsIgnoreCase(Utils.sha256(password))
                        && (TextUtils.isEmpty(schoolId) || schoolId.equalsIgnoreCase(user.getSchoolId()))
                        && (TextUtils.isEmpty(role) || hasRole(user, role))) {
                    return user;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean hasRole(String userId, String role) {
        UserInfo user = findUser(userId);
        return user != null && hasRole(user, role);
    }

    private static boolean hasRole(UserInfo user, String role) {
        if (user.getRoles() == null) return false;
        // Roles are split on commas, trimmed and compared ignoring case. For example, "Teacher,
        // Student" holds "student", while null roles hold none.
        for (String name : Arrays.asList(user.getRoles().split(","))) {
            if (name.trim().equalsIgnoreCase(role)) return true;
        }
        return false;
    }
}
