/*
 * Declares the JDBC operations used against Hive: getting connections, statements and prepared
 * statements; switching databases; dropping, creating, listing and describing tables; loading
 * files; selecting and counting rows; running any HiveQL; and setting job parameters. Most methods
 * act on a Statement or PreparedStatement the caller supplies, and LoadCsv, for one, closes that
 * statement itself after use.
 */
package com.draridex.sd.jzsjrk.hive.util;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public interface HiveUtil {

    Connection getConn();

    Statement getStmt() throws SQLException;

    Statement getStmt(Connection conn) throws SQLException;

    PreparedStatement getPstmt(String prepareSql) throws SQLException ;

    PreparedStatement getPstmt(Connection conn, String prepareSql) throws SQLException;

    boolean useDataBase(Statement stmt,String dataBaseName) throws SQLException;

    boolean dropTable(Statement stmt,String tableName) throws SQLException;

    boolean createTable(Statement stmt,final String tableName, final Map<String,String> columns) throws SQLException ;

    ResultSet showTables(Statement stmt,String tableName)throws SQLException;

    ResultSet describeTables(Statement stmt,String tableName)throws SQLException;

    /**
     * LoadCsv calls this with a table name and a file path built from the class path.
     */
    boolean loadData(Statement stmt, String tableName, String fileName) throws SQLException ;

    ResultSet selectData(Statement stmt, String tableName) throws SQLException;

    ResultSet countData(Statement stmt, String tableName) throws SQLException;

    Long countDataRLong(Statement stmt, String tableName) throws SQLException;

    boolean execute(PreparedStatement pstmt, String[] params) throws SQLException;

    boolean execute(Statement stmt, String hiveSql) throws SQLException;

    boolean setHiveMapReduceNum(Statement stmt,String key,String value) throws SQLException;

    ResultSet executeQuery(PreparedStatement pstmt, String[] params) throws SQLException;

    ResultSet executeQuery(Statement stmt, String hiveSql) throws SQLException;
}
