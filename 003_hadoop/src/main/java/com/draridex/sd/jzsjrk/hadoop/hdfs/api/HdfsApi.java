/*
 * Wraps a Hadoop FileSystem with helpers that create, delete, write, append, read and list paths,
 * printing outcomes to standard output. Construction loads a Configuration from hdfs-site.xml and
 * core-site.xml into the static conf, which all instances share and each new instance replaces. On
 * a Kerberos cluster, security() applies login settings to that conf. loadFileSystem() must run
 * before any path operation, because fSystem stays null until then. Overloads that take a
 * directory and a file name join them with File.separator and delegate to the full-path form;
 * writes and appends go through HdfsWriter and close the caller's stream afterwards.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.api;

import com.draridex.sd.jzsjrk.core.PropertyUtil;
import com.draridex.sd.jzsjrk.core.security.Security;
import com.draridex.sd.jzsjrk.hadoop.HadoopConfiguration;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.Map;

import org.apache.directory.shared.kerberos.exceptions.KerberosException;
import org.apache.hadoop.conf.Configuration;
import org.apache.hadoop.fs.FSDataInputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.LocatedFileStatus;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.fs.RemoteIterator;
import org.apache.hadoop.hdfs.DistributedFileSystem;

public class HdfsApi{

	/**
	 * Null until loadFileSystem() runs; close() releases it.
	 */
	public FileSystem fSystem;
	/**
	 * Static, so every instance shares it, and each constructor call overwrites it through init().
	 */
	public static Configuration conf = null;

	public static String HDFS_USER = HdfsProps.getInstart().getValue("hdfs_user");
	/**
	 * Resolved once when the class loads: with configPath /opt/conf and hdfs_conf set to hdfs,
	 * this becomes /opt/conf/hdfs/hdfs-site.xml on a Unix separator.
	 */
	public static String PATH_TO_HDFS_SITE_XML = PropertyUtil.configPath + File.separator
			+ HdfsProps.getInstart().getValue("hdfs_conf") + File.separator + "hdfs-site.xml";
	public static String PATH_TO_CORE_SITE_XML = PropertyUtil.configPath + File.separator
			+ HdfsProps.getInstart().getValue("hdfs_conf") + File.separator + "core-site.xml";

	public HdfsApi() throws IOException {
		init();
	}

	/**
	 * The value fetched from HadoopConfiguration is replaced straight away by confLoad(), so the
	 * XML files under the conf dir decide the final settings.
	 */
	private void init() throws IOException {
		if (conf == null) {
			conf = HadoopConfiguration.getInstance().getConf();
		}
		confLoad();
	}

	public void loadFileSystem() throws IOException {	
		// Reads the shared static conf, so call it after construction and, when Kerberos is in
		// use, after security().
		fSystem = FileSystem.get(conf);
	}
	/**
	 * builds a fresh configuration from the hdfs-site.xml and core-site.xml
	 * found in the configured conf dir
	 */
	private void confLoad() throws IOException {
		conf = new Configuration();
		
		File hdfsSite = new File(PATH_TO_HDFS_SITE_XML);
		File coreSite = new File(PATH_TO_CORE_SITE_XML);
		
		// hdfs-site.xml is checked first, so when both files are missing only its path is
		// reported.
		if (!hdfsSite.exists()){
			throw new FileNotFoundException(PATH_TO_HDFS_SITE_XML+"is not exists");
		}
		if (!coreSite.exists()){
			throw new FileNotFoundException(PATH_TO_CORE_SITE_XML+"is not exists");
		}
		
		conf.addResource(new Path(PATH_TO_HDFS_SITE_XML));
		conf.addResource(new Path(PATH_TO_CORE_SITE_XML));
	}
	/**
	 *if the cluster is secured by krb, start the security,
	 */
	public void security() throws IOException {
		try {
			// A KerberosException is printed and not rethrown, so the caller carries on as if
			// login succeeded; an IOException still propagates.
			Security.getInstance().securityKrb5(conf);
		} catch (KerberosException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Accepts null so that finally blocks can pass streams that were never opened.
	 */
	private void close(Closeable stream) throws IOException {
		if (stream != null) {
			stream.close();
		}
	}

	public void close() throws IOException {
		if (null != fSystem)
			fSystem.close();
	}

	public boolean exist(String dst) throws IOException {
		return fSystem.exists(new Path(dst));
	}
	
	/**
	 * Returns true when the path was absent and mkdirs was called, whatever mkdirs itself
	 * returned; returns false for an existing path.
	 */
	private  boolean createPath(final Path filePath) throws IOException {
		if (!fSystem.exists(filePath)) {
			fSystem.mkdirs(filePath);
			return true;
		}
		return false;
	}

	/**
	 * The return value is inverted compared with mkdir: false means the file was just created,
	 * true means it already existed. The stream returned by create is closed at once.
	 */
	public boolean create (String fileFullPath) throws IOException{
		if(!this.exist(fileFullPath)){
			fSystem.create(new Path(fileFullPath)).close();
			return false;
		}
		return true;
	}
	
	private void create (Path fileFullPath) throws IOException{
		if(!fSystem.exists(fileFullPath)){
			fSystem.create(fileFullPath).close();
		}
	}

	/**
	 * Returns false without printing when the path already exists.
	 */
	public boolean mkdir(final String dst) throws IOException {
		Path destPath = new Path(dst);
		if (!createPath(destPath)) {
			return false;
		}
		System.out.println("success to create path " + dst);
		return true;
	}

	/**
	 * Removes the path recursively; returns false when it is absent or when delete returns false.
	 */
	public boolean rmdir(final String dst) throws IOException {
		Path destPath = new Path(dst);
		if (!deletePath(destPath)) {
			return false;
		}
		System.out.println("success to delete path " + dst);
		return true;
	}

	private boolean deletePath(Path filePath) throws IOException {
		if (!fSystem.exists(filePath)) {
			return false;
		}
		return fSystem.delete(filePath, true);
	}

	public void delete(String filePath,String fileName) throws IOException{
		// Uses the local File.separator: filePath /data and fileName a.txt give /data/a.txt on
		// Unix but /data\a.txt on Windows.
		String fileFullName = filePath + File.separator + fileName;
		this.delete(fileFullName);
	}
	
	public void delete(String fileFullName) throws IOException{
		// The delete is recursive, so a directory goes with its contents.
		if(fSystem.delete(new Path(fileFullName), true)){
			System.out.println("success to delete the file "+fileFullName);
		}else{
			System.out.println("failed to delete the file "+fileFullName+", path no existed");
		}
	}
	
	public void copyFile(String src, String dst) throws IOException {
		// src is read from the local filesystem and dst is written on fSystem; the local source is
		// kept.
		fSystem.copyFromLocalFile(new Path(src), new Path(dst));
	}
	
	public void write(String filePath,String fileName, InputStream in) throws IOException, ParameterException {
		String fileFullName = filePath + File.separator + fileName;
		this.write(fileFullName, in);
	}
	
	/**
	 * The caller's stream is closed in finally, even if constructing HdfsWriter or the write
	 * throws.
	 */
	public void write(String fileFullName, InputStream in) throws IOException, ParameterException {
		try {
			HdfsWriter writer = new HdfsWriter(fSystem,fileFullName);
			writer.doWrite(in);
			System.out.println("success to write.");
		} finally {
			this.close(in);
		}
	}
	
	public void write (String filePath,String fileName,String text) throws IOException, ParameterException{
		// getBytes() encodes with the platform default charset.
		InputStream in = new ByteArrayInputStream(text.getBytes());
		String fileFullName = filePath + File.separator + fileName;
		this.write(fileFullName, in);
	}
	
	public void write (String fileFullName,String text) throws IOException, ParameterException{
		InputStream in = new ByteArrayInputStream(text.getBytes());
		this.write(fileFullName,in);
	}

	public void append(String dstPath,String fileName,String text) throws Exception {
		InputStream in = new ByteArrayInputStream(text.getBytes());
		String fileFullName = dstPath + File.separator + fileName;
		this.append(fileFullName,in);
	}
	
	private void append(String dstPath,String fileName,InputStream in) throws Exception {
		String fileFullName = dstPath + File.separator + fileName;
		this.append(fileFullName, in);
	}
	
	/**
	 * Same shape as write but calls doAppend; the stream is closed in finally either way.
	 */
	private void append(String fileFullName,InputStream in) 
			throws Exception {
		try {
			HdfsWriter writer = new HdfsWriter(fSystem,fileFullName);
			writer.doAppend(in);
		} finally {
			this.close(in);
		}
	}
	
	public void writerOrAppend (String filePath,String fileName,String text) 
			throws Exception{
		InputStream in = new ByteArrayInputStream(text.getBytes());
		
		this.writerOrAppend(filePath, fileName, in);
	}
	
	public void writerOrAppend (String fileFullName,String text) 
			throws Exception{
		InputStream in = new ByteArrayInputStream(text.getBytes());
		
		this.writerOrAppend(fileFullName, in);
	}
	
	public void writerOrAppend(String filePath,String fileName,InputStream in) 
			throws Exception{
		
		String fileFullName = filePath + File.separator + fileName;

		this.writerOrAppend(fileFullName, in);
	}
	
	/**
	 * Chooses append for an existing path and write otherwise; the success line prints only if
	 * neither branch throws.
	 */
	public void writerOrAppend(String fileFullName,InputStream in) 
			throws Exception{
		
		//if the data existed,append operation
		if(this.exist(fileFullName)){
			this.append(fileFullName, in);
		}else{
			this.write(fileFullName,in);
		}
		
		System.out.println("success to writer or append into {"+fileFullName+"}.");
	}

	public void read(String filePath,String fileName) throws IOException {
		String fileFullName = filePath + File.separator + fileName;
		this.read(fileFullName);
	}
	
	public void read(String fileFullName) throws IOException {
		Path path = new Path(fileFullName);
		FSDataInputStream in = null;
		BufferedReader reader = null;
		// readLine strips line terminators and the lines are joined as they are, so a file holding
		// ab, newline, cd prints abcd.
		StringBuffer strBuffer = new StringBuffer();
		try {
			in = fSystem.open(path);
			// InputStreamReader without a charset decodes with the platform default.
			reader = new BufferedReader(new InputStreamReader(in));
			String sTempOneLine;
			while ((sTempOneLine = reader.readLine()) != null) {
				strBuffer.append(sTempOneLine);
			}
			System.out.println("result is : " + "\n" + strBuffer.toString());
			System.out.println("success to read.");
		} finally {
			// The reader is closed before the raw stream; close(Closeable) skips whichever is
			// still null when open failed.
			this.close(reader);
			this.close(in);
		}
	}
	
	public void recoverLease(String path) throws IOException{
		System.out.println("调用 recoverLease ");
		// Obtains a FileSystem from conf separately from fSystem and casts it, so conf must point
		// at HDFS or a ClassCastException is thrown; the boolean recoverLease returns is
		// discarded.
		DistributedFileSystem fs = (DistributedFileSystem) DistributedFileSystem.get(conf);
		fs.recoverLease(new Path(path));
		System.out.println("调用 recoverLease success");
	}

	/**
	 * 递归遍历逗号分隔的路径, 返回每个文件的完整路径及其字节数
	 */
	public Map<String, Long> traversePathReSets(String inputPaths) throws IOException {
		Map<String, Long> filesMap = new HashMap<>();
		for (String inputPath : inputPaths.split(",")) {
			// Each comma-separated entry is trimmed; listFiles with true descends into
			// subdirectories and yields files only, so directories get no entry.
			RemoteIterator<LocatedFileStatus> files = fSystem.listFiles(new Path(inputPath.trim()), true);
			while (files.hasNext()) {
				LocatedFileStatus file = files.next();
				// Keys are full path strings, so a file reached from two overlapping inputs keeps
				// a single entry.
				filesMap.put(file.getPath().toString(), file.getLen());
			}
		}
		return filesMap;
	}
}
