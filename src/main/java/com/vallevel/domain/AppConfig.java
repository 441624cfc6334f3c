package com.vallevel.domain;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The school's colour profiles. A colour is looked up by profile name and key; a missing profile,
 * key or unreadable value gives "", which callers take as "keep the built-in colour".
 */
public class AppConfig {
	private List<ColorConfig> configs;

	public AppConfig() {
		this(new ArrayList<ColorConfig>());
	}

	public AppConfig(List<ColorConfig> configs) {
		this.configs = configs != null ? configs : new ArrayList<ColorConfig>();
	}

	public String getValue(String configName, String key) {
		for (ColorConfig config : configs) {
			// Profile names match ignoring case, and the first match decides, even when its value
			// fails to parse.
			if (config != null && configName.equalsIgnoreCase(config.getName())) {
				try {
					// A value that is not a JSON object gives "" for every key.
					return new JSONObject(config.getValue()).optString(key, "");
				} catch (Exception e) {
					return "";
				}
			}
		}
		return "";
	}

	public String getConfigValue(String configName, String key) {
		return getValue(configName, key);
	}

	public String getString(String configName, String key) {
		return getValue(configName, key);
	}
}
