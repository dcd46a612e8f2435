package com.draridex.sd.jzsjrk.core.security;

import com.draridex.sd.jzsjrk.core.ClassPath;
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
 * @file: Security.java
 * @description: Hbase权限认证
 **/
public class Security {
    private Logger logger = LoggerFactory.getLogger(Security.class);
    private static Security instance = null;

    /**
     * Synchronized lazy creation, so concurrent callers always share one instance.
     */
    public static synchronized Security getInstance() {
        if (instance == null) {
            instance = new Security();
        }
        return instance;
    }

    private Security() { }

    /**
     * @description Krb5 hBase认证
     * @param conf
     * @throws KerberosException
     * @return void
     */
    public void securityKrb5(Configuration conf) throws IOException, KerberosException {
        SecurityProps securityProps = new SecurityProps();
        ClassPath.getClassPath(true);
        String baseconf = PropertyUtil.configPath + File.separator + securityProps.BASE_CONF + File.separator;
        String jaasfilepath = baseconf + securityProps.JASS_FILE;
        String krbfilepath = baseconf + securityProps.KRB5_FILE;
        String keytabpath = baseconf + securityProps.KEYTAB_FILE;

        // The JAAS and krb5 paths are JVM-wide system properties, so they must be set before any
        // Kerberos login and affect every other login in the same process.
        System.setProperty("java.security.auth.login.config", jaasfilepath);
        System.setProperty("java.security.krb5.conf", krbfilepath);
        conf.set("hadoop.security.authentication", "kerberos");
        conf.set("hadoop.security.authorization", "true");
        conf.set("username.client.keytab.file", keytabpath);
        conf.set("username.client.kerberos.principal", securityProps.PRINCIPAL);
        login(conf, baseconf);
    }

    /**
     * @description Hbase安全认证
     * @param conf
     * @param baseconf
     * @return 是否已登录
     */
    private Boolean login(Configuration conf, String baseconf) {
        boolean flag = false;
        logger.info("Krb5 认证配置路径 {" + "[" + baseconf + "]" + "}");
        UserGroupInformation.setConfiguration(conf);
        try {
            // Once the process already holds a keytab login, it is reused and no second login
            // happens; the paths set above then have no effect on the current user.
            if (UserGroupInformation.isLoginKeytabBased()) {
                return true;
            } else {
                // The two strings are configuration keys, not values; User.login reads the keytab
                // and principal from the keys set in securityKrb5, so the names must match
                // exactly.
                User.login(conf,
                        "username.client.keytab.file",
                        "username.client.kerberos.principal",
                        InetAddress.getLocalHost().getCanonicalHostName());
                logger.info("UserGroupInformation.isLoginKeytabBased {}", UserGroupInformation.isLoginKeytabBased());
                logger.info("Krb5 Security login [{}]", UserGroupInformation.isLoginKeytabBased() ? "success" : "failed");
                logger.info("Login user is [{}]", User.getCurrent().getName());
                flag = true;
            }
        } catch (IOException e) {
            // An IOException is only printed, and login then returns false instead of throwing, so
            // callers must check the result.
            e.printStackTrace();
        }
        return flag;
    }
}
