/*
 * Copies an InputStream into one HDFS file, either replacing the file or appending to it. The
 * FileSystem comes from the caller, who keeps owning it.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.api;

import java.io.IOException;
import java.io.InputStream;

import org.apache.hadoop.fs.FSDataOutputStream;
import org.apache.hadoop.fs.FileSystem;
import org.apache.hadoop.fs.Path;
import org.apache.hadoop.io.IOUtils;

/**
 * 把输入流写入或追加到 HDFS 文件
 */
public class HdfsWriter {

	private FileSystem fSystem;
	private String fileFullName;

	/**
	 * A null or blank path is refused here, so doWrite and doAppend can rely on one.
	 */
	public HdfsWriter(FileSystem fSystem, String fileFullName) throws ParameterException {
		if (fSystem == null || fileFullName == null || fileFullName.trim().isEmpty()) {
			throw new ParameterException("fSystem or fileFullName is null");
		}
		this.fSystem = fSystem;
		this.fileFullName = fileFullName;
	}

	/**
	 * 创建文件(已存在则覆盖)并写入
	 */
	public void doWrite(InputStream in) throws IOException, ParameterException {
		checkInput(in);
		// create with overwrite true replaces any existing file, while doAppend's append works on
		// a file that already exists.
		copy(in, fSystem.create(new Path(fileFullName), true));
	}

	/**
	 * 追加到已存在的文件
	 */
	public void doAppend(InputStream in) throws IOException, ParameterException {
		checkInput(in);
		copy(in, fSystem.append(new Path(fileFullName)));
	}

	private void checkInput(InputStream in) throws ParameterException {
		if (in == null) {
			throw new ParameterException("input stream is null");
		}
	}

	private void copy(InputStream in, FSDataOutputStream out) throws IOException {
		try {
			// With close set to false, copyBytes leaves the caller's input stream open. Only the
			// HDFS stream is closed, in finally, so a failed copy still releases it.
			IOUtils.copyBytes(in, out, 4096, false);
		} finally {
			out.close();
		}
	}
}
