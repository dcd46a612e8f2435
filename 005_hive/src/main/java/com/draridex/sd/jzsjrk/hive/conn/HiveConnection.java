/*
 * Opens one Hive JDBC connection per process from the hive.properties values and hands it out
 * through getInstance. The first getInstance call initializes the holder class, which runs the
 * private constructor. The constructor creates a Hadoop configuration, then builds the URL in
 * getHiveUrl, which may run a Kerberos login with that configuration, and finally opens the
 * connection through DriverManager.
 */
package com.draridex.sd.jzsjrk.hive.conn;

import com.draridex.sd.jzsjrk.core.security.Security;
import com.draridex.sd.jzsjrk.hive.api.HiveProps;

import java.io.IOException;
import java.sql.Connection;
import java.sql.DriverManager;

import org.apache.directory.shared.kerberos.exceptions.KerberosException;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.hbase.HBaseConfiguration;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton holding a Hive JDBC connection built from props/hive.properties.
 */
public class HiveConnection {

    private final static Logger logger = LoggerFactory.getLogger(HiveConnection.class);
    private Configuration conf;
    private Connection connection;

    // Holder conf
    private static class HiveConnHolderConf {
        /**
         * Class initialization runs once, so at most one instance exists. If the constructor
         * throws, the first getInstance call fails with ExceptionInInitializerError and later
         * calls fail with NoClassDefFoundError.
         */
        private static HiveConnection instance = new HiveConnection();
    }

    public static HiveConnection getInstance() {
        return HiveConnHolderConf.instance;
    }

    private HiveConnection() {
        // The configuration must be set before the connection is opened, because getHiveUrl passes
        // this.conf to the Kerberos setup.
        if (conf == null) { conf = getConfiguration(); }
        if (connection == null) {
            try {
                connection = getHiveConnection();
            } catch (IOException e) {
                // No instance is handed out without its connection.
                throw new IllegalStateException("Hive连接失败", e);
            }
        }
    }

    private Configuration getConfiguration() {
        return HBaseConfiguration.create();
    }

    public Configuration getConf() {
        return this.conf;
    }

    public Connection getConnection(){ return this.connection;}

    private Connection getHiveConnection() throws IOException {
        HiveProps hiveProps = new HiveProps();
        String zkQuorum = hiveProps.HIVE_ZOOKEEPER_QUORUM;
        try {
            // A missing driver class is only printed, so the failure shows up later at
            // DriverManager.
            Class.forName(hiveProps.HIVE_DRIVER);
        } catch (ClassNotFoundException e1) {
            e1.printStackTrace();
        }
        Connection connection = null;
        try {
            // init Security
            String hiveUrl = getHiveUrl(zkQuorum);
            System.out.println(hiveUrl);
            connection = DriverManager.getConnection(hiveUrl,"","");


        } catch (Exception e) {
            // Every failure, including SQLException, reaches the constructor as a single
            // IOException type.
            throw new IOException(e);
        }
        return connection;
    }

    public String getHiveUrl(String zkQuorum) throws IOException {
        HiveProps hiveProps = new HiveProps();
        String dataBase = hiveProps.HIVE_DATABASE;
        StringBuilder hiveUrlSb =  new StringBuilder("jdbc:hive2://").append(zkQuorum).append("/").append(dataBase);

        // A flag is on only for the exact lowercase string "true", and a null property value
        // throws NullPointerException here.
        boolean hiveSecureVersion = hiveProps.HIVE_SECURE_VERSION.equals("true");

        if (hiveSecureVersion) {
            try {
                Security.getInstance().securityKrb5(this.conf);
            } catch (KerberosException e) {
                // A failed Kerberos login is only printed, and the secured URL is still returned.
                e.printStackTrace();
            }
            if (hiveProps.IS_CDH.equals("true")) {
                hiveUrlSb.append(";principal=").append(hiveProps.HIVE_PRINCIPAL);
            } else {
                hiveUrlSb.append(";serviceDiscoveryMode=").append("zooKeeper").append(";zooKeeperNamespace=")
                        .append("hiveserver2").append(";sasl.qop=auth-conf;auth=KERBEROS;principal=" + hiveProps.HIVE_PRINCIPAL)
                        .append(";");
            }
        } else {
            if (!hiveProps.IS_CDH.equals("true")) {
                hiveUrlSb.append(";serviceDiscoveryMode=").append("zooKeeper").append(";zooKeeperNamespace=")
                        .append("hiveserver2").append(";auth=none");
            }
        }
        String hive_conn_str = hiveUrlSb.toString();
        logger.info("Hive connection url str [{" + hive_conn_str + "}]");
        return hive_conn_str;
    }
}
