/*
 * Performs a Kerberos keytab login for Hadoop and HBase clients. securityKrb5 builds file paths
 * from PropertyUtil.configPath and the SecurityProps values, and points the JVM-wide JAAS and krb5
 * system properties at them. It then marks the Configuration for kerberos authentication and
 * stores the keytab path and principal under two keys before calling login. login hands those key
 * names to User.login. A false result from login reaches the caller as an IOException naming the
 * config directory.
 */
package com.draridex.sd.jzsjrk.core.security;

import com.draridex.sd.jzsjrk.core.PropertyUtil;

import java.io.File;
import java.io.IOException;
import java.net.InetAddress;

import org.apache.directory.shared.kerberos.exceptions.KerberosException;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.security.User;
import org.apache.hadoop.security.UserGroupInformation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 安全性控制
 *
 */
public class Security {
    private Logger logger = LoggerFactory.getLogger(Security.class);
    
    /**
     * 单例模式产生对象
     */
    private static Security instance = null;
    /**
     * Creates the shared instance on the first call and returns that same object afterwards.
     */
    public static Security getInstance() {
        if (instance == null) {
            instance = new Security();
        }
        return instance;
    }

    /**
     * Krb5 认证
     * @param conf
     * @throws IOException
     * @throws KerberosException
     */
    public void securityKrb5(Configuration conf) throws IOException, KerberosException {
        SecurityProps securityProps = new SecurityProps();
        // 配置文件路径
        String baseConf =  PropertyUtil.configPath + File.separator + securityProps.BASE_CONF + File.separator;
        String jaasfilepath = baseConf + securityProps.JAAS_FILE;
        String krbfilepath = baseConf + securityProps.KRB5_FILE;
        String keytabpath = baseConf + securityProps.KEYTAB_FILE;
        System.setProperty("java.security.auth.login.config", jaasfilepath);
        System.setProperty("java.security.krb5.conf", krbfilepath);
        conf.set("hadoop.security.authentication", "kerberos");
        conf.set("hadoop.security.authorization", "true");
        // keytab及用户身份
        conf.set("username.client.keytab.file", keytabpath);
        conf.set("username.client.kerberos.principal", securityProps.PRINCIPAL);
        //认证
        if (!login(conf, baseConf)) {
            throw new IOException("Krb5 认证失败 [" + baseConf + "]");
        }
    }

    /**
     * Returns true at once when the current login already came from a keytab. Otherwise it returns
     * true only if User.login and the logging after it throw no IOException; such an exception is
     * printed and the result stays false.
     */
    private Boolean login(Configuration conf, String baseConf){
        boolean flag = false;
        logger.debug("Krb5 认证配置路径 {[" + baseConf+"]}");
        // 设置Hadoop的相关Configuration,关键
        UserGroupInformation.setConfiguration(conf);
        try {
            if (UserGroupInformation.isLoginKeytabBased()){
                return true;
            }
            // 认证
            User.login(conf, "username.client.keytab.file", "username.client.kerberos.principal", InetAddress.getLocalHost().getCanonicalHostName());

            logger.info("UserGroupInformation.isLoginKeytabBased {}", UserGroupInformation.isLoginKeytabBased());
            logger.info("Krb5 Security login [{}]", UserGroupInformation.isLoginKeytabBased() ? "success" : "failed");
             logger.info("Login user is [{}]", User.getCurrent().getName());
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }
}
