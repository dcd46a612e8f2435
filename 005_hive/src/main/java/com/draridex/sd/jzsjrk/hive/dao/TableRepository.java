/*
 * Runs Hive metadata and row-count queries through the HiveTemplate and HiveClientFactory beans
 * that Spring injects.
 */
package com.draridex.sd.jzsjrk.hive.dao;

import com.google.common.base.Strings;

import java.sql.SQLException;
import java.util.List;

import javax.annotation.Resource;

import org.springframework.data.hadoop.hive.HiveClient;
import org.springframework.data.hadoop.hive.HiveClientFactory;
import org.springframework.data.hadoop.hive.HiveTemplate;
import org.springframework.stereotype.Component;

/**
 * hive 元数据
 */
@Component
public class TableRepository {

    @Resource
    private HiveTemplate hiveTemplate;
    @Resource
    private HiveClientFactory hiveClientFactory;

    /**
     * 列出所有的表
     */
    public List findAllTables() {
        // Returns the raw list the template produces for SHOW TABLES in the session's current
        // database.
        return hiveTemplate.query("show tables");
    }

    /**
     * count 当前数据表的数据量, 表名为空时返回 -1
     */
    public Long count(String tableName) {
        if (Strings.isNullOrEmpty(tableName)) {
            return -1L;
        }
        HiveClient hiveClient = hiveClientFactory.getHiveClient();
        // The name is concatenated unquoted, so db.t gives select count(*) from db.t.
        String sql = "select count(*) from " + tableName;
        try {
            String result = hiveClient.executeAndfetchOne(sql);
            // A null or non-numeric result makes parseLong throw NumberFormatException, and the
            // finally block still shuts the client down.
            return Long.parseLong(result);
        } finally {
            try {
                hiveClient.shutdown();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }
}
