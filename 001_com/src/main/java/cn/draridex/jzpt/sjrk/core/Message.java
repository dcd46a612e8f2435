/*
 * Mutable per-file record that pairs long timing fields with string details about one data file
 * (name, modification date and time, original, download and remote paths). Every field starts at
 * the Java default (0 or null) until a setter runs, and no setter checks or converts its value.
 * toString joins all twelve fields into one line, with nulls shown as "null".
 */
package cn.draridex.jzpt.sjrk.core;

public class Message {
	// 当前时间毫秒
	private long currentTimeMillis;

	// 下载文件总耗时
	private long downloadFileCostedTime;

	// 解压文件总耗时
	private long uZipFileCostedTime;

	// 上传文件到hdfs总耗时
	private long sentFileToHdfsCostedTime;

	// 获取文件名称总耗时
	private long getFileNameTime;

	// 文件名
	private String fileName;

	// 文件最后修改时间
	private String fileLastModified;

	// 文件最后修改时间
	private String fileLastModifiedTime;

	// 数据文件原始目录
	private String originalPath;

	// 数据文件下载目录
	private String downloadPath;

	// 数据文件远程路径
	private String remotePath;

	/**
	 * Held as a String, not a boolean, so any value a caller sets, including null, is kept and
	 * printed as it is.
	 */
	private String isRepetition;

	public String getFileName() {
		return fileName;
	}

	public void setFileName(String fileName) {
		this.fileName = fileName;
	}

	public String getFileLastModified() {
		return fileLastModified;
	}

	public void setFileLastModified(String fileLastModified) {
		this.fileLastModified = fileLastModified;
	}

	public String getOriginalPath() {
		return originalPath;
	}

	public void setOriginalPath(String originalPath) {
		this.originalPath = originalPath;
	}

	public String getDownloadPath() {
		return downloadPath;
	}

	public void setDownloadPath(String downloadPath) {
		this.downloadPath = downloadPath;
	}

	public String getRemotePath() {
		return remotePath;
	}

	public void setRemotePath(String remotePath) {
		this.remotePath = remotePath;
	}

	public String getFileLastModifiedTime() {
		return fileLastModifiedTime;
	}

	public void setFileLastModifiedTime(String fileLastModifiedTime) {
		this.fileLastModifiedTime = fileLastModifiedTime;
	}

	public long getCurrentTimeMillis() {
		return currentTimeMillis;
	}

	public void setCurrentTimeMillis(long currentTimeMillis) {
		this.currentTimeMillis = currentTimeMillis;
	}

	public long getDownloadFileCostedTime() {
		return downloadFileCostedTime;
	}

	public void setDownloadFileCostedTime(long downloadFileCostedTime) {
		this.downloadFileCostedTime = downloadFileCostedTime;
	}

	/**
	 * The lower-case "u" in these accessor names follows the field name; renaming them changes the
	 * bean property name that reflection-based tools derive from the getter.
	 */
	public long getuZipFileCostedTime() {
		return uZipFileCostedTime;
	}

	public void setuZipFileCostedTime(long uZipFileCostedTime) {
		this.uZipFileCostedTime = uZipFileCostedTime;
	}

	public long getSentFileToHdfsCostedTime() {
		return sentFileToHdfsCostedTime;
	}

	public void setSentFileToHdfsCostedTime(long sentFileToHdfsCostedTime) {
		this.sentFileToHdfsCostedTime = sentFileToHdfsCostedTime;
	}

	public long getGetFileNameTime() {
		return getFileNameTime;
	}

	public void setGetFileNameTime(long getFileNameTime) {
		this.getFileNameTime = getFileNameTime;
	}

	public String getIsRepetition() {
		return isRepetition;
	}

	public void setIsRepetition(String isRepetition) {
		this.isRepetition = isRepetition;
	}

	@Override
	public String toString() {
		// Fields appear here in a different order from their declarations:
		// sentFileToHdfsCostedTime comes before uZipFileCostedTime.
		return "Message [currentTimeMillis=" + currentTimeMillis + ", downloadFileCostedTime=" + downloadFileCostedTime
				+ ", sentFileToHdfsCostedTime=" + sentFileToHdfsCostedTime + ", uZipFileCostedTime=" + uZipFileCostedTime
				+ ", getFileNameTime=" + getFileNameTime + ", fileName=" + fileName + ", fileLastModified="
				+ fileLastModified + ", fileLastModifiedTime=" + fileLastModifiedTime + ", originalPath=" + originalPath
				+ ", downloadPath=" + downloadPath + ", remotePath=" + remotePath + ", isRepetition=" + isRepetition
				+ "]";
	}

}
