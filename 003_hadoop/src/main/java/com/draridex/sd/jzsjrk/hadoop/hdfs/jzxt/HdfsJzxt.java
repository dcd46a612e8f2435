/*
 * Builds a dated folder layout in HDFS under a base path and two subpaths read from HdfsJzxtProps.
 * jzxtDirInit creates the base folder and both subfolders. The mkdir helpers then add a year
 * folder and a yyyyMMdd day folder under a prefix, create that folder through the inherited mkdir
 * and return the path. The day is either today or a given date string. createDatePath builds the
 * same year/day path under any root, but uses its own HdfsApi that it loads and closes, and
 * returns the mkdir result instead of the path.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.HdfsApi;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HdfsJzxt extends HdfsApi {

    /**
     * All settings are read once when the class loads, so a changed properties file takes
     * effect only after a restart.
     */
    public static final String HDFS_DATA_JZXT_BASE_PATH = HdfsJzxtProps.getInstart()
            .getValue("hdfs_data_jzxt_base_path");
    /**
     * Every setting here is an unchecked string lookup, so a missing key is passed on as whatever
     * getValue returns for it.
     */
    private static final String HDFS_DATA_JZXT_HDXX_PATH = HdfsJzxtProps.getInstart()
            .getValue("hdfs_data_jzxt_hdxx_path");
    private static final String HDFS_DATA_JZXT_DHWL_PATH = HdfsJzxtProps.getInstart()
            .getValue("hdfs_data_jzxt_dhwn_path");
    public static final String HDFS_DATA_JZXT_CONSUMER_IDS = HdfsJzxtProps
            .getInstart().getValue("hdfs_data_jzxt_consumerid");
    public static final String HDFS_DATA_JZXT_ZY_PATH = HdfsJzxtProps.getInstart()
            .getValue("hdfs_data_jzxt_zy_path");
    public static final String HDFS_DATA_FILE_CONNECTOR = HdfsJzxtProps.getInstart()
            .getValue("hdfs_data_file_connector");
    public static final String HDXX_DATA_FILE = HdfsJzxtProps.getInstart()
            .getValue("hdxx_data_file");
    public static final String HDFS_DATA_FILE_END_TYPE = HdfsJzxtProps.getInstart()
            .getValue("hdfs_data_file_end_type");

    /**
     * Per instance, used only by getDataStr; sdfYear is static and shared by every caller of
     * getDataYearStr.
     */
    private SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMdd");
    private static SimpleDateFormat sdfYear = new SimpleDateFormat("yyyy");

    public HdfsJzxt() throws IOException {
        super();
    }

    /**
     * The base path and each subpath are joined with nothing between them, so any slash must come
     * from the configured values.
     */
    public void jzxtDirInit() throws IOException {
        mkdir(HDFS_DATA_JZXT_BASE_PATH);
        mkdir(HDFS_DATA_JZXT_BASE_PATH + HDFS_DATA_JZXT_HDXX_PATH);
        mkdir(HDFS_DATA_JZXT_BASE_PATH + HDFS_DATA_JZXT_DHWL_PATH);
    }

    /**
     * Formats the current moment as eight digits, year then month then day, which names the day
     * folder.
     */
    private String getDataStr() {
        Date d = new Date();
        return sdf.format(d);
    }

    /**
     * Static and public, so callers can get the four-digit year folder name without an instance or
     * a file system.
     */
    public static String getDataYearStr() {
        Date d = new Date();
        return sdfYear.format(d);
    }

    /**
     * The HdfsApi constructor sits outside the try, so its IOException still reaches the caller.
     * Failures from loadFileSystem or mkdir are only printed and leave the result false.
     */
    public boolean createDatePath(String dst) throws IOException {
        HdfsApi hdfsApi = new HdfsApi();
        boolean flag = false;
        try {
            hdfsApi.loadFileSystem();
            flag = hdfsApi.mkdir(dst + File.separator + getDataYearStr()
                    + File.separator + getDataStr());
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            // Close runs even when loading or mkdir failed. Its own failure is printed and does
            // not change the returned flag.
            try {
                hdfsApi.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return flag;
    }

    /**
     * Works on this instance's already set-up file system. The mkdir result is ignored, so the
     * path is returned whether or not the folder was created.
     */
    public String mkdirDatePath(String prePath) throws IOException {
        String filePath = prePath + File.separator + getDataYearStr()
                + File.separator + getDataStr();
        mkdir(filePath);
        return filePath;
    }

    /**
     * The year folder comes from dateStr (yyyyMMdd): "20231231" gives prePath/2023/20231231.
     */
    private String mkdirDatePath(String prePath, String dateStr)
            throws IOException {
        // dateStr needs at least four characters, or substring throws
        // StringIndexOutOfBoundsException.
        String filePath = prePath + File.separator + dateStr.substring(0, 4)
                + File.separator + dateStr;
        mkdir(filePath);
        return filePath;
    }

    /**
     * Day folder for a given date under the hdxx subpath. The overload without arguments uses
     * today.
     */
    public String mdkirHdxxDataPath(String dateStr) throws IOException {
        return mkdirDatePath(HDFS_DATA_JZXT_BASE_PATH + HDFS_DATA_JZXT_HDXX_PATH, dateStr);
    }

    public String mdkirHdxxDataPath() throws IOException {
        return mkdirDatePath(HDFS_DATA_JZXT_BASE_PATH + HDFS_DATA_JZXT_HDXX_PATH);
    }

    /**
     * Only a current-date form exists for the dhwl subpath.
     */
    public String mkdirDhwlDataPath() throws IOException {
        return mkdirDatePath(HDFS_DATA_JZXT_BASE_PATH + HDFS_DATA_JZXT_DHWL_PATH);
    }

}
