/*
 * Serializable holder for QR code details: host, port, session code and id, type, and a success
 * flag. The text getters turn a null field into an empty string and keep it. isValid checks that
 * host and session code are present and the port is not negative.
 */
package com.vallevel.domain;

import android.text.TextUtils;

import java.io.Serializable;

public class QRCodeInfo implements Serializable{
	public String host = "";
	
	public String sessionCode = "";
	
	/**
	 * Stays 80 unless setPort or deserialization changes it.
	 */
	public int port = 80;
	
	public boolean isSuccess = false;
	
	public String type = "";
	
	public String sessionId = "";
	
	public String getHost() {
		if(host == null){
			host = "";
		}
		return host;
	}

	public int getPort() {
		return port;
	}

	public String getSessionCode() {
		if(sessionCode == null){
			sessionCode = "";
		}
		return sessionCode;
	}

	public String getSessionId() {
		if(sessionId == null){
			sessionId = "";
		}
		return sessionId;
	}

	public String getType() {
		if(type == null){
			type = "";
		}
		return type;
	}

	public boolean isSuccess() {
		return this.isSuccess;
	}
	
	/**
	 * Reads the fields directly, so a null host or sessionCode counts as empty. Example: host "h",
	 * port 0 and code "X" is valid; port -1 or code "" is not.
	 */
	public boolean isValid(){
		return (!TextUtils.isEmpty(host)) && (port >= 0) && (!TextUtils.isEmpty(sessionCode));
	}

	public void setHost(String host) {
		this.host = host;
	}

	public void setPort(int port) {
		this.port = port;
	}

	public void setSessionCode(String sessionCode) {
		this.sessionCode = sessionCode;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}
	

	public void setSuccess(boolean isSuccess) {
		this.isSuccess = isSuccess;
	}

	public void setType(String type) {
		this.type = type;
	}
}
