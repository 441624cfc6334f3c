package com.vallevel.domain;

/**
 * Contract for items that show a text label together with a selected state.
 */
public interface SelectableItem {

	
	public String getLabel();
	
	public boolean isSelected();
	
}
