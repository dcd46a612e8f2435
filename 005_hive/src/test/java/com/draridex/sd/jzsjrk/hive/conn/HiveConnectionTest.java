/*
 * Tests HiveConnection against a running HiveServer2: the default settings give a plain
 * host-and-port URL, and rewritten copies of the config folder give the ZooKeeper and Kerberos
 * forms. The same instance returns a different URL after each rewrite of hive.properties, so
 * getHiveUrl reads the settings again on each call.
 */
package com.draridex.sd.jzsjrk.hive.conn;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.core.PropertyUtil;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.FileUtils;
import org.apache.hadoop.security.UserGroupInformation;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class HiveConnectionTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void connectsWithTheUrlOfItsSettings() throws Exception {
        HiveConnection hive = HiveConnection.getInstance();
        // isValid waits at most 10 seconds for the server to answer.
        assertTrue(hive.getConnection().isValid(10));
        assertEquals("jdbc:hive2://localhost:10000/default", hive.getHiveUrl("localhost:10000"));
    }

    /** the other forms, from a copy of config/ with other hive settings */
    @Test
    public void zooKeeperAndKerberosForms() throws Exception {
        HiveConnection hive = HiveConnection.getInstance();
        // PropertyUtil.configPath is static, so it is pointed at the copy for these checks and
        // restored in finally for the tests that follow.
        String config = PropertyUtil.configPath;
        File copy = tmp.newFolder("config");
        FileUtils.copyDirectory(new File(config), copy);
        PropertyUtil.configPath = copy.getPath();
        try {
            // is_cdh false and not secure: ZooKeeper discovery with auth=none, the host list taken
            // from the argument.
            hiveSettings(copy, "false", "false");
            assertEquals("jdbc:hive2://zk1:2181,zk2:2181/default;serviceDiscoveryMode=zooKeeper;"
                    + "zooKeeperNamespace=hiveserver2;auth=none", hive.getHiveUrl("zk1:2181,zk2:2181"));

            // Secure adds sasl.qop, Kerberos auth and the principal, and the login user afterwards
            // is expected to be jzsjrk.
            hiveSettings(copy, "false", "true");
            assertEquals("jdbc:hive2://zk1:2181/default;serviceDiscoveryMode=zooKeeper;zooKeeperNamespace=hiveserver2;"
                    + "sasl.qop=auth-conf;auth=KERBEROS;principal=hive/localhost@EXAMPLE.COM;", hive.getHiveUrl("zk1:2181"));
            assertEquals("jzsjrk@EXAMPLE.COM", UserGroupInformation.getLoginUser().getUserName());

            // is_cdh true drops the ZooKeeper parts: host and port with only the principal
            // appended.
            hiveSettings(copy, "true", "true");
            assertEquals("jdbc:hive2://localhost:10000/default;principal=hive/localhost@EXAMPLE.COM",
                    hive.getHiveUrl("localhost:10000"));
        } finally {
            PropertyUtil.configPath = config;
        }
    }

    private static void hiveSettings(File config, String isCdh, String secure) throws Exception {
        // Each call overwrites props/hive.properties in the copy with these six keys, so the two
        // flags are the only settings that change between cases.
        String props = "hive_zookeeper_quorum=unused\nhive_driver=org.apache.hive.jdbc.HiveDriver\nhive_database=default\n"
                + "is_cdh=" + isCdh + "\nhive_secure_version=" + secure + "\nhive_principal=hive/localhost@EXAMPLE.COM\n";
        Files.write(new File(config, "props/hive.properties").toPath(), props.getBytes(StandardCharsets.UTF_8));
    }
}
