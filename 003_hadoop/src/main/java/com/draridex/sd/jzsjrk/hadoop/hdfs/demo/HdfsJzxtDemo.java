/*
 * JUnit tests that drive HdfsJzxt against a live cluster. hdfsJzxtTest runs security() before
 * loadFileSystem(), writes a UTF-8 line to data.csv in the directory returned by
 * mdkirHdxxDataPath, reads it back, and closes the file system in finally. mkdirDataPathTest
 * prints that directory, and rmdirDataPathTest removes the configured base path recursively.
 */
package com.draridex.sd.jzsjrk.hadoop.hdfs.demo;

import com.draridex.sd.jzsjrk.hadoop.hdfs.api.ParameterException;
import com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt.HdfsJzxt;
import com.draridex.sd.jzsjrk.hadoop.hdfs.jzxt.HdfsJzxtProps;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Test;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HdfsJzxtDemo {

	private static final Logger logger = LoggerFactory.getLogger(HdfsJzxtDemo.class);
	/**
	 * Read once when the class loads from the hdfs_data_jzxt_base_path property; rmdirDataPathTest
	 * deletes it with everything beneath it.
	 */
	private static final String rmdirPath = HdfsJzxtProps.getInstart().getValue("hdfs_data_jzxt_base_path");
	
	@Test
	public void hdfsJzxtTest() throws IOException, ParameterException {
		
		HdfsJzxt hdfsJzxt = new HdfsJzxt();
		hdfsJzxt.security();
		hdfsJzxt.loadFileSystem();
		
		String data = "1234 测试写入 \n";
		InputStream in = new ByteArrayInputStream(data.getBytes("utf-8"));
		String filePath = hdfsJzxt.mdkirHdxxDataPath();
		String fileName = "data.csv";
		logger.info(fileName);
		try {
            hdfsJzxt.writerOrAppend(filePath,fileName,in);
            hdfsJzxt.read(filePath,fileName);
        } catch (Exception e) {
           // Wraps any failure so that the test only has to declare IOException and
           // ParameterException.
           throw new IOException(e);
        } finally {
            //关闭资源
            hdfsJzxt.close();
        }
	}

	@Test
	public void mkdirDataPathTest() throws IOException{
		HdfsJzxt hdfsJzxt = new HdfsJzxt();
		hdfsJzxt.loadFileSystem();
		String dataPath = hdfsJzxt.mdkirHdxxDataPath();
		System.out.println(dataPath);
		hdfsJzxt.close();
	}
	
	@Test
	public void rmdirDataPathTest() throws IOException{
		HdfsJzxt hdfsJzxt = new HdfsJzxt();
		hdfsJzxt.loadFileSystem();
		System.out.println(rmdirPath);
		hdfsJzxt.rmdir(rmdirPath);
		hdfsJzxt.close();
	}


}
