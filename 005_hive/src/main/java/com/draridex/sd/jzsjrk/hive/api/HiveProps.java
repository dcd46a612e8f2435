/*
 * Exposes the entries of the hive.properties resource as public string fields, which the Hive
 * connection code reads when it builds its JDBC URL.
 */
package com.draridex.sd.jzsjrk.hive.api;

import com.draridex.sd.jzsjrk.core.Properties;

import java.util.Map;

public class HiveProps extends Properties{

    private final static String hive_props_files = "/props/hive.properties";

    /**
     * Field initializers run after super(hive_props_files) returns, so every lookup happens once
     * per instance, after the superclass has received the resource path.
     */
    public String HIVE_ZOOKEEPER_QUORUM = getValue("hive_zookeeper_quorum");
    public String HIVE_DRIVER = getValue("hive_driver");
    public String HIVE_DATABASE = getValue("hive_database");
    public String IS_CDH = getValue("is_cdh");
    public String HIVE_SECURE_VERSION = getValue("hive_secure_version");
    public String HIVE_PRINCIPAL = getValue("hive_principal");

    public HiveProps() {
        super(hive_props_files);
    }

    @Override
    public String getValue(String code) {
        return super.getValue(code);
    }

    @Override
    public Map<String, String> getValues() {
        return super.getValues();
    }


    /**
     * Prints one loaded entry as a quick manual check of the properties file.
     */
    public static void main(String[] args) {
        HiveProps properties = new HiveProps();
        System.out.println(properties.HIVE_ZOOKEEPER_QUORUM);
    }
}
