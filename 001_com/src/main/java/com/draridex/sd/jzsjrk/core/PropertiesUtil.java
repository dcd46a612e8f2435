/*
 * Loads a java.util.Properties from a folder named config next to the working directory, reading
 * the file again on every call.
 */
package com.draridex.sd.jzsjrk.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;

/**
 * Description:读取属性文件内容
 */
public class PropertiesUtil {

	/**
	 * Cuts the last path segment off user.dir, so /opt/app/bin gives /opt/app/config; configFile
	 * is appended directly and must begin with a separator.
	 */
	private static String configPath = System.getProperty("user.dir")
			.substring(0, System.getProperty("user.dir").lastIndexOf(File.separator))
			+ File.separator + "config";

	private static java.util.Properties loadProperties(String configFile) {
		java.util.Properties properties = new java.util.Properties();
		String configFilePath = configPath + configFile;
		try (InputStream is = new BufferedInputStream(new FileInputStream(new File(configFilePath)))) {
			properties.load(is);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return properties;
	}

	public static java.util.Properties getProperties(String configFile) {
		return loadProperties(configFile);
	}

}
