/*
 * Looks up a student's sessions by building a new SessionDao from the stored context on each call
 * and delegating to it.
 */
package app.annotation;

import android.content.Context;

import app.database.repository.SessionDao;

import com.vallevel.standard.service.database.contract.SessionResponse;

import java.util.List;

/**
 * Which sessions a student belongs to.
 */
public class SessionMembershipDao {

    private Context context;

    public SessionMembershipDao(Context context) {
        this.context = context;
    }

    public List<SessionResponse> getSessionsByStudentId(String studentId) {
        return new SessionDao(context).getByStudentId(studentId);
    }
}
