/*
 * Exercises HiveUtilImpl against a live Hive: one test creates, lists, describes, fills, queries
 * and drops a table, and the other checks that HiveLogMR prints the log of a query running on the
 * same statement in another thread.
 */
package com.draridex.sd.jzsjrk.hive.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.hive.util.impl.HiveUtilImpl;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Test;

public class HiveUtilImplTest {

    private static final String TABLE = "t_hive_util";
    private final HiveUtil hive = new HiveUtilImpl();

    /**
     * Reads one column of every row as trimmed text and closes the result set, so each result is
     * checked once.
     */
    private static List<String> column(ResultSet rs, int index) throws Exception {
        List<String> values = new ArrayList<>();
        while (rs.next()) {
            values.add(rs.getString(index).trim());
        }
        rs.close();
        return values;
    }

    @Test
    public void tableLifeCycleAndQueries() throws Exception {
        Statement stmt = hive.getStmt();
        hive.useDataBase(stmt, "default");
        // Dropping first means a table left by a failed run does not break the create.
        hive.dropTable(stmt, TABLE);
        Map<String, String> columns = new LinkedHashMap<>();
        columns.put("id", "int");
        columns.put("name", "string");
        // LinkedHashMap keeps the order id, name, which the describe check below expects.
        hive.createTable(stmt, TABLE, columns);

        assertTrue(column(hive.showTables(stmt, null), 1).contains(TABLE));
        // A quoted name as the pattern lists only that table, while null lists them all.
        assertEquals(List.of(TABLE), column(hive.showTables(stmt, "'" + TABLE + "'"), 1));
        assertEquals(List.of("id", "name"), column(hive.describeTables(stmt, TABLE), 1));

        hive.setHiveMapReduceNum(stmt, "256000000", "1");
        hive.execute(stmt, "insert into " + TABLE + " values (1, 'a'), (2, 'b')");
        Connection conn = hive.getConn();
        // Rows come from two routes, a two-row literal insert and a prepared insert bound from
        // strings, giving 3 rows.
        PreparedStatement insert = hive.getPstmt(conn, "insert into " + TABLE + " values (?, ?)");
        hive.execute(insert, new String[]{"3", "c"});

        // The count runs on a new statement from the same connection as the prepared insert.
        assertEquals(Long.valueOf(3), hive.countDataRLong(hive.getStmt(conn), TABLE));
        assertEquals(List.of("3"), column(hive.countData(stmt, TABLE), 1));
        assertEquals(List.of("a", "b", "c"), column(hive.executeQuery(stmt, "select name from " + TABLE + " order by name"), 1));
        // selectData returns whole rows, so column 2 is name; only the number of rows is checked.
        assertEquals(3, column(hive.selectData(stmt, TABLE), 2).size());
        PreparedStatement select = hive.getPstmt("select name from " + TABLE + " where id = ?");
        assertEquals(List.of("b"), column(hive.executeQuery(select, new String[]{"2"}), 1));

        hive.dropTable(stmt, TABLE);
        assertFalse(column(hive.showTables(stmt, null), 1).contains(TABLE));
    }

    @Test
    public void logThreadPrintsTheLogOfAQueryRunningElsewhere() throws Exception {
        Statement stmt = hive.getStmt();
        // The query runs on its own thread; after 500 ms HiveLogMR is started on the same
        // Statement so it can read that query's log while it runs.
        Thread query = new Thread(() -> {
            try {
                stmt.executeQuery("select count(*) from B_JZXT_HDXX where duration > 0").close();
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured with autoflush in UTF-8 before either thread starts, so all that
        // HiveLogMR prints lands in the buffer; System.out is restored in finally.
        System.setOut(new PrintStream(printed, true, "UTF-8"));
        try {
            query.start();
            Thread.sleep(500);
            HiveLogMR log = new HiveLogMR(stmt);
            log.start();
            query.join();
            // The log thread gets at most 30 seconds after the query ends, so the test does not
            // hang if it keeps running.
            log.join(30000);
        } finally {
            System.setOut(out);
        }
        String logs = printed.toString("UTF-8");
        // The printed text is the failure message, so a failed check shows what was captured.
        assertTrue(logs, logs.contains("hiveStatement.hasMoreLogs() :true"));
        assertTrue(logs, logs.contains("select count(*) from B_JZXT_HDXX"));
    }
}
