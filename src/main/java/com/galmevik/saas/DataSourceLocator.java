package com.galmevik.saas;

import java.util.HashMap;
import java.util.Map;

import javax.sql.DataSource;

import org.apache.commons.dbcp2.BasicDataSource;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import com.galmevik.saas.exception.InternalErrorException;

/**
 * Locates the data sources by name (see GlobalNames). Each one is a pool made on first use from
 * the database parameters of ConfigurationParameters.properties, and kept for later calls.
 */
public final class DataSourceLocator {

	private final static Logger log = LoggerFactory.getLogger(DataSourceLocator.class);

	private static Map<String, DataSource> dataSources = new HashMap<>();

	private DataSourceLocator() {
	}

	public static synchronized DataSource getDataSource(String name) throws InternalErrorException {
		DataSource dataSource = dataSources.get(name);
		if (dataSource == null) {
			try {
				BasicDataSource basicDataSource = new BasicDataSource();
				basicDataSource.setDriverClassName(Constants.cDRIVER_CLASS_NAME_PARAMETER);
				basicDataSource.setUrl(Constants.cURL_PARAMETER);
				basicDataSource.setUsername(Constants.cUSER_PARAMETER);
				basicDataSource.setPassword(Constants.cPASSWORD_PARAMETER);
				dataSource = basicDataSource;
				dataSources.put(name, dataSource);
				log.info("Data source " + name + " at " + Constants.cURL_PARAMETER);
			} catch (Exception e) {
				log.error(DataSourceLocator.class.getName(), e);
				throw new InternalErrorException(e, name);
			}
		}
		return dataSource;
	}

}
