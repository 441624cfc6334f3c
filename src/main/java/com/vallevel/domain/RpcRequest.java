package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Gson request body naming a remote method and its parameter array, with a userId field that has
 * no setter here.
 */
public class RpcRequest {
	@Expose
	private String method;
	
	@Expose
	private Object[] params;
	@Expose
	private String userId;
	
	public void setMethod(String method){
		this.method = method;
	}
	
	public void setParams(Object[] params){
		this.params = params;
	}
}
