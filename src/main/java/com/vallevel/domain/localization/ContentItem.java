package com.vallevel.domain.localization;

import com.google.gson.annotations.Expose;

/**
 * The school's texts for one culture (api/resource/group/App): name is the resource group,
 * culture the locale name (e.g. "en-us"), value a JSON object mapping text ids to the translated
 * text.
 */
public class ContentItem {
	@Expose
	private String name;
	@Expose
	private String value;
	@Expose
	private String culture;
}
