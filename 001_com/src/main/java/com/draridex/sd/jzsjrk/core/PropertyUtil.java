/*
 * Reads properties files under a shared config folder and returns one key, or all keys or chosen
 * keys as a map. Every lookup calls read, which opens and parses the file again, so nothing is
 * cached and edits to the file show on the next call.
 */
package com.draridex.sd.jzsjrk.core;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Description:读取属性文件内容
 */
public class PropertyUtil {

    private static final Logger logger = LoggerFactory.getLogger(PropertyUtil.class);

    /**
     * Public and non-final, so any code can redirect every later lookup; it is derived as the
     * config folder beside the parent of user.dir.
     */
    public static String configPath = System.getProperty("user.dir")
            .substring(0, System.getProperty("user.dir").lastIndexOf(File.separator))
            + File.separator + "config";

    /**
     * If opening or parsing fails, the exception is printed and an empty or partly filled
     * Properties comes back instead of an exception.
     */
    public static java.util.Properties read(String propertyFile) {
        java.util.Properties prop = new java.util.Properties();
		String fileConfigPath = configPath + propertyFile;
        try (InputStream in = new BufferedInputStream(new FileInputStream(new File(fileConfigPath)))) {
            prop.load(in);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return prop;
    }

    public static String getValue(String propertyFile, String key) {
        // Returns null when the key is absent, including when the file could not be read.
        return (String) PropertyUtil.read(propertyFile).get(key);
    }

    /**
     * @param propertyFile properties file name
     * @return all the key and value
     */
    public static Map<String, String> values(String propertyFile) {
        return values(propertyFile, null);
    }

    /**
     * With null or empty attributes every key is copied; otherwise only keys equal to a trimmed
     * attribute are kept, so " principal " matches key "principal".
     */
    public static Map<String, String> values(String propertyFile, String[] attributes) {
        Map<String, String> resultMap = new HashMap<String, String>();
        try {
            java.util.Properties prop = PropertyUtil.read(propertyFile);
			assert prop != null;
            Iterator<String> valueIt = prop.stringPropertyNames().iterator();
            while (valueIt.hasNext()) {
                String key = valueIt.next();
                String value = prop.getProperty(key);
                if (null == attributes || attributes.length == 0) {
                    resultMap.put(key, value);
                } else {
                    for (String attribute : attributes) {
                        if (key.equals(attribute.trim())) {
                            resultMap.put(key, value);
                        }
                    }
                }
            }
            // An empty result is turned into null, never an empty map, so callers must check for
            // null, as Properties.getValue does.
            return resultMap.size() > 0 ? resultMap : null;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resultMap.size() > 0 ? resultMap : null;
    }

    /**
     * Demo entry point: reads props/krb5.properties under configPath and logs its principal value.
     */
    public static void main(String[] args) {

        Map<String, String> props = PropertyUtil.values("/props/krb5.properties");
        logger.info("config application file path : [{}]", configPath);
        logger.info(props.get("principal"));
    }
}
