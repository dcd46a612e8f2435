/*
 * Reads dates and first lines from local check files so an HDFS check job can be set up. Dates
 * come from a plain file's modification time or from the last entry of a zip archive, formatted as
 * yyyyMMdd or yyyyMMddHHmmss. First lines come from a plain file or from a zip entry.
 * getJzsjFileFullHdfsPath feeds the zip date into HdfsJzxt constants to build comma-separated HDFS
 * data paths, and kerberosSentery runs the HDFS Kerberos login when the security property is on.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import com.google.common.base.Preconditions;
import com.draridex.sd.jzsjrk.core.security.SecurityProps;
import com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt.HdfsJzxt;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.Charset;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipInputStream;

import org.joda.time.DateTime;

/**
 * @类功能说明: 检查文件工具
 */
public class CheckFileUtil {

    /*
     * @Title: getFileLastModified @Description:取得文件最后修改时间，日期精度@param: @return
     * String @throws
     */
    public static String getFileLastModified(String fileFullPath) throws FileNotFoundException {
        // Delegates with isFull false, so the result is only the eight-character date.
        return getFileLastModified(fileFullPath, false);
    }

    /*
     * @Title: getFileLastModified @Description: 取得文件最后修改时间@param: @param fileFullPath
     * 文件全路径@param: @param isFull 是否是到秒的精度，如果是false则为日期精度@param: @return
     * @param: @throws FileNotFoundException 文件不存在异常 @return String yyyyMMdd 或
     * yyyyMMddHHmmss @throws
     */
    public static String getFileLastModified(String fileFullPath, boolean isFull) throws FileNotFoundException {
        // A null path fails with IllegalArgumentException before any file access, and a missing
        // file then gives FileNotFoundException instead of the 0 that File.lastModified reports
        // for absent files.
        Preconditions.checkArgument(fileFullPath != null,
                "fileFullPath is null");
        File file = new File(fileFullPath);
        if (!file.exists()) {
            throw new FileNotFoundException(fileFullPath);
        }
        long flml = file.lastModified();
        // Joda DateTime uses the JVM default time zone, so the same file can give a different date
        // on hosts in other zones.
        DateTime flmdt = new DateTime(flml);
        String fileLastModified = flmdt.toString("yyyyMMdd");
        String fileLastModifiedTime = flmdt.toString("HHmmss");
        String resultStr;
        // With isFull, the six-digit HHmmss is appended to the eight-digit yyyyMMdd, giving a
        // 14-character string.
        if (isFull) {
            resultStr = fileLastModified + fileLastModifiedTime;
        } else {
            resultStr = fileLastModified;
        }
        return resultStr;
    }

    /**
     * @Title: getZipFileLastModified
     * @Description: 取得Zip文件中文件最后修改时间
     * @param: zipFileFullPath 做文件路径
     * @param: @param isFull 是否是到秒的精度，如果是false则为日期精度
     * @return String
     * yyyyMMdd 或 yyyyMMddHHmmss @throws IOException
     */
    public static String getZipFileLastModified(String zipFileFullPath, boolean isFull) throws IOException {
        Preconditions.checkArgument(zipFileFullPath != null, "fileFullPath is null");
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        // Stays 0 if the archive has no entries, and 0 formats as the epoch date in the default
        // zone.
        long flml = 0;
        try {
            inputStream = new BufferedInputStream(new FileInputStream(zipFileFullPath));
            zipInputStream = new ZipInputStream(inputStream, Charset.forName("utf-8"));
            ZipEntry zipEntry;
            // Only entry headers are walked, and each pass overwrites the value, so the result is
            // the time of the last entry in archive order, not the newest time.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                // 最后一个文件
                flml = zipEntry.getTime();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (zipInputStream != null) {
                zipInputStream.close();
            }

        }
        DateTime flmdt = new DateTime(flml);
        String fileLastModified = flmdt.toString("yyyyMMdd");
        String fileLastModifiedTime = flmdt.toString("HHmmss");
        String resultStr;
        if (isFull) {
            resultStr = fileLastModified + fileLastModifiedTime;
        } else {
            resultStr = fileLastModified;
        }
        return resultStr;
    }

    /**
     * @Title: getLocalFileOneLineStr
     * @Description: 取得本地检查文件的第一行
     * @param: @param fileFullPath
     * @param: @throws IOException
     * @return String
     */
    public static String getLocalFileOneLineStr(String fileFullPath) throws IOException {
        // Returns the first line without its terminator, or null for an empty file; bytes are
        // decoded in the platform default charset.
        Preconditions.checkArgument(fileFullPath != null, "fileFullPath is null");
        FileInputStream fis = null;
        InputStreamReader isr = null;
        BufferedReader br = null;
        try {
            fis = new FileInputStream(fileFullPath);
            isr = new InputStreamReader(fis);
            br = new BufferedReader(isr);
            String oneLineStr;
            oneLineStr = br.readLine();
            return oneLineStr;
        } finally {
            // Close failures are only printed, so they never replace the returned line or an
            // earlier exception.
            try {
                if (br != null) br.close();
                if (isr != null) isr.close();
                if (fis != null) fis.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * @Title: getLocalZipFileOneLineStr
     * @Description: 取得本地Zip文件的一行内容
     * @param: @param zipFileFullPath
     * @param: @throws IOException
     * @return String
     */
    public static String getLocalZipFileOneLineStr(String zipFileFullPath)
            throws IOException {
        Preconditions.checkArgument(zipFileFullPath != null, "fileFullPath is null");
        InputStream inputStream = null;
        ZipInputStream zipInputStream = null;
        ZipFile zipFile = null;
        BufferedInputStream bufferedInput = null;
        BufferedReader bufferedReader = null;
        // Returned unchanged when the archive has no entries, so callers get an empty string in
        // that case.
        String oneLineStr = "";
        try {
            // The archive is opened twice: the ZipInputStream only enumerates entries, while the
            // ZipFile supplies each entry's readable contents.
            zipFile = new ZipFile(zipFileFullPath);
            inputStream = new BufferedInputStream(new FileInputStream(zipFileFullPath));
            zipInputStream = new ZipInputStream(inputStream, Charset.forName("utf-8"));
            ZipEntry zipEntry;
            // Each pass replaces the result, so the first line of the last entry wins, and
            // readLine gives null when that entry is empty.
            while ((zipEntry = zipInputStream.getNextEntry()) != null) {
                bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
                oneLineStr = bufferedReader.readLine();
            }
        } finally {
            if (inputStream != null) {
                inputStream.close();
            }
            if (zipInputStream != null) {
                zipInputStream.close();
            }
            if (bufferedReader != null) {
                bufferedReader.close();
            }
            if (zipFile != null) {
                zipFile.close();
            }

        }
        return oneLineStr;
    }

    /*
     * @Title: getJzsjFileFullHdfsPath @Description:
     * 取得jzsj入库的完整的hdfs数据路径，多个路径用逗号分隔@param: @param checkFileLocalFullPath
     * 一个检查文件@param: @return @param: @throws
     * IOException @return String @throws
     */
    public static String getJzsjFileFullHdfsPath(String checkFileLocalFullPath) throws IOException {
        Preconditions.checkArgument(checkFileLocalFullPath != null, "checkFileLocalFullPath is null");
        // The day comes from the zip's last entry, not from the zip's own modification time, and
        // always has eight characters.
        String fileLastModifiedStr = getZipFileLastModified(checkFileLocalFullPath, false);
        StringBuilder jzsjFileFullHdfsPathsBuffer = new StringBuilder();
        // The first four characters of the yyyyMMdd day give the year folder, so the directory
        // ends in /yyyy/yyyyMMdd/ under the base and ZY paths.
        String hdfsDataPath = HdfsJzxt.HDFS_DATA_JZXT_BASE_PATH + HdfsJzxt.HDFS_DATA_JZXT_ZY_PATH + "/"
                + fileLastModifiedStr.substring(0, 4) + "/" + fileLastModifiedStr + "/";
        // One path is built for each comma-separated consumer id; all paths share the same
        // directory and differ only in the id before the file end type.
        String[] consumeIds = HdfsJzxt.HDFS_DATA_JZXT_CONSUMER_IDS.split(",");
        for (String consumeId : consumeIds) {
            String fileName = fileLastModifiedStr + HdfsJzxt.HDFS_DATA_FILE_CONNECTOR
                    + HdfsJzxt.HDFS_DATA_JZXT_ZY_PATH + HdfsJzxt.HDFS_DATA_FILE_CONNECTOR
                    + HdfsJzxt.HDXX_DATA_FILE + HdfsJzxt.HDFS_DATA_FILE_CONNECTOR
                    + consumeId + HdfsJzxt.HDFS_DATA_FILE_END_TYPE;
            jzsjFileFullHdfsPathsBuffer.append(hdfsDataPath)
                    .append("/")
                    .append(fileName)
                    .append(",");
        }
        String jzsjFileFullHdfsPaths = jzsjFileFullHdfsPathsBuffer.toString();
        // Drops the trailing comma so the string can go straight to FileInputFormat.addInputPaths,
        // which splits on commas.
        return jzsjFileFullHdfsPaths.substring(0, jzsjFileFullHdfsPaths.length() - 1);
    }

    /**
     * @Title: kerberosSentery
     * @Description: 安全认证检测
     * @param: @throws IOException
     * @return void
     */
    public static void kerberosSentery() throws IOException {
        // Login only happens when the property is exactly the lowercase string true.
        if (SecurityProps.getInstart().getValue("hdfs_client_security").equals("true")) {
            // hdfs kerberos
            new HdfsJzxt().security();
        }
    }

    public static void main(String[] args) throws IOException {
        // Sample run that prints the first line of a local zip.
        String fileFullPath = "E:\\JIZHEN\\hdxxbak\\20180710\\part_0_CDMA.20180607100000_1528344000.UN_QD1_2018060711448455.dat.zip.zip";
        System.out.println(getLocalZipFileOneLineStr(fileFullPath));
    }

}
