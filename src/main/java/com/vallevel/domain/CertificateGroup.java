package com.vallevel.domain;

/**
 * The group a certificate's session is listed under in the session list, labelled with the
 * certificate's title.
 */
public class CertificateGroup implements SelectableItem {
	private String id;
	private String title;
	private boolean enabled;

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	/**
	 * The label is the title, which is null until setTitle is called.
	 */
	@Override
	public String getLabel() {
		return title;
	}

	/**
	 * The selected state is the enabled flag, so setEnabled is how a group is marked selected.
	 */
	@Override
	public boolean isSelected() {
		return enabled;
	}
}
