package com.vallevel.domain;

import android.content.Context;
import android.text.TextUtils;
import android.text.format.DateFormat;

import com.vallevel.core.AppUtils;
import com.vallevel.core.AsyncUtils;
import com.vallevel.core.RolePermissions;
import com.vallevel.standard.activity.ResourceIds;
import com.google.gson.annotations.Expose;

import java.util.Calendar;
import java.util.Date;

/**
 * A session of the student's session list, as the server sends it. type is the server's localized
 * type label (session_list_interactive, session_list_selfpaced, ...). The fields without Expose are
 * the list's own state: a certificate entry made by the app, the row's display key, and the
 * default schedule given to a meeting without dates.
 */
public class Session2 {
	/**
	 * Value of sessionStudentStatus once the student has submitted the session.
	 */
	public static final String Status_Finished = "IsFinished";

	@Expose
	private String id;
	@Expose
	private String code;
	@Expose
	private String title;
	@Expose
	private String description;
	@Expose
	private String type;
	@Expose
	private String status;
	@Expose
	private String ownerId;
	@Expose
	private String schoolId;
	@Expose
	private String courseBookId;
	@Expose
	private String sessionVisibility;
	@Expose
	private boolean isAllowEditAfterSubmit;
	@Expose
	private String orientation;
	@Expose
	private String clientShowResult;
	@Expose
	private boolean isDisplayResultButton;
	@Expose
	private boolean remindReg;
	@Expose
	private boolean useEmailRegister;
	@Expose
	private boolean isAllowClickMenuItems;
	@Expose
	private String sessionStudentStatus;
	@Expose
	private boolean useZoom;
	@Expose
	private String zoomMeetingID;
	@Expose
	private String zoomMeetingPwd;
	@Expose
	private String liveUrl;
	@Expose
	private String liveType;
	@Expose
	private String correctImage;
	@Expose
	private String correctAudio;
	@Expose
	private String inCorrectImage;
	@Expose
	private String inCorrectAudio;
	/**
	 * Kept as text and parsed again on every read.
	 */
	@Expose
	private String startDate;
	@Expose
	private String endDate;
	@Expose
	private boolean isRecurring;
	@Expose
	private String dateAdded;
	@Expose
	private String dateUpdated;
	/**
	 * Kept as text; getPercentage parses it.
	 */
	@Expose
	private String completePercentage;
	/**
	 * Also read and written through isUseAlternateValues and setUseAlternateValues.
	 */
	@Expose
	private boolean downloaded;
	@Expose
	private boolean isDownloadFileSuccess;
	@Expose
	private boolean submitted;

	private String detailKey;
	private boolean hidden;
	private boolean manualResult;
	private boolean certificateMode;
	private CertificateSession certificateSession;
	private CertificateGroup group;
	/**
	 * Set for meetings without dates; getStartDate and getEndDate then fill in today's bounds.
	 */
	private boolean defaultSchedule;
	private boolean addedToCalendar;

	public Session2() {
	}

	/**
	 * Builds an app-made row, such as a certificate entry, with only a type label and a title;
	 * every other field keeps its default.
	 */
	public Session2(String type, String title) {
		this.type = type;
		this.title = title;
	}

	/**
	 * "All" shows every answer's result.
	 */
	public static boolean isAll(String clientShowResult) {
		// Case does not matter, and null gives false.
		return "All".equalsIgnoreCase(clientShowResult);
	}

	/**
	 * "All" or "Last" shows results after the session.
	 */
	public static boolean isAllOrLast(String clientShowResult) {
		return isAll(clientShowResult) || "Last".equalsIgnoreCase(clientShowResult);
	}

	/**
	 * Results are shown unless the session says "None" (or nothing).
	 */
	public static boolean isShowResult(String clientShowResult) {
		// For example, "none" hides results, while "Last" and any unknown text show them.
		return !TextUtils.isEmpty(clientShowResult) && !"None".equalsIgnoreCase(clientShowResult);
	}

	public String getId2() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	/**
	 * The session code, the other id a session can be joined by.
	 */
	public String getAlternateId() {
		return code;
	}

	public String getTitle() {
		return title;
	}

	public String getName() {
		return title;
	}

	/**
	 * The text shown under a live session's title.
	 */
	public String getSchedule() {
		return description;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public boolean isActive() {
		// Compared ignoring case; a null status is inactive.
		return "active".equalsIgnoreCase(status);
	}

	public String getOwnerId() {
		return ownerId;
	}

	public String getSchoolId() {
		return schoolId;
	}

	public String getCourseId() {
		return courseBookId;
	}

	public String getSessionVisibility() {
		return sessionVisibility;
	}

	public boolean isAllowEditAfterSubmit() {
		return isAllowEditAfterSubmit;
	}

	public boolean isPortrait() {
		// Any other value, null included, is not portrait.
		return "Portrait".equalsIgnoreCase(orientation);
	}

	/**
	 * The results screen is opened in the session's orientation.
	 */
	public boolean getResultsMode() {
		// true means portrait; false means any other orientation.
		return isPortrait();
	}

	public String getClientShowResult() {
		return clientShowResult;
	}

	public boolean isDisplayResultButton() {
		return isDisplayResultButton;
	}

	public boolean isUseZoom() {
		return useZoom;
	}

	public boolean isZoomSession() {
		return useZoom;
	}

	public String getZoomMeetingId() {
		return zoomMeetingID;
	}

	public String getZoomMeetingPwd() {
		return zoomMeetingPwd;
	}

	/**
	 * Return the Zoom meeting's id and password, the same values as getZoomMeetingId and
	 * getZoomMeetingPwd.
	 */
	public String getLiveSessionId() {
		return zoomMeetingID;
	}

	public String getMeetingPassword() {
		return zoomMeetingPwd;
	}

	public String getLiveSession() {
		return liveUrl;
	}

	/**
	 * The type label of the live meeting held for an interactive session ("" when there is none).
	 */
	public String getLiveType() {
		return liveType;
	}

	public boolean isLiveSession() {
		// Both null and "" mean there is no live meeting.
		return !TextUtils.isEmpty(liveType);
	}

	public String getCompletePercentage() {
		return completePercentage;
	}

	/**
	 * The completed percentage rounded to a whole number; 0 when the server sent none.
	 */
	public int getPercentage() {
		try {
			// For example, "66.5" gives 67 and "12.4" gives 12. Null or non-numeric text throws,
			// and the catch turns it into 0.
			return Math.round(Float.parseFloat(completePercentage));
		} catch (Exception e) {
			return 0;
		}
	}

	public String getPercentageText() {
		return getPercentage() + "%";
	}

	public boolean isDownloaded() {
		return downloaded;
	}

	/**
	 * A session downloaded for offline use offers upload instead of download.
	 */
	public boolean isUseAlternateValues() {
		return downloaded;
	}

	/**
	 * Writes the same flag that isDownloaded reads.
	 */
	public void setUseAlternateValues(boolean downloaded) {
		this.downloaded = downloaded;
	}

	public boolean isDownloadFileSuccess() {
		return isDownloadFileSuccess;
	}

	public boolean isSubmitted() {
		return submitted;
	}

	/**
	 * The offline answers have been uploaded.
	 */
	public boolean isShown() {
		return submitted;
	}

	/**
	 * Still open for the student: not yet submitted.
	 */
	public boolean isEditable() {
		// Compared ignoring case, so any status but IsFinished, null included, leaves the session
		// editable.
		return !Status_Finished.equalsIgnoreCase(sessionStudentStatus);
	}

	public void finishStudentStatus() {
		this.sessionStudentStatus = Status_Finished;
	}

	/**
	 * Opens a certificate session again for a new attempt.
	 */
	public void resetCertificateStatus() {
		// Any value but IsFinished makes isEditable true again.
		this.sessionStudentStatus = "";
	}

	/**
	 * Results show once the student has submitted and the session shows results at all.
	 * sessionType is the row's section ("Interactive", "SelfPaced", "Public"); it does not change
	 * the answer.
	 */
	public boolean canSeeResults2(String sessionType) {
		// For example, a finished session with "Last" gives true. A finished one with "None", or
		// one still open, gives false.
		return !isEditable() && isShowResult(clientShowResult);
	}

	public boolean isManualResult() {
		return manualResult;
	}

	public void setManualResult(boolean manualResult) {
		this.manualResult = manualResult;
	}

	public void setDetailKey(String detailKey) {
		this.detailKey = detailKey;
	}

	public void setHidden(boolean hidden) {
		this.hidden = hidden;
	}

	public boolean isCertificate() {
		return certificateMode;
	}

	public boolean isCertificateMode() {
		return certificateMode;
	}

	public void setCertificateMode(boolean certificateMode) {
		this.certificateMode = certificateMode;
	}

	public CertificateSession getCertificateSession() {
		return certificateSession;
	}

	public void setCertificateSession(CertificateSession certificateSession) {
		this.certificateSession = certificateSession;
	}

	public void setGroup(CertificateGroup group) {
		this.group = group;
	}

	public SelectableItem getActiveGroup() {
		// Returned as SelectableItem, so CertificateGroup must stay one for this to compile.
		return group;
	}

	public String getGroupName() {
		// Gives "" rather than null when there is no group.
		return group != null ? group.getLabel() : "";
	}

	public void setDateAdded(String dateAdded) {
		this.dateAdded = dateAdded;
	}

	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}

	/**
	 * The update date in the app's date format; a date kept by the app (already formatted) is shown
	 * as it is.
	 */
	public String getFormattedDateUpdated() {
		// When parsing yields no date, the raw text is shown as it is, and null becomes "".
		Date date = AppUtils.parseDate(dateUpdated);
		if (date != null) {
			return AppUtils.formatDate(date);
		}
		return dateUpdated == null ? "" : dateUpdated;
	}

	/**
	 * The update time in milliseconds (0 without one); the list sorts newest first by it.
	 */
	public long getSize() {
		return AppUtils.toMillis(AppUtils.parseDate(dateUpdated));
	}

	/**
	 * The label shown for the type; a self-paced session open to the public shows as public.
	 */
	public String getTypeLabel(Context context) {
		// A detailKey set by the list takes the place of the server's type; without one, the type
		// is used as sent.
		return detailKey != null ? detailKey : type;
	}

	/**
	 * The list section of the session: lecture for class and on-site sessions, remote for live and
	 * Zoom meetings, self-study for self-paced sessions and surveys, public for public ones; ""
	 * for any other type.
	 */
	public String getTypeCategory(Context context) {
		// Compared with equals against strings of the current locale, so a label in another
		// language, or with a different case, falls through to "".
		String label = getTypeLabel(context);
		if (label == null) {
			return "";
		}
		// Public is checked first and maps to itself.
		if (label.equals(context.getString(ResourceIds.StringIds.session_list_public))) {
			return context.getString(ResourceIds.StringIds.session_list_public);
		}
		if (label.equals(context.getString(ResourceIds.StringIds.session_list_interactive))
				|| label.equals(context.getString(ResourceIds.StringIds.session_list_onsite))) {
			return context.getString(ResourceIds.StringIds.session_list_main_type_lecture);
		}
		if (label.equals(context.getString(ResourceIds.StringIds.session_list_live))
				|| label.equals(context.getString(ResourceIds.StringIds.session_list_zoom))) {
			return context.getString(ResourceIds.StringIds.session_list_main_type_remote);
		}
		if (label.equals(context.getString(ResourceIds.StringIds.session_list_selfpaced))
				|| label.equals(context.getString(ResourceIds.StringIds.session_list_survey))) {
			return context.getString(ResourceIds.StringIds.session_list_main_type_self_study);
		}
		return "";
	}

	public boolean isInteractiveOrLive(Context context) {
		// Compares the server's type, not the detailKey label, so a row relabelled through
		// detailKey keeps its meeting status. On-site sessions are not counted here.
		return context.getString(ResourceIds.StringIds.session_list_interactive).equals(type)
				|| context.getString(ResourceIds.StringIds.session_list_live).equals(type)
				|| context.getString(ResourceIds.StringIds.session_list_zoom).equals(type);
	}

	/**
	 * Meeting types are opened with their join button, not by tapping the row.
	 */
	public boolean isSupportedType(Context context) {
		return isInteractiveOrLive(context);
	}

	/**
	 * An active meeting: its start and end times drive the list's timer.
	 */
	public boolean isAvailable(Context context) {
		return isActive() && isInteractiveOrLive(context);
	}

	public boolean repeats() {
		return isRecurring;
	}

	/**
	 * A meeting without dates is taken to run all of today.
	 */
	public void setDefaultSchedule(boolean defaultSchedule) {
		this.defaultSchedule = defaultSchedule;
	}

	public void reset() {
		// Clears only the default schedule; dates sent by the server stay.
		this.defaultSchedule = false;
	}

	public Date getStartDate() {
		if (!TextUtils.isEmpty(startDate)) {
			// A non-empty date text is always used as parsed. defaultSchedule applies only when
			// the text is null or empty.
			return AppUtils.parseDate(startDate);
		}
		// Midnight at the start of the current day in the device time zone.
		return defaultSchedule ? today(0, 0, 0) : null;
	}

	public Date getEndDate() {
		if (!TextUtils.isEmpty(endDate)) {
			return AppUtils.parseDate(endDate);
		}
		// The last second of today, 23:59:59.000, so a default meeting ends just before midnight.
		return defaultSchedule ? today(23, 59, 59) : null;
	}

	private static Date today(int hour, int minute, int second) {
		// Starts from now in the default time zone and replaces only the time fields, so the date
		// stays today. Milliseconds are zeroed so two calls give equal times.
		Calendar calendar = Calendar.getInstance();
		calendar.set(Calendar.HOUR_OF_DAY, hour);
		calendar.set(Calendar.MINUTE, minute);
		calendar.set(Calendar.SECOND, second);
		calendar.set(Calendar.MILLISECOND, 0);
		return calendar.getTime();
	}

	public boolean hasStartDate() {
		return getStartDate() != null;
	}

	public boolean hasEndDate() {
		return getEndDate() != null;
	}

	/**
	 * Not over yet: no end date, or the end still to come.
	 */
	public boolean isScheduled() {
		return !isNeedsRefresh();
	}

	/**
	 * Started (or no start date) and not ended.
	 */
	public boolean isCurrentlyActive() {
		// The start is inclusive and the end exclusive, so at exactly the end time the meeting is
		// no longer active, in line with isNeedsRefresh.
		long now = System.currentTimeMillis();
		return (!hasStartDate() || now >= getStartDate().getTime())
				&& (!hasEndDate() || now < getEndDate().getTime());
	}

	/**
	 * The meeting has ended, so the list should be loaded again.
	 */
	public boolean isNeedsRefresh() {
		// False without an end date. With defaultSchedule the end is 23:59:59 today, so a default
		// meeting becomes due just before midnight.
		return hasEndDate() && System.currentTimeMillis() >= getEndDate().getTime();
	}

	/**
	 * "Starts" line of a meeting: the start date in the device's date format.
	 */
	public String getStartTypeText(Context context) {
		Date start = getStartDate();
		// The date only, with no time; "" without a start.
		return start == null ? "" : DateFormat.getDateFormat(context).format(start);
	}

	/**
	 * The meeting's start and end times in the device's time format, e.g. "09:00 - 10:30".
	 */
	public String getMeetingTimeText(Context context) {
		java.text.DateFormat format = DateFormat.getTimeFormat(context);
		Date start = getStartDate();
		Date end = getEndDate();
		String text = start == null ? "" : format.format(start);
		if (end != null) {
			text += " - " + format.format(end);
		}
		return text;
	}

	public boolean isAddedToCalendar() {
		return addedToCalendar;
	}

	public void setAddedToCalendar(boolean addedToCalendar) {
		this.addedToCalendar = addedToCalendar;
	}

	/**
	 * A calendar entry for the meeting, or null when it has no start date. The session id and the
	 * signed-in student's id go into the event's extra properties.
	 */
	public AsyncUtils.CalendarEvent toCalendarEvent(Context context) {
		Date start = getStartDate();
		if (start == null) {
			return null;
		}
		Date end = getEndDate();
		AsyncUtils.CalendarEvent event = new AsyncUtils.CalendarEvent();
		event.title = title;
		event.description = description;
		event.start = start.getTime();
		// Without an end, the event starts and ends at the same instant.
		event.end = end != null ? end.getTime() : start.getTime();
		event.extraFirst = id;
		// The id of whoever is signed in at call time, not ownerId.
		event.extraSecond = RolePermissions.getCurrentUserId();
		return event;
	}

	public SessionAnim getSessionAnim() {
		// A new SessionAnim on each call, so changes to it never reach this session.
		SessionAnim sessionAnim = new SessionAnim();
		sessionAnim.setCorrectImage(correctImage);
		sessionAnim.setCorrectAudio(correctAudio);
		sessionAnim.setInCorrectImage(inCorrectImage);
		sessionAnim.setInCorrectAudio(inCorrectAudio);
		return sessionAnim;
	}

	/**
	 * The session's settings as the content screen takes them.
	 */
	public SessionExtend toSessionExtend() {
		// A fresh copy on each call. Title, dates and clientShowResult are not carried over.
		SessionExtend sessionExtend = new SessionExtend();
		sessionExtend.setZoomMeetingID(zoomMeetingID);
		sessionExtend.setZoomMeetingPwd(zoomMeetingPwd);
		sessionExtend.setRemindReg(remindReg);
		sessionExtend.setSchoolId(schoolId);
		sessionExtend.setUseZoom(useZoom);
		sessionExtend.setUseEmailRegister(useEmailRegister);
		sessionExtend.setAllowClickMenuItems(isAllowClickMenuItems);
		sessionExtend.setCourseBookId(courseBookId);
		sessionExtend.setSessionStudentStatus(sessionStudentStatus);
		sessionExtend.setDisplayResultButton(isDisplayResultButton);
		sessionExtend.setCertificate(certificateMode);
		return sessionExtend;
	}

	public SessionExtend getSessionExtend() {
		// Same as toSessionExtend, giving a new object each call.
		return toSessionExtend();
	}
}
