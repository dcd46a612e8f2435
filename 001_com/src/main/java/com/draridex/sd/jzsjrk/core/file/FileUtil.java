/*
 * Static helpers that read the first line of a plain file or of a zip's last entry, and that
 * format modification times as yyyyMMdd, or yyyyMMddHHmmss when isFull is set. Dates come from
 * Joda DateTime in the JVM's default time zone, so the same file can give different strings on
 * machines set to different zones. Each method opens and closes its own streams, except
 * getZipFileLastModified, which closes the stream it is given.
 */
package com.draridex.sd.jzsjrk.core.file;

import com.google.common.base.Preconditions;

import java.io.BufferedInputStream;
import java.io.BufferedReader;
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

public class FileUtil {

	/**
	 * 获取本地文件第一行的内容
	 *
	 * @param fileFullPath
	 *            本地文件的绝对路径
	 */
	public static String getLocalFileOneLineStr(String fileFullPath) throws IOException {

		// A null path throws IllegalArgumentException before any file is opened.
		Preconditions.checkArgument(fileFullPath != null, "fileFullPath is null");

		FileInputStream fis = null;
		InputStreamReader isr = null;
		BufferedReader br = null;

		String oneLineStr;
		try {
			fis = new FileInputStream(fileFullPath);
			// No charset is given, so the platform default decodes the line.
			isr = new InputStreamReader(fis);
			br = new BufferedReader(isr);
			// Gives null for an empty file.
			oneLineStr = br.readLine();
		} finally {
			// Readers close from outermost to innermost; a failure while closing is printed and
			// not rethrown.
			try {
				if (br != null)
					br.close();
				if (isr != null)
					isr.close();
				if (fis != null)
					fis.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return oneLineStr;
	}

	/**
	 * 获取zip文件的最后修改时间(取最后一个条目的时间)
	 */
	public static String getZipFileLastModified(InputStream in,boolean isFull) throws IOException {
		ZipInputStream zipInputStream = null;
		long flml = 0L;
		try {
			zipInputStream = new ZipInputStream(in, Charset.forName("utf-8"));
			ZipEntry zipEntry;
			// Reads every entry in stream order and keeps the time of the last one; with no
			// entries flml stays 0 (the epoch), and an entry with no time recorded gives -1.
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				flml = zipEntry.getTime();
			}
		} finally {
			// Closes the caller's stream, so it cannot be reused after this call.
			if (in != null) {
				in.close();
			}
			if (zipInputStream != null) {
				zipInputStream.close();
			}
		}
		DateTime flmdt = new DateTime(flml);
		String fileLastModified = flmdt.toString("yyyyMMdd");
		String fileLastModifiedTime = flmdt.toString("HHmmss");
		String resultStr;
		// true gives 14 digits (date then HHmmss); false gives the 8-digit date only.
		if (isFull) {
			resultStr = fileLastModified + fileLastModifiedTime;
		} else {
			resultStr = fileLastModified;
		}
		return resultStr;
	}

	/**
	 * 获取本地zip文件中最后一个条目的第一行内容
	 *
	 * @param zipFileFullPath
	 *            本地文件的绝对路径
	 */
	public static String getLocalZipFileOneLineStr(String zipFileFullPath) throws IOException {

		// The message text says fileFullPath although the parameter is zipFileFullPath.
		Preconditions.checkArgument(zipFileFullPath != null, "fileFullPath is null");

		InputStream inputStream = null;
		ZipInputStream zipInputStream = null;
		BufferedReader bufferedReader = null;
		ZipFile zipFile = null;
		String oneLineStr = "";

		try {
			// The file is opened twice: the ZipInputStream lists entries in stored order, while
			// ZipFile reads each entry's content by name.
			zipFile = new ZipFile(zipFileFullPath);
			inputStream = new BufferedInputStream(new FileInputStream(zipFileFullPath));
			zipInputStream = new ZipInputStream(inputStream, Charset.forName("utf-8"));
			ZipEntry zipEntry;
			while ((zipEntry = zipInputStream.getNextEntry()) != null) {
				// A new reader is made for each entry; the one before it is closed first.
				if (bufferedReader != null) {
					bufferedReader.close();
				}
				// Entry names are decoded as UTF-8, but content uses the platform default charset.
				bufferedReader = new BufferedReader(new InputStreamReader(zipFile.getInputStream(zipEntry)));
				// Overwritten for each entry, so the result is the first line of the last entry;
				// it is "" with no entries and null when the last entry is empty.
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

	/**
	 * 获取文件最后修改时间
	 *
	 * @param fileFullPath
	 *            文件绝对路径
	 * @param isFull
	 *            是否包含时间,true:包含时间,即 yyyyMMddHHmmss;false:不包含,即yyyyMMdd
	 */
	public static String getFileLastModified(String fileFullPath, boolean isFull) throws FileNotFoundException {

		Preconditions.checkArgument(fileFullPath != null, "fileFullPath is null");

		java.io.File file = new java.io.File(fileFullPath);

		// Checked explicitly because File.lastModified returns 0 for a missing file rather than
		// failing.
		if (!file.exists()) {
			throw new FileNotFoundException(fileFullPath);
		}
		long flml = file.lastModified();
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
	 * 获取文件最后修改时间
	 *
	 * @param fileFullPath
	 *            文件绝对路径
	 */
	public static String getFileLastModified(String fileFullPath) throws FileNotFoundException {
		// Date only, e.g. 8 digits in yyyyMMdd form.
		return getFileLastModified(fileFullPath, false);
	}
}
