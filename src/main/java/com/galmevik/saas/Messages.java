/*
 * Defines user-facing error texts, keyed by a numeric suffix, and a set of status labels, all as
 * string constants. The class has only static fields, so making it Serializable adds no serialized
 * state.
 */
package com.galmevik.saas;

import java.io.Serializable;

/**
 * Messages (errors and others) 
 */

public class Messages implements Serializable{

	/**
	 * Despite its prefix, ERROR_0 is the success text, while 500 to 507 describe failures; callers
	 * compare against or display these exact strings.
	 */
	public static final String ERROR_0 = "User ok";
	public static final String ERROR_500 = "Internal error. Please, contact our sales team at sales@company.example";
    public static final String ERROR_501 = "User is not registered.  Please, revise your email";
    public static final String ERROR_502 = "User is not confirmed.  Please, revise your email or try it again";
    public static final String ERROR_503 = "User has many devices associated. Please, contact our sales team at sales@company.example";
    public static final String ERROR_504 = "This device has many users associated. Please, contact our sales team at sales@company.example";
    public static final String ERROR_505 = "Order cannot be created. Please, try it again or contact our sales team at sales@company.example";
    public static final String ERROR_506 = "Hardware ID cannot be found. Please, try it again or contact our sales team at sales@company.example";
    public static final String ERROR_507 = "User ID cannot be found. Please, try it again or contact our sales team at sales@company.example";
    /**
     * Each status value equals its constant's name, so changing a name's spelling, such as
     * Commited, would also change the string it stands for.
     */
    public static final String Commited 		= "Commited";
	public static final String New 				= "New";
	public static final String Modified 		= "Modified";
	public static final String Uploading 		= "Uploading";
	public static final String Canceled 		= "Canceled";
	public static final String Unknown 			= "Unknown";
	public static final String Processing 		= "Processing";
	public static final String ErrorProcessing 	= "ErrorProcessing";
	public static final String Paid 			= "Paid";
	public static final String PendingPay 		= "PendingPay";
    public static final String NoCredit         = "NoCredit";
	

}
