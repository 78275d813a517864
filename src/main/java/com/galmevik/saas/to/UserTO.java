/*
 * Adds a username to the inherited response fields; tenants look up their users by it, ignoring
 * case.
 */
package com.galmevik.saas.to;

import java.io.Serializable;

/**
 * 
 * To send/recive data into application
 * 
 */
public class UserTO extends ResponseTO implements Serializable {

	private String username;

	public String getUsername() {
		return username;
	}

	public void setUsername(String username) {
		this.username = username;
	}

}
