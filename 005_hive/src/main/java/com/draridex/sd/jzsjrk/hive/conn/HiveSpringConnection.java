/*
 * Gives access to Hive through Spring for Apache Hadoop beans defined in spring-hive.xml on the
 * class path. The application context is created once, when the class is initialized, and all
 * instances share it. Each getter looks up a bean by name, and getHiveConnection goes from the
 * client factory to a client and then to that client's JDBC connection.
 */
package com.draridex.sd.jzsjrk.hive.conn;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.data.hadoop.hive.HiveClient;
import org.springframework.data.hadoop.hive.HiveClientFactory;
import org.springframework.data.hadoop.hive.HiveTemplate;

public class HiveSpringConnection {

    private static ApplicationContext ac = init();

    private static ApplicationContext init() {
        String[] paths = { "spring-hive.xml"};
        return new ClassPathXmlApplicationContext(paths);
    }

    public HiveTemplate getHiveTemplate() {
        return (HiveTemplate) ac.getBean("hiveTemplate");
    }

    private HiveClientFactory getHiveClientFactory() {
        return (HiveClientFactory) ac.getBean("hiveClientFactory");
    }

    public HiveClient getHiveClient() {
        HiveClientFactory hiveClientFactory = getHiveClientFactory();
        return hiveClientFactory.getHiveClient();
    }

    public Connection getHiveConnection() {
        HiveClient hiveClient = getHiveClient();
        return hiveClient.getConnection();
    }

    public void shutdown(HiveClient hiveClient) throws SQLException {
        hiveClient.shutdown();
    }

    public void shutdown(Connection connection) throws SQLException {
        // A null or already closed connection is left alone, so calling this twice on the same
        // connection does nothing the second time.
        if(connection == null || connection.isClosed()){
            return;
        }else{
            connection.close();
        }
    }
    
}
