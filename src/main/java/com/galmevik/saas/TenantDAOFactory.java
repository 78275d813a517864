/*
 * Resolves the implementation class named by the DAOCLASSNAME configuration parameter once, during
 * class initialization, and getDAO creates a new instance from it on each call.
 */
package com.galmevik.saas;

import com.galmevik.saas.exception.InternalErrorException;

/**
 * A factory to get an instance of the data access object.
 */
public class TenantDAOFactory {

	private final static String DAO_CLASS_NAME_PARAMETER = "DAOCLASSNAME";
	
	private final static Class daoClass = getDAOClass();
	
	private TenantDAOFactory() {/*do nothing*/}
	
	/**
	 * Any lookup or loading error is only printed, so daoClass stays null and each later getDAO
	 * call ends in InternalErrorException.
	 */
	private static Class getDAOClass() {
		Class d = null;
		try {					
			String daoClassName = Constants.getParameter(DAO_CLASS_NAME_PARAMETER);
			d = Class.forName(daoClassName);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return d;
	}

	public static TenantDAO getDAO() throws InternalErrorException {
		try {			
			// newInstance needs an accessible no-argument constructor, and callers never share an
			// instance because each call creates a fresh one.
			return (TenantDAO) daoClass.newInstance();
		} catch (Exception e) {
			throw new InternalErrorException(e, "daoClass");
		}
	}

    
}
