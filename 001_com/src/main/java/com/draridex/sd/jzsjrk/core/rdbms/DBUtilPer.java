/*
 * Holds JDBC connection settings and fixed SQL texts as static values. They are read once from
 * jdbc-connection.properties, through PropertiesUtil, when the class is first used.
 */
package com.draridex.sd.jzsjrk.core.rdbms;

import com.draridex.sd.jzsjrk.core.PropertiesUtil;

import java.util.Properties;

public class DBUtilPer {

	public static Properties properties = PropertiesUtil.getProperties("/jdbc-connection.properties");

	static final String SYSDATE_STRING = "1";
	static final String SYSDATE_DATE   = "2";

	/**
	 * Static fields initialize in textual order, so these lookups must stay below the properties
	 * field or they would run against null.
	 */
	static String dbDriver = properties.getProperty("db.driver");
	static final String dbURL = properties.getProperty("db.url");
	static final String dbUsername = properties.getProperty("db.username");
	static final String dbPassword = properties.getProperty("db.password");

	static final String IS_LOCAL_MR_SQL = "select value from CONFIG where code = 'IS_LOCAL_MR' ";
	static final String SELCT_GET_ID  = "select getid() from dual";
	static final String GET_SYSDATE_SQL = "select sysdate from dual";

}
