/*
 * Exception carrying the fixed text "Instance duplicated", plus an instance id and class name,
 * through InstanceException.
 */
package com.galmevik.saas.exception;

/**
 * If an instance exists. {@inheritDoc}
 * 
 */
public class DuplicateInstanceException extends InstanceException {
	public DuplicateInstanceException(Object id, String instanceClassName) {
		super("Instance duplicated", id, instanceClassName);
	}

}
