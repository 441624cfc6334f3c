/*
 * Role-based permission lookup for the current user. initialize must run before any check, because
 * it builds the static maps: localized session tab labels to permission names, and lowercase role
 * names to fixed permission lists. Checks fetch the current user from EQLApplication, resolve the
 * role and test whether the permission is in its list. Session tab checks first translate the
 * label through sessionActionMap.
 */
package com.vallevel.core;

import android.content.Context;

import com.vallevel.domain.UserInfo2;
import com.vallevel.standard.activity.ResourceIds;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class RolePermissions {
	/**
	 * Keys are the localized tab strings, so lookups must pass the exact displayed label.
	 */
	public static HashMap<String, String> sessionActionMap;
	public static HashMap<String, List<String>> rolePermissions;
	private static List<String> allowedWithoutRole;
	
	static void initialize(Context context) {
		allowedWithoutRole = new ArrayList<String>();
        // Only "login" is granted to users who have no role with a known permission list.
        allowedWithoutRole.add("login");
        
		sessionActionMap = new HashMap<String, String>();
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_interactive), "viewInstructorLedSession");
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_selfpaced), "viewSelfPaceSession");
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_survey), "viewSurveySession");
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_public), "viewPublicSession");
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_live), "viewLiveSession");
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_zoom), "viewZoomSession");
        sessionActionMap.put(context.getString(ResourceIds.StringIds.session_list_onsite), "viewOnSiteSession");
        
		rolePermissions = new HashMap<String, List<String>>();
		// Arrays.asList lists are fixed-size, so adding or removing a permission at runtime throws
		// UnsupportedOperationException; edit the lists here instead.
		List<String> studentPermissions = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", 
				"viewPublicSession", "viewLiveSession", "viewZoomSession", "viewOnSiteSession", "viewSessionPercentage", "sessionOffline", "courseBookOffline", 
				"questionAnswerSubmit", "questionRecordSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd", "changePassword", "viewCalendar", "viewPersonalFile", 
				"viewReport", "viewPDPA", "exportSDCardAnswers", "uploadSDCardAnswers", "qrCode");
		rolePermissions.put("student", studentPermissions);
		
		List<String> schoolPublicPermissions = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewInstructorLedSession", "viewSurveySession", 
				"viewPublicSession", "viewLiveSession", "viewZoomSession", "questionAnswerSubmit", "questionCheckMarkSubmit", "questionRecordView", "questionCourseEnd");
		rolePermissions.put("schoolpublicaccount", schoolPublicPermissions);
		
		List<String> teacherPermissions = Arrays.asList("login", "viewCourseBook", "viewSelfPaceSession", "viewSurveySession", "questionRecordView", 
				"viewSessionResult", "uploadSDCardAnswers");
		rolePermissions.put("teacher", teacherPermissions);
	}
	
	private static UserInfo2 getCurrentUser() {
		return EQLApplication.getInstance().getCurrentUser();
	}
	
	public static String getCurrentUserId() {
		UserInfo2 user = getCurrentUser();
		if (user != null) {
			return user.getId();
		} else {
			// No user yields "" rather than null.
			return "";
		}
	}
    
    public static boolean hasPermission(UserInfo2 user, String permission) {
    	if (user != null && user.getRoles() != null && user.getRoles().length > 0) {
    		String[] roles = user.getRoles();
    		// the first role with a known permission list decides
    		for (String role : roles) {
    			// Example: roles {"Teacher", "Student"} checked for "viewCalendar". "teacher"
    			// matches first and its list lacks that permission, so the result is false even
    			// though the student list has it.
    			if (role != null && rolePermissions.containsKey(role.toLowerCase())) {
    				return rolePermissions.get(role.toLowerCase()).contains(permission);
    			}
    		}
    	}
    	
    	// Reached when the user is null, has no roles, or has none listed in rolePermissions.
    	return allowedWithoutRole.contains(permission);
    }
    
    public static boolean hasPermissionForCurrentUser(String permission) {
    	UserInfo2 user = getCurrentUser();
    	return hasPermission(user, permission);
    }
    
    /**
     * Role tests match a role at any position in the roles array, unlike hasPermission, which
     * stops at the first known role.
     */
    public static boolean isStudent() {
    	return hasRoleForCurrentUser("student");
    }
    
    public static boolean isTeacher() {
    	return hasRoleForCurrentUser("teacher");
    }
    
    public static boolean isSchoolPublicAccount() {
    	return hasRoleForCurrentUser("schoolpublicaccount");
    }
    
    public static boolean hasRole(UserInfo2 user, String role) {
    	if (user != null && user.getRoles() != null && user.getRoles().length > 0) {
    		String[] roles = user.getRoles();
    		for (String r : roles) {
    			// Role names are compared ignoring case.
    			if (r.equalsIgnoreCase(role)) {
    				return true;
    			}
    		}
    	}
    	
    	return false;
    }
    
    public static boolean hasRoleForCurrentUser(String role) {
    	UserInfo2 user = getCurrentUser();
    	return hasRole(user, role);
    }
    
    public static boolean canViewSession(UserInfo2 user, String tabName) {
    	// A null user or an unknown label gives false here, before hasPermission's login-only
    	// fallback could apply.
    	if (user == null || !sessionActionMap.containsKey(tabName))
    		return false;
    	
    	return hasPermission(user, sessionActionMap.get(tabName));
    }
    
    public static boolean canViewSessionForCurrentUser(String tabName) {
    	UserInfo2 user = getCurrentUser();
    	return canViewSession(user, tabName);
    }

    /**
     * The session type is treated as a tab label, so it must match one of the localized strings
     * registered in initialize.
     */
    public static boolean isSessionTypeAllowed(String sessionType) {
    	return canViewSessionForCurrentUser(sessionType);
    }
}
