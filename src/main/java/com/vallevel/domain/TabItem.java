package com.vallevel.domain;

/**
 * A tab of the main screen: its tag and the fragment it shows.
 */
public class TabItem {
	/**
	 * Both fields are set once in the constructor; there are no setters.
	 */
	private String tag;
	private Class<?> fragmentClass;

	public TabItem(String tag, Class<?> fragmentClass) {
		this.tag = tag;
		this.fragmentClass = fragmentClass;
	}

	public String getTag() {
		return tag;
	}

	public Class<?> getFragmentClass() {
		return fragmentClass;
	}
}
