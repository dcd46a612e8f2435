/*
 * Loads settings from check-hdfs-file.properties and FTPUtil's properties once, at class load,
 * into static fields. It offers helpers to build the comma-separated list of existing HDFS data
 * files for a yyyyMMdd date, to log in with Kerberos when hdfs_client_security is "true", and to
 * read the first line of the check file or files keyed by their path. check.file.way ("00" local
 * file, "01" FTP) and check.ftp.type ("1" one named file, "2" every file under remotePath) choose
 * the branches, both here and in the driver.
 */
package com.draridex.sd.jzsjrk.hadoop.mr.datacheck;

import com.google.common.base.Preconditions;
import com.draridex.sd.jzsjrk.core.PropertiesUtil;
import com.draridex.sd.jzsjrk.core.file.FileUtil;
import com.draridex.sd.jzsjrk.core.ftp.FTPUtil;
import com.draridex.sd.jzsjrk.core.security.SecurityProps;
import com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt.HdfsJzxt;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;

public class CheckHdfsFileUtil {
	public static Properties properties = PropertiesUtil.getProperties("/check-hdfs-file.properties");

	public static String checkFileWay = properties.getProperty("check.file.way");
	
	public static String queueName = properties.getProperty("mapred.job.queue.name");
	
	public static String checkFtpType = properties.getProperty("check.ftp.type");

	public static String ftpPath = FTPUtil.properties.getProperty("remotePath");
	public static String ftpFileName = FTPUtil.properties.getProperty("file.check.file.name");
	
	public static String baseOutputPath = properties.getProperty("hdfs.output.base.path");
	public static String outputPath = properties.getProperty("hdfs.output.path");
	
	/**
	 * 获取校验文件在HDFS上的完整路径
	 */
	public static String getJzsjLocalFileFullHdfsPath(Configuration conf, String checkFileLocalFullPath) throws IOException {
		Preconditions.checkArgument(checkFileLocalFullPath != null, "checkFileLocalFullPath is null");
		// The check file's modification date becomes the date that selects the HDFS directory and
		// file names.
		return getJzsjFileFullHdfsPath(conf, CheckFileUtil.getZipFileLastModified(checkFileLocalFullPath, false));
	}

	/**
	 * The parameter is the date directory and file-name prefix under the yearly path: the check
	 * file's last-modified date, yyyyMMdd.
	 */
	public static String getJzsjFileFullHdfsPath(Configuration conf, String fileLastModified) throws IOException {
		Preconditions.checkArgument(fileLastModified != null, "checkFileLocalFullPath is null");

		StringBuilder jzsjFileFullHdfsPathsBuffer = new StringBuilder();

		// The first four characters of the date give the year directory, so the path ends in
		// "/yyyy/yyyyMMdd"; a value shorter than four characters throws
		// StringIndexOutOfBoundsException.
		String hdfsDataPath = HdfsJzxt.HDFS_DATA_JZXT_BASE_PATH + HdfsJzxt.HDFS_DATA_JZXT_ZY_PATH + "/"
				+ fileLastModified.substring(0, 4) + "/" + fileLastModified;
		String[] consumeIds = HdfsJzxt.HDFS_DATA_JZXT_CONSUMER_IDS.split(",");
		FileSystem fSystem = null;
		try {
			fSystem = FileSystem.get(conf);
			for (String consumeId : consumeIds) {
				// One candidate file name per consumer ID: date, ZY path, HDXX name and consumer
				// ID joined by the connector, then the end type.
				String fileName = fileLastModified + HdfsJzxt.HDFS_DATA_FILE_CONNECTOR
						+ HdfsJzxt.HDFS_DATA_JZXT_ZY_PATH + HdfsJzxt.HDFS_DATA_FILE_CONNECTOR + HdfsJzxt.HDXX_DATA_FILE
						+ HdfsJzxt.HDFS_DATA_FILE_CONNECTOR + consumeId + HdfsJzxt.HDFS_DATA_FILE_END_TYPE;

				String hdfsFileFullPath = hdfsDataPath + "/" + fileName;
				// Only files that exist are kept, each followed by a comma that is trimmed below.
				if (fSystem.exists(new Path(hdfsFileFullPath))) {
					jzsjFileFullHdfsPathsBuffer.append(hdfsDataPath).append("/").append(fileName).append(",");
				}
			}
		} finally {
			if (fSystem != null) {
				fSystem.close();
			}
		}

		String jzsjFileFullHdfsPaths = jzsjFileFullHdfsPathsBuffer.toString();
		// Only way "01" with FTP type "1" treats an empty result as an error; every other mode
		// returns an empty string and leaves the check to the caller.
		if (checkFileWay.equals("01") && checkFtpType.equals("1")) {
			Preconditions.checkArgument(!jzsjFileFullHdfsPaths.trim().equals(""),
					"mapreduce input path was not found in HDFS");
		}

		// Drops the trailing comma, e.g. "a,b," becomes "a,b".
		if (jzsjFileFullHdfsPaths.length() > 0) {
			jzsjFileFullHdfsPaths = jzsjFileFullHdfsPaths.substring(0, jzsjFileFullHdfsPaths.length() - 1);
		}

		return jzsjFileFullHdfsPaths;
	}

	/**
	 * Creates its own HdfsJzxt for the login, whereas the overload below reuses the caller's
	 * instance.
	 */
	public static void kerberosSecurity() throws IOException {
		if (SecurityProps.getInstart().getValue("hdfs_client_security").equals("true")) {
			new HdfsJzxt().security();
		}
	}

	public static void kerberosSecurity(HdfsJzxt hdfsJzxt) throws IOException {
		if (SecurityProps.getInstart().getValue("hdfs_client_security").equals("true")) {
			hdfsJzxt.security();
		}
	}
	
	/**
	 * Returns check-file path mapped to that file's first line: the local path for "00", ftpPath +
	 * "/" + name for "01"/"1", and the map built by FTPUtil for "01"/"2".
	 */
	public static Map<String, String> getOneLineMap() throws IOException{
		Map<String, String> ftpPathFilesLine = new HashMap<>();
		 switch (checkFileWay) {
		 case "00":
			 String checkFileLocalFullPath = properties.getProperty("check.file.local.full.path");
			 String oneLine = FileUtil.getLocalZipFileOneLineStr(checkFileLocalFullPath);
			 ftpPathFilesLine.put(checkFileLocalFullPath, oneLine);
			 break;
		 case "01":
			 switch (checkFtpType) {
			case "1":
				String oneLine1 = FTPUtil.getZipFileOneLine(ftpPath, ftpFileName);
				ftpPathFilesLine.put(ftpPath + "/" + ftpFileName, oneLine1);
				return ftpPathFilesLine;
			case "2":
				ftpPathFilesLine = FTPUtil.getFilesOneLine(ftpPath);
				return ftpPathFilesLine;
			 default:
					throw new RuntimeException("check.file.way must is 00 or 01");  
			}
		 // Every branch of the inner switch returns or throws, so case "01" never falls through
		 // into this default.
		 default:
				throw new RuntimeException("check.file.way must is 01 or 02");
		}
		 return ftpPathFilesLine;
	}
	
}
