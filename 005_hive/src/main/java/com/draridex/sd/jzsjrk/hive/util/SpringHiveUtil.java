/*
 * Declares Spring-based Hive access: a HiveTemplate, HiveClient instances, a raw Connection, and
 * two close methods that take the client.
 */
package com.draridex.sd.jzsjrk.hive.util;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.data.hadoop.hive.HiveClient;
import org.springframework.data.hadoop.hive.HiveTemplate;

public interface SpringHiveUtil {

    HiveTemplate getHiveTemplate();

    HiveClient getHiveClient();

    void HiveClientClose(HiveClient hiveClient) throws SQLException;

    void HiveConnectionClose(HiveClient hiveClient) throws SQLException;

    Connection getConnection();

}
