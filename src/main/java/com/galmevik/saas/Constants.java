/*
 * Reads ConfigurationParameters.properties from the classpath once, when the class is first
 * initialized, and keeps its entries in a static map. Without that resource the map holds only
 * ENABLE_SAAS=1, which turns multi-tenant mode on. getParameter reads the map at call time, while
 * the static fields below copy single entries during initialization. Java runs static initializers
 * in textual order, so those fields see the loaded values only because they are declared after the
 * static block.
 */
package com.galmevik.saas;

import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Constants {
		
	private final static Logger log = LoggerFactory.getLogger(Constants.class);
	
	private final static String CONFIGURATION_FILE =
		"ConfigurationParameters.properties";

    /**
     * The static block replaces this map with a copy of the loaded properties; if loading fails
     * before that copy, it stays empty and every lookup returns null.
     */
    private static Map parameters = new HashMap();
	
	static {
		ClassLoader loader = Constants.class.getClassLoader();
		// Try-with-resources closes the stream afterwards, and it skips the close when
		// getResourceAsStream returned null for a missing resource.
		try (InputStream inputStream = loader.getResourceAsStream(
				CONFIGURATION_FILE)) {
			Properties properties = new Properties();
			if (inputStream != null) {
				properties.load(inputStream);
			} else {
			    // When the resource is missing, only this one key is defined; every other field
			    // below then reads null.
			    properties.put("ENABLE_SAAS", "1");
			    log.info("Using multi tenant support by default. Add ConfigurationParameters.properties file with ENABLE_SAAS=0 in order to disable it");
			}
			// Properties is a Hashtable of Object keys and values, so this raw copy needs the
			// String casts seen in getParameter and the fields.
			parameters = new HashMap(properties);
            if (log.isInfoEnabled())
                if ("1".equals(parameters.get("ENABLE_SAAS")))
                    log.info("Using multi tenant support");
                else
                    log.info("Did not use multi tenant support");
		} catch (Exception e) {
			// Load failures are only logged, so class initialization still completes and callers
			// get null values instead of an error.
			log.error("Error loading configuration parameters", e);
		}
	}
	

    public static String getParameter(String parameter) {
        String r = (String) parameters.get(parameter);
        // DAOCLASSNAME is the only key with a fallback; any other missing key returns null to the
        // caller.
        if ( (r == null) && parameter.equals("DAOCLASSNAME") ) {
            r = "com.galmevik.saas.TenantDAOImpl";
            log.info("Using TenantDAOImpl by default. Add ConfigurationParameters.properties file with DAOCLASSNAME=com.galmevik.saas.TenantDAOSFImpl in order to enable Salesforce connector");
        }
        return r;
    }

    /**
     * These four are final, so they keep their values; the public non-final fields after them can
     * be reassigned by any code at runtime.
     */
    public static final String cDRIVER_CLASS_NAME_PARAMETER = (String) parameters.get("DRIVER_CLASS_NAME_PARAMETER");
    public static final String cURL_PARAMETER = (String) parameters.get("URL_PARAMETER");
    public static final String cUSER_PARAMETER = (String) parameters.get("USER_PARAMETER");
    public static final String cPASSWORD_PARAMETER = (String) parameters.get("PASSWORD_PARAMETER");
	
	public static String cENABLE_SAAS = (String) parameters.get("ENABLE_SAAS");
	public static String cUSERNAME_SF = (String) parameters.get("USERNAME_SF");
	public static String cPASSWORD_SF = (String) parameters.get("PASSWORD_SF");
	public static String cPASSENCRYPT = (String) parameters.get("PASSWORD_ENCRYPT");
	

	/*Cloud Amazon S3 */
	public static String accessKEY = (String) parameters.get("accessKEY");
	public static String secaccessKEY = (String) parameters.get("secaccessKEY");
	public static String jobBucker = (String) parameters.get("jobBucker");
	public static String canonicalID=(String) parameters.get("canonicalID");
	
	
	public static String galmevikSQS = (String) parameters.get("galmevikSQS");
	
	/**
	 * Unlike the fields above, these three hold key names themselves, not values read from the
	 * configuration.
	 */
	public static String USER_STORAGE_LIMIT = "USER_STORAGE_LIMIT";
	public static String USER_COUNT_LIMIT = "USER_COUNT_LIMIT";
    public static String DOMAIN_RESTRICTION = "DOMAIN_RESTRICTION";
	
}
