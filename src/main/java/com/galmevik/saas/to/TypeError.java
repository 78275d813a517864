/*
 * Enumerates response outcomes, each with a numeric code and a user-facing message that
 * ResponseTO.setTypeResponse reads. NoError uses 0, InternalError uses 500 and the specific
 * failures use 501 to 507. InternalError is the default that every new ResponseTO starts with.
 */
package com.galmevik.saas.to;

import java.io.Serializable;

/*
 * 
 * To create an error type
 * 
 */
public enum TypeError implements Serializable {
	NoError(0, "User ok"),
	NoRegister(501, "User is not registered.  Please, revise your email"),
	NoConfirmed(502, "User is not confirmed.  Please, revise your email or try it again"),
	ManyDevices(503, "User has many devices associated. Please, contact our sales team at sales@company.example"),
	ManyUsers(504, "This device has many users associated. Please, contact our sales team at sales@company.example"),
	FailOrder(505, "Order cannot be created. Please, try it again or contact our sales team at sales@company.example"),
	HwNotFound(506, "Hardware ID cannot be found. Please, try it again or contact our sales team at sales@company.example"),
	UserNotFound(507, "User ID cannot be found. Please, try it again or contact our sales team at sales@company.example"),
	InternalError(500, "Internal error. Please, contact our sales team at sales@company.example");

	/**
	 * Both fields are final and set only by the constructor, so, unlike JobStatus, a constant's
	 * code and message cannot change.
	 */
	final int errorCode;
	final String prettyMessage;

	TypeError(int errorNumber, String messageError) {
		this.errorCode = errorNumber;
		this.prettyMessage = messageError;
	}

	public int getErrorCode() {
		return errorCode;
	}

	public String getMessage() {
		return prettyMessage;
	}
}
