package com.vallevel.domain;

/**
 * Option with a label, value and selection flag. level starts at 0 and is set by OptionGroup when
 * the item is grouped.
 */
public class OptionItem {
	public OptionItem(String label, String value){
		// Defaults to unselected.
		this(label, value, false);
	}
	
	public OptionItem(String label, String value, boolean selected){
		this.label = label;
		this.value = value;
		this.selected = selected;
	}
	
	public String label;
	public String value;
	public boolean selected;
	public int level;
}
