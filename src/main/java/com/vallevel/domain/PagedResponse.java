package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import java.util.ArrayList;
import java.util.List;

/**
 * Gson model of one page of Session2 items, with a count and a next-page link. The constructor's
 * empty list keeps getItems non-null unless the JSON gives null for items.
 */
public class PagedResponse{
	@Expose
	private List<Session2> items;
	@Expose
	private String count;
	@Expose
	private String nextPageLink;
	
	public PagedResponse(){
		this.items = new ArrayList<Session2>();
	}
	
	public List<Session2> getItems(){
		return this.items;
	}
}
