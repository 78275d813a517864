/*
 * Carries a hardware entry's enabled flag, which licenses use to filter their hardware lists.
 */
package com.galmevik.saas.to;

import java.io.Serializable;

/**
 * 
 * To send/recive data into application
 * 
 */
public class HwOEMTO implements Serializable {

	private Boolean enabled;

	public Boolean getEnabled() {
		return enabled;
	}

	public void setEnabled(Boolean enabled) {
		this.enabled = enabled;
	}

}
