package com.galmevik.saas.exception;

/**
 * If an user ID not exists. {@inheritDoc}
 * 
 */
public class UserInstanceNotFoundException extends InstanceException {
	/**
	 * Fixed message "User ID not found"; id and class name pass through.
	 */
	public UserInstanceNotFoundException(Object id, String instanceClassName) {
		super("User ID not found", id, instanceClassName);
	}

}
