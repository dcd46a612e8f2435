package com.draridex.sd.jzsjrk.hive.util.impl;

import com.draridex.sd.jzsjrk.hive.conn.HiveConnection;
import com.draridex.sd.jzsjrk.hive.util.HiveUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Map;

public class HiveUtilImpl implements HiveUtil {
	
	/**
	 * 获取Hive的数据库连接
	 * @return
	 */
	@Override
	public Connection getConn() {
		return HiveConnection.getInstance().getConnection();
	}

	/**
	 * 获取Hive的执行语句对象,会创建数据库连接
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Statement getStmt() throws SQLException {
		// Each call takes a connection from the HiveConnection singleton, and closing it is left
		// to the caller.
		Connection conn = getConn();
		return conn.createStatement();
	}
	
	/**
	 * 获取Hive的执行语句对象,用已有的连接
	 * @param conn
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Statement getStmt(Connection conn) throws SQLException {
		return conn.createStatement();
	}

	/**
	 * 获取预编译的执行语句对象
	 * @param hql
	 * @return
	 * @throws SQLException
	 */
	@Override
	public PreparedStatement getPstmt(String hql) throws SQLException {
		// The connection is only reachable through pstmt.getConnection(), so the caller must close
		// it that way.
		Connection conn = getConn();
		return conn.prepareStatement(hql);
	}
	
	/**
	 * 获取预编译的执行语句对象,用已有的连接
	 * @param conn
	 * @param hql
	 * @return
	 * @throws SQLException
	 */
	@Override
	public PreparedStatement getPstmt(Connection conn, String hql) throws SQLException {
		return conn.prepareStatement(hql);
	}

	/**
	 * hive 切换数据库
	 * @param dataBase
	 * @return
	 */
	@Override
	public boolean useDataBase(Statement stmt, String dataBase) throws SQLException {
		String hql = "use " + dataBase;
		return stmt.execute(hql);
	}

	/**
	 * hive DDL:表删除
	 * @param stmt 执行语句对象
	 * @param tableName 数据表名称
	 * @return
	 * @throws SQLException
	 */
	@Override
	public boolean dropTable(Statement stmt, String tableName) throws SQLException {
		String hql = "drop table if exists " + tableName;
		return stmt.execute(hql);
	}

	/**
	 * hive DDL:表创建
	 * @param stmt 执行语句对象
	 * @param tableName 数据表名称
	 * @param fieldMap 数据表字段信息
	 * @return
	 * @throws SQLException
	 */
	@Override
	public boolean createTable(Statement stmt, String tableName, Map<String, String> fieldMap) throws SQLException {
		//拼接创建表的HQL语句
		StringBuilder hqlSb = new StringBuilder();
		hqlSb.append("create table if not exists ").append(tableName).append("(");
		for (String field : fieldMap.keySet()) {
			String fieldType = fieldMap.get(field);
			hqlSb.append(field).append(" ").append(fieldType).append(",");
		}
		// Removes only the trailing comma left by the loop. An empty fieldMap leaves the "("
		// removed instead, so the result is "create table if not exists t)".
		hqlSb = new StringBuilder(getConstant(hqlSb.toString()));
		hqlSb.append(")");
		
		//执行创建表操作
		return stmt.execute(hqlSb.toString());
	}
	
	/**
	 * 去掉最后一个char
	 * @param str
	 * @return
	 */
	public static String getConstant(String str){  
        // Null or empty input yields an empty string rather than throwing.
        String result = "";  
        if (str != null && !"".equals(str)) {  
            // Drops exactly one char whatever it is, so callers must ensure the last char is the
            // separator to cut. For example, "a,b," becomes "a,b".
            result = str.substring(0, str.length() - 1);  
        }  
        return result;  
	}  

	/**
	 * hive DQL:展示表
	 * @param stmt 执行语句对象
	 * @param tableName 数据表名称,为空时展示全部表
	 * @return
	 * @throws SQLException
	 */
	@Override
	public ResultSet showTables(Statement stmt, String tableName) throws SQLException {
		//创建查询表语句
		StringBuilder hqlSb = new StringBuilder("show tables");
		// Null, empty or blank-only names list all tables. Otherwise the name is appended as the
		// pattern to show.
		if(tableName != null && !tableName.trim().equals("")) {
			hqlSb.append(" ").append(tableName);
		}
		return stmt.executeQuery(hqlSb.toString());
	}
	
	/**
	 * hive DQL:描述表结构
	 * @param stmt 执行语句对象
	 * @param tableName 数据表名称
	 * @return
	 * @throws SQLException
	 */
	@Override
	public ResultSet describeTables(Statement stmt, String tableName) throws SQLException {
		String hql = "describe " + tableName;
		return stmt.executeQuery(hql);
	}
	
	/**
	 * hive 装载数据
	 * @param stmt 执行语句对象
	 * @param tableName 数据表名称
	 * @param filePath 装载的数据的文件所在的本地路径
	 * @return
	 * @throws SQLException
	 */
	@Override
	public boolean loadData(Statement stmt, String tableName, String filePath) throws SQLException {
		// The path is wrapped in single quotes, so a path that itself contains a quote breaks the
		// statement. "local" makes Hive read the file from the server host's filesystem.
		String hql = "load data local inpath '" + filePath + "' into table " + tableName;
		return stmt.execute(hql);
	}
	
	/**
	 * hive DQL:查询全部数据
	 * @param stmt 执行语句对象
	 * @param tableName 数据表名称
	 * @return
	 * @throws SQLException
	 */
	@Override
	public ResultSet selectData(Statement stmt, String tableName) throws SQLException {
		String hql = "select * from " + tableName;
		return stmt.executeQuery(hql);
	}

	/**
	 * hive 统计表的数据条数
	 * @param stmt
	 * @param tableName
	 * @return
	 * @throws SQLException
	 */
	@Override
	public ResultSet countData(Statement stmt, String tableName) throws SQLException {
		String hql = "select count(1) from " + tableName;
		return stmt.executeQuery(hql);
	}

	/**
	 * hive 统计表的数据条数,返回Long类型的结果
	 * @param stmt
	 * @param tableName
	 * @return
	 * @throws SQLException
	 */
	@Override
	public Long countDataRLong(Statement stmt, String tableName) throws SQLException {
		long count = 0l;
		try (ResultSet rs = countData(stmt, tableName)) {
			// Only the last row's value is kept. When there are no rows, 0 is returned.
			while (rs.next()) {
				// Parses the text form of the column, so a non-numeric value throws
				// NumberFormatException.
				count = Long.parseLong(rs.getString(1));
			}
		}
		return count;
	}

	/**
	 * Hive 的SQL执行, 返回第一个结果是否为ResultSet
	 * @param pstmt Hive预编译的执行语句对象
	 * @param args
	 * @return
	 * @throws SQLException
	 */
	@Override
	public boolean execute(PreparedStatement pstmt, String[] args) throws SQLException {
		// JDBC parameter indexes are 1-based, so args[0] binds to "?" number 1. A null args throws
		// NullPointerException.
		for(int i = 0; i < args.length; i++) {
			pstmt.setString(i+1, args[i]);
		}
		return pstmt.execute();
	}

	/**
	 * Hive 的SQL执行, 返回第一个结果是否为ResultSet
	 * @param stmt Hive的执行语句对象
	 * @param hql Hive的 SQL语句
	 * @return
	 * @throws SQLException
	 */
	@Override
	public boolean execute(Statement stmt, String hql) throws SQLException {
		return stmt.execute(hql);
	}
	
	/**
	 * 设置MapReduce的数量以及Map文件的切分大小
	 * @param stmt 执行语句对象
	 * @param mapSplitSize Map文件切分时的大小(单位:字节)
	 * @param reduceNum reduce的数量
	 * @return
	 * @throws SQLException
	 */
	@Override
	public boolean setHiveMapReduceNum(Statement stmt, String mapSplitSize, String reduceNum) throws SQLException {
		String mapMaxSplit = "set mapred.max.split.size=" + mapSplitSize;//每个Map最大输入大小
		String mapJobMaxSplit = "set mapreduce.job.split.metainfo.maxsize="+ mapSplitSize;
		String mapMaxSplitPerNode = "set mapred.min.split.size.per.node=" + mapSplitSize;//一个节点上split的至少的大小(这个值决定了多个DataNode上的文件是否需要合并)
		String mapMaxSplitPerNodeRack = "set mapred.min.split.size.per.rack=" + mapSplitSize;//一个交换机下split的至少的大小(这个值决定了多个交换机上的文件是否需要合并)
		String hiveInputFormat = "set hive.input.format=org.apache.hadoop.hive.ql.io.CombineHiveInputFormat"; //执行Map前进行小文件合并
		String reduceNumHql = "set mapred.reduce.tasks=" + reduceNum;

		// Each set runs on the same statement, so the values apply to that session only.
		execute(stmt, mapMaxSplit);
		execute(stmt, mapJobMaxSplit);
		execute(stmt, mapMaxSplitPerNode);
		execute(stmt, mapMaxSplitPerNodeRack);
		execute(stmt, reduceNumHql);
		// The input-format switch runs last. An exception from any earlier set stops the method
		// before later sets run.
		execute(stmt, hiveInputFormat);
		
		// Statement.execute returns true only when the first result is a ResultSet, which set
		// commands do not give; a failed set throws SQLException, so reaching here is success.
		return true;
	}
	
	/**
	 * Hive 的SQL查询, 返回的结果将通过ResultSet返回
	 * @param pstmt Hive预编译的执行语句对象
	 * @param args
	 * @return
	 * @throws SQLException
	 */
	@Override
	public ResultSet executeQuery(PreparedStatement pstmt, String[] args) throws SQLException {
		// Binding follows the same 1-based mapping as execute(PreparedStatement, String[]).
		for(int i = 0; i < args.length; i++) {
			pstmt.setString(i+1, args[i]);
		}
		return pstmt.executeQuery();
	}

	/**
	 * Hive 的SQL查询, 返回的结果将通过ResultSet返回
	 * @param stmt Hive的执行语句对象
	 * @param hql Hive的 SQL语句
	 * @return
	 * @throws SQLException
	 */
	@Override
	public ResultSet executeQuery(Statement stmt, String hql) throws SQLException {
		return stmt.executeQuery(hql);
	}

}
