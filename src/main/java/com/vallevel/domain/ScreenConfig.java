package com.vallevel.domain;

import com.google.gson.annotations.Expose;

/**
 * Gson model of a screen ratio and a portrait flag. They default to 0 and false until set or
 * parsed.
 */
public class ScreenConfig {
	@Expose
	private int screenRatio;
	@Expose
	private boolean isPortrait;
	
	public int getScreenRatio(){
		return this.screenRatio;
	}
	
	public void setScreenRatio(int screenRatio){
		this.screenRatio = screenRatio;
	}
	
	public void setPortrait(boolean isP){
		this.isPortrait = isP;
	}
	
	public boolean isPortrait(){
		return this.isPortrait;
	} 
}
