package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.List;

/**
 * A course-book tag (collection); tags may have child tags. The app also makes two of its own:
 * "all" and "uncategorized". The tag text decides whether a section shows its tag row ("" hides
 * it); it is the title unless set.
 */
public class CourseBookCollection {
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private String type;
	@Expose
	private String description;
	@Expose
	private List<CourseBookCollection> children;

	/**
	 * These fields are not marked Expose, so the app fills them after parsing.
	 */
	private String title;
	private String fullTitle;
	private String tag;
	private String groupLabel;
	private CourseBookCollection parent;

	/**
	 * Used for the tags the app makes itself; name and title both get the given title.
	 */
	public CourseBookCollection(String id, String title, String type, String description) {
		this.id = id;
		this.name = title;
		this.title = title;
		this.type = type;
		this.description = description;
	}

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getTitle() {
		// Parsed tags have no title, so their name stands in for it.
		return title != null ? title : name;
	}

	public String getDescription() {
		return description;
	}

	public void setFullTitle(String fullTitle) {
		this.fullTitle = fullTitle;
	}

	public String getTag() {
		// Only null falls back to the title; a tag set to "" stays "".
		return tag != null ? tag : getTitle();
	}

	public void setTag(String tag) {
		this.tag = tag;
	}

	/**
	 * Set to the parent's name when tags of the same name sit under different parents.
	 */
	public void setGroupLabel(String groupLabel) {
		this.groupLabel = groupLabel;
	}

	public CourseBookCollection getParent() {
		return parent;
	}

	/**
	 * The child tags, each linked back to this one as its parent.
	 */
	public List<CourseBookCollection> getChildren() {
		// Parent links are set on each read, not at parse time, so getParent is null until
		// getChildren has been called on the parent.
		if (children != null) {
			for (CourseBookCollection child : children) {
				child.parent = this;
			}
		}
		return children;
	}

	public boolean hasChildren() {
		// Both null and empty children make a leaf.
		return children != null && children.size() > 0;
	}

	public boolean isParent() {
		return hasChildren();
	}
}
