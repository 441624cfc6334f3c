/*
 * Named group of options at one level. The constructor writes its level onto every option in the
 * list, so each item reports its group's level.
 */
package com.vallevel.domain;

import java.util.List;

public class OptionGroup {
	public OptionGroup(String name, int level, List<OptionItem> options){
		this.name = name;
		this.level = level;
		
		// A null list is kept as null. The options are changed in place, not copied, so an item
		// placed in two groups keeps the level of the group built last.
		if(options != null){
			for(OptionItem option : options){
				option.level = level;
			}
		}
		
		this.options = options;
	}
	
	public String name;
	public int level;
	public List<OptionItem> options;
}
