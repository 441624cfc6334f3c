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

	public String getLocaleName() { return culture; }

	/** The text of the given id in this culture's value, or "" when it has none. */
	public String getTranslation(String id) {
		// value is parsed again on every call. A value that is not a JSON object throws from
		// getAsJsonObject. An id that is not present gives null.
		com.google.gson.JsonElement text = value == null ? null : com.google.gson.JsonParser.parseString(value).getAsJsonObject().get(id);
		// A JSON null counts as missing. An object or array stored under the id would throw from
		// getAsString.
		return text == null || text.isJsonNull() ? "" : text.getAsString();
	}
}
