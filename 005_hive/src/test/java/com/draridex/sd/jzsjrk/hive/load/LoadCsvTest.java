/*
 * Tests LoadCsv on B_JZXT_HDXX by comparing row counts before and after, so rows already in the
 * table do not matter: insertForSql must add 3 rows and loadCsvForSql 3 more, 6 in all.
 */
package com.draridex.sd.jzsjrk.hive.load;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.draridex.sd.jzsjrk.hive.util.HiveUtil;
import com.draridex.sd.jzsjrk.hive.util.impl.HiveUtilImpl;

import java.sql.ResultSet;
import java.sql.Statement;

import org.junit.Test;

public class LoadCsvTest {

    @Test
    public void insertsEveryLineThenLoadsTheWholeFile() throws Exception {
        HiveUtil hive = new HiveUtilImpl();
        Statement stmt = hive.getStmt();
        long before = hive.countDataRLong(stmt, "B_JZXT_HDXX");
        long secondLineBefore = secondLines(hive, stmt);

        assertTrue(LoadCsv.insertForSql());
        assertEquals(Long.valueOf(before + 3), hive.countDataRLong(stmt, "B_JZXT_HDXX"));

        assertTrue(LoadCsv.loadCsvForSql());
        assertEquals(Long.valueOf(before + 6), hive.countDataRLong(stmt, "B_JZXT_HDXX"));
        // The row with these values must appear twice more, once from the inserts and once from
        // the file load.
        assertEquals(secondLineBefore + 2, secondLines(hive, stmt));
    }

    private static long secondLines(HiveUtil hive, Statement stmt) throws Exception {
        // Counts rows matching all four column values; next moves to the single count row before
        // it is read.
        ResultSet rs = hive.executeQuery(stmt,
                "select count(*) from B_JZXT_HDXX where calling_number = 13800000003 and called_number = 13900000004"
                        + " and start_time = 20180607100500 and duration = 125");
        rs.next();
        return rs.getLong(1);
    }
}
