/*
 * Exception passing the fixed text "Application internal error", an id and a class name to
 * InstanceException.
 */
package com.galmevik.saas.exception;

/*
 * Application internal error
 *
 */
public class InternalErrorException extends InstanceException {
	public InternalErrorException(Object id, String instanceClassName) {
		super("Application internal error", id, instanceClassName);
	}

}
