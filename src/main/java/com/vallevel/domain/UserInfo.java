package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of a user with an id, name and role list. getRoleList creates and keeps an empty list
 * when none was set.
 */
public class UserInfo {
	@Expose
	private String id;
	@Expose
	private String name;
	@Expose
	private List<String> roleList;
	
	public String getId() {
		return this.id;
	}
	
	public void setRoleList(List<String> roleList){
		this.roleList = roleList;
	}
	
	public String getName() {
		return this.name;
	}
	
	public List<String> getRoleList(){
		if(this.roleList == null){
			this.roleList = new ArrayList<String>();
		}
		return this.roleList;
	}
	
	@Override
	public String toString() {
		// Returns the name as is, so the result is null when no name was set.
		return getName();
	}
}
