package com.vallevel.domain;

import com.google.gson.annotations.Expose;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.Date;

/**
 * A cookie made by the app itself (the anonymous login's "signature" cookie), so that it can be
 * put into the shared cookie store; also the form in which the login cookies go to the Zoom
 * meeting screens (as JSON). A null expiry date makes it a session cookie.
 */
public class CookieEntry implements Cookie {
	@Expose
	private String name;
	@Expose
	private String value;
	@Expose
	private String domain;
	@Expose
	private String path;
	@Expose
	private Date expiryDate;
	@Expose
	private boolean secure;
	/**
	 * Stays 0 unless setVersion is called.
	 */
	@Expose
	private int version;

	public void setName(String name) {
		this.name = name;
	}

	public void setValue(String value) {
		this.value = value;
	}

	public void setDomain(String domain) {
		this.domain = domain;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setExpiryDate(Date expiryDate) {
		this.expiryDate = expiryDate;
	}

	public void setSecure(boolean secure) {
		this.secure = secure;
	}

	public void setVersion(int version) {
		this.version = version;
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public String getComment() {
		// The app's cookies carry no comment and no comment URL.
		return null;
	}

	@Override
	public String getCommentURL() {
		return null;
	}

	@Override
	public Date getExpiryDate() {
		return expiryDate;
	}

	@Override
	public boolean isPersistent() {
		return expiryDate != null;
	}

	@Override
	public String getDomain() {
		return domain;
	}

	@Override
	public String getPath() {
		return path;
	}

	@Override
	public int[] getPorts() {
		// Null ports mean the cookie is not limited to any port.
		return null;
	}

	@Override
	public boolean isSecure() {
		return secure;
	}

	@Override
	public int getVersion() {
		return version;
	}

	@Override
	public boolean isExpired(Date date) {
		// A cookie without an expiry date never expires here. One whose expiry equals the given
		// instant is already expired, e.g. expiry 1000 ms checked at 1000 ms.
		return expiryDate != null && expiryDate.getTime() <= date.getTime();
	}
}
