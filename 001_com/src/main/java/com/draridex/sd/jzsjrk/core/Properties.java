package com.draridex.sd.jzsjrk.core;

import java.util.Map;

/**
 * 统一配置接口
 * 
 */
public abstract class Properties {

	/**
	 * Name appended straight onto PropertyUtil.configPath, so it has to start with a path
	 * separator, for example "/props/krb5.properties".
	 */
	private String propsFileName;

	/**
	 * get file name and constructor
	 * 
	 * @param propsFiles
	 *            config file name
	 */
	public Properties(String propsFiles) {
		this.propsFileName = propsFiles;
	}

	/**
	 * get value by code from all values of the file
	 * 
	 * @param code
	 *            file key
	 * @return value of file key
	 */
	public String getValue(String code) {
		// values() returns null when the file is missing or empty; the value is then missing too.
		Map<String, String> values = PropertyUtil.values(propsFileName);
		return values == null ? null : values.get(code);
	}

	/**
	 * get value by file key
	 * 
	 * @param key
	 *            file key
	 * @return value of file key
	 */
	public String getValueByKey(String key) {
		// Reads the file again on every call; nothing is cached.
		return PropertyUtil.getValue(propsFileName, key);
	}

	/**
	 * get values by file name
	 * 
	 * @return value of file key
	 */
	public Map<String, String> getValues() {
		// May return null rather than an empty map.
		return PropertyUtil.values(propsFileName);
	}

}
