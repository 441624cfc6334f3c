package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * A command the hotspot box sends over its WebSocket, e.g.
 * {"action":"SendQuestionToStudent","data":"..."}.
 */
public class ServerSignal {
	/**
	 * An action name outside NotificationCode arrives as null, and switching on null throws.
	 */
	@Expose
	private EnumType.NotificationCode action;
	/**
	 * This is text even when it carries JSON; its meaning depends on action.
	 */
	@Expose
	private String data;

	public EnumType.NotificationCode getAction() {
		return action;
	}

	public String getData() {
		return data;
	}
}
