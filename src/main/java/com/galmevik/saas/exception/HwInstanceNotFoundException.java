package com.galmevik.saas.exception;

/**
 * If a Hardware ID is not found {@inheritDoc}
 * 
 */
public class HwInstanceNotFoundException extends InstanceException {
	/**
	 * Fixed message "Hardware ID not found"; id and class name pass through.
	 */
	public HwInstanceNotFoundException(Object id, String instanceClassName) {
		super("Hardware ID not found", id, instanceClassName);
	}

}
