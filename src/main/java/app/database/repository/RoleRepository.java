/*
 * Looks up and stores roles through an ORMLite DAO from the shared DatabaseHelper. Queries swallow
 * SQLException and fall back to an empty string or an empty list instead of null.
 */
package app.database.repository;

import android.content.Context;
import android.util.Log;

import app.database.DatabaseHelper;

import com.vallevel.standard.service.database.bean.Role;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.stmt.DeleteBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class RoleRepository {

	private DatabaseHelper database;
	private Dao<Role, Integer> roleDao;
	private Context context;

	public RoleRepository(Context context) {
		this.context = context;
		try {
			// create instances of dao's
			database = DatabaseHelper.getInstance(context);
			roleDao = database.getDao(Role.class);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Loads every role and returns the id of the first whose name matches case-insensitively.
	 * Returns an empty string when none matches or loading fails.
	 */
	public String getRoleIdByName(String name) {
		List<Role> roles = null;
		
		try {
			roles = roleDao.queryForAll();
		} catch (SQLException e) { }
		
		if(roles != null) {
			for (Role role : roles) {
                if (role.getName().equalsIgnoreCase(name)) {
                    return role.getId();
                }
            }
		}
		
		return "";
	}
	
	/**
	 * Never returns null: a failed query yields a new empty list.
	 */
	public List<Role> getAllRoles() {
		List<Role> roles = null;
		
		try {
			roles = roleDao.queryForAll();
		} catch (SQLException e) { }
		
		if(roles == null) {
			return new ArrayList<Role>();
		}
		
		return roles;
	}
	
	/**
	 * Deletes any role with the same Id before creating it, so a save acts as a replace. Returns
	 * true only when create inserts a row.
	 */
	public boolean saveRole(Role role) {

        boolean success = false;

        try {

            DeleteBuilder<Role, Integer> deleteBuilder = roleDao.deleteBuilder();
            deleteBuilder.where().eq("Id", role.getId());
            int r = deleteBuilder.delete();

            Log.d("delete", "Role_" + String.valueOf(r));
        } catch (SQLException e) {
            e.printStackTrace();
        }

        try {
            if (roleDao.create(role) > 0) {
                success = true;
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }

        return success;
	}
	
}
