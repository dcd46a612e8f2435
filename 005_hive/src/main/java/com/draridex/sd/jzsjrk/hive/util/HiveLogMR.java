/*
 * A thread that prints the progress log of a query running on a Hive JDBC statement. It polls
 * every 500 ms, fetching up to 100 new log lines each time. It stops once the statement is closed,
 * no logs remain, a fetch fails or the thread is interrupted.
 */
package com.draridex.sd.jzsjrk.hive.util;

import java.sql.SQLException;
import java.sql.Statement;

import org.apache.hive.jdbc.HiveStatement;

public class HiveLogMR extends Thread{
    private Statement stmt;
    public HiveLogMR(Statement stmt) {
        this.stmt = stmt;
    }

    @Override
    public void run() {
        if(stmt==null) return;
        try {
            if(stmt.isClosed()) return;
        } catch (SQLException e1) {
            return;
        }
        // The cast throws ClassCastException when the statement does not come from the Hive JDBC
        // driver.
        HiveStatement hiveStatement = (HiveStatement) stmt;
        System.out.println("hiveStatement.hasMoreLogs() :"+hiveStatement.hasMoreLogs());
        try {
            while (!hiveStatement.isClosed() && hiveStatement.hasMoreLogs()) {
                try {
                    hiveStatement.getQueryLog(true, 100).forEach(System.out::println);
                    sleep(500);
                } catch (SQLException e) {
                    System.err.println(" WARN : class HiveUtil method GetLogThread exception !!! " );
                    break;
                } catch (InterruptedException e) {
                    e.printStackTrace();
                    break;
                }
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
