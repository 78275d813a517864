package com.galmevik.saas.exception;

/**
 * If an instance is not found. {@inheritDoc}
 * 
 */
public class InstanceNotFoundException extends InstanceException {
	/**
	 * Fixed message "Instance not found"; id and class name pass through.
	 */
	public InstanceNotFoundException(Object id, String instanceClassName) {
		super("Instance not found", id, instanceClassName);
	}

}
