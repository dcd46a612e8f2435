package com.draridex.sd.jzsjrk.core.security;

import com.draridex.sd.jzsjrk.core.Properties;

import java.util.Map;

/**
 * @desc 安全配置相关属性
 */
public class SecurityProps extends Properties
{
    private static final String propsFiles = "/props/krb5.properties";

    /**
     * Field initializers run after super(propsFiles) returns, so propsFiles is already set when
     * these values are read.
     */
    public String PRINCIPAL =  getValue("principal");
    public String BASE_CONF	= getValue("base_conf");
    public String JASS_FILE	= getValue("jass_file");
    public String KRB5_FILE	= getValue("krb5_file");
    public String KEYTAB_FILE = getValue("keytab_file");


    public SecurityProps()
    {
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

    public static void main(String[] args) {
    	SecurityProps securityProps = new SecurityProps();
        System.out.println(securityProps.BASE_CONF);
	}
}
