/*
 * Exposes five Kerberos settings as public fields: the principal, the base directory, and the
 * JAAS, krb5 and keytab file names. Each is looked up by key through the inherited getValue when
 * an instance is built.
 */
package com.draridex.sd.jzsjrk.core.security;

import com.draridex.sd.jzsjrk.core.Properties;

import java.util.Map;

/**
 * 安全性配置
 */
public class SecurityProps extends Properties {
    /**
     * Read under PropertyUtil.configPath; every public field below is filled from this file when
     * the object is built.
     */
    private final static String propsFiles = "/props/krb5.properties";
    /**
     * Field initializers run after super(propsFiles) returns, so the superclass already has its
     * file name before these lookups.
     */
    public String PRINCIPAL = this.getValue("principal");
    public String BASE_CONF = this.getValue("base_conf");
    public String JAAS_FILE = this.getValue("jaas_file");
    public String KRB5_FILE = this.getValue("krb5_file");
    public String KEYTAB_FILE = this.getValue("keytab_file");

    /**
     * Builds a new instance on every call instead of sharing one.
     */
    public static SecurityProps getInstart()
    {
        return new SecurityProps();
    }

    public SecurityProps() {
        super(propsFiles);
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
     * Prints the base directory setting as a quick check that the file can be read.
     */
    public static void main(String[] args) {
        SecurityProps securityProps = new SecurityProps();
        System.out.println(securityProps.BASE_CONF);
    }
}
