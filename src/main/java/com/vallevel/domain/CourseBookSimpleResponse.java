/*
 * Extends the base book model with list data: lesson count, tag names and ids, update date,
 * status, school and read flags. It classifies the book against a collection tag, and parses and
 * caches the update time. It also builds a view id from the book id and owner, and decides whether
 * the book shows as new.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import com.vallevel.core.AppUtils;
import com.vallevel.core.EQLApplication;
import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

public class CourseBookSimpleResponse extends CourseBookBaseResponse{
	public static String Id_All_Collection = "allCollection";
	public static String Id_Uncategorized_Collection = "uncategorizedCollection";

	/**
	 * 10 and 11 come from getCourseBookStatus for no tags and some tags. 20, 21 and 22 come from
	 * getCourseBookStatusByTag for not found, matched as a parent tag, and matched the tag or one
	 * of its children.
	 */
	public static final int Tag_Status_Not_Assigned = 10;
	public static final int Tag_Status_Assigned_Not_Found = 20;
	public static final int Tag_Status_Assigned_Parent = 21;
	public static final int Tag_Status_Assigned = 11;
	public static final int Tag_Status_Assigned_Child = 22;
	
	@Expose
	protected int lessonCount;
	@Expose
	protected List<String> tagNames;
	@Expose
	protected List<String> bookTagIds;
	@Expose
	protected String dateUpdated;
	@Expose
	protected String status;
	@Expose
	protected String schoolId;
	@Expose
	protected boolean haveRead = true;
	
	/**
	 * Local flags and a parse cache with no Expose mark. hasDateUpdatedTime records that
	 * dateUpdatedTime already holds a parsed value.
	 */
	private boolean isView = false;
	
	private long dateUpdatedTime;
	
	private boolean hasDateUpdatedTime = false;

	public CourseBookSimpleResponse() {

	}
	
	/**
	 * Creates and stores an empty list when the field is null, so items added to the returned list
	 * stay on this object.
	 */
	public List<String> getBookTagIds() {
		if(bookTagIds == null)
			bookTagIds = new ArrayList<String>();
		return bookTagIds;
	}
	
	public int getCourseBookStatus(){
		if(getBookTagIds().size() == 0)
			return Tag_Status_Not_Assigned;
		else
			return Tag_Status_Assigned;
	}
	
	/**
	 * Ids compare case-insensitively, and tag must not be null. Example with book tags [A]: if tag
	 * A is not a parent, the result is 22. If tag A is a parent and none of its children matches,
	 * the result is 21. If tag B has child A, the result is 22. A book with no tags, or tag B with
	 * no matching child, gives 20.
	 */
	public int getCourseBookStatusByTag(CourseBookCollection tag){
		if(getCourseBookStatus() == Tag_Status_Assigned){
			boolean isContain = false;
			boolean isParent = false;
			List<String> bookTags = getBookTagIds();
			for(String tagId : bookTags){
				if(tagId.equalsIgnoreCase(tag.getId())){
					if(tag.isParent()){
						isParent = true;
					}else{
						isContain = true;
					}
				}
			}
			
			// Children are searched only when the tag itself did not count as contained. Both
			// loops stop at the first match.
			if(!isContain && tag.hasChildren()){
				List<CourseBookCollection> subTags = tag.getChildren();
				
				for(CourseBookCollection webContentHolder : subTags){
					for(String tagId : bookTags){
						if(tagId.equalsIgnoreCase(webContentHolder.getId())){
							isContain = true;
							break;
						}
					}
					
					if(isContain){
						break;
					}
				}
			}
			
			if(isContain){
				return Tag_Status_Assigned_Child;
			}else if(isParent){
				return Tag_Status_Assigned_Parent;
			}
		}
		return Tag_Status_Assigned_Not_Found;
	}
	
	public String getDateUpdated() {
		return dateUpdated;
	}
	
	/**
	 * Parsed once from dateUpdated and cached. A null or empty date gives 0. After the first
	 * parse, the cached value is returned even if dateUpdated is changed later.
	 */
	public long getDateUpdatedTime() {
		if(!hasDateUpdatedTime && !TextUtils.isEmpty(dateUpdated)){
			dateUpdatedTime = AppUtils.toMillis(AppUtils.parseDate(dateUpdated));
			hasDateUpdatedTime = true;
		}
		return !hasDateUpdatedTime? 0 : dateUpdatedTime;
	}
	
	public int getLessonCount() {
		return lessonCount;
	}
	
	public String getSchoolId() {
		return schoolId;
	}
	
	public String getStatus() {
		return status;
	}
	
	public List<String> getTagNames() {
		return tagNames;
	}
	
	/**
	 * Example: id "b1" with owner "u7" gives "b1_u7". A null or empty owner leaves just "b1".
	 */
	public String getViewId(){
		String viewId = getId();
		if(!TextUtils.isEmpty(getOwnerId())){
			viewId += "_" + getOwnerId();
		}
		
		return viewId;
	}
	
	public boolean isHaveRead() {
		return haveRead;
	}
	
	/**
	 * haveRead defaults to true, so a book counts as new only when the data sets it to false. New
	 * marks must also be enabled in the app, and the book must be neither downloaded nor viewed.
	 */
	public boolean isNew(){
		return !EQLApplication.getInstance().isNewMarkDisabled() && !isDownloaded && !haveRead && !isView;
	}
	
	public boolean isView(){
		return this.isView;
	}
	
	public void setBookTagIds(List<String> tagIds) {
		this.bookTagIds = tagIds;
	}
	
	public void setDateUpdated(String dateUpdated) {
		this.dateUpdated = dateUpdated;
	}
	
	public void setHaveRead(boolean haveRead) {
		this.haveRead = haveRead;
	}
	
	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}
	
	public void setSchoolId(String schoolId) {
		this.schoolId = schoolId;
	}
	
	public void setStatus(String status) {
		this.status = status;
	}
	
	public void setTagNames(List<String> tagNames) {
		this.tagNames = tagNames;
	}
	
	public void setView(boolean isView){
		this.isView = isView;
	}
}
