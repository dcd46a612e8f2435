/*
 * Loads rows into the Hive table B_JZXT_HDXX from a local hdxx.txt file, either in one step
 * through HiveUtil.loadData or line by line as INSERT ... SELECT statements. The two paths locate
 * the file differently: loadCsvForSql looks under the class path and insertForSql under the
 * working directory.
 */
package com.draridex.sd.jzsjrk.hive.load;

import com.draridex.sd.jzsjrk.core.ClassPath;
import com.draridex.sd.jzsjrk.hive.util.HiveUtil;
import com.draridex.sd.jzsjrk.hive.util.impl.HiveUtilImpl;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.sql.SQLException;
import java.sql.Statement;

/**
 * 加载本地数据
 */
public class LoadCsv {
    public static boolean loadCsvForSql(){
        HiveUtil hiveUtil = new HiveUtilImpl();
        Statement stmt = null;
        try {
            stmt = hiveUtil.getStmt();
        } catch (SQLException e) {
            e.printStackTrace();
            // Failures are printed and reported as false rather than thrown, and once a statement
            // is obtained, finally closes it.
            return false;
        }
        String tableName = "B_JZXT_HDXX";
        String filePath = null;
        try {
            filePath = ClassPath.getClassPath(false) + "/sjrk-hive/data/hdxx.txt";
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return false;
        }
        boolean success = true;
        try {
            hiveUtil.loadData(stmt,tableName,filePath);
        } catch (SQLException e) {
            success = false;
            e.printStackTrace();
        } finally {
            try {
                stmt.close();
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
        return success;

    }
    public static boolean insertInto(Statement stmt, String line){
        boolean success = false;
        String tableName = "B_JZXT_HDXX";
        // The line becomes the SELECT list, so "1,'a'" gives INSERT INTO B_JZXT_HDXX SELECT 1,'a',
        // and the line must hold SQL values in the table's column order.
        String hql = "INSERT INTO "+tableName+" SELECT "+line+"";
        System.out.println(hql);
        try {
            stmt.execute(hql);
            success = true;
        } catch (SQLException e) {
            e.printStackTrace();
        }
        return success;
    }
    public static boolean insertForSql()throws IOException,SQLException{
        String filePath = null;
        String setLocal = "set hive.exec.mode.local.auto=true;";
        String printcdb = "set hive.cli.print.current.db=true;";
        HiveUtil hiveUtil = new HiveUtilImpl();
        // try-with-resources closes the reader first and then the statement, even when a read
        // throws.
        try (Statement stmt = hiveUtil.getStmt()) {
            stmt.execute(setLocal);
            stmt.execute(printcdb);
            filePath = System.getProperty("user.dir")
                    + File.separator+"sjrk-hive"+File.separator+"data"+ File.separator + "hdxx.txt";

            try (BufferedReader br = new BufferedReader(new FileReader(filePath))) {
                String s;
                boolean success = true;
                while ((s = br.readLine())!=null){

                    // The last character of each line is dropped, so "1,'a';" becomes "1,'a'", and
                    // an empty line throws StringIndexOutOfBoundsException. The &= keeps inserting
                    // after a failure, so the result is true only if every line succeeded or the
                    // file was empty.
                    success &= insertInto(stmt,s.substring(0,s.length()-1));
                }
                return success;
            }
        }

    }

    public static void main(String[] args) throws SQLException,IOException {
        boolean success = insertForSql();
        System.out.println("执行导入是否成功 ："+success);



    }
}
