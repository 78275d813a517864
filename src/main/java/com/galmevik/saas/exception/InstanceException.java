package com.galmevik.saas.exception;

/**
 * Base of the application exceptions: a message, the id of the instance and the name of the class
 * that raised it, all three kept in the message it reports.
 */
public class InstanceException extends Exception {

	protected InstanceException(String specificMessage, Object id, String instanceClassName) {
		super(specificMessage + " (id = '" + id + "' - className = '" + instanceClassName + "')");
	}

}
