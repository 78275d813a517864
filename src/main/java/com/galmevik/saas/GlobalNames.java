/*
 * Holds the data source name saasDB as a constant, and the private constructor prevents instances.
 */
package com.galmevik.saas;

/**
 * Global names (data source)
 */

public final class GlobalNames {

    
    private GlobalNames() {
    }
    
    // ******************* DATABASE ***************************
    
    public final static String STORE_DATA_SOURCE =
		"saasDB";

}
