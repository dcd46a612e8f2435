/*
 * Hands out Hive access objects through Spring's Hive support, all from one HiveSpringConnection
 * shared by every instance: callers get a HiveTemplate, HiveClient or JDBC Connection from it and
 * give clients back through the close methods, which call its shutdown.
 */
package com.draridex.sd.jzsjrk.hive.util.impl;

import com.draridex.sd.jzsjrk.hive.conn.HiveSpringConnection;
import com.draridex.sd.jzsjrk.hive.util.SpringHiveUtil;

import java.sql.Connection;
import java.sql.SQLException;

import org.springframework.data.hadoop.hive.HiveClient;
import org.springframework.data.hadoop.hive.HiveTemplate;

public class SpringHiveUtilImpl implements SpringHiveUtil{
	/**
	 * Static, so every instance uses the same connection holder, created when the class loads.
	 */
	private static HiveSpringConnection hiveSpringConnection = new HiveSpringConnection();

	@Override
	public HiveTemplate getHiveTemplate() {
		return hiveSpringConnection.getHiveTemplate();
	}

	@Override
	public HiveClient getHiveClient() {
		return hiveSpringConnection.getHiveClient();
	}

	@Override
	public void HiveClientClose(HiveClient hiveClient) throws SQLException {
		// A null client returns here without calling shutdown.
		if(hiveClient == null) {
			return;
		}
		hiveSpringConnection.shutdown(hiveClient);
	}

	@Override
	public void HiveConnectionClose(HiveClient hiveClient) throws SQLException {
		hiveSpringConnection.shutdown(hiveClient);
	}


	@Override
	public Connection getConnection() {
		return hiveSpringConnection.getHiveConnection();
	}
}
